/*
 * Draws a horizontal slider track WIDTH units long, with a knob that snaps to mSteps evenly spaced
 * positions. A tap on the track or a drag of the knob is turned into a local x and snapped to a
 * step. The resulting 0..1 ratio goes to onRelease, and the knob moves only if onRelease returns
 * true; onUp fires when the touch ends. The base hooks accept nothing, so subclasses give the
 * slider its behaviour, while setSlider places the knob directly without consulting them.
 */
package com.quavolia.racing.ui.race.driverbox.controls;

import com.quavolia.common.CenteredSprite;
import com.quavolia.common.CenteredText;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.Constants;

public class Slider extends Entity {
	private RaceScene mRaceScene;
	public static int WIDTH = 350;
	private Sprite mSliderBack;
	private CenteredSprite mSliderSprite;
	private CenteredSprite mSliderSpriteBack;
	/**
	 * With 8 steps the knob can rest at 9 positions: ratios 0, 0.125 and so on up to 1.
	 */
	private int mSteps = 8;
	private Rectangle mRectangle;

	public Slider(String name, RaceScene P, GameActivity GA,
			VertexBufferObjectManager VBO) {
		this(name, null, null, P, GA, VBO);
	}

	public Slider(String name, String leftLabel, String rightLabel, RaceScene P,
			GameActivity GA, VertexBufferObjectManager VBO) {
		mRaceScene = P;

		CenteredText text = new CenteredText(WIDTH / 2, -34, GameManager
				.getFont(Fonts.WHITE40_BOLD), name.toUpperCase(), VBO);
		text.setScale(0.8f);

		attachChild(text);

		// Side labels appear only when both are given; the name-only constructor passes nulls and
		// gets just the title.
		if (leftLabel != null && rightLabel != null) {

			text = new CenteredText(0, -25, GameManager
					.getFont(Fonts.WHITE40_BOLD), leftLabel, VBO);
			text.setScale(0.6f);
			text.setColor(204f / 255, 204f / 255, 204f / 255);

			attachChild(text);

			text = new CenteredText(WIDTH, -25, GameManager
					.getFont(Fonts.WHITE40_BOLD), rightLabel, VBO);
			text.setScale(0.6f);
			text.setColor(204f / 255, 204f / 255, 204f / 255);

			attachChild(text);
		}

		// Invisible 350 by 100 touch target covering the track; a touch down anywhere on it jumps
		// the knob to the nearest step.
		mSliderBack = new Sprite(0, -50, GameManager.getTexture(GameManager.SQUARE), VBO) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X,
					float Y) {
				if (pSceneTouchEvent.isActionDown()) {
					// Subtracting the slider's scene origin gives the x along the track; touches
					// beyond either end are ignored.
					float newX = pSceneTouchEvent.getX()
							- Slider.this.convertLocalToSceneCoordinates(0, 0)[Constants.VERTEX_INDEX_X];
					if (newX >= 0 && newX <= WIDTH) {
						float ratio = newX / WIDTH;
						// Snaps to the nearest step. For touch X 200: 200/350 = 0.571, times 8 =
						// 4.57, rounded to 5. Each step is 350 / 8 = 43.75 wide, so x = 218.75, and
						// step 8 gives the full 350.
						int next = Math.round(mSteps * ratio);
						float x = WIDTH / (float) mSteps * next;

						if (Slider.this.onRelease(x / WIDTH)) {
							mSliderSpriteBack.setPosition(x, mSliderSpriteBack
									.getY());
						}
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					onUp();
				} else {
					// Other actions, such as moves over the track, return false and are not
					// consumed here.
					return false;
				}
				return true;
			}

		};

		mSliderBack.setWidth(WIDTH);
		mSliderBack.setHeight(100);
		mSliderBack.setColor(0, 0, 0, 0);

		mSliderSprite = new CenteredSprite(0, 0, GameManager.getTexture(GameManager.SLIDER_BUTTON),
				VBO);

		// This circle is the hidden drag handle. Its setPosition override carries the visible
		// button along with it, so only this sprite ever needs moving.
		mSliderSpriteBack = new CenteredSprite(0, 0, GameManager.getTexture(GameManager.CIRCLE),
				VBO) {

			@Override
			public void setPosition(float pX, float pY) {
				super.setPosition(pX, pY);
				mSliderSprite.setPosition(pX, pY);
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X,
					float Y) {
				// Dragging repeats the track's snapping on every move, so the knob jumps from step
				// to step rather than following the finger smoothly.
				if (pSceneTouchEvent.isActionMove()) {
					float newX = pSceneTouchEvent.getX()
							- Slider.this.convertLocalToSceneCoordinates(0, 0)[Constants.VERTEX_INDEX_X];
					if (newX >= 0 && newX <= WIDTH) {
						float ratio = newX / WIDTH;
						int next = Math.round(mSteps * ratio);
						float x = WIDTH / (float) mSteps * next;

						if (Slider.this.onRelease(x / WIDTH)) {
							// getY here is the circle's own y, so the knob stays on its row.
							mSliderSpriteBack.setPosition(x, getY());
						}
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					onUp();
				} else {
					return false;
				}
				return true;
			}
		};

		mSliderSprite.setScale(0.75f);
		mSliderSpriteBack.setScale(0.6f);
		mSliderSpriteBack.setVisible(false);

		// Grey 8-unit bar centred on y 0, the line the knob slides along.
		mRectangle = new Rectangle(0, -4, WIDTH, 8, VBO);
		mRectangle.setColor(0.5f, 0.5f, 0.5f);

		// Registered at construction; setVisible later adds or removes both areas together.
		P.registerTouchArea(mSliderSpriteBack);
		P.registerTouchArea(mSliderBack);

		attachChild(mRectangle);
		attachChild(mSliderBack);
		attachChild(mSliderSpriteBack);
		attachChild(mSliderSprite);
	}

	/**
	 * Hook that receives a new ratio from 0 to 1; returning true lets the knob move there. The
	 * default refuses, so a plain Slider never moves on touch.
	 */
	public boolean onRelease(float ratio) {
		return false;
	}

	/**
	 * Hook called when a touch on the track or knob is released; it does nothing by default.
	 */
	public void onUp() {
	}

	/**
	 * Sets the knob without snapping and without calling onRelease; for example, a ratio of 0.5
	 * puts it at x 175.
	 */
	public void setSlider(float ratio) {
		mSliderSpriteBack.setPosition(WIDTH * ratio, mSliderSpriteBack.getY());
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		if (pVisible) {
			mRaceScene.registerTouchArea(mSliderSpriteBack);
			mRaceScene.registerTouchArea(mSliderBack);
		} else {
			mRaceScene.unregisterTouchArea(mSliderSpriteBack);
			mRaceScene.unregisterTouchArea(mSliderBack);
		}
	}
}
