// Part of the AndEngine stand-in (for running the game on Robolectric): text options (alignment only).
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	protected final HorizontalAlign mHorizontalAlign;

	public TextOptions(HorizontalAlign pHorizontalAlign) {
		mHorizontalAlign = pHorizontalAlign;
	}
}
