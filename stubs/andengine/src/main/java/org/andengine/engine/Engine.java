// Part of the AndEngine stand-in (for running the game on Robolectric): holds the current scene, updates it once per
// frame (a frame is posted on the main Looper about every 16 ms while started) and turns view touches into scene touches.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	public static final long FRAME_MILLIS = 16;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			onUpdate(FRAME_MILLIS * 1000000L);
			if (mRunning) {
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};
	private boolean mRunning;
	private Scene mScene;

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	/** One frame: the current scene and its tree are updated once. */
	public void onUpdate(long pNanosecondsElapsed) {
		if (mScene != null) {
			mScene.onUpdate(pNanosecondsElapsed / 1e9f);
		}
	}

	/** Scales the view touch to the camera (1:1 when the view is as big as the camera) and hands it to the scene. */
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		float scaleX = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
		float scaleY = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
		if (mScene != null) {
			mScene.onSceneTouchEvent(TouchEvent.obtain(pMotionEvent.getX() * scaleX, pMotionEvent.getY() * scaleY,
					pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(0), pMotionEvent));
		}
		return true;
	}
}
