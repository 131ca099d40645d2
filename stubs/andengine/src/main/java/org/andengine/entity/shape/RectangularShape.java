// Part of the AndEngine stand-in (for running the game on Robolectric): a shape with a size; scale and rotation
// centres start at its middle.
package org.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	protected float mWidth, mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mScaleCenterX = mRotationCenterX = pWidth / 2;
		mScaleCenterY = mRotationCenterY = pHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	/** Scene point inside the rectangle, with every transform up the parents applied. Size may be negative. */
	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= Math.min(0, mWidth) && local[0] <= Math.max(0, mWidth)
				&& local[1] >= Math.min(0, mHeight) && local[1] <= Math.max(0, mHeight);
	}
}
