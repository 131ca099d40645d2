/*
 * A button entity made of a tiled game-button sprite stretched to a given size, with a centered
 * title text on top. Only the inner sprite takes touches: the owner registers getTouchSprite()
 * with the scene, and on release the sprite calls this object's onAreaTouched. That method does
 * nothing here, so subclasses override it to act. The shorter constructors fill in a 420x100 size,
 * font scale 1 and zero text offsets.
 */
package com.quavolia.racing.ui.home.overview;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.util.GameManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LabelButton extends Entity {
	
	private AnimatedSprite mSprite;
	private CenteredText mTitleText;
	
	public LabelButton(
			String title,
			float x,
			float y,
			VertexBufferObjectManager vertexBufferManager) {
		this(title,x,y,420,100,vertexBufferManager,1.0f,0,0);
	}
	
	public LabelButton(
			String title,
			float x,
			float y,
			int width,
			int height,
			VertexBufferObjectManager vertexBufferManager) {
		this(title,x,y,width,height,vertexBufferManager,1.0f,0,0);
	}
	
	public LabelButton(
			String title,
			float x,
			float y,
			int width,
			int height,
			VertexBufferObjectManager vertexBufferManager,
			int xTextOffset,
			int yTextOffset) {
		this(title,x,y,width,height,vertexBufferManager,1.0f,xTextOffset,yTextOffset);
	}
	

	public LabelButton(
			String title,
			float x,
			float y,
			int width,
			int height,
			VertexBufferObjectManager vertexBufferManager,
			float fontScale, 
			int xTextOffset,
			int yTextOffset) {
		
		setPosition(x,y);
		
		mSprite = new AnimatedSprite(0, 0, GameManager.getTiledTexture(GameManager.GAME_BUTTON), vertexBufferManager) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
				if(touchEvent.isActionUp()) {
					// The override's return value is ignored. Any release on the sprite counts as
					// handled and is not passed to areas underneath.
					LabelButton.this.onAreaTouched(touchEvent,touchX,touchY);
					
					return true;
				}
				return false;
			}
		};
		
		// Standard alpha blending lets setAlpha fade the tiled texture.
		mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mSprite.setWidth(width);
		mSprite.setHeight(height);
		attachChild(mSprite);
		
		// The title is centered on the sprite plus the offsets. A 200x80 button with offsets 0
		// puts the center at (100, 40).
		mTitleText = new CenteredText(
				mSprite.getWidthScaled()/2+xTextOffset,
				mSprite.getHeightScaled()/2+yTextOffset,
				GameManager.getFont(Fonts.WHITE60_BOLD),
				title,
				vertexBufferManager);

		mTitleText.setScale(fontScale);
		attachChild(mTitleText);
	}
	
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	public Sprite getTouchSprite() {
		return mSprite;
	}
	
	public void setLabel(String string) {
		setLabel(string,1);
	}
	public CenteredText getLabelText() {
		return mTitleText;
	}
	/**
	 * The scale is set on every call, so the single-argument form resets any earlier scale to 1.
	 */
	public void setLabel(String string, float s) {
		mTitleText.setText(string);
		mTitleText.setScale(s);
	}

	@Override
	public void setAlpha(float a) {
		mSprite.setAlpha(a);
		mTitleText.setAlpha(a);
	}
}
