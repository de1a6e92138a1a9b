/*
 * Robolectric tests cover pattern creation, the unlock overlay that AppLockService adds over a
 * locked app, and LockPatternView and LockPatternUtils matching. Patterns are drawn by dispatching
 * synthetic touch events at the centres of the 3x3 grid, with dots numbered 0 to 8 row by row.
 * lockOverlay saves a pattern, installs a fake locked package, starts the service and waits for
 * its load. It then injects usage stats that make the package the foreground one, so the service's
 * next poll adds the overlay. The service's static state is reset in setUp so that one test's
 * unlock does not affect the next.
 */
package com.calderel.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    private static final String LOCKED = "com.example.mail";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceUtil.setLockAppList(app, new HashSet<String>());
        MainActivity.NEED_LOCK_SELF = true;
        // Clears the last seen top package, the unlock map, the last unlock time and the cached
        // icon.
        AppLockService.mTopPackageName = "";
        AppLockService.AppHasUnlock_Map.clear();
        AppLockService.LOCK_UI_UNLOCK_TIME = 0;
        AppLockService.LOCK_ICON_DRAWABLE = null;
        AppLockService.LOAD_THREAD_FINISH = true;
    }

    /** First run: launcher -> pattern drawn twice -> security question -> app list. */
    @Test
    public void firstRunCreatesPatternThenQuestionThenOpensAppList() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        Activity main = start(launch);
        // No password exists yet, so the launcher entry finishes at once and starts pattern
        // creation.
        assertTrue(main.isFinishing());
        Activity create = start(nextActivity(CreateGesturePasswordActivity.class));
        // The first draw sets the pattern and the second confirms it, after which the pattern is
        // saved.
        draw(create, 0, 3, 6, 7);
        draw(create, 0, 3, 6, 7);
        assertTrue(create.isFinishing());
        assertTrue(App.getInstance().getLockPatternUtils().checkPattern(cells(0, 3, 6, 7)));
        Activity question = start(nextActivity(CreateSecurityQuestionActivity.class));
        ((EditText) question.findViewById(R.id.question_edit)).setText("Pet?");
        ((EditText) question.findViewById(R.id.answer_edit)).setText("Rex");
        question.findViewById(R.id.continue_btn).performClick();
        Activity list = start(nextActivity(MainActivity.class));
        assertNotNull(list.findViewById(R.id.list_records));
        assertFalse(list.isFinishing());
        // The list neither finishes nor starts a self-lock screen after setup.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Unlock by pattern: a locked app in front gets the overlay; wrong keeps it, right removes it. */
    @Test
    public void lockedAppInFrontIsUnlockedByRightPatternOnly() throws Exception {
        Drawable icon = new ColorDrawable(0xFF00FF00);
        Overlay o = lockOverlay(icon, cells(2, 4, 6, 7, 8));
        // The overlay shows the service's static icon, which is the same object the package
        // manager was given for the locked package.
        assertSame(AppLockService.LOCK_ICON_DRAWABLE,
                ((ImageView) o.root.findViewById(R.id.lock_app_icon)).getDrawable());
        assertSame(icon, AppLockService.LOCK_ICON_DRAWABLE);

        draw(o.view, 0, 1, 2, 5);
        assertEquals(LockPatternView.DisplayMode.Wrong, o.view.getDisplayMode());
        // The wrong pattern is still shown at 100 ms and cleared back to Correct by 140 ms.
        idle(100);
        assertEquals(LockPatternView.DisplayMode.Wrong, o.view.getDisplayMode());
        idle(40);
        assertEquals(LockPatternView.DisplayMode.Correct, o.view.getDisplayMode());
        assertTrue(overlays().contains(o.root));
        // A wrong pattern records no unlock for the package.
        assertFalse(AppLockService.AppHasUnlock_Map.containsKey(LOCKED));

        long before = System.currentTimeMillis();
        draw(o.view, 2, 4, 6, 7, 8);
        assertTrue(AppLockService.AppHasUnlock_Map.get(LOCKED));
        assertTrue(AppLockService.LOCK_UI_UNLOCK_TIME >= before);
        // After a correct pattern the overlay stays up for 200 ms and is gone by 240 ms.
        idle(200);
        assertTrue(overlays().contains(o.root));
        idle(40);
        assertFalse(overlays().contains(o.root));
    }

    /** Overlay rule: a new pattern begun right after a wrong one is not wiped by the 130 ms clear. */
    @Test
    public void patternStartedRightAfterWrongOneIsKept() throws Exception {
        Overlay o = lockOverlay(new ColorDrawable(0), cells(0, 1, 2, 5));
        draw(o.view, 6, 7, 8, 5);
        assertEquals(LockPatternView.DisplayMode.Wrong, o.view.getDisplayMode());
        // The new pattern starts right after the wrong one, while the delayed clear is still
        // pending.
        touch(o.view, MotionEvent.ACTION_DOWN, 0);
        touch(o.view, MotionEvent.ACTION_MOVE, 1);
        // The finger is held past the 130 ms clear. If the clear wiped dots 0 and 1, only 2 and 5
        // would remain and the unlock would fail.
        idle(150);
        touch(o.view, MotionEvent.ACTION_MOVE, 2);
        touch(o.view, MotionEvent.ACTION_MOVE, 5);
        touch(o.view, MotionEvent.ACTION_UP, 5);
        assertTrue(AppLockService.AppHasUnlock_Map.containsKey(LOCKED));
        idle(240);
        assertFalse(overlays().contains(o.root));
    }

    /** Create-pattern rules: too short, mismatch, reset to step 1, switch to PIN. */
    @Test
    public void createScreenRejectsShortAndMismatchedPatternsAndSwitches() {
        Activity a = start(new Intent(app, CreateGesturePasswordActivity.class));
        TextView main = a.findViewById(R.id.gesturepwd_create_text);
        TextView status = a.findViewById(R.id.status_text);
        TextView bottom = a.findViewById(R.id.bottom_text);
        // Three dots are rejected as too short, while four are accepted on the next line.
        draw(a, 0, 1, 2);
        assertEquals(a.getString(R.string.too_short), status.getText().toString());
        assertEquals(a.getString(R.string.set_new_password), main.getText().toString());

        draw(a, 0, 1, 2, 5);
        assertEquals(a.getString(R.string.confirm_password), main.getText().toString());
        assertEquals(a.getString(R.string.reset_password), bottom.getText().toString());
        // The confirmation differs, and neither pattern is saved.
        draw(a, 0, 1, 2, 4);
        assertEquals(a.getString(R.string.patterns_not_match), status.getText().toString());
        assertFalse(App.getInstance().getLockPatternUtils().checkPattern(cells(0, 1, 2, 5)));
        assertFalse(App.getInstance().getLockPatternUtils().checkPattern(cells(0, 1, 2, 4)));
        assertFalse(a.isFinishing());

        // At this step the bottom text means reset, which returns to step one and turns it into
        // the switch-to-PIN action.
        bottom.performClick();
        assertEquals(a.getString(R.string.set_new_password), main.getText().toString());
        assertEquals(a.getString(R.string.change_to_pin_code), bottom.getText().toString());
        // The first draw only moves to confirmation; nothing is saved yet.
        draw(a, 0, 1, 2, 5);
        assertEquals(a.getString(R.string.confirm_password), main.getText().toString());
        assertFalse(App.getInstance().getLockPatternUtils().checkPattern(cells(0, 1, 2, 5)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The first click resets from confirmation; the second, now the PIN switch, opens PIN
        // creation and finishes.
        bottom.performClick();
        bottom.performClick();
        assertNotNull(nextActivity(CreateNumberPasswordActivity.class));
        assertTrue(a.isFinishing());
    }

    /** Create-pattern rule: with a question stored, a match finishes, switches from PIN to pattern. */
    @Test
    public void matchWithStoredQuestionFinishesAndSwitchesToPattern() {
        PreferenceUtil.setPinCode(app, "1234");
        PreferenceUtil.setIsPattern(app, false);
        PreferenceUtil.setSecurityQuestion(app, "Pet?");
        Activity a = start(new Intent(app, CreateGesturePasswordActivity.class));
        // Drawing 8, 7, 6, 3 twice saves it, sets the lock type to pattern, and with a question
        // stored starts nothing further.
        draw(a, 8, 7, 6, 3);
        draw(a, 8, 7, 6, 3);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(PreferenceUtil.getIsPattern(app));
        assertTrue(App.getInstance().getLockPatternUtils().checkPattern(cells(8, 7, 6, 3)));
    }

    /** LockPatternView/Utils rules: a revisited dot joins once, order counts, nothing saved fails. */
    @Test
    public void revisitedDotJoinsOnceAndOrderIsKept() {
        LockPatternUtils utils = App.getInstance().getLockPatternUtils();
        assertFalse(utils.checkPattern(cells(0, 1, 2, 5)));
        Activity a = start(new Intent(app, CreateGesturePasswordActivity.class));
        // Dot 1 is crossed twice but joins once, so the saved pattern is 0, 1, 2, 5, and the
        // second draw confirms it.
        draw(a, 0, 1, 2, 1, 5);
        draw(a, 0, 1, 2, 5);
        assertTrue(a.isFinishing());
        assertTrue(utils.checkPattern(cells(0, 1, 2, 5)));
        // The same dots in reverse do not match, so order is part of the pattern.
        assertFalse(utils.checkPattern(cells(5, 2, 1, 0)));
    }

    /**
     * Holds the overlay's root window view and the unlock pattern view inside it.
     */
    private static class Overlay {
        View root;
        LockPatternView view;
    }

    private Overlay lockOverlay(Drawable icon, List<LockPatternView.Cell> pattern) throws Exception {
        // Saved first, so the overlay checks against this pattern.
        App.getInstance().getLockPatternUtils().saveLockPattern(pattern);
        PackageInfo info = new PackageInfo();
        info.packageName = LOCKED;
        shadowOf(app.getPackageManager()).installPackage(info);
        // This icon is what the service should load into LOCK_ICON_DRAWABLE.
        shadowOf(app.getPackageManager()).setApplicationIcon(LOCKED, icon);
        HashSet<String> locked = new HashSet<String>();
        locked.add(LOCKED);
        PreferenceUtil.setLockAppList(app, locked);
        AppLockService service = Robolectric.buildService(AppLockService.class,
                new Intent(app, AppLockService.class)).create().startCommand(0, 1).get();
        // Waits for the background load of locked apps before polling is relied on.
        service.mLoadAppThread.join();
        // Polling runs, but there are no usage stats yet, so no overlay may appear.
        idle(250);
        assertTrue(overlays().isEmpty());

        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The package's last use is now, with a span that covers the current time, so the service
        // sees it as the app in front.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName(LOCKED).setFirstTimeStamp(now - 1000).setLastTimeStamp(now + 100000)
                .setLastTimeUsed(now).build());
        // 40 ms is enough for at least one poll to add the overlay.
        idle(40);
        List<View> views = overlays();
        assertEquals(1, views.size());
        Overlay o = new Overlay();
        o.root = views.get(0);
        o.view = o.root.findViewById(R.id.gesturepwd_unlock_lockview);
        return o;
    }

    /**
     * Keeps only the window views that contain the unlock pattern view, ignoring guides and any
     * other windows.
     */
    private List<View> overlays() {
        List<View> found = new ArrayList<View>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.gesturepwd_unlock_lockview) != null) {
                found.add(v);
            }
        }
        return found;
    }

    private Activity start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Turns a missing class into an AssertionError, so the test fails instead of throwing a
     * checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Consumes the next started activity intent and checks its target class.
     */
    private Intent nextActivity(Class<?> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Maps dot d to row d / 3 and column d % 3; for example, 5 becomes row 1, column 2.
     */
    private static List<LockPatternView.Cell> cells(int... dots) {
        List<LockPatternView.Cell> list = new ArrayList<LockPatternView.Cell>();
        for (int d : dots) {
            list.add(new LockPatternView.Cell(d / 3, d % 3));
        }
        return list;
    }

    private static void draw(Activity a, int... dots) {
        draw((LockPatternView) a.findViewById(R.id.gesturepwd_create_lockview), dots);
    }

    /**
     * Sends DOWN at the first dot, MOVE through the rest and UP at the last. dots must not be
     * empty, since dots.length - 1 would be -1.
     */
    private static void draw(LockPatternView v, int... dots) {
        for (int i = 0; i < dots.length; i++) {
            touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, dots[i]);
        }
        touch(v, MotionEvent.ACTION_UP, dots[dots.length - 1]);
    }

    /**
     * The view must be laid out, because coordinates are computed from its size.
     */
    private static void touch(LockPatternView v, int action, int dot) {
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // x is the width times (column * 2 + 1) / 6, the centre of that column. Dot 5 lands at 5/6
        // of the width and 3/6 of the height.
        MotionEvent e = MotionEvent.obtain(t, t, action,
                v.getWidth() * (dot % 3 * 2 + 1) / 6f, v.getHeight() * (dot / 3 * 2 + 1) / 6f, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled only after dispatch has finished with it.
        e.recycle();
    }
}
