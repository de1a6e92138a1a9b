/*
 * Holds one launcher app's name, package, icon, install time and lock flag; compareTo orders newer
 * installs first.
 */
package com.calderel.applock;

import android.graphics.drawable.Drawable;

public class ApplistItem implements Comparable<ApplistItem>{
    public String mAppName;
    public String mPackageName;
    public Drawable mIcon;
    /**
     * The default 1 stays when package info is missing, so such items sort after apps with a real
     * install time.
     */
    public long mFirstInstallTime = 1;
    public boolean mIsLock = false;
    
    @Override
    public int compareTo(ApplistItem item) {
        // With install times 200 and 100, the 200 item returns -1 and sorts ahead.
        if (this.mFirstInstallTime > item.mFirstInstallTime) {
            return -1;
        } else if (this.mFirstInstallTime < item.mFirstInstallTime) {
            return 1;
        } else {
            return 0;
        }
    }
}
