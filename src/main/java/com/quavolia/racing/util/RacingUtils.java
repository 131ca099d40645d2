/*
 * Runs the season rules as static helpers: lap-time text, points per position, season and per-race
 * targets, car changes after each race and over the winter, weather rolls, driver transfers,
 * retirements and new drivers, plus the emails that report them to teams. Targets come first.
 * setSeasonTargets feeds the season emails and winter changes, and sendPreRaceEmails stores each
 * driver's race target, which sendPostRaceEmails scores against. Transfers flow from getDriverNeos
 * to getDriverSwaps to swapDrivers. setSeasonTargets and sendPreRaceEmails sort clones, while
 * refreshPositions, sortTeams and sendEndSeasonEmails sort the arrays the GameModel getters
 * return.
 */
package com.quavolia.racing.util;

import android.util.Log;

import com.quavolia.common.Utils;
import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.DriverAgeModel;
import com.quavolia.racing.gamemodel.DriverSeason;
import com.quavolia.racing.gamemodel.Email;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.racemodel.WeatherEnum;
import com.quavolia.racing.ui.home.stats.TeamSeason;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.Vector;

/**
 * Holds no per-call state; the only fields are the two shared number formats used by
 * renderLapTime.
 */
public class RacingUtils extends Utils {
	/**
	 * Pads whole minutes to two digits, e.g. 5 becomes "05".
	 */
	private static DecimalFormat mMinutesFormat = new DecimalFormat("00");
	/**
	 * Pads seconds to two integer digits and three decimals, e.g. 7.5 becomes "07.500".
	 */
	private static DecimalFormat mSecondsFormat = new DecimalFormat("00.000");

	/**
	 * Converts a frame count to text, treating frames as 60 per second and scaling by multi. Zero
	 * frames renders as "-". Hours and minutes appear only when needed: 4500 frames at multi 1 is
	 * 75 seconds, so hours 0, minutes 1, seconds 15, giving "01:15.000", while 900 frames gives
	 * just "15.000".
	 */
	public static String renderLapTime(boolean isLeader, float frames, float multi) {
		String s;
		if (frames == 0) {
			return "-";
		} else {
			float totalseconds = ((frames / 60) * multi);
			int hours = (int) Math.floor(totalseconds / 60 / 60);
			// Minutes within the hour: the total whole minutes minus those already counted in
			// hours.
			int minutes = (int) Math.floor(totalseconds / 60) - (hours * 60);
			// The float remainder keeps the fraction of a second for the three-decimal format.
			float seconds = totalseconds % 60;
			String minutesString, hoursString;
			// Minutes are left out only when hours are also zero, so 3605 seconds gives hours 1
			// and minutes 0 and renders as "1:00:05.000".
			if (minutes == 0 && hours == 0) {
				minutesString = "";
			} else {
				minutesString = mMinutesFormat.format(minutes) + ":";
			}
			// Hours are not zero-padded.
			if (hours == 0) {
				hoursString = "";
			} else {
				hoursString = hours + ":";
			}
			// A leading "-" is added only when isLeader is false and frames is negative.
			String s1 = isLeader ? "" : frames > 0 ? "" : "-";
			s = s1 + hoursString + minutesString
					+ mSecondsFormat.format(seconds);
		}
		return s;
	}

	/**
	 * Ranks teams by combined team and driver speed factor, fastest first, and gives each its rank
	 * (1 = fastest) as the season target. sendSeasonTargetEmails then tells the user's team.
	 */
	public static void setSeasonTargets(GameModel gm) {
		// Sorting a shallow clone leaves the model's array order unchanged, while the targets are
		// still written to the shared Team objects.
		Team[] teams = gm.getTeams().clone();
		// Sorts descending by getTeamAndDriverRaceSpeedFactor. Equal factors compare as 0, and
		// Arrays.sort on objects is stable, so tied teams keep their earlier relative order and
		// get consecutive targets.
		Comparator teamRankOrder = new Comparator<Team>() {
			public int compare(Team t1, Team t2) {
				if (t2.getTeamAndDriverRaceSpeedFactor() < t1
						.getTeamAndDriverRaceSpeedFactor())
					return -1;
				else if (t2.getTeamAndDriverRaceSpeedFactor() > t1
						.getTeamAndDriverRaceSpeedFactor()) {
					return 1;
				} else {
					return 0;
				}
			}
		};
		Arrays.sort(teams, teamRankOrder);
		Team t;
		for (int i = 0; i < teams.length; i++) {
			t = teams[i];
			t.setSeasonTarget(i + 1);
		}
	}

	/**
	 * Emails every team its season target in ordinal form and reads the value stored by
	 * setSeasonTargets, so that method must run first.
	 */
	public static void sendSeasonTargetEmails(GameModel gm) {
		Team t;
		for (int i = 0; i < gm.getTeams().length; i++) {
			t = gm.getTeams()[i];
			// Built for every team but only included in the body when gm.getSeason() is 1.
			String s = "You may have noticed that your car has both Speed and Cornering attributes, these suit some circuits better than others and we'll be adjusting your Pre-Race Targets to reflect this.  Performing above your Race targets will enable mid season upgrades that will carry over to next season.\n\n";
			t.addEmail(new Email(
					"Pre-Season Target: " + getPosText(t.getSeasonTarget()),
					"Welcome to "
							+ t.getName()
							+ ", in order to fund the sponsorship required for us to compete at the next level, we must ensure the team finishes above "
							+ getPosText(t.getSeasonTarget())
							+ " in the Constructors Championship.\n\n"
							+ (gm.getSeason() != 1 ? "" : s)
							+ "Good luck in the first race of the season!"), gm);
		}
	}

	/**
	 * Maps a finishing position to points: 25, 18, 15, 12, 10, 8, 6, 4, 2 and 1 for positions 1 to
	 * 10, and 0 for any other value, including 0 or negatives. A race value of exactly 18 doubles
	 * the result, so a win there scores 50.
	 */
	public static int getPoints(int position, int race) {
		int points = 0;
		switch (position) {
		case 1:
			points = 25;
			break;
		case 2:
			points = 18;
			break;
		case 3:
			points = 15;
			break;
		case 4:
			points = 12;
			break;
		case 5:
			points = 10;
			break;
		case 6:
			points = 8;
			break;
		case 7:
			points = 6;
			break;
		case 8:
			points = 4;
			break;
		case 9:
			points = 2;
			break;
		case 10:
			points = 1;
			break;
		default:
			points = 0;
			break;
		}
		// Callers pass gm.getRace().getIndex(), so the doubling is tied to that one race index.
		if (race == 18) {
			points = points * 2;
		}
		return points;
	}

	/**
	 * Appends an ordinal suffix: 1 and 21 get "st", 2 and 22 get "nd", 3 gets "rd", and every
	 * other value, including 11, 12 and 13, gets "th".
	 */
	public static String getPosText(int position) {
		String nd = "th";
		switch (position) {
		case 1:
		case 21:
			nd = "st";
			break;
		case 2:
		case 22:
			nd = "nd";
			break;
		case 3:
			nd = "rd";
			break;
		}

		return position + nd;
	}

	/**
	 * Recomputes standings: teams first through refreshTeamPositions, then drivers sorted by
	 * Driver's own compareTo and numbered from 1 in that order.
	 */
	public static void refreshPositions(GameModel gm) {
		refreshTeamPositions(gm.getTeams());
		Driver[] ds = gm.getDrivers();
		Arrays.sort(ds);
		Driver d;
		for (int i = 0; i < ds.length; i++) {
			d = ds[i];
			d.setPosition(i + 1);
		}
	}

	/**
	 * Sorts the given array in place by Team's own compareTo and writes 1-based positions, so the
	 * caller's array ends up in ranking order.
	 */
	public static void refreshTeamPositions(Team[] teams) {
		Arrays.sort(teams);
		Team t;
		for (int i = 0; i < teams.length; i++) {
			t = teams[i];
			t.setPosition(i + 1);
		}
	}

	/**
	 * Orders gm.getTeams() ascending by season target, so the team targeted 1st comes first; teams
	 * with equal targets keep their existing order because object sorting is stable.
	 */
	public static void sortTeams(GameModel gm) {
		Comparator teamRankOrder = new Comparator<Team>() {
			public int compare(Team t1, Team t2) {
				if (t2.getSeasonTarget() > t1.getSeasonTarget())
					return -1;
				else if (t2.getSeasonTarget() < t1.getSeasonTarget()) {
					return 1;
				} else {
					return 0;
				}
			}
		};
		Arrays.sort(gm.getTeams(), teamRankOrder);
	}

	/**
	 * Clamps a car stat to 0..20, e.g. 23 becomes 20 and -1 becomes 0. sendWinterEmail applies it
	 * after its random and reward changes.
	 */
	public static int cleanStat(int i) {
		if (i > 20) {
			i = 20;
		} else if (i < 0) {
			i = 0;
		}
		return i;
	}

	/**
	 * Closes a season. The first driver after sorting gets a championship, then each team gets a
	 * review comparing its final position with its season target, plus an email naming the
	 * champion driver and the constructors' winner. Lower positions are better, so a position
	 * below the target means the target was beaten.
	 */
	public static void sendEndSeasonEmails(GameModel gm) {
		Driver[] drivers = gm.getDrivers();
		Arrays.sort(drivers);
		Driver topDriver = drivers[0];
		// Called before the title is built, so getTotalChampionships already counts this win; a
		// first title reads "1st Championship".
		topDriver.addChampionship();

		Team[] teams = gm.getTeams();
		Arrays.sort(teams);
		Team topTeam = gm.getTeams()[0];

		for (Team team : gm.getTeams()) {
			String b;
			// Example: finishing 3rd against a target of 5th takes this branch.
			if (team.getPosition() < team.getSeasonTarget()) {
				b = "Fantastic! We've finished " + getPosText(team.getPosition())
						+ " in the Constructors Championship exceeding our expectation of "
						+ getPosText(team.getSeasonTarget())
						+ ".  The winter should be full of improvements to the car ready for a new and successful season.";
			} else if (team.getPosition() > team.getSeasonTarget()) {
				b = "Disaster, we've finished " + getPosText(team.getPosition())
						+ " in the Constructors Championship, below our expectation of "
						+ getPosText(team.getSeasonTarget())
						+ ".  The winter is going to be tough with a lack of sponsorship...  See you next season.  Lets try again next year.";
			} else {
				b = "Well done, we've finished exactly where we were hoping in the Constructors Championship, "
						+ getPosText(team.getPosition())
						+ ".  Let's see what we can do over the winter in terms of improvements, don't expect any miracles, finish above the target next season to give us a real boost.";
			}
			team.addEmail(new Email("Post-Season Review: "
					+ getPosText(team.getPosition()), b), gm);

			// The title and body are the same for every team; building them inside the loop puts a
			// fresh Email into each team's inbox.
			String title = topDriver.getName() + " wins "
					+ getPosText(topDriver.getTotalChampionships())
					+ " Championship";
			String body = topTeam.getName()
					+ " won the Constructors Championship with a total of "
					+ topTeam.getPoints() + " points.";
			team.addEmail(new Email(title, body), gm);
		}
	}

	/**
	 * Judges the race just run. The first pass compares the points each team scored with the
	 * points its drivers' pre-race targets would have scored, moves development up or down, and
	 * applies a car change to non-user teams at 2 or -2. The second pass writes each report and
	 * appends the shared list of changes, so every team sees all of them. It needs targets already
	 * stored by sendPreRaceEmails, and the second pass reads getDevelopment after the first pass
	 * may have called resetDevelopment.
	 */
	public static void sendPostRaceEmails(GameModel gm, RaceModel rm) {
		Team team;
		int teamPoints;
		int targetPoints;
		String body;
		Driver d1, d2;

		// This race supplies the driver targets and the email title, while points use
		// gm.getRace().getIndex().
		Race r = gm.getRaces()[gm.getRaceIndex()];

		// Collects car changes from all teams and is appended to every report; it starts with a
		// blank-line separator.
		String improvements = "\n\n";
		int stars;
		String newTeamString;
		int newTeamValue;

		for (int i = 0; i < gm.getTeams().length; i++) {
			team = gm.getTeams()[i];
			// Example: drivers finishing 2nd and 7th give 18 + 6 = 24 points, doubled when the
			// race index is 18.
			teamPoints = getPoints(
					rm.getRaceDriver(team.getDriver(0)).getPosition(),
					gm.getRace().getIndex())
					+ getPoints(
							rm.getRaceDriver(team.getDriver(1)).getPosition(),
							gm.getRace().getIndex());
			// targetPoints holds the points the drivers' target positions would have scored,
			// compared against teamPoints actually scored.
			targetPoints = getPoints(team.getDriver(0).getTarget(r),
					gm.getRace().getIndex())
					+ getPoints(team.getDriver(1).getTarget(r),
							gm.getRace().getIndex());

			// Equal totals leave development unchanged.
			if (targetPoints < teamPoints) {
				team.addDevelopment();
			} else if (targetPoints > teamPoints) {
				team.removeDevelopment();
			}

			stars = team.getDevelopment();
			// The user team is skipped here; at 2 or -2 its report instead tells the player to
			// upgrade or downgrade the car.
			if ((stars == 2 || stars == -2) && !team.equals(gm.getUserTeam())) {
				// When cornering leads speed by 6 or more, an upgrade goes to Speed and a
				// downgrade comes off Cornering, which pulls the two stats together. Speed 8 and
				// cornering 14 at +2 becomes speed 9.
				if (team.getCornering() - team.getSpeed() >= 6) {
					newTeamString = " Speed";
					if (stars == 2) {
						team.addSpeed(1);
					} else {
						team.addCornering(-1);
						newTeamString = " Cornering";
					}
					newTeamValue = stars == 2 ? team.getSpeed() : team.getCornering();
					team.resetDevelopment();
				} else if (team.getSpeed() - team.getCornering() >= 6) {
					newTeamString = " Cornering";
					if (stars == 2) {
						team.addCornering(1);
					} else {
						team.addSpeed(-1);
						newTeamString = " Speed";
					}
					newTeamValue = stars == 2 ? team.getCornering() : team.getSpeed();
					team.resetDevelopment();
				} else {
					// Fairly balanced cars pick the stat by coin flip; Math.round of a value in
					// [0,1) gives 0 below 0.5 and 1 otherwise.
					if (Math.round(Math.random()) == 0) {
						newTeamString = " Speed";
						if (stars == 2) {
							team.addSpeed(1);
						} else {
							team.addSpeed(-1);
						}
						newTeamValue = team.getSpeed();
						team.resetDevelopment();
					} else {
						newTeamString = " Cornering";
						if (stars == 2) {
							team.addCornering(1);
						} else {
							team.addCornering(-1);
						}
						newTeamValue = team.getCornering();
						team.resetDevelopment();
					}
				}

				// The old value is rebuilt as one step from the new one, so an improved Speed now
				// at 9 reads "from 8 to 9".
				improvements += team.getName() + " has "
						+ (stars == 2 ? "improved" : "dropped") + newTeamString
						+ " from " + (stars == 2 ? newTeamValue - 1 : newTeamValue + 1)
						+ " to " + newTeamValue + ".\n";
			}
		}

		// Both totals are recomputed because the first loop's variables only hold the last team's
		// values.
		for (int i = 0; i < gm.getTeams().length; i++) {
			team = gm.getTeams()[i];
			teamPoints = getPoints(
					rm.getRaceDriver(team.getDriver(0)).getPosition(),
					gm.getRace().getIndex())
					+ getPoints(
							rm.getRaceDriver(team.getDriver(1)).getPosition(),
							gm.getRace().getIndex());
			targetPoints = getPoints(team.getDriver(0).getTarget(r),
					gm.getRace().getIndex())
					+ getPoints(team.getDriver(1).getTarget(r),
							gm.getRace().getIndex());

			body = "";

			d1 = team.getDriver(0);
			d2 = team.getDriver(1);

			body += d1.getName() + " result: "
					+ getPosText(rm.getRaceDriver(d1).getPosition())
					+ ", target: " + getPosText(d1.getTarget(r)) + "\n"
					+ d2.getName() + " result: "
					+ getPosText(rm.getRaceDriver(d2).getPosition())
					+ ", target: " + getPosText(d2.getTarget(r)) + "\n";

			body += "\n";

			if (targetPoints < teamPoints) {
				body += "Congratulations on a successful race, we scored "
						+ teamPoints + " points, over our target of "
						+ targetPoints + ".";
			} else if (targetPoints > teamPoints) {
				body += "The last race was a disappointment, we scored "
						+ teamPoints + " points, under our target of "
						+ targetPoints + ".";
			} else {
				body += "The last race was satisfactory, we scored "
						+ teamPoints + " points, the same as our target was.";
			}

			// Only -2..2 have messages; any other value adds nothing.
			switch (team.getDevelopment()) {
			case -2:
				body += "\n\nDue to our recent bad form you must now downgrade one of your cars components before the next race as a result of reduced sponsorship.";
				break;
			case -1:
				body += "\n\nWe must start Performing better, get a bad result at the next race and we'll have our sponsorship cut forcing us to Downgrade the car.";
				break;
			case 0:
				body += "";
				break;
			case 1:
				body += "\n\nLet's keep this form going, get another good result at the next race and we'll gain another sponsor and be able to Upgrade this years car.";
				break;
			case 2:
				body += "\n\nWell done, fantastic!  We are now able to upgrade our car, choose wisely as it will affect the car for the rest of the season.";
				break;
			}

			body += improvements;

			// The title numbers races from 1, so race index 0 shows as "Post-Race Report: 1".
			team.addEmail(
					new Email("Post-Race Report: " + (gm.getRaceIndex() + 1)
							+ " " + r.getName(), body), gm);
		}
	}

	/**
	 * Sets each driver's target for the current race and mails every team its briefing, or does
	 * nothing once the season is over. Drivers are ranked by race-specific speed factor, fastest
	 * first, with championship points breaking ties, and the rank becomes the target that
	 * sendPostRaceEmails later scores against.
	 */
	public static void sendPreRaceEmails(final GameModel gm) {
		if (gm.isSeasonOver()) {
			return;
		}
		// A clone is sorted so the model's driver order stays as it is.
		Driver[] drivers = gm.getDrivers().clone();

		Comparator driverRankOrder = new Comparator<Driver>() {
			public int compare(Driver t1, Driver t2) {
				// Looked up on every compare call; gm is final so the anonymous class can capture
				// it.
				Race r = gm.getRaces()[gm.getRaceIndex()];
				if (t2.getTeamAndDriverRaceSpeedFactor(r) < t1
						.getTeamAndDriverRaceSpeedFactor(r))
					return -1;
				else if (t2.getTeamAndDriverRaceSpeedFactor(r) > t1
						.getTeamAndDriverRaceSpeedFactor(r)) {
					return 1;
				} else {
					if (t2.getPoints() < t1.getPoints()) {
						return -1;
					} else if (t2.getPoints() > t1.getPoints()) {
						return 1;
					} else {
						return 0;
					}
				}
			}
		};
		Arrays.sort(drivers, driverRankOrder);

		Race r = gm.getRaces()[gm.getRaceIndex()];
		Driver d;
		for (int i = 0; i < drivers.length; i++) {
			d = drivers[i];
			d.addTarget(r, i + 1);
		}

		Team team;
		int p1, p2;
		String teamAdvSentence;
		String teamAdv;
		String raceAdv;
		String teamAdvType;
		int teamPoints;
		String raceAdvSentence;

		for (int i = 0; i < gm.getTeams().length; i++) {
			team = gm.getTeams()[i];
			p1 = team.getDriver(0).getTarget(r);
			p2 = team.getDriver(1).getTarget(r);

			// A gap of 2 or less counts as "small", e.g. speed 10 and cornering 12. Equal stats
			// also land here, but the balanced sentence below replaces that text.
			if (Math.abs(team.getCornering() - team.getSpeed()) <= 2) {
				teamAdvType = "small";
			} else {
				teamAdvType = "large";
			}
			// Ties go to Speed, both for the car and for the track below.
			if (team.getCornering() > team.getSpeed()) {
				teamAdv = "Cornering";
			} else {
				teamAdv = "Speed";
			}
			// RACE ADVANTAGE
			if (r.getCornering() > r.getSpeed()) {
				raceAdv = "Cornering";
			} else {
				raceAdv = "Speed";
			}

			teamAdvSentence = "Our car tends to have a " + teamAdvType
					+ " advantage on " + teamAdv + " focused tracks.";
			if (team.getCornering() != team.getSpeed()) {
				raceAdvSentence = teamAdvSentence;
			} else {
				raceAdvSentence = "Our car is currently balanced between Speed and Cornering and does favour any particular type of track.";
			}
			
			// Target points for the email, e.g. targets 3rd and 9th give 15 + 2 = 17.
			teamPoints = getPoints(p1, gm.getRace().getIndex())
					+ getPoints(p2, gm.getRace().getIndex());

			// The second half describes the track: its focus when its cornering and speed differ,
			// otherwise a balanced-track line.
			raceAdvSentence += " "
					+ (r.getCornering() != r.getSpeed() ? "Teams with a "
							+ raceAdv + " focus tend to be well in "
							+ r.getName() + "." : r.getName()
							+ " is a well balanced track.");
			String strategy1;
			// getRaceStrategy spans 2.25 to 2.75. Overtaking stat 0 gives 2.25 and the 2-stop
			// text, stat 20 gives 2.75 and the 3-stop text, and stat 10 gives 2.5 and the mixed
			// text.
			if (getRaceStrategy(r) < 2.3) {
				strategy1 = "We're likely to see most teams going with a 2-stop strategy in "
						+ r.getName()
						+ ", since overtaking is difficult making it hard to take advantage of 3-stops here.";
			} else if (getRaceStrategy(r) > 2.7) {
				strategy1 = "We're likely to see most teams going with a 3-stop strategy in "
						+ r.getName()
						+ ", since the level of blocking required for a 2-stop strategy is hard here.";
			} else {
				strategy1 = "We're likely to see a good mix of 2-stop and 3-stop strategies in "
						+ r.getName()
						+ " due to the medium difficulty of overtaking here.";
			}

			team.addEmail(new Email("Pre-Race: " + (gm.getRaceIndex() + 1)
					+ " " + r.getName(),

			team.getDriver(0).getName()
							+ " target: "
							+ getPosText(p1)
							+ "\n"
							+ team.getDriver(1).getName()
							+ " target: "
							+ getPosText(p2)
							+ "\n\n"
							+ "Total target points: "
							+ teamPoints
							+ "\n\n"

							+ raceAdvSentence + "\n\n" + strategy1),

			gm);
		}
	}

	/**
	 * Builds a DriverNeo for each non-null driver. For each one whose isHappy is false, it
	 * collects candidate teams in mAllTeams: teams faster than the current one when the driver is
	 * unhappy, and teams whose weakest happy driver is less able when the driver's own team is
	 * unhappy. Each candidate list is sorted fastest first, and the returned vector is sorted by
	 * driver ability, highest first. swap is passed on to DriverNeo and to getTeamRaceSpeedFactor.
	 */
	public static Vector<DriverNeo> getDriverNeos(GameModel gm, boolean swap) {
		Vector<DriverNeo> driverNeos = new Vector<DriverNeo>();
		for (Driver d : gm.getDrivers()) {
			if (d != null) {
				DriverNeo dn = new DriverNeo(d, swap);
				driverNeos.add(dn);
				Log.i(dn.mD.getName(), dn.isHappy() + " loyalty: "
						+ d.getLoyalty());
			}
		}

		// Runs only after every wrapper exists, because the team check below looks up other
		// drivers' wrappers.
		for (DriverNeo dn1 : driverNeos) {
			if (dn1.isHappy()) {
				continue;
			}
			for (Team t : gm.getTeams()) {
				if (t.equals(dn1.mD.getTeam())) {
					continue;
				}
				boolean addTeam = false;
				// True when team t has a higher speed factor than the driver's current team.
				boolean driverWants = (dn1.mD.getTeam()
						.getTeamRaceSpeedFactor(swap) - t
						.getTeamRaceSpeedFactor(swap)) < 0;
				if (!dn1.mIsDriverHappy && driverWants) {
					addTeam = true;
					dn1.mDriverWantsTeams.add(t);
					Log.i("Driver wants move", dn1.mD.getTeam().getName()
							+ ": " + dn1.mD.getName() + " wants "
							+ t.getName());
				}

				// An unhappy incumbent counts as ability 0, so any driver outranks that seat;
				// incumbents at 14 (happy) and 17 (unhappy) give a worst ability of 0.
				int firstDriverAbil = 0;
				if (getDriverNeo(driverNeos, t.getDriver(0)).mIsDriverHappy) {
					firstDriverAbil = t.getDriver(0).getAbility();
				}
				int secondDriverAbil = 0;
				if (getDriverNeo(driverNeos, t.getDriver(1)).mIsDriverHappy) {
					secondDriverAbil = t.getDriver(1).getAbility();
				}

				float worstDriverAbil = Math.min(firstDriverAbil,
						secondDriverAbil);

				boolean wanted = dn1.mD.getAbility() > worstDriverAbil;
				if (!dn1.mIsTeamHappy && wanted) {
					addTeam = true;
					Log.i("Team wants move", dn1.mD.getTeam().getName() + ": "
							+ dn1.mD.getName() + " wanted by " + t.getName());
				}
				if (addTeam) {
					dn1.mAllTeams.add(t);
				}
			}
			// Sorted fastest first per driver; getDriverSwaps walks mAllTeams in this order, so
			// better teams are tried first.
			Comparator teamRankOrder = new Comparator<Team>() {
				public int compare(Team t1, Team t2) {
					if (t2.getTeamRaceSpeedFactor(swap) < t1
							.getTeamRaceSpeedFactor(swap))
						return -1;
					else if (t2.getTeamRaceSpeedFactor(swap) > t1
							.getTeamRaceSpeedFactor(swap)) {
						return 1;
					} else {
						return 0;
					}
				}
			};
			Collections.sort(dn1.mAllTeams, teamRankOrder);
		}

		// Highest ability first; getDriverSwaps and retireAndSpawnDrivers iterate in this order,
		// so stronger drivers are matched before weaker ones.
		Comparator driverRankOrder = new Comparator<DriverNeo>() {
			public int compare(DriverNeo t1, DriverNeo t2) {
				// sort by best driver
				if (t2.mD.getAbility() < t1.mD.getAbility())
					return -1;
				else if (t2.mD.getAbility() > t1.mD.getAbility()) {
					return 1;
				} else {
					return 0;
				}
			}
		};
		Collections.sort(driverNeos, driverRankOrder);

		return driverNeos;
	}

	/**
	 * Linear search using equals; returns null when no wrapper matches, so a wrapper must exist
	 * for every driver looked up.
	 */
	public static DriverNeo getDriverNeo(Vector<DriverNeo> dns, Driver d) {
		for (DriverNeo dn : dns) {
			if (dn != null && dn.mD.equals(d)) {
				return dn;
			}
		}
		return null;
	}

	/**
	 * Finds proposed swaps and mails every team a list with two lines per swap, one for each
	 * driver. When swap is true the swaps are reported as winter transfers and applied, except
	 * those touching the user's team. When swap is false they are reported only as rumours. No
	 * email goes out when there are no swaps.
	 */
	public static void sendNegotiateDriversEmail(GameModel gm, boolean swap) {
		Vector<DriverNeo> driverNeos = getDriverNeos(gm, swap);
		ArrayList<DriverSwap> driverSwaps = getDriverSwaps(gm, driverNeos);

		String movesEmail = "";
		boolean movesPresent = false;
		for (DriverSwap ds : driverSwaps) {
			movesPresent = true;
			// Both lines are built before swapDrivers runs, so they name each driver's team from
			// before the move.
			movesEmail += getTransferEmailString(ds.mN1, ds.mN2);
			movesEmail += getTransferEmailString(ds.mN2, ds.mN1);
			// Swaps involving the user team appear in the email but are not applied.
			if (swap && !gm.getUserTeam().equals(ds.mN1.mD.getTeam())
					&& !gm.getUserTeam().equals(ds.mN2.mD.getTeam())) {
				swapDrivers(ds.mN1.mD, ds.mN2.mD);
			}
		}

		if (movesPresent) {
			if (movesPresent) {
				if (swap) {
					movesEmail = "The following transfers over the winter have occurred.\n\n"
							+ movesEmail;
				} else {
					movesEmail = "The media ia speculating on the following rumours.  Any driver transfers may take place at the end of the season.\n\n"
							+ movesEmail;
				}
			} else if (swap) {
				movesEmail = "All drivers and teams appear currently happy with their teams and no driver transfers occurred during the winter.";
			} else {
				movesEmail = "All drivers and teams appear currently happy with their teams.";
			}

			for (Team t : gm.getTeams()) {
				if (swap) {
					t.addEmail(
							new Email("Driver swaps", movesEmail), gm);
				} else {
					t.addEmail(
							new Email("Driver swap (rumours)",
									movesEmail), gm);
				}
			}
		}
	}

	/**
	 * Pairs drivers who would trade seats. dn2 must drive for a team in dn1's candidate list, and
	 * dn1's team must be in dn2's list. Neither driver may be retiring next season, happy, or
	 * already paired. Either dn1's team is unhappy and gains the more able dn2, who wants to move,
	 * or the reverse. Because getDriverNeos orders by ability, the most able drivers are matched
	 * first.
	 */
	public static ArrayList<DriverSwap> getDriverSwaps(GameModel gm,
			Vector<DriverNeo> driverNeos) {
		ArrayList<DriverSwap> ds = new ArrayList<DriverSwap>();
		for (DriverNeo dn1 : driverNeos) {
			for (Team t1 : dn1.mAllTeams) {
				if (t1.equals(dn1.mD.getTeam())) {
					continue;
				}
				for (DriverNeo dn2 : driverNeos) {
					if (dn2.mD.getTeam().equals(t1)) {
						if (dn1.mD.getDriverAgeModel().isRetiringNextSeason()) {
							continue;
						}
						if (dn2.mD.getDriverAgeModel().isRetiringNextSeason()) {
							continue;
						}
						if (dn1.isHappy()) {
							continue;
						}
						if (dn2.isHappy()) {
							continue;
						}

						// Mutual interest: each driver's team must be in the other's candidate
						// list.
						if (!dn2.mAllTeams.contains(dn1.mD.getTeam())) {
							continue;
						}
						// Example: dn1 at ability 12 with an unhappy team, and dn2 at ability 16
						// with an unhappy driver flag, makes c1 true.
						boolean c1 = (!dn1.mIsTeamHappy && !dn2.mIsDriverHappy
								&& dn2.mD.getAbility() > dn1.mD.getAbility());
						
						boolean c2 = (!dn2.mIsTeamHappy
								&& !dn1.mIsDriverHappy
								&& dn1.mD.getAbility() > dn2.mD.getAbility());

						// setSwapped from an earlier pair blocks a driver here, so no driver
						// appears in two swaps.
						if (dn1.isSwapped()
								|| dn2.isSwapped()) {
							continue;
						}

						if (c1 || c2) {
							Log.i("Driver swap", dn1.mIsDriverHappy + " " + dn1.mD.getName() + "(" + dn1.mD.getTeam().getName() + ")" + " & " + dn2.mIsDriverHappy + " " + dn2.mD.getName() + "(" + dn2.mD.getTeam().getName() + ")");
							dn1.setSwapped(true);
							dn2.setSwapped(true);
							ds.add(new DriverSwap(dn1, dn2));
						}
					}
				}
			}
		}
		return ds;
	}

	/**
	 * Describes driver1's move to driver2's team. The reason names the driver when driver1 is
	 * unhappy, otherwise the team. It reads current teams, so it must run before swapDrivers.
	 */
	public static String getTransferEmailString(DriverNeo driver1,
			DriverNeo driver2) {
		String s;
		if (!driver1.mIsDriverHappy) {
			s = driver1.mD.getName()
					+ " from "
					+ driver1.mD.getTeam().getName()
					+ " -> "
					+ driver2.mD.getTeam().getName()
					+ " ("
					+ driver1.mD.getName()
					+ " underwhelmed with car).\n";
		} else {
			s = driver1.mD.getName()
					+ " from "
					+ driver1.mD.getTeam().getName()
					+ " -> "
					+ driver2.mD.getTeam().getName()
					+ " ("
					+ driver1.mD.getTeam().getName()
					+ " underwhelmed with driver ability).\n";
		}
		return s;
	}

	/**
	 * Exchanges two drivers' seats. Each team first puts the other driver at the index the
	 * outgoing driver held, then the drivers' team references are exchanged. The slot updates come
	 * first because getTeam and getDriverIndex must still see the old assignments.
	 */
	public static void swapDrivers(Driver d1, Driver d2) {
		d1.getTeam().setDriverIndex(d2, d1.getTeam().getDriverIndex(d1));
		d2.getTeam().setDriverIndex(d1, d2.getTeam().getDriverIndex(d2));
		// Holds d1's old team, since d1.setTeam overwrites it.
		Team t = d1.getTeam();
		d1.setTeam(d2.getTeam());
		d2.setTeam(t);
	}

	/**
	 * Applies winter development to one team and mails the result. Each stat gets a random change
	 * of -1, 0 or +1, then +2 each for beating the season target or -2 each for missing it, and
	 * finally both are clamped to 0..20. Speed 19, a random +1 and a beaten target give 22,
	 * clamped to 20 and reported as improved from 19 to 20.
	 */
	public static void sendWinterEmail(Team t) {
		// Saved before any change so the email can compare the clamped results against them.
		t.setOldSpeed(t.getSpeed());
		t.setOldCornering(t.getCornering());

		// round(random*2) is 0, 1 or 2, so the shift is -1, 0 or +1, with 0 twice as likely as
		// either end.
		t.addSpeed((int) (Math.round(Math.random() * 2) - 1));
		t.addCornering((int) (Math.round(Math.random() * 2) - 1));
		String introText;
		if (t.getPosition() < t.getSeasonTarget()) {
			t.addSpeed(2);
			t.addCornering(2);
			introText = "Last season we finished "
					+ getPosText(t.getPosition())
					+ " exceeding our expectation of "
					+ getPosText(t.getSeasonTarget())
					+ ".  We have therefore received extra backing form our sponsors and have been ability to improved our car for the coming season.";
		} else if (t.getPosition() > t.getSeasonTarget()) {
			t.addSpeed(-2);
			t.addCornering(-2);
			introText = "Last season we finished "
					+ getPosText(t.getPosition())
					+ " below our expectation of "
					+ getPosText(t.getSeasonTarget())
					+ ".  Our sponsors have abandoned us and left us with little cash for R&D this winter.  We have fallen behind the pack and this is reflected in our new car figures below.";
		} else {
			introText = "Last season we matched our expectation of finishing "
					+ getPosText(t.getPosition())
					+ ".  Our R&D has been limited but the results are below.  Finish above your target next season for a performance boost.";
		}

		// Clamping comes last, so intermediate sums may leave 0..20 and only the stored value is
		// bounded.
		t.setSpeed(cleanStat(t.getSpeed()));
		t.setCornering(cleanStat(t.getCornering()));

		String speedChange;
		String corneringChange;

		// Speed
		if (t.getSpeed() > t.getOldSpeed()) {
			speedChange = "improved from " + t.getOldSpeed() + " to";
		} else if (t.getSpeed() < t.getOldSpeed()) {
			speedChange = "decreased from " + t.getOldSpeed() + " to";
		} else {
			speedChange = "remained the same at";
		}
		// Cornering
		if (t.getCornering() > t.getOldCornering()) {
			corneringChange = "improved from " + t.getOldCornering() + " to";
		} else if (t.getCornering() < t.getOldCornering()) {
			corneringChange = "decreased from " + t.getOldCornering() + " to";
		} else {
			corneringChange = "remained the same at";
		}

		String body = introText + "\n\n";
		body += "Over the winter our Speed has " + speedChange + " "
				+ t.getSpeed() + "\n\n";
		body += "Over the winter our Cornering has " + corneringChange + " "
				+ t.getCornering() + "\n\n";

		t.getEmails().add(new Email("Winter Development", body));
	}

	/**
	 * Picks the weather from roll w using a per-nation ladder of thresholds, checked from the
	 * worst weather down. A roll below the lowest threshold stays CLEAR. For AUSTRALIA, 98 gives
	 * CYCLONE, 92 gives RAIN, 87 gives DRIZZLE, 61 gives CLOUDY and 60 stays CLEAR.
	 */
	public static WeatherEnum getWeather(Race r, int w) {
		WeatherEnum e = WeatherEnum.CLEAR;
		switch (r.getNation()) {
		case AUSTRALIA:
			if (w >= 99 - 1) {
				e = WeatherEnum.CYCLONE;
			} else if (w > 98 - 1) {
				e = WeatherEnum.STORM;
			} else if (w > 95 - 5) {
				e = WeatherEnum.RAIN;
			} else if (w > 90 - 5) {
				e = WeatherEnum.DRIZZLE;
			} else if (w > 65 - 5) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		case MALAYSIA:
			if (w >= 99 - 4) {
				e = WeatherEnum.CYCLONE;
			} else if (w > 98 - 8) {
				e = WeatherEnum.STORM;
			} else if (w > 45 - 5) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		// Only rolls above 95 change the weather here: 96 to 98 give CLOUDY, and above 98 gives
		// DRIZZLE.
		case BAHRAIN:
			if (w > 98 - 0) {
				e = WeatherEnum.DRIZZLE;
			} else if (w > 95 - 0) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		case CHINA:
			if (w >= 99 - 4) {
				e = WeatherEnum.CYCLONE;
			} else if (w > 98 - 5) {
				e = WeatherEnum.STORM;
			} else if (w > 95 - 5) {
				e = WeatherEnum.RAIN;
			} else if (w > 35 - 5) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		case BRITAIN:
			if (w > 98 - 3) {
				e = WeatherEnum.STORM;
			} else if (w > 95 - 5) {
				e = WeatherEnum.RAIN;
			} else if (w > 90 - 5) {
				e = WeatherEnum.DRIZZLE;
			} else if (w > 60 - 5) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		case BELGIUM:
			if (w >= 99 - 4) {
				e = WeatherEnum.CYCLONE;
			} else if (w > 98 - 8) {
				e = WeatherEnum.STORM;
			} else if (w > 93 - 13) {
				e = WeatherEnum.RAIN;
			} else if (w > 88 - 13) {
				e = WeatherEnum.DRIZZLE;
			} else if (w > 50 - 5) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		case SINGAPORE:
			if (w >= 99 - 4) {
				e = WeatherEnum.CYCLONE;
			} else if (w > 98 - 8) {
				e = WeatherEnum.STORM;
			} else if (w > 45 - 5) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		case BRAZIL:
			if (w >= 98 - 5) {
				e = WeatherEnum.CYCLONE;
			} else if (w > 97 - 12) {
				e = WeatherEnum.STORM;
			} else if (w > 95 - 15) {
				e = WeatherEnum.RAIN;
			} else if (w > 90 - 15) {
				e = WeatherEnum.DRIZZLE;
			} else if (w > 35 - 5) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		case ABU_DHABI:
			if (w > 98 - 0) {
				e = WeatherEnum.DRIZZLE;
			} else if (w > 95 - 0) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		// Nations without a case use this ladder, e.g. 95 gives RAIN, 89 gives DRIZZLE and 70
		// stays CLEAR.
		default:
			if (w >= 99) {
				e = WeatherEnum.CYCLONE;
			} else if (w > 97) {
				e = WeatherEnum.STORM;
			} else if (w > 93) {
				e = WeatherEnum.RAIN;
			} else if (w > 88) {
				e = WeatherEnum.DRIZZLE;
			} else if (w > 70) {
				e = WeatherEnum.CLOUDY;
			}
			break;
		}
		return e;
	}

	/**
	 * True when any driver has this short name. The scan covers the whole array without stopping
	 * early. createDriver uses it to keep short names unique.
	 */
	public static boolean containsDriver(String shortName, GameModel gm) {
		boolean b = false;
		for (Driver d : gm.getDrivers()) {
			if (d.getShortName().equals(shortName)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True when any driver already uses this number; createDriver retries until this is false.
	 */
	public static boolean containsDriverNumber(int num, GameModel gm) {
		boolean b = false;
		for (Driver d : gm.getDrivers()) {
			if (d.getNumber() == num) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Refreshes every driver's ability for the current point in the season. When seasonOver is
	 * true, it replaces each retired driver. Before the newcomer is added, up to 4 unhappy
	 * non-user drivers are moved one after another into the vacant seat. Each must be more able
	 * than the newcomer and on a slower team, and each move leaves a vacancy at the mover's old
	 * team. At race index 0, drivers retiring next season are announced. All new drivers are then
	 * summarised in one email to every team.
	 */
	public static void retireAndSpawnDrivers(GameModel gm, boolean seasonOver) {
		Vector<Driver> newDrivers = new Vector<Driver>();
		for (Driver d : gm.getDrivers()) {
			// Every driver is refreshed, retired or not, before the checks below.
			d.getDriverAgeModel().refreshAbility(gm.getSeason(),
					gm.getRaceIndex(), gm.getRaces().length);

			if (seasonOver && d.getDriverAgeModel().isRetired()) {
				// The newcomer's age model is created first so its current ability can be compared
				// with the candidates who might move up.
				DriverAgeModel dam = new DriverAgeModel();
				String retireBody = d.getName() + " has retired at the age of "
						+ d.getAge() + ".\n\n" + "Races: "
						+ d.getTotalRaces() + "\nWins: "
						+ d.getTotalWins() + "\nChampionships: "
						+ d.getTotalChampionships() + "\n\n";
				int swapCount = 0;
				boolean anySwap = false;
				Vector<String> namesSwapped = new Vector<String>();
				// Wrappers are rebuilt on each pass because the last swap changed teams. The
				// retired driver is moved into the seat the mover left, so the vacancy travels
				// toward slower teams.
				while (true) {
					boolean swapped = false;
					Vector<DriverNeo> neos = getDriverNeos(gm, true);
					DriverNeo swap = null;
					for (DriverNeo dn1 : neos) {
						if (dn1.mD.getTeam().equals(gm.getUserTeam())) {
							continue;
						}
						if (dn1.isHappy()) {
							continue;
						}
						if (dn1.mD.getDriverAgeModel().isRetired()) {
							continue;
						}
						if (dam.getCurrentAbility() >= dn1.mD.getAbility()) {
							continue;
						}

						if (d.getTeam().equals(dn1.mD.getTeam())) {
							continue;
						}
						
						if (d.getTeam().getTeamRaceSpeedFactor(true) <= dn1.mD.getTeam().getTeamRaceSpeedFactor(true)) {
							continue;
						}
						
						// Keeps the most able candidate; names already picked during this
						// retirement are skipped, which stops the chain from cycling.
						if (swap == null || swap.mD.getAbility() < dn1.mD.getAbility()) {
							if (namesSwapped.contains(dn1.mD.getName())) {
								continue;
							}
							swap = dn1;
							swapped = true;
							namesSwapped.add(dn1.mD.getName());
							if (!anySwap) {
								anySwap = true;
							}
						}
					}

					if (swapped) {
						Log.i("Swap", d.getName() + " " + swap.mD.getName());
						retireBody += swap.mD.getName()
								+ " has filled the vacant spot at "
								+ d.getTeam().getName()
								+ " and left a vacant spot at "
								+ swap.mD.getTeam().getName() + ".\n";
						swapDrivers(swap.mD, d);
						swapCount++;
					}
					// Stops when no candidate qualifies or after the fourth move. The retirement
					// email then goes out and the newcomer takes whatever seat the retired driver
					// now holds.
					if (!swapped || swapCount > 3) {
						for (Team t : gm.getTeams()) {
							t.addEmail(
									new Email(d.getName() + " has retired",
											retireBody), gm);
						}
						Driver replacement = createDriver(gm, dam);
						replacement.setTeam(d.getTeam());
						// The replacement takes the retired driver's slot index at his current
						// team, which may be slower than the team he started at.
						int index = d.getTeam().getDriverIndex(d);
						d.getTeam().setDriverIndex(replacement, index);
						newDrivers.add(replacement);
						break;
					}
				}
			} else if (gm.getRaceIndex() == 0
					&& d.getDriverAgeModel().isRetiringNextSeason()) {
				// Announce a retirement planned for the end of the season
				String body = d.getName() + ", " + d.getAge()
						+ ", has annouced his intentions to retire at the end of the season.\n\n"
						+ d.getTeam().getName() + " have began their search for a replacement driver.";
				d.getTeam().addEmail(
						new Email(d.getName() + " to retire", body), gm);
			}
		}
		
		String body = "";
		Random r = new Random();
		for (Driver d : newDrivers) {
			// A display-only estimate of peak ability plus -3..+2 (nextInt(6) gives 0..5) that
			// picks the blurb and is not stored. Peak 17 with a roll of 4 gives 18 and the star
			// text.
			int ability = d.getDriverAgeModel().getPeakAbility() + r.nextInt(6) - 3;
			body += d.getName() + " ("+d.getNation().getName()+") " +  d.getAge()
					+ ", joins " + d.getTeam().getName() + " - ";
			if (ability >= 18) {
				body += "There is a certain buzz around at what the future might hold for this star in the making.\n\n";
			} else if (ability >= 15) {
				body += "Only time will tell how the youngster will cope with the pressures of the sport, will he have the ability to go all the way?\n\n";
			} else {
				body += "Some have already dismissed the young driver as a journeyman.\n\n";
			}
		}
		
		// The email is sent only when at least one driver was created.
		if (newDrivers.size() > 0) {
			for (Team t : gm.getTeams()) {
				t.addEmail(new Email("New Drivers", body), gm);
			}
		}
	}

	/**
	 * Creates a driver whose nation and name come from a random pick with an unused short name,
	 * and whose number is an unused value from 1 to 40. Both loops retry until they succeed, so at
	 * least one free name and one free number must exist. Loyalty is 0..19.
	 */
	public static Driver createDriver(GameModel gm, DriverAgeModel dam) {
		Random r = new Random();
		GameData.NationName nn;
		while (true) {
			nn = GameData.getRandomNationName();
			if (!containsDriver(nn.shortName, gm)) {
				break;
			}
		}
		int num;
		while (true) {
			// Squaring a uniform value skews numbers low: 0.5 gives round(0.25 * 39 + 1) =
			// round(10.75) = 11.
			num = (int) Math.round(Math.pow(r.nextFloat(), 2) * 39 + 1);
			if (!containsDriverNumber(num, gm)) {
				break;
			}
		}
		int loyalty = r.nextInt(20);
		// 0 to 3 traits, skewed toward fewer: 0.5 squared times 3 is 0.75, which rounds to 1.
		int numTraits = (int) Math.round(Math.pow(r.nextFloat(), 2) * 3);
		Driver d = new Driver(gm, nn.nation, nn.shortName,
				nn.longName, num, dam, loyalty, 0, 0, 0, numTraits);
		// Links the age model back to its driver; refreshDriverAgeModel reaches the driver and
		// team through it.
		dam.setDriver(d);
		Log.i("New Driver", nn.nation.name() + " " +  nn.longName);
		Log.i("Age", "start age: 18 peak age start: " + dam.getPeakAgeStart() + " peak age end: " + dam.getPeakAgeEnd() + " retire age: " + dam.getRetireAge());
		Log.i("Ability", "start abil: " + dam.getStartAbility() + " peak abil: " + dam.getPeakAbility() + " retire abil:" + dam.getRetireAbility());
		return d;
	}

	/**
	 * Sets current ability from age. Ability rises linearly from start to peak before peak age,
	 * stays flat at peak, falls linearly toward retire ability after peak age end, and becomes
	 * retire ability with the retired flag at retire age. Within a season it moves further along
	 * the slope by the share of races run. With start age 18, start 10, peak 16 and peak start age
	 * 22, the rate is 1.5, so age 20 gives 11.5, and halfway through the season it becomes 12.25,
	 * rounding to 12.
	 */
	public static void refreshDriverAgeModel(final DriverAgeModel dam, int season, int racesIndex, int racesLength) {
		float newAbility, abilityRateChange = 0;
		if (dam.getAge() >= dam.getRetireAge()) {
			newAbility = dam.getRetireAbility();
			dam.setRetired(true);
		} else if (dam.getAge() < dam.getPeakAgeStart()) {
			abilityRateChange = (float) (dam.getPeakAbility() - dam.getStartAbility()) / (float) (dam.getPeakAgeStart() - dam.getStartAge());
			newAbility = (dam.getStartAbility() + ((dam.getAge() - dam.getStartAge() - 1) * abilityRateChange));
		} else if (dam.getAge() > dam.getPeakAgeEnd() && dam.getRetireAge() != dam.getPeakAgeEnd()) {
			abilityRateChange = (float) (dam.getRetireAbility() - dam.getPeakAbility()) / (float) (dam.getRetireAge() - 1 - dam.getPeakAgeEnd());
			newAbility = (dam.getPeakAbility() + ((dam.getAge() - dam.getPeakAgeEnd() - 1) * abilityRateChange));
		} else {
			newAbility = dam.getPeakAbility();
		}

		// The peak and retired branches leave the rate at 0, so only rising or falling years shift
		// during the season.
		if (racesIndex != 0 || racesLength != 0) {
			newAbility += ((float) racesIndex / (float) racesLength) * abilityRateChange;
		}
		
		int newAbilityInt =  Math.round(newAbility);
		// Checked before setCurrentAbility so the email can quote the old rating. No email is sent
		// for a driver without a team or a retired one.
		if (dam.getDriver().getTeam() != null && !dam.isRetired()) {
			if (newAbilityInt > dam.getCurrentAbility()) {
				dam.getDriver().getTeam().addEmail(new Email(dam.getDriver().getName() + " improves!", "During testing it was noticed that " + dam.getDriver().getName() + " has improved since the last race. He is now rated " + newAbilityInt + " (up from " + dam.getCurrentAbility() + ").\n\n  A driver will usually improve early in his career, let's hope he hasn't peaked yet and continues to improve further."));
			} else if (newAbilityInt < dam.getCurrentAbility()) {
				dam.getDriver().getTeam().addEmail(new Email(dam.getDriver().getName() + " worsens", "During testing it was noticed that " + dam.getDriver().getName() + " has worsened since the last race. He is now rated " + newAbilityInt + " (down from " + dam.getCurrentAbility() + ").\n\n  He's clearly now past his peak and will not improve again and it's only a matter of time until he considers retirement now. We'll keep an eye out for potential replacements should the situation worsen."));
			}
		}
		dam.setCurrentAbility(newAbilityInt);
	}
	
	/**
	 * Scores a track 0 to 20 from the length of its blocking window compared with every race from
	 * GameData.loadRaces(). The longest window scores 0, the shortest 20, and lengths in between
	 * scale linearly. With lengths from 100 to 300, a track at 200 scores 20 - round(0.5 * 20) =
	 * 10. The race is matched by name.
	 */
	public static int getRaceOvertakingStat(Race r) {
		int minOvertaking = Integer.MAX_VALUE;
		int maxOvertaking = 0;
		int currentOvertaking = 0;
		for (Race race : GameData.loadRaces()) {
			// The int cast drops any fraction of the window length.
			int o = (int) (race.getBlockEnd() - race.getBlockStart());
			if (o < minOvertaking) {
				minOvertaking = o;
			}
			if (o > maxOvertaking) {
				maxOvertaking = o;
			}
			if (race.getName().equals(r.getName())) {
				currentOvertaking = o;
			}
		}
		maxOvertaking = maxOvertaking - minOvertaking;
		currentOvertaking = currentOvertaking - minOvertaking;	
		return 20 - Math.round(((float)currentOvertaking/maxOvertaking) * 20);
	}

	public static float getRaceStrategy(Race r) {
		// Maps stat 0..20 onto 2.25..2.75; stat 10 gives 10/40 - 0.25 = 0, so the result is 2.5.
		float offset = ((float) getRaceOvertakingStat(r) / 40) -0.25f;
		return  (2.5f + offset);
	}

	/**
	 * Groups one season's driver histories by team. Teams are collected in first-seen order
	 * without duplicates, a TeamSeason is made for each, and every DriverSeason is added to the
	 * TeamSeason whose team equals its own. Both the duplicate check and the matching rely on
	 * Team.equals.
	 */
	public static ArrayList<TeamSeason> getTeamList(GameModel gm, int s) {
		ArrayList<DriverSeason> sh = gm.getSeasonHistories(s);
		
		ArrayList<TeamSeason> ts = new ArrayList<TeamSeason>();
		
		ArrayList<Team> teams = new ArrayList<Team>();
		
		for (DriverSeason dh : sh) {
			if (!teams.contains(dh.getTeam())) {
				teams.add(dh.getTeam());
			}
		}
		
		for (Team t : teams) {
			ts.add(new TeamSeason(t, gm, s));
		}
		
		for (DriverSeason dh : sh) {
			for (TeamSeason h : ts) {
				if (dh.getTeam().equals(h.getTeam())) {
					h.addDriverSeason(dh);
				}
			}
		}
		
		return ts;
	}
}
