/*
 * Scrolls a one-line message to the left by trimming characters from a Text that stays still,
 * rather than moving it. setText arms the scroll. Each eachFrame call then advances it two pixels
 * and recomputes the visible substring until nothing is left.
 */
package com.quavolia.racing.ui.race.driverbox;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MarqueeText extends Entity
{
	public static int X_START = 0;
	
	private boolean mScroll;
	private int mX;
	private Text mText;
	private String mStartText;
	
	
	public MarqueeText(int x, int y, Font f, VertexBufferObjectManager v)
	{
		setPosition(x, y);
		
		mScroll = false;
		mX = 0;
		
		mText = new Text(0, 0, f, "                                                   ", v);
		
		attachChild(mText);
	}
	
	public void eachFrame()
	{
		if(mScroll)
		{
			String text = "";

			int x = mX;
			mX -= 2;

			final float charWidth = 8f;

			// characters scrolled off the left edge and still beyond the right edge
			int hide = Math.max(0, -Math.round(x/charWidth));
			// Characters count as 8 pixels wide, and hideEnd counts those beyond DriverBox.WIDTH.
			// For example, 100 characters at x = 0 end at 800, so the last 15 are cut.
			int hideEnd = Math.max(0, -(DriverBox.WIDTH-(mStartText.length()*8+x))/8);

			// x falls 2 pixels per call, so hide grows by at most one each time and reaches the
			// length exactly.
			if(hide == mStartText.length())
			{
				mScroll = false;
			}
			else
			{

				int end = mStartText.length() - hideEnd;
				text = mStartText.substring(hide, end);
			}
			
			mText.setText(text);
		}
	}
	
	public Text getText()
	{
		return mText;
	}
	
	public void setText(String text)
	{
		// The 28 leading spaces make the message appear 224 pixels in from the left edge.
		mStartText = "                            "+text;
		mScroll = true;
		mX = 0;
		mText.setPosition(mX, mText.getY());
	}
	

}
