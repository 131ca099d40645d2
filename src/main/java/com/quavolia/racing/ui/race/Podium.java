package com.quavolia.racing.ui.race;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Three podium steps, second, first and third from left to right, each with its position, the
 * driver's circle and name. The drivers are read from the race each time it is made visible.
 */
public class Podium extends Entity {

	private static final int STEP_WIDTH = 300;

	private RaceModel mRM;
	private DriverCircle[] mCircles = new DriverCircle[3];
	private CenteredText[] mNames = new CenteredText[3];

	public Podium(RaceScene rs, RaceModel rm) {
		mRM = rm;

		VertexBufferObjectManager vbom = mRM.getGameModel().getGameActivity().getVertexBufferObjectManager();

		Rectangle back = new Rectangle(-20, -150, 3 * STEP_WIDTH + 30, 470, vbom);
		back.setColor(0.23529412f, 0.23529412f, 0.23529412f);
		attachChild(back);

		for (int place = 0; place < 3; place++) {
			// Place 0 (first) takes the middle step, place 1 the left and place 2 the right.
			float x = (place == 0 ? 1 : place == 1 ? 0 : 2) * STEP_WIDTH;
			float stepHeight = 200 - place * 50;

			Rectangle step = new Rectangle(x, 300 - stepHeight, STEP_WIDTH - 10, stepHeight, vbom);
			step.setColor(0.39215687f, 0.39215687f, 0.39215687f);
			attachChild(step);

			attachChild(new CenteredText(x + STEP_WIDTH / 2 - 5, 300 - stepHeight + 50, GameManager.getFont(Fonts.WHITE60_BOLD), String.valueOf(place + 1), vbom));

			mCircles[place] = new DriverCircle(mRM.getGameModel(), DriverCircle.LEADERBOARD, vbom);
			mCircles[place].setPosition(x + STEP_WIDTH / 2 - 5, 300 - stepHeight - 110);
			mCircles[place].setScale(1.5f);
			attachChild(mCircles[place]);

			// The spaces reserve the name's glyph capacity.
			mNames[place] = new CenteredText(x + STEP_WIDTH / 2 - 5, 300 - stepHeight - 40, GameManager.getFont(Fonts.WHITE40_BOLD), "                              ", vbom);
			attachChild(mNames[place]);
		}
	}

	/**
	 * Showing it fills the steps with the drivers now in positions 1 to 3.
	 */
	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		if (pVisible) {
			for (RaceDriver rd : mRM.getRaceDrivers()) {
				int place = rd.getPosition() - 1;
				if (place >= 0 && place < 3) {
					mCircles[place].setDriver(rd.getDriver(), rd.isRetired());
					mNames[place].setText(rd.getDriver().getName());
					// Names wider than the step are scaled down to fit, as DriverOverview does.
					mNames[place].setScale(Math.min(1f, (STEP_WIDTH - 20) / mNames[place].getWidth()));
				}
			}
		}
	}
}
