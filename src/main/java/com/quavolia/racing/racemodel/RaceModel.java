/*
 * Runs one session frame by frame. The constructor wraps each game driver in a RaceDriver.
 * eachFrame advances every driver by the speed multiplier and then runs overtaking. Once all
 * drivers report their race over, it either records finishing positions or, after qualifying,
 * switches itself to a race and reinitialises the drivers. Weather follows a short sorted list of
 * random keyframes and is interpolated linearly as the shared frame counter grows. The RaceScene
 * is called back for weather redraws, buttons, the podium and the leaderboard, and leaveRace hands
 * the results back to the GameModel.
 */
package com.quavolia.racing.racemodel;

import android.util.Log;

import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.util.RacingUtils;
import com.quavolia.racing.util.SceneEnum;

import java.util.Arrays;
import java.util.Random;

public class RaceModel {

    public static final String VERSION = "0.384 (12th March 2016)";
    public static final String IMPROVEMENTS = "\n+ FLRM 16 Released!\n  Upgrade now!";

    // Quick start flags
    public static final boolean QUICK_START_NEW_GAME = false, SHUFFLE = false, ONE_LAP_RACE = false,
            QUICK_START_RACE = false, SHORT_SEASON = false, OVERTAKE_TEST = false, SKIP_HOME = false;

    // Race Model Flags
    public static final boolean BLOCKING = true, LAP_RANDOMNESS = true, AI_PITSTOPS = false, RANDOM_PITSTOPS = true;
    public static final boolean WEATHER_EFFECTS = true, LENGTH_FACTOR_OFF = false, GRID_START = true, DRIVER_SPEED = true;
    public static final boolean WEATHER_RANDOM = true, UPGRADE_QUESTION = true, AI_NEGOTIATIONS = false, START_RANDOMNESS = true;
    public static final boolean TYRES_RANDOM = true, TYRES_WEAR = true, TEAM_SPEED = true;
    /**
     * Initial speed multiplier for each new model; it is not final, so it can be changed at
     * runtime.
     */
    public static int START_SPEED = 2;
    public static final boolean SPINNING = true, ACCELERATE_RACE = false;

    private SceneEnum mType;
    private RaceScene mRS;
    private boolean mRaceOver, mLeaderFinished;
    private boolean mLeaderboardNeedsUpdate;
    private GameModel mGM;
    /**
     * Frames advanced per driver on each call to eachFrame; 0 pauses both driver movement and
     * end-of-session handling.
     */
    private int mSpeedMultipler;
    private Race mRace;
    private Team[] mTeams;
    private RaceDriver[] mRaceDrivers;
    /**
     * Starts at Float.MAX_VALUE so that any real lap frame count is lower.
     */
    private float mFastestLap = Float.MAX_VALUE;
    private Driver mFastestLapDriver = null;
    private boolean mPointsAwarded = false;
    /**
     * mFrames is the clock the weather keyframes are measured against, mWeatherUpdateCounter
     * throttles how often weather is recomputed, and mRaceWeathersCurrentIndex is the keyframe the
     * weather is moving away from.
     */
    private int mCurrentWeatherFloat, mFrames, mWeatherUpdateCounter, mRaceWeathersCurrentIndex;
    private WeatherEnum mCurrentWeather;
    private RaceWeather[] mRaceWeathers;

    public RaceModel(RaceScene rs, GameModel gm, SceneEnum type) {
        mRS = rs;
        mType = type;
        mRaceOver = false;
        mLeaderFinished = false;
        mLeaderboardNeedsUpdate = true;
        mGM = gm;
        mSpeedMultipler = START_SPEED;
        mRace = gm.getRace();
        mTeams = gm.getTeams();
        Driver[] d = gm.getDrivers();
        mRaceDrivers = new RaceDriver[d.length];
        for (int i = 0; i < mRaceDrivers.length; i++) {
            // Each RaceDriver receives its array index i, in the order GameModel returns the
            // drivers.
            mRaceDrivers[i] = new RaceDriver(mRS, this, mRace, d[i], i);
        }

        createWeather();
    }

    public boolean isRaceOver() {
        return mRaceOver;
    }

    /**
     * Draws 1 to 4 keyframes. The first is pinned at frame 0 so weather is defined from the start,
     * and the rest land anywhere below maxFrames with a value from 0 to 99. Sorting lets
     * refreshWeather walk them in frame order, and resetting mFrames makes a redrawn list start
     * from now.
     */
    public void createWeather() {
        Random r = new Random();
        mFrames = 0;

        // latest frame at which a weather change may start
        int maxFrames = 2000000;

        mRaceWeathers = new RaceWeather[r.nextInt(4) + 1];
        for (int i = 0; i < mRaceWeathers.length; i++) {
            int frame = i == 0 ? 0 : r.nextInt(maxFrames);
            int weather = r.nextInt(100);
            mRaceWeathers[i] = new RaceWeather(frame, weather);
        }
        Arrays.sort(mRaceWeathers);
        for (int i = 0; i < mRaceWeathers.length; i++) {
            Log.i("Weather: " + mRaceWeathers[i].mFrames, "" + mRaceWeathers[i].mWeather);
        }
        mRaceWeathersCurrentIndex = 0;

        mCurrentWeatherFloat = 0;
        setWeather(0f);
    }

    /**
     * Computes the fraction of the gap between the current keyframe and the next that has elapsed.
     * Example: keyframes at frames 0 and 1000 with mFrames 250 give 250 / 1000 = 0.25. Nothing
     * changes once the last keyframe is current.
     */
    private void refreshWeather() {
        if (mRaceWeathersCurrentIndex != mRaceWeathers.length - 1) {
            int framesBetween = mRaceWeathers[mRaceWeathersCurrentIndex + 1].mFrames
                    - mRaceWeathers[mRaceWeathersCurrentIndex].mFrames;
            int currentFrames = mFrames - mRaceWeathers[mRaceWeathersCurrentIndex].mFrames;
            if (currentFrames >= framesBetween) {
                mRaceWeathersCurrentIndex++;
                // The keyframe reached sets the weather, the last one included.
                setWeather(0f);
                // Recursing consumes every keyframe that mFrames has already passed, not just one.
                refreshWeather();
            } else {
                float percentage = (float) currentFrames / framesBetween;
                setWeather(percentage);
            }
        }
    }

    /**
     * Blends the two keyframe values linearly. Example: 20 and 60 at 0.25 give a delta of 40 *
     * 0.25 = 10, so the weather is 30; it is rounded and mapped to a WeatherEnum for this race. At
     * the last keyframe the percentage is ignored and that keyframe's value holds.
     */
    private void setWeather(float percentage) {
        if (mRaceWeathersCurrentIndex != mRaceWeathers.length - 1) {
            int sourceToDestWeather = mRaceWeathers[mRaceWeathersCurrentIndex + 1].mWeather
                    - mRaceWeathers[mRaceWeathersCurrentIndex].mWeather;
            float delta = sourceToDestWeather * percentage;
            float weather = mRaceWeathers[mRaceWeathersCurrentIndex].mWeather + delta;
            mCurrentWeatherFloat = Math.round(weather);
            mCurrentWeather = RacingUtils.getWeather(mRace, mCurrentWeatherFloat);
        } else {
            mCurrentWeatherFloat = mRaceWeathers[mRaceWeathersCurrentIndex].mWeather;
            mCurrentWeather = RacingUtils.getWeather(mRace, mCurrentWeatherFloat);
        }

        // The scene is notified after every change, including the first call from createWeather.
        mRS.refreshWeather();
    }

    public float getCurrentWeatherFloat() {
        return mCurrentWeatherFloat;
    }

    public WeatherEnum getCurrentWeather() {
        return mCurrentWeather;
    }

    public String getCurrentWeatherText() {
        return mCurrentWeather.name();
    }

    public void eachFrame() {
        // Stays true only if every driver reports its race over after this step.
        boolean finished = true;
        for (int i = 0; i < 1; i++) {
            for (RaceDriver rd : mRaceDrivers) {
                if (mSpeedMultipler >= 1) {
                    // The frame clock and the weather counter advance inside the driver loop, so
                    // they grow once per driver on each call.
                    mFrames += mSpeedMultipler;
                    rd.eachFrame(mSpeedMultipler);
                    if (getType() == SceneEnum.RACE) {
                        // Only the leader's lap count ends the race; once it reaches the race's
                        // laps, mLeaderFinished is set and that driver is stopped.
                        if (rd.getPosition() == 1) {
                            // if actual laps for leader >= race laps...
                            if (rd.getLaps() >= rd.getRace().getLaps()) {
                                mLeaderFinished = true;
                                rd.setRaceOver(true);
                            }
                        }
                    }

                    mWeatherUpdateCounter += mSpeedMultipler;
                    // Example: at multiplier 2 the counter passes 10000 after 5001 increments; the
                    // reset to 0 drops any excess.
                    if (mWeatherUpdateCounter > 100 * 100) {
                        mWeatherUpdateCounter = 0;
                        refreshWeather();
                    }
                }

                if (!rd.isRaceOver())
                    finished = false;
            }

            // Overtaking runs only after every driver has moved, so all comparisons use positions
            // from the same step.
            for (RaceDriver rd : mRaceDrivers) {
                if (mSpeedMultipler >= 1) {
                    if (!rd.isRetired() && !rd.isInPitstop())
                        rd.overtaking();
                }
            }
        }
        // With a multiplier of 0, completion is not processed even if every driver is done.
        if (mSpeedMultipler != 0) {
            if (finished) {
                // The last lap of the session is sorted in before positions are used.
                mRS.getLeaderboard().eachFrame(false);
                if (mType == SceneEnum.RACE) {
                    // finished stays true on later frames, so this flag keeps results from being
                    // recorded twice.
                    if (!mPointsAwarded) {
                        mRaceOver = true;
                        mPointsAwarded = true;

                        // Store positions; retired drivers outside the points get -1
                        for (RaceDriver rd : mRaceDrivers) {
                            // A retired driver keeps its position only if that position still
                            // scores points; a retired driver in a position worth 0 points records
                            // -1.
                            rd.getDriver().addPosition(
                                    mRace,
                                    (rd.isRetired() && RacingUtils.getPoints(rd.getPosition(),
                                            mRace.getIndex()) == 0) ? -1 : rd.getPosition());
                        }

                        mRS.resetButton();

                        mRS.setPodiumVisible();
                    }
                } else {
                    // End of qualifying: credit the pole, switch this model to a race, draw fresh
                    // weather, and reinitialise each driver with its final qualifying position.
                    leaveQualifying();
                    mRS.resetButton();
                    mRS.setStarted(false);
                    mType = SceneEnum.RACE;
                    mRS.startRace();

                    createWeather();

                    for (int i = 0; i < mRaceDrivers.length; i++) {
                        mRaceDrivers[i].init(this, mRace, mRaceDrivers[i].getDriver(),
                                mRaceDrivers[i].getPosition());
                    }
                    mLeaderboardNeedsUpdate = true;
                }
            }
        }
    }

    public void setSpeedMultipler(int i) {
        mSpeedMultipler = i;
    }

    public int getSpeedMultipler() {
        return mSpeedMultipler;
    }

    public RaceDriver[] getRaceDrivers() {
        return mRaceDrivers;
    }

    public GameModel getGameModel() {
        return mGM;
    }

    public Race getRace() {
        return mRace;
    }

    public void setLeaderboardNeedsUpdate(boolean needsUpdate) {
        mLeaderboardNeedsUpdate = needsUpdate;
    }

    public boolean getLeaderboardNeedsUpdate() {
        return mLeaderboardNeedsUpdate;
    }

    public boolean getLeaderFinished() {
        return mLeaderFinished;
    }

    public SceneEnum getType() {
        return mType;
    }

    /**
     * Linear scan using equals; returns the last match, or null when d is not in this session.
     */
    public RaceDriver getRaceDriver(Driver d) {
        RaceDriver rd = null;

        for (RaceDriver r : getRaceDrivers())
            if (r.getDriver().equals(d))
                rd = r;

        return rd;
    }

    public void leaveRace() {
        // The fastest-lap tally and the post-race emails use this model's results before
        // GameModel.raceOver runs. saveGame follows raceOver, and only then does the scene switch
        // to the home screen.
        if (mFastestLapDriver != null)
            mFastestLapDriver.getCDS().setFastestLaps(mFastestLapDriver.getCDS().getFastestLaps() + 1);

        RacingUtils.sendPostRaceEmails(this.getGameModel(), this);

        getGameModel().raceOver();
        getGameModel().saveGame();

        getGameModel().getGameActivity().setScene(SceneEnum.MANAGE_HOME);
    }

    /**
     * Credits a pole to the driver at index 0 of the RaceDriver array.
     */
    public void leaveQualifying() {
        getRaceDrivers()[0].getDriver().getCDS().setPoles(getRaceDrivers()[0].getDriver().getCDS().getPoles() + 1);
    }

    public Driver getFastestLapDriver() {
        return mFastestLapDriver;
    }

    public float getFastestLap() {
        return mFastestLap;
    }

    /**
     * Stores the values unconditionally; the caller must compare against getFastestLap first.
     */
    public void setFastestLap(Driver d, float lapFrames) {
        this.mFastestLap = lapFrames;
        mFastestLapDriver = d;
    }

    /**
     * Weather keyframe holding the frame it applies from and its weather value; instances are
     * ordered by frame only.
     */
    class RaceWeather implements Comparable<RaceWeather> {

        public int mFrames, mWeather;

        public RaceWeather(int frames, int weather) {
            mFrames = frames;
            mWeather = weather;
        }

        @Override
        public int compareTo(RaceWeather another) {
            return mFrames > another.mFrames ? 1 : -1;
        }
    }

}
