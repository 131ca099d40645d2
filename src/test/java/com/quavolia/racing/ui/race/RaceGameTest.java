package com.quavolia.racing.ui.race;

import static org.junit.Assert.assertTrue;

import com.quavolia.racing.GameTest;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.ui.race.driverbox.controls.Slider;
import com.quavolia.racing.util.SceneEnum;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plays a new game to its race screen; the screen's taps are those of the 1920x1080 layout. */
public abstract class RaceGameTest extends GameTest {
	protected static final String BUTTON = "tap 970 980", NEXT_RACE = "tap 1785 980";

	/** A new game in slot 1 (6 races when short, else 19), then its next-race button. */
	protected void toQualifying(boolean shortSeason) {
		if (shortSeason)
			newGame("tap 1190 850");
		else
			newGame();
		play(NEXT_RACE, "wait 5");
	}

	/** START QUALIFYING at game speed 8, until START RACE shows. */
	protected void qualify() {
		play(BUTTON);
		speed(8);
		until(10, 1000, () -> model().getType() == SceneEnum.RACE);
	}

	/** Taps the game-speed slider at step s, 0 to 8. */
	protected void speed(int s) {
		int[] bar = at(screen("rect #7f7f7f").get(0));
		play("tap " + (bar[0] + 1 + s * (Slider.WIDTH / 8)) + " " + (bar[1] + 4));
	}

	/** Runs frames, step at a time, until done holds; fails past max frames. */
	protected void until(int step, int max, BooleanSupplier done) {
		for (int frames = 0; !done.getAsBoolean(); frames += step) {
			assertTrue("not within " + max + " frames", frames < max);
			play("wait " + step);
		}
	}

	protected RaceModel model() {
		return (RaceModel) field(mActivity.getScene(), RaceScene.class, "mRM", null);
	}

	protected RaceDriver userDriver(int i) {
		return model().getRaceDriver(mActivity.getGameModel().getUserTeam().getDriver(i));
	}

	/** The texts shown with their top at y and their left between x0 and x1, left to right as drawn. */
	protected List<String> texts(int y, int x0, int x1) {
		List<String> found = new ArrayList<String>();
		for (String line : play("show"))
			if (line.startsWith("text ") && at(line)[1] == y && at(line)[0] >= x0 && at(line)[0] < x1)
				found.add(line.substring(6, line.lastIndexOf("\" at (")));
		return found;
	}

	/** x, y, width and height of a `show` line. */
	protected static int[] at(String line) {
		Matcher m = Pattern.compile("at \\((-?\\d+),(-?\\d+)\\) size (\\d+)x(\\d+)").matcher(line);
		assertTrue(line, m.find());
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)) };
	}

	/** Reads a private field of the game, or sets it when value is not null (to play the dice's part). */
	protected static Object field(Object o, Class<?> c, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			if (value != null)
				f.set(o, value);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
