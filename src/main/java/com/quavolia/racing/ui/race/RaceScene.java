/*
 * Sets up the race screen. It loads the track texture, creates the RaceModel with this scene,
 * builds and positions the driver boxes, info box, leaderboard, race box, podium and popup, and
 * registers an update handler. Once setStarted(true) has been called, each frame advances the
 * model first and then lets every view read it. The public methods let the model and the panels
 * update info, news, weather, popups and the podium.
 */
package com.quavolia.racing.ui.race;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.racemodel.WeatherEnum;
import com.quavolia.racing.ui.home.PopUpOld;
import com.quavolia.racing.ui.race.driverbox.DriverBox;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.SceneEnum;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class RaceScene extends Scene
{
	private GameActivity mGA;
	private RaceModel mRM;
	private DriverBox mDriver1Box;
	private DriverBox mDriver2Box;
	private InfoBox mIB;
	private Leaderboard mLD;
	private RaceBox mRB;
	private WeatherEnum mCurrentWeather;
	private WeatherEnum mOldWeather;
	private PopUpOld mPopUp;
	private boolean mStarted;
	private Podium mPodium;
	private int mTopLaps;
	private SceneEnum mType;

	public RaceScene(GameActivity ga, SceneEnum type)
	{
		// The track texture must be loaded before RaceBox is built, because the RaceBox
		// constructor reads GameManager.RACE.
		BitmapTextureAtlas raceTextureAtlas = new BitmapTextureAtlas(ga.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The file number is the race index plus one, e.g. index 2 loads races/races/3.jpg, or
        // races/races/lq/3.jpg when not HQ.
        GameManager.createTexture(ga, raceTextureAtlas, "races/races/"+(ga.getHQ() ? "":"lq/")+(1+ga.getGameModel().getRaceIndex())+".jpg", GameManager.RACE, 0, 0);
		mStarted = false;
		mType = type;
		mGA = ga;
		mRM = new RaceModel(this, ga.getGameModel(), type);
		
		mDriver1Box = new DriverBox(this, mRM, mRM.getGameModel().getUserTeam().getDriver(0));
		mDriver2Box = new DriverBox(this, mRM, mRM.getGameModel().getUserTeam().getDriver(1));
		mDriver1Box.setPosition(1200, 40);
		mDriver2Box.setPosition(1200, 580);
		mIB = new InfoBox(this, mRM);
		// The info box sits 10 units above the second driver box's top edge.
		mIB.setPosition(770,mDriver2Box.getY()-10);
		mLD = new Leaderboard(this, mRM);
		mLD.setPosition(20,600);
		setBackground(new Background(48f/255, 48f/255, 48f/255));
		mRB = new RaceBox(this, mRM);
		mRB.setPosition(10, 10);
		mRB.setWeather(mRM.getCurrentWeather());
		mPodium = new Podium(this, mRM);
		mPodium.setPosition(450,500);
		mPodium.setVisible(false);
		// Attach order sets draw order. The track is drawn under the panels and the podium over
		// them.
		attachChild(mRB);
		attachChild(mIB);
		attachChild(mLD);
		attachChild(mDriver1Box);
		attachChild(mDriver2Box);
		attachChild(mPodium);
		// Hidden until setPopUp; attached last so it is drawn over the podium.
		mPopUp = new PopUpOld(mGA, this);
		attachChild(mPopUp);
		registerUpdateHandler(new IUpdateHandler()
		{

			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// Nothing advances until setStarted(true).
				if(isStarted())
				{
					eachFrame();
				}
			}});
	}

	protected void eachFrame()
	{
		// The model steps first so the views below draw this frame's state.
		mRM.eachFrame();
		mRB.eachFrame();
		mLD.eachFrame(false);
		mDriver1Box.eachFrame();
		mDriver2Box.eachFrame();
	}
	
	public boolean isStarted()
	{
		return mStarted;
	}

	public void setStarted(boolean started)
	{
		// Frame counters are cleared on both start and stop.
		for(RaceDriver d : mRM.getRaceDrivers()) d.resetTotalFrames();
		mStarted = started;
	}

	public void resetButton()
	{
		mIB.resetButton();
	}

	public void updateInfoBox(int laps)
	{
		// Stored so addNews can tag each entry with the lap count last passed here.
		mTopLaps = laps;
		mIB.refresh(laps);
	}
	public void setPodiumVisible()
	{
		mPodium.setVisible(true);
	}

	public void setPopUp(String title, String body)
	{
		mPopUp.setPopUp(title, body);
	}

	public boolean isPopUpVisible()
	{
		return mPopUp.isVisible();
	}

	public void addNews(RaceDriver rd, String comment)
	{
		mIB.addNews(mTopLaps, rd, comment);
	}

	public void showPopup(final PopUp popUp)
	{
		// Dialogs must be created on the Android UI thread, so the builder runs there instead of
		// on the calling thread.
		mGA.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				new AlertDialog.Builder(mGA)
				.setTitle(popUp.title)
				.setMessage(popUp.body)
				.setPositiveButton("Okay", new DialogInterface.OnClickListener()
				{
				    @Override
				    public void onClick(DialogInterface dialog, int which) {}
				})
				.show();
			}
		});
	}

	public void refreshWeather()
	{
		// mRM is null until the RaceModel constructor returns, so a call before that does nothing.
		if(mRM != null)
		{
			// mCurrentWeather starts null, so the first call always rebuilds the rain, even when
			// it matches what the constructor set.
			mOldWeather = mCurrentWeather;
			mCurrentWeather = mRM.getCurrentWeather();
			// The rain is rebuilt only on change, because a rebuild discards the drops already
			// falling.
			if(mOldWeather != mCurrentWeather) mRB.setWeather(mCurrentWeather);
			mIB.refreshWeather();
		}
	}

	public void startRace()
	{
		// Only refreshes the pitstop controls' alphas; frame updates are enabled separately by
		// setStarted.
		mDriver1Box.getPitstopControls().refreshAlphas();
		mDriver2Box.getPitstopControls().refreshAlphas();
	}

	public Leaderboard getLeaderboard()
	{
		return mLD;
	}
}
