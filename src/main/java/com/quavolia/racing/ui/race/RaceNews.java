package com.quavolia.racing.ui.race;

import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The newest race news, newest on top, one line each: the lap, a chip in the driver's team colour
 * and the text, e.g. "L12 | HAM SPUN". Older items drop off the bottom.
 */
public class RaceNews extends Entity {

	private static final int LINE_HEIGHT = 27;

	private RaceDriver[] mDrivers;
	private Text[] mLapTexts;
	private Rectangle[] mChips;
	private Text[] mNewsTexts;

	public RaceNews(RaceScene rs, RaceModel rm, int lines) {
		VertexBufferObjectManager vbom = rm.getGameModel().getGameActivity().getVertexBufferObjectManager();

		mDrivers = new RaceDriver[lines];
		mLapTexts = new Text[lines];
		mChips = new Rectangle[lines];
		mNewsTexts = new Text[lines];
		for (int i = 0; i < lines; i++) {
			// The spaces reserve each Text's glyph capacity.
			mLapTexts[i] = new Text(0, i * LINE_HEIGHT, GameManager.getFont(Fonts.NEWS), "     ", vbom);
			mLapTexts[i].setColor(0.7f, 0.7f, 0.7f);
			attachChild(mLapTexts[i]);

			mChips[i] = new Rectangle(70, i * LINE_HEIGHT + 4, 8, LINE_HEIGHT - 8, vbom);
			mChips[i].setVisible(false);
			attachChild(mChips[i]);

			mNewsTexts[i] = new Text(90, i * LINE_HEIGHT, GameManager.getFont(Fonts.NEWS), "                    ", vbom);
			attachChild(mNewsTexts[i]);
		}
	}

	public void addNews(int lap, RaceDriver rd, String text) {
		// Every line takes the one above it, then the new item goes on the top line.
		for (int i = mDrivers.length - 1; i > 0; i--) {
			mDrivers[i] = mDrivers[i - 1];
			mLapTexts[i].setText(mLapTexts[i - 1].getText());
			mNewsTexts[i].setText(mNewsTexts[i - 1].getText());
		}
		mDrivers[0] = rd;
		mLapTexts[0].setText("L" + lap);
		mNewsTexts[0].setText(text);

		for (int i = 0; i < mDrivers.length; i++) {
			if (mDrivers[i] != null) {
				mChips[i].setColor(mDrivers[i].getDriver().getTeam().getColor());
				mChips[i].setVisible(true);
			}
		}
	}
}
