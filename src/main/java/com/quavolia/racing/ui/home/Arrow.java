/*
 * Builds a directional arrow entity from two centered sprites at its origin: a hidden half-scale
 * circle that takes touches, and the visible arrow image picked by the type code. The circle
 * passes only release events on to Arrow.onAreaTouched. That method does nothing and returns false
 * unless a subclass overrides it, so a touch reaches it only through the sprite from
 * getTouchSprite once a scene registers that sprite.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.common.CenteredSprite;
import com.quavolia.racing.util.GameManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Arrow extends GrowingEntity
{
	/**
	 * Type codes checked in the constructor; any value other than 0, 1 or 2 falls through to the
	 * right-pointing texture.
	 */
	public static int UP = 0;
	public static int DOWN = 1;
	public static int LEFT = 2;
	public static int RIGHT = 3;

	
	public CenteredSprite mSprite;
	public CenteredSprite mBackSprite;

	public Arrow(int type, float x, float y, VertexBufferObjectManager v)
	{
		super();

		setPosition(x,y);
		
		mBackSprite = new CenteredSprite(0, 0, GameManager.getTexture(GameManager.CIRCLE), v)
		{
			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y)  
			{
				// Only the release is forwarded, and it returns true so the scene counts it as
				// handled; down and move events return false.
				if(e.isActionUp())
				{
					Arrow.this.onAreaTouched(e, x, y);
					return true;
				}
				return false;
			}
		};

		mBackSprite.setVisible(false);
		mBackSprite.setScale(0.5f);

		this.attachChild(mBackSprite);

		TextureRegion tex;

		if(type == UP)
			tex = GameManager.getTexture(GameManager.ARROW_UP);
		else if (type == DOWN)
			tex = GameManager.getTexture(GameManager.ARROW_DOWN);
		else if (type == LEFT)
			tex = GameManager.getTexture(GameManager.ARROW_LEFT);
		else
			tex = GameManager.getTexture(GameManager.ARROW_RIGHT);

		mSprite = new CenteredSprite(0, 0, tex, v);
		// Standard alpha blending, so the arrow's transparent pixels show what lies behind it.
		mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.attachChild(mSprite);
	}
	
	public boolean onAreaTouched(TouchEvent e, float x, float y)
	{
		return false;
	}
	
	public Sprite getArrowSprite()
	{
		return mSprite;
	}

	public Sprite getTouchSprite()
	{
		return mBackSprite;
	}
}
