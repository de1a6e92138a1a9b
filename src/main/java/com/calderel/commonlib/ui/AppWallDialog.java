/*
 * Shows a small dialog that promotes up to two companion apps that are not yet installed; tapping
 * one opens its market listing. createAppWallDialog turns the two package names into list items
 * through getItemByPackageName and binds them to an adapter. It then wraps the list view in an
 * MhmCustomDialog that has no builder buttons. The layout's own button tears everything down
 * through destroy() and then notifies the caller's listener. If neither package yields an item,
 * destroy() also runs and null is returned, which callers must handle.
 */
package com.calderel.commonlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calderel.commonlib.R;
import com.calderel.commonlib.dialog.MhmCustomDialog;
import com.calderel.commonlib.utils.MhmAppWall;

import java.util.ArrayList;
import java.util.List;

public class AppWallDialog implements AdapterView.OnItemClickListener, AppWallDialogAdapter.IAppWallDialogAdapterCallback {

	public interface AppWallDialogButtonListener {
		void onAppWallDialogButtonClicked();
	}
	
	private Context							mContext = null;
	private AppWallDialogButtonListener		mButtonListener = null;
	private Dialog							mDialog = null;
	private LinearLayout					mDialogView = null;
	private Button							mButton = null;
	private ListView						mListView = null;
	private AppWallDialogAdapter			mAdapter = null;
	private List<AppWallItem>				mAppWallList = null;

	public AppWallDialog(Context context, AppWallDialogButtonListener buttonListener) {
		mContext = context;
		mButtonListener = buttonListener;
	}
	
	/**
	 * Any dialog from an earlier call is dismissed first, so one instance owns at most one dialog.
	 * For example, an installed app-lock name plus an uninstalled call-recorder name give a
	 * one-item list, while two unrecognized names give null.
	 */
	public Dialog createAppWallDialog(String packageName1, String packageName2, String buttonText) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		mDialogView = (LinearLayout)layoutInflater.inflate(R.layout.common_app_wall_dialog_list, null);
		
		mListView = (ListView)mDialogView.findViewById(R.id.app_wall_dialog_list_apps);
		
		mButton = (Button)mDialogView.findViewById(R.id.app_wall_dialog_button);
		mButton.setText(buttonText);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// destroy() runs before the listener, so the dialog is already dismissed and
				// released when the caller reacts.
				destroy();
				mButtonListener.onAppWallDialogButtonClicked();
			}
		});
		
		mAppWallList = new ArrayList<AppWallItem>();
		
		AppWallItem appItem = getItemByPackageName(packageName1);
		if (appItem != null)
			mAppWallList.add(appItem);

		appItem = getItemByPackageName(packageName2);
		if (appItem != null)
			mAppWallList.add(appItem);

		if (mAppWallList.size() <= 0) {
			destroy();
			return null;
		}
		
		mAdapter = new AppWallDialogAdapter(this, mContext, mAppWallList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		mDialog = new MhmCustomDialog.Builder(mContext).setContentView(mDialogView).create();
		
		return mDialog;
	}

	/**
	 * Recognizes only the two known package names, ignoring case. An empty or null name, any other
	 * name, or an app that is already installed gives null. The app-lock entry also needs API
	 * level 15 or higher.
	 */
	private AppWallItem getItemByPackageName(String packageName) {
		AppWallItem item = null;
		if (TextUtils.isEmpty(packageName))
			return item;
		
		String appLinkInGooglePlayPrefix = "market://details?id=";
		if (packageName.equalsIgnoreCase("com.calderel.applock")) {
			boolean isInstalled = MhmAppWall.isAppInstalled(mContext, packageName);
			if (!isInstalled && Build.VERSION.SDK_INT >= 15) {
				item = new AppWallItem(R.drawable.common_logo_applock,
					mContext.getString(R.string.common_appwall_app_lock),
					mContext.getString(R.string.common_appwall_app_lock_description),
					appLinkInGooglePlayPrefix + "com.calderel.applock");
			}
		} else if (packageName.equalsIgnoreCase("com.calderel.crpro")) {
			boolean isInstalled = MhmAppWall.isAppInstalled(mContext, packageName);
			if (!isInstalled) {
				item = new AppWallItem(R.drawable.common_logo_callrecorder,
					mContext.getString(R.string.common_appwall_call_recorder),
					mContext.getString(R.string.common_appwall_call_recorder_description),
					appLinkInGooglePlayPrefix + "com.calderel.crpro");
			}
		}
		return item;
	}
	
	public void destroy() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mAdapter != null) {
			mAdapter.destroy();
			mAdapter = null;
		}
		if (mAppWallList != null) {
			mAppWallList.clear();
			mAppWallList = null;
		}
		mListView = null;
	}
	
	@Override
	public void onItemCheckStateChanged() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAppWallList != null) {
			// position indexes the same list the adapter shows. After destroy() that list is null,
			// so taps are ignored.
			AppWallItem appWallItem = mAppWallList.get(position);
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appWallItem.getAppLinkInGooglePlay())));
		}
	}
}
