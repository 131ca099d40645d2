// Part of the AndEngine stand-in (for running the game on Robolectric): nothing is uploaded.
package org.andengine.opengl.font;

public class FontManager {
	public void loadFont(Font pFont) {
	}
}
