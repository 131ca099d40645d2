/*
 * Checks the rules behind the home screens: when upgrade and downgrade act, where the email tab
 * reopens, and how the history and the matrix treat a season that is not over. The model is
 * changed directly and the screen is then read through HomeTest.
 */
package com.quavolia.racing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;

import org.junit.Test;

public class HomeRulesTest extends HomeTest {
	@Test
	public void upgradeAnswersOnlyAtPlusTwoAndDowngradeOnlyAtMinusTwo() {
		Team user = newGame().getUserTeam();
		user.addDevelopment();
		// At +1, the upgrade tap starts nothing, so a tap on the speed stat still opens its help.
		play(UPGRADE);
		assertHelp(SPEED, "SPEED");
		play(DOWNGRADE);
		assertHelp(CORNERING, "CORNERING");
		// Even at +2, downgrade does nothing: speed stays at 20, cornering at 19 and development
		// at 2.
		user.addDevelopment();
		play(DOWNGRADE);
		assertHelp(CORNERING, "CORNERING");
		assertEquals(20, user.getSpeed());
		assertEquals(19, user.getCornering());
		assertEquals(2, user.getDevelopment());
	}

	@Test
	public void emailTabReopensOnTheFirstUnreadOrKeepsTheLastShownWhenAllAreRead() {
		newGame();
		// The first opening reads email 1, so reopening lands on the next unread email, 2 of 3.
		play(EMAIL, OVERVIEW, EMAIL);
		assertShows("text \"Driver swap (rumours)\"", "text \"2 of 3\"");
		// Reading email 3 and stepping back to 2 leaves all emails read; reopening then keeps 2 of
		// 3.
		play("tap 1220 100", "tap 1520 100", OVERVIEW, EMAIL);
		assertShows("text \"2 of 3\"");
	}

	@Test
	public void historyShowsTheSeasonInProgressUntilItsLastRaceIsRun() {
		GameModel gm = newShortGame();
		// Five of the six races are run, so the season stays in progress: its history row shows
		// "-" and no winner.
		runRaces(gm, 5);
		reload();
		play(STANDINGS, "tap 1340 795");
		assertShows("text \"Monaco (Race 6/6)\"", "text \"-\" at (270,170)");
		assertTrue(screen("Rossburg").isEmpty());
	}

	@Test
	public void matrixOfASeasonWithNoPointsYetGrowsNoBarsAfterAnEarlierSeasonWasAnimated() {
		GameModel gm = newShortGame();
		finishSeason(gm);
		gm.resetSeason();
		reload();
		play(STANDINGS, "tap 520 790", "tap 1640 795", "tap 240 767", "wait 210");
		assertShows("text \"Season 1\" at (630,760)", "rect #96be92 at (536,180) size 335x48");
		// Season 1 was animated to its full bars; season 2, with no points yet, must start its
		// animation with bars of zero width.
		play("tap 980 790", "tap 240 767", "wait 100");
		assertShows("text \"Season 2\" at (630,760)", "text \"Stop Animation\"");
		for (String bar : screen(" at (536,"))
			assertTrue(bar, bar.endsWith(" size 0x48"));
	}
}
