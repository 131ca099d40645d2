/*
 * Builds a game model and swaps team 0's first driver with team 1's second: each driver must take
 * the other's seat and report the other's team, checked by identity.
 */
package com.quavolia.racing.util;

import static org.junit.Assert.assertSame;

import com.quavolia.racing.GameTest;
import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;

import org.junit.Test;

public class RacingUtilsTest extends GameTest {
	@Test
	public void swapDriversTradesTheirSeatsAndTeams() {
		GameModel gm = new GameModel(GameModel.NORMAL, 1, mActivity, 0, 6);
		Team a = gm.getTeams()[0], b = gm.getTeams()[1];
		Driver d1 = a.getDriver(0), d2 = b.getDriver(1);
		RacingUtils.swapDrivers(d1, d2);
		assertSame(d2, a.getDriver(0));
		assertSame(d1, b.getDriver(1));
		assertSame(a, d2.getTeam());
		assertSame(b, d1.getTeam());
	}
}
