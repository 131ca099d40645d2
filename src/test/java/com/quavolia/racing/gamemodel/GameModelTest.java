/*
 * Checks GameModel directly, with no taps: what a new game sends to the player's team, and how
 * resetSeason moves to the next season while the finished one stays in the history. Each test
 * builds its own model on the activity that GameTest starts.
 */
package com.quavolia.racing.gamemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavolia.racing.ui.home.HomeTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

public class GameModelTest extends HomeTest {
	@Test
	public void aNewGameSendsItsSeasonTargetAndRetirementNoticeToTheUserTeamAloneWithTheIntroduction() {
		// The team index is 10, and the test expects that team's pre-season target to be 11th.
		GameModel gm = new GameModel(GameModel.NORMAL, 2, mActivity, 10, 6);
		Team user = gm.getUserTeam();
		assertSame(gm.getTeams()[10], user);
		assertEquals(11, user.getSeasonTarget());
		// The new game has set the second driver to retire when he is one year older, which is why
		// the first email announces his retirement.
		Driver retiring = user.getDriver(1);
		assertEquals(retiring.getAge() + 1, retiring.getDriverAgeModel().getRetireAge());
		ArrayList<String> subjects = new ArrayList<String>();
		for (Email e : user.getEmails())
			subjects.add(e.getSubject());
		assertEquals(Arrays.asList(retiring.getName() + " to retire", "Pre-Season Target: 11th"), subjects);
		assertTrue(user.getEmails().get(1).getBody().contains("You may have noticed"));
		for (Team t : gm.getTeams())
			assertTrue(t.getName(), t == user || t.getEmails().isEmpty());
	}

	@Test
	public void resetSeasonStartsTheNextSeasonAndKeepsTheLastInTheHistory() {
		GameModel gm = new GameModel(GameModel.NORMAL, 1, mActivity, 0, 6);
		finishSeason(gm);
		Team user = gm.getUserTeam();
		// This unspent development point must not carry over into the new season.
		user.addDevelopment();
		gm.resetSeason();
		assertEquals(2, gm.getSeason());
		assertEquals(0, gm.getRaceIndex());
		assertFalse(gm.isSeasonOver());
		assertEquals(0, user.getDevelopment());
		assertEquals(0, user.getPoints());
		Vector<Email> emails = user.getEmails();
		assertEquals("Winter Development", emails.get(0).getSubject());
		Email target = emails.get(emails.size() - 1);
		assertTrue(target.getSubject().startsWith("Pre-Season Target: "));
		assertFalse(target.getBody().contains("You may have noticed"));
		ArrayList<DriverSeason> last = gm.getSeasonHistories(0);
		Collections.sort(last);
		// runRaces gives one driver first place in each of the six races, so the top entry after
		// sorting holds 150 points.
		assertEquals(150, last.get(0).getPoints());
		// Index 1 is the new season, so its entries start on zero points.
		assertEquals(0, gm.getSeasonHistories(1).get(0).getPoints());
	}
}
