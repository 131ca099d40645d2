// Part of the AndEngine stand-in (for running the game on Robolectric): the game's base activity; the lifecycle and
// the onCreateResources/onCreateScene hooks live in BaseGameActivity.
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
