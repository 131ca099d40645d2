// Part of the AndEngine stand-in (for running the game on Robolectric): where particles start (inert).
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
