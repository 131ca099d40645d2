/*
 * Draws a vertical gauge of the user team's development value with an upgrade button and a
 * downgrade button beside it. The constructor builds the grey backing bar, the coloured inner bar
 * and the two buttons, each with a flashing green or red backing over it. refresh reads the
 * development value and sets the inner bar's height and colour, and lights the matching button at
 * the extreme values. A button release calls onUpgradeTouch or onDowngradeTouch, which are empty
 * here and are meant to be overridden by whoever builds the box.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class UpgradeBox extends Entity {

	private LabelButton mUpgrade;
	private LabelButton mDowngrade;
	private FlashingSprite mUpgradeBack;
	private FlashingSprite mDowngradeBack;
	private Rectangle mStars;
	private Rectangle mStarsBack;

	public UpgradeBox(int x, int y, VertexBufferObjectManager vertexBufferManager) {
		setPosition(x, y);


		// UPGRADE STAR BACK
		mStarsBack = new Rectangle(0, 0, 40, 200, vertexBufferManager);
		mStarsBack.setColor(0.5294118f, 0.5294118f, 0.5294118f);
		attachChild(mStarsBack);
		
		// UPGRADE STAR INNER
		mStars = new Rectangle(4, 100, 32, 0, vertexBufferManager);
		attachChild(mStars);
		
		// UPGRADE BUTTON
		mUpgrade = new LabelButton(
				"Upgrade",
				50,
				0,
				200,
				80,
				vertexBufferManager,
				0.6f,
				0,
				0) {
			// LabelButton's own sprite forwards only release events to this method. Returning true
			// on release marks the touch as handled.
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
				if(touchEvent.isActionUp()) {
					onUpgradeTouch();
					return true;
				}
				return false;
			}
		};
		// The flashing backing takes the button's position and its sprite's scaled size, so it
		// covers the button exactly.
		mUpgradeBack = new FlashingSprite(mUpgrade.getX(), mUpgrade.getY(), mUpgrade.getTouchSprite().getWidthScaled(),mUpgrade.getTouchSprite().getHeightScaled(), GameManager.getTexture(GameManager.SQUARE), vertexBufferManager);
		mUpgradeBack.setColor(0, 1, 0);
		
		// DOWNGRADE BUTTON
		mDowngrade = new LabelButton(
				"Downgrade",
				50,
				120,
				200,
				80,
				vertexBufferManager,
				0.5f,
				0,
				0) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
				if(touchEvent.isActionUp()) {
					onDowngradeTouch();
					return true;
				}
				return false;
			}
		};
		mDowngradeBack = new FlashingSprite(mDowngrade.getX(), mDowngrade.getY(), mDowngrade.getTouchSprite().getWidthScaled(),mDowngrade.getTouchSprite().getHeightScaled(), GameManager.getTexture(GameManager.SQUARE), vertexBufferManager);
		mDowngradeBack.setColor(1, 0, 0);
		
		
		attachChild(mUpgrade);
		attachChild(mDowngrade);
		
		// The backings are attached after the buttons, so they draw on top of them.
		attachChild(mUpgradeBack);
		attachChild(mDowngradeBack);
	}
	
	public void refresh(GameModel gameModel) {
		int stars = gameModel.getUserTeam().getDevelopment();
		
		if(stars==0) {
			mStars.setHeight(4);
		} else {
			// A negative height draws the rectangle upward from y 100. For stars = 2 the height is
			// -96 and the bar fills y 4 to 100. For stars = -1 the height is 48 and the bar fills
			// y 100 to 148. Zero gets a 4-high stub so the gauge never looks empty.
			mStars.setHeight(-96*(stars/2f));
		}
		if(stars>=0) {
			mStars.setColor(0, 1, 0);
		} else {
			mStars.setColor(1, 0, 0);
		}
		
		// At +2 only the upgrade side is shown and flashing, and at -2 only the downgrade side.
		// Every other value hides and stops both and makes both button sprites transparent.
		if(stars==2) {
			mUpgradeBack.setVisible(true);
			mDowngradeBack.setVisible(false);
			
			mUpgrade.getTouchSprite().setAlpha(1f);
			mDowngrade.getTouchSprite().setAlpha(0f);
			
			mUpgradeBack.setStarted(true);
			mDowngradeBack.setStarted(false);
			
		} else if(stars == -2) {
			mUpgradeBack.setVisible(false);
			mDowngradeBack.setVisible(true);
			
			mUpgrade.getTouchSprite().setAlpha(0f);
			mDowngrade.getTouchSprite().setAlpha(1f);
			
			mUpgradeBack.setStarted(false);
			mDowngradeBack.setStarted(true);
			
		} else {
			mUpgradeBack.setVisible(false);
			mDowngradeBack.setVisible(false);
			
			mUpgrade.getTouchSprite().setAlpha(0f);
			mDowngrade.getTouchSprite().setAlpha(0f);
			
			mUpgradeBack.setStarted(false);
			mDowngradeBack.setStarted(false);
		}
	}
	
	public void onUpgradeTouch() {}
	public void onDowngradeTouch() {}

	public LabelButton getUpgradeButton() {return mUpgrade;}
	public LabelButton getDowngradeButton() {return mDowngrade;}
}
