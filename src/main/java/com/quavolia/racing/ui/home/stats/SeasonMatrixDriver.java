/*
 * Builds one row of the season table: rank, driver name and badge, season points, one cell per
 * race with that race's finishing position, and a team-coloured bar and car that SeasonMatrix
 * animates. The constructor lays the row out once with blank texts. setDriverSeason later fills it
 * from a DriverSeason and can be called again to show another driver. SeasonMatrix reads the bar,
 * car and stored DriverSeason back through the getters.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.common.CenteredText;
import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.gamemodel.DriverSeason;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.ui.race.DriverCircle;
import com.quavolia.racing.ui.race.DriverCircle2;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.Leaderboard;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SeasonMatrixDriver extends Entity {

    private GameModel mGM;
    private Text mPosText;
    private Text mNumText;
    private Text mNameText;
    private Text mTeamText;
    private Text mPtsText;
    private RightAlignedText mPointsText;
    private PositionEntity[] mPositions;
    
    private DriverSeason mDS;  
    private IEntity mBack;
    private Rectangle mDCBack;
    private DriverCircle mDriverEntity;
    private DriverCircle2 mDC;
    private VertexBufferObjectManager mV;
    
    /**
     * position is the fixed rank shown in the first column; it does not change when a different
     * driver is set.
     */
    public SeasonMatrixDriver(GameModel gm, int position, VertexBufferObjectManager v) {
        mGM = gm;
        mV = v;
        mBack = new Rectangle(6, 8, 450, 
                Leaderboard.DRIVER_HEIGHT - 4, v);
        mBack.setColor(0.39215687f, 0.39215687f, 0.39215687f);
        attachChild(mBack);
        
        mPosText = new Text(10, 0, 
                GameManager.getFont(Fonts.TABLE_FONT), 
                RacingUtils.getPosText(position), 
                v);
        attachChild(mPosText);
      
        mNumText = new Text(70, 0, 
                GameManager.getFont(Fonts.TABLE_FONT), "  ", v);
      
        mNameText = new Text(180, 0, 
                GameManager.getFont(Fonts.TABLE_FONT), "                        ", 
                v);
        attachChild(mNameText);
        
        // The points column lies one race gap past the last race cell, lining up with the PTS
        // header drawn by SeasonMatrix.
        mPtsText = new Text(SeasonMatrix.RACE_START + (gm.getRaces().length + 1) * 
                SeasonMatrix.RACE_GAP + 10, 0, 
                GameManager.getFont(Fonts.TABLE_FONT), "                        ", 
                v);
        attachChild(mPtsText);
        
        mPositions = new PositionEntity[gm.getRaces().length];
        for(int i = 0; i < mPositions.length; i++) {
            mPositions[i] = new PositionEntity();
            // Cell i sits one RACE_GAP further right per race, starting one gap past RACE_START.
            mPositions[i].setPosition(SeasonMatrix.RACE_START + (i+1) * SeasonMatrix.RACE_GAP, 8f);
            attachChild(mPositions[i]);
        }
        
        mDriverEntity = new DriverCircle(gm, DriverCircle.STATIC, v);
        mDriverEntity.setPosition(130, 30);
        mDriverEntity.setScale(0.7f);
        attachChild(mDriverEntity);
        
        // The bar starts with zero width; SeasonMatrix sets its width and position during the
        // animation.
        mDCBack = new Rectangle(0, -4, 0, SeasonMatrix.ROW_HEIGHT, v);
        attachChild(mDCBack);
        
        mDC = new DriverCircle2(mGM, DriverCircle2.STATIC, mV);
        mDC.setPosition(SeasonMatrix.CAR_START, 36);
        mDC.setScale(0.7f);
        attachChild(mDC);
                
    }
    
    // Used for animation with rectangles
    public Rectangle getDriverCircleBack() {
        return mDCBack;
    }
    
    public DriverCircle2 getDriverCircle() {
        return mDC;
    }
    
    public void setDriverSeason(DriverSeason ds) {
        mDriverEntity.setDriver(ds.getDriver(), ds.getTeam(), false);
        mNumText.setText(String.valueOf(ds.getDriver().getNumber()));
        mNameText.setText(ds.getDriver().getName());
        mPtsText.setText(String.valueOf(ds.getPoints()));
        // Only as many cells as there are recorded results are filled, taken in race order and
        // looked up by each race's getIndex(); later cells are cleared.
        HashMap<Integer, Integer> pos = ds.getPositions(); 
        for(int i = 0; i < mGM.getRaces().length; i++) {
            if(i < pos.size()) {
                Race race = mGM.getRaces()[i];
                // Resetting first stops colours from a previous driver carrying over, because
                // setPosition leaves positions 4 to 10 at the reset colours.
                mPositions[i].resetPos();
                mPositions[i].setPosition(pos.get(race.getIndex()).intValue());
            }
            else { // Race not run yet
                mPositions[i].resetPos();
            }    
        }
        mDCBack.setColor(ds.getTeam().getColor());
        mDCBack.setAlpha(.9f);
        mDC.setDriver(ds.getDriver(), ds.getTeam());
        mDS = ds;
    }
    
    public DriverSeason getDriverSeason() {
        return mDS;
    }
    
    /**
     * One race cell: a background rectangle with the finishing position as centred text.
     */
    class PositionEntity extends Entity {
        public CenteredText mPos;
        public Rectangle mBack;
        
        public PositionEntity() {
            mPos = new CenteredText(32, SeasonMatrix.ROW_HEIGHT/2, GameManager.getFont(Fonts.TABLE_FONT), 
                    "   ", mV);
            mBack = new Rectangle(2, 4, SeasonMatrix.RACE_GAP-2, 
                    SeasonMatrix.ROW_HEIGHT-2, mV);
            attachChild(mBack);
            attachChild(mPos);
        }
        
        public void resetPos() {
            mPos.setText("");
            mPos.setColor(1f, 1f, 1f);
            mBack.setColor(0.39215687f, 0.39215687f, 0.39215687f);
        }
        
        /**
         * This overload takes a finishing position, unlike Entity's setPosition(x, y). -1 shows R
         * on red, 1 gold, 2 grey and 3 bronze; 4 to 10 keep the reset look, and above 10 only the
         * text is dimmed.
         */
        public void setPosition(int pos) {
            mPos.setText((pos == -1) ? "R" : pos + "");
            if(pos == -1)
                mBack.setColor(0.78431374f, 0f, 0f);
            else if(pos == 1)
                mBack.setColor(0.88235295f, 0.78431374f, 0f);
            else if(pos <= 2)
                mBack.setColor(0.54901963f, 0.54901963f, 0.54901963f);
            else if(pos <= 3)
                mBack.setColor(0.8039216f, 0.50980395f, 0f);
            else if(pos > 10)
                mPos.setColor(0.7058824f, 0.7058824f, 0.7058824f);
        }
    }
}
