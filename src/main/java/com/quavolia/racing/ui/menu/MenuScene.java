/*
 * Menu scene with two tabs, a game-slot list and a game-creation form, of which one is shown at a
 * time. The constructor builds, registers and attaches both. Each switch unregisters the hidden
 * tab and parks it at (-4000, -4000), off screen, then registers the shown tab and places it at
 * the origin.
 */
package com.quavolia.racing.ui.menu;

import com.quavolia.racing.ui.race.GameActivity;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;

public class MenuScene  extends Scene{

	private GameActivity mGA;
	private GameSlotTab mGameSlotTab;
	private GameCreateTab mCreateGameTab;
	
	
	public MenuScene(GameActivity ga){
		mGA = ga;
		setBackground(new Background(40/255f, 40/255f, 40/255f));
		
		mGameSlotTab = new GameSlotTab(mGA,this);
		mGameSlotTab.register(true);
		attachChild(mGameSlotTab);
		
		mCreateGameTab = new GameCreateTab(mGA,this);
		mCreateGameTab.register(true);
		attachChild(mCreateGameTab);
		
		
		// Starts on the slot list, which also unregisters and parks the create tab registered just
		// above.
		showGameSlotTab();
		
	}

	public void showCreateGameTab(int slot){
		mGameSlotTab.register(false);
		mGameSlotTab.setPosition(-4000, -4000);
		// The slot number goes to the create tab when it is shown.
		mCreateGameTab.register(slot,true);
		mCreateGameTab.setPosition(0, 0);
	}
	
	public void showGameSlotTab(){
		mGameSlotTab.register(true);
		mGameSlotTab.setPosition(0, 0);
		mCreateGameTab.register(false);
		mCreateGameTab.setPosition(-4000, -4000);
	}
	
	
	
}
