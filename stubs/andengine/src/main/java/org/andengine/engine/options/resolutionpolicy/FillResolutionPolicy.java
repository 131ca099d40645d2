// Part of the AndEngine stand-in (for running the game on Robolectric): resolution policy token.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
