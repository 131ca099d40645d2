// Part of the AndEngine stand-in (for running the game on Robolectric): thrown when a Text gets more glyphs than it has room for.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	public OutOfCharactersException(String pMessage) {
		super(pMessage);
	}
}
