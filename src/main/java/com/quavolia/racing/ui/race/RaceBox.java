/*
 * Draws the race view: a track image, one DriverCircle per race driver, a game-speed slider on a
 * translucent panel, and an optional rain particle system, all as children of this entity. The
 * constructor builds these from the RaceModel and its Race, then calls refresh and eachFrame so
 * the slider and the circles show current values before the first update. The owner calls
 * eachFrame every frame to move each circle to its driver's coordinates. setWeather swaps the
 * particle system when the weather changes.
 */
package com.quavolia.racing.ui.race;

import android.graphics.Point;

import com.quavolia.common.CenteredSprite;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.racemodel.WeatherEnum;
import com.quavolia.racing.ui.race.driverbox.controls.Slider;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import javax.microedition.khronos.opengles.GL10;

public class RaceBox extends Entity
{
	// CLASS VARIABLES
	private RaceModel mRM;
	private Race mRace;
	/**
	 * Read only by Rain, to spread drops across the width and recycle them below the height.
	 */
	private static int WIDTH = 700, HEIGHT = 600;
	
	// RACE VARIABLES
	private Sprite mRaceSprite;
	private DriverCircle mRaceDriverEntities[];
	private VertexBufferObjectManager vertexBufferObjectManager;
	private BatchedPseudoSpriteParticleSystem mParticleSystem;
	private Rectangle mSpeedSliderBack;
	private Slider mSpeedSlider;
	
	public RaceBox(final RaceScene raceScene, final RaceModel rm)
	{
		mRM = rm;
		mRace = mRM.getRace();
		vertexBufferObjectManager = mRM.getGameModel().getGameActivity().getVertexBufferObjectManager();
		
		mRaceSprite = new Sprite(0, 0, GameManager.getTexture(GameManager.RACE), vertexBufferObjectManager);
		mRaceSprite.setScaleCenter(0, 0);
		// The same fraction scales the speed point below, so the slider panel lines up with the
		// scaled track image.
		float scale = mRace.getFraction();
		mRaceSprite.setScale(scale*(rm.getGameModel().getGameActivity().getHQ() ? 1:4)); // low-quality track image is smaller, so scale it up 4x
		attachChild(mRaceSprite);
		
		// Index i holds the circle for mRM.getRaceDrivers()[i]; the array is sized once here, so
		// eachFrame relies on the driver array keeping this length.
		mRaceDriverEntities = new DriverCircle[rm.getRaceDrivers().length];
		for(int i = mRaceDriverEntities.length-1; i >= 0; i--)
		{
			mRaceDriverEntities[i] = new DriverCircle(mRM.getGameModel(), DriverCircle.RACE_BOX, vertexBufferObjectManager);
			// Circles grow on shorter tracks: a length factor of 0.6 gives 1 + 0.4/4 = 1.1, and a
			// factor of 1 leaves the scale at 1.
			mRaceDriverEntities[i].setScale(1+(1-mRace.getLengthFactor())/4);
			attachChild(mRaceDriverEntities[i]);
			DriverCircle e = mRaceDriverEntities[i];
			RaceDriver rd = mRM.getRaceDrivers()[i];
			// eachFrame repeats this call, so a driver who retires later is shown with the new
			// flag.
			e.setDriver(rd.getDriver(),rd.isRetired());
		}
		
		mSpeedSliderBack = new Rectangle(0, 0, 370, 80, vertexBufferObjectManager);
		// The speed point is in unscaled track-image units, so it is multiplied by the same
		// fraction as the track sprite.
		mSpeedSliderBack.setPosition(mRace.getSpeedPoint().x*mRace.getFraction(), mRace.getSpeedPoint().y*mRace.getFraction());
		mSpeedSliderBack.setColor(100f/255, 100f/255, 100f/255);
		mSpeedSliderBack.setAlpha(0.5f);
		attachChild(mSpeedSliderBack);
		mSpeedSlider = new Slider("Game Speed", raceScene, mRM.getGameModel().getGameActivity(), vertexBufferObjectManager)
		{
			@Override
			public boolean onRelease(float x)
			{
				// A release at 0.4 gives 3.2, which rounds to a multiplier of 3.
				int value = Math.round(x * 8.0f); // full scale = 8
				mRM.setSpeedMultipler(value);
				return true;
			}
		};
		// Insets the slider 10 to the right and 60 down inside the 370x80 panel.
		mSpeedSlider.setPosition(mSpeedSliderBack.getX()+10, mSpeedSliderBack.getY() + 60);
		attachChild(mSpeedSlider);
		refresh();
		eachFrame();
	}

	private void refresh()
	{
		// Inverse of onRelease: a multiplier of 3 puts the slider at 0.375.
		mSpeedSlider.setSlider(mRM.getSpeedMultipler()/8.0f);
	}

	public void eachFrame()
	{
		for(int i = mRaceDriverEntities.length-1; i >= 0; i--)
		{
			DriverCircle e = mRaceDriverEntities[i];
			RaceDriver rd = mRM.getRaceDrivers()[i];
			e.setDriver(rd.getDriver(),rd.isRetired());
			// The position is fetched from the race for each driver on every frame; nothing is
			// cached between frames.
			Point p = mRace.getCoordinates(rd);
			e.setPosition(p.x, p.y);
			e.eachFrame(rd);
		}
	}
	
	public void setWeather(WeatherEnum w)
	{
		// emitterX: horizontal offset of the rain emitter, so windy weather blows in from the left
		int emitterX = 0, particleRate = 0;
		// CLOUDY, CLEAR and any other value give rate 0 and no rain; only STORM and CYCLONE shift
		// the emitter left.
		switch(w)
		{
		case CLOUDY:
			particleRate = 0;
			break;
		case DRIZZLE:
			particleRate = 2;
			break;
		case RAIN:
			particleRate = 3;
			break;
		case STORM:
			emitterX = -100;
			particleRate = 5;
			break;
		case CYCLONE:
			emitterX = -200;
			particleRate = 10;
			break;
		case CLEAR:
			particleRate = 0;
			break;
		default:
			emitterX = 0;
			particleRate = 0;
			break;
		}
		// The old system is removed first so two never draw at once; with rate 0 nothing replaces
		// it.
		if(mParticleSystem != null) detachChild(mParticleSystem);
		if(particleRate!=0)
		{
			// The emitter is a 10x1 strip 400 units above the box top. Particles spawn at
			// particleRate per second (min equals max) with a cap of three times that, e.g. RAIN
			// spawns 3 per second and holds at most 9.
			mParticleSystem = new BatchedPseudoSpriteParticleSystem(new RectangleParticleEmitter(emitterX, -400, 10, 1), particleRate, particleRate, particleRate*3, GameManager.getTexture(GameManager.RAIN), mRM.getGameModel().getGameActivity().getVertexBufferObjectManager());
			// Additive blending, so drops brighten whatever is under them.
			mParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
			if(w == WeatherEnum.STORM || w == WeatherEnum.CYCLONE)
			{
				// Sideways speed is rate*20 to rate*30, i.e. 100–150 for STORM and 200–300 for
				// CYCLONE, with a small negative rotation.
				mParticleSystem.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(particleRate*20, particleRate*30, 700, 800));
				mParticleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(-particleRate, 0));
			}
			else mParticleSystem.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-3, 3, 600, 700));
			// Each drop lives 1 second, so at 600–800 per second it falls from y -400 to about
			// 200–400.
			mParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1));
			mParticleSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(1f, 1.2f));
			attachChild(mParticleSystem);
		}
	}
	
	/**
	 * A single falling drop sprite, moved by its own eachFrame rather than by the particle system.
	 */
	class Rain extends CenteredSprite
	{
		private float mSpeed;
		public Rain()
		{
			super(0, 0, GameManager.getTexture(GameManager.RAIN), vertexBufferObjectManager);
			reset();
		}
		@Override
		public void reset()
		{
			// Random x across the box width; y one sprite height above the top, so the drop enters
			// from off-screen.
			float x = (float) (Math.random() * RaceBox.WIDTH);
			float y = -getHeight();
			setPosition(x, y);
			// Falls 4 to 5 units per eachFrame call.
			mSpeed = (float) (4 + Math.random());
		}
		public void eachFrame()
		{
			setPosition(getX(),getY()+mSpeed);
			// Recycled once it is fully below HEIGHT.
			if(getY()>RaceBox.HEIGHT+getHeight())
			{
				reset();
			}
		}
	}
}
