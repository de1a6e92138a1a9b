/*
 * Shows a full-screen PIN keypad as a window added through the WindowManager over other apps, and
 * unlocks when the typed digits match the PIN stored by PreferenceUtil. The constructor builds the
 * layout once. start adds it, and stop removes it through a delayed handler message that also
 * clears mIsOn, so start does nothing while a removal is pending. A matching PIN records the
 * unlock time and marks AppLockService.mTopPackageName as unlocked in AppLockService's static
 * state. The forget-password link and the Back key also dismiss the overlay.
 */
package com.calderel.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class UnlockNumberPasswordView {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private LinearLayout mLayout;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	private ImageView mLockAppIcon;
	private EditText mEditText;
	/**
	 * Digits typed so far, cleared on each start and compared with the saved PIN after every key
	 * press.
	 */
	private StringBuffer mInputPinCode = new StringBuffer();
	private TextView mForgetPassword;
	/**
	 * True from a successful addView in start until the delayed removal message runs, so start
	 * cannot add the layout twice and stop schedules nothing when hidden.
	 */
	private boolean mIsOn = false;
	private final int MSG_REMOVE_VIEW =500;

	public UnlockNumberPasswordView(Context context) {
		mContext = context;
		initializeMe();
	}

	private void initializeMe() {
		mLayoutInflater = LayoutInflater.from(mContext);
		// Inflated with no parent because the layout is attached later as its own window in start.
		mLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.number_password_unlock, null);
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.y = -10;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
		// TYPE_PHONE places the window above other apps' activities, and FLAG_FULLSCREEN hides the
		// status bar while it is shown.
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		mLockAppIcon = (ImageView) mLayout.findViewById(R.id.lock_app_icon);
		if (AppLockService.LOCK_ICON_DRAWABLE != null) {
			mLockAppIcon.setImageDrawable(AppLockService.LOCK_ICON_DRAWABLE);
		}
		mEditText = (EditText) mLayout.findViewById(R.id.password_text);
		GridView gridview = (GridView) mLayout.findViewById(R.id.gridview);
		// The order matches grid positions 0 to 11: digits 1 to 9, a blank key, 0, then backspace.
		// ItemClickListener depends on this order.
		int[] numDrawableId = new int[] { R.drawable.num1, R.drawable.num2,
				R.drawable.num3, R.drawable.num4, R.drawable.num5,
				R.drawable.num6, R.drawable.num7, R.drawable.num8,
				R.drawable.num9, R.drawable.num_null, R.drawable.num0,
				R.drawable.backspace };

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 12; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", numDrawableId[i]);
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(mContext,
				lstImageItem, // 数据来源
				R.layout.nine_number_item,
				new String[] { "ItemImage" },// 动态数组与ImageItem对应的子项
				new int[] { R.id.ItemImage });
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new ItemClickListener());
		mForgetPassword = (TextView) mLayout.findViewById(R.id.forget_password);
		
		mForgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,ForgetPasswordActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
				// The removal in stop is delayed, so the overlay stays briefly after the activity
				// is launched.
				stop();
			}
		});
		//BACK HOME EVENT
		mLayout.setFocusableInTouchMode(true);
		mLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the overlay and sends the user to the home screen instead of the
				// locked app.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					stop();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_HOME);
					mContext.startActivity(intent);
				}
				// Returning false leaves every key, Back included, unconsumed.
				return false;
			}
		});
	}

	class ItemClickListener implements AdapterView.OnItemClickListener //数字键盘的监听器
	{
		public void onItemClick(AdapterView<?> arg0,//The AdapterView where the click happened
				View arg1,//The view within the AdapterView that was clicked
				int arg2,//The position of the view in the adapter
				long arg3//The row id of the item that was clicked
		)
		{
			// Positions are shifted to 1 to 12 so keys 1 to 9 append their own index. For example,
			// position 4 gives 5 and appends 5, and position 10 gives 11, which is the 0 key.
			int currentItemIndex = arg2 + 1;
			if (currentItemIndex == 10) {
				// empty key
				return;
			} else if (currentItemIndex == 11) {
				mInputPinCode.append(0);
			} else if (currentItemIndex == 12) {
				int lastIndex = mInputPinCode.length() - 1;
				if (lastIndex >= 0) {
					mInputPinCode.delete(lastIndex, lastIndex + 1);
				}
				// Only an empty field resets the red mismatch color.
				if (mInputPinCode.length() == 0) {
					mEditText.setTextColor(Color.WHITE);
				}
			} else {
				mInputPinCode.append(currentItemIndex);
			}
			mEditText.setText(mInputPinCode);
			// CHECK PWD
			String savedPinCode = PreferenceUtil.getPinCode(mContext);
            // This is checked after every key, so the PIN unlocks as soon as its last digit is
            // typed, with no confirm key.
            if (mInputPinCode.toString().equalsIgnoreCase(savedPinCode)) {
            	stop();
            	AppLockService.LOCK_UI_UNLOCK_TIME = System.currentTimeMillis();
            	AppLockService.AppHasUnlock_Map.put(AppLockService.mTopPackageName, true);
            } else {
            	// With a saved PIN of 1234, typing 1235 turns the text red, and further digits
            	// keep it red until backspace empties the field.
            	if (mInputPinCode.toString().length() >= savedPinCode.length()) {
            		mEditText.setTextColor(Color.RED);
            	}
            }
		}
	}
	/**
	 * isLockSelf shows the launcher icon instead of the locked app's icon. Input and color are
	 * reset before the view is added. If addView throws, the exception is printed and mIsOn stays
	 * false, so a later start can try again.
	 */
	public void start(boolean isLockSelf) {
		if (!mIsOn) {
			try {
				if (isLockSelf) {
                    mLockAppIcon.setImageResource(R.drawable.ic_launcher);
				} else {
					if (AppLockService.LOCK_ICON_DRAWABLE != null) {
						mLockAppIcon.setImageDrawable(AppLockService.LOCK_ICON_DRAWABLE);
					}
				}
				mInputPinCode.setLength(0);
				mEditText.setText("");
				mEditText.setTextColor(Color.WHITE);
				mWindowManager.addView(mLayout,mLayoutParams);
                mIsOn = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_REMOVE_VIEW:
				// The isShown check skips removeView when the layout is not attached.
				if (mLayout != null && mLayout.isShown()) {
					mWindowManager.removeView(mLayout);
				}
				// mIsOn is cleared here rather than in stop, so start stays blocked until the view
				// is actually gone.
				mIsOn = false;
				break;

			default:
				break;
			}
		}
		
	};
	/* *
	 * Close the Screen hold locker
	 */
	public void stop() {
		if (mIsOn) {
			// remove the view after a short delay
			mHandler.removeMessages(MSG_REMOVE_VIEW);
			// Any pending removal is replaced, so repeated stop calls schedule one removal 230 ms
			// after the last call.
			mHandler.sendEmptyMessageDelayed(MSG_REMOVE_VIEW,230L);
		}
	}
	public boolean isShown() {
		return mLayout != null && mLayout.isShown();
	}
    /**
     * Clears mIsOn so a later stop schedules no removal. The layout and its views are kept.
     */
    public void release() {
    	mLayoutInflater = null;
    	mWindowManager = null;
    	mLayoutParams = null;
    	mIsOn =false;
    }
}
