/*
 * Uses the menu as a player does: slot cards for saved, broken and empty files, the new-game
 * picker, loading, deleting, the back key and the two link spots. It then saves and reads a
 * GameModel directly. A save is a serialized GameModel in a file named by its slot number in the
 * activity's files directory; restart builds a new activity over those files.
 */
package com.quavolia.racing.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavolia.racing.GameTest;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.util.GameData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The menu as a player uses it, then the rules it rests on. */
public class MenuTest extends GameTest {
	// Centres on the 1920x1080 screen: slot n's card and its delete spot, the picker's controls.
	private static int slotX(int n) {
		// Slot 1's card is at x 540, the spot GameTest taps, and slot 4's is at x 1470.
		return 230 + 310 * n;
	}

	private static final String TEAM_RIGHT = "tap 550 180", LENGTH_LEFT = "tap 730 850", START = "tap 1420 915",
			BACK = "tap 320 915", NEXT_RACE = "tap 1785 980";

	/** Saves a new game with the team at that index, after the given number of races. */
	private GameModel save(int slot, int team, int length, int racesDone) {
		// Each raceOver moves the race index on by one, so one race done in a nine-race season
		// reads as race 2 of 9.
		GameModel gm = new GameModel(GameModel.NORMAL, slot, mActivity, team, length);
		for (int i = 0; i < racesDone; i++)
			gm.raceOver();
		mActivity.saveGame(gm);
		return gm;
	}

	private GameModel saved(int slot) throws Exception {
		// The slot file is read back with Java serialization.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(mActivity.getFilesDir(), "" + slot)));
		try {
			return (GameModel) in.readObject();
		} finally {
			in.close();
		}
	}

	/** Starts the app again, as a player does, over the files it saved; the release dialog is closed. */
	private void restart() {
		// The old engine is stopped before start() builds a new activity over the same files.
		mActivity.getEngine().stop();
		start();
		play("press Later");
	}

	private String scene() {
		return play("show").get(0);
	}

	@Test
	public void slotCardsShowTheirSavesOrWhyTheyCannot() throws Exception {
		// Slot 1 holds a real save, slot 2 holds bytes that are not a serialized object, and slot
		// 3 holds an empty file; the test expects one card for each kind of message.
		GameModel gm = save(1, 2, 9, 1);
		FileOutputStream f = new FileOutputStream(new File(mActivity.getFilesDir(), "2"));
		f.write("not a save".getBytes());
		f.close();
		new File(mActivity.getFilesDir(), "3").createNewFile();
		restart();
		assertEquals(1, screen("text \"" + gm.getUserTeam().getName() + "\"").size());
		assertEquals(1, screen("text \"Points: 0 (").size());
		assertEquals(1, screen("text \"Season: 1\"").size());
		assertEquals(1, screen("text \"Race: 2/9\"").size());
		assertEquals(3, screen("text \"EMPTY\"").size());
		assertEquals(1, screen("text \"Tap to start a new game\\n\\n\"").size());
		assertEquals(1, screen("game is now\\nincompatible with v0.384").size());
		assertEquals(1, screen("Sorry, your previous\\ngame is corrupt\"").size());
	}

	@Test
	public void newGamePicksTeamAndLengthThenSavesToItsSlotAndOpensHome() throws Exception {
		// Opening the picker for slot 2 and backing out saves nothing and returns to the cards.
		play("press Later", "tap " + slotX(2) + " 700", BACK);
		assertEquals(4, screen("text \"EMPTY\"").size());
		assertTrue(screen("1. Select Team").isEmpty());

		// AGE, like MORALE and ABILITY beside it, shows no help in the picker.
		play("tap " + slotX(2) + " 700", "tap 1067 380");
		assertEquals(1, screen("1. Select Team").size());
		List<String> picked = new ArrayList<String>();
		Team[] teams = GameData.loadTeams(null);
		// The loop steps teams.length + 1 times, so the last step should return to the first team.
		for (int i = 0; i <= teams.length; i++) {
			Team shown = null;
			for (Team t : teams)
				if (!screen("text \"" + t.getName().toUpperCase() + "\"").isEmpty())
					shown = t;
			picked.add(shown.getName());
			// Each team shows two flags and both of its drivers' names.
			assertEquals(2, screen("sprite gfx/flags/").size());
			for (int d = 0; d < 2; d++)
				assertEquals(1, screen("text \"" + shown.getDriver(d).getName() + "\"").size());
			play(TEAM_RIGHT);
		}
		// The arrows go through every team and back to the first.
		assertEquals(picked.get(0), picked.remove(teams.length));
		// Apart from the repeat, every name differs, so no team is skipped or shown twice.
		assertEquals(teams.length, new HashSet<String>(picked).size());

		// Two taps on the length's left arrow reach 6 races.
		play(LENGTH_LEFT, LENGTH_LEFT);
		assertEquals(1, screen("text \"6 Races\"").size());
		play(START);
		assertEquals("scene HomeScene", scene());
		assertEquals(1, screen("(Race 1/6)").size());
		GameModel gm = saved(2);
		// The loop stopped one step past a full round, on the second team, so that is the team the
		// game was started with.
		assertEquals(picked.get(1), gm.getUserTeam().getName());
		assertEquals(6, gm.getRaces().length);

		// Whatever team the picker shows is the team the new game gives the player.
		for (int i = 0; i < picked.size(); i++)
			assertEquals(picked.get(i), new GameModel(GameModel.NORMAL, 1, mActivity, i, 6).getUserTeam().getName());
	}

	@Test
	public void aFilledSlotLoadsItsGame() {
		// Two races done in slot 3 make the card load at race 3 of 6.
		GameModel gm = save(3, 4, 6, 2);
		restart();
		play("tap " + slotX(3) + " 700");
		assertEquals("scene HomeScene", scene());
		assertFalse(screen("text \"" + gm.getUserTeam().getName().toUpperCase() + "\"").isEmpty());
		assertEquals(1, screen("text \"Season 1\"").size());
		assertEquals(1, screen("(Race 3/6)").size());
		assertEquals(gm.getUserTeam().getName(), mActivity.getGameModel().getUserTeam().getName());
	}

	@Test
	public void deleteAsksThenRemovesTheSave() {
		String team = save(4, 0, 6, 0).getUserTeam().getName();
		restart();
		File file = new File(mActivity.getFilesDir(), "4");
		// y 950 is the slot card's delete spot.
		play("tap " + slotX(4) + " 950");
		assertEquals(1, screen("dialog \"Are you sure you want to delete this game?\"").size());
		play("press No");
		// Answering No keeps both the file and the card.
		assertTrue(file.exists());
		assertEquals(1, screen("text \"" + team + "\"").size());
		play("tap " + slotX(4) + " 950", "press Yes");
		assertFalse(file.exists());
		// After deletion, four cards read EMPTY, as on a fresh menu.
		assertEquals(4, screen("text \"EMPTY\"").size());
	}

	@Test
	public void backKeyAsksOnHomeAndRaceAndEndsTheAppOnTheMenu() {
		// A new game in slot 1, and then back on its home scene.
		play("press Later", "tap " + slotX(1) + " 700", START, "back");
		assertEquals(1, screen("dialog \"Are you sure you want to quit this game?\"").size());
		play("press No");
		assertEquals("scene HomeScene", scene());
		play("back", "press Yes");
		assertEquals("scene MenuScene", scene());

		// The same slot now loads; the next-race button opens the race, where back asks with its
		// own message.
		play("tap " + slotX(1) + " 700", NEXT_RACE, "back");
		assertEquals(1, screen("dialog \"Are you sure you want to quit this race?\"").size());
		play("press Yes");
		assertEquals("scene MenuScene", scene());

		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, while checkExit throws, so System.exit becomes an
		// exception the test can catch.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			play("back");
			fail("the back key on the menu should end the app");
		} catch (SecurityException e) {
			// The menu exits with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is put back even when the test fails.
			System.setSecurityManager(old);
		}
	}

	@Test
	public void facebookAndRedditSpotsOpenTheirPages() {
		// The two spots send VIEW intents for the game's Facebook page and its Reddit community,
		// in that order.
		assertEquals(Arrays.asList("intent android.intent.action.VIEW https://www.facebook.com/ExamplePage",
				"intent android.intent.action.VIEW http://www.reddit.com/r/ExampleCommunity/"),
				play("press Later", "tap 466 151", "tap 1500 190"));
	}

	@Test
	public void aSaveReplacesTheSlotsLastOneAndLoadsWhole() throws Exception {
		GameModel gm = save(2, 3, 9, 0);
		// A second save to the same slot replaces the first, so the loaded model has race index 1.
		gm.raceOver();
		mActivity.saveGame(gm);
		GameModel back = saved(2);
		assertEquals(2, back.getSlot());
		assertEquals(1, back.getRaceIndex());
		assertEquals(9, back.getRaces().length);
		assertEquals(gm.getUserTeam().getName(), back.getUserTeam().getName());
		// After loading, the user team is the same object as its entry in the team array, and its
		// driver points back to it.
		assertSame(back.getUserTeam(), back.getTeams()[Arrays.asList(back.getTeams()).indexOf(back.getUserTeam())]);
		assertSame(back.getUserTeam(), back.getUserTeam().getDriver(0).getTeam());
		// The activity is not part of the save; loadGame attaches the current one and opens the
		// home scene.
		assertNull(back.getGameActivity());
		mActivity.loadGame(back);
		assertSame(mActivity, back.getGameActivity());
		assertEquals("scene HomeScene", scene());
	}
}
