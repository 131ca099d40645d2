// Part of the AndEngine stand-in (for running the game on Robolectric): a font with a fixed metric.
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();

	float getAdvance(char pCharacter);
}
