/*
 * Tracks one set of tyres for a driver. Starting condition and a per-lap wear rate are drawn from
 * the driver's random source. Each lap, condition drops by the wear rate scaled by the driver's
 * average aggression. PRIME tyres carry a small pace penalty compared with OPTION.
 */
package com.quavolia.racing.racemodel;

import com.quavolia.racing.gamemodel.DriverTrait;

public class Tyres {

    public static int PRIME = 0;
    public static int OPTION = 1;

    private float mWearRate, mCondition;
    private int mType;

    public Tyres(RaceDriver rd, int type, Race r) {
        mType = type;

        mCondition = 90 + (rd.getRandom().nextFloat() * 10);
        // 3-5 per lap, scaled to the race length
        mWearRate = (3 + (rd.getRandom().nextFloat() * 2)) * 58/r.getLaps();
        // The TYRES trait sets a floor of 3.5, so it only raises low rates.
        if (rd.traitsContain(DriverTrait.TYRES)) {
            if (mWearRate < 3.5f)
                mWearRate = 3.5f;
        }
    }

    public void eachLap(RaceDriver rd) {
        if (!rd.isRaceOver()) {
            // squared aggression relative to 20, shifted down by 0.5
            float aggressionFactor = (float) Math.pow((rd.getAverageAggression() / 20f), 2) - 0.5f;
            mCondition -= mWearRate + (mWearRate * aggressionFactor);
            if (mCondition < 0)
                mCondition = 0;

        }
    }

    public float getCondition() {
        return mCondition;
    }

    public float getSpeedMultiplier() {
        return mType == OPTION ? 1 : 0.99f;
    }

}
