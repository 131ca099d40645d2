// Part of the AndEngine stand-in (for running the game on Robolectric): audio settings (stored only).
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;

	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}
}
