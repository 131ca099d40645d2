/*
 * Widens a stat tile into a panel that lists up to four driver traits. Each row is a tinted bar
 * with a +/- label and a trait icon. setDriver shows one row per trait in order and hides the
 * unused rows; traits past the fourth are not shown.
 */
package com.quavolia.racing.ui.home.overview;

import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.DriverTrait;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TraitsButton extends StatButton {
	
	private TraitButton[] mTraits;
	private VertexBufferObjectManager vertexBufferManager;
	
	public TraitsButton(String title, String stat, int x, int y,
			VertexBufferObjectManager vertexBufferManager, float scale) {
		super(title, stat, x, y, vertexBufferManager, scale);
		// This must be set before the rows are built, because TraitButton's field initialisers
		// read it.
		this.vertexBufferManager = vertexBufferManager;
		// Replaces the half-size tile with a fixed 380-wide sprite whose height follows scale, and
		// recentres the title at 190, half that width.
		getSprite().setScale(1f);
		getSprite().setWidth(380);
		getSprite().setHeight((int) (200f*scale));
		getTitleText().setPosition(190, getSprite().getHeightScaled()/5);
		mTraits = new TraitButton[4];
		for (int i = 0; i < mTraits.length; i++) {
			mTraits[i] = new TraitButton();
			// Rows are 38 apart, starting at y 60: 60, 98, 136 and 174.
			mTraits[i].setPosition(20,60+(38*i));
			attachChild(mTraits[i]);
		}
	}
	
	public void setDriver(Driver d) {
		for (int i = 0; i < 4; i++) {
			if (i < d.getTraits().size()) {
				DriverTrait dt = d.getTraits().get(i);
				mTraits[i].setTrait(dt);
				mTraits[i].setVisible(true);
			} else {
				mTraits[i].setVisible(false);
			}
		}
	}

	class TraitButton extends Entity {
		
		private Rectangle mBack = new Rectangle(40,0,300,34,vertexBufferManager);
		/**
		 * AndEngine sizes a Text from its initial string, so the 30 spaces cap the label length.
		 */
		private Text mTitle = new Text(50,-6,GameManager.getFont(Fonts.TRAIT_FONT),"                              ",vertexBufferManager);
		private AnimatedSprite mTraitSprite = new AnimatedSprite(-40,-35,GameManager.getTiledTexture(GameManager.TRAITS),vertexBufferManager);
		
		public TraitButton() {
			this.mTraitSprite.setScale(0.5f);
			attachChild(mBack);
			attachChild(mTitle);
			attachChild(mTraitSprite);
		}
		
		public void setTrait(DriverTrait driverTrait) {
			mTitle.setText((driverTrait.isPositive() ? "+ " : "- ") + driverTrait.getName());
			if (driverTrait.isPositive()) {
				mBack.setColor(0,1,0);
			} else {
				mBack.setColor(1,0,0);
			}
			mBack.setAlpha(0.4f);
			// Trait numbers start at 1, so number 1 selects tile 0.
			mTraitSprite.setCurrentTileIndex(driverTrait.getNumber()-1);
		}
	}
}
