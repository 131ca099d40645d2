/*
 * Builds the drivers' standings panel with a draggable scroll thumb. Rows (one
 * DriverChampionshipDriver per driver) live in mLeaderboard, whose setPosition override fades and
 * hides each row depending on where it lands after scrolling. setSeason fills the rows from the
 * season histories sorted by their natural ordering. A hidden square registered as a touch area on
 * the given Scene turns drag moves into a thumb position, moves the visible thumb sprite with it,
 * and maps that position to the leaderboard's vertical offset. DRIVER_HEIGHT is also used by
 * ConstructorsChampionship for its layout.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.common.CenteredAnimatedSprite;
import com.quavolia.common.CenteredSprite;
import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.gamemodel.DriverSeason;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.Leaderboard;
import com.quavolia.racing.util.GameManager;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DriversChampionship extends Entity {
    
    public static int DRIVER_HEIGHT = 48;
    public static int SCROLL_LOW = 96;
    /**
     * With the defaults this is 96 + 500 - 100 - 48 = 448, so the thumb travels 352 px.
     */
    public static int SCROLL_HIGH = SCROLL_LOW + 500 - 100 - DRIVER_HEIGHT;
    
    private Scene mS;
    
    private GameModel mGM;
    
    private Rectangle mBack;
    private Entity mLeaderboard;
    
    private DriverChampionshipDriver [] mItems;
    
    private CenteredSprite mScroll;
    private CenteredAnimatedSprite mScrollSprite;
    
    public DriversChampionship(final Scene s, GameModel gm) {
	mS = s;
	mGM = gm;
	
	mItems = new DriverChampionshipDriver[mGM.getDrivers().length];
	
	VertexBufferObjectManager pVertexBufferObjectManager = mGM.getGameActivity().getVertexBufferObjectManager(); 
	
	mBack = new Rectangle(-7, -DRIVER_HEIGHT*2, 1600, 700-DRIVER_HEIGHT, pVertexBufferObjectManager);
	mBack.setColor(0.23529412f, 0.23529412f, 0.23529412f);
	attachChild(mBack);
	
	Text title = new Text(10, -DRIVER_HEIGHT-60, GameManager.getFont(Fonts.TABLE_FONT), "DRIVERS CHAMPIONSHIP", pVertexBufferObjectManager);
	attachChild(title);
	
	Text posText = new Text(10, -DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "P", pVertexBufferObjectManager);
	posText.setAlpha(0.75f);
	attachChild(posText);
	Text nameText = new Text(180, -DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "DRIVER", pVertexBufferObjectManager);
	nameText.setAlpha(0.75f);
	attachChild(nameText);
	Text teamText = new Text(490, -DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "TEAM", pVertexBufferObjectManager);
	teamText.setAlpha(0.75f);
	attachChild(teamText);
	RightAlignedText pointsText = new RightAlignedText(910, -DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "POINTS", pVertexBufferObjectManager);
	pointsText.setAlpha(0.75f);
	attachChild(pointsText);
	
	// Every move of the container goes through this override, which makes scrolling update row
	// visibility and alpha.
	mLeaderboard = new Entity() {
	    @Override
	    public void setPosition(float pX, float pY) {
		super.setPosition(pX,  pY);
		
		// Fade rows in at the top edge and hide rows outside the visible area
		for(DriverChampionshipDriver r : mItems) {
		    // The row's vertical midpoint in this panel's frame: the row's own y, plus the
		    // container's offset, plus half a row height.
		    float pos = r.getY() + pY + Leaderboard.DRIVER_HEIGHT/2;
		    if (pos < 0) {
			// Visibility is changed only when it differs, while alpha is set every time.
			if (r.isVisible()) r.setVisible(false);
			r.setAlpha(0);
		    } else if (pos < Leaderboard.DRIVER_HEIGHT) {
			if (!r.isVisible()) r.setVisible(true);
			// The alpha ramps linearly over the first row height: a midpoint a quarter of a row
			// below 0 gives an alpha of 0.25.
			r.setAlpha(pos/Leaderboard.DRIVER_HEIGHT);
		    } else if (pos > (600-Leaderboard.DRIVER_HEIGHT)) {
			if (r.isVisible()) r.setVisible(false);
			r.setAlpha(0);
		    } else {
			if (!r.isVisible()) r.setVisible(true);
			r.setAlpha(1);
		    }
		}
	    }
	};
	
	for(int i=0;i<mItems.length;i++) {
	    mItems[i] = new DriverChampionshipDriver(gm, i+1, pVertexBufferObjectManager);
	    mItems[i].setPosition(10,Leaderboard.DRIVER_HEIGHT*i+10);
	    mLeaderboard.attachChild(mItems[i]);
	}
	
	setSeason(gm.getSeason()-1);
	
	TextureRegion scrollTexture = GameManager.getTexture(GameManager.SQUARE);
	mScroll = new CenteredSprite(960, SCROLL_LOW, scrollTexture, pVertexBufferObjectManager) {
	    @Override
	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionMove()) {
		    // Converts the touch to this panel's local y by subtracting the panel's origin in
		    // scene coordinates.
		    float y = pSceneTouchEvent.getY() - DriversChampionship.this.convertLocalToSceneCoordinates(0,0)[1];
		    // Moves outside the travel range are ignored but still consumed, so the thumb stops at
		    // the last accepted position.
		    if (y>=SCROLL_LOW && y<=SCROLL_HIGH) {
			mScroll.setPosition(getX(), y);
			mScrollSprite.setPosition(mScroll.getX(), mScroll.getY());
			// Maps the thumb's travel onto an offset from 0 to -548: a thumb at 272, half-way
			// between 96 and 448, gives -274.
			mLeaderboard.setPosition(0, ((-500-DRIVER_HEIGHT) * ((mScroll.getY()-SCROLL_LOW)/(SCROLL_HIGH-SCROLL_LOW))));
		    }
		    return true;
		} 
		// Only move events are handled; down and up events are passed on.
		return false;
	    }
	};
	mScroll.setScale(0.5f);
	mScroll.setColor(0,0,0);
	// This square is only the hit area; mScrollSprite, created at the same spot, is the thumb the
	// player sees.
	mScroll.setVisible(false);
	
	mS.registerTouchArea(mScroll);
	
	// Setting the container to its current position runs the override once, so rows get their
	// visibility and alpha before any drag.
	mLeaderboard.setPosition(mLeaderboard.getX(),  mLeaderboard.getY());
	
	attachChild(mLeaderboard);
	attachChild(mScroll);
	
	// Attached after the leaderboard and the square, so it draws on top of them.
	mScrollSprite = new CenteredAnimatedSprite(mScroll.getX(), mScroll.getY(), GameManager.getTiledTexture(GameManager.SCROLL), pVertexBufferObjectManager);
	attachChild(mScrollSprite);	
	
    }
    
    public void setSeason(int season) {
	ArrayList<DriverSeason> drivers = mGM.getSeasonHistories(season);
	
	// Sort
	Collections.sort(drivers);
	
	for(int i=0;i<mItems.length;i++) {
	    // drivers.get(i) throws if the season has fewer histories than there were drivers at
	    // construction.
	    mItems[i].setDriverSeason(drivers.get(i));
	}
    }

}
