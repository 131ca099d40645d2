/*
 * Keeps a Text's right edge at the given x by placing its left edge one width further left, so
 * width 80 at x 300 starts at 220. setText re-applies mBaseX and mBaseY so the right edge holds
 * when the width changes.
 */
package com.quavolia.common;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RightAlignedText extends Text {

	public float mBaseX;
	public float mBaseY;

	public RightAlignedText(float pX, float pY, Font pFont, String pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		mBaseX = pX;
		mBaseY = pY;
		setPosition(mBaseX, mBaseY);
		this.setScaleCenter(getWidth(), 0);
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX - getWidth(), pY);
	}

	public void setText(String pText) {
		super.setText(pText);
		setPosition(mBaseX, mBaseY);
	}

}
