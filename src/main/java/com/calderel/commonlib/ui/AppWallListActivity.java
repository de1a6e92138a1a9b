/*
 * Full-screen list of companion apps that are not installed; tapping one opens its market listing.
 * Entries come from the static install flags in AppWallUtils. Those flags stay false unless
 * AppWallUtils.onActivityCreate has run, so without that refresh both entries appear. Opening this
 * screen also turns off the flicker and corner-badge preferences of the app-wall button.
 */
package com.calderel.commonlib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calderel.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class AppWallListActivity extends Activity implements AdapterView.OnItemClickListener, AppWallListAdapter.IAppWallListAdapterCallback {

	public static final int	DIALOG_DELETE_ITEMS	= 1;
	public static final int	DIALOG_DELETE_RECORD = 2;
	public static final int	DIALOG_RENAME_RECORD = 3;
	public static final int DIALOG_PROMPT_TIP = 4;

	private AppWallListAdapter mAdapter = null;
	
	private ListView			mListView = null;
	private List<AppWallItem>	mAppWallList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_app_wall_list);
		
		initialMe();
	}

	@Override
	protected void onDestroy() {
		// The adapter and list are released before the superclass call; a tap arriving afterwards
		// finds mAppWallList null and does nothing.
		if (mAdapter != null) {
			mAdapter.destroy();
			mAdapter = null;
		}
		if (mAppWallList != null) {
			mAppWallList.clear();
			mAppWallList = null;
		}
		mListView = null;
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initialMe() {
		mListView = (ListView)findViewById(R.id.list_apps);

		mAppWallList = new ArrayList<AppWallItem>();
		
		String appLinkInGooglePlayPrefix = "market://details?id=";
		// Call recorder is added before app lock, which fixes both the on-screen order and the
		// positions that onItemClick receives.
		if (!AppWallUtils.IS_CALL_RECORDER_INSTALLED) {
			AppWallItem appItem = new AppWallItem(R.drawable.common_logo_callrecorder,
					getString(R.string.common_appwall_call_recorder),
					getString(R.string.common_appwall_call_recorder_description),
					appLinkInGooglePlayPrefix + "com.calderel.crpro");
			mAppWallList.add(appItem);
		}

		if (!AppWallUtils.IS_APP_LOCK_INSTALLED) {
			AppWallItem appItem = new AppWallItem(R.drawable.common_logo_applock,
					getString(R.string.common_appwall_app_lock),
					getString(R.string.common_appwall_app_lock_description),
					appLinkInGooglePlayPrefix + "com.calderel.applock");
			mAppWallList.add(appItem);
		}

		mAdapter = new AppWallListAdapter(this, this, mAppWallList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// With both preferences now false, later onActivityCreate and onActivityResume calls show
		// the plain icon with no animation.
		AppWallUtils.setIsFlicker(this, false);
		AppWallUtils.setShowCornerIcon(this, false);
	}

	@Override
	public void onItemCheckStateChanged() {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAppWallList != null) {
			AppWallItem appWallItem = mAppWallList.get(position);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appWallItem.getAppLinkInGooglePlay())));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return null;
	}
}
