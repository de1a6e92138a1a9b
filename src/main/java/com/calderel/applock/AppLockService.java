/*
 * Watches which app is in front and covers locked apps with a pattern or PIN unlock view. A
 * CHECK_APP_START message repeats every 30 ms while mLoopCheck is true. Each tick calls
 * isLockAppStart, which gets the top package from getTopPkgName and checks it against the saved
 * lock list and the per-package lock times. A true result starts the view chosen by
 * PreferenceUtil.getIsPattern. Commands sent through getIntent or startMyService reach
 * onStartCommand, where they restart or stop the loop, show a view directly or reload the launcher
 * app list. The screen receiver stops the loop on screen off and restarts it through a command on
 * screen on.
 */
package com.calderel.applock;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.calderel.commonlib.utils.MhmUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppLockService extends Service {
    
    private final long LOCK_MINIMUM_INTERVAL_TIME = 1000;
    
    /**
     * Extra key for the int command; onStartCommand reads it with COMMAND_NONE as default, so an
     * intent without it does nothing.
     */
    public static String FIELD_COMMAND = "command";
    
    /**
     * Command codes handled in onStartCommand; a value outside these falls through the switch and
     * is ignored.
     */
    public static final int COMMAND_NONE = 0;
    public static final int COMMAND_USER_PRESENT = 1;
    public static final int COMMAND_SCREEN_ON = 2;
    public static final int COMMAND_APP_LOCK_ON = 3;
    public static final int COMMAND_APP_LOCK_OFF = 4;
    public static final int COMMAND_SHOW_PATTERN_LOCK = 5;
    public static final int COMMAND_SHOW_PIN_CODE_LOCK = 6;
    public static final int COMMAND_NEW_ADD_PACKAGE = 7;
    public static final String START_FROM_SERVICE = "start_from_service";
    
    /**
     * Last top package seen by isLockAppStart. A lock check runs only when the new top differs
     * from this value, so staying inside a locked app does not relock it on every tick.
     */
    public static String mTopPackageName = "";
    
    /**
     * Packages unlocked since the last screen-off. It is cleared on ACTION_SCREEN_OFF and
     * consulted only when the relock type is PreferenceUtil.SCREEN_OFF_RELOCK.
     */
    public static Map<String,Boolean> AppHasUnlock_Map = new HashMap<String,Boolean>();
    /**
     * Unlock timestamp in ms that isLockAppStart compares with the current time; this class only
     * reads it. Starting at 0 means the first comparison always passes, since now minus 0 is far
     * above 1000.
     */
    public static long LOCK_UI_UNLOCK_TIME = 0;
    
    private final int CHECK_APP_START = 1001;

    /**
     * getTopPkgName reports any package starting with INSTALLER_PACKAGE_NAME as exactly
     * INSTALLER_PACKAGE_NAME.
     */
    public static String INSTALLER_CLASS_NAME = "com.android.packageinstaller.packageinstalleractivity";
    public static String INSTALLER_PACKAGE_NAME = "com.android.packageinstaller";
    
    private ActivityManager mActivityManager;
    
    private Context mContext;

    public static Drawable LOCK_ICON_DRAWABLE = null;
    private String mSelfPackageName = "";
    /**
     * True while no app list load is running; mLoadAppThread's run sets it false on entry and true
     * when its load ends.
     */
    public static volatile boolean LOAD_THREAD_FINISH = true;
    /**
     * Controls whether handleMessage reposts CHECK_APP_START, so setting it false stops the loop
     * after the current tick rather than at once.
     */
    private boolean mLoopCheck = true;
    
    /**
     * Maps a package to the time it was last locked. A key present here selects the relock branch
     * in isLockAppStart, and the map is emptied on screen off.
     */
    private Map<String, Long> mAppLockTimeMap;
    
    private UnlockGesturePasswordView mUnlockPatternView = null;
    private UnlockNumberPasswordView mUnlockPincodeView = null;

    private ScreenStateReceiver mScreenReceiver = new ScreenStateReceiver();
    
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Loads the launcher app list on its own thread as the service is created.
        mLoadAppThread.start();
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mSelfPackageName = getPackageName();
        mAppLockTimeMap = new HashMap<String,Long>();
        mUnlockPatternView = new UnlockGesturePasswordView(this);
        mUnlockPincodeView = new UnlockNumberPasswordView(this);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyListenerReceiver, homeFilter);
        startSupervisor();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mScreenReceiver, filter);
        // Defaults to true, so below API 7 the loop starts as if the screen were on.
        boolean isScreenOn = true;
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= 20) {
            isScreenOn = pm.isInteractive();
        } else if (Build.VERSION.SDK_INT >= 7) {
            isScreenOn = pm.isScreenOn();
        }
        // The loop starts here only with the screen on and locking enabled; otherwise it waits for
        // a screen-on or user-present command.
        if (isScreenOn && PreferenceUtil.getLockOnOff(this)) {
            mHandler.sendEmptyMessageDelayed(CHECK_APP_START, 200);
            mLoopCheck = true;
        }
        MLog.d("service onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and removing the pending message together stop the loop; if the
        // message were left, its handler would still run once more.
        mLoopCheck = false;
        mHandler.removeMessages(CHECK_APP_START);
        if (mUnlockPatternView != null) {
            mUnlockPatternView.release();
            mUnlockPatternView = null;
        }
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        if (mHomeKeyListenerReceiver != null) {
            unregisterReceiver(mHomeKeyListenerReceiver);
        }
    }
    
    /**
     * Builds the same intent startMyService sends, without starting the service.
     */
    public static Intent getIntent(Context context,int command) {
        Intent intent = new Intent(context, AppLockService.class);
        intent.putExtra(FIELD_COMMAND, command);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            int command = intent.getIntExtra(FIELD_COMMAND,COMMAND_NONE);
            MLog.d("onStartCommand, command is " + command);
            switch (command) {
                case COMMAND_NONE:
                    break;
                case COMMAND_USER_PRESENT:
                case COMMAND_SCREEN_ON:
                    if (PreferenceUtil.getLockOnOff(this)) {
                        mLoopCheck = true;
                        // Removing before posting keeps a single CHECK_APP_START pending, so
                        // repeated commands do not start parallel loops that tick twice as often.
                        mHandler.removeMessages(CHECK_APP_START);
                        mHandler.sendEmptyMessageDelayed(CHECK_APP_START, 200);
                    }
                    break;
                // Unlike the screen commands, this restarts the loop without checking
                // PreferenceUtil.getLockOnOff.
                case COMMAND_APP_LOCK_ON:
                    mLoopCheck = true;
                    mHandler.removeMessages(CHECK_APP_START);
                    mHandler.sendEmptyMessageDelayed(CHECK_APP_START, 200);
                    break;
                case COMMAND_APP_LOCK_OFF:
                    // Only clears the flag; the already posted tick runs once more and then does
                    // not repost.
                    mLoopCheck = false;
                    break;
                case COMMAND_SHOW_PATTERN_LOCK:
                    if (mUnlockPatternView != null) {
                        // Shows the view directly with true, where the check loop passes false.
                        mUnlockPatternView.start(true);
                    }
                    break;
                case COMMAND_SHOW_PIN_CODE_LOCK:
                    if (mUnlockPincodeView != null) {
                        mUnlockPincodeView.start(true);
                    }
                    break;
                case COMMAND_NEW_ADD_PACKAGE:
                    try {
                        // Calling run instead of start executes the reload on the calling thread.
                        // If a load is already running, the LOAD_THREAD_FINISH guard turns this
                        // call into a no-op.
                        mLoadAppThread.run();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    break;
            }
        }
        // START_STICKY lets the system recreate the service after it is killed and redeliver a
        // null intent, which the null check above skips.
        return START_STICKY;
    }
    
    private class ScreenStateReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // Stopping the loop, clearing both maps and forgetting the top package on screen on
            // means every locked app, the one in front included, is treated as a first start after
            // the screen comes back on.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { 
                mLoopCheck = false;
                mAppLockTimeMap.clear();
                AppHasUnlock_Map.clear();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) { 
                mTopPackageName = "";
                // Restarting through a command sends the screen-on case through getLockOnOff, so
                // the loop resumes only while locking is enabled.
                startMyService(context,COMMAND_SCREEN_ON);
            }
        }
    }

    public static void startMyService(Context context,int command){
        Intent intent = new Intent(context, AppLockService.class);
        intent.putExtra(AppLockService.FIELD_COMMAND,command);
        context.startService(intent);
    }
    
    /**
     * Copies the supervisor file from assets and sets mode 755 only when it is not yet in the
     * files directory, then runs it each time the service is created.
     */
    private void startSupervisor() {
        String supervisorFullPath = this.getFilesDir() + "/" + CommonDefine.SUPERVISOR_NAME;
        File file = new File(supervisorFullPath);
        if (!file.exists()) {
            MhmUtils.copyFromAssets(this, CommonDefine.SUPERVISOR_NAME, supervisorFullPath);
            String cmd = "chmod 755 " + supervisorFullPath;
            MhmUtils.runCommand(cmd);
        }
        MhmUtils.runCommand(supervisorFullPath);
    }

    /**
     * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS whose reason extra equals "homekey". Each unlock
     * view is stopped, and if isShown still reports true afterwards the home screen is launched,
     * so with both views shown it can launch twice.
     */
    private final BroadcastReceiver mHomeKeyListenerReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    if (mUnlockPatternView != null) {
                        mUnlockPatternView.stop();
                        if (mUnlockPatternView.isShown()) {
                            receiveHomeKey();
                        }
                    }
                    if (mUnlockPincodeView != null) {
                        mUnlockPincodeView.stop();
                        if (mUnlockPincodeView.isShown()) {
                            receiveHomeKey();
                        }
                    }
                }
            }
        }
    };
    
    private void receiveHomeKey() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);  
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the service
        // context rather than from an activity.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        homeIntent.addCategory(Intent.CATEGORY_HOME);  
        mContext.startActivity(homeIntent);
    }
    
    /**
     * Below API 21 it takes the top task's package in lower case. From 21 on, if more than one
     * running process is listed, it takes the first pkgList entry of a foreground process whose
     * processState field reads 2. Otherwise it picks the most recently used package from the last
     * 60 s of usage stats. It returns "" when nothing matches.
     */
    @SuppressLint("NewApi")
    private String getTopPkgName(ActivityManager activityManager) {
        String topPkgName = "";
        if (Build.VERSION.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            topPkgName = runningTaskInfo.get(0).topActivity.getPackageName().toLowerCase();
        } else {
            List<RunningAppProcessInfo> runningAppsInfo = activityManager.getRunningAppProcesses();
            if (runningAppsInfo != null && runningAppsInfo.size() > 1) {
                RunningAppProcessInfo currentInfo = null;
                Field field = null;
                try {
                    // If the lookup fails, field stays null; field.getInt then throws inside the
                    // catch below, state stays 0, no process matches and the method returns "".
                    field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
                } catch (Exception e) {}
                List<RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
                for (RunningAppProcessInfo app : appList) {
                    if (app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        int state = 0;
                        try {
                            state = field.getInt(app);
                        } catch (Exception e) {}
                        // Only a foreground process whose processState reads exactly 2 is taken,
                        // and the first such process in list order wins.
                        if (state == 2) {
                            currentInfo = app;
                            break;
                        }
                    }
                }
                if ((currentInfo != null) && (currentInfo.pkgList != null) && (currentInfo.pkgList.length > 0)) {
                    String pkgName = currentInfo.pkgList[0];
                    if (pkgName.startsWith(INSTALLER_PACKAGE_NAME)) {
                        topPkgName = INSTALLER_PACKAGE_NAME ;
                        return topPkgName;
                    } else {
                        topPkgName = pkgName;
                    }
                } else {
                    return "";
                }
            } else {
                UsageStatsManager usageStatsManager = (UsageStatsManager)mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                long endTime = System.currentTimeMillis();
                // The usage query covers the 60000 ms before now.
                long beginTime = endTime - 60000;
                List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
                if (stats != null) {
                    // Keyed by last time used, so lastKey gives the most recent app; two apps with
                    // the same time overwrite each other, and the later one in list order is kept.
                    SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                    for (UsageStats usageStats : stats) {
                        mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                    }
                    if (mySortedMap != null && !mySortedMap.isEmpty()) {
                        String pkgName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                        if (pkgName.toLowerCase().startsWith(INSTALLER_PACKAGE_NAME)) {
                            topPkgName = INSTALLER_PACKAGE_NAME;
                            return topPkgName;
                        } else {
                            topPkgName = pkgName;
                        }
                    }
                }
            }    
        }
        return topPkgName;
    }
    
    /**
     * Returns true only when the top app is not this package, differs from mTopPackageName, is in
     * the lock list and passes the first-time or relock rule. On true it also sets
     * LOCK_ICON_DRAWABLE to that app's icon. Example with a timed relock type: the unlock sets
     * LOCK_UI_UNLOCK_TIME to 10000 and the app comes to the front again at 12500; 2500 is more
     * than 1000, so the result is true.
     */
    public boolean isLockAppStart() {
        boolean shouldLock = false;
        String newTopName = getTopPkgName(mActivityManager);
        // When this package is on top, mTopPackageName keeps its old value. Going from locked app
        // A to this app's screen and back to A therefore does not count as a new top.
        if (newTopName != null && !newTopName.equalsIgnoreCase(mSelfPackageName)) {
            boolean hasNewTopName = false;
            if (!mTopPackageName.equalsIgnoreCase(newTopName)) {
                mTopPackageName = newTopName;
                hasNewTopName = true;
                MLog.d("Top:"+newTopName);
            }
            Set<String> appLockList = PreferenceUtil.getLockAppList(this);
            // Membership is case sensitive, while the comparisons above ignore case.
            if (appLockList != null && appLockList.contains(newTopName) && hasNewTopName ) {
                //Check it is the first time to lock it
                Long nowTime = System.currentTimeMillis();
                if (mAppLockTimeMap.containsKey(newTopName)){
                    // With SCREEN_OFF_RELOCK, an app already unlocked since screen-off shows a toast
                    // instead of locking again.
                    if (PreferenceUtil.getRelockType(this) == PreferenceUtil.SCREEN_OFF_RELOCK) {
                        if (AppHasUnlock_Map.containsKey(newTopName)) {
                            MToast.ShowToast(getApplicationContext(), R.drawable.icon_toast, getString(R.string.toast_text_lock_again), 0);
                        } else {
                            MLog.d("Type:Screen off, Has not unlocked. Re Lock:"+newTopName+"- now:"+nowTime);
                            mAppLockTimeMap.put(newTopName, nowTime);
                            LOCK_ICON_DRAWABLE = CommonDefine.getAppIcon(getApplicationContext(),newTopName);
                            shouldLock = true;
                        }
                    } else {
                        MLog.d("interval:" + (nowTime - LOCK_UI_UNLOCK_TIME));
                        // Other relock types lock again only if more than LOCK_MINIMUM_INTERVAL_TIME
                        // has passed since LOCK_UI_UNLOCK_TIME. At 800 ms no lock is shown.
                        if (nowTime - LOCK_UI_UNLOCK_TIME > LOCK_MINIMUM_INTERVAL_TIME) {
                            MLog.d("Re Lock:"+newTopName+"- now:"+nowTime);
                            mAppLockTimeMap.put(newTopName, nowTime);
                            LOCK_ICON_DRAWABLE = CommonDefine.getAppIcon(getApplicationContext(),newTopName);
                            shouldLock = true;
                        } else {
                            MLog.d("Not to the time, not lock");
                        }
                    }
                } else {
                    //first time in add app. Show lock UI
                    MLog.d("Lock:"+newTopName+"-"+ System.currentTimeMillis());
                    mAppLockTimeMap.put(newTopName,System.currentTimeMillis());
                    LOCK_ICON_DRAWABLE = CommonDefine.getAppIcon(getApplicationContext(),newTopName);
                    shouldLock = true;
                }
            }    
        }
        return shouldLock;
    }
    
    /**
     * Each tick runs the lock check, shows the chosen view on a true result, and posts the next
     * tick 30 ms later while mLoopCheck holds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_APP_START:
                    if (isLockAppStart()) {
                        boolean isPattern = PreferenceUtil.getIsPattern(mContext);
                        if (isPattern) {
                            if (mUnlockPatternView != null) {
                                mUnlockPatternView.start(false);
                            }
                        } else {
                            if (mUnlockPincodeView != null) {
                                mUnlockPincodeView.start(false);
                            }
                        }
                    }
                    // Reposting happens after a lock view is shown too, so checks keep running
                    // while the view is up.
                    if (mLoopCheck) {
                        mHandler.sendEmptyMessageDelayed(CHECK_APP_START, 30);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Rebuilds App.getInstance().mAllApps with one ApplistItem per launcher activity, so a package
     * with several launcher activities appears several times.
     */
    public Thread mLoadAppThread = new Thread() {
        @Override
        public void run() {
            // Guard flag: a run that starts while another is loading does nothing. The check and
            // the set are one step, so two threads cannot both pass it.
            boolean isFree;
            synchronized (AppLockService.class) {
                isFree = LOAD_THREAD_FINISH;
                LOAD_THREAD_FINISH = false;
            }
            if(isFree){
                MLog.d("LoadAppThread start");
                // The list is cleared first so the loop below replaces its contents rather than
                // adding to them.
                App.getInstance().mAllApps.clear();
                PackageManager packageMgr = getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> resolveInfos = packageMgr.queryIntentActivities(intent, 0);
                for (ResolveInfo resolve : resolveInfos) {
                    ApplistItem tmpInfo = new ApplistItem();
                    tmpInfo.mAppName = resolve.loadLabel(packageMgr).toString();
                    tmpInfo.mPackageName = resolve.activityInfo.packageName;
                    tmpInfo.mIcon = resolve.loadIcon(packageMgr);
                    PackageInfo pkgInfo = null;
                    try {
                        pkgInfo = packageMgr.getPackageInfo(tmpInfo.mPackageName, 0);
                    } catch (Exception e) {
                    }
                    // When getPackageInfo throws, the item keeps mFirstInstallTime's default of 1.
                    if (pkgInfo != null) {
                        tmpInfo.mFirstInstallTime = pkgInfo.firstInstallTime;
                    }
                    App.getInstance().mAllApps.add(tmpInfo);
                }
                LOAD_THREAD_FINISH = true;
                MLog.d("LoadAppThread end");
            }
        } 
    };
}
