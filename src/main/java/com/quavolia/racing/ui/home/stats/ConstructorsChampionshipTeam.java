/*
 * One row of the constructors' table: a grey bar, a fixed position label, the team name drawn
 * twice (a colour-tinted copy offset behind it), and right-aligned points, average position and
 * target columns. The constructor lays out placeholder texts, and setTeamSeason later fills them
 * from a TeamSeason and a position count.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.Leaderboard;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ConstructorsChampionshipTeam extends Entity {

    public ConstructorsChampionshipTeam(int pos, VertexBufferObjectManager pVertexBufferObjectManager) {
	
	mBack = new Rectangle(-4, +8, 787, Leaderboard.DRIVER_HEIGHT-4, pVertexBufferObjectManager);
	mBack.setColor(0.39215687f, 0.39215687f, 0.39215687f);
	attachChild(mBack);
	
	mPosText = new Text(0, 0, GameManager.getFont(Fonts.TABLE_FONT), RacingUtils.getPosText(pos), pVertexBufferObjectManager);
	attachChild(mPosText);
	
	// Placeholder strings of spaces fix how many characters each AndEngine Text can later show.
	// The shadow copy sits 4 px right and down and is attached before the front copy, so it draws
	// underneath it.
	mNameTextBack = new Text(124, 4, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mNameTextBack);
	mNameText = new Text(120, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mNameText);
	
	mPointsText = new RightAlignedText(450, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mPointsText);
	mAvgPosText = new RightAlignedText(620, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mAvgPosText);
	mTargetText = new RightAlignedText(770, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", pVertexBufferObjectManager);
	attachChild(mTargetText);	
    }

    public void setTeamSeason(TeamSeason ts, int count) {
	mNameText.setText(ts.getTeam().getName());
	mNameTextBack.setText(ts.getTeam().getName());
	// Only the shadow copy takes the team colour, so the team colour shows as an offset outline
	// behind the front copy.
	mNameTextBack.setColor(ts.getTeam().getColor());
	mPointsText.setText(String.valueOf(ts.getPoints()));
	
	float avgPos = 0;
	// When the count is zero, 0.0 is shown instead of dividing by zero, which would give NaN or
	// Infinity as a float.
	if (count!=0) {
	    // The total is divided by twice the count: a total of 30 with a count of 5 gives 30 / 10 =
	    // 3.0.
	    avgPos = ts.getTotalPositions() / (count*2f);
	    // Rounds to one decimal: 3.46 becomes 34.6, rounds to 35, and shows as 3.5.
	    avgPos = Math.round(avgPos * 10f) / 10f;
	}
	mAvgPosText.setText(String.valueOf(avgPos));
	// The season target is shown in the same position format as the row's rank label.
	mTargetText.setText(RacingUtils.getPosText(ts.getSeasonTarget()));
    }

    private IEntity mBack;
    private Text mPosText;
    private Text mNameTextBack;
    private Text mNameText;
    private RightAlignedText mPointsText;
    private RightAlignedText mAvgPosText;
    private RightAlignedText mTargetText;
}
