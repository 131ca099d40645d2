package com.quavolia.racing.util;

/**
 * Two drivers who trade seats, as paired by RacingUtils.getDriverSwaps.
 */
public class DriverSwap {
	public DriverNeo mN1;
	public DriverNeo mN2;

	public DriverSwap(DriverNeo n1, DriverNeo n2) {
		mN1 = n1;
		mN2 = n2;
	}
}
