package com.quavolia.racing;

import com.quavolia.launcher.Launcher;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.race.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts GameActivity as the launcher does and plays it with the launcher's commands. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public abstract class GameTest {
	protected GameActivity mActivity;
	protected Launcher mDevice;

	@Before
	public void start() {
		mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
		mDevice = Launcher.of(mActivity);
	}

	/** Runs the commands in order and returns all that they print. */
	protected List<String> play(String... commands) {
		List<String> out = new ArrayList<String>();
		for (String c : commands)
			out.addAll(mDevice.run(c));
		return out;
	}

	/** Closes the release dialog, taps slot 1, the picker's extra taps, then START: the new game's home screen. */
	protected GameModel newGame(String... pickerTaps) {
		play("press Later", "tap 540 700", "wait 5");
		play(pickerTaps);
		play("tap 1420 915", "wait 5");
		return mActivity.getGameModel();
	}

	/** The lines of `show` that contain the fragment. */
	protected List<String> screen(String fragment) {
		List<String> found = new ArrayList<String>();
		for (String line : play("show"))
			if (line.contains(fragment))
				found.add(line);
		return found;
	}
}
