/*
 * Exercises AppLockService end to end under Robolectric. The foreground app is faked through
 * shadowed UsageStatsManager records, and lock overlays are found among the views the shadow
 * WindowManager holds. Time moves by idling the main looper instead of sleeping. Each test starts
 * from the state set in reset(), starts the service once, then drives it with fake foreground
 * changes, keypad clicks, broadcasts and delivered service intents. The PIN overlay is told apart
 * from the pattern overlay by whether it contains the keypad grid.
 */
package com.calderel.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    /**
     * X is the only package in the lock list; Y is never locked and serves as the other app
     * brought to front between checks.
     */
    private static final String X = "com.example.x", Y = "com.example.y";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<AppLockService> svc;
    private final Drawable icon = new ColorDrawable(Color.BLUE);
    /**
     * Incremented for every fake usage record, so the latest front() call always carries the
     * newest last-used time.
     */
    private long used;

    @Before
    public void reset() {
        // The service and MainActivity keep this state in static fields, so each one is set to a
        // known value before every test.
        AppLockService.mTopPackageName = "";
        AppLockService.AppHasUnlock_Map.clear();
        AppLockService.LOCK_UI_UNLOCK_TIME = 0;
        AppLockService.LOCK_ICON_DRAWABLE = null;
        AppLockService.LOAD_THREAD_FINISH = true;
        MainActivity.NEED_LOCK_SELF = true;
        PreferenceUtil.setRelockType(app, PreferenceUtil.SCREEN_OFF_RELOCK);
        PreferenceUtil.setLockAppList(app, new HashSet<>(Collections.singleton(X)));
        PreferenceUtil.setIsPattern(app, false);
        PreferenceUtil.setPinCode(app, "12");
        shadowOf(app.getPackageManager()).setApplicationIcon(X, icon);
    }

    @After
    public void clearLockList() {
        PreferenceUtil.setLockAppList(app, new HashSet<String>());
    }

    private void startService() throws InterruptedException {
        // Joins the service's app-loading thread before the first start command, so loading has
        // finished before polling begins.
        svc = Robolectric.buildService(AppLockService.class, AppLockService.getIntent(app, AppLockService.COMMAND_USER_PRESENT)).create();
        svc.get().mLoadAppThread.join();
        svc.startCommand(0, 1);
        idle(300);
    }

    private void deliver(Intent service) {
        // Checks that the intent really targets AppLockService, since withIntent would feed any
        // intent to the service.
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
        svc.withIntent(service).startCommand(0, 2);
        idle(300);
    }

    private void front(String pkg) {
        // Adds a daily usage record whose last-used time is one higher than any earlier one, so
        // pkg counts as the most recently used app.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(0)
                        .setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(++used).build());
        // Advances the looper so the service can see the new record before the test checks for an
        // overlay.
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int command(Intent intent) {
        return intent.getIntExtra(AppLockService.FIELD_COMMAND, -1);
    }

    /**
     * Returns the first shown window view that has the keypad grid when pin is true, or lacks it
     * when pin is false; null means no such overlay is showing.
     */
    private View overlay(boolean pin) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View v : wm.getViews()) {
            if ((v.findViewById(R.id.gridview) != null) == pin && v.isShown()) return v;
        }
        return null;
    }

    private void type(int... keys) {
        // Going by these tests, keypad positions 0 to 8 type digits 1 to 9 and position 10 types
        // 0, so type(0, 1) enters 12.
        GridView grid = overlay(true).findViewById(R.id.gridview);
        for (int k : keys) grid.performItemClick(null, k, k);
    }

    private void unlock() {
        // Types the PIN 12 set in reset() and waits the 230 ms that the overlay takes to go away
        // after a right PIN.
        type(0, 1);
        idle(230);
        assertNull(overlay(true));
    }

    /** A locked app in front gets the PIN overlay with its icon; the right PIN removes it after 230 ms. */
    @Test
    public void pinOverlayLocksAppAndRightPinUnlocks() throws Exception {
        startService();
        front(X);
        View view = overlay(true);
        assertNotNull(view);
        assertSame(icon, ((ImageView) view.findViewById(R.id.lock_app_icon)).getDrawable());
        // Taken before the unlock so the recorded unlock time can be checked to be no earlier than
        // this.
        long before = System.currentTimeMillis();
        type(0, 1);
        // The overlay is still up after 229 ms and gone 1 ms later, which pins the removal delay
        // to exactly 230 ms of looper time.
        idle(229);
        assertNotNull(overlay(true));
        idle(1);
        assertNull(overlay(true));
        assertTrue(AppLockService.AppHasUnlock_Map.get(X));
        assertTrue(AppLockService.LOCK_UI_UNLOCK_TIME >= before);
    }

    /** Keypad rules: wrong full-length PIN turns red and keeps the overlay; backspace to empty resets; zero key. */
    @Test
    public void wrongPinTurnsRedAndKeepsOverlay() throws Exception {
        // With PIN 90, typing 12 is a wrong full-length entry, and positions 8 then 10 give the
        // right one.
        PreferenceUtil.setPinCode(app, "90");
        startService();
        front(X);
        EditText text = overlay(true).findViewById(R.id.password_text);
        // One digit of a two-digit PIN is not judged yet, so the text stays white.
        type(0);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        type(1);
        assertEquals("12", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        type(11);
        assertEquals(Color.RED, text.getCurrentTextColor());
        // After further presses the field is empty and white again, so the red state does not
        // outlive the text.
        type(11, 11, 9);
        assertEquals("", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // Half a second later the overlay is still up, so a wrong PIN never dismisses it.
        idle(500);
        assertNotNull(overlay(true));
        type(8, 10);
        idle(230);
        assertNull(overlay(true));
    }

    /** The lock type picks the overlay: pattern when isPattern, PIN otherwise; apps not in the list stay open. */
    @Test
    public void patternTypeShowsPatternOverlay() throws Exception {
        PreferenceUtil.setIsPattern(app, true);
        startService();
        front(Y);
        assertNull(overlay(false));
        front(X);
        assertNotNull(overlay(false));
        // With isPattern set, only the pattern overlay shows and the keypad one stays absent.
        assertNull(overlay(true));
    }

    /** Relock type 1: unlocked app shows a toast until the screen was off; screen off stops polling, screen on restarts it. */
    @Test
    public void relockAfterScreenOff() throws Exception {
        startService();
        front(X);
        unlock();
        // Going to Y and back to X after the unlock shows no overlay, but one toast appears under
        // the screen-off relock type.
        front(Y);
        front(X);
        assertNull(overlay(true));
        assertEquals(1, ShadowToast.shownToastCount());
        // Screen off clears every recorded unlock; X still gets no overlay afterwards, which shows
        // that polling stopped as well.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        assertTrue(AppLockService.AppHasUnlock_Map.isEmpty());
        front(X);
        assertNull(overlay(true));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(10);
        // Screen on restarts nothing by itself: it queues a COMMAND_SCREEN_ON service intent,
        // which must be delivered before X is locked again.
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.COMMAND_SCREEN_ON, command(next));
        deliver(next);
        assertNotNull(overlay(true));
    }

    /** Relock type 2: locks again only when more than a second passed since the unlock. */
    @Test
    public void relockEveryTimeAfterOneSecond() throws Exception {
        PreferenceUtil.setRelockType(app, PreferenceUtil.EVERY_TIME_RELOCK);
        startService();
        front(X);
        unlock();
        front(Y);
        front(X);
        assertNull(overlay(true));
        // Every-time relock shows no toast, unlike the screen-off type.
        assertEquals(0, ShadowToast.shownToastCount());
        // Shifting the recorded unlock 1500 ms into the past puts it beyond the one-second limit,
        // so the next return to X locks again.
        AppLockService.LOCK_UI_UNLOCK_TIME -= 1500;
        front(Y);
        front(X);
        assertNotNull(overlay(true));
    }

    /** The home key closes the overlay and goes home; another close reason leaves it. */
    @Test
    public void homeKeyClosesOverlay() throws Exception {
        startService();
        front(X);
        // A close-system-dialogs broadcast with any reason other than homekey leaves the overlay
        // in place.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle(300);
        assertNotNull(overlay(true));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(230);
        assertNull(overlay(true));
        // The home key also starts an activity with the home category.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** The settings switch sends command 4, which stops polling, and 3, which restarts it. */
    @Test
    public void lockSwitchStopsAndRestartsPolling() throws Exception {
        startService();
        // Cleared so the next started service is the one that the settings click sends.
        shadowOf(app).clearStartedServices();
        // Each click on this SettingsActivity view queues one service intent: the first stops
        // polling, the second restarts it, as the overlay checks below show.
        View toggle = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.img_setting_show_note);
        toggle.performClick();
        deliver(shadowOf(app).getNextStartedService());
        front(X);
        assertNull(overlay(true));
        toggle.performClick();
        deliver(shadowOf(app).getNextStartedService());
        assertNotNull(overlay(true));
    }

    /** Destroying the service ends its polling: a locked app brought to front afterwards gets no overlay. */
    @Test
    public void destroyedServiceStopsPolling() throws Exception {
        startService();
        svc.destroy();
        front(X);
        assertNull(overlay(true));
    }

    /** Opening the app: MainActivity sends command 6 (PIN) / 5 (pattern), the service shows the launcher icon; not after NEED_LOCK_SELF false. */
    @Test
    public void openingAppLocksItself() throws Exception {
        PreferenceUtil.setHasSecurityQA(app, true);
        startService();
        front(X);
        unlock();
        shadowOf(app).clearStartedServices();
        // Opening MainActivity queues two services, first one without a command extra and then the
        // lock command, and they are read in that order.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(10);
        assertFalse(shadowOf(app).getNextStartedService().hasExtra(AppLockService.FIELD_COMMAND));
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.COMMAND_SHOW_PIN_CODE_LOCK, command(lock));
        deliver(lock);
        ImageView icon = overlay(true).findViewById(R.id.lock_app_icon);
        assertEquals(R.drawable.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // With NEED_LOCK_SELF false only the command-less intent is queued, and the flag is true
        // again afterwards, so skipping the self-lock covers one opening only.
        MainActivity.NEED_LOCK_SELF = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(10);
        // Discards the command-less intent that always comes first.
        shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(MainActivity.NEED_LOCK_SELF);
        PreferenceUtil.setIsPattern(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(10);
        shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.COMMAND_SHOW_PATTERN_LOCK, command(shadowOf(app).getNextStartedService()));
    }

    /** KeepReceiver, registered in the manifest, restarts the service; PACKAGE_ADDED reloads the app list. */
    @Test
    public void keepReceiverRestartsServiceAndReloadsApps() throws Exception {
        startService();
        shadowOf(app).clearStartedServices();
        // Boot completed, user present and a broadcast addressed to KeepReceiver by class must
        // each queue COMMAND_USER_PRESENT.
        for (Intent sent : new Intent[] {new Intent(Intent.ACTION_BOOT_COMPLETED), new Intent(Intent.ACTION_USER_PRESENT),
                new Intent().setClassName(app, KeepReceiver.class.getName())}) {
            app.sendBroadcast(sent);
            idle(10);
            assertEquals(AppLockService.COMMAND_USER_PRESENT, command(shadowOf(app).getNextStartedService()));
        }
        String pkg = "com.example.added";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = pkg;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        // Registers a launcher activity for the new package so that the reload can find it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // Sends PACKAGE_ADDED to every receiver the manifest registers for it, each addressed by
        // class name.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
            app.sendBroadcast(new Intent(added).setClassName(app, r.activityInfo.name));
        }
        idle(10);
        Intent reload = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.COMMAND_NEW_ADD_PACKAGE, command(reload));
        deliver(reload);
        assertTrue(App.getInstance().mAllApps.stream().anyMatch(a -> a.mPackageName.equals(pkg)));
    }

    /** Supervisor: service creation copies the asset to files/supervisor and makes it executable. */
    @Test
    public void supervisorIsCopiedAndMadeExecutable() throws Exception {
        startService();
        File file = new File(app.getFilesDir(), "supervisor");
        // Checks up to 100 times, 50 ms apart, five seconds at most, before asserting that the
        // file is executable.
        for (int i = 0; i < 100 && !file.canExecute(); i++) Thread.sleep(50);
        assertTrue(file.canExecute());
        // Compares the asset and the copy as strings decoded with the default charset.
        assertEquals(new String(app.getAssets().open("supervisor").readAllBytes()),
                new String(java.nio.file.Files.readAllBytes(file.toPath())));
    }
}
