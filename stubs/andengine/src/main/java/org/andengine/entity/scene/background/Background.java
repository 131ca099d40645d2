// Part of the AndEngine stand-in (for running the game on Robolectric): a scene's clear colour.
package org.andengine.entity.scene.background;

public class Background {
	protected final float mRed, mGreen, mBlue;

	public Background(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
