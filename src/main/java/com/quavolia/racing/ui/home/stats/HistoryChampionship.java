package com.quavolia.racing.ui.home.stats;

import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.Leaderboard;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Season history table: a title, a column header row and one row per season played, oldest
 * first, read when the home scene is built. The columns match HistoryChampionshipSeason.
 */
public class HistoryChampionship extends Entity {
    
    /**
     * Rows that fit above the standings sub-tab buttons. With more seasons only the latest
     * MAX_ROWS are listed.
     */
    public static int MAX_ROWS = 8;
    
    private Rectangle mBack;
    private HistoryChampionshipSeason [] mItems;
    
    public HistoryChampionship(HomeScene s, GameModel gm) {
	VertexBufferObjectManager pVertexBufferObjectManager = gm.getGameActivity().getVertexBufferObjectManager(); 
	
	int h = DriversChampionship.DRIVER_HEIGHT;
	mBack = new Rectangle(-7, -h*2, 1730, h*(2+MAX_ROWS)+30, pVertexBufferObjectManager);
	mBack.setColor(0.23529412f, 0.23529412f, 0.23529412f);
	attachChild(mBack);
	
	Text title = new Text(10, -h-60, GameManager.getFont(Fonts.TABLE_FONT), "CHAMPIONSHIP HISTORY", pVertexBufferObjectManager);
	attachChild(title);
	
	Text[] header = {
		new Text(10, -h+8, GameManager.getFont(Fonts.TABLE_FONT), "SEASON", pVertexBufferObjectManager),
		new Text(220, -h+8, GameManager.getFont(Fonts.TABLE_FONT), "CONSTRUCTOR", pVertexBufferObjectManager),
		new RightAlignedText(810, -h+8, GameManager.getFont(Fonts.TABLE_FONT), "POINTS", pVertexBufferObjectManager),
		new Text(970, -h+8, GameManager.getFont(Fonts.TABLE_FONT), "DRIVER", pVertexBufferObjectManager),
		new RightAlignedText(1450, -h+8, GameManager.getFont(Fonts.TABLE_FONT), "POINTS", pVertexBufferObjectManager)
	};
	for(Text t : header) {
	    t.setAlpha(0.75f);
	    attachChild(t);
	}
	
	// Seasons are zero-based; getSeason() - 1 is the current one, shown as in progress.
	int first = Math.max(0, gm.getSeason() - MAX_ROWS);
	mItems = new HistoryChampionshipSeason[gm.getSeason() - first];
	for(int i=0;i<mItems.length;i++) {
	    mItems[i] = new HistoryChampionshipSeason(gm, i+1, pVertexBufferObjectManager);
	    mItems[i].setPosition(10,Leaderboard.DRIVER_HEIGHT*i+10);
	    mItems[i].setSeason(gm, first+i);
	    attachChild(mItems[i]);
	}
    }
}
