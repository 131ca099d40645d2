/*
 * Forms the home scene's bottom bar. Four tab buttons switch HomeScene tabs 0 to 3 (overview,
 * negotiations, email, standings). There are also a next-race or next-season button, the
 * upgrade/downgrade box, the user team's name over a coloured copy, season and race labels, and a
 * red unread-email badge. Model checks gate the actions: a pending upgrade or downgrade, or
 * unfinished driver negotiations, raise popups in place of moving on. The constructor calls
 * setCurrentTab and refresh, so the scene's tab array and negotiations tab must already exist.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.common.CenteredSprite;
import com.quavolia.common.CenteredText;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.SceneEnum;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HomeMenu extends Entity
{
	private HomeScene mS;
	private GameActivity mGA;
	private GameModel mGM;
	
	private UpgradeBox mUpgrade;

	private GameButton[] mButtons;
	
	private GameButton mNextRaceButton;
	
	private Sprite mUnreadBack;
	private CenteredText mUnread;
	
	private Text mTeamName;
	private Text mTeamNameShadow;
	private Text mSeason;
	private Text mRace;
	
	private FlashingSprite mNegFlashingSprite;
	
	public HomeMenu(HomeScene homeScene, final GameActivity ga)
	{
		mS = homeScene;
		mGA = ga;
		mGM = ga.getGameModel();
		
		final VertexBufferObjectManager v = mGA.getGameModel().getGameActivity().getVertexBufferObjectManager();
		
		// Both handlers ignore touches while the scene's popup is visible or when the team has
		// nothing to change. Otherwise they point the overview tab at the user team, select tab 0
		// and switch the scene mode, which also refreshes this menu.
		mUpgrade = new UpgradeBox(550, 0, v)
		{
			@Override
			public void onUpgradeTouch()
			{
				if(!mS.isPopUpVisible())
				{
					if(mGM.getUserTeam().isUpgradeAvailable())
					{
						mS.getOverviewTab().setTeam(mGM.getUserTeam());
						mS.setCurrentTab(0, mButtons[0]);
						mS.setMode(HomeScene.UPGRADE);
					}
				}
			}
			@Override
			public void onDowngradeTouch()
			{
				if(!mS.isPopUpVisible())
				{
					if(mGM.getUserTeam().isDowngradeAvailable())
					{
						mS.getOverviewTab().setTeam(mGM.getUserTeam());
						mS.setCurrentTab(0, mButtons[0]);
						mS.setMode(HomeScene.DOWNGRADE);
					}
				}
			}
		};

		this.attachChild(mUpgrade);
		
		// The arrows' hidden circles are registered rather than the arrows, because only the
		// circles forward releases.
		homeScene.registerTouchArea(mUpgrade.getUpgradeButton().getTouchSprite());
		homeScene.registerTouchArea(mUpgrade.getDowngradeButton().getTouchSprite());
		
		mButtons = new GameButton[4];

		for(int i = 0; i < mButtons.length; i++)
		{
			TextureRegion tex = null;
			if(i == 0)
				tex = GameManager.getTexture(GameManager.HOME);
			else if (i == 1)
				tex = GameManager.getTexture(GameManager.NEG_BUTTON);
			else if (i == 2)
				tex = GameManager.getTexture(GameManager.EMAIL);
			else if (i == 3)
				tex = GameManager.getTexture(GameManager.STANDINGS);
			
			// Buttons sit 210 apart from x 810 and are drawn at half scale; the button index is
			// also the tab index. Only button 1 is blocked by the upgrade or downgrade popups, and
			// only while negotiations are unfinished.
			mButtons[i] = new GameButton(810 + i * 210, 0, tex, v, i)
			{
				@Override
				public void onUp()
				{
					if(getIndex() == 1 && !mS.getNegotiationsTab().isFinished())
					{
						if(mGM.needsUpgrade())
							mS.showPopup(PopUp.NEEDS_UPGRADE);
						else if (mGM.needsDowngrade())
							mS.showPopup(PopUp.NEEDS_DOWNGRADE);
						else
							mS.setCurrentTab(getIndex(), this);
					}
					else
						mS.setCurrentTab(getIndex(), this);
				}
			};
			
			mButtons[i].setScaleCenter(0, 0);
			mButtons[i].setScale(0.5f);
			
			attachChild(mButtons[i]);
			
			homeScene.registerTouchArea(mButtons[i]);
			
			if(i == 1)
			{
				// A green flashing overlay sized to the negotiations button; refresh hides it once
				// both drivers are finished.
				mNegFlashingSprite = new FlashingSprite(mButtons[i], GameManager.getTexture(GameManager.SQUARE), v);
				mNegFlashingSprite.setColor(0,1,0);
				mNegFlashingSprite.setStarted(true);
				mButtons[i].attachChild(mNegFlashingSprite);
			}
		}
		
		// All four buttons share this one list. The next-race button is left out, so its selection
		// never deselects a tab button.
		ArrayList<GameButton> buttons = new ArrayList<GameButton>();
		for(GameButton button : mButtons)
		{
			buttons.add(button);
		}
		
		for(GameButton button : mButtons)
		{
			button.setButtons(buttons);
		}
		
		// setButtons has just marked every button unselected, so this call shows the overview tab
		// and reselects button 0.
		mS.setCurrentTab(0, mButtons[0]);
		
		TextureRegion tex;
		if(mGM.isSeasonOver())
			tex = GameManager.getTexture(GameManager.NEXT_SEASON);
		else
			tex = GameManager.getTexture(GameManager.NEXT_RACE);
		
		// Its onUp ignores the index and calls nextRaceButtonPressed instead.
		mNextRaceButton = new GameButton(1710, 0, tex, v, 0)
		{
			@Override
			public void onUp()
			{
				nextRaceButtonPressed();
			}
		};
		
		mNextRaceButton.setScaleCenter(0, 0);
		mNextRaceButton.setScale(0.5f);
		
		attachChild(mNextRaceButton);
		
		homeScene.registerTouchArea(mNextRaceButton);
		
		Team userTeam = ga.getGameModel().getUserTeam();

		mTeamNameShadow = new Text(24, 14, GameManager.getFont(Fonts.WHITE60_BOLD), userTeam.getName().toUpperCase(), v);
		mTeamNameShadow.setColor(userTeam.getColor());
		attachChild(mTeamNameShadow);
		
		// The main name sits 4 units up and left of the team-coloured copy and is attached after
		// it, so the coloured text shows as a shadow.
		mTeamName = new Text(mTeamNameShadow.getX() - 4, mTeamNameShadow.getY() - 4, GameManager.getFont(Fonts.WHITE60_BOLD), userTeam.getName().toUpperCase(), v);
		attachChild(mTeamName);
		
		mSeason = new Text(mTeamName.getX(), mTeamName.getY() + 80, GameManager.getFont(Fonts.WHITE40_BOLD), "Season " + mGM.getSeason(), v);
		attachChild(mSeason);
		
		String raceName;
		if(mGM.isSeasonOver())
			raceName = "";
		else
			raceName = mGM.getRace().getName() + " (Race " + (mGM.getRaceIndex() + 1) + "/" + mGM.getRaces().length + ")";
		mRace = new Text(mSeason.getX(), mSeason.getY() + 60, GameManager.getFont(Fonts.WHITE40_BOLD), raceName, v);
		attachChild(mRace);

		// The badge is placed 150 right of the email button and 40 below the row, taking y from
		// button 1; all the buttons share y 0.
		mUnreadBack = new CenteredSprite(mButtons[2].getX() + 150, mButtons[1].getY() + 40, GameManager.getTexture(GameManager.CIRCLE), v);
		mUnreadBack.setColor(1,0,0);
		mUnreadBack.setScale(0.2f);
		attachChild(mUnreadBack);
		
		// The six-space placeholder leaves room in the text for the count that refresh writes into
		// it later.
		mUnread = new CenteredText(mUnreadBack.getX(), mUnreadBack.getY(), GameManager.getFont(Fonts.WHITE40_BOLD), "      ", v);
		attachChild(mUnread);

		refresh();
	}
	
	protected void nextRaceButtonPressed()
	{
		// Checks run in order: upgrade, downgrade, then negotiations. Only when all pass does the
		// game advance, either resetting and saving the season and going to the manage-home scene,
		// or starting qualifying.
		if(mGM.needsUpgrade())
			mS.showPopup(PopUp.NEEDS_UPGRADE);
		else if (mGM.needsDowngrade())
			mS.showPopup(PopUp.NEEDS_DOWNGRADE);
		else if(!mS.getNegotiationsTab().isFinished())
			mS.showPopup("Hire Drivers","You must hire your drivers for next season before continuing, open the Drivers tab and select two Drivers.");
		else
		{
			if(mGM.isSeasonOver()) // next race is over season
			{
				mGM.resetSeason();
				mGM.saveGame();
				mGA.setScene(SceneEnum.MANAGE_HOME);
			}
			else
				mS.startRace(); // start the next race
		}
	}
	
	public void refresh()
	{
		int unreadCount = mGM.getUserTeam().getUnreadEmailsSize();
		// The count is written even when it is zero, but then the text and badge are hidden.
		mUnread.setVisible(unreadCount != 0);
		mUnreadBack.setVisible(unreadCount != 0);
		mUnread.setText(unreadCount + "");
		
		mUpgrade.refresh(mGM);
		mNegFlashingSprite.setVisible(!mS.getNegotiationsTab().isFinished());
	}
}
