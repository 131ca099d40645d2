/*
 * Builds the constructors' standings panel: a dark background, a title, a row of column headers,
 * and one row entity per team stacked inside the child container mEntity. setSeason fetches a
 * season's team records through RacingUtils.getTeamList, sorts them by their natural ordering and
 * gives each row the record of the same rank. The number of rows is fixed at construction from the
 * model's team count, so every list setSeason receives must hold at least that many records.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.Leaderboard;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ConstructorsChampionship extends Entity {
    
    private GameModel mGM;
    
    private Rectangle mBack;
    private Entity mEntity;
    private ConstructorsChampionshipTeam [] mEntries;
    
    public ConstructorsChampionship(GameModel gm) {
	mGM = gm;
	
	mEntity = new Entity();
	mEntries = new ConstructorsChampionshipTeam[mGM.getTeams().length];
	
	VertexBufferObjectManager pVertexBufferObjectManager = mGM.getGameActivity().getVertexBufferObjectManager(); 
	
	// The background starts two row heights above the origin so the title and header band sit on
	// it: with DRIVER_HEIGHT 48 it starts at y = -96 and is 648 high.
	mBack = new Rectangle(-7, -DriversChampionship.DRIVER_HEIGHT*2, 812, DriversChampionship.DRIVER_HEIGHT+600, pVertexBufferObjectManager);
	mBack.setColor(0.23529412f, 0.23529412f, 0.23529412f);
	attachChild(mBack);
	
	Text title = new Text(10, -DriversChampionship.DRIVER_HEIGHT-60, GameManager.getFont(Fonts.TABLE_FONT), "CONSTRUCTORS CHAMPIONSHIP", pVertexBufferObjectManager);
	attachChild(title);
	
	mPosText = new Text(10, -DriversChampionship.DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "P", pVertexBufferObjectManager);
	mPosText.setAlpha(0.75f);
	attachChild(mPosText);
	mNameText = new Text(130, -DriversChampionship.DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "TEAM", pVertexBufferObjectManager);
	mNameText.setAlpha(0.75f);
	attachChild(mNameText);
	mPointsText = new RightAlignedText(460, -DriversChampionship.DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "POINTS", pVertexBufferObjectManager);
	mPointsText.setAlpha(0.75f);
	attachChild(mPointsText);
	mAvgPosText = new RightAlignedText(630, -DriversChampionship.DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "AVG P", pVertexBufferObjectManager);
	mAvgPosText.setAlpha(0.75f);
	attachChild(mAvgPosText);
	mTargetText = new RightAlignedText(780, -DriversChampionship.DRIVER_HEIGHT+8, GameManager.getFont(Fonts.TABLE_FONT), "TARGET", pVertexBufferObjectManager);
	mTargetText.setAlpha(0.75f);
	attachChild(mTargetText);
	
	Team [] teams = mGM.getTeams();
	Arrays.sort(teams);
	for(int i=0;i<mEntries.length;i++) {
	    mEntries[i] = new ConstructorsChampionshipTeam(i+1, pVertexBufferObjectManager);
	    // Rows are spaced by Leaderboard.DRIVER_HEIGHT and offset by 10, so row i sits at y =
	    // DRIVER_HEIGHT*i + 10 inside mEntity.
	    mEntries[i].setPosition(10,Leaderboard.DRIVER_HEIGHT*i+10);
	    mEntity.attachChild(mEntries[i]);
	}
	
	// setSeason takes a 0-based season index while getSeason() is treated as 1-based, so this
	// shows the model's current season; HistoryChampionshipSeason likewise prints season+1.
	setSeason(gm.getSeason()-1);
	
	attachChild(mEntity);
    }
    
    public void setSeason(int season) {
	ArrayList<TeamSeason> teams = RacingUtils.getTeamList(mGM, season);
	
	// Sort
	Collections.sort(teams);

	for(int i=0;i<mEntries.length;i++) {
	    // The record's position count is passed as the divisor for the row's average position;
	    // teams.get(i) throws if the list holds fewer records than there are rows.
	    mEntries[i].setTeamSeason(teams.get(i), teams.get(i).getPositionsLength());
	}
    }
    
    /**
     * Header labels are set once in the constructor and are not changed by setSeason.
     */
    private Text mPosText;
    private Text mNameText;
    private RightAlignedText mPointsText;
    private RightAlignedText mAvgPosText;
    private RightAlignedText mTargetText;
}
