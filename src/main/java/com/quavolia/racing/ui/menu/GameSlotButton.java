/*
 * Shows one save-slot card. refresh reads the game saved under the slot number's file name. It
 * then either shows that game's team, points, season and race on a panel tinted in the team
 * colour, or shows a start prompt with the reason loading failed. The loaded model is kept for
 * getGameModel, which lets callers choose between loading a game and starting one. The delete
 * circle calls onDelete, an empty hook for the owner to override, and it is a touch area only
 * while register(true) is in effect.
 */
package com.quavolia.racing.ui.menu;

import android.util.Log;

import com.quavolia.common.CenteredAnimatedSprite;
import com.quavolia.common.CenteredSprite;
import com.quavolia.common.CenteredText;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class GameSlotButton extends CenteredAnimatedSprite {

	private int mSlot;
	private GameModel mGameModel;
	private GameActivity mGA;
	private MenuScene mS;
	private CenteredText mTitle;
	private CenteredText mTeam;
	private CenteredText mPoints;
	private CenteredText mSeason;
	private CenteredText mRace;
	private Text mTapToStart;
	private CenteredSprite mDeleteBack;
	private Rectangle mBack;
	private CenteredSprite mDelete;
	private CenteredText mEmpty;
	

	public GameSlotButton(GameActivity ga, MenuScene s,
			int slot, VertexBufferObjectManager v) {
		super(0, 0, GameManager.getTiledTexture(GameManager.GAME_BUTTON), v);
		
		// The height of -290 makes the panel extend upward from 16 above the card's bottom edge,
		// with a margin of 16 on each side.
		mBack = new Rectangle(16, this.getHeight() - 16, this.getWidth() - 32, -290, v);
		mBack.setAlpha(0.5f);
		attachChild(mBack);
		
		mGA = ga;
		mS = s;
		mSlot = slot;
		
		mTitle = new CenteredText(getWidth() / 2, 50,
				GameManager.getFont(Fonts.WHITE40_BOLD), "Game Slot " + slot, v);
		attachChild(mTitle);

		// The blank strings of spaces reserve buffer room, since setText in refresh can show no
		// more characters than the initial string had.
		mTeam = new CenteredText(getWidth() / 2, 150,
				GameManager.getFont(Fonts.WHITE60_BOLD), "                  " , v);
		mTeam.setColor(0, 0, 0);
		attachChild(mTeam);
		
		mPoints = new CenteredText(getWidth() / 2, 210,
				GameManager.getFont(Fonts.WHITE40_BOLD), "                  " , v);
		mPoints.setColor(0, 0, 0);
		attachChild(mPoints);
		
		mSeason = new CenteredText(getWidth() / 2, 290,
				GameManager.getFont(Fonts.WHITE40_BOLD), "                  ", v);
		mSeason.setColor(0, 0, 0);
		attachChild(mSeason);
		
		mRace = new CenteredText(getWidth() / 2, 340,
				GameManager.getFont(Fonts.WHITE40_BOLD), "                  ", v);
		mRace.setColor(0, 0, 0);
		attachChild(mRace);
		
		mDeleteBack = new CenteredSprite(getWidth() / 2, 450, GameManager.getTexture(GameManager.CIRCLE), v) {

			// Only the release counts, and it returns true so the scene treats the touch as
			// handled.
			@Override
			public boolean onAreaTouched(TouchEvent e, float touchX, float touchY) {
				boolean result = false;
				if(e.isActionUp()) {
					result = true;
					onDelete(GameSlotButton.this);
				}
				return result;
			}
		};
		mDeleteBack.setScale(0.6f);
		// The circle itself stays hidden, and the icon drawn at the same spot is what the user
		// sees.
		mDeleteBack.setVisible(false);
		attachChild(mDeleteBack);
		
		mDelete = new CenteredSprite(getWidth() / 2, 450, GameManager.getTexture(GameManager.DELETE), v);
		mDelete.setScale(0.6f);
		attachChild(mDelete);
		
		mEmpty = new CenteredText(getWidth() / 2, 150,
				GameManager.getFont(Fonts.WHITE40_BOLD), "EMPTY", v);
		attachChild(mEmpty);

		
		// The long blank string reserves room for the multi-line prompt text set in refresh.
		mTapToStart = new Text(getWidth() / 2, 150, GameManager.getFont(Fonts.WHITE40_BOLD), "                                                                                  ", new TextOptions(HorizontalAlign.CENTER), v);
		mTapToStart.setScale(0.75f);
		attachChild(mTapToStart);
		
		refresh();
	}
	
	public void onDelete(GameSlotButton g) {
	}

	public void register(boolean b) {
		if (b)
			mS.registerTouchArea(mDeleteBack);
		else
			mS.unregisterTouchArea(mDeleteBack);
	}

	public void refresh() {
		GameModel gameModel = null;
		boolean incompatible = false;
		boolean error = false;
		// The slot number as a string is the file name. The delete action in GameSlotTab removes
		// the file under that same name.
		try (FileInputStream fin = mGA.openFileInput(String.valueOf(mSlot))) {
			ObjectInputStream input = new ObjectInputStream(fin);
			gameModel = (GameModel) input.readObject();
			input.close();
			fin.close();
		} catch (Exception e) {
			if (e.getMessage() != null) {
				if (!e.getMessage().contains("No such file"))
					incompatible = true;
			}
			else
				error = true;
			Log.w("ERROR FINDING GAME", "" + e.getMessage());

		}
		if (gameModel == null) {
			mDelete.setVisible(false);
			mEmpty.setVisible(true);
			mTapToStart.setText("Tap to start a new game\n\n" +
					(incompatible ? "Sorry, your previous\ngame is now\nincompatible with v0.384 (12th March 2016)" : (error ? "Sorry, your previous\ngame is corrupt" : "")));
			// The text is left-anchored, so after its content changes its x is reset to half the
			// card width minus half the text width, which centres it.
			mTapToStart.setPosition(getWidth() / 2 - mTapToStart.getWidth() / 2, mTapToStart.getY());
			mTapToStart.setVisible(true);
			mBack.setVisible(false);
			mTeam.setVisible(false);
			mPoints.setVisible(false);			
			mSeason.setVisible(false);
			mRace.setVisible(false);
		} else {
			mDelete.setVisible(true);
			mEmpty.setVisible(false);
			mTapToStart.setVisible(false);
			mBack.setVisible(true);
			mBack.setColor(gameModel.getUserTeam().getColor());
			// Alpha is applied again after the team colour so the panel stays half transparent.
			mBack.setAlpha(0.5f);
			mTitle.setColor(1, 1, 1);
			mTeam.setText(gameModel.getUserTeam().getName());
			mTeam.setColor(1, 1, 1);
			mPoints.setText("Points: " + gameModel.getUserTeam().getPoints() + " (" + RacingUtils.getPosText(gameModel.getUserTeam().getPosition()) + ")");
			mPoints.setColor(1, 1, 1);
			mSeason.setText("Season: " + gameModel.getSeason());
			mSeason.setColor(1, 1, 1);
			// The race index is zero-based, so index 0 of 10 races shows "1/10".
			mRace.setText("Race: " + (gameModel.getRaceIndex() + 1) + "/" + gameModel.getRaces().length);
			mRace.setColor(1, 1, 1);
		}
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// This is null when loading failed, and callers read null as an empty slot.
		mGameModel = gameModel;
	}
	
	public GameModel getGameModel() {
		return mGameModel;
	}
	
	public int getSlot() {
		return mSlot;
	}

	public CenteredSprite getDeleteButton() {
		return mDelete;
	}

}
