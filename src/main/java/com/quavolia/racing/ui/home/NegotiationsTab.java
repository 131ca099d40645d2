/*
 * Shows the driver negotiation tab as two NegotiationsTabDrivers panels for the user team's
 * drivers 0 and 1, side by side. The tab counts as finished only when both panels do, and refresh
 * re-initialises both. HomeMenu and HomeScene check isFinished before allowing the next race.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.racing.ui.race.GameActivity;

public class NegotiationsTab extends Tab
{
	private HomeScene mS;
	private GameActivity mGA;
	
	private NegotiationsTabDrivers mD1;
	private NegotiationsTabDrivers mD2;
	
	public NegotiationsTab(HomeScene s, GameActivity ga)
	{
		super();
		
		mS = s;
		mGA = ga;

		mD1 = new NegotiationsTabDrivers(1, this, s, ga.getGameModel(), ga.getGameModel().getUserTeam().getDriver(0), ga.getVertexBufferObjectManager());
		mD2 = new NegotiationsTabDrivers(2, this, s, ga.getGameModel(), ga.getGameModel().getUserTeam().getDriver(1), ga.getVertexBufferObjectManager());

		mD1.setPosition(100, 140);
		mD2.setPosition(1000, 140);
		
		attachChild(mD1);
		attachChild(mD2);
	}
	
	public boolean isFinished()
	{
		return mD1.isFinished() && mD2.isFinished();
	}
	
	public NegotiationsTabDrivers getOtherNegDriver(NegotiationsTabDrivers negotiationsTabDrivers)
	{
		// Returns mD2 when given mD1, and mD1 for any other argument, including mD2.
		return negotiationsTabDrivers.equals(mD1) ? mD2 : mD1;
	}

	public void refresh()
	{
		mD1.init();
		mD2.init();
	}
}
