// Part of the AndEngine stand-in (for running the game on Robolectric): builds regions sized from the asset images.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Only decodes the image bounds to size the region and paints nothing into the atlas, whereas
	 * AndEngine adds the image to the atlas as a source.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		String path = sAssetBasePath + pAssetPath;
		BitmapFactory.Options size = readSize(pContext, path);
		return new TextureRegion(pAtlas, pTextureX, pTextureY, size.outWidth, size.outHeight, path);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		String path = sAssetBasePath + pAssetPath;
		BitmapFactory.Options size = readSize(pContext, path);
		return new TiledTextureRegion(pAtlas, pTextureX, pTextureY, size.outWidth, size.outHeight, pTileColumns, pTileRows, path);
	}

	private static BitmapFactory.Options readSize(Context pContext, String pPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap asset: " + pPath, e);
		}
		return options;
	}
}
