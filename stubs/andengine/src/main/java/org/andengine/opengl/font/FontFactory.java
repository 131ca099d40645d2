// Part of the AndEngine stand-in (for running the game on Robolectric): checks the font asset exists and keeps its size.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColorARGB) {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			return new Font(pSize);
		} catch (IOException e) {
			throw new RuntimeException("Font asset not found: " + pAssetPath, e);
		}
	}
}
