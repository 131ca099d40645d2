/*
 * Draws a driver marker from car sprites: a car body, a top layer tinted in the team colour with a
 * shiny overlay, the car number, and a translucent ring for drivers of the user's team unless the
 * type is STATIC. The constructor's type decides whether a DRIVER_BOX block sprite exists.
 * setDriver refreshes only when the driver changes, and eachFrame applies spin, retirement dimming
 * and the block fade.
 */
package com.quavolia.racing.ui.race;

import com.quavolia.common.CenteredSprite;
import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.util.GameManager;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DriverCircle2 extends Entity {

	/**
	 * Type codes for the constructor; only DRIVER_BOX and STATIC change behaviour.
	 */
	public static int RACE_BOX = 0;
	public static int DRIVER_BOX = 1;
	public static int STATIC = 2;

	private int mType;
	private CenteredSprite mRing;
	private CenteredSprite mCircleBack;
	private CenteredSprite mCircleTeam;
	private CenteredSprite mCircleTeamShiny;
	private BlockSprite mBlock;
	private Text mNumText;

	private GameModel mGM;

	private Driver mD;

	public DriverCircle2(GameModel gm, int type,
			VertexBufferObjectManager vbom) {
		mGM = gm;
		mType = type;

		mNumText = new Text(-10, -40, GameManager.getFont(Fonts.HEAVY_FONT),
				"  ", vbom);
		mNumText.setColor(1, 1, 1);
		mNumText.setScale(.8F);

		mRing = new CenteredSprite(0, 0, GameManager.getTexture(GameManager.RING), vbom);
		mRing.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		mRing.setScale(.4f);
		mRing.setColor(0, 0, 0);
		mRing.setAlpha(.5f);

		mCircleBack = new CenteredSprite(0, 0,
				GameManager.getTexture(GameManager.CAR_BACK), vbom);
		mCircleBack.setScale(.3f);
		mCircleBack.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		mCircleTeam = new CenteredSprite(0, 0,
				GameManager.getTexture(GameManager.CAR_TOP), vbom);
		mCircleTeam.setScale(.3f);
		mCircleTeam.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// No tint is set, so the shiny layer keeps its texture colours over the tinted top.
		mCircleTeamShiny = new CenteredSprite(0, 0,
				GameManager.getTexture(GameManager.CAR_TOP_SHINY), vbom);
		mCircleTeamShiny.setScale(.3f);

		// Only DRIVER_BOX creates mBlock; each later use of it checks the same type first.
		if (mType == DRIVER_BOX) {
			mBlock = new BlockSprite(0, 0, GameManager.getTexture(GameManager.BLOCK), vbom);
			mBlock.setBlendFunction(GL11.GL_SRC_ALPHA,
					GL11.GL_ONE_MINUS_SRC_ALPHA);
			mBlock.setScale(.35F);
		}

		// Attach order is drawing order: body, tinted top, shine, number, then ring and block on
		// top.
		attachChild(mCircleBack);
		attachChild(mCircleTeam);
		attachChild(mCircleTeamShiny);
		attachChild(mNumText);

		attachChild(mRing);

		if (mType == DRIVER_BOX) {
			attachChild(mBlock);
		}

	}

	public void setDriver(Driver d, Team t) {
		setDriver(d, t, false);
	}

	public void setDriver(Driver d, Team t, boolean retired) {
		// d must not be null, since equals is called on it; repeating the current driver skips the
		// refresh.
		if (!d.equals(mD)) {
			mNumText.setText(String.valueOf(d.getNumber()));
			mNumText.setPosition(-mNumText.getWidth() / 2, -mNumText.getHeight()
					/ 2);

			mCircleTeam.setColor(t.getColor());
			
			// Alpha exactly 1 means not yet dimmed: retiring dims once to 0.3, and a non-retired
			// driver gets full opacity back.
			if(retired && getAlpha() == 1){
				setAlpha(.3f);
			}
			else if(!retired && getAlpha() != 1){
				setAlpha(1);
			}

			// the ring marks drivers of the user's team
			if (d != null
					&& !(mType == STATIC)
					&& d.getTeam().getName()
							.equals(mGM.getUserTeam().getName())) {
				if (!mRing.isVisible()) {
					mRing.setVisible(true);
				}
			} else {
				if (mRing.isVisible()) {
					mRing.setVisible(false);
				}
			}
		}
		// Stored on every call, so getDriver returns the last driver passed in.
		mD = d;
	}

	/**
	 * Per-frame update from race state; dimming here is one-way, and full alpha is restored only
	 * through setDriver.
	 */
	public void eachFrame(RaceDriver rd) {
		if (mType == DRIVER_BOX) {
			if (rd.needsBlockAnimation()) {
				mBlock.start();
			}
			mBlock.eachFrame();
		}
		setRotation(rd.getSpinRotation());
		if(rd.isRetired() && getAlpha() == 1){
			setAlpha(.3f);
		}
	}

	public class BlockSprite extends CenteredSprite {

		/**
		 * Frames in one block animation; mFrames equal to this means the block is idle.
		 */
		private static final int END_FRAMES = 30;
		private int mFrames;

		public BlockSprite(float pX, float pY, TextureRegion texture,
				VertexBufferObjectManager vbom) {
			super(pX, pY, texture, vbom);
			mFrames = END_FRAMES;
		}

		public void eachFrame() {
			if (mType == DRIVER_BOX) {
				if (mFrames == END_FRAMES) {
					if (isVisible())
						setVisible(false);
				} else {
					// Worked case: frame 0 is x -30 at alpha 1, frame 15 is x -15 at alpha 0.5,
					// and after frame 29 the next call hides the block.
					setPosition(mFrames - END_FRAMES, getY());
					setAlpha(1 - (((float) mFrames) / END_FRAMES));
					mFrames++;
				}
			}
		}

		public void start() {
			mFrames = 0;
			setVisible(true);

		}
	}

	/**
	 * Passes the alpha to the number, block, body, tinted top and ring so that dimming fades them
	 * together.
	 */
	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		mNumText.setAlpha(alpha);
		if (mType == DRIVER_BOX) {
			mBlock.setAlpha(alpha);
		}
		mCircleBack.setAlpha(alpha);
		mCircleTeam.setAlpha(alpha);
		mRing.setAlpha(alpha);
	}

	public Driver getDriver() {
		return mD;
	}

}
