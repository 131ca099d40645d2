// Part of the AndEngine stand-in (for running the game on Robolectric): a particle initializer (inert).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	public RotationParticleInitializer(float pMin, float pMax) {
	}
}
