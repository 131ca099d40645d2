/*
 * Font presets, each pairing a point size, a packed ARGB colour and a font file name, read back
 * through the getters. All presets are white and differ only by size and file; HEAVY_FONT is the
 * one the driver markers use for car numbers.
 */
package com.quavolia.racing.ui.race;

import org.andengine.util.color.Color;

public enum Fonts {

	/**
	 * Colour is kept as one packed ARGB int taken from the library's Color constant.
	 */
	WHITE60(60, Color.WHITE.getARGBPackedInt(), "font.ttf"),
	WHITE60_BOLD(60, Color.WHITE.getARGBPackedInt(), "fontbold.ttf"),
	WHITE50(50, Color.WHITE.getARGBPackedInt(), "font.ttf"),
	WHITE40(40, Color.WHITE.getARGBPackedInt(), "font.ttf"),
	WHITE40_BOLD(40, Color.WHITE.getARGBPackedInt(), "fontbold.ttf"),
	WHITE30(30, Color.WHITE.getARGBPackedInt(), "font.ttf"),
	WHITE20(20, Color.WHITE.getARGBPackedInt(), "font.ttf"),
	NEWS(32, Color.WHITE.getARGBPackedInt(), "font.ttf"), 
	TABLE_FONT(40, Color.WHITE.getARGBPackedInt(), "lb.otf"), 
	TRAIT_FONT(30, Color.WHITE.getARGBPackedInt(), "lb.otf"), 
	HEAVY_FONT(60, Color.WHITE.getARGBPackedInt(), "carfont.otf");

	private int mSize;
	private int mColor;
	private String mFileName;

	private Fonts(int size, int color, String fontFileName) {
		mSize = size;
		mColor = color;
		mFileName = fontFileName;
	}

	public int getSize() {
		return mSize;
	}

	public int getColor() {
		return mColor;
	}

	public String getFontFilename() {
		return mFileName;
	}

}
