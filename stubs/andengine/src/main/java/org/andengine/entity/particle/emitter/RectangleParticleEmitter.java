// Part of the AndEngine stand-in (for running the game on Robolectric): a rectangular emitter (inert).
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter implements IParticleEmitter {
	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
	}
}
