// Part of the AndEngine stand-in (for running the game on Robolectric): the rain particle system (inert), typed over
// UncoloredSprite because the game's initializers are.
package org.andengine.entity.particle;

import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedPseudoSpriteParticleSystem extends ParticleSystem<UncoloredSprite> {
	public BatchedPseudoSpriteParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum);
	}

	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
	}
}
