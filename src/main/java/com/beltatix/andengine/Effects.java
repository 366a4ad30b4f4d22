/*
 * Spawns a one-shot burst of square particles at a point in a scene. A self-unregistering timer
 * removes the burst once the particle lifetime has passed.
 */
package com.beltatix.andengine;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Effects {
	public static void createExplosion(float posX, float posY, int partsCount, float partLifetime, float partVelocity, Color partColor, Scene scene,
			VertexBufferObjectManager vbom) {
		
		PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
		
		IEntityFactory<Rectangle> recFact = new IEntityFactory<Rectangle>() {
			@Override
		    public Rectangle create(float pX, float pY) {
				// Each particle is a 10 by 10 square at the explosion point in partColor; the
				// velocity initializer then gives it a random speed within ±partVelocity on each
				// axis.
				Rectangle rect = new Rectangle(posX, posY, 10, 10, vbom);
				rect.setColor(partColor);
		        return rect;
		    }
		};
		
		final ParticleSystem<Rectangle> particleSystem = new ParticleSystem<Rectangle>(recFact
				, particleEmitter, 500, 500, partsCount);
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Rectangle>(-partVelocity, partVelocity, -partVelocity, partVelocity));
		// Fades from opaque to clear over the first 60% of the lifetime; with partLifetime 2 the
		// fade ends at 1.2 seconds.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Rectangle>(0, 0.6f * partLifetime, 1, 0));
		particleSystem.addParticleModifier(new RotationParticleModifier<Rectangle>(0, partLifetime, 0, 360));

		scene.attachChild(particleSystem);
		
		scene.registerUpdateHandler(new TimerHandler(partLifetime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				particleSystem.detachSelf();
				scene.sortChildren();
				// Removing the handler makes the cleanup run only once.
				scene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}
}
