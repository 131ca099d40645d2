/*
 * Base tab entity whose register and unregister hooks do nothing here.
 */
package com.quavolia.racing.ui.home;

import org.andengine.entity.Entity;

public class Tab extends Entity {

	public void registerTab() {
		
	}
	
	public void unRegisterTab() {
		
	}
	
}
