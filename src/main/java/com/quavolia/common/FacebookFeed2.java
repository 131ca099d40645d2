/*
 * Shows a titled panel with four tappable social-link icons in a row, each starting a view intent
 * for its page when released. A frame counter picks one icon at random every 100 frames and sets
 * it bouncing. The icons are BouncingSprite children registered on the passed scene as touch
 * areas. The Facebook icon hands its release to the panel's own onAreaTouched, which prefers the
 * Facebook app's page link and falls back to the web page. NewsItem is an inner entity whose texts
 * fade in or out over 31 frames once setFade is called.
 */
package com.quavolia.common;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES10;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class FacebookFeed2 extends Sprite {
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
	private Text mFBText;

	private int mMaxIndex;

	private BouncingSprite mFB;

	private BouncingSprite mTwitter;

	private BouncingSprite mYouTube;

	private BouncingSprite mReddit;
	
	private ArrayList<BouncingSprite> mSocialLinks;

	/**
	 * Alpha an icon shows while pressed; UP_ALPHA restores it on release, and a move or other
	 * event leaves the dimmed alpha in place.
	 */
	protected static final float DOWN_ALPHA = 0.75f;

	protected static final float UP_ALPHA = 1f;

	/**
	 * Horizontal spacing between neighbouring icons.
	 */
	private static final int GAP = 10;
	/**
	 * Intents are started from ParentBGA, while every child's vertex buffers come from BGA;
	 * Description becomes the title text at (20, 5).
	 */
	public FacebookFeed2(String Description, BaseGameActivity ParentBGA, final Scene scene, float X, float Y, float Width, float Height, ITextureRegion BGTextureRegion, ITextureRegion FBTextureRegion, ITextureRegion TwitterTextureRegion, ITextureRegion YouTubeTextureRegion, ITextureRegion RedditTextureRegion, String FacebookPageName, String FacebookPageId, final String TwitterId, final String YouTubeId, final String subreddit, BaseGameActivity BGA, Font FbFont, Font DateFont, float DateAlpha, Font MessageFont) {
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

		// Facebook logo description
		mFBText = new Text(20,5, FbFont, Description, BGA.getVertexBufferObjectManager());
		attachChild(mFBText);
		
		// Facebook logo
		mFB = new BouncingSprite(10, 129, 150, 150, FBTextureRegion, BGA.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Release restores UP_ALPHA and passes the event to the panel's own handler, press
				// dims to DOWN_ALPHA, and anything else only returns false so the event is not
				// consumed here.
				if (pSceneTouchEvent.isActionUp()) {
					this.setAlpha(UP_ALPHA);
					return FacebookFeed2.this.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				else {
					if (pSceneTouchEvent.isActionDown()) {
						this.setAlpha(DOWN_ALPHA);
					}
					return false;
				}
			}};
		// Standard alpha blending, so the DOWN_ALPHA and UP_ALPHA changes show as partial
		// transparency.
		mFB.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		// Registering on the scene is what lets this child receive touches; attaching it only
		// makes it drawn.
		scene.registerTouchArea(mFB);
		attachChild(mFB);
				
		// Each icon starts GAP to the right of the previous icon's right edge, at the first icon's
		// y, so with the first at x 10 and width 150 this one sits at 170, then 330 and 490.
		mTwitter = new BouncingSprite(mFB.getX() + mFB.getWidth() + GAP, mFB.getY(), 150, 150, TwitterTextureRegion, BGA.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					this.setAlpha(UP_ALPHA);
					final String url = "https://www.twitter.com/"+TwitterId;
					Intent _intent = new Intent(Intent.ACTION_VIEW);
					_intent.setData(Uri.parse(url));
					mBGA.startActivity(_intent);
					return true;
				}
				else {
					if (pSceneTouchEvent.isActionDown()) {
						this.setAlpha(DOWN_ALPHA);
					}
					return false;
				}
			}};
		mTwitter.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		scene.registerTouchArea(mTwitter);
		attachChild(mTwitter);
		
		mYouTube = new BouncingSprite(mTwitter.getX() + mTwitter.getWidth() + GAP, mFB.getY(), 150, 150, YouTubeTextureRegion, BGA.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					this.setAlpha(UP_ALPHA);
					final String url = "https://www.youtube.com/channel/"+YouTubeId;
					Intent _intent = new Intent(Intent.ACTION_VIEW);
					_intent.setData(Uri.parse(url));
					mBGA.startActivity(_intent);
					return true;
				}
				else {
					if (pSceneTouchEvent.isActionDown()) {
						this.setAlpha(DOWN_ALPHA);
					}
					return false;
				}
			}};
		mYouTube.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		scene.registerTouchArea(mYouTube);
		attachChild(mYouTube);
		
		mReddit = new BouncingSprite(mYouTube.getX() + mYouTube.getWidth() + GAP, mFB.getY(), 150, 150, RedditTextureRegion, BGA.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					this.setAlpha(UP_ALPHA);
					final String url = "http://www.reddit.com/r/"+subreddit+"/";
					Intent _intent = new Intent(Intent.ACTION_VIEW);
					_intent.setData(Uri.parse(url));
					mBGA.startActivity(_intent);
					return true;
				}
				else {
					if (pSceneTouchEvent.isActionDown()) {
						this.setAlpha(DOWN_ALPHA);
					}
					return false;
				}
			}};
		mReddit.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		scene.registerTouchArea(mReddit);
		attachChild(mReddit);
		
		// Ordered list the bounce timer draws from; its size sets the random range.
		mSocialLinks = new ArrayList<BouncingSprite>();
		mSocialLinks.add(mFB);
		mSocialLinks.add(mTwitter);
		mSocialLinks.add(mYouTube);
		mSocialLinks.add(mReddit);
		
		// Every 100 frames bounce a random link, never the same one twice in a row
		registerUpdateHandler(new IUpdateHandler() {
			// Frame counter and the index of the last icon bounced, starting at -1 so any icon may
			// be picked first.
			int mCount = 0;
			int mLastIndex = -1;
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// True on the first frame because mCount starts at 0, then every 100th frame; it
				// counts frames, not seconds.
				if (mCount % 100 == 0) {
					Random r = new Random();
					int index;
					// Redraws until the index differs from the last one; with four icons each draw
					// has a 3 in 4 chance to succeed.
					do {
						index = r.nextInt(mSocialLinks.size());
					} while (index == mLastIndex);
					mLastIndex = index;
					// A negative velocity moves the chosen icon toward smaller y first, and
					// BouncingSprite then brings it back to its base on its own.
					mSocialLinks.get(index).setVelocity(-5);					
				}
				mCount++;
			}
			@Override
			public void reset() {
			}});
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean touchConsumed = false;
		// Only a release opens the page; press and move fall through and return false.
		if(pSceneTouchEvent.isActionUp())
		{
			Intent FBIntent;
			// getPackageInfo throws when the Facebook app package is absent, so the catch branch
			// builds the web URL from the page name instead of the app link with the page id.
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
	 * Date line with the message 55 units below it. An item stays transparent until setFade(true),
	 * because its first update runs with mFade 0 and mUp false, draws alpha 0 and steps mFade to
	 * -1.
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
					// Runs only while mFade is within 0..mFadeMax, so a fade stops on its own one
					// step past either end. At mFade 15 the message alpha is 0.5 and the date
					// alpha is half of mDateAlpha.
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

		/**
		 * Restarts a fade from the matching end, so calling it mid-fade first jumps to fully
		 * transparent when showing or fully opaque when hiding.
		 */
		public void setFade(boolean shown) {
			// Prep news item for either fading in or out
			if(shown) {
				mFade = 0;
				mUp = true;
			} else {
				mUp = false;
				mFade = mFadeMax;
			}
		}
	}

}
