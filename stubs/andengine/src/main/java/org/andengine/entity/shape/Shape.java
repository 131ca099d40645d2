// Part of the AndEngine stand-in (for running the game on Robolectric): an entity that can be a touch area.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	protected int mBlendFunctionSource, mBlendFunctionDestination;

	public Shape(float pX, float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
		mBlendFunctionSource = pBlendFunctionSource;
		mBlendFunctionDestination = pBlendFunctionDestination;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
