/*
 * Scroll list entry contract: a row height and a fade alpha setter.
 */
package com.quavolia.common;

import org.andengine.entity.IEntity;

public interface ScrollRectangleItem extends IEntity {
	
	public int getHeight();
	
	public void setItemAlpha(float alpha);

}
