/*
 * Shows a vertically scrollable list of items inside an AndEngine rectangle. The items hang off an
 * inner entity. Touch move events shift that entity's y, and its overridden setPosition re-runs a
 * fade pass that hides, fades or fully shows each item depending on where it sits relative to the
 * top and bottom edges. An update handler counts frames since the last move, which lets isMoving
 * report a recent drag. setItems has to run before any position change, since the fade pass and
 * the touch handling read mItems, so the constructor calls it last.
 */
package com.quavolia.common;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ScrollRectangle extends Rectangle {
	
	/**
	 * Bottom edge used by the fade pass, set in the constructor to the visible height plus half an
	 * item.
	 */
	private int mLimit = 0;
	private ScrollRectangleItem[] mItems;
	private int mItemHeight = 0;
	/**
	 * Update ticks since the last move event; each move resets it to 0 and isMoving reads it.
	 */
	private int mTimeSinceLastMove = 0;
	private float mLastY;
	private float mMovingDistance;

	private Entity mLeaderboard;
	
	public ScrollRectangle(ScrollRectangleItem[] items, int itemHeight,float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		// The rectangle is made one item shorter than requested, so pHeight 500 with itemHeight
		// 100 gives a height of 400.
		super(pX, pY, pWidth, pHeight-itemHeight, pVertexBufferObjectManager);
		setItemHeight(itemHeight);
		// With those numbers mLimit is 400 + 50 = 450.
		mLimit = (int) this.getHeight() + getItemHeight()/2;
		registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				mTimeSinceLastMove += 1;
			}
		});
		// Fades items in and out as they reach the top and bottom edges
		mLeaderboard = new Entity() {
			@Override
			public void setPosition(float pX, float pY) {
				super.setPosition(pX, pY);
				for (ScrollRectangleItem i : mItems) {
					// Item centre in this rectangle's space: the item's y within the inner entity,
					// plus the entity's offset, plus half an item (integer halving).
					float pos = i.getY() + pY + ScrollRectangle.this.getItemHeight() / 2;
					// Bands with itemHeight 100 and mLimit 450: below 0 the item is hidden; from 0
					// to 50 its alpha is pos/50 (25 gives 0.5); above 400 it is hidden; from 350
					// to 400 alpha falls from 1 to 0 (375 gives 0.5); otherwise it is fully shown.
					if (pos < 0) {
						if (i.isVisible()) {
							i.setVisible(false);							
						}
						i.setItemAlpha(0f);
					} else if (pos < ScrollRectangle.this.getItemHeight() / 2) {
						if (!i.isVisible()) {
							i.setVisible(true);							
						}
						i.setItemAlpha((pos)/(ScrollRectangle.this.getItemHeight()/2));
					} else if (pos > mLimit - ScrollRectangle.this.getItemHeight() / 2) {
						if (i.isVisible()) {
							i.setVisible(false);							
						}						
						if (i.getAlpha() != 0) {
							i.setItemAlpha(0f);
						}
					} else if (pos > mLimit - ScrollRectangle.this.getItemHeight()) {
						if (!i.isVisible()) {
							i.setVisible(true);							
						}
						i.setItemAlpha(1 - (pos - (mLimit - ScrollRectangle.this.getItemHeight())) / (ScrollRectangle.this.getItemHeight() / 2));
					} else {
						if (!i.isVisible()) {
							i.setVisible(true);							
						}
						if (i.getAlpha() != 1) {
							i.setItemAlpha(1f);
						}
					}
				}
			}
		};
		attachChild(mLeaderboard);				
		setItems(items);
	}
	
	public void setItems(ScrollRectangleItem[] items) {
		mLeaderboard.detachChildren();
		mItems = items;
		
		for (int i = 0; i < mItems.length; i++) {
			mItems[i].setPosition(10, (mItems[i].getHeight()*i) + 10);
			mLeaderboard.attachChild(mItems[i]);
		}
		refreshItemPositions();	
		// Re-applying the current position runs the overridden setPosition, so the fade pass
		// covers the new items.
		mLeaderboard.setPosition(mLeaderboard.getX(), mLeaderboard.getY());
	}
	
	public void refreshItemPosition(ScrollRectangleItem item, int i) {
		// Row spacing uses the height of the item at index i, with a 10-unit margin on both x and
		// y.
		item.setPosition(10, (mItems[i].getHeight()*i) + 10);				
	}
	
	public void refreshItemPositions() {
		for(int i = 0; i < mItems.length; i++) {
			refreshItemPosition(mItems[i], i);
		}		
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean eventHandled = false;
		if(pSceneTouchEvent.isActionMove()) {
			mTimeSinceLastMove = 0;
			// Touch y measured from this rectangle's top.
			float y = pSceneTouchEvent.getY() - this.convertLocalToSceneCoordinates(0, 0)[1];
			float lastY = this.getLastY();
			this.setLastY(y);			
			float change = y - lastY;
			mMovingDistance += change;
			// mLastY is only updated by move events, so the first move of a new gesture is
			// measured against the previous gesture's last point. Steps of 100 or more are
			// dropped, so that step does not move the list.
			if (Math.abs(change) < 100) {
				// Lowest allowed offset: with itemHeight 100, 10 items and height 400 it is -1000
				// + 300 = -700.
				int scrollLimit = (int) (-(getItemHeight()*mItems.length) + (this.getHeight() - getItemHeight()));
				float newY = mLeaderboard.getY() + change;
				
				// The inner entity only moves when newY lies between scrollLimit and 0; outside
				// that range it stays where it is.
				if (!(newY > 0)) {
					if (newY < scrollLimit) {
						newY = scrollLimit;
					} else {
						mLeaderboard.setPosition(0, newY);
					}
				} 
			}
			eventHandled = true;		
		} else {
			// Any non-move action clears the accumulated drag distance and leaves the event
			// unhandled.
			mMovingDistance = 0f;
		}
		
		return eventHandled;
	}
	
	public void setItemHeight(int itemHeight) {
		mItemHeight = itemHeight;
	}
	
	public boolean isMoving() {
		// True for fewer than 10 update ticks after the last move event.
		return mTimeSinceLastMove < 10;
	}

	public void setLastY(float lastY) {
		mLastY = lastY;
	}

	public int getItemHeight() {
		return mItemHeight;
	}

	public ScrollRectangleItem[] getItems() {
		return mItems;
	}

	public float getLastY() {
		return mLastY;
	}

}
