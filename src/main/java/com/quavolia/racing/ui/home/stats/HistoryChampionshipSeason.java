/*
 * One row of the season-history table: the season number, the winning team (with a colour-tinted
 * shadow) and its points, and the winning driver's circle, name and points. setSeason decides
 * whether the season is still running, sorts that season's team and driver records, and takes the
 * first of each as the winner. A running season shows dashes and hides the circle. Season state
 * and team records come from the gm argument, while driver histories come from the mGM field.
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

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HistoryChampionshipSeason extends Entity {
    
    private GameModel mGM;
    
    private IEntity mBack;
    private Text mSeasonText;
    private Text mWinningCTextBack;
    private Text mWinningCText;
    private RightAlignedText mWinningCPointsText;
    
    private Text mWinningDText;
    private RightAlignedText mWinningDPointsText;
    
    private DriverCircle mDriverEntity;
    
    public HistoryChampionshipSeason(GameModel gm, int pos, VertexBufferObjectManager pVertexBufferObjectManager) {
	mGM = gm;
	
	mBack = new Rectangle(+6, +8, 1690, Leaderboard.DRIVER_HEIGHT-4, pVertexBufferObjectManager);
	mBack.setColor(0.39215687f, 0.39215687f, 0.39215687f);
	attachChild(mBack);
	
	mSeasonText = new Text(10, 0, GameManager.getFont(Fonts.TABLE_FONT), "       ", pVertexBufferObjectManager);
	attachChild(mSeasonText);
	
	mWinningCTextBack = new Text(224, 4, GameManager.getFont(Fonts.TABLE_FONT), "                         ", pVertexBufferObjectManager);
	attachChild(mWinningCTextBack);
	mWinningCText = new Text(220, 0, GameManager.getFont(Fonts.TABLE_FONT), "                         ", pVertexBufferObjectManager);
	attachChild(mWinningCText);
	mWinningCPointsText = new RightAlignedText(810, 0, GameManager.getFont(Fonts.TABLE_FONT), "                           ", pVertexBufferObjectManager);
	attachChild(mWinningCPointsText);
	
	mWinningDText = new Text(970, 0, GameManager.getFont(Fonts.TABLE_FONT), "                           ", pVertexBufferObjectManager);
	attachChild(mWinningDText);
	mWinningDPointsText = new RightAlignedText(1450, 0, GameManager.getFont(Fonts.TABLE_FONT), "                            ", pVertexBufferObjectManager);
	attachChild(mWinningDPointsText);
	
	mDriverEntity = new DriverCircle(gm, DriverCircle.STATIC, pVertexBufferObjectManager);
	mDriverEntity.setPosition(920, 30);
	mDriverEntity.setScale(0.7f);
	attachChild(mDriverEntity);
    }

    public void setSeason(GameModel gm, int season) {
	
	boolean inProgress = false;
	// A season is in progress when it is the current one and is not over, its last race included.
	if (gm.getSeason()==season+1 && !gm.isSeasonOver()) {
	    inProgress = true;
	}
	
	// The label is 1-based, while the index passed in is 0-based.
	mSeasonText.setText(String.valueOf(season+1));
	ArrayList<TeamSeason> teams = RacingUtils.getTeamList(gm, season);
	
	// Sort
	Collections.sort(teams);
	
	// Takes the first entry after sorting as the winner; an empty list throws here.
	TeamSeason ts = teams.get(0);
	mWinningCText.setText(inProgress?"-":ts.getTeam().getName());
	mWinningCTextBack.setText(inProgress?"":ts.getTeam().getName());
	// The colour is set even while the season is in progress, but the shadow text is then empty,
	// so nothing coloured shows.
	mWinningCTextBack.setColor(ts.getTeam().getColor());
	mWinningCPointsText.setText(inProgress?"-":String.valueOf(ts.getPoints()));
	
	ArrayList<DriverSeason> drivers = mGM.getSeasonHistories(season);
	Collections.sort(drivers);
	
	DriverSeason ds = drivers.get(0);
	// The circle is always set to the leading driver and is only hidden while the season is
	// running, so it reappears as soon as the season is over.
	mDriverEntity.setDriver(ds.getDriver(), ds.getTeam());
	mDriverEntity.setVisible(!inProgress);	
	
	mWinningDText.setText(inProgress?"-":ds.getDriver().getName());
	mWinningDPointsText.setText(inProgress?"-":String.valueOf(ds.getPoints()));
    }
}
