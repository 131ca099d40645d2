/*
 * Starts the game and checks the menu: four EMPTY save slots and one dialog whose buttons either
 * open a market details intent (Lite's ends in .lite) or just close it. The engine is stopped and
 * the game started again between presses, and each start must show the dialog anew.
 */
package com.quavolia.racing.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavolia.racing.GameTest;

import java.util.List;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startShowsTheMenuWithItsFourSlotsAndTheReleaseDialog() {
		assertEquals("scene MenuScene", play("show").get(0));
		assertEquals(4, screen("text \"EMPTY\"").size());
		assertEquals(1, screen("dialog ").size());
		List<String> out = play("press Upgrade to Pro (Paid)");
		assertTrue(out.toString(), out.get(0).startsWith("intent android.intent.action.VIEW market://details?id="));
		assertTrue(screen("dialog ").isEmpty());

		// Each start shows the dialog again: Lite goes to the market too, Later only closes it.
		mActivity.getEngine().stop();
		start();
		out = play("press Upgrade to Lite (Free)");
		assertTrue(out.toString(), out.get(0).startsWith("intent android.intent.action.VIEW market://details?id=") && out.get(0).endsWith(".lite"));
		mActivity.getEngine().stop();
		start();
		assertTrue(play("press Later").isEmpty());
		assertTrue(screen("dialog ").isEmpty());
	}
}
