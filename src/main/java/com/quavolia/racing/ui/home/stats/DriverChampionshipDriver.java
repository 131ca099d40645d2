/*
 * One row of the drivers' table: a grey bar, a fixed position label, a scaled-down static
 * DriverCircle, the driver's name, the team name and right-aligned points. The constructor builds
 * placeholders, and setDriverSeason copies a DriverSeason's driver, team and points into them.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.gamemodel.DriverSeason;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.race.DriverCircle;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.Leaderboard;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DriverChampionshipDriver extends Entity {
    
    private GameModel mGM;
    
    private Text mPosText;
    private Text mNumText;
    private Text mNameText;
    private Text mTeamText;
    private RightAlignedText mPointsText;
    private DriverCircle mDriverEntity;
    private IEntity mBack;
    
    public DriverChampionshipDriver(GameModel gm, int pos, VertexBufferObjectManager pVertexBufferObjectManager) {
	mGM = gm;
	
	// The bar runs from x -4 to 916, just past the points column, which is right-aligned at 900.
	mBack = new Rectangle(-4, +8, 920, Leaderboard.DRIVER_HEIGHT-4, pVertexBufferObjectManager);
	mBack.setColor(0.39215687f, 0.39215687f, 0.39215687f);
	attachChild(mBack);
	
	// The position label is set once from pos and never changes; only the contents beside it are
	// replaced per season.
	mPosText = new Text(0, 0, GameManager.getFont(Fonts.TABLE_FONT), RacingUtils.getPosText(pos), pVertexBufferObjectManager);
	attachChild(mPosText);
	
	// Number text is kept updated but not attached to the scene
	mNumText = new Text(60, 0, GameManager.getFont(Fonts.TABLE_FONT), "  ", pVertexBufferObjectManager);
	
	mNameText = new Text(170, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mNameText);
	
	mTeamText = new Text(480, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mTeamText);
	
	mPointsText = new RightAlignedText(900, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mPointsText);
	
	// The circle is centred at (120, 30) at 0.7 scale, between the position column and the name,
	// which starts at x 170.
	mDriverEntity = new DriverCircle(gm, DriverCircle.STATIC, pVertexBufferObjectManager);
	mDriverEntity.setPosition(120, 30);
	mDriverEntity.setScale(0.7f);
	attachChild(mDriverEntity);
    }
    
    /**
     * May be called repeatedly, for example on each season change; every call overwrites all of
     * the row's fields.
     */
    public void setDriverSeason(DriverSeason ds) {
	mDriverEntity.setDriver(ds.getDriver(), ds.getTeam(), false);
	mNumText.setText(String.valueOf(ds.getDriver().getNumber()));
	mTeamText.setText(ds.getTeam().getName());
	mNameText.setText(ds.getDriver().getName());
	mPointsText.setText(String.valueOf(ds.getPoints()));
    }
}
