/*
 * Sets up the home screen scene. Unless an upgrade or downgrade is pending, it first runs driver
 * negotiation in the model and sends pre-race emails. It then builds four tabs, the bottom menu,
 * an in-scene popup and an autosave banner. One tab is current at a time: setCurrentTab
 * unregisters the old tab and parks it at x 4000. setMode passes the mode to the overview tab and
 * refreshes the menu and both negotiation panels. showPopup shows an Android dialog on the UI
 * thread.
 */
package com.quavolia.racing.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.home.email.EmailTab;
import com.quavolia.racing.ui.home.overview.OverviewTab;
import com.quavolia.racing.ui.home.stats.DriversChampionship;
import com.quavolia.racing.ui.home.stats.StandingsTab;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.RacingUtils;
import com.quavolia.racing.util.SceneEnum;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HomeScene extends Scene
{
	/**
	 * Mode codes passed to OverviewTab.setMode; the upgrade box in HomeMenu sets UPGRADE or
	 * DOWNGRADE.
	 */
	public final static int UPGRADE = 0;
	public final static int DOWNGRADE = 1;
	public final static int NORMAL = 2;

	
	private GameActivity mGA;
	private GameModel mGM;
	
	private NegotiationsTab mNegotiationsTab;
	
	private int mMode;

	private Sprite mBack;
	
	private Tab mCurrentTab;
	private Tab[] mTabs;
	
	private HomeMenu mMenu;
	
	private PopUpOld mPopUp;
	
	private DriversChampionship mDC;
	
	public HomeScene(final GameActivity ga)
	{
		super();
		
		mGA = ga;
		mGM = ga.getGameModel();

		if(!mGM.needsUpgrade() && !mGM.needsDowngrade())
		{
			mGM.tryNegotiatingDrivers(false);
			
			// Send any emails available.
			RacingUtils.sendPreRaceEmails(mGM);
		}
		
		VertexBufferObjectManager v = mGA.getVertexBufferObjectManager();
		
		setBackground(new Background(40/(float)255, 40/(float)255, 40/(float)255));
		
		// The background sprite is added only when getHQ is true; otherwise the plain grey
		// background shows.
		if(ga.getHQ())
		{
			mBack = new Sprite(0, 0, GameManager.getTexture(GameManager.BACKGROUND), v);
			attachChild(mBack);
		}
		
		// Created before the menu because HomeMenu's constructor calls isFinished on it.
		mNegotiationsTab = new NegotiationsTab(this, ga);
		
		mTabs = new Tab[4];
		mTabs[0] = new OverviewTab(this, ga);
		attachChild(mTabs[0]);
		mTabs[0].setVisible(false);
		mTabs[1] = mNegotiationsTab;
		attachChild(mTabs[1]);
		mTabs[1].setVisible(false);
		mTabs[2] = new EmailTab(this, ga);
		attachChild(mTabs[2]);
		mTabs[2].setVisible(false);
		mTabs[3] = new StandingsTab(this, ga);
		attachChild(mTabs[3]);
		mTabs[3].setVisible(false);
		// Parked off screen as setCurrentTab parks a tab it leaves, so hidden tabs' touch areas
		// stay out of reach; setCurrentTab brings tab 0 back.
		for(Tab t : mTabs)
			t.setPosition(4000, 0);
		
		// The menu must come after the tabs, since its constructor calls setCurrentTab and
		// refresh; y 880 places it under the tab area.
		mMenu = new HomeMenu(this, ga);
		mMenu.setPosition(0, 880);
		attachChild(mMenu);
		
		// Must follow the menu's creation, because setMode calls mMenu.refresh.
		setMode(NORMAL);
		
		mPopUp = new PopUpOld(mGA, this);
		
		attachChild(mPopUp);

		Autosave autosave = new Autosave(mGA);
		attachChild(autosave);
		
		autosave.setStarted(true);
	}

	public void setCurrentTab(int i, GameButton button)
	{
		// Selecting the button first deselects the others in its group. mCurrentTab is null only
		// on the first call, from HomeMenu's constructor.
		button.setSelected(true);
			
		if(mCurrentTab != null)
		{
			mCurrentTab.unRegisterTab();
			mCurrentTab.setVisible(false);
			mCurrentTab.setPosition(4000, 0);
		}
		
		// The old tab is unregistered before the new one registers, so only the current tab's
		// touch areas stay live; for example, i = 2 shows the EmailTab.
		mCurrentTab = mTabs[i];
		mCurrentTab.setPosition(0,0);
		mCurrentTab.registerTab();
		mCurrentTab.setVisible(true);
	}
	
	public void startRace()
	{
		mGA.setScene(SceneEnum.QUALIFYING);
	}

	public HomeMenu getHomeMenu()
	{
		return mMenu;
	}
	
	public OverviewTab getOverviewTab()
	{
		return (OverviewTab)mTabs[0];
	}
	
	public int getMode()
	{
		return mMode;
	}
	
	public void setMode(int mode)
	{
		mMode = mode;
		
		getOverviewTab().setMode(mMode);
		mMenu.refresh();
		mNegotiationsTab.refresh();
	}
	
	/**
	 * Writes to the in-scene PopUpOld, and isPopUpVisible checks only that popup, not the dialogs
	 * from showPopup.
	 */
	public void setPopUp(String title, String body)
	{
		mPopUp.setPopUp(title, body);
	}
	
	public boolean isPopUpVisible()
	{
		return mPopUp.isVisible();
	}
	
	public NegotiationsTab getNegotiationsTab()
	{
		return mNegotiationsTab;
	}
	
	public void showPopup(PopUp popUp)
	{
		showPopup(popUp.title, popUp.body);
	}

	public void showPopup(final String title, final String body)
	{
		// dialogs must be shown on the UI thread
		mGA.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mGA);
				builder
				.setTitle(title)
				.setMessage(body)
				.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
	                // The Okay button only closes the dialog.
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                }
				})
				.show();
			}
		});
	}
}
