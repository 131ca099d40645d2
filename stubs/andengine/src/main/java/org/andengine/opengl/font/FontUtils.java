// Part of the AndEngine stand-in (for running the game on Robolectric): measures one line of text with the font's metric.
package org.andengine.opengl.font;

public class FontUtils {
	public static float measureText(IFont pFont, CharSequence pText) {
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			width += pFont.getAdvance(pText.charAt(i));
		}
		return width;
	}
}
