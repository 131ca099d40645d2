/*
 * Fixed set of driver traits, each with a display name, a sort number and a flag marking it as
 * helpful or harmful. getRandomTrait picks one uniformly from a list that is built once and
 * shared.
 */
package com.quavolia.racing.gamemodel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public enum DriverTrait implements Serializable {
	
    WET_WEATHER(1, true, "Rain Master"),
    HOT_LAP(2, true, "Hot Lap Pro"),
    OVERTAKING(3, true, "Overtake King"),
    TYRES(4, true, "Tyre Saver"),
    CONSISTENT(5, true, "Consistent"),
    STARTER(6, true, "Great Starter"),
    INCONSISTENT(7, false, "Inconsistent"),
    CRASH(8, false, "Dangerous");
    
    /**
     * Built once, so random picks avoid the fresh array that values() returns on every call.
     */
    private static final List<DriverTrait> VALUES =
        Collections.unmodifiableList(Arrays.asList(values()));
    
    
    private static final int SIZE = VALUES.size();
    private static final Random RANDOM = new Random();
    
    private int mOrder;
    private boolean mPositive;
    private String mName;
    
	private DriverTrait(int order, boolean positive, String name) {
		mOrder = order;
		mPositive = positive;
		mName = name;
	}
	
	public int getNumber() {
		return mOrder;
	}
	
	public String getName() {
		return mName;
	}
	
	public boolean isPositive() {
		return mPositive;
	}
	
	/**
	 * nextInt(SIZE) yields 0 to 7, so each of the eight traits, harmful ones included, is equally
	 * likely.
	 */
	public static DriverTrait getRandomTrait()  {
        return VALUES.get(RANDOM.nextInt(SIZE));
    }
}
