// Part of the AndEngine stand-in (for running the game on Robolectric): text line alignment.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
