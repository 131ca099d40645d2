/*
 * Builds one driver's info card: a name button with a flag, a stat button each for points, morale,
 * age and ability, a traits button, a championship-star row, and a large driver circle. The
 * constructor lays out the empty widgets once, and setDriver fills them for a given driver and can
 * be called again to switch drivers. The type fixed at construction decides which widgets are
 * visible and whether touches open popups on the HomeScene. Morale data is fetched once in the
 * constructor, and setDriver looks up the driver's entry in it.
 */
package com.quavolia.racing.ui.home.overview;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.race.DriverCircle;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.DriverNeo;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.RacingUtils;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Type GAME shows points, position and morale with popups. MENU hides these and shows the driver
 * circle instead.
 */
public class DriverOverview extends Entity {

	private LabelButton mName;
	private StatButton mMorale;
	private StatButton mPoints;
	private StatButton mAge;
	private StatButton mAbility;
	private CenteredText mPosition;
	private DriverCircle mDriverEntity;
	private VertexBufferObjectManager vertexBufferManager;
	private Sprite[] mStars;
	private int mType;
	private Sprite mFlag;
	private GameActivity mGA;
	private TraitsButton mTraits;
	private Scene homeScene;
	private Vector<DriverNeo> mNeos;

	/**
	 * The cast needs the scene passed to the constructor to be a HomeScene. Only type GAME shows
	 * popups, so a type MENU overview in the menu never reaches it.
	 */
	public HomeScene getHomeScene()  { return (HomeScene)homeScene; }
	public int getHomeSceneMode()    { return getHomeScene().getMode();     }
	
	
	public DriverOverview(int type, GameActivity ga, Scene scene) {
		//Set members
		mType = type;
		vertexBufferManager = ga.getVertexBufferObjectManager();
		mGA = ga;		
		homeScene = scene;

		// Grab morale data
		if (mType == TeamOverview.GAME)
		{
			// mNeos is loaded only for type GAME. Every morale lookup below checks mType first,
			// because it stays null for type MENU.
			mNeos = RacingUtils.getDriverNeos(mGA.getGameModel(), false);
		}
			
		// The stat buttons are built at 0.9 scale, and the same factor places the position text at
		// (points.x + 90, points.y + 148.5) under the points box.
		final float scale = 0.9f;
		
		// NAME
		mName = new LabelButton("                   ", 0, 30, 580, 100, vertexBufferManager, 1.0f, 50, 0);
		attachChild(mName);
		
		// POINTS
		mPoints = new StatButton("POINTS", "          ", 0, 150, vertexBufferManager, scale, 0, -20);
		mPoints.getStatText().setScale(1.25f);
		attachChild(mPoints);
		mPoints.setVisible(mType == TeamOverview.GAME);
		
		// POSITION
		mPosition = new CenteredText(
				mPoints.getX()+100*scale,
				mPoints.getY()+165*scale,
				GameManager.getFont(Fonts.WHITE40_BOLD),
				"        ",
				vertexBufferManager);
		attachChild(mPosition);
		mPosition.setVisible(mType == TeamOverview.GAME);

		// MORALE
		mMorale = new StatButton("MORALE", "          ", 200, 150, vertexBufferManager, scale)
		{
			@Override
			public void onTouch()
			{
				if (mType == TeamOverview.GAME)
				{
					DriverNeo driverNeo = RacingUtils.getDriverNeo(mNeos, mDriverEntity.getDriver());
					
					switch (driverNeo.getMorale())
					{
					    case -1:
					    	getHomeScene().showPopup(PopUp.SAD);
					        break;
					    case 0:
					    	getHomeScene().showPopup(PopUp.CONTENT);
					    	break;
					    case 1:
					    	getHomeScene().showPopup(PopUp.HAPPY);
					    	break;
					}
				}
			}
		};
		attachChild(mMorale);
		// The touch area is registered for every type. The mType check in onTouch is what keeps
		// type MENU silent.
		scene.registerTouchArea(mMorale.getSprite());
		mMorale.setVisible(mType == TeamOverview.GAME);
		
		// AGE
		mAge = new StatButton("AGE", "          ", 400, 150, vertexBufferManager, scale)
		{
			@Override
			public void onTouch()
			{
				if (mType == TeamOverview.GAME)
					getHomeScene().showPopup(PopUp.AGE);
			}
		};
		scene.registerTouchArea(mAge.getSprite());
		attachChild(mAge);
		
		// ABILITY
		mAbility = new StatButton("ABILITY", "          ", 0, 350, vertexBufferManager, scale)
		{
			@Override
			public void onTouch()
			{
				if (mType == TeamOverview.GAME)
					getHomeScene().showPopup(PopUp.ABILITY);
			}
		};
		scene.registerTouchArea(mAbility.getSprite());
		attachChild(mAbility);

		// TRAITS
		mTraits = new TraitsButton("TRAITS", "", 200, 350, vertexBufferManager, scale);
		attachChild(mTraits);

		// DRIVER ENTITY
		mDriverEntity = new DriverCircle(null, DriverCircle.STATIC, vertexBufferManager);
		mDriverEntity.setPosition(210, 250);
		mDriverEntity.setScale(2.0f);
		mDriverEntity.setVisible(mType == TeamOverview.MENU);
		attachChild(mDriverEntity);
		
		
		// Make 20 (max) stars in case they have had 20 championships
		mStars = new Sprite[20];
		for (int i = 0; i < mStars.length; ++i)
		{
			// The stars sit 16 pixels apart from x 10 on the name row. All of them start visible
			// until setDriver runs.
			mStars[i] = new Sprite(i*16+10, 30, GameManager.getTexture(GameManager.STAR), ga.getVertexBufferObjectManager());
			mStars[i].setWidth(16);
			mStars[i].setHeight(16);
			attachChild(mStars[i]);
		}
	}

	
	
	public void setDriver(Driver d) {
		// Resetting the scale to 1 first means a shrink applied for an earlier, longer name
		// doesn't carry over. A name measuring 350 is scaled by 280/350 = 0.8.
		mName.setLabel(d.getName(),1.0f);
		float currentWidth = mName.getLabelText().getWidth();
		if(currentWidth>280) {
			final float fraction = 280f/currentWidth;
			mName.getLabelText().setScale(fraction);
		}
		
		// The old flag is detached before the new one is made, so repeated calls don't stack
		// flags.
		if(mFlag!=null) {
			detachChild(mFlag);
		}
		mFlag = new Sprite(10, 54, GameManager.getTexture(d.getNation().getTexture()), vertexBufferManager);
		mFlag.setWidth(100);
		mFlag.setHeight(50);
		attachChild(mFlag);
		
		
		mPosition.setText(RacingUtils.getPosText(d.getPosition()));
		mPoints.setStat(""+d.getPoints());
		mAbility.setStat(""+d.getAbility());
		mTraits.setDriver(d);
		
		
		mAge.setStat(""+d.getAge());
		// Both colours are set explicitly because the same text is reused across drivers.
		if(d.getDriverAgeModel().isRetiringNextSeason()) {
			mAge.getStatText().setColor(1, 0, 0);
		} else {
			mAge.getStatText().setColor(1, 1, 1);
		}
		
		mDriverEntity.setDriver(d,false);
		
		for(int i = 0; i<mStars.length; i++) {
			// A driver with 3 championships shows stars 0, 1 and 2. Counts above 20 still show
			// only 20.
			mStars[i].setVisible(d.getTotalChampionships()>i);
		}
		
		// MORALE
		if (mType == TeamOverview.GAME)
		{
			DriverNeo driverNeo = RacingUtils.getDriverNeo(mNeos, d);
			
			int tex = 0;
			
			// A morale value outside -1 to 1 leaves tex at 0 and passes that to setSprite.
			switch (driverNeo.getMorale())
			{
			    case -1:
			    	tex = GameManager.SAD;
			        break;
			    case 0:
			    	tex = GameManager.CONTENT;
			    	break;
			    case 1:
			    	tex = GameManager.HAPPY;
			    	break;
			}
	
			mMorale.setSprite(tex, .5f);
		}


	}
}
