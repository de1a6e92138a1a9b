/*
 * Full-screen pattern unlock overlay added straight to the WindowManager, without an activity.
 * start adds it when it is not already on, showing this app's icon or
 * AppLockService.LOCK_ICON_DRAWABLE. A pattern that the app's LockPatternUtils accepts calls stop,
 * records the unlock time and marks AppLockService.mTopPackageName unlocked in AppHasUnlock_Map; a
 * rejected pattern shows as wrong and is cleared shortly after. stop removes the view 230 ms later
 * through mHandler, and mIsOn stays true until then, so start does nothing in that gap.
 */
package com.calderel.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class UnlockGesturePasswordView {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	private LinearLayout mLayout;
	private LockPatternView mLockPatternView;
	private TextView mForgetPassword;
	private ImageView mLockAppIcon;
	private boolean mIsOn = false;
	/**
	 * Message id for the delayed removal of the overlay, handled by mHandler.
	 */
	private final int MSG_REMOVE_VIEW = 200;
	
	public UnlockGesturePasswordView(Context context) {
		mContext = context;
		initializeMe();
	}
	
	private void initializeMe(){
		mLayoutInflater = LayoutInflater.from(mContext);
		// Inflated with no parent; its window layout comes from mLayoutParams when start adds it.
		mLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.gesturepassword_unlock, null);
		
		// full-screen overlay window shown above other apps
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.y = -10;
		mLayoutParams.format = PixelFormat.TRANSPARENT;
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// Only FLAG_FULLSCREEN is set and no not-focusable flag, so the window can take focus and
		// the key listener can receive back.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		mLockPatternView = (LockPatternView) mLayout.findViewById(R.id.gesturepwd_unlock_lockview);
		mLockPatternView.setOnPatternListener(mUnlockPatternListener);
		// Turns off tactile feedback while the pattern is drawn.
		mLockPatternView.setTactileFeedbackEnabled(false);
		mLockAppIcon = (ImageView) mLayout.findViewById(R.id.lock_app_icon);
		mForgetPassword = (TextView) mLayout.findViewById(R.id.forget_password1);
		mForgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, ForgetPasswordActivity.class);
				// mContext is not assumed to be an activity, and starting an activity from a
				// non-activity context needs FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
				
				stop();
			}
		});
		
		// Lets the layout hold focus in touch mode so the key listener below gets key events.
		mLayout.setFocusableInTouchMode(true);
		mLayout.setOnKeyListener(new View.OnKeyListener () {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back hides the overlay and opens the home screen rather than the locked app. The
				// listener fires on both key down and up, but stop keeps only one pending removal.
				// Returning false leaves the event unconsumed.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					stop();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_HOME);
					mContext.startActivity(intent);
				}
				return false;
			}
		});
	}
	
	
	public void start(boolean isLockSelf) {
		if(!mIsOn){
			try {
				// The lock-self case shows the launcher icon. Otherwise the service's icon is
				// shown when set; if it is null, whatever icon was shown last stays.
				if(isLockSelf){
					mLockAppIcon.setImageResource(R.drawable.ic_launcher);
				} else if(AppLockService.LOCK_ICON_DRAWABLE!=null){
					mLockAppIcon.setImageDrawable(AppLockService.LOCK_ICON_DRAWABLE);
				}
				
				if(mLockPatternView!=null){
					// Clears any pattern left from the previous showing.
					mLockPatternView.clearPattern();
				}
				
				// mIsOn is set only after addView succeeds. If addView throws, the exception is
				// printed and mIsOn stays false, so a later start tries again.
				mWindowManager.addView(mLayout, mLayoutParams);
				mIsOn = true;
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		// Calling stop again replaces the pending removal instead of queueing a second one. The
		// view stays on screen for 230 ms after the call.
		if(mIsOn){
			mHandler.removeMessages(MSG_REMOVE_VIEW);
			mHandler.sendEmptyMessageDelayed(MSG_REMOVE_VIEW, 230);
		}
	}
	
	public boolean isShown(){
		// Reports whether the layout is actually visible, which can differ from mIsOn during the
		// removal delay.
		return mLayout!=null && mLayout.isShown();
	}
	
	public void release(){
		// Drops the inflater, window manager and layout params and resets mIsOn; mLayout, the
		// handler and the listeners are kept.
		mLayoutInflater = null;
		mWindowManager = null;
		mLayoutParams = null;
		mIsOn = false;
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so
	 * removal runs on that thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_REMOVE_VIEW:{
				// Removes the view only while it is attached and shown; mIsOn is reset either way,
				// so start can add it again.
				if(mLayout!=null && mLayout.isShown()){
					mWindowManager.removeView(mLayout);
				}
				mIsOn = false;
			}break;

			default:
				break;
			}
		}
		
	};
	
	
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			if(mLockPatternView!=null){
				mLockPatternView.clearPattern();
			}
		}
	};
	
	protected LockPatternView.OnPatternListener mUnlockPatternListener = new LockPatternView.OnPatternListener() {

		public void onPatternStart() {
			// Starting a new pattern cancels a pending clear, so it cannot wipe the pattern being
			// drawn.
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern != null) {
				if (App.getInstance().getLockPatternUtils().checkPattern(pattern)) {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
					
					// stop only queues the removal, so the Correct display stays visible until the
					// view is removed 230 ms later.
					stop();
					AppLockService.LOCK_UI_UNLOCK_TIME = System.currentTimeMillis();
					// Marks whichever package mTopPackageName holds at this moment as unlocked.
					AppLockService.AppHasUnlock_Map.put(AppLockService.mTopPackageName, true);
					
				} else {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					// The wrong pattern stays shown for 130 ms, then it is cleared unless a new
					// pattern starts first.
					mLockPatternView.postDelayed(mClearPatternRunnable, 130);
					
				}
			}
		}

		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}

		private void patternInProgress() {}
		
	};
}
