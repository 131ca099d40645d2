/*
 * Builds one driver's panel on the race screen. It is a grey frame holding the driver's position,
 * name and tyre condition, a turning tyre icon, a scrolling message ticker, a DriverRaceBox, and
 * the tabbed controls for driver orders and pit stops. eachFrame pulls fresh values from the
 * RaceDriver and forwards the tick to the race box, the ticker and the pit stop panel's refresh.
 * It also consumes any pending driver message. The constructor runs eachFrame once, so the texts
 * hold real values before the first draw.
 */
package com.quavolia.racing.ui.race.driverbox;

import com.quavolia.common.CenteredSprite;
import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.ui.race.driverbox.controls.DriverBoxControls;
import com.quavolia.racing.ui.race.driverbox.controls.PitStopControls;
import com.quavolia.racing.ui.race.driverbox.racebox.DriverRaceBox;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DriverBox extends Entity
{
	public static int WIDTH = 680;
	public static int HEIGHT = 450;
	public static final int BORDER = 10;
	
	private Rectangle mBack;
	private RaceScene mScene;
	private RaceModel mRM;
	private RaceDriver mRaceDriver;
	private DriverRaceBox mDRB;
	private DriverBoxControls mDriverBoxControls;
	
	private Text mPosText;
	private Text mDriverNameText;
	private RightAlignedText mTyreConditionText;
	private CenteredSprite mTyre;
	private Text mNumText;
	private MarqueeText mTicker;
	
	
	public DriverBox(RaceScene s, RaceModel rm, Driver d)
	{
		mRM = rm;
		mScene = s;
		mRaceDriver = mRM.getRaceDriver(d);
		
		VertexBufferObjectManager v = rm.getGameModel().getGameActivity().getVertexBufferObjectManager();
		// The backing rectangle overhangs the content by BORDER on every side, so with the default
		// sizes it spans 700 by 470, starting at (-10, -10).
		mBack = new Rectangle(-BORDER, -BORDER, WIDTH+BORDER*2, HEIGHT+BORDER*2, v);
		mBack.setColor(100f/255f, 100f/255f, 100f/255f);
		attachChild(mBack);
		
		mDriverBoxControls = new DriverBoxControls(getRaceScene(), this);
		mDriverBoxControls.setPosition(0, 260);
		
		mDRB = new DriverRaceBox(rm, mRaceDriver);
		mDRB.setPosition(0, 50);
		
		// In AndEngine the length of the initial string sets how many characters this Text can
		// hold later, so the blank placeholder reserves room for the label.
		mPosText = new Text(0, -4, GameManager.getFont(Fonts.WHITE40_BOLD), "             ", v);
		mPosText.setText("P"+mRaceDriver.getPosition());

		mDriverNameText = new Text(100, -4, GameManager.getFont(Fonts.WHITE40_BOLD), "             ", v);

		mDriverNameText.setText(d.getName());
		
		mTyreConditionText = new RightAlignedText(WIDTH, -4, GameManager.getFont(Fonts.WHITE40_BOLD), "             ", v);
		mTyreConditionText.setText("        ");
		
		mTyre = new CenteredSprite(WIDTH-130, 20, GameManager.getTexture(GameManager.TYRES), v);
		mTyre.setScale(0.8f);
		attachChild(mTyre);
		
		mTicker = new MarqueeText(0, 38, GameManager.getFont(Fonts.TABLE_FONT), v);
	
		
		attachChild(mDRB);
		attachChild(mPosText);
		attachChild(mDriverNameText);
		attachChild(mTyreConditionText);
		attachChild(mDriverBoxControls);
		attachChild(mTicker);
		
		
		eachFrame();
	}
	
	
	public void eachFrame()
	{
		mDRB.eachFrame();
		mPosText.setText("P"+mRaceDriver.getPosition());
		
		float condition = mRaceDriver.getTyres().getCondition();
		
		mTyreConditionText.setText(Math.round(condition)+"%");
		mDriverBoxControls.getPitStopControls().refresh();
		
		
		// The tyre turns faster the better its condition. The turn per frame is condition/100 × 10
		// degrees, so 75% gives 7.5 degrees and a tyre at 0% stops turning.
		final float changeFactor = 100f/10f;
		final float factor = condition/100 * changeFactor;
		
		if(mTyre != null)
		{
			mTyre.setRotation(mTyre.getRotation() - factor);
		}
		
		// Below 50% the label fades from white toward red: at 25% the colour is (1, 0.5, 0.5) and
		// at 0% it is pure red. The else branch resets to white only when green was lowered, so
		// the colour isn't set again on every frame.
		if(condition < 50)
		{
			mTyreConditionText.setColor(1, condition/50f, condition/50f);
		}
		else if(mTyreConditionText.getGreen() != 1)
		{
			mTyreConditionText.setColor(1,1,1);
		}
		
		
		String message = mRaceDriver.getMessage();
		if(message != null)
		{
			mTicker.setText(message);
			// Clearing the message after handing it to the ticker makes each message start the
			// scroll once, instead of restarting it every frame.
			mRaceDriver.setMessage(null);
		}
		
		mTicker.eachFrame();
	}
	
	
	public RaceModel getRaceModel()
	{
		return mRM;
	}
	
	public RaceScene getRaceScene()
	{
		return mScene;
	}
	
	public RaceDriver getRaceDriver()
	{
		return mRaceDriver;
	}
	
	public PitStopControls getPitstopControls()
	{
		return mDriverBoxControls.getPitStopControls();
	}
}
