/*
 * Makes a two-frame button that shows tile 1 while pressed and tile 0 after release, with a
 * double-scale icon on top. The icon is fully opaque when the button is selected and half
 * transparent otherwise. Buttons that share one list through setButtons act as a radio group, so
 * selecting one deselects the rest. A release calls onUp, an empty hook for subclasses, and then
 * selects the button.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.racing.util.GameManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameButton extends AnimatedSprite
{
	private boolean mSelected;
	private Sprite mIcon;
	private FlashingSprite mSelectedSprite;

	private ArrayList<GameButton> mButtons;
	
	private int mIndex;

	public GameButton(int x, int y, TextureRegion icon, VertexBufferObjectManager v)
	{
		this(x,y,icon,v,0);
	}
	
	public GameButton(int x, int y, TextureRegion icon, VertexBufferObjectManager v, int index)
	{
		super(x, y, GameManager.getTiledTexture(GameManager.GAME_BUTTON), v);
		
		mIndex = index;
		
		mIcon = new Sprite(0,0, icon, v);
		mIcon.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mIcon.setScaleCenter(0, 0);
		mIcon.setScale(2f);
		
		attachChild(mIcon);
		
		// The button starts selected, and setButtons resets it to unselected once its group is
		// known.
		setSelected(true);
	}
	
	public void setButtons(ArrayList<GameButton> buttons)
	{
		mButtons = buttons;
		setSelected(false);
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float x, float y)
	{
		if(e.isActionUp())
		{
			onUp();
			
			setSelected(true);
			setCurrentTileIndex(0);
		}
		else if (e.isActionDown())
		{
			setCurrentTileIndex(1);
		}
		else
			return false;
		return true;
	}
	
	public void setSelected(boolean selected)
	{
		// deselect every other selected button in the group
		if(mButtons != null)
		{
			for(GameButton button : mButtons)
			{
				// The button's own flag is written after this loop, so a nested setSelected call
				// on another button still sees it in its old state.
				if(!button.equals(this))
				{
					if(button.getSelected())
					{
						button.setSelected(false);
					}
				}
			}
		}
		
		mSelected = selected;
		mIcon.setAlpha(selected ? 1 : 0.5f);
	}
	
	public boolean getSelected()
	{
		return mSelected;
	}
	
	public void onUp()
	{
		
	}

	public int getIndex()
	{
		return mIndex;
	}
}
