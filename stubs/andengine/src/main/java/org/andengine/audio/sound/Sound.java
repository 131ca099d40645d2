// Part of the AndEngine stand-in (for running the game on Robolectric): a sound token; the game only names the type.
package org.andengine.audio.sound;

public class Sound {
}
