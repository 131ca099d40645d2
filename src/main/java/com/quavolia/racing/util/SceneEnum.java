package com.quavolia.racing.util;

/**
 * The screens GameActivity.setScene can build. QUALIFYING and RACE also tell a RaceModel which
 * session it runs.
 */
public enum SceneEnum {
	MENU, MANAGE_HOME, QUALIFYING, RACE
}
