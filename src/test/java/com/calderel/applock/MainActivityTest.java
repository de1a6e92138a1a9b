/*
 * Robolectric tests drive MainActivity through its app list, search filter, popup menu, rate
 * prompt, usage-access dialog and self-lock. Results are read from shadows: started activities and
 * services, shown dialogs, views added to the window manager, and the raw shared-preferences file.
 * MainActivity.NEED_LOCK_SELF and AppLockService.LOAD_THREAD_FINISH are static and outlive a test,
 * so setUp resets them along with the stored lock list. The list tests install fake launcher
 * packages and run the service's load by hand before resuming the activity. next() and
 * serviceCommands() consume the queued intents, so each assertion sees only what was started since
 * the previous read.
 */
package com.calderel.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calderel.commonlib.dialog.MhmCustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Opening then sends the self-lock command; openingLocksItselfByLockType depends on every
        // test starting from true.
        MainActivity.NEED_LOCK_SELF = true;
        // Marks the service's app loading as finished; the one test that needs a load still
        // running sets it to false.
        AppLockService.LOAD_THREAD_FINISH = true;
        // Starts each test with nothing locked and a security question already stored.
        PreferenceUtil.setLockAppList(app, new HashSet<String>());
        PreferenceUtil.setHasSecurityQA(app, true);
    }

    /**
     * Grants or withholds the usage-stats app op for this package's uid. MODE_DEFAULT counts as
     * not granted, which is what makes MainActivity show its authorize dialog.
     */
    private void allowUsage(boolean allowed) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    /**
     * The main looper is paused, so delayed tasks only run when the clock is advanced. This runs
     * everything due within ms, letting tests step through timed UI effects.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Access has to be set before setup, because the check happens during create, start and
     * resume.
     */
    private MainActivity open(boolean allowed) {
        allowUsage(allowed);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Drains the queue of started service intents and returns their FIELD_COMMAND extras in order.
     * A start without the extra reads as 0. Because the queue is emptied, a later call sees only
     * services started after this one.
     */
    private List<Integer> serviceCommands() {
        List<Integer> commands = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            commands.add(i.getIntExtra(AppLockService.FIELD_COMMAND, 0));
        }
        return commands;
    }

    /**
     * Registers the package twice: as installed with the given firstInstallTime, which drives the
     * newest-first order, and as a launcher activity whose label becomes the list name.
     */
    private void install(String pkg, String label, long time) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.firstInstallTime = time;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.nonLocalizedLabel = label;
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = pi.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /** Opens the app list after the service has loaded Alpha (oldest), Gamma and Beta (newest). */
    private ListView openList() throws Exception {
        install("com.a.alpha", "Alpha", 1000);
        install("com.c.gamma", "Gamma", 2000);
        install("com.b.beta", "Beta", 3000);
        allowUsage(true);
        // Only created, so the service start that onCreate queues can be run to completion before
        // the activity resumes.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        // Builds the service from the very intent the activity started, so it receives the same
        // extras.
        AppLockService s = Robolectric.buildService(AppLockService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        // Waits for the background load, so all three apps are present when the list first fills.
        s.mLoadAppThread.join();
        MainActivity a = c.start().resume().visible().get();
        // Runs the refresh that is posted after resume.
        idle(10);
        return a.findViewById(R.id.list_records);
    }

    /**
     * Joins each item's mAppName with spaces; an empty adapter gives an empty string.
     */
    private String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((ApplistItem) list.getAdapter().getItem(i)).mAppName).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Builds a fresh item view and clicks it with the position as the id, reaching the list's
     * item-click listener as a user tap would.
     */
    private void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Reads the XML file on disk, so asserts check what was actually written, not only the
     * in-memory preferences.
     */
    private String prefsFile() throws Exception {
        return new String(Files.readAllBytes(app.getSharedPreferencesPath(PreferenceUtil.Preference_File_Name).toPath()));
    }

    /** Locked apps first, the rest newest first, no self; a tap locks/unlocks and saves. */
    @Test
    public void appListLocksAndUnlocksOnTap() throws Exception {
        // Alpha is the oldest install, but it is locked, so it sorts first.
        PreferenceUtil.setLockAppList(app, new HashSet<>(Arrays.asList("com.a.alpha")));
        ListView list = openList();
        assertEquals("Alpha Beta Gamma", names(list));
        // Position 1 is Beta, which gets locked. The expected set then shows that position 0 was
        // still Alpha, which gets unlocked.
        tap(list, 1);
        tap(list, 0);
        assertEquals(new HashSet<>(Arrays.asList("com.b.beta")), PreferenceUtil.getLockAppList(app));
        assertTrue(prefsFile().contains("com.b.beta"));
        assertFalse(prefsFile().contains("com.a.alpha"));
    }

    /** Locking after a restart, when the cache holds the prefs' own set, still writes the file. */
    @Test
    public void lockListIsWrittenWhenCacheHoldsPrefsSet() throws Exception {
        // With nothing locked the order is Beta, Gamma, Alpha, so the tap at position 1 locks
        // Gamma.
        ListView list = openList();
        tap(list, 1);
        // Puts the exact Set instance returned by getStringSet into the cache, as after a restart.
        // Changing that instance and storing it back would look unchanged to SharedPreferences,
        // and the file asserts check that Beta and Gamma both still reach the disk.
        PreferenceUtil.setLockAppList(app, app.getSharedPreferences(PreferenceUtil.Preference_File_Name, 0)
                .getStringSet(PreferenceUtil.Field_Lock_List, null));
        tap(list, 0);
        assertTrue(prefsFile().contains("com.b.beta"));
        assertTrue(prefsFile().contains("com.c.gamma"));
    }

    /** Closing the list while the service still loads leaves no pending reload to crash the closed screen. */
    @Test
    public void closingListWhileServiceLoadsDropsPendingReload() {
        // Makes the service count as still loading, so opening the list leaves a reload pending.
        AppLockService.LOAD_THREAD_FINISH = false;
        allowUsage(true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(10);
        c.pause().stop().destroy();
        // Runs any delayed task left after destroy; the test passes if nothing throws.
        idle(1500);
    }

    /** The search button shows a filter that narrows the list; a second press restores it. */
    @Test
    public void searchFiltersByName() throws Exception {
        ListView list = openList();
        MainActivity a = (MainActivity) list.getContext();
        EditText filter = a.findViewById(R.id.search_filter_main_ui);
        a.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
        // Only Gamma contains "mm", so matching ignores case.
        filter.setText("MM");
        assertEquals("Gamma", names(list));
        // "a." occurs in the package com.a.alpha but in no label, which shows that only names are
        // matched.
        filter.setText("a.");
        assertEquals("", names(list));
        a.findViewById(R.id.search_btn).performClick();
        assertEquals(View.GONE, filter.getVisibility());
        // Hiding the filter restores the full list in its default newest-first order.
        assertEquals("Beta Gamma Alpha", names(list));
    }

    /**
     * All views added through the window manager, including overlays outside the activity window,
     * with the latest added last.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Opens the real popup, then triggers the item directly on the latest popup's menu instead of
     * tapping it.
     */
    private void pressMenu(MainActivity a, int id) {
        a.findViewById(R.id.menu_btn).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
    }

    private String component(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Change password, settings and feedback entries of the main menu. */
    @Test
    public void mainMenuOpensItsScreens() {
        MainActivity a = open(true);
        pressMenu(a, R.id.menu_change_password);
        // In the change-password dialog the PIN image leads to PIN creation.
        ShadowDialog.getLatestDialog().findViewById(R.id.pin_code_image).performClick();
        assertEquals(CreateNumberPasswordActivity.class.getName(), component(next()));
        pressMenu(a, R.id.menu_change_password);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChangePasswordDialog);
        d.findViewById(R.id.pattern_image).performClick();
        assertEquals(CreateGesturePasswordActivity.class.getName(), component(next()));
        // After a choice the dialog dismisses itself.
        assertFalse(d.isShowing());
        pressMenu(a, R.id.menu_setting);
        assertEquals(SettingsActivity.class.getName(), component(next()));
        pressMenu(a, R.id.menu_feedback);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MhmCustomDialog);
        // In the feedback dialog the negative button is the one that composes mail.
        d.findViewById(com.calderel.commonlib.R.id.negativeButton).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    /** The rate prompt on the 8th opening; "rate" opens the market page. */
    @Test
    public void ratePromptOnEighthOpeningOpensMarket() {
        // Opening increments the stored count from 7 to 8, and the prompt shows on that opening.
        PreferenceUtil.setEnterCount(app, 7);
        open(true);
        assertEquals(8, PreferenceUtil.getEnterCount(app));
        // The neutral button is the "rate" choice.
        ShadowDialog.getLatestDialog().findViewById(com.calderel.commonlib.R.id.neutralButton).performClick();
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    /** Shown on the 18th but not the 7th or 9th opening; "never" turns it off for good. */
    @Test
    public void ratePromptOnlyEveryTenthUntilNever() {
        // The counts become 7, 9 and 18 on opening, and only 18 shows the prompt. Together with
        // the 8 in the previous test, this fits a prompt whenever the count ends in 8.
        for (int count : new int[] {6, 8, 17}) {
            // Clears the latest-dialog record so the assert sees only this opening.
            ShadowDialog.reset();
            PreferenceUtil.setEnterCount(app, count);
            open(true);
            assertEquals(count == 17, ShadowDialog.getLatestDialog() != null);
        }
        // The latest dialog is still the one from the 18th opening; its negative button is
        // "never".
        ShadowDialog.getLatestDialog().findViewById(com.calderel.commonlib.R.id.negativeButton).performClick();
        assertFalse(PreferenceUtil.getPromptRate(app));
        ShadowDialog.reset();
        // 28 ends in 8 and would prompt by count, so no dialog here shows that "never" overrides
        // the count.
        PreferenceUtil.setEnterCount(app, 27);
        open(true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Without usage access the authorize dialog leads to the settings and a guide overlay. */
    @Test
    public void usageAccessDialogOpensSettingsAndGuide() {
        MainActivity a = open(false);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.guide_textView_bt_sure).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
        // The guide overlay is the last window added after the settings intent.
        View guide = windows().get(windows().size() - 1);
        assertNotNull(guide.findViewById(R.id.masking_permision_imageView));
        // The guide is still present after 9 s and gone by 10 s, and its removal leaves the
        // activity finishing.
        idle(9000);
        assertTrue(windows().contains(guide));
        idle(1000);
        assertFalse(windows().contains(guide));
        assertTrue(a.isFinishing());
    }

    /**
     * Repeats the path to the guide overlay and returns its root view.
     */
    private View guide() {
        open(false);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.guide_textView_bt_sure).performClick();
        idle(10);
        return windows().get(windows().size() - 1);
    }

    /** A touch or the back key removes the guide; cancel finishes; with access no dialog. */
    @Test
    public void usageGuideRemovalAndDialogBranches() {
        View guide = guide();
        // A single touch-down anywhere on the guide removes it.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(windows().contains(guide));
        guide = guide();
        // Focus is needed for the back key to reach the guide's own key handling.
        guide.requestFocus();
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(windows().contains(guide));
        MainActivity a = open(false);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.guide_textView_bt_cancel).performClick();
        idle(10);
        assertTrue(a.isFinishing());
        ShadowDialog.reset();
        // With access granted, neither the dialog nor finish happens.
        a = open(true);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    /** Opening when set up shows the self-lock: 5 for pattern, 6 for PIN; skipped once when NEED_LOCK_SELF is false. */
    @Test
    public void openingLocksItselfByLockType() {
        open(true);
        // The plain start is 0, then the self-lock follows, 5 here because pattern is the stored
        // lock type.
        assertEquals(Arrays.asList(0, 5), serviceCommands());
        MainActivity.NEED_LOCK_SELF = false;
        open(true);
        assertEquals(Arrays.asList(0), serviceCommands());
        PreferenceUtil.setIsPattern(app, false);
        open(true);
        // The self-lock returns on the third opening, so NEED_LOCK_SELF does not stay false.
        assertEquals(Arrays.asList(0, 6), serviceCommands());
    }
}
