// Part of the AndEngine stand-in (for running the game on Robolectric): a particle lifetime (inert).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	public ExpireParticleInitializer(float pLifeTime) {
	}
}
