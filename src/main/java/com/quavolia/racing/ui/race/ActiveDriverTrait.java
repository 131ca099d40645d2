package com.quavolia.racing.ui.race;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Marker for a driver's active trait (RaceDriver.getActiveDriverTrait), placed above a
 * DriverCircle. DriverCircle only builds and places it; nothing attaches it or fills it yet.
 */
public class ActiveDriverTrait extends Entity {

	public ActiveDriverTrait(VertexBufferObjectManager vbom) {
		super();
	}
}
