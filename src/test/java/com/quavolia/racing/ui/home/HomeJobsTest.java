/*
 * Walks each management screen from a new or reloaded game and checks what it draws and which
 * dialogs taps open, using the show output that HomeTest filters. Some tests change the model
 * directly and then call reload, so that the home scene is rebuilt from the saved game before any
 * tap. Positions in the fragments are screen coordinates on the 1920x1080 configuration.
 */
package com.quavolia.racing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;

import org.junit.Test;

/** The management screens, each used from the start as a player uses them. */
public class HomeJobsTest extends HomeTest {
	@Test
	public void headerShowsTeamSeasonAndRaceAndTheAutosaveBannerSlidesInAndOut() {
		newGame();
		assertShows("text \"MARKEDES\" at (20,890)", "text \"Season 1\" at (20,970)", "text \"Australia (Race 1/19)\"");
		// The autosave banner is showing 50 waits in; 120 waits later it has slid out again.
		play("wait 50");
		assertShows("text \"Autosaved in Slot 1\" at (10,4)");
		play("wait 120");
		assertTrue(screen("Autosaved").isEmpty());
	}

	@Test
	public void teamOverviewArrowsBrowseEveryTeamAndItsStatsOpenTheirHelp() {
		newGame();
		assertHelp(SPEED, "SPEED");
		assertHelp(CORNERING, "CORNERING");
		// The right arrow at x 550 shows the next team and its rank.
		play("tap 550 100");
		assertShows("text \"FERRERA\" at (205,70)", "text \"2nd\" at (108,250)");
		// From the second team, two taps on the left arrow reach a team ranked 11th.
		play("tap 70 100", "tap 70 100");
		assertShows("text \"KATERBACON\" at (160,70)", "text \"11th\" at (85,250)");
	}

	@Test
	public void driverOverviewsShowBothDriversAndTheirHelpNotTheHiddenTabs() {
		newGame();
		assertShows("text \"Rossburg\"", "text \"+ Consistent\"", "text \"Hammoton\"", "text \"+ Overtake King\"",
				"sprite gfx/menu/star.png at (1250,90)");
		// Tabs 1-3 lie hidden under the overview: the negotiations' KEEP/HIRE must not take these taps.
		assertHelp("tap 860 300", "Happy");
		assertHelp("tap 1070 300", "Age");
		assertHelp("tap 670 500", "ABILITY");
		assertHelp("tap 1500 300", "Happy");
		assertHelp("tap 1700 300", "Age");
		assertHelp("tap 1310 500", "ABILITY");
		// Hidden tabs' controls under the second driver's name and beside his age: the email arrow, a HIRE.
		play("tap 1220 100", "tap 1820 300");
		// An empty string means no dialog opened, and the unread count still at 3 shows that no
		// email was stepped through.
		assertEquals("", dialog());
		assertShows("text \"3\" at (1370,900)");
	}

	@Test
	public void raceOverviewArrowsBrowseTheCalendarAndItsStatsOpenTheirHelp() {
		newGame();
		// The right arrow moves to the second race of the calendar.
		play("tap 650 740");
		assertShows("text \"Malaysia\"", "sprite gfx/flags/may.png");
		// After two back taps from the second race, the first race is shown again.
		play("tap 170 740", "tap 170 740");
		assertShows("text \"Australia\" at (275,650)", "text \"35%\" at (808,720)");
		assertHelp("tap 875 740", "STRAIGHTS");
		assertHelp("tap 1095 740", "CORNERS");
		assertHelp("tap 1315 740", "OVERTAKING");
	}

	@Test
	public void upgradeAtPlusTwoRaisesTheChosenStatByOne() {
		GameModel gm = newGame();
		// Development at +2 unlocks the upgrade; reload rebuilds the home scene with that state.
		gm.getUserTeam().addDevelopment();
		gm.getUserTeam().addDevelopment();
		gm = reload();
		play(UPGRADE, SPEED);
		assertEquals("", dialog());
		// Speed goes from 20 to 21 and the two development points are spent.
		assertEquals(21, gm.getUserTeam().getSpeed());
		assertEquals(0, gm.getUserTeam().getDevelopment());
		assertShows("text \"21\" at (130,470)");
		assertHelp(SPEED, "SPEED");
	}

	@Test
	public void emailTabOpensTheFirstUnreadAndTheArrowsStepWhileTheUnreadCountFalls() {
		newGame();
		// The email button's badge shows three unread emails.
		assertShows("text \"3\" at (1370,900)");
		play(EMAIL);
		// Opening the tab shows the first unread email and marks it read, so the badge drops from
		// 3 to 2.
		assertShows("text \"Pre-Season Target: 1st\"", "text \"1 of 3\"", "text \"2\" at (1370,900)");
		assertTrue(screen("at (180,190)").get(0).contains("You may have noticed"));
		play("tap 1220 100");
		assertShows("text \"Driver swap (rumours)\"", "text \"2 of 3\"", "text \"1\" at (1370,900)");
		play("tap 1220 100");
		assertShows("text \"Pre-Race: 1 Australia\"", "text \"3 of 3\"");
		// Once all three are read, the badge text is gone.
		assertTrue(screen("at (1370,900)").isEmpty());
		// The arrow at x 1520 steps back one email.
		play("tap 1520 100");
		assertShows("text \"2 of 3\"");
	}

	@Test
	public void standingsShowBothChampionshipsTheMatrixAndPastSeasonsWithTheirHistory() {
		// A six-race season is finished and reset, so season 2 is current and season 1 is in the
		// history.
		GameModel gm = newShortGame();
		finishSeason(gm);
		gm.resetSeason();
		reload();
		play(STANDINGS);
		assertShows("text \"DRIVERS CHAMPIONSHIP\"", "text \"CONSTRUCTORS CHAMPIONSHIP\"", "text \"Season 2\" at (630,760)");
		// The current season has no points yet, so the 150 of season 1 is not shown.
		assertTrue(screen("text \"150\"").isEmpty());
		// The back arrow of the season selector switches the tables to season 1.
		play("tap 520 790");
		// Season 1: Rossburg won all six races, Markedes scored 150 + 108.
		assertShows("text \"Season 1\" at (630,760)", "text \"150\" at (890,170)", "text \"258\"");
		play("tap 1640 795");
		assertShows("text \"SEASON MATRIX\"", "text \"Start Animation\"");
		play("tap 240 767", "wait 100");
		// The animation grows the bars: after 100 waits a bar is 166 wide, and after it ends the
		// same bar is 335 wide.
		assertShows("text \"Stop Animation\"", "rect #96be92 at (536,180) size 166x48");
		play("wait 110");
		assertShows("text \"Start Animation\"", "rect #96be92 at (536,180) size 335x48");
		play("tap 1340 795");
		// In the history tab, season 1's row names its winner, and season 2's row, still in
		// progress, shows "-" on the second line.
		assertShows("text \"CHAMPIONSHIP HISTORY\"", "text \"Rossburg\" at (1020,170)", "text \"-\" at (270,218)");
		// The history tab hides the season selector.
		assertTrue(screen("text \"Season 1\" at (630,760)").isEmpty());
	}

	@Test
	public void negotiationsKeepAndHireWithTheYouthRowAndTheRefusalsAndAHireSwapsTheDrivers() {
		GameModel gm = newShortGame();
		// During a season, the negotiation buttons only answer with a dialog.
		play(DRIVERS, "tap 895 200");
		assertEquals("Season In Progress", dialog());
		play("press Okay");
		finishSeason(gm);
		// The second driver is aged until he is retiring next season, so his seat has to be filled
		// for season 2.
		while (!gm.getUserTeam().getDriver(1).getDriverAgeModel().isRetiringNextSeason())
			gm.getUserTeam().getDriver(1).getDriverAgeModel().increaseAge();
		gm = reload();
		play(DRIVERS);
		assertShows("text \"Season 2 - Seat 1\"", "text \"Allenso\" at (287,339)", "text \"HIRE\" at (850,328)",
				"text \"Youth Driver\" at (1134,769)");
		// The HIRE tap signs the driver at once: he now holds the user's first seat.
		assertHelp("tap 895 350", "Allenso Pens Deal");
		Team user = gm.getUserTeam();
		assertEquals("Allenso", user.getDriver(0).getName());
		assertEquals("Ferrera", gm.getTeams()[1].getDriver(0).getTeam().getName());
		// With that driver hired, the second row offers no HIRE.
		assertTrue(screen("text \"HIRE\" at (850,438)").isEmpty());
		assertHelp("tap 1795 350", "Allenso already joined");
		assertHelp("tap 1795 200", "Hammoton is retiring");
		assertHelp("tap 1795 790", "Youth driver to be hired");
		// The retiring driver gets no KEEP button.
		assertTrue(screen("text \"KEEP\" at (1750,178)").isEmpty());
	}

	@Test
	public void nextRaceWaitsForThePendingDowngradeThenOpensQualifying() {
		GameModel gm = newGame();
		// Development at -2 forces a downgrade before the next race can start.
		gm.getUserTeam().removeDevelopment();
		gm.getUserTeam().removeDevelopment();
		gm = reload();
		play(NEXT);
		assertEquals("You Must Downgrade", dialog());
		play("press Okay", DOWNGRADE, CORNERING);
		// Cornering drops from 19 to 18.
		assertEquals(18, gm.getUserTeam().getCornering());
		assertShows("text \"18\" at (350,470)");
		play(NEXT, "wait 2");
		// The first line of show names the scene.
		assertEquals("scene RaceScene", play("show").get(0));
		assertShows("START QUALIFYING");
	}

	@Test
	public void nextSeasonAfterHiringSavesAndRebuildsTheHomeForSeasonTwo() {
		// After the last race, the next button turns into next season but asks for drivers first.
		finishSeason(newShortGame());
		reload();
		assertShows("sprite gfx/menu/nextseason.png");
		play(NEXT);
		assertEquals("Hire Drivers", dialog());
		play("press Okay", DRIVERS);
		// Re-signing both drivers lets the next tap start season 2.
		assertHelp("tap 895 200", "Rossburg Pens New Deal");
		assertHelp("tap 1795 200", "Hammoton Pens New Deal");
		play(NEXT);
		assertEquals(2, mActivity.getGameModel().getSeason());
		assertShows("text \"Season 2\" at (20,970)", "text \"Australia (Race 1/6)\"", "sprite gfx/menu/nextrace.png");
		// Quitting to the menu shows the slot card updated to season 2.
		play("back", "press Yes");
		assertShows("text \"Season: 2\"", "text \"Race: 1/6\"");
	}
}
