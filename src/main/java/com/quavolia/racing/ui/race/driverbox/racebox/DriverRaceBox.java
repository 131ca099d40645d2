/*
 * Renders a side view around one followed driver: a scrolling road strip, shaded blocking-zone
 * bands, and a circle for each driver nearby on track. The followed driver stays at the horizontal
 * centre. Other drivers are placed by how far their lap position differs from the followed
 * driver's, scaled so that a difference of LAP_POS_GAP spans half the width, and are hidden beyond
 * that. eachFrame scrolls the road by the followed driver's speed and repositions every circle;
 * the constructor calls it once, so the first drawn frame is already laid out.
 */
package com.quavolia.racing.ui.race.driverbox.racebox;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.ui.race.DriverCircle;
import com.quavolia.racing.ui.race.DriverCircle2;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DriverRaceBox extends Entity {

	/**
	 * Rectangle with BLOCKING and ZONE labels near its top and bottom edges.
	 */
	class BlockingRectangle extends Rectangle {
		public BlockingRectangle(float pX, float pY, float pWidth,
				float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);

			CenteredText text = new CenteredText(pWidth / 2, 5, GameManager
					.getFont(Fonts.TABLE_FONT), "BLOCKING",
							pVertexBufferObjectManager);
			text.setScale(0.45f);
			attachChild(text);

			text = new CenteredText(pWidth / 2, pHeight - 10, GameManager
					.getFont(Fonts.TABLE_FONT), "ZONE",
							pVertexBufferObjectManager);
			text.setScale(0.6f);

			attachChild(text);

		}
	}

	class Road extends Sprite {
		/**
		 * Texture coordinate scale: 1 when getHQ is true, otherwise 4, and every texture offset
		 * below is divided by it. It reads the outer mRM, which must already be set when a Road is
		 * built.
		 */
		int factor = mRM.getGameModel().getGameActivity().getHQ() ? 1 : 4;
		
		public Road(float pX, float pY, ITextureRegion pTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTextureRegion.getWidth(),
					pTextureRegion.getHeight(), pTextureRegion,
							pVertexBufferObjectManager);

			// Shows a WIDTH-wide slice of the texture, starting one 1024/factor period in,
			// stretched across the sprite's full WIDTH by HEIGHT.
			getTextureRegion().setTextureWidth(WIDTH / factor);
			getTextureRegion().setTextureHeight(256 / factor);

			getTextureRegion().setTextureX(
					getTextureRegion().getTextureX() + 1024 / factor);

			setWidth(WIDTH);
			setHeight(HEIGHT);
		}

		public void eachFrame() {

			// Scrolls by moving the texture window left by four units per unit of speed, times the
			// race speed multiplier. onUpdateTextureCoordinates then pushes the new coordinates to
			// the vertex buffer.
			getTextureRegion().setTextureX(
					getTextureRegion().getTextureX()
							- 4
							* mRaceDriver.getSpeed()
							* mRM.getSpeedMultipler());

			onUpdateTextureCoordinates();

			// Once the window reaches x 0 it is shifted back by one 1024/factor period, keeping
			// the offset positive; with factor 4, an X of -2 becomes 254.
			if (getTextureRegion().getTextureX() <= 0) {
				getTextureRegion().setTextureX(
						getTextureRegion().getTextureX() + 1024 / factor);
			}
		}
	}

	/**
	 * Vertical inset of the blocking bands from the road's top and bottom edges.
	 */
	private static final float BLOCK_MARGIN = 50;
	private static int WIDTH = 680;
	private static int HEIGHT = 200;
	private static int DETAIL_Y = 100;
	/**
	 * Lap-position distance that maps to half the box width; drivers at or beyond it are hidden.
	 */
	private static int LAP_POS_GAP = 30;

	private RaceModel mRM;
	private Road mRoad;
	private BlockingRectangle mBlockingRectangleBack;
	private BlockingRectangle mBlockingRectangleFront;
	private RaceDriver mRaceDriver;
	private DriverCircle2[] mRaceDriverEntities;

	public DriverRaceBox(RaceModel RM, RaceDriver RD) {
		mRaceDriver = RD;
		mRM = RM;

		VertexBufferObjectManager VBO = mRM.getGameModel().getGameActivity()
				.getVertexBufferObjectManager();

		// eachFrame rewrites this region's coordinates, hence a deepCopy rather than the region
		// shared through GameManager.
		mRoad = new Road(0, 0, GameManager.getTexture(GameManager.ROAD).deepCopy(), VBO);

		attachChild(mRoad);

		Race race = mRaceDriver.getRace();

		// Band to the right of centre, running from blockStart to blockEnd on the same
		// lap-position scale as the driver circles.
		mBlockingRectangleBack = new BlockingRectangle(WIDTH / 2
				+ race.getBlockStart() / LAP_POS_GAP * (WIDTH/2), BLOCK_MARGIN,
				(race.getBlockEnd() - race.getBlockStart())
				/ LAP_POS_GAP * (WIDTH/2), HEIGHT - BLOCK_MARGIN * 2, VBO);

		mBlockingRectangleBack.setColor(0, 0, 0);
		mBlockingRectangleBack.setAlpha(0.2f);
		attachChild(mBlockingRectangleBack);

		// Mirror of the back band on the left: the same start distance is subtracted, and the
		// negative width makes it extend further left.
		mBlockingRectangleFront = new BlockingRectangle(WIDTH / 2 - race.getBlockStart() / LAP_POS_GAP * (WIDTH/2), BLOCK_MARGIN,
				-(race.getBlockEnd() - race.getBlockStart())
				/ LAP_POS_GAP * (WIDTH/2), HEIGHT - BLOCK_MARGIN * 2, VBO);

		mBlockingRectangleFront.setColor(0, 0, 0);
		mBlockingRectangleFront.setAlpha(0.2f);
		attachChild(mBlockingRectangleFront);

		// One circle per race driver, matched by index to RM.getRaceDrivers(); eachFrame relies on
		// that array keeping its length and order.
		mRaceDriverEntities = new DriverCircle2[RM.getRaceDrivers().length];

		for (int i = mRaceDriverEntities.length - 1; i >= 0; i--) {
			mRaceDriverEntities[i] = new DriverCircle2(RM.getGameModel(),
					DriverCircle.DRIVER_BOX, VBO);
			mRaceDriverEntities[i].setVisible(false);
			attachChild(mRaceDriverEntities[i]);
		}

		eachFrame();
	}

	public void eachFrame() {
		mRoad.eachFrame();

		for (int i = mRaceDriverEntities.length - 1; i >= 0; i--) {
			DriverCircle2 circle = mRaceDriverEntities[i];
			final RaceDriver raceDriver = mRM.getRaceDrivers()[i];

			// The followed driver is always drawn at the centre, with its y offset by getBoxYInt.
			if (raceDriver.equals(mRaceDriver)) {
				circle.setDriver(raceDriver.getDriver(), raceDriver
						.getDriver().getTeam(), raceDriver.isRetired());
				circle.setPosition(
						WIDTH / 2,
						DETAIL_Y + raceDriver.getBoxYInt());
				circle.eachFrame(raceDriver);
				if (!circle.isVisible()) {
					circle.setVisible(true);
				}
			} else {

				// The visible window is strictly under LAP_POS_GAP in either direction. The offset
				// is the difference divided by LAP_POS_GAP, times half the width, so lower lap
				// positions land right of centre and higher ones left.
				if (Math.abs(mRaceDriver.getLapPos() - raceDriver.getLapPos()) < LAP_POS_GAP) {
					circle.setDriver(raceDriver.getDriver(), raceDriver
							.getDriver().getTeam(), raceDriver.isRetired());

					circle.setPosition(
							WIDTH / 2 + (mRaceDriver.getLapPos() - raceDriver.getLapPos())
							/ LAP_POS_GAP * (WIDTH/2), 
							DETAIL_Y + raceDriver.getBoxYInt());
					circle.eachFrame(raceDriver);

					if (!circle.isVisible()) {
						circle.setVisible(true);
					}

				} else if (circle.isVisible()) {
					circle.setVisible(false);
				}

			}

		}
	}
}
