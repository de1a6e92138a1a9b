/*
 * Shows the list of installed apps and lets the user tap an item to add or remove its package name
 * in the persisted lock set. onCreate starts AppLockService and, once security questions exist,
 * builds the UI and posts LOAD_APP, which fills the list from App.getInstance().mAllApps and keeps
 * re-posting until the service reports its load finished. It always posts CHECK_START_OTHER_UI,
 * which either sends the user to create a gesture password or asks the service to show the pattern
 * or PIN lock over this screen. mAllApps holds the ordered full list, and mDisplayApps holds the
 * subset shown by the adapter, rebuilt from mAllApps by the search filter.
 */
package com.calderel.applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calderel.commonlib.dialog.MhmCustomDialog;
import com.calderel.commonlib.dialog.MhmRoundProcessDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {
	/**
	 * Id passed to showDialog, so onCreateDialog builds the rate prompt once and the activity
	 * manages it afterwards.
	 */
	public final static int DIALOG_PROMPT_RATE = 1000;
	/**
	 * Static, so it outlives this instance; the forget-password path clears it to skip one
	 * self-lock request, and CHECK_START_OTHER_UI sets it back to true.
	 */
	public static boolean NEED_LOCK_SELF = true;

	private ImageView mMoreImageView = null;
	private ListView mAppListView = null;
	private TextView mNoRecordsView = null;
	private EditText mSearchEditText;
	private ImageView mSearchImageView;
	private PopupMenu mPopupMenu;
	private ApplistAdapter mApplistAdapter = null;

	/**
	 * Locked apps first, then the rest sorted; it is the source every filter pass reads from, so
	 * it is never narrowed.
	 */
	private List<ApplistItem> mAllApps = null;
	/**
	 * The same list instance is handed to the adapter, and onItemClick indexes it by position, so
	 * it must always match what is on screen.
	 */
	private List<ApplistItem> mDisplayApps = null;

	private MhmRoundProcessDialog mWaitDialog = null;
	private boolean mIsDestroyed = false;
	private long mLastClickTime = 0;
	private Context mContext;

	final private int CHECK_START_OTHER_UI = 100;
	final private int LOAD_APP = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsDestroyed = false;
		mContext = this;

		Intent intent = new Intent();
		intent.setClass(this, AppLockService.class);
		startService(intent);

		// Without security questions no layout is set and the lists stay null; only the
		// CHECK_START_OTHER_UI message runs, and it opens the password setup screen and finishes.
		if (PreferenceUtil.getHasSecurityQA(mContext)) {
			setContentView(R.layout.activity_main);
			initialMe();

			// Check intent, show change password dialog if need
			boolean isFromForgetPassword = getIntent().getBooleanExtra("forget_password", false);
			if (isFromForgetPassword) {
				ChangePasswordDialog dialog = new ChangePasswordDialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
				NEED_LOCK_SELF = false;
			}

			// Posted rather than run inline so onCreate returns first; the handler then rebuilds
			// the list on the main thread.
			mHandler.sendEmptyMessageDelayed(LOAD_APP, 5);
		}
		mHandler.sendEmptyMessage(CHECK_START_OTHER_UI);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void constructAppList() {
		// Locked apps keep their source order while the others are sorted, so locked entries
		// always sit at the top.
		List<ApplistItem> lockedApps = new ArrayList<ApplistItem>();
		List<ApplistItem> notLockedApps = new ArrayList<ApplistItem>();
		Set<String> appLockList = PreferenceUtil.getLockAppList(this);
		for (int i = 0; i < App.getInstance().mAllApps.size(); ++i) {
			ApplistItem tmpInfo = App.getInstance().mAllApps.get(i);
			// The flag is set on the shared item objects and never cleared here, so an item
			// unlocked earlier keeps the false value onItemClick gave it.
			if (appLockList != null && appLockList.contains(tmpInfo.mPackageName)) {
				tmpInfo.mIsLock = true;
				lockedApps.add(tmpInfo);
			} else {
				// This app's own package is left out of the list, unless it is already in the lock
				// set.
				if (!tmpInfo.mPackageName.equalsIgnoreCase(getPackageName())) {
					notLockedApps.add(tmpInfo);
				}
			}
		}
		Collections.sort(notLockedApps);
		mAllApps.clear();
		mAllApps.addAll(lockedApps);
		mAllApps.addAll(notLockedApps);
		lockedApps.clear();
		notLockedApps.clear();
	}

	private void initialMe() {
		mMoreImageView = (ImageView) this.findViewById(R.id.menu_btn);
		mMoreImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onPopupMainMenu(v);
			}
		});
		mSearchImageView = (ImageView) this.findViewById(R.id.search_btn);
		mSearchImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Closing the search box also restores the full list, because onTextChanged may
				// have narrowed mDisplayApps.
				if (mSearchEditText.isShown()) {
					mSearchEditText.setVisibility(View.GONE);
					if (mApplistAdapter != null) {
						mDisplayApps.clear();
						mDisplayApps.addAll(mAllApps);
						mApplistAdapter.reloadData(mDisplayApps);
					}
					imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
				} else {
					mSearchEditText.setVisibility(View.VISIBLE);
					mSearchEditText.requestFocus();
					imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_FORCED);
				}
			}
		});

		// Initialize for filter
		mSearchEditText = (EditText) this.findViewById(R.id.search_filter_main_ui);
		if (mSearchEditText != null) {
			mSearchEditText.addTextChangedListener(this);
		}
		// Initialize app list
		mAllApps = new ArrayList<ApplistItem>();
		mDisplayApps = new ArrayList<ApplistItem>();
		mApplistAdapter = new ApplistAdapter(this, mDisplayApps);
		mAppListView = (ListView) this.findViewById(R.id.list_records);
		mAppListView.setAdapter(mApplistAdapter);
		mAppListView.setOnItemClickListener(this);
		mAppListView.setFastScrollEnabled(false);
		mNoRecordsView = (TextView) this.findViewById(R.id.text_no_records);
		mMoreImageView.setVisibility(View.VISIBLE);
		mSearchImageView.setVisibility(View.VISIBLE);

		showPromptIfNeed();
		
		
		// API 22 and above only; any exception from the check is swallowed, so a failure simply
		// skips the guide.
		if (Build.VERSION.SDK_INT > 21) {
			try {
				boolean needPermission = needPermissionForBlocking(this);
				if (needPermission) {
					GuideAuthorize(this);
				}
			} catch (Exception e) {
			}
		}
		
	}

	@SuppressLint("NewApi")
	public boolean needPermissionForBlocking(Context context) {
		// Starts as true, so a package lookup failure counts as permission still needed.
		boolean needPermission = true;

		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			// Only MODE_ALLOWED clears the need; ignored, errored or default modes all lead to the
			// guide dialog.
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
			if (mode == AppOpsManager.MODE_ALLOWED) {
				needPermission = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return needPermission;
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void GuideAuthorize(final Context context) {

		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window attributes are read and its content view is
		// replaced, so the width, gravity and layout apply to a window that already exists.
		dlg.show();
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		int width = 0;
		// Full display width in pixels, e.g. a 1080-pixel-wide display gives params.width 1080, so
		// the bottom-anchored dialog spans the screen.
		if (Build.VERSION.SDK_INT < 13) {
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			width = display.getWidth();
		} else {
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		}
		params.width = width;
		params.gravity = Gravity.BOTTOM;
		dlg.getWindow().setAttributes(params);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_authorize);

		TextView tv_sure = (TextView) window.findViewById(R.id.guide_textView_bt_sure);
		TextView tv_cancel = (TextView) window.findViewById(R.id.guide_textView_bt_cancel);

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				dlg.dismiss();

			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The overlay hint is added after the settings screen is launched, so it shows
				// above that screen rather than this activity.
				GuideSettingPermission(context);
				dlg.dismiss();

			}
		});
		// Every way the dialog closes (cancel, outside touch, or going to settings) finishes
		// MainActivity.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MainActivity.this.finish();
			}
		});
	}

	/**
	 * Returns true when under 800 ms have passed since the last accepted click, without moving the
	 * mark; e.g. mark 1000 then 1500 gives 500 and true, then 1900 gives 900, false, and the mark
	 * becomes 1900. A zero or negative gap counts as a new click.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime;
		if (0 < timeD && timeD < 800) {
			return true;
		}
		mLastClickTime = time;
		return false;
	}

	private void GuideSettingPermission(final Context context) {
		if (!isFastDoubleClick()) {

			final View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.masking_guide_permision, null);

			// Added through the application context's window manager, so the view is tied to that
			// manager and not to this activity's window.
			final WindowManager wm = (WindowManager) ((Activity) context).getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			final Handler workHandler = new Handler();
			final Runnable workRunnable = new Runnable() {

				@Override
				public void run() {
					try {
						wm.removeView(layout);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			// A system alert window with a transparent format, so it can sit above the settings
			// screen launched just before.
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			layoutParams.format = PixelFormat.TRANSPARENT;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			wm.addView(layout, layoutParams);

			layout.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						wm.removeView(layout);
						// Removing the pending runnable stops the timed removeView from running on
						// a view already taken off; the catch covers a view that is no longer
						// attached.
						workHandler.removeCallbacks(workRunnable);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}

			});
			layout.setFocusableInTouchMode(true);
			layout.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						try {
							wm.removeView(layout);
							workHandler.removeCallbacks(workRunnable);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Returning false lets the back key reach other handlers after the overlay is
					// removed.
					return false;
				}
			});
			// The overlay removes itself after 10 seconds if the user neither touches it nor
			// presses back.
			workHandler.postDelayed(workRunnable, 10000);

		}
	}

	@Override
	protected void onDestroy() {
		mIsDestroyed = true;
		// Drops any pending or re-posted LOAD_APP, whose handler would otherwise work on the lists
		// nulled below.
		mHandler.removeMessages(LOAD_APP);
		if (mAllApps != null) {
			mAllApps.clear();
			mAllApps = null;
		}
		if (mDisplayApps != null) {
			mDisplayApps.clear();
			mDisplayApps = null;
		}
		if (mApplistAdapter != null) {
			mApplistAdapter.destroy();
			mApplistAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void showPromptIfNeed() {
		int count = PreferenceUtil.getEnterCount(this);
		// The count is read before the increment, so the prompt fires when the stored count is 7,
		// 17, 27 and so on, i.e. on the 8th, 18th, 28th entry.
		PreferenceUtil.setEnterCount(this, count + 1);
		// Becomes false once the user chooses "never" in the rate dialog, ending all later
		// prompts.
		if (PreferenceUtil.getPromptRate(this)) {
			if (count % 10 == 7) {
				showDialog(DIALOG_PROMPT_RATE);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROMPT_RATE:
			dialog = createPromptRateDialog();
			break;
		default:
			break;
		}
		return dialog;
	}

	private Dialog createPromptRateDialog() {
		Dialog dialog = null;
		MhmCustomDialog.Builder builder = new MhmCustomDialog.Builder(this);
		dialog = builder.setMessage(R.string.common_lang_rate_5_star_msg).setEmphasizeType(MhmCustomDialog.Builder.EMPHASIZE_NEUTRAL).setPositiveButton(R.string.common_lang_later,
				null).setNegativeButton(R.string.common_lang_never, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Persists the opt-out that showPromptIfNeed checks on every entry.
				PreferenceUtil.setPromptRate(MainActivity.this, false);
			}
		}).setNeutralButton(R.string.common_lang_rate, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				try {
					// Any failure to open the store page, such as no activity to handle it, is
					// ignored.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (Exception e) {
				}
			}
		}).create();
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mDisplayApps != null) {
			// The item is the same object held in mAllApps, so the toggled flag survives later
			// filter passes and search resets.
			ApplistItem appItem = mDisplayApps.get(position);
			if (appItem.mIsLock) {
				appItem.mIsLock = false;
				removeAppFromLockList(appItem.mPackageName);
			} else {
				appItem.mIsLock = true;
				addAppToLockList(appItem.mPackageName);
			}
			// Only redraws rows; the list order is not rebuilt, so a newly locked app stays in
			// place until the next constructAppList.
			mAppListView.invalidateViews();
		}
	}

	public void addAppToLockList(String packageName) {
		// The set is copied before it is changed, so the set returned from preferences is never
		// modified in place; adding a name already present has no effect.
		Set<String> lockAppList = new HashSet<String>(PreferenceUtil.getLockAppList(this));
		lockAppList.add(packageName);
		PreferenceUtil.setLockAppList(this, lockAppList);
	}

	public void removeAppFromLockList(String packageName) {
		Set<String> lockAppList = new HashSet<String>(PreferenceUtil.getLockAppList(this));
		if (lockAppList.contains(packageName)) {
			lockAppList.remove(packageName);
		}
		PreferenceUtil.setLockAppList(this, lockAppList);
	}

	public void onPopupMainMenu(View button) {
		// A new popup is built on every tap, so only the most recent one is kept in mPopupMenu.
		mPopupMenu = new PopupMenu(this, button);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, mPopupMenu.getMenu());
		mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.menu_change_password:
					final ChangePasswordDialog dialog = new ChangePasswordDialog(mContext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
					break;
				case R.id.menu_setting:
					Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
					startActivity(intent);
					break;
				case R.id.menu_feedback:
					MhmCustomDialog.Builder builder = new MhmCustomDialog.Builder(MainActivity.this);
					builder.setMessage(R.string.common_lang_feedback_msg).setEmphasizeType(MhmCustomDialog.Builder.EMPHASIZE_NEGATIVE).setPositiveButton(R.string.common_lang_cancel, null)
							.setNegativeButton(R.string.common_lang_send_mail, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									try {
										Uri uri = Uri.parse("mailto:feedback@mail.example");
										Intent it = new Intent(Intent.ACTION_SENDTO, uri);
										startActivity(it);
									} catch (Exception e) {
									}
								}
							}).create().show();
					break;
				}
				return true;
			}
		});
		mPopupMenu.show();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both the filter and each app name are lowercased, giving a case-insensitive substring
		// match; e.g. "ma" keeps "Maps" and "Gmail", and empty text keeps every app.
		String filter = s.toString().toLowerCase();
		// Match the typed text literally, not as a regular expression
		Pattern pattern = Pattern.compile(Pattern.quote(filter));
		if (mDisplayApps != null) {
			mDisplayApps.clear();
		} else {
			mDisplayApps = new ArrayList<ApplistItem>();
		}

		// Always filtered from mAllApps, so deleting characters widens the result as well as
		// narrowing it.
		for (int i = 0; i < mAllApps.size(); i++) {
			ApplistItem app = mAllApps.get(i);
			String appName = app.mAppName;
			Matcher matcher = pattern.matcher(appName.toLowerCase());
			if (matcher.find()) {
				mDisplayApps.add(app);
			}
		}

		if (mApplistAdapter != null) {
			mApplistAdapter.reloadData(mDisplayApps);
		}
		MLog.d("onTextChanged:" + s);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CHECK_START_OTHER_UI:
				// Checked again here, so the setup screen opens and this activity finishes
				// whenever security questions are still missing.
				if (!PreferenceUtil.getHasSecurityQA(mContext)) {
					Intent intent = new Intent(MainActivity.this, CreateGesturePasswordActivity.class);
					startActivity(intent);
					finish();
				} else {
					// The service draws the lock over this screen, choosing pattern or PIN by the
					// stored preference.
					if (NEED_LOCK_SELF) {
						if (PreferenceUtil.getIsPattern(mContext)) {
							Intent intent = AppLockService.getIntent(mContext, AppLockService.COMMAND_SHOW_PATTERN_LOCK);
							startService(intent);
						} else {
							Intent intent = AppLockService.getIntent(mContext, AppLockService.COMMAND_SHOW_PIN_CODE_LOCK);
							startService(intent);
						}
					}
				}
				// The one-time skip from the forget-password path ends here, so the next entry
				// locks again.
				if (!NEED_LOCK_SELF) {
					NEED_LOCK_SELF = true;
				}
				break;
			case LOAD_APP:
				// Rebuilt from whatever the shared app list holds now, so apps still loading
				// appear on later passes.
				constructAppList();
				mDisplayApps.clear();
				mDisplayApps.addAll(mAllApps);
				if (mApplistAdapter != null) {
					mApplistAdapter.reloadData(mDisplayApps);
				}
				// Repeats every 1.5 seconds until the service's load thread reports it has
				// finished; onDestroy removes any pending repeat.
				if (!AppLockService.LOAD_THREAD_FINISH) {
					MLog.d("load thread not finish, wait!");
					mHandler.sendEmptyMessageDelayed(LOAD_APP, 1500);
				}
				break;
			default:
				break;
			}
		}
	};
}
