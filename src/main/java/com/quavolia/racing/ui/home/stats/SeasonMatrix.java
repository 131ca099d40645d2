/*
 * Draws a season table with a header of race flags and column titles, one SeasonMatrixDriver row
 * per driver inside a scrollable leaderboard entity, a drag handle on the right and a button that
 * plays a bar-race animation. setSeason loads a season's DriverSeason list into the rows in sorted
 * order. It also records the top points total and the bar width limit that the animation scales
 * against. Dragging the handle moves the leaderboard, whose setPosition override hides or fades
 * rows near the edges. While the animation runs, the update handler advances mFrameCount and grows
 * each row's team bar and car from the points earned up to that moment.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.common.CenteredAnimatedSprite;
import com.quavolia.common.CenteredSprite;
import com.quavolia.racing.gamemodel.DriverSeason;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.ui.race.DriverCircle2;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SeasonMatrix extends Entity {

    /**
     * Number of update ticks one full animation takes: at tick 0 no race counts, and at this tick
     * every recorded race counts.
     */
    public static final int CAR_FRAME_LENGTH = 200;
    public static final int ROW_HEIGHT =
            DriversChampionship.DRIVER_HEIGHT;
    public static final int RACE_START = 430;
    public static final int CAR_START = 520;
    public static final int RACE_GAP = 65;
    private GameModel mGM;
    private Scene mScene;
    private Rectangle mBack;
    private Entity mLeaderboard;
    /**
     * Animation tick. It stays above zero after a pause or a finished run, so the cars remain
     * shown; carAnimation, setSeason or a restart from the button put it back to 0.
     */
    protected int mFrameCount;
    public static int SCROLL_LOW = 96;
    /**
     * With ROW_HEIGHT subtracted, the handle can travel 400 - ROW_HEIGHT pixels in this entity's
     * local y, from SCROLL_LOW down to SCROLL_HIGH.
     */
    public static int SCROLL_HIGH = 
            SCROLL_LOW + 500-100 - ROW_HEIGHT; 
        
    private CenteredSprite mScroll;
    private CenteredAnimatedSprite mScrollSprite;
    private SeasonMatrixDriver[] mSSDrivers;
    protected boolean mCarsStarted;
    private LabelButton mPlayButton; 
    
    public SeasonMatrix(final Scene scene, GameModel gm) {
        mGM = gm;
        mScene = scene;
        mSSDrivers = new SeasonMatrixDriver[mGM.getDrivers().length];
        VertexBufferObjectManager v = mGM.getGameActivity()
                .getVertexBufferObjectManager();
        
        mBack = new Rectangle(-7, -ROW_HEIGHT*2, 
                1900, 600+100-ROW_HEIGHT, v);
        mBack.setColor(0.23529412f, 0.23529412f, 0.23529412f);
        attachChild(mBack);
        
        Text season = new Text(10, -ROW_HEIGHT-60, 
                GameManager.getFont(Fonts.TABLE_FONT), "SEASON MATRIX", v);
        attachChild(season);
        
        // The blank label reserves text space and setCarsStarted writes the real caption.
        // Releasing the button toggles the animation, pausing or resuming at the current tick.
        mPlayButton = new LabelButton
                      ("                       ", -7, 570, 420, 75, v, .8f, 0, 0){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()) {
                    setCarsStarted(!mCarsStarted);
                    // A finished run, with the tick at or past CAR_FRAME_LENGTH, restarts from the
                    // first tick instead of resuming.
                    if(mFrameCount >= CAR_FRAME_LENGTH)
                        mFrameCount = 0;
                    return true;
                }
                return false;
            }
        };
        mPlayButton.setScale(1f);
        mScene.registerTouchArea(mPlayButton.getTouchSprite());
        attachChild(mPlayButton);
     
        for(int i = 0; i < mGM.getRaces().length; i++) {
            Sprite race = new Sprite(i*RACE_GAP+RACE_START, -ROW_HEIGHT*2+40, 
                    GameManager.getTexture(mGM.getRaces()[i].getNation().getTexture()), v);
            race.setScale(.3f);
            attachChild(race);
        }
        
        Text posText = new Text(10, -ROW_HEIGHT+8, 
                GameManager.getFont(Fonts.TABLE_FONT), "P", v);
        posText.setAlpha(0.75f);
        attachChild(posText);
        
        Text nameText = new Text(180, -ROW_HEIGHT+8, 
                GameManager.getFont(Fonts.TABLE_FONT), "DRIVER", v);
        nameText.setAlpha(0.75f);
        attachChild(nameText);
        
        Text pts = new Text((mGM.getRaces().length + 1) * RACE_GAP + RACE_START + 8,
                -ROW_HEIGHT+8, 
                GameManager.getFont(Fonts.TABLE_FONT), "PTS", v);
        pts.setAlpha(0.75f);
        attachChild(pts);
        
        // Every move of the leaderboard re-checks each row against the visible band, hiding rows
        // whose centre is above local y 0 or below 600 - ROW_HEIGHT.
        mLeaderboard = new Entity() {
            @Override
            public void setPosition(float pX, float pY) {                
                super.setPosition(pX, pY);              
                for(SeasonMatrixDriver l : mSSDrivers) {
                    // Row centre in this entity's coordinates: the row's offset plus the
                    // leaderboard's offset plus half a row.
                    float y = l.getY()+pY+ROW_HEIGHT/2;
                    if(y < 0) {
                        if(l.isVisible())
                            l.setVisible(false);
                        l.setAlpha(0);
                    }
                    else if(y < ROW_HEIGHT) {
                        if(!l.isVisible())
                            l.setVisible(true);
                        l.setAlpha(y/ROW_HEIGHT);
                    }
                    else if(y > 600-ROW_HEIGHT) {
                        if(l.isVisible())
                            l.setVisible(false);
                        l.setAlpha(0);
                    }
                    else {
                        if(!l.isVisible())
                            l.setVisible(true);
                        l.setAlpha(1);
                    }
                }
            }
        };
        // Row i shows rank i + 1 and sits i rows down, 10 pixels below the top; setSeason decides
        // which driver fills it.
        for(int i = 0; i < mSSDrivers.length; i++) {
            mSSDrivers[i] = new SeasonMatrixDriver(mGM, i+1, v);
            mSSDrivers[i].setPosition(0, i*ROW_HEIGHT+10);
            mLeaderboard.attachChild(mSSDrivers[i]);
        }
        
        // setSeason takes a zero-based index, so the current season is getSeason() - 1.
        setSeason(gm.getSeason() - 1);
        
        TextureRegion t = GameManager.getTexture(GameManager.SQUARE);
        mScroll = new CenteredSprite(1850, SCROLL_LOW, t, v) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionMove()) {
                    // Converts the touch y from scene space to this entity's local space by
                    // subtracting the entity's scene origin.
                    float localY = pSceneTouchEvent.getY() - 
                            SeasonMatrix.this.convertLocalToSceneCoordinates(0, 0)[1];
                    // Moves outside the handle's range are ignored but still consumed.
                    if(localY >= SCROLL_LOW && localY <= SCROLL_HIGH) {
                        mScroll.setPosition(getX(), localY);
                        mScrollSprite.setPosition(mScroll.getX(), mScroll.getY());
                        // The handle's fraction along its track maps linearly to a leaderboard
                        // offset from 0 to -(500 + ROW_HEIGHT); a handle halfway down scrolls the
                        // rows up by (500 + ROW_HEIGHT) / 2.
                        mLeaderboard.setPosition(0, 
                                (-500-ROW_HEIGHT) * 
                                ((mScroll.getY()-SCROLL_LOW)/
                                (SCROLL_HIGH-SCROLL_LOW)));
                    }
                    return true;
                }
                return false;
            }
        };
        mScroll.setScale(.5f);
        mScroll.setColor(0, 0, 0);
        // The square only serves as the touch target; mScrollSprite, kept at the same position, is
        // what shows the handle.
        mScroll.setVisible(false);
        mScene.registerTouchArea(mScroll);
        
        // Re-applying the current position runs the visibility pass once, now that all rows exist.
        mLeaderboard.setPosition(mLeaderboard.getX(), mLeaderboard.getY());
        
        attachChild(mLeaderboard);
        attachChild(mScroll);
        
        mScrollSprite = new CenteredAnimatedSprite(mScroll.getX(), mScroll.getY(), 
                GameManager.getTiledTexture(GameManager.SCROLL), v);
        attachChild(mScrollSprite);
         
         
        // Runs on every engine update. The animation counts ticks rather than using
        // pSecondsElapsed, so its speed follows the frame rate.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {}
            
            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Animation
                if(mCarsStarted) {
                    for(int i = 0; i < mSSDrivers.length; i++) {
                        Rectangle back = mSSDrivers[i].getDriverCircleBack();
                        DriverCircle2 dc = mSSDrivers[i].getDriverCircle();
                        DriverSeason ds = mSSDrivers[i].getDriverSeason();
                        // Fraction of the animation times the number of recorded races. For
                        // example, tick 50 of 200 with 8 races recorded gives 2.0, so races 0 and
                        // 1 count fully.
                        float races = (float)mFrameCount
                                /CAR_FRAME_LENGTH
                                *ds.getPositions().size();
                        float totalPoints = getPointsAt(ds, races);
                        // With no points scored at all, the bar would divide by zero, so the car
                        // just sits at the start and the bar, maybe grown for an earlier season,
                        // is emptied.
                        if(mTopPoints == 0) {
                            dc.setPosition(CAR_START, 35); 
                            back.setWidth(0);
                        } else {
                            back.setPosition(CAR_START - 24, 10); 
                            // Bar width is the driver's share of mTopPoints times mMaxWidth, so a
                            // driver at half the top total gets half the width; the car rides the
                            // bar's right end.
                            float width = totalPoints/mTopPoints*mMaxWidth;
                            back.setWidth(width);
                            dc.setPosition(CAR_START + width, 36); 
                        }
                        
                        
                        mSSDrivers[i].getDriverCircle().setVisible(true);
                        mSSDrivers[i].getDriverCircleBack().setVisible(true);
                    }
                    // Stops after drawing the final tick; the counter then ends at
                    // CAR_FRAME_LENGTH + 1, which the play button treats as finished.
                    if(mFrameCount == CAR_FRAME_LENGTH)
                        setCarsStarted(false);
                    mFrameCount++;                   
                }
                else if(mFrameCount == 0) {
                    // Not started
                    for(int i = 0; i < mSSDrivers.length; i++) {
                        // Tick 0 while stopped means no run has started since the last reset, so
                        // cars and bars are hidden; a paused or finished run keeps them where they
                        // stopped.
                        mSSDrivers[i].getDriverCircle().setVisible(false);
                        mSSDrivers[i].getDriverCircleBack().setVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Keeps the button caption in step with the running flag, which is only ever changed here.
     */
    protected void setCarsStarted(boolean b) {
        mCarsStarted = b;
        mPlayButton.getLabelText().setText(b ? "Stop Animation" : "Start Animation");
    }

    /**
     * Set by setSeason: mTopPoints is the highest season total among the rows, and mMaxWidth is
     * the bar width that total maps to.
     */
    private int mMaxWidth, mTopPoints;
    
    /**
     * Whole races before floor(races) count fully and the next race counts by the fraction, e.g.
     * 2.5 gives races 0 and 1 plus half of race 2. Position keys are read as 0, 1, 2 in race
     * order.
     */
    public float getPointsAt(DriverSeason ds, float races) {
        float total = 0;
        // Whole races: floor(races) entries, with keys 0 to floor(races) - 1.
        for(int i = 0; i < (int)Math.floor(races); i++) {
            total += RacingUtils.getPoints(
                    ds.getPositions().get(i), i);
        }
        // At the last tick, races equals the number of recorded races, so there is no next race to
        // take a fraction of and this branch is skipped.
        if((int)Math.floor(races) < ds.getPositions().size()) {
            total += 
                    RacingUtils.getPoints(
                            ds.getPositions().get((int)Math.floor(races)), (int)Math.floor(races))
                            * (races % 1);
        }
        return total;
    }

    /**
     * Resets the tick to 0 before setting the flag, so starting plays from the beginning and
     * stopping hides the cars on the next update.
     */
    public void carAnimation(boolean b){
        mFrameCount = 0;
        setCarsStarted(b);
        
    }

    /**
     * Expects a zero-based season index and at least as many histories as rows. Rank labels stay
     * fixed per row, so the sort order decides who appears at each rank.
     */
    public void setSeason(int s) {
        ArrayList<DriverSeason> list = mGM.getSeasonHistories(s);
        Collections.sort(list);
        mTopPoints = 0;
        // Width from the first to the last race column; with 10 races this is 9 * 65 + 10 = 595
        // pixels.
        mMaxWidth = (mGM.getRaces().length-1)*RACE_GAP+10;
        for(int i = 0; i < mSSDrivers.length; i++) {
            mSSDrivers[i].setDriverSeason(list.get(i));
            if(list.get(i).getPoints() > mTopPoints)
                mTopPoints = list.get(i).getPoints();
        }               
        // Stops any run and resets the tick, so the new season starts with cars hidden.
        carAnimation(false);
    }
    
}
