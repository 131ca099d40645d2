/*
 * Drives a new game's race weekend through the screen and checks it against the race model. Each
 * test starts with toQualifying, taps the 1920x1080 layout and reads texts and sprites back from
 * the screen dump. Private race fields are read or overwritten by reflection to force spins,
 * retirements and weather. Driver orders and pit-stop changes are refused with a popup until
 * qualify() has run. The long tests run the race to its end, check the stored results and leave
 * for the home screen and the saved slot.
 */
package com.quavolia.racing.ui.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.racemodel.WeatherEnum;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.RacingUtils;
import com.quavolia.racing.util.SceneEnum;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Qualifying and the race as a player plays them, each from the start. */
public class RaceJobsTest extends RaceGameTest {
	/** Where the track map shows its car circles. */
	private Set<String> mapCircles() {
		// Width 77 and x below 1150 pick the track map's circles out of all car circles; as a set,
		// circles drawn on the same rectangle count once.
		Set<String> at = new HashSet<String>();
		for (String line : screen("sprite gfx/car/circle.png at "))
			if (at(line)[2] == 77 && at(line)[0] < 1150)
				at.add(Arrays.toString(at(line)));
		return at;
	}

	private String dialog(PopUp p) {
		// Rebuilds the exact screen-dump line of a popup with its title, body and single Okay
		// button, so a whole dialog list can be compared.
		return "dialog \"" + p.title + "\": " + p.body + " [Okay]";
	}

	@Test
	public void qualifyingTimesEachCarOnceAndShowsTheTimes() {
		toQualifying(false);
		assertEquals(1, screen("text \"START QUALIFYING\"").size());
		assertEquals(1, mapCircles().size());
		play(BUTTON);
		speed(8);
		// After 50 frames at top speed the cars have spread out, so the map shows more than one
		// circle.
		play("wait 50");
		assertTrue(mapCircles().size() > 1);
		until(10, 1000, () -> model().getType() == SceneEnum.RACE);
		assertEquals(1, screen("text \"START RACE\"").size());
		RaceDriver[] grid = model().getRaceDrivers();
		// The pole row shows its own lap time and every other row its gap to the pole, both scaled
		// by the race multiplier; row i sits at y 610 + 48i, so the 3rd row is read at y 706.
		float m = model().getRace().getMultipler(), pole = grid[0].getQualyFrames();
		for (int i = 0; i < 10; i++) {
			float f = grid[i].getQualyFrames();
			assertTrue(f > 0);
			String time = i == 0 ? RacingUtils.renderLapTime(true, f, m) : RacingUtils.renderLapTime(false, f - pole, m);
			assertEquals(Arrays.asList("" + (i + 1), grid[i].getDriver().getShortName(), "0(0)", time), texts(610 + 48 * i, 0, 700));
		}
	}

	@Test
	public void theRaceRunsByItselfWithItsBoxesNewsAndRadio() {
		toQualifying(false);
		qualify();
		play(BUTTON, "wait 200");
		Set<String> map = mapCircles();
		// One more frame must move at least one map circle, so the race advances with no input.
		play("wait 1");
		assertNotEquals(map, mapCircles());
		RaceModel rm = model();
		Race race = rm.getRace();
		assertEquals(1, screen("text \"" + rm.getRaceDrivers()[0].getLaps() + "/" + race.getLaps() + "\"").size());
		int target = 0, current = 0;
		for (int i = 0; i < 2; i++) {
			RaceDriver rd = userDriver(i);
			// Each user driver's points are taken at its target position and at its current one;
			// the sums show at y 730 and 780.
			target += RacingUtils.getPoints(rd.getDriver().getTarget(race), race.getIndex());
			current += RacingUtils.getPoints(rd.getPosition(), race.getIndex());
			// each close-up box: position, name, and the circles of the cars near the driver
			assertEquals(Arrays.asList("P" + rd.getPosition(), rd.getDriver().getName()), texts(36 + 540 * i, 1190, 1700));
			// Counts the cars within 30 lap-position units of this driver, the driver included,
			// and expects as many car tops in its close-up box: around y 152 for the first, 692
			// for the second, within 60.
			int near = 0;
			for (RaceDriver d : rm.getRaceDrivers())
				near += Math.abs(d.getLapPos() - rd.getLapPos()) < 30 ? 1 : 0;
			int shown = 0;
			for (String line : screen("sprite gfx/car/cartop.png at "))
				shown += Math.abs(at(line)[1] - 152 - 540 * i) < 60 ? 1 : 0;
			assertEquals(near, shown);
		}
		assertEquals(Arrays.asList(target + " pts"), texts(730, 770, 900));
		assertEquals(Arrays.asList(current + " pts"), texts(780, 770, 900));
		// the dice make the first driver spin: the spin ends in the news and on the radio
		RaceDriver rd = userDriver(0);
		// With one spinning frame left, the next frame ends the spin; whether it ends in a crash
		// or a spin is the game's choice, so both are accepted.
		field(rd, RaceDriver.class, "mSpinningFrames", 1);
		play("wait 1");
		String name = rd.getDriver().getShortName();
		List<String> news = new ArrayList<String>();
		for (int line = 0; line < 4; line++)
			news.addAll(texts(820 + 27 * line, 770, 1170));
		String radio = texts(78, 1190, 1900).get(0).trim();
		boolean out = radio.equals("I've crashed out!");
		assertTrue(radio, out || radio.equals("I've spun and lost time!"));
		assertTrue(news.toString(), news.contains(name + (out ? " RET" : " SPUN")));
		assertTrue(news.get(0).matches("L\\d+"));
		assertTrue(!out || rd.isRetired());
	}

	@Test
	public void retiredCarsStayDimmedOnTheLeaderboardAsTheFieldPassesThem() {
		toQualifying(false);
		qualify();
		play(BUTTON, "wait 20");
		// the dice retire the cars in 5th and 6th place; the field then passes both
		RaceDriver[] rds = model().getRaceDrivers(), out = { rds[4], rds[5] };
		for (RaceDriver rd : out) {
			field(rd, RaceDriver.class, "mRetired", true);
			field(rd, RaceDriver.class, "mRaceOver", true);
		}
		until(1, 300, () -> {
			for (int i = 0; i < 2; i++)
				assertTrue(out[i].getPosition() == 5 + i || leaderboardCircle(out[i]).getAlpha() == 0.3f);
			return out[1].getPosition() == rds.length;
		});
	}

	private DriverCircle leaderboardCircle(RaceDriver rd) {
		// Searches the private mLBDrivers rows for rd and returns that row's circle; a missing row
		// fails the test.
		for (Object row : (Object[]) field(((RaceScene) mActivity.getScene()).getLeaderboard(), Leaderboard.class, "mLBDrivers", null))
			if (((LeaderboardRaceDriver) row).getRaceDriver() == rd)
				return (DriverCircle) field(row, LeaderboardRaceDriver.class, "mDriverEntity", null);
		throw new AssertionError(rd.getDriver().getName() + " has no row");
	}

	@Test
	public void driverOrdersAreRefusedInQualifyingAndSetTheDriverInTheRace() {
		toQualifying(false);
		RaceDriver rd = userDriver(0);
		// 1250 344 switches the first box to driver orders; in qualifying the aggression and
		// blocking taps each bring the refusal popup and keep the defaults 10 and 0.
		play("tap 1250 344", "tap 1705 375");
		assertEquals(Arrays.asList(dialog(PopUp.BLOCK_DRIVER_ORDERS)), screen("dialog "));
		play("press Okay", "tap 1705 450");
		assertEquals(Arrays.asList(dialog(PopUp.BLOCK_DRIVER_ORDERS)), screen("dialog "));
		assertEquals(10, rd.getAggression(), 0);
		assertEquals(0, rd.getBlocking(), 0);
		play("press Okay");
		qualify();
		// The tab chosen in qualifying stays, so in the race the same taps set aggression 20 and
		// blocking 10, move both knobs and leave the second driver at 10.
		play("tap 1705 375", "tap 1533 450");
		assertTrue(screen("dialog ").isEmpty());
		assertEquals(20, rd.getAggression(), 0);
		assertEquals(10, rd.getBlocking(), 0);
		assertEquals(1, screen("sprite gfx/races/sliderbutton.png at (1680,345)").size());
		assertEquals(1, screen("sprite gfx/races/sliderbutton.png at (1505,420)").size());
		assertEquals(10, userDriver(1).getAggression(), 0);
	}

	@Test
	public void pitStopArrowsAndTheStrategySwitchPlanTheStops() {
		toQualifying(false);
		RaceDriver rd = userDriver(0);
		play("tap 1400 331");
		assertEquals(Arrays.asList(dialog(PopUp.BLOCK_PITSTOPS)), screen("dialog "));
		assertEquals(15, rd.getPitstop(0).getLap());
		play("press Okay");
		qualify();
		// The two arrow taps turn the plan into 16, 28, 44; switching to 2 stops and back replans
		// from scratch (19, 39, then 15, 29, 44), dropping the manual moves.
		play("tap 1400 331", "tap 1520 456");
		assertEquals(Arrays.asList("16", "28", "44"), texts(357, 1300, 1700));
		assertEquals(28, rd.getPitstop(1).getLap());
		play("tap 1740 396");
		assertEquals(Arrays.asList("19", "39"), texts(357, 1300, 1700));
		assertEquals(Arrays.asList("2 STOPS"), texts(354, 1690, 1800));
		assertEquals(2, rd.getStrategy());
		play("tap 1740 396");
		assertEquals(Arrays.asList("15", "29", "44"), texts(357, 1300, 1700));
		assertEquals(Arrays.asList("3 STOPS"), texts(354, 1690, 1800));
		assertEquals(3, rd.getStrategy());
	}

	@Test
	public void gameSpeedGoesFromZeroThatPausesEverythingToEight() {
		toQualifying(false);
		qualify();
		play(BUTTON, "wait 100");
		int[] bar = at(screen("rect #7f7f7f").get(0));
		for (int s = 0; s <= 8; s++) {
			speed(s);
			// Each step sets the same multiplier, and the knob, its left edge 30 px before the
			// step point, moves 43.75 px per step.
			assertEquals(s, model().getSpeedMultipler());
			int[] knob = at(screen("sprite gfx/races/sliderbutton.png").get(0));
			assertEquals(bar[0] + s * 43.75, knob[0] + 30, 1);
		}
		// Speed 0 must freeze lap positions, weather and map for 120 frames; back at 8, one frame
		// moves the map again.
		speed(0);
		float weather = model().getCurrentWeatherFloat();
		String lapPos = lapPositions();
		Set<String> map = mapCircles();
		play("wait 120");
		assertEquals(lapPos, lapPositions());
		assertEquals(weather, model().getCurrentWeatherFloat(), 0);
		assertEquals(map, mapCircles());
		speed(8);
		play("wait 1");
		assertNotEquals(map, mapCircles());
	}

	private String lapPositions() {
		String s = "";
		for (RaceDriver rd : model().getRaceDrivers())
			s += rd.getLapPos() + " ";
		return s;
	}

	@Test
	public void theWeatherChangesOverTheRaceAndItsIconExplainsIt() throws Exception {
		toQualifying(false);
		qualify();
		RaceModel rm = model();
		// the dice: clear until counted frame 20000, then a cyclone breaks out
		Class<?> c = Class.forName(RaceModel.class.getName() + "$RaceWeather");
		Constructor<?> k = c.getDeclaredConstructor(RaceModel.class, int.class, int.class);
		k.setAccessible(true);
		Object weathers = Array.newInstance(c, 3);
		Array.set(weathers, 0, k.newInstance(rm, 0, 0));
		Array.set(weathers, 1, k.newInstance(rm, 20000, 0));
		Array.set(weathers, 2, k.newInstance(rm, 20001, 99));
		field(rm, RaceModel.class, "mRaceWeathers", weathers);
		play(BUTTON);
		until(1, 100, () -> rm.getCurrentWeather() == WeatherEnum.CLEAR);
		// Tile 0 of the weather sprite is the clear icon and tile 5 the cyclone icon; tapping the
		// icon opens the weather popup.
		assertEquals(1, screen("sprite gfx/races/weather.jpg tile 0 ").size());
		until(1, 300, () -> rm.getCurrentWeather() != WeatherEnum.CLEAR);
		assertEquals(WeatherEnum.CYCLONE, rm.getCurrentWeather());
		assertEquals(1, screen("sprite gfx/races/weather.jpg tile 5 ").size());
		play("tap 1068 626");
		assertEquals(Arrays.asList(dialog(PopUp.WEATHER)), screen("dialog "));
	}

	@Test
	public void theRaceEndsOnThePodiumAndLeaveRaceStoresSavesAndGoesHome() {
		toQualifying(false);
		qualify();
		play(BUTTON);
		// Waits in 100-frame steps, up to 12000 frames, for the race to end.
		until(100, 12000, () -> model().isRaceOver());
		assertEquals(1, screen("text \"LEAVE RACE\"").size());
		RaceDriver[] order = model().getRaceDrivers();
		for (int p = 0; p < 3; p++)
			assertTrue(texts(540 + 50 * p, 430, 1360).contains(order[p].getDriver().getName()));
		for (RaceDriver rd : order)
			assertEquals(rd.isRetired() && rd.getPosition() > 10 ? -1 : rd.getPosition(), (int) rd.getDriver().getCDS().getPositions().get(0));
		GameModel gm = mActivity.getGameModel();
		Team team = gm.getUserTeam();
		int emails = team.getEmails().size();
		// LEAVE RACE takes the main button; leaving shows race 2 at home, adds emails and ranks
		// teams 1 to n with points never rising down the table.
		play(BUTTON, "wait 5");
		assertEquals("scene HomeScene", play("show").get(0));
		assertEquals(1, screen("text \"Malaysia (Race 2/19)\"").size());
		assertTrue(team.getEmails().size() > emails);
		for (int i = 0; i < gm.getTeams().length; i++) {
			assertEquals(i + 1, gm.getTeams()[i].getPosition());
			assertTrue(i == 0 || gm.getTeams()[i - 1].getPoints() >= gm.getTeams()[i].getPoints());
		}
		// the slot was saved: the menu shows it, and loading it brings this home screen back
		play("back", "press Yes", "wait 5");
		assertEquals(1, screen("text \"Race: 2/19\"").size());
		play("tap 540 700", "wait 5");
		assertEquals(1, screen("text \"Malaysia (Race 2/19)\"").size());
		assertTrue(mActivity.getGameModel() != gm);
		assertEquals(team.getPoints(), mActivity.getGameModel().getUserTeam().getPoints());
	}

	@Test
	public void aSeasonPlayedToItsEndReachesTheNextSeasonButton() {
		// A short season has six races, indices 0 to 5; each is qualified, run to its end and
		// left.
		toQualifying(true);
		for (int race = 1; race <= 6; race++) {
			if (race > 1)
				nextRace();
			assertEquals(race - 1, model().getRace().getIndex());
			qualify();
			play(BUTTON);
			until(100, 12000, () -> model().isRaceOver());
			play(BUTTON, "wait 5");
		}
		assertTrue(mActivity.getGameModel().isSeasonOver());
		assertEquals(1, screen("sprite gfx/menu/nextseason.png").size());
	}

	/** The next-race button; the upgrade or downgrade it asks for first is made on the weaker or stronger stat. */
	private void nextRace() {
		play(NEXT_RACE, "wait 5");
		List<String> d = screen("dialog ");
		if (!d.isEmpty()) {
			Team t = mActivity.getGameModel().getUserTeam();
			boolean up = d.get(0).contains("Upgrade");
			// An upgrade taps 700 920, a downgrade 700 1040; == binds looser than <=, so 175 490
			// is chosen when up equals (speed <= cornering), e.g. an upgrade with speed 3 and
			// cornering 5.
			play("press Okay", up ? "tap 700 920" : "tap 700 1040", up == t.getSpeed() <= t.getCornering() ? "tap 175 490" : "tap 395 490", "wait 5");
			play(NEXT_RACE, "wait 5");
		}
	}

	@Test
	public void theHelpButtonsExplainTheRaceControls() {
		toQualifying(false);
		// Each box's help explains the tab it shows: pit stops, driver orders after 1250 344, and
		// pit stops for box 2, 540 px lower at 873.
		play("tap 1843 333");
		assertEquals(Arrays.asList(dialog(PopUp.PITSTOPS)), screen("dialog "));
		play("press Okay", "tap 1250 344", "tap 1843 333");
		assertEquals(Arrays.asList(dialog(PopUp.DRIVER_ORDERS)), screen("dialog "));
		play("press Okay", "tap 1843 873");
		assertEquals(Arrays.asList(dialog(PopUp.PITSTOPS)), screen("dialog "));
	}
}
