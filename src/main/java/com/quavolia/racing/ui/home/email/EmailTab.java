/*
 * A home-screen tab that wraps one EmailView of the user team's emails. registerTab adds the
 * view's arrow sprites to the scene's touch areas and opens the first unread email, and
 * unRegisterTab removes the arrows again.
 */
package com.quavolia.racing.ui.home.email;

import com.quavolia.racing.gamemodel.Email;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.home.Tab;
import com.quavolia.racing.ui.race.GameActivity;

public class EmailTab extends Tab {

	private EmailView mEmailView;
	private HomeScene mS;
	private GameActivity mGA;
	
	public EmailTab(HomeScene homeScene, GameActivity ga) {
		mS = homeScene;
		mGA = ga;

		mEmailView = new EmailView(mGA,homeScene,mGA.getGameModel());
		
		mEmailView.setPosition(0, 0);
		attachChild(mEmailView);
	}
	
	@Override
	public void registerTab() {
		mS.registerTouchArea(mEmailView.getUpArrow());
		mS.registerTouchArea(mEmailView.getDownArrow());
		
		boolean found = false;
		
		
		for(Email e:mGA.getGameModel().getUserTeam().getEmails()) {
			
			// found stops later unread emails from replacing the first one chosen. When no email
			// is unread, setEmail is not called and the view keeps whatever it showed before.
			if((!found && !e.getRead()) || (mGA.getGameModel().getUserTeam().getEmails().indexOf(e)-1==mGA.getGameModel().getUserTeam().getEmails().size())) {
				found=true;
			
				mEmailView.setEmail(e);
				
			}
		}
	}
	
	@Override
	public void unRegisterTab() {
		mS.unregisterTouchArea(mEmailView.getUpArrow());
		mS.unregisterTouchArea(mEmailView.getDownArrow());
	}

}
