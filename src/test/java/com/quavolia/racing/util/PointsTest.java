/*
 * Checks RacingUtils.getPoints: positions 1 to 10 score 25 down to 1, positions 0, 11, 12 and -1
 * score 0, and race index 18 doubles indices 0 and 17, so 2nd there scores 36.
 */
package com.quavolia.racing.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PointsTest {
	@Test
	public void theTopTenScoreAndTheLastRaceOfNineteenCountsDouble() {
		int[] points = { 0, 25, 18, 15, 12, 10, 8, 6, 4, 2, 1, 0, 0 };
		for (int position = 0; position < points.length; position++) {
			assertEquals(points[position], RacingUtils.getPoints(position, 0));
			assertEquals(points[position], RacingUtils.getPoints(position, 17));
			assertEquals(2 * points[position], RacingUtils.getPoints(position, 18));
		}
		assertEquals(0, RacingUtils.getPoints(-1, 3));
	}
}
