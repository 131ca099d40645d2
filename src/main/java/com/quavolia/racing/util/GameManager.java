/*
 * Holds the game's loaded graphics, sounds and fonts in static maps so any screen can fetch them
 * by key. The create methods build a region or font from an asset file into the given atlas, load
 * that atlas into the engine and then register the result. The get methods only look up the map
 * and return null for a key never added. Integer keys come from the constants below and fonts are
 * keyed by the Fonts enum; a second add with the same key replaces the first.
 */
package com.quavolia.racing.util;

import com.quavolia.racing.ui.race.Fonts;

import java.util.HashMap;

import org.andengine.audio.sound.Sound;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameManager {
	
	
	
	/**
	 * Keys for the track flag textures; the numbers are not in order, so a new key must be checked
	 * against every constant in this class, including those further down.
	 */
	public static final int RUS = 22;
	public static final int JAP = 21;
	public static final int ITA = 19;
	public static final int BEL = 18;
	public static final int HUN = 17;
	public static final int GER = 16;
	public static final int AUST = 14;
	public static final int CAN = 13;
	public static final int MON = 12;
	public static final int SPA = 11;
	public static final int CHI = 10;
	public static final int BAH = 9;
	public static final int MAY = 8;					
	public static final int BACKGROUND = 7;
	public static final int AUS = 6;
	public static final int ABU = 25;
	public static final int BRA = 24;
	public static final int US = 23;
	public static final int SIN = 20;
	public static final int UK = 15;
	public static final int FRA = 39;
	public static final int SWE = 40;
	public static final int FIN = 43;
	public static final int MEX = 38;
	public static final int VEN = 42;
	public static final int DEN = 41;
	public static final int SWI = 53;
	public static final int IND = 52;
	
	public static final int CHAMPS_BUTTON = 54;
	public static final int MATRIX_BUTTON = 55;
	public static final int STAR = 56;
	
	public static final int CAR_BACK = 57;
	public static final int CAR_TOP = 58;
	public static final int CAR_TOP_SHINY = 59;
	
	/**
	 * Morale icon keys, separate numbers from the HAPPY, CONTENT and UNHAPPY morale values in
	 * DriverNeo.
	 */
	public static final int HAPPY = 60;
	public static final int CONTENT = 61;
	public static final int SAD = 62;
	
	public static final int TRAITS = 63;
	public static final int HISTORY_BUTTON = 64;
	public static final int GAME_BUTTON_SELECTED = 65;
	public static final int NEG_BUTTON = 66;
	
	/**
	 * RACE_BUTTON and BACKGROUND both equal 7, so they name the same entry in whichever map they
	 * are used with.
	 */
	public static final int CIRCLE = 0;
	public static final int SQUARE = 1;
	public static final int ROAD = 2;
	public static final int RACE = 3;
	public static final int BLOCK = 4;
	public static final int RING = 5;
	public static final int RACE_BUTTON = 7;
	public static final int GAME_BUTTON = 8;
	public static final int MENU_BACKGROUND = 36;
	public static final int NEXT_RACE = 35;
	public static final int STANDINGS = 34;
	public static final int HOME = 32;
	public static final int EMAIL = 33;
	public static final int TYRES = 31;
	public static final int SCROLL = 30;
	public static final int ARROW_RIGHT = 29;
	public static final int ARROW_LEFT = 28;
	public static final int ARROW_DOWN = 27;
	public static final int ARROW_UP = 26;
	public static final int FLAG = 37;

	public static final int NEXT_SEASON = 44;
	public static final int LOGO = 45;
	public static final int DELETE = 46;
	public static final int CREATE_BACKGROUND = 47;
	public static final int FB = 48;
	public static final int SLIDER_BUTTON  = 49;
	public static final int RAIN = 50;
	public static final int WEATHER = 51;
	

	/**
	 * Textures and tiled textures sit in separate maps, so one int key can refer to a different
	 * entry in each.
	 */
	public static HashMap<Integer,TextureRegion> mTextureRegions = new HashMap<Integer,TextureRegion>();
	public static HashMap<Integer,TiledTextureRegion> mTiledTextureRegions = new HashMap<Integer,TiledTextureRegion>();
	public static HashMap<Integer,Sound> mSounds = new HashMap<Integer,Sound>();
	
	public static HashMap<Fonts, Font> mFonts = new HashMap<Fonts, Font>();
	
	public static void addTexture(int key, TextureRegion tex){
		mTextureRegions.put(key, tex);
	}
	
	public static TextureRegion getTexture(int key){
		return mTextureRegions.get(key);
	}
	
	public static void addTiledTexture(int key, TiledTextureRegion tex){
		mTiledTextureRegions.put(key, tex);
	}
	
	public static TiledTextureRegion getTiledTexture(int key){
		return mTiledTextureRegions.get(key);
	}
	
	public static void addSound(int key, Sound sound){
		mSounds.put(key, sound);
	}
	
	public static Sound getSound(int key){
		return mSounds.get(key);
	}
	
	public static void addFont(Fonts key, Font font){
		mFonts.put(key, font);
	}
	
	public static void createFont(SimpleBaseGameActivity act, BitmapTextureAtlas a, Fonts font){
		// The font is built from the Fonts entry's file name, size and colour with antialiasing
		// on, then loaded into the engine's font manager; the atlas is loaded too because the
		// glyphs are drawn into it.
		Font createdFont = FontFactory.createFromAsset(act.getFontManager(), a, act.getAssets(), font.getFontFilename(), font.getSize(), true, font.getColor());
		act.getEngine().getFontManager().loadFont(createdFont);
		act.getEngine().getTextureManager().loadTexture(a);
		GameManager.addFont(font, createdFont);
	}
	
	
	public static Font getFont(Fonts key){
		return mFonts.get(key);
	}

	public static void createTexture(SimpleBaseGameActivity act, BitmapTextureAtlas a, String path, int key, int x, int y){
		// x and y place the image inside the atlas, and the atlas is loaded again after each
		// region is added.
		TextureRegion tex = BitmapTextureAtlasTextureRegionFactory.createFromAsset(a, act, path, x, y);
		act.getEngine().getTextureManager().loadTexture(a);
		addTexture(key, tex);
	}
	
	public static void createTiledTexture(SimpleBaseGameActivity act, BitmapTextureAtlas a, String path, int key, int x, int y, int w, int h){
		// w and h are the tile columns and rows the image is cut into, passed straight to
		// createTiledFromAsset.
		TiledTextureRegion tex = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(a, act, path, x, y, w, h);
		act.getEngine().getTextureManager().loadTexture(a);
		addTiledTexture(key, tex);
	}
	
}
