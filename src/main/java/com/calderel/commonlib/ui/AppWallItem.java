/*
 * Immutable holder for one app wall entry: an icon resource id, a name, a description and a store
 * link string, all fixed at construction and read back through getters.
 */
package com.calderel.commonlib.ui;

public class AppWallItem {

	private final int mIconResId;
	private final String mName;
	private final String mDescription;
	private final String mAppLinkInGooglePlay;

	public AppWallItem(int iconResId, String name, String description, String linkInGooglePlay) {
		mIconResId = iconResId;
		mName = name;
		mDescription = description;
		mAppLinkInGooglePlay = linkInGooglePlay;
	}

	public int getIconResId() {
		return mIconResId;
	}

	public String getName() {
		return mName;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getAppLinkInGooglePlay() {
		return mAppLinkInGooglePlay;
	}
}
