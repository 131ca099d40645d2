/*
 * Scales and shifts a track outline of road points into screen coordinates, then stores cumulative
 * distances around the closed loop. getCoordinates uses those distances to place a driver on the
 * outline. The distance pass must come after the scaling because it measures the transformed
 * points.
 */
package com.quavolia.racing.racemodel;

import android.graphics.Point;

import com.quavolia.common.Utils;
import com.quavolia.racing.util.Nation;

import java.io.Serializable;

public class Race implements Serializable {

	private int mIndex;

	private Nation mNation;

	private String mName;

	private int mLaps;

	private int mLength;

	private int mSpeed;

	private int mCornering;

	private float mMultiplier;
	
	private float mDisplayLength;

	private float mBlockStart;

	private float mBlockEnd;
	
	private int mSliderX;
	private int mSliderY;
	
	private RoadPoint[] mLines;

	public Race(int size, int shiftX, int shiftY, int sliderX, int sliderY, Nation nation, RoadPoint[] lines, int length, int laps, float multiplier, int speed, int blockstart, int blockend) {
		mSliderX = sliderX;
		mSliderY = sliderY;
		mLines = lines;
		for (int i=0; i < mLines.length; i++) {
			// Each coordinate is multiplied by 0.55 times size, truncated to int and then offset;
			// e.g. x=100, size=2, shiftX=10 gives 110+10=120.
			mLines[i].x = (int) (mLines[i].x * getFraction() * size) + shiftX;
			mLines[i].y = (int) (mLines[i].y * getFraction() * size) + shiftY;
		}
	
		mDisplayLength = 0;
		// The final iteration adds the closing segment back to point 0, so mDisplayLength ends as
		// the whole loop's length.
		for (int i=0; i < mLines.length; i++) {
			if (i == mLines.length - 1) {
				mDisplayLength += Utils.distance(mLines[i].x, mLines[i].y, mLines[0].x, mLines[0].y);
				mLines[i].setCumDist(mDisplayLength);
			} else {
				mDisplayLength += Utils.distance(mLines[i].x, mLines[i].y, mLines[i+1].x, mLines[i+1].y);
				mLines[i+1].setCumDist(mDisplayLength);
			}
		}
		
		mNation = nation;
		mName = nation.getName();
		mLaps = laps;
		mLength = length;
		mSpeed = speed;
		// Cornering is speed's complement out of 20; e.g. speed 12 gives 8.
		mCornering = 20 - speed;
		mMultiplier = multiplier;
		mBlockStart = blockstart;
		mBlockEnd = blockend;
	}
	
	public Point getSpeedPoint() {
		return new Point(mSliderX, mSliderY);
	}

	public Nation getNation() {
		return mNation;
	}
	
	public int getLaps() {
		return mLaps;
	}

	public float getLength() {
		return mLength;
	}

	public float getMultipler() {
		return mMultiplier;
	}

	public float getBlockStart() {
		return mBlockStart;
	}

	public float getBlockEnd() {
		return mBlockEnd;
	}
	
	public Point getCoordinates(RaceDriver rd) {
		float lapPos = rd.getLapPos();
		// Rescales from race length to display distance; e.g. lapPos 250 of length 1000 on a
		// 400-long loop gives 100. A negative result wraps forward by one loop.
		lapPos = (lapPos / mLength) * mDisplayLength;
		if (lapPos < 0)
			lapPos += mDisplayLength;
		
		RoadPoint p1 = null;
		RoadPoint p2 = null;
		// The loop stops at the first segment whose end lies beyond the position, so p1 and p2
		// bracket it.
		for (int i=0; (p1==null) && (i < mLines.length); i++) {
			RoadPoint test1 = mLines[i];
			RoadPoint test2 = mLines[(i == mLines.length - 1)? 0 : i+1];
			
			if (test2.getCumDist() > lapPos) {
				// test1 is start of line we want
				p1 = test1;
				p2 = test2;
			}
		}
		
		float x;
		float y;
		// we are on the line between p1 and p2
		float fractionAlongLine = (lapPos - p1.getCumDist()) / (p2.getCumDist() - p1.getCumDist());
		x = (int) (p1.x + ((p2.x - p1.x) * fractionAlongLine));
		y = (int) (p1.y + ((p2.y - p1.y) * fractionAlongLine));
		
		return new Point((int) x, (int) y);
	}	
	
	public float getFraction() {
		return .55f;
	}

	public String getName() {
		return mName;
	}

	public int getSpeed() {
		return mSpeed;
	}

	public int getCornering() {
		return mCornering;
	}

	public float getLengthFactor() {
		// With 29 laps this gives 2.0.
		return 58f / getLaps();
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		mIndex = index;		
	}
}
