/*
 * Shows a pit-stop lap number between an up and a down arrow, and lets the player move that lap
 * during a race. Both arrow handlers share mPitstop, mLapText and mEnabled with refresh().
 * refresh() works out the enabled state again from the race type and the driver's lap count, and
 * brings the text back in line. In qualifying, a tap on either arrow only raises the
 * blocked-pitstops popup. setPitstop must come before any tap that passes those checks, because
 * the handlers read mPitstop directly.
 */
package com.quavolia.racing.ui.race.driverbox.controls;

import javax.microedition.khronos.opengles.GL10;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.racemodel.Pitstop;
import com.quavolia.racing.ui.home.Arrow;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.SceneEnum;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PitstopBox extends Entity {

	private Arrow mUpArrow;
	private Arrow mDownArrow;
	private Rectangle mBack;
	private CenteredText mLapText;
	private DriverBoxControls mC;
	private RaceScene mS;
	private Pitstop mPitstop;
	/**
	 * Gate checked by both arrow handlers; it is changed only through setEnabled, so the dimming
	 * stays in step with it.
	 */
	private boolean mEnabled;

	public PitstopBox(DriverBoxControls C, RaceScene S, GameActivity GA,
			VertexBufferObjectManager VBO) {
		mC = C;
		mEnabled = true;
		mS = S;

		mLapText = new CenteredText(0, 0, GameManager
				.getFont(Fonts.HEAVY_FONT), "   ", VBO);

		// Grey 80 by 54 backing centred on the box origin, with the arrows placed 50 units above
		// and below it.
		mBack = new Rectangle(-40, -27, 80, 54, VBO);

		mBack.setColor(80 / 255f, 80 / 255f, 80 / 255f);

		attachChild(mBack);

		mUpArrow = new Arrow(Arrow.UP, 0, -50, VBO) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X,
					float Y) {
				if (mC.getRaceModel().getType() == SceneEnum.QUALIFYING) {
					mS.showPopup(PopUp.BLOCK_PITSTOPS);
				} else {

					// Only the release of a touch counts, so one tap moves the lap by exactly one.
					if (pSceneTouchEvent.isActionUp() && mEnabled) {
						mPitstop.addLap(1);

						mLapText.setText("" + mPitstop.getLap());

						return true;
					}
				}
				return false;
			}
		};

		mUpArrow.setScale(0.8f);
		mUpArrow.getArrowSprite().setBlendFunction(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		attachChild(mUpArrow);

		mDownArrow = new Arrow(Arrow.DOWN, 0, 50, VBO) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X,
					float Y) {
				if (mC.getRaceModel().getType() == SceneEnum.QUALIFYING) {
					mS.showPopup(PopUp.BLOCK_PITSTOPS);
				} else {

					if (pSceneTouchEvent.isActionUp()) {
						// Lowering is allowed only while the new lap is still at least the
						// driver's completed laps. With the driver on 12 laps, a lap of 13 drops
						// to 12, but 12 stays put because 11 >= 12 is false.
						if (mEnabled
								&& mPitstop.getLap() - 1 >= mC
										.getRaceDriver().getLaps()) {
							mPitstop.addLap(-1);
							mLapText.setText("" + mPitstop.getLap());
							return true;
						}
					}
				}
				return false;
			}
		};

		mDownArrow.setScale(0.8f);
		mDownArrow.getArrowSprite().setBlendFunction(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(mDownArrow);

		// Calling the overridden setVisible here registers both arrow touch sprites with the
		// scene, which is why mS is assigned first.
		setVisible(true);

		attachChild(mLapText);
	}

	/**
	 * Touch areas follow visibility, so a hidden box gets no arrow taps.
	 */
	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		if (pVisible) {
			mS.registerTouchArea(mUpArrow.getTouchSprite());
			mS.registerTouchArea(mDownArrow.getTouchSprite());
		} else {
			mS.unregisterTouchArea(mUpArrow.getTouchSprite());
			mS.unregisterTouchArea(mDownArrow.getTouchSprite());
		}
	}

	public void setPitstop(Pitstop P) {
		mPitstop = P;
		refreshText();
	}

	private void refreshText() {
		mLapText.setText("" + mPitstop.getLap());
	}

	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
		// Disabling only dims everything to a quarter alpha and closes the mEnabled gate; the
		// arrows stay registered.
		mBack.setAlpha(pEnabled ? 1f : 0.25f);
		mUpArrow.getArrowSprite().setAlpha(pEnabled ? 1f : 0.25f);
		mDownArrow.getArrowSprite().setAlpha(pEnabled ? 1f : 0.25f);
		mLapText.setAlpha(pEnabled ? 1f : 0.25f);
	}

	public void refresh() {
		// Enabled only in a race while no pit stop is set or its lap is not yet behind the
		// driver's laps. Qualifying, or a lap the driver has already passed, disables it. Other
		// race types that pass the first test keep their current state.
		if (mC.getRaceModel().getType() != SceneEnum.QUALIFYING
				&& (mPitstop == null || mPitstop.getLap() >= mPitstop
						.getRaceDriver().getLaps())) {
			if (mC.getRaceModel().getType() == SceneEnum.RACE && !mEnabled) {
				setEnabled(true);
			}
		} else if (mEnabled) {
			setEnabled(false);
		}

		if (mPitstop != null) {
			String textLap = "" + mPitstop.getLap();

			// The text is rebuilt only when the lap differs, so repeated refresh calls leave it
			// alone.
			if (!mLapText.getText().equals(textLap)) {
				mLapText.setText(textLap);
			}
		}

	}
}
