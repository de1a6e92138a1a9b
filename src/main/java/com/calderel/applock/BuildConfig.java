package com.calderel.applock;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
