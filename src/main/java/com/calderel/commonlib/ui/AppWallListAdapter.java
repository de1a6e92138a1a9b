/*
 * Binds app wall items into list rows. getView inflates the configured row layout only when no
 * recycled view is offered, then fills its icon, name and description from the item at that
 * position. The list is kept by reference, so a caller that changes it must call
 * notifyDataSetChanged itself.
 */
package com.calderel.commonlib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.commonlib.R;

import java.util.List;

/**
 * Rows of icon, name and description over a caller-owned list of app wall items.
 */
public class AppWallListAdapter extends BaseAdapter {

	public interface IAppWallListAdapterCallback {
		void onItemCheckStateChanged();
	}

	private LayoutInflater mLayoutInflater = null;
	private List<AppWallItem> mAppWallList = null;
	private final int mItemLayoutId;

	public AppWallListAdapter(Context context, IAppWallListAdapterCallback callback, List<AppWallItem> appWallList) {
		this(context, appWallList, R.layout.common_app_wall_list_item);
	}

	/**
	 * Package-private so classes in this package, such as the dialog adapter, can pick the row
	 * layout.
	 */
	AppWallListAdapter(Context context, List<AppWallItem> appWallList, int itemLayoutId) {
		mLayoutInflater = LayoutInflater.from(context);
		mAppWallList = appWallList;
		mItemLayoutId = itemLayoutId;
	}

	/**
	 * Drops all references; the adapter must not be used afterwards.
	 */
	public void destroy() {
		mAppWallList = null;
		mLayoutInflater = null;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException after destroy() or when the adapter was built with a null
		// list.
		return mAppWallList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppWallList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mLayoutInflater.inflate(mItemLayoutId, parent, false);
		}
		AppWallItem item = mAppWallList.get(position);
		((ImageView) view.findViewById(R.id.app_icon)).setImageResource(item.getIconResId());
		((TextView) view.findViewById(R.id.app_name_text)).setText(item.getName());
		((TextView) view.findViewById(R.id.app_description)).setText(item.getDescription());
		return view;
	}
}
