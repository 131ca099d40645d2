/*
 * Message with a subject and body that starts unread; the read flag is the only state that changes
 * after construction.
 */
package com.quavolia.racing.gamemodel;

import java.io.Serializable;

public class Email implements Serializable {
	
	private String mSubject;
	private String mBody;
	private boolean mRead;
	
	public Email(String subject, String body) {
		mSubject = subject;
		mBody = body;
		mRead = false;
	}
	
	public void setRead(boolean read) {
		mRead = read;
	}
	
	public boolean getRead() {
		return mRead;
	}
	
	public String getSubject() {
		return mSubject;
	}
	
	public String getBody() {
		return mBody;
	}

}
