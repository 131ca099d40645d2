package com.quavolia.common;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Text placed on its centre. It stays centred there when setText changes its size, and it scales
 * about its centre. getX and getY are not overridden: they report the top-left corner.
 */
public class CenteredText extends Text {

	private float mCentreX;
	private float mCentreY;
	/**
	 * False while Text's constructor runs its setText, before the centre is known.
	 */
	private boolean mCentred;

	public CenteredText(float pX, float pY, Font pFont, String pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		mCentred = true;
		setPosition(pX, pY);
	}

	/**
	 * pX and pY are the centre. Width 100 placed at x 200 gives a left edge of 150.
	 */
	@Override
	public void setPosition(float pX, float pY) {
		mCentreX = pX;
		mCentreY = pY;
		super.setPosition(pX - getWidth() / 2, pY - getHeight() / 2);
		setScaleCenter(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setText(CharSequence pText) {
		super.setText(pText);
		if (mCentred) {
			setPosition(mCentreX, mCentreY);
		}
	}
}
