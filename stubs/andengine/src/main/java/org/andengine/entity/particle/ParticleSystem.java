// Part of the AndEngine stand-in (for running the game on Robolectric): an inert entity that keeps its initializers
// and emits nothing.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ParticleSystem<T extends IEntity> extends Entity {
	private final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();

	public ParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum) {
	}

	public void addParticleInitializer(IParticleInitializer<T> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}
}
