/*
 * Lets the player pick a season length from three fixed race counts, using left and right arrows,
 * and shows the choice on a label. Each arrow acts only when the touch is released, and wraps
 * around at either end. setLength keeps the index and the label in step, and getSeasonLength reads
 * the current pick. The arrows' touch areas are registered on the menu scene only while the
 * selector is visible.
 */
package com.quavolia.racing.ui.menu;

import com.quavolia.racing.ui.home.Arrow;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.ui.race.GameActivity;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SeasonLengthSelector extends Entity {

	private GameActivity mGA;
	private MenuScene mScene;

	private Arrow mLeftArrow;
	private Arrow mRightArrow;
	private LabelButton mRaceLabel;

	/**
	 * Choices in display order; every path into setLength passes an index inside this array, so
	 * mIndex stays valid.
	 */
	private int[] mLengths = new int[] { 6, 9, 19 };
	private int mIndex = 0;

	public SeasonLengthSelector(GameActivity ga, MenuScene scene) {
		mGA = ga;
		mScene = scene;
		VertexBufferObjectManager vbom = mGA.getVertexBufferObjectManager();

		// The blank text fills the label until setLength writes the first value.
		mRaceLabel = new LabelButton("                ", 0, 0, 400, 100, vbom);
		attachChild(mRaceLabel);

		mLeftArrow = new Arrow(Arrow.LEFT, -30, 50, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pX, float pY) {
				if (event.isActionUp()) {
					// Stepping left from index 0 wraps to the last choice, 19 races.
					if (mIndex > 0) {
						setLength(--mIndex);
					}
					else{
						setLength(mLengths.length -1);
					}
					return true;
				}
				return false;
			}
		};
		mLeftArrow.setScale(1);
		mLeftArrow.setColor(0, 0, 0);
		attachChild(mLeftArrow);
		mLeftArrow.setGrowingStarted(true);

		mRightArrow = new Arrow(Arrow.RIGHT, 430, 50, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent event, float pX, float pY) {
				if (event.isActionUp()) {
					// Stepping right from the last index wraps back to index 0, 6 races.
					if (mIndex < mLengths.length -1) {
						setLength(++mIndex);
					}
					else{
						setLength(0);
					}
					return true;
				}
				return false;
			}
		};
		mRightArrow.setScale(1);
		mRightArrow.setColor(0, 0, 0);
		attachChild(mRightArrow);
		mRightArrow.setGrowingStarted(true);

		// Starts on index 2, so the default season is 19 races.
		setLength(2);
	}

	private void setLength(int index) {
		mIndex = index;
		mRaceLabel.setLabel(mLengths[index] + " Races");
	}

	/**
	 * Touch areas follow visibility, so hidden arrows do not receive touches on the scene.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			mScene.registerTouchArea(mRightArrow.getTouchSprite());
			mScene.registerTouchArea(mLeftArrow.getTouchSprite());
		} else {
			mScene.unregisterTouchArea(mRightArrow.getTouchSprite());
			mScene.unregisterTouchArea(mLeftArrow.getTouchSprite());
		}
	}

	public int getSeasonLength() {
		return mLengths[mIndex];
	}

}
