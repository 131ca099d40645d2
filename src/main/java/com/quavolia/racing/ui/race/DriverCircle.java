/*
 * Draws a driver marker: a dark disc, a smaller disc in the team colour, the car number, and a
 * translucent ring for drivers of the user's team. The constructor's type decides which parts
 * exist; only DRIVER_BOX gets a block sprite, and only STATIC never shows the ring. setDriver
 * refreshes the number, colour and ring only when the driver changes. eachFrame applies spin and
 * plays the block animation, and retired drivers are dimmed to 0.3 alpha through the overridden
 * setAlpha, which passes the value to each attached part.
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

public class DriverCircle extends Entity {

	/**
	 * Type codes for the constructor; only DRIVER_BOX and STATIC are tested, so LEADERBOARD builds
	 * the same parts as RACE_BOX.
	 */
	public static int LEADERBOARD = -1;
	public static int RACE_BOX = 0;
	public static int DRIVER_BOX = 1;
	public static int STATIC = 2;

	private int mType;
	private CenteredSprite mRing;
	private CenteredSprite mCircleBack;
	private CenteredSprite mCircleTeam;
	private BlockSprite mBlock;
	private Text mNumText;
	private ActiveDriverTrait mADT;

	private GameModel mGM;

	private Driver mD;

	public DriverCircle(GameModel gm, int type, VertexBufferObjectManager vbom) {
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

		mCircleBack = new CenteredSprite(0, 0, GameManager.getTexture(GameManager.CIRCLE), vbom);
		mCircleBack.setScale(.3f);
		mCircleBack.setColor(0, 0, 0);
		mCircleBack.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		mCircleTeam = new CenteredSprite(0, 0, GameManager.getTexture(GameManager.CIRCLE), vbom);
		mCircleTeam.setScale(.2f);
		mCircleTeam.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Only DRIVER_BOX creates mBlock, and every later use of mBlock is guarded by the same
		// type test.
		if (mType == DRIVER_BOX) {
			mBlock = new BlockSprite(0, 0, GameManager.getTexture(GameManager.BLOCK), vbom);
			mBlock.setBlendFunction(GL11.GL_SRC_ALPHA,
					GL11.GL_ONE_MINUS_SRC_ALPHA);
			mBlock.setScale(.35F);
		}

		mADT = new ActiveDriverTrait(vbom);
		mADT.setPosition(-25, -50);

		// Attach order is drawing order: team disc over dark disc, number over both, then ring and
		// block on top.
		attachChild(mCircleBack);
		attachChild(mCircleTeam);
		attachChild(mNumText);

		attachChild(mRing);

		if (mType == DRIVER_BOX) {
			attachChild(mBlock);
		}

	}

	/**
	 * Takes the colour from the driver's own team.
	 */
	public void setDriver(Driver d, boolean retired) {
		setDriver(d,d.getTeam(),retired);
	}
	
	public void setDriver(Driver d, Team t) {
		setDriver(d,t,false);
	}
	
	public void setDriver(Driver d, Team t, boolean retired) {
		// d must not be null, since equals is called on it; setting the same driver again skips
		// all redrawing.
		if (!d.equals(mD)) {
			mNumText.setText(String.valueOf(d.getNumber()));
			mNumText.setPosition(-mNumText.getWidth() / 2, -mNumText.getHeight()
					/ 2);
			
			mCircleTeam.setColor(t.getColor());
			
			// Alpha exactly 1 means not yet dimmed, so a retired driver is dimmed once to 0.3 and
			// a non-retired one is restored to full opacity.
			if(retired && getAlpha() == 1){
				setAlpha(.3f);
			}
			else if(!retired && getAlpha() != 1){
				setAlpha(1);
			}			
			
			// the ring marks drivers of the user's team
			if (d != null && !(mType == STATIC)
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
		// Stored even when unchanged, so getDriver returns the last driver passed in.
		mD = d;
	}

	/**
	 * Called once per frame with the driver's race state; this path only dims a retired driver and
	 * never restores full alpha.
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
		 * Length of one block animation in eachFrame calls; mFrames equal to this means idle.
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
					// Slides right and fades out: frame 0 gives x -30 and alpha 1, frame 15 gives
					// x -15 and alpha 0.5, frame 29 gives x -1 and alpha about 0.03, and the next
					// call hides it.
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
	 * Forwarding the alpha to each part makes dimming fade the whole marker rather than this
	 * entity alone.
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
