// Part of the AndEngine stand-in (for running the game on Robolectric): line height = size, every char advances 0.5 * size.
package org.andengine.opengl.font;

public class Font implements IFont {
	private final float mSize;

	public Font(float pSize) {
		mSize = pSize;
	}

	@Override
	public float getLineHeight() {
		return mSize;
	}

	@Override
	public float getAdvance(char pCharacter) {
		return mSize / 2;
	}
}
