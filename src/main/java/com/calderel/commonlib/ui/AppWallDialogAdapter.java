/*
 * Shows the same app wall rows as AppWallListAdapter, only inflating them from the dialog's own
 * row layout through the package-private constructor.
 */
package com.calderel.commonlib.ui;

import android.content.Context;

import com.calderel.commonlib.R;

import java.util.List;

/**
 * The app wall rows in the dialog's own row layout.
 */
public class AppWallDialogAdapter extends AppWallListAdapter {

	public interface IAppWallDialogAdapterCallback {
		void onItemCheckStateChanged();
	}

	public AppWallDialogAdapter(IAppWallDialogAdapterCallback callback, Context context, List<AppWallItem> appWallList) {
		super(context, appWallList, R.layout.common_app_wall_dialog_list_item);
	}
}
