package com.quavolia.racing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavolia.racing.GameTest;
import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.GameModel;

/** The management screen as a player reaches it: a new game from the menu, or a saved slot loaded from it. */
public abstract class HomeTest extends GameTest {
	// Tap spots: the menu bar's buttons and the overview's controls.
	protected static final String OVERVIEW = "tap 885 980", DRIVERS = "tap 1095 980", EMAIL = "tap 1305 980",
			STANDINGS = "tap 1515 980", NEXT = "tap 1785 980", UPGRADE = "tap 700 920", DOWNGRADE = "tap 700 1040",
			SPEED = "tap 175 490", CORNERING = "tap 395 490";

	/** A 6-race season of the first team in the picker. */
	protected GameModel newShortGame() {
		return newGame("tap 1190 850");
	}

	/** Saves the model to its slot, quits to the menu and taps slot 1, as a player loads a game. */
	protected GameModel reload() {
		mActivity.saveGame(mActivity.getGameModel());
		play("back", "press Yes", "tap 540 700", "wait 5");
		return mActivity.getGameModel();
	}

	/** Runs races in the model: the drivers finish in the model's order, stored as RaceModel stores them. */
	protected static void runRaces(GameModel gm, int races) {
		for (int r = 0; r < races; r++) {
			Driver[] ds = gm.getDrivers();
			for (int i = 0; i < ds.length; i++)
				ds[i].addPosition(gm.getRace(), i + 1);
			gm.raceOver();
		}
	}

	protected static void finishSeason(GameModel gm) {
		runRaces(gm, gm.getRaces().length - gm.getRaceIndex());
	}

	/** The dialog's title, or "" when none shows. */
	protected String dialog() {
		for (String line : play("show"))
			if (line.startsWith("dialog \""))
				return line.substring(8, line.indexOf('"', 8));
		return "";
	}

	/** Asserts the tap opens the help dialog with that title, and closes it. */
	protected void assertHelp(String tap, String title) {
		play(tap);
		assertEquals(title, dialog());
		play("press Okay");
	}

	protected void assertShows(String... fragments) {
		for (String f : fragments)
			assertTrue(f, !screen(f).isEmpty());
	}
}
