/*
 * Plays qualifying and the race through the race screen and checks the model underneath: the grid
 * that qualifying produces, how the leaderboard orders the drivers, and one pit stop from the plan
 * to the leaderboard text. The order of calls matters: toQualifying, then qualify, then the start
 * button.
 */
package com.quavolia.racing.racemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavolia.racing.ui.race.RaceGameTest;
import com.quavolia.racing.ui.race.RaceScene;

import org.junit.Test;

/** The rules the race rests on, played through the race screen. */
public class RaceRulesTest extends RaceGameTest {
	@Test
	public void qualifyingHandsTheRaceAGridInTheOrderOfItsTimes() {
		toQualifying(false);
		for (RaceDriver rd : model().getRaceDrivers())
			assertEquals(0, rd.getLapPos(), 0);
		qualify();
		RaceDriver[] grid = model().getRaceDrivers();
		for (int i = 0; i < grid.length; i++) {
			assertEquals(i + 1, grid[i].getPosition());
			assertEquals(0, grid[i].getLaps());
			assertFalse(grid[i].isRaceOver());
			if (i > 0) {
				// A lower frame count is a faster lap, so it takes an earlier grid slot and a
				// larger lap position, further up the track.
				assertTrue(grid[i - 1].getQualyFrames() <= grid[i].getQualyFrames());
				assertTrue(grid[i - 1].getLapPos() > grid[i].getLapPos());
			}
		}
		assertEquals(1, grid[0].getDriver().getCDS().getPoles());
		assertEquals(0, grid[1].getDriver().getCDS().getPoles());
		assertFalse(((RaceScene) mActivity.getScene()).isStarted());
		// After qualifying the race waits unstarted at speed multiplier 8.
		assertEquals(8, model().getSpeedMultipler());
	}

	@Test
	public void theLeaderboardRanksMoreLapsFirstThenLessTime() {
		toQualifying(false);
		qualify();
		play(BUTTON);
		for (int n = 0; n < 25; n++) {
			// Twenty-five checks spaced through the race test the order while cars overtake, not
			// only at the finish.
			play("wait 97");
			RaceDriver[] rds = model().getRaceDrivers();
			for (int i = 0; i < rds.length; i++) {
				assertEquals(i + 1, rds[i].getPosition());
				// A driver ranks ahead on more laps; on equal laps, fewer total lap frames rank
				// ahead, and equal totals are allowed.
				assertTrue(i == 0 || rds[i - 1].getLaps() > rds[i].getLaps()
						|| rds[i - 1].getLaps() == rds[i].getLaps() && rds[i - 1].getTotalLapFrames() <= rds[i].getTotalLapFrames());
			}
			assertEquals(rds[0].getDriver().getShortName(), texts(610, 150, 250).get(0));
		}
	}

	@Test
	public void aCarPitsAsItEndsTheLapAfterItsPlannedOneAndGetsNewTyres() {
		toQualifying(false);
		qualify();
		play(BUTTON);
		RaceDriver rd = userDriver(0);
		// aggression 0 (no spins), then the first stop down from lap 15 to lap 1
		play("tap 1250 344", "tap 1361 375", "tap 1250 448");
		assertEquals(0, rd.getAggression(), 0);
		for (int i = 0; i < 14; i++)
			play("tap 1400 456");
		assertEquals(1, rd.getPitstop(0).getLap());
		Tyres tyres = rd.getTyres();
		// With lap 1 planned, the car enters the pit as it finishes lap 2, so the test waits for
		// the pit or lap 2, whichever comes first, and then checks it was the pit.
		until(1, 600, () -> rd.isInPitstop() || rd.getLaps() == 2);
		assertTrue(rd.isInPitstop());
		assertEquals(2, rd.getLaps());
		// On entering the pit the car still has the same Tyres object.
		assertSame(tyres, rd.getTyres());
		float lapPos = rd.getLapPos();
		until(1, 40, () -> !rd.isInPitstop());
		// The car keeps its lap position while stopped and leaves on a new Tyres object.
		assertEquals(lapPos, rd.getLapPos(), 0);
		assertNotSame(tyres, rd.getTyres());
		assertEquals(1, rd.getPitstopCount());
		until(10, 600, () -> rd.getLaps() == 3);
		// the leaderboard, scrolled by its handle down to the driver's row, shows the stop
		int end = 652 + (int) Math.ceil(Math.max(0, rd.getPosition() - 10) * 48 * 316 / 600f);
		// Rows past the tenth need scrolling: 48 per row, and 316 of handle travel per 600 of
		// list. For example, position 14 gives ceil(4 × 48 × 316 / 600) = ceil(101.12) = 102, so
		// the drag ends at y 754.
		play("down 720 652");
		// The drag moves in steps of at most 50, and the last step is clamped to end.
		for (int y = 652; y < end; y = Math.min(y + 50, end))
			play("move 720 " + Math.min(y + 50, end));
		play("up 720 " + end);
		// The y of the driver's name text picks out his row, so the next column can be read on the
		// same line.
		int y = at(screen("text \"" + rd.getDriver().getShortName() + "\" at (150,").get(0))[1];
		// The text matches the three laps and one stop asserted above.
		assertEquals("3(1)", texts(y, 250, 400).get(0));
	}
}
