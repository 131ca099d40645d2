/*
 * Shows the main-menu slot screen: a header band with the logo and notes, two social links that
 * open outside the game, and four save-slot cards in a row. Tapping a card loads its saved game
 * through the activity. For an empty slot it stores the slot and asks the menu scene to show the
 * create-game tab instead. Deleting asks for confirmation on the Android UI thread, removes the
 * slot file and refreshes the card. register shows or hides the screen and adds or removes the
 * cards and their delete circles as touch areas; the two link areas are registered once, in the
 * constructor.
 */
package com.quavolia.racing.ui.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quavolia.common.CenteredSprite;
import com.quavolia.common.CenteredText;
import com.quavolia.racing.ui.home.FlashingSprite;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;

import java.io.File;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameSlotTab extends Entity {
	
	private GameSlotButton[] mSlotButtons;
	private Text mReddit;
	private GameActivity mGA;
	private MenuScene mS;
	private FlashingSprite mFB;
	private int mCurrentSelectedSlot;
	private CenteredSprite mLogo;
	private IEntity mBackSprite;
	private Rectangle mBack;
	private Sprite mRedditBack;
	
	public GameSlotTab(GameActivity ga, MenuScene s) {
		super();
		mGA = ga;
		mS = s;
		
		VertexBufferObjectManager v = mGA.getVertexBufferObjectManager();
		
		if (ga.getHQ()) {
			mBackSprite = new Sprite(0, 0, GameManager.getTexture(GameManager.MENU_BACKGROUND), v);
			attachChild(mBackSprite);
		}
		
		// A half-transparent black band, 420 tall, runs across the full camera width behind the
		// header.
		mBack = new Rectangle(0, 0, GameActivity.CAMERA_WIDTH, 420, v);
		mBack.setColor(0, 0, 0);
		mBack.setAlpha(0.5f);
		
		attachChild(mBack);		
		
		CenteredText t1 = new CenteredText(960, 360, GameManager.getFont(Fonts.TABLE_FONT), "be warned this game is under development", v);
		attachChild(t1);
		t1.setScale(0.8f);
		t1.setAlpha(0.75f);	
		
		CenteredText t2 = new CenteredText(960, 385, GameManager.getFont(Fonts.TABLE_FONT), "future updates may not be save game backwards compatible", v);
		attachChild(t2);
		t2.setScale(0.8f);
		t2.setAlpha(0.75f);
		
		Text version = new Text(10, 6, GameManager.getFont(Fonts.WHITE40), "v0.384 (12th March 2016)\n+ FLRM 16 Released!\n  Upgrade now!", v);
		attachChild(version);
		

		mLogo = new CenteredSprite(960, 180, GameManager.getTexture(GameManager.LOGO), v);
		attachChild(mLogo);
		
		
		// The sprite starts flashing at once through setStarted(true), and it stays a touch area
		// for the life of the screen.
		mFB = new FlashingSprite(210, -105, GameManager.getTexture(GameManager.FB), v, 1f, 0.2f, 0.02f) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float touchX, float touchY) {
				boolean result = false;
				if(e.isActionUp()) {	
					result = true;
					Intent i;
					// If getPackageInfo throws because the app's package is not installed, the
					// catch falls back to the web address, so an intent is started either way.
					try {
						// check to see if facebook is installed
						mGA.getPackageManager().getPackageInfo("com.facebook.katana", 0);
						// open in fb app!
					    i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
					} catch (Exception e1) {
						// open facebook website link instead
						i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
					}
					mGA.startActivity(i);
				}
				return result;
			}
		};
		mFB.setScale(0.25f);		
		mFB.setStarted(true);
		mS.registerTouchArea(mFB);
		attachChild(mFB);
		
		Text fb = new Text(mLogo.getX() - 670, 230, GameManager.getFont(Fonts.WHITE40), "follow for updates", v);
		attachChild(fb);
		
		// An invisible 480 by 100 box, placed 20 to the left of the link text, serves as the
		// link's tap target.
		mRedditBack = new Sprite(mLogo.getX() + 320 - 20, 140, 480, 100, GameManager.getTexture(GameManager.SQUARE), v) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float touchX, float touchY) {
				boolean result = false;
				if(e.isActionUp()) {	
					result = true;
					String url = "http://www.reddit.com/r/ExampleCommunity/";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					mGA.startActivity(i);
				}
				return result;
			}
		};
		mRedditBack.setVisible(false);
		mS.registerTouchArea(mRedditBack);
		attachChild(mRedditBack);
		
		mReddit = new Text(mLogo.getX() + 320, 140, GameManager.getFont(Fonts.WHITE40_BOLD), "reddit.com/r/ExampleCommunity/", v);
		attachChild(mReddit);
		
		Text reddit2 = new Text(mLogo.getX() + 320, 180, GameManager.getFont(Fonts.WHITE40), "discuss and share ideas", v);
		attachChild(reddit2);
		
		mSlotButtons = new GameSlotButton[4];
		for (int i = 0; i < mSlotButtons.length; i++) {
			// Slots are numbered i + 1, so the four cards are slots 1 to 4 and read the files with
			// those names.
			mSlotButtons[i] = new GameSlotButton(mGA, mS, i + 1, v) {
								
				@Override
				public boolean onAreaTouched(TouchEvent e, float xTouch, float yTouch) {
					// A press shows frame 1 and a release shows frame 0. Other actions, such as
					// moves, return false so the touch is left unhandled.
					boolean result = true;
					if (e.isActionDown()) {
						setCurrentTileIndex(1);
					}
					else if (e.isActionUp()) {
						setCurrentTileIndex(0);
						// A null model means refresh found no usable save, so the tap starts a new
						// game in this slot.
						if (getGameModel() == null) {
							mCurrentSelectedSlot = getSlot();
							mS.showCreateGameTab(mCurrentSelectedSlot);
						}
						else
							mGA.loadGame(getGameModel());
					}
					else
						result = false;
					return result;
				}
				@Override
				public void onDelete(final GameSlotButton b) {
					// An AlertDialog must be built on the Android UI thread, not on the engine's
					// thread, so the work is posted through runOnUiThread.
					mGA.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							new AlertDialog.Builder(mGA)
					        .setIcon(android.R.drawable.ic_dialog_alert)
					        .setTitle("Are you sure you want to delete this game?")
					        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int which) { 
					            	// This file name matches the one GameSlotButton.refresh reads.
					            	// The refresh that follows turns the card into an empty slot.
					            	File f = new File(mGA.getFilesDir(), String.valueOf(b.getSlot()));
					            	f.delete();
					            	b.refresh();
					            }
					        })
					        .setNegativeButton("No", null)
					        .show();		
						}
					});
				
				}
			};
			// Cards are spaced one card width plus 10 apart and offset by (i - 2). With width w,
			// slot 1 sits at 1160 - 2(w + 10) and slot 4 at 1160 + w + 10.
			mSlotButtons[i].setPosition(1160 + (i - 2) * (mSlotButtons[i].getWidth() + 10),  700);
			attachChild(mSlotButtons[i]);
		}
	}

	/**
	 * Toggles the tab's visibility, and for every card toggles both the card and its delete circle
	 * as touch areas. Calling it with false before showing another tab keeps the hidden cards from
	 * taking taps.
	 */
	public void register(boolean b) {
		super.setVisible(b);
		for (GameSlotButton g : mSlotButtons) {
			g.register(b);
			if (b)
				mS.registerTouchArea(g);
			else
				mS.unregisterTouchArea(g);
		}
	}
	
	

}
