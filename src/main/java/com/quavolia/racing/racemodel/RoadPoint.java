package com.quavolia.racing.racemodel;

import java.io.Serializable;

/**
 * A point of a track's line. Race scales x and y in place and stores the path length from point 0
 * up to this point as the cumulative distance.
 */
public class RoadPoint implements Serializable {

	public int x;
	public int y;

	private float mCumDist;

	public RoadPoint(int x, int y) {
		this.x = x;
		this.y = y;
		mCumDist = 0;
	}

	public float getCumDist() {
		return mCumDist;
	}

	public void setCumDist(float cumDist) {
		mCumDist = cumDist;
	}
}
