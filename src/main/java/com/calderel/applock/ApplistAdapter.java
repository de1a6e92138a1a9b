/*
 * Shows each ApplistItem as a row with its icon, name and a locked or unlocked image. Rows are
 * recycled through an AppItemViewHolder kept in the view's tag. The adapter holds the caller's
 * list by reference; reloadData swaps in a new list and notifies, and destroy drops the list,
 * inflater and context, so it belongs after the last use.
 */
package com.calderel.applock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ApplistAdapter extends BaseAdapter {

    /**
     * Caches a row's three child views so recycled rows skip findViewById.
     */
    public static class AppItemViewHolder {
        public ImageView mIsLock;
        public ImageView mAppIcon;
        public TextView mAppName;
    }

    private List<ApplistItem> mAllApps = null;
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;

    public ApplistAdapter(Context context, List<ApplistItem> allApp) {

        mContext = context;
        
        mLayoutInflater = LayoutInflater.from(mContext);
        
        mAllApps = allApp;
    }

    public void destroy() {
        mAllApps = null;
        mLayoutInflater = null;
        mContext = null;
    }

    public void reloadData(List<ApplistItem> allRecords) {
        mAllApps = allRecords;
        super.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mAllApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            view = mLayoutInflater.inflate(R.layout.app_item_normal, null);

            viewHolder = new AppItemViewHolder();
            viewHolder.mIsLock = (ImageView) view.findViewById(R.id.app_is_lock);
            viewHolder.mAppName = (TextView) view.findViewById(R.id.app_name);
            viewHolder.mAppIcon = (ImageView) view.findViewById(R.id.app_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AppItemViewHolder) view.getTag();
        }

        ApplistItem item = mAllApps.get(position);
        viewHolder.mAppName.setText(item.mAppName);
        viewHolder.mAppIcon.setImageDrawable(item.mIcon);
        // Both branches set an image, so a recycled row never keeps the previous row's lock state.
        if(item.mIsLock){
            viewHolder.mIsLock.setImageResource(R.drawable.ic_lock);
        }else{
            viewHolder.mIsLock.setImageResource(R.drawable.ic_unlock);
        }
        return view;
    }
}
