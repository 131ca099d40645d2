/*
 * Simulates one car through a qualifying run or a race. The constructor plans three pit stops and
 * a strategy. init resets the per-session state and derives a base speed and a wet-weather ability
 * from the driver's ratings, traits and random offsets. Each tick, eachFrame advances the car by
 * the frame multiplier: it rerolls the speed, moves the car along the lap, counts laps, runs pit
 * stops and rolls for crashes. overtaking then applies blocking between close cars and steers the
 * car's lateral offset. eachFrame stores the multiplier that multi and overtaking divide by, so it
 * must run before them. Lap totals feed compareTo, and fastest laps and leaderboard refreshes go
 * to the shared RaceModel and RaceScene.
 */
package com.quavolia.racing.racemodel;

import android.util.Log;

import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.DriverTrait;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.util.RacingUtils;
import com.quavolia.racing.util.SceneEnum;

import java.util.Random;

/**
 * Natural order puts the leader first: more laps wins, and on equal laps fewer total lap frames
 * wins.
 */
public class RaceDriver implements Comparable<RaceDriver> {

    private boolean mRetired = false;
    private DriverTrait mActiveDriverTrait = null;

    private Random mRandom;

    private RaceModel mRM;

    private Race mRace;
    private Driver mDriver;
    private Tyres mTyres;

    /**
     * Lateral offset the car steers toward; 0 is the centre line and overtaking picks magnitudes
     * of 20 to 43 on either side.
     */
    private float mTargetBoxY;
    private boolean mTargetBoxYReached;
    /**
     * Current lateral offset, moved toward mTargetBoxY at up to 0.2 per frame.
     */
    private float mBoxY;
    /**
     * Tilt while changing lanes: -5 when the offset is increasing, 5 when decreasing, 0 when
     * settled.
     */
    private int mRotation = 0;

    private int mPosition;

    /**
     * Distance per frame along the lap, in the units of mLapPos before division by
     * mRaceLengthFactor.
     */
    private float mV;
    /**
     * Position along the current lap; it starts negative on the race grid and wraps at the race
     * length.
     */
    private float mLapPos;
    private float mLapFrames;
    private float mBaseSpeed; // fastest possible speed
    private float mWeatherPeakAbility;
    /**
     * Sum of the frames of completed laps; compareTo uses it to break ties on laps.
     */
    private float mTotalLapFrames;
    private float mQualyFrames;

    private boolean mFirstLap;
    private int mLaps;

    /**
     * Remaining spin frames; the car is spinning while this is positive.
     */
    private int mSpinningFrames;
    private int mStartSpinningFrames;
    private int mAggression;
    private int mBlocking;
    private int mStrategy;
    /**
     * Index of the next stop in mPitstops, so it also counts stops made; it never exceeds 3.
     */
    private int mPitstopsCount;
    private float mTotalLapAggression;
    private int mMultiplier;
    /**
     * Boxed copy of the multiplier that stays null until eachFrame first runs, so multi and
     * overtaking must not be called before that.
     */
    private Float mMultiplierFloat;
    private Pitstop[] mPitstops;
    private boolean mNeedsBlockAnimation;
    private boolean mInUserTeam;
    private boolean mRaceOver;
    private String mMessage;
    private RaceScene mRS;
    private float mRaceLengthFactor;

    /**
     * init runs before mRS and mPitstops are assigned, so init must not touch either.
     */
    public RaceDriver(RaceScene rs, RaceModel rm, Race race, Driver driver, int startPos) {
        mRandom = new Random();
        mRaceLengthFactor = race.getLengthFactor();
        init(rm, race, driver, startPos);
        mRS = rs;
        mPitstops = new Pitstop[3];
        // The race's strategy value plus a random offset in [-0.5, 0.5); only AI cars round it
        // into their stop count.
        float strategy = RacingUtils.getRaceStrategy(race) + (mRandom.nextFloat() - 0.5f);

        // Compares teams by reference.
        mInUserTeam = mRM.getGameModel().getUserTeam() == getDriver().getTeam();

        // default pitstop laps, spread evenly over the race
        mPitstops[0] = new Pitstop(this, Tyres.PRIME, (int) (Math.round(mRace.getLaps() / 4f * 1) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
        // Example for 40 laps: the stops fall on laps 10, 20 and 30. An AI car adds an offset in
        // [-2, 2) and the int cast truncates it, so 10 - 1.5 gives 8. setStrategy below recomputes
        // these laps anyway.
        mPitstops[1] = new Pitstop(this, Tyres.PRIME, (int) (Math.round(mRace.getLaps() / 4f * 2) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
        mPitstops[2] = new Pitstop(this, Tyres.PRIME, (int) (Math.round(mRace.getLaps() / 4f * 3) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
        // User-team cars always start on strategy 3. AI cars get their rounded strategy, and
        // setStrategy also sets their aggression.
        if (mInUserTeam) {
            setStrategy(3);
        } else {
            setStrategy(Math.round(strategy));
        }
    }

    /**
     * Resets the driver, used for the same driver in a different race mode (eg: Qualy > Race)
     */
    public void init(RaceModel rm, Race race, Driver driver, int startPos) {
        mTargetBoxY = 0;
        mTargetBoxYReached = true;
        mBoxY = 0;
        mTotalLapAggression = 0;

        mMessage = null;

        mNeedsBlockAnimation = false;
        mRaceOver = false;

        mPitstopsCount = 0;
        mRM = rm;
        mFirstLap = true;
        mDriver = driver;
        mRace = race;
        mTyres = new Tyres(this, Tyres.PRIME, mRace);

        // Only races place cars on the grid; qualifying keeps the current lap position.
        if (rm.getType() == SceneEnum.RACE) {
            setStartPosition(startPos);
        }

        mLaps = 0;
        mLapFrames = 0; // frames elapsed in the current lap
        mSpinningFrames = 0;
        mBlocking = 0;

        ////////////
        // set the basespeed (fastest possible speed)
        float teamAndDriverSpeedQuotient = driver.getTeamAndDriverRaceSpeedFactor(race); // the driver's combined driver and team rating
        // mRM and mDriver are already set here, and both the type check and traitsContain need
        // them.
        if (mRM.getType() == SceneEnum.QUALIFYING) {
            if (traitsContain(DriverTrait.HOT_LAP))
                teamAndDriverSpeedQuotient = teamAndDriverSpeedQuotient + .5f;
        }


        float randomness = 2f; // random offset range in speed quotient
        if (mRM.getType() == SceneEnum.RACE) {
            if (traitsContain(DriverTrait.CONSISTENT)) {
                randomness = 1f;
            }
            if (traitsContain(DriverTrait.INCONSISTENT)) {
                randomness = 4f;
            }

        }
        // Worked example: a rating of 15 with randomness 2 may gain 0.4 and become 15.4. It then
        // flips to 4.6, and the race factor of 2 gives a base speed of 1 - 2 * 4.6 / 1000 =
        // 0.9908; qualifying's factor of 4 gives 0.9816.
        teamAndDriverSpeedQuotient += (mRandom.nextFloat() * randomness) - randomness / 2f; // add randomness to this run
        teamAndDriverSpeedQuotient = 20f - teamAndDriverSpeedQuotient; // flip back to effective starting speed (lowest = faster)
        mBaseSpeed = 1f; // start at 100% (fastest possible speed)
        float randomnessFactor = mRM.getType() == SceneEnum.QUALIFYING ? 4f : 2f;
        mBaseSpeed -= randomnessFactor * (teamAndDriverSpeedQuotient / 1000); // drop base speed based on randomness

        // Weather
        int weatherPeakAbility = driver.getDriverAgeModel().getPeakAbility() + (traitsContain(DriverTrait.WET_WEATHER) ? 3 : 0);
        // Example: peak ability 15 plus 3 for the wet-weather trait is 18. A random 2 gives 1 -
        // (20 - 18 - 2) / 1000 = 1.0, and lower abilities give values just under 1.
        mWeatherPeakAbility = 1f - ((20 - weatherPeakAbility - mRandom.nextInt(4)) / 1000f);
        Log.i(driver.getName(), "O: " + driver.getTeamAndDriverRaceSpeedFactor(race) + " N:" + (20f - teamAndDriverSpeedQuotient) + " Strat: " + mStrategy + " Agg: " + mAggression + "  W:" + mWeatherPeakAbility);

        mV = mBaseSpeed;
    }

    /**
     * Refreshes the leaderboard only when the trait actually changes. The direct null assignments
     * in eachFrame skip that refresh.
     */
    private void setActiveDriverTrait(DriverTrait dt) {
        if (mActiveDriverTrait != dt) {
            mActiveDriverTrait = dt;
            mRS.getLeaderboard().refreshDriver(this);
        }
    }

    public boolean traitsContain(DriverTrait dt) {
        return getDriver().getTraits().contains(dt);
    }

    public float getTargetBoxY() {
        return mTargetBoxY;
    }

    public int getBoxYInt() {
        return Math.round(mBoxY);
    }

    public int getBoxY() {
        return Math.round(mBoxY);
    }

    public Random getRandom() {
        return mRandom;
    }

    public void resetTotalFrames() {
        mTotalLapFrames = 0;
    }

    public Driver getDriver() {
        return mDriver;
    }

    /**
     * Scales a chance range down by the multiplier, so rarer per-frame events stay at the same
     * rate per simulated frame. Example: multi(200) at multiplier 4 is 50.
     */
    public float multi(float increments) {
        return (increments / mMultiplierFloat);
    }

    public void eachFrame(int multiplier) {

        // race starter trait logic
        if (mRM.getType() == SceneEnum.RACE) {
            if (mLaps == 0) {
                if (traitsContain(DriverTrait.STARTER)) {
                    setActiveDriverTrait(DriverTrait.STARTER);
                } else {
                    mActiveDriverTrait = null;
                }
            }
        } else {
            // hot lap trait logic
            if (traitsContain(DriverTrait.HOT_LAP)) {
                setActiveDriverTrait(DriverTrait.HOT_LAP);
            } else {
                mActiveDriverTrait = null;
            }
        }

        mNeedsBlockAnimation = false;
        mMultiplier = multiplier;
        mMultiplierFloat = (float) multiplier;
        // Movement this frame uses the speed from before the reroll below.
        float v = getV();
        WeatherEnum weather = mRM.getCurrentWeather();
        if (!mRaceOver) {
            boolean firstTime = mLapFrames == 0f && mTotalLapFrames == 0f;
            float speedChangeChance = mRandom.nextFloat();
            float m = mRM.getType() == SceneEnum.RACE ? multi(200f) : multi(50f);

            // The product rounds to 0 only when it is below 0.5. In a race at multiplier 1 that is
            // a 1 in 400 chance per call; at multiplier 4 it is 1 in 100.
            if (Math.round(m * speedChangeChance) == 0 || firstTime) {
                //////
                // at the session start or on a random chance, generate a new velocity based on the base speed
                ///
                mV = mBaseSpeed;
                // Blends base speed and wet-weather ability by the weather's two ratios, then
                // scales by 1/100 and subtracts the weather offset in thousandths.
                float weatherAbilityFactor = (mBaseSpeed * weather.getDriverAndCarRatio()) + (mWeatherPeakAbility * weather.getPeakAbilityRatio());
                weatherAbilityFactor = weatherAbilityFactor / 100f;
                weatherAbilityFactor -= weather.getWeatherSpeedOffset() / 1000f;
                mV = weatherAbilityFactor;

                //this is chance of a lap time increase
                float baseResistance = (mRM.getType() == SceneEnum.RACE ? (firstTime && weather != WeatherEnum.CYCLONE ? 25f : 100f) : 200f) / weather.getFactor();

                float speedChangeQuotient = mRandom.nextFloat();
                mV += (speedChangeQuotient / baseResistance);
                if (traitsContain(DriverTrait.STARTER) && mRM.getType() == SceneEnum.RACE && mLaps == 0) {
                    mV += (0.25f / baseResistance);
                }
                if (mRM.getType() == SceneEnum.RACE) {
                    mV *= mTyres.getSpeedMultiplier();

                    // Worn tyres cost speed more than linearly: condition 75 gives 25^1.5 = 125,
                    // times 0.00008 is a loss of 0.01.
                    float tyreDegredationQuotient = (100 - mTyres.getCondition());

                    mV -= (0.00008 * (Math.pow(tyreDegredationQuotient, 1.5)));
                }

                // aggression boost, except at the session start
                if (mRM.getType() == SceneEnum.RACE && !firstTime) {
                    // Example: aggression 10 adds 0.5^0.8 / 50, about 0.0115, and the maximum of
                    // 20 adds 0.02.
                    mV += Math.pow(mAggression / 20f, 0.8) / 50f;
                }
            }
        } else {
            // set the driver's end of race behaviour
            mV = 0.5f;
        }
        // The spin only halves this frame's movement, not mV. When the count runs out, a race car
        // retires if the random value is below 0.25, a 1 in 4 chance; in qualifying it only loses
        // time.
        if (isSpinning()) {
            mSpinningFrames -= 1 * mMultiplier;
            v *= 0.5f;
            if (mSpinningFrames <= 0) {
                if (Math.round(mRandom.nextFloat() * 2) == 0 && mRM.getType() == SceneEnum.RACE) {
                    mRetired = true;
                    mRaceOver = true;
                    setMessage("I've crashed out!");
                    Log.i("Retired " + mLaps, getDriver().getNumber() + " " + getDriver().getName());
                    mRS.addNews(this, getDriver().getShortName() + " RET");
                } else {
                    setMessage("I've spun and lost time!");
                    mRS.addNews(this, getDriver().getShortName() + " SPUN");
                }
            }
        }
        mLapFrames += mMultiplier;

        // Grid positions are negative, so the first lap ends its special state once the car
        // crosses the start line.
        if (mLapPos >= 0 && mFirstLap) {
            mFirstLap = false;
        }

        // While a stop's counter is positive the car does not advance. The tick and the check
        // share this frame, and a counter reaching 0 fits new tyres of the planned type and moves
        // on to the next stop.
        if (mPitstopsCount < 3 && isInPitstop()) {
            mPitstops[mPitstopsCount].tickCounter(mMultiplier);
            if (mPitstops[mPitstopsCount].getCounter() <= 0) {
                mTyres = new Tyres(this, mPitstops[mPitstopsCount].getType(), mRM.getRace());
                int conditionRounded = Math.round(mTyres.getCondition());
                if (conditionRounded > 95) {
                    setMessage("The new tyres feel great!");
                } else if (conditionRounded < 85) {
                    setMessage("These new tyres feel slow...");
                }
                mPitstopsCount++;
            }
        } else if (!mRetired) {
            // A longer race length factor slows progress per frame; retired cars stop moving.
            mLapPos += ((mMultiplier * v)) / mRaceLengthFactor;
            mTotalLapAggression += mAggression * mMultiplier;
        }
        // Crossing the line wraps the position and backs the overshoot time out of mLapFrames, so
        // the lap time ends when the line was reached. Example: overshoot 0.3 at v 0.9 and length
        // factor 1 removes 0.33 frames.
        if (mLapPos >= mRace.getLength()) {
            if (!mRaceOver)
                mLaps++;
            mLapPos -= mRace.getLength();
            mLapFrames -= (mLapPos * mRaceLengthFactor / v);

            if (mRM.getType() == SceneEnum.RACE) {
                // Only race laps count for the fastest lap, and a new one replaces the held value
                // only if it is strictly lower.
                if (mRM.getFastestLap() > mLapFrames) {
                    mRM.setFastestLap(this.getDriver(), mLapFrames);
                }
            }

            if (mRM.getType() == SceneEnum.QUALIFYING) {
                mQualyFrames = mLapFrames;
            }

            if (!mRaceOver) {
                mTotalLapFrames += mLapFrames;
            }

            // Tyres update once per completed line crossing, after the lap time is known.
            mTyres.eachLap(this);

            // set leaderboard needs to update rendering/sorting
            mLapFrames = mLapPos * mRaceLengthFactor / v;
            mRM.setLeaderboardNeedsUpdate(true);
            // check if there are stops
            if (mRM.getType() == SceneEnum.RACE) {
                if (mPitstopsCount < 3) {
                    if (mStrategy > mPitstopsCount) {
                        // mLaps was already incremented, so a stop planned for lap 10 starts when
                        // the car completes lap 11. No stop starts on the final lap, and each one
                        // lasts 175 to 195 frames.
                        if (mPitstops[mPitstopsCount].getLap() == mLaps - 1 && mRM.getRace().getLaps() != mLaps) {
                            int pitstopDuration = (int) (175f + mRandom.nextFloat() * 20);
                            mPitstops[mPitstopsCount].setCounter(pitstopDuration);
                        }
                    }
                }
            }
            // In a race a car stops counting laps once the leader has finished. In qualifying, any
            // line crossing ends this car's run.
            if (mRM.getType() == SceneEnum.RACE) {
                if (mRM.getLeaderFinished()) {
                    mRaceOver = true;
                }
            } else {
                mRaceOver = true;
            }
            // Resets the aggression sum that getAverageAggression divides by the current lap's
            // frames.
            mTotalLapAggression = 0;
        }


        float rawFactor = (float) Math.pow(mAggression, 2) / 100f;

        // Example: aggression 10 gives rawFactor 1. At multiplier 1 and weather factor 1, a crash
        // needs the random value below about 0.5/100000, about 1 in 200000 frames. Aggression 20
        // gives rawFactor 4, about 1 in 50000 frames.
        float chanceOfCrash = 100000f * mRandom.nextFloat() / (rawFactor * multiplier * weather.getFactor());

        // The crash trait scales the quotient by 0.7, which makes rounding to 0 more likely.
        boolean crash = Math.round(chanceOfCrash * (traitsContain(DriverTrait.CRASH) ? 0.7f : 1f)) == 0;
        if (!mRaceOver && crash) {
            // chance is based on weather, aggression and the frame multiplier
            float p = mRandom.nextFloat();
            // Cubing skews spins short: p 0.5 gives round(450 * 0.125) + 50 = 106 frames, and the
            // full range is 50 to 500. A crash while already spinning restarts the count.
            float spinTime = (float) Math.pow(p, 3);
            mSpinningFrames = Math.round(450f * spinTime) + 50;
            mStartSpinningFrames = mSpinningFrames;
        }


    }

    /**
     * Strategy is the number of stops used, because eachFrame only starts a stop while mStrategy
     * exceeds the stops made. Example for 30 laps on strategy 2: stops fall on laps 10, 20 and 31,
     * and the last one can never start. AI cars then drive at aggression 7; any other strategy
     * spreads stops at quarters and sets aggression 10 for every car.
     */
    public void setStrategy(int strategy) {
        if (strategy == 2) {
            mPitstops[0].setLap((int) (Math.round(mRace.getLaps() / 3f * 1) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
            mPitstops[1].setLap((int) (Math.round(mRace.getLaps() / 3f * 2) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
            mPitstops[2].setLap(Math.round(mRace.getLaps() / 3f * 3) + 1);
            if (!mInUserTeam) mAggression = 7;
        } else {
            mPitstops[0].setLap((int) (Math.round(mRace.getLaps() / 4f * 1) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
            mPitstops[1].setLap((int) (Math.round(mRace.getLaps() / 4f * 2) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
            mPitstops[2].setLap((int) (Math.round(mRace.getLaps() / 4f * 3) + (mInUserTeam ? 0 : (mRandom.nextFloat() * 4) - 2)));
            mAggression = 10;
        }
        mStrategy = strategy;
    }

    public boolean isInPitstop() {


        // False once all three stops are used, so mPitstops is never indexed out of range.
        return (!mRetired) && (mPitstopsCount < 3) && (mPitstops[mPitstopsCount].getCounter() > 0);

    }


    /**
     * How far a is ahead of b along the lap, from 0 up to the length, also across the line.
     */
    private float lapGap(RaceDriver a, RaceDriver b) {
        // Example with length 100: a at 5 and b at 95 gives (5 - 95 + 100) % 100 = 10.
        return (a.getLapPos() - b.getLapPos() + mRace.getLength()) % mRace.getLength();
    }

    public void overtaking() {
        RaceDriver driverAhead = null;
        RaceDriver driverBehind = null;

        // define block odds
        float blockOdds = multi(200f);

        // adjust block odds based on this driver's blocking ability
        blockOdds = blockOdds / (1f + (mBlocking / 40f));

        // Example at weather factor 1 and blocking 20: the blocked car ends 0.006 slower than the
        // blocker, and the blocker itself loses 0.003. With blocking 0 the blocker loses nothing.
        float increment = 0.003f * (1 + (mBlocking / 20f)) / mRM.getCurrentWeather().getFactor();
        float myIncrement = 0.003f * (0 + (mBlocking / 20f)) / mRM.getCurrentWeather().getFactor();
        for (RaceDriver d : mRM.getRaceDrivers()) {
            if (!d.isRetired() && !d.isInPitstop()) {
                // define a random chance for the driver to be blocked
                if (mRM.getType() == SceneEnum.RACE) {

                    // test if this driver is being blocked
                    if (this.getLaps() == d.getLaps()) {
                        // This car blocks a car behind it on the same lap only when the gap lies
                        // strictly between blockStart and blockEnd and the car behind is faster.
                        if ((this.getLapPos() - d.getLapPos()) < mRace.getBlockEnd()
                                && (this.getLapPos() - d.getLapPos()) > mRace.getBlockStart()) {
                            if (this.getV() < d.getV()) {
                                // make sure the drivers are not in the same team
                                if (!(this.getDriver().getTeam().equals(d.getDriver().getTeam()))) {

                                    if (!this.isSpinning()) {
                                        boolean needsToBlock = Math.round(mRandom.nextFloat() * blockOdds) == 1;
                                        if (needsToBlock) {
                                            boolean skilledOvertaker = d.traitsContain(DriverTrait.OVERTAKING);
                                            if (!skilledOvertaker || mRandom.nextFloat() > 0.2f) {

                                                // The blocker slows first, so the blocked car's
                                                // speed is set relative to the blocker's reduced
                                                // speed.
                                                this.setV(this.getV() - myIncrement);
                                                d.setV(this.getV() - increment);
                                                d.setNeedsBlockAnimation(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // should this driver be overtaking
                float behindQuotient = d.getLapPos() - this.getLapPos();
                // A car just across the line ahead has a gap near -length, one just behind across it
                // a gap near +length; gaps are compared modulo the length.
                if (behindQuotient > 0 || behindQuotient + mRace.getLength() < mRace.getBlockStart()) {

                    // this is a driver in front of me
                    if ((behindQuotient < mRace.getBlockStart()) || d.getLapPos() + mRace.getLength() - this.getLapPos() < mRace.getBlockStart()) {
                        // this driver is nearby
                        if (driverAhead == null || lapGap(driverAhead, this) > lapGap(d, this)) driverAhead = d;
                    }

                }

                // Mirrors the check above for cars behind, including those just ahead across the
                // line; the nearest by lapGap wins.
                if (d.getLapPos() - this.getLapPos() < 0 || this.getLapPos() + mRace.getLength() - d.getLapPos() < mRace.getBlockStart()) {
                    // this is a driver behind me
                    if ((d.getLapPos() - this.getLapPos() > -mRace.getBlockStart()) || (d.getLapPos() - (this.getLapPos() + mRace.getLength())) > -mRace.getBlockStart()) {
                        // this driver is nearby
                        if (driverBehind == null || lapGap(this, driverBehind) > lapGap(this, d)) driverBehind = d;
                    }
                }
            }

        }
        // With no car near in either direction the car returns to the centre line.
        if (driverAhead == null && driverBehind == null) {
            setTargetBoxY(0);
        } else {
            // decide which way to overtake on

            if (driverAhead != null && driverAhead.getTargetBoxY() == this.getTargetBoxY()) {
                // If the car ahead aims at the same offset, this car picks a side at random and an
                // offset of 20 to 43.
                int d = mRandom.nextInt(2);
                int p = mRandom.nextInt(24);
                setTargetBoxY((p + 20) * (d == 0 ? -1 : 1));
            }


            // A car behind that is off-centre sends this car back to centre, but only when nothing
            // is ahead.
            if (driverBehind != null) {
                if (driverBehind.getBoxYInt() != 0) {
                    if (driverAhead == null) {
                        setTargetBoxY(0);
                    }
                }
            }
        }

        // calculate the new border position

        int diff = Math.abs(Math.round(getTargetBoxY()) - Math.round(mBoxY));
        float speed;
        // Example: a gap of 3 moves at 0.2 * 3 / 5 = 0.12 per frame, so the car eases into its
        // target.
        if (diff > 5) {
            speed = .2f;
        } else {
            speed = .2f * ((diff) / (5f));
        }

        // Once reached, the car stays put until setTargetBoxY is called again and clears the flag.
        if (diff != 0 && !mTargetBoxYReached) {
            // need smart driving
            if (Math.round(mBoxY) < getTargetBoxY()) {
                mBoxY += speed * mMultiplier;
                mRotation = -5;
            } else if (Math.round(mBoxY) > getTargetBoxY()) {
                mBoxY -= speed * mMultiplier;
                mRotation = 5;
            }
        } else {
            mTargetBoxYReached = true;
            mRotation = 0;
        }
    }

    private void setTargetBoxY(float targetBoxY) {
        mTargetBoxY = targetBoxY;
        mTargetBoxYReached = false;
    }

    public boolean isRetired() {
        return mRetired;
    }

    private void setV(float v) {
        mV = v;
    }

    public float getTotalLapFrames() {
        return mTotalLapFrames;
    }

    @Override
    public int compareTo(RaceDriver another) {
        int d = 0;


        if (mLaps > another.getLaps()) {
            d = -1;
        } else if (mLaps < another.getLaps()) {
            d = 1;
        } else {
            if (getTotalLapFrames() < another.getTotalLapFrames()) {
                d = -1;
            } else if (getTotalLapFrames() > another.getTotalLapFrames()) {
                d = 1;
            }
        }
        return d;
    }

    public int getLaps() {
        return mLaps;
    }

    public float getLapPos() {
        return mLapPos;
    }

    public Race getRace() {
        return mRace;
    }


    public float getV() {
        return mV;
    }

    public float getQualyFrames() {
        return mQualyFrames;
    }

    public void setStartPosition(int pos) {
        boolean b = pos % 2 == 0;
        // Cars stand in staggered pairs: position 0 at -2 with offset 20, position 1 at -8 with
        // offset -20, position 2 at -10 with offset 20.
        mLapPos = -(pos + 1) * 4 + (b ? 2 : 0);
        mBoxY = b ? 20 : -20;
    }

    public boolean isSpinning() {
        return mSpinningFrames > 0;
    }

    public float getFractionOfSpin() {
        // Goes from 1 at the spin's start toward 0 as the remaining frames drop.
        return (float) mSpinningFrames / mStartSpinningFrames;
    }

    public float getRotation() {
        return (mRotation);
    }

    public float getSpinRotation() {
        // Four full turns over a spin: 1440 degrees at the start, falling to 0.
        return mSpinningFrames <= 0 ? (0) : (getFractionOfSpin() * 360 * 4);
    }

    public void setAggression(int aggression) {
        // Clamps to 0 to 20, the range the speed and crash formulas in eachFrame expect.
        if (aggression > 20) {
            aggression = 20;
        } else if (aggression < 0) {
            aggression = 0;
        }
        this.mAggression = aggression;
    }

    public void setBlocking(int blocking) {
        if (blocking > 20) {
            blocking = 20;
        } else if (blocking < 0) {
            blocking = 0;
        }
        this.mBlocking = blocking;
    }

    public float getAggression() {
        return mAggression;
    }

    public float getBlocking() {
        return mBlocking;
    }

    public int getPitstopCount() {
        return mPitstopsCount;
    }

    public Pitstop getPitstop(int i) {
        return mPitstops[i];
    }

    public Tyres getTyres() {
        return mTyres;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean needsBlockAnimation() {
        return mNeedsBlockAnimation;
    }

    private void setNeedsBlockAnimation(boolean b) {
        mNeedsBlockAnimation = b;
    }

    public RaceModel getRaceModel() {
        return mRM;
    }

    public void setRaceOver(boolean raceOver) {
        mRaceOver = raceOver;
    }

    public boolean isRaceOver() {
        return mRaceOver;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String s) {
        mMessage = s;
    }

    public float getSpeed() {
        // A car in the pits reports zero speed, whatever mV holds.
        return isInPitstop() ? 0f : mV;
    }

    public float getAverageAggression() {
        return mTotalLapAggression / mLapFrames;
    }

    public int getStrategy() {
        return mStrategy;
    }

    public DriverTrait getActiveDriverTrait() {
        return mActiveDriverTrait;
    }
}
