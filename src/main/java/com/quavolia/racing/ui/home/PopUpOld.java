/*
 * Shows a modal message panel with a title, a wrapped body and an OK button over a
 * half-transparent black backdrop. setPopUp fills the texts and shows the popup, and OK hides it
 * again. setVisible keeps the scene's touch areas for OK and the backdrop in step with visibility.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PopUpOld extends Entity {

	public static final int WIDTH = 1000;
	public static final int HEIGHT = 800;
	
	private Rectangle mPopUpBack;
	private LabelButton mOK;
	private CenteredText mTitle;
	private Text mBody;
	private Sprite mBack;
	
	private Scene scene;
	
	private GameActivity mGA;
	
	public PopUpOld(GameActivity ga, Scene s) {
		super();
		
		scene = s;
		mGA = ga;
		
		VertexBufferObjectManager v = mGA.getVertexBufferObjectManager();
		// Full-screen dimmed backdrop that swallows touches
		mBack = new Sprite(-1000, -1000, 2000, 2000, GameManager.getTexture(GameManager.SQUARE), v) {

			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				return true;
			}
			
		};
		// Alpha blending lets the black square at 0.5 alpha dim what lies behind; it spans 2000 px
		// from -1000 relative to the popup, reaching well past the 1000 x 800 panel.
		mBack.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mBack.setColor(0, 0, 0);
		mBack.setAlpha(0.5f);
		
		mPopUpBack = new Rectangle(0, 0, WIDTH, HEIGHT, v);
		mPopUpBack.setColor(0, 0, 0);
		
		mOK = new LabelButton("OK", 400, 670, 200, 100, v) {

			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				// Acts on finger-up only; other events return false and are not consumed.
				if(e.isActionUp()) {
					onOK();
					
					return true;
				}
				
				return false;
			}
			
		};
		
		mTitle = new CenteredText(WIDTH / 2f, 50, GameManager.getFont(Fonts.WHITE60_BOLD), "                                                                            ", v);
		// The blank string's length fixes how many characters this Text can hold later, which
		// limits the body that setPopUp can set.
		mBody = new Text(20, 120, GameManager.getFont(Fonts.WHITE40_BOLD), "                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    ", v);
		
		// Calls the base method so the constructor leaves the scene's touch areas alone. OK and the
		// backdrop are registered only when the popup is shown.
		super.setVisible(false);
		setPosition(460, 140);
		
		// The backdrop is attached first so it draws beneath the panel and its contents.
		attachChild(mBack);
		attachChild(mPopUpBack);
		attachChild(mOK);
		attachChild(mTitle);
		attachChild(mBody);
	}
	
	public void setPopUp(String t, String b) {
		mTitle.setText(t);
		// Body is wrapped to WIDTH minus a 20 px margin on each side, 1000 - 40 = 960, matching
		// its x of 20.
		mBody.setText(GameActivity.getNormalizedText(GameManager.getFont(Fonts.WHITE40_BOLD), b, WIDTH - (20 * 2)));
		
		setVisible(true);
	}
	
	@Override
	public void setVisible(boolean b) {
		// OK's and the backdrop's touch areas follow visibility, so the button on a hidden popup
		// cannot be pressed and a hidden backdrop swallows nothing.
		super.setVisible(b);
		
		if(b) {
			scene.registerTouchArea(mOK.getTouchSprite());
			scene.registerTouchArea(mBack);
		} else {
			scene.unregisterTouchArea(mOK.getTouchSprite());
			scene.unregisterTouchArea(mBack);
		}
	}
	
	/**
	 * Hiding also unregisters the OK and backdrop touch areas through setVisible.
	 */
	public void onOK() {
		setVisible(false);
	}
	
}
