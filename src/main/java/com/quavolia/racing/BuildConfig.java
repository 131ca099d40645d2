package com.quavolia.racing;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
