// Part of the AndEngine stand-in (for running the game on Robolectric): a per-frame callback.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
