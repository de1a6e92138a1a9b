/*
 * Keeps one process-wide handle to the application, set in onCreate, so other code reaches the
 * shared app list and the single LockPatternUtils through App.getInstance(); getInstance returns
 * null until onCreate has run.
 */
package com.calderel.applock;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the launcher apps that AppLockService loads and the saved lock pattern.
 */
public class App extends Application {

    private static App sInstance = null;

    public List<ApplistItem> mAllApps = new ArrayList<ApplistItem>();

    private LockPatternUtils mLockPatternUtils = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mLockPatternUtils = new LockPatternUtils(this);
    }

    public static App getInstance() {
        return sInstance;
    }

    public LockPatternUtils getLockPatternUtils() {
        return mLockPatternUtils;
    }
}
