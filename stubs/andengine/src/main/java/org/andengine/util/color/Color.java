// Part of the AndEngine stand-in (for running the game on Robolectric): an RGBA colour with channels 0..1.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);

	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = 1;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public int getARGBPackedInt() {
		return ((int) (mAlpha * 255) << 24) | ((int) (mRed * 255) << 16) | ((int) (mGreen * 255) << 8) | (int) (mBlue * 255);
	}
}
