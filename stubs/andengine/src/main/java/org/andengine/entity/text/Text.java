// Part of the AndEngine stand-in (for running the game on Robolectric): a text whose size comes from its font's metric.
// Room is fixed at construction to the length of the first text; only non-whitespace glyphs count against it.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	private final IFont mFont;
	private final TextOptions mTextOptions;
	private final int mCharactersMaximum;
	private CharSequence mText;
	private float mLeading;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, IFont pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mTextOptions = pTextOptions;
		mCharactersMaximum = pText.length();
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		int glyphs = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (!Character.isWhitespace(pText.charAt(i))) {
				glyphs++;
			}
		}
		if (glyphs > mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + glyphs + "'.");
		}
		mText = pText;
		updateSize();
	}

	public void setLeading(float pLeading) {
		mLeading = pLeading;
		updateSize();
	}

	/** Width of the widest line, height of all lines plus the leading between them; centres move to the middle. */
	private void updateSize() {
		String[] lines = mText.toString().split("\n", -1);
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, FontUtils.measureText(mFont, line));
		}
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight() + (lines.length - 1) * mLeading;
		mScaleCenterX = mRotationCenterX = mWidth / 2;
		mScaleCenterY = mRotationCenterY = mHeight / 2;
	}
}
