// Part of the AndEngine stand-in (for running the game on Robolectric): indices into coordinate arrays.
package org.andengine.util;

public final class Constants {
	public static final int VERTEX_INDEX_X = 0;
	public static final int VERTEX_INDEX_Y = 1;

	private Constants() {
	}
}
