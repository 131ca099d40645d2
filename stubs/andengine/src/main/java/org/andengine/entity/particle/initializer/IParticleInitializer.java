// Part of the AndEngine stand-in (for running the game on Robolectric): sets up new particles (inert).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public interface IParticleInitializer<T extends IEntity> {
}
