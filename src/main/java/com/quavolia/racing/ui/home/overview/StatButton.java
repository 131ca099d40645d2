/*
 * Builds a stat tile: an animated button sprite with a small title near its top and a larger stat
 * text, or an optional icon, lower down. A finger lift on the sprite calls onTouch, which does
 * nothing here and is overridden by owners. The sprite only gets touches once the owner registers
 * getSprite() with its scene. The shorter constructors forward with zero offsets, and the shortest
 * also uses scale 1.
 */
package com.quavolia.racing.ui.home.overview;

import com.quavolia.common.CenteredSprite;
import com.quavolia.common.CenteredText;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StatButton extends Entity {
	
	private VertexBufferObjectManager vertexBufferManager;
	
	private CenteredText mTitleText;
	private CenteredText mStatText;
	private CenteredSprite mStatSprite;
	protected AnimatedSprite mSprite;
	
	public StatButton(String title, final String stat, float x, float y,
			VertexBufferObjectManager vertexBufferObjectManager) {
		this(title,stat,x,y,vertexBufferObjectManager,1.0f,0,0);
	}
	
	public StatButton(String title, final String stat, float x, float y,
			VertexBufferObjectManager vertexBufferObjectManager, float scale) {
		this(title,stat,x,y,vertexBufferObjectManager,scale,0,0);
	}
	
	public StatButton(String title, final String stat, float x, float y,
			VertexBufferObjectManager vertexBufferObjectManager, float scale, int xOff, int yOff) {
		setPosition(x,y);
		vertexBufferManager = vertexBufferObjectManager;
		mSprite = new AnimatedSprite(0,0,GameManager.getTiledTexture(GameManager.GAME_BUTTON),vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
				if (event.isActionUp()) {
					onTouch();
					return true;
				} else {
					return false;
				}
			}
		};
		// At scale 1 the sprite is half size. Anchoring the scaling at the origin rather than the
		// centre keeps the scaled sprite lined up with the text positions below, which are
		// computed from its scaled size.
		mSprite.setScale(0.5f*scale);
		mSprite.setScaleCenter(0,0);
		attachChild(mSprite);
		mTitleText = new CenteredText(mSprite.getWidthScaled()/2,mSprite.getHeightScaled()/5,GameManager.getFont(Fonts.WHITE40_BOLD),title,vertexBufferObjectManager);
		mTitleText.setScale(0.75f*scale);
		attachChild(mTitleText);
		// xOff and yOff shift only the stat text; the icon from setSprite ignores them.
		mStatText = new CenteredText(mSprite.getWidthScaled()/2+xOff,mSprite.getHeightScaled()*5/8+yOff,GameManager.getFont(Fonts.WHITE60_BOLD),"        ",vertexBufferObjectManager);
		mStatText.setScale(1.5f*scale);
		attachChild(mStatText);
	}
	
	public void setSprite(int texture, float scale) {
		// Any earlier icon is detached first, so only one is shown.
		if (mStatSprite != null) {
			detachChild(mStatSprite);
		}
		mStatSprite = new CenteredSprite(mSprite.getWidthScaled()/2,mSprite.getHeightScaled()*5/8,GameManager.getTexture(texture),vertexBufferManager);
		mStatSprite.setScale(scale);
		attachChild(mStatSprite);
	}
	
	public void onTouch() {
		
	}
	
	public void setStat(String stat) {
		mStatText.setText(stat);
	}
	
	public AnimatedSprite getSprite() {
		return mSprite;
	}
	
	public CenteredText getTitleText() {
		return mTitleText;
	}
	
	public CenteredText getStatText() {
		return mStatText;
	}
}
