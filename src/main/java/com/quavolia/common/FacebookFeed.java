package com.quavolia.common;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Panel showing a Facebook logo, a title and a description. An up-touch opens the page in the
 * Facebook app if it is installed, otherwise in the browser.
 */
public class FacebookFeed extends Sprite {
	private boolean mSuccess = false;
	
	private int mIndex;

	// The list of news items for display
	private ArrayList<NewsItem> mNewsItems;

	// The top level application context
	private ContextWrapper mBGA;

	private boolean mFirstNewShown;
	
	// Facebook page name and id needed for redirect
	private String mFbPageId;
	private String mFbPageName;

	private int mFrameCount;
	private NewsItem mCurrentNewsItem;
	
	// Fonts for main title text
	private Font mFbFont;

	// Fonts for comment dates etc
	private Font mDateFont;
	private float mDateAlpha;

	// Fonts for comments etc
	private Font mMessageFont;

	// VBOManager
	private VertexBufferObjectManager mVertexBufferObjectManager;

	// Text for FB logo and description
	private Sprite mFB;
	private Text mFBText;
	private Text mInnerText;

	private int mMaxIndex;

	/**
	 * ParentBGA is the context used to launch intents; BGA only supplies the vertex buffer
	 * manager.
	 */
	public FacebookFeed(String Name, String Description, BaseGameActivity ParentBGA, float X, float Y, float Width, float Height, ITextureRegion BGTextureRegion, ITextureRegion FBTextureRegion, BaseGameActivity BGA, Font FbFont, Font DateFont, float DateAlpha, Font MessageFont, String FacebookPageName, String FacebookPageId) {
		super(X, Y, Width, Height, BGTextureRegion, BGA.getVertexBufferObjectManager());
		
		// save context , vbo etc etc
		mBGA = ParentBGA;

		// init stuff
		mFirstNewShown = false;
		mFbPageId = FacebookPageId;
		mFbPageName = FacebookPageName;
		mFrameCount = 0;
		mFbFont = FbFont;
		mDateFont = DateFont;
		mDateAlpha = DateAlpha;
		mMessageFont = MessageFont;
		mVertexBufferObjectManager = BGA.getVertexBufferObjectManager();

		// Facebook logo
		mFB = new Sprite(10, 10, 100, 100, FBTextureRegion, BGA.getVertexBufferObjectManager());
		attachChild(mFB);
		
		// FB logo description
		mFBText = new Text(mFB.getX()+mFB.getWidth()+20,mFB.getY(), FbFont, Name, BGA.getVertexBufferObjectManager());
		attachChild(mFBText);
		
		// Description text below the logo
		String normalizedMessageText = Utils.getNormalizedText(mMessageFont, Description, this.getWidth()-20);
		mInnerText = new Text(mFB.getX(),mFB.getY()+mFB.getHeight()+20, mMessageFont, normalizedMessageText, BGA.getVertexBufferObjectManager());
		mInnerText.setLeading(-5);
		mInnerText.setAlpha(0.75f);
		attachChild(mInnerText);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean touchConsumed = false;
		// Only the up-event acts and is consumed; down and move return false.
		if(pSceneTouchEvent.isActionUp())
		{
			Intent FBIntent;
			try {
				// Check for FB app and start it if possible
				mBGA.getPackageManager().getPackageInfo("com.facebook.katana", 0);
				FBIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+mFbPageId));
			} catch (Exception e) { 
				// Start up browser version and go to home page
				FBIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"+mFbPageName));
			}
			mBGA.startActivity(FBIntent);
			touchConsumed = true;
		}
		return touchConsumed;
	}

	/**
	 * Date above message (the message is at y 55). Both fade in or out via a per-frame counter.
	 */
	class NewsItem extends Entity {

		Text mDate;
		Text mMessage;
		int mFadeMax = 30;
		int mFade = 0;
		private boolean mUp;

		public NewsItem(String DateStr, String MessageStr) {
			mDate = new Text(0,0,mDateFont,DateStr,mVertexBufferObjectManager);
			mDate.setAlpha(mDateAlpha);
			attachChild(mDate);
			mMessage = new Text(0,55,mMessageFont,MessageStr,mVertexBufferObjectManager);
			mMessage.setLeading(-5);
			attachChild(mMessage);

			// Update handler to make news items fade in and out
			registerUpdateHandler(new IUpdateHandler()
			{
				@Override
				public void reset() {}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					// Alpha is mFade / mFadeMax, and the date's alpha is capped at mDateAlpha;
					// e.g. mFade 15 gives the message 0.5. The counter steps one per frame and
					// stops once it leaves 0..30. Because mUp starts false, the first update sets
					// both alphas to 0.
					if(mFade <= mFadeMax && mFade >= 0) {
						mDate.setAlpha(mDateAlpha * ((float)mFade/mFadeMax));
						mMessage.setAlpha((float)mFade/mFadeMax);
						if(mUp)
							mFade++;
						else
							mFade--;
					}
				}				
			});	

		}

		public void setFade(boolean shown) {
			// Prep news item for either fading in or out
			if(shown) {
				// Restarts the fade-in from fully transparent.
				mFade = 0;
				mUp = true;
			} else {
				mUp = false;
				mFade = mFadeMax;
			}
		}
	}



}
