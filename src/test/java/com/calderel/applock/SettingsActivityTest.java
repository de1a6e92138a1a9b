/*
 * Drives SettingsActivity under Robolectric and checks that its lock switch, relock rows and back
 * controls write preferences, update their images, and start AppLockService or MainActivity. Every
 * test starts from open(), which fixes the relock type and the static NEED_LOCK_SELF flag before
 * the activity is built. That gives the first tick and the back checks a known starting state.
 * reopen() builds a fresh activity so a test can show that saved state is read back on creation.
 * The helpers read which drawable resource an image came from through shadows, and they take
 * started intents from the application's shadow queue.
 */
package com.calderel.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Both preferences and started intents go through this application, so the helpers read saved
     * values and the service or activity launches from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    @Before
    public void open() {
        // Pins the starting relock type so relockRowsSaveTypeAndMoveTick begins with the second
        // row ticked, whatever the default type is.
        PreferenceUtil.setRelockType(app, PreferenceUtil.SCREEN_OFF_RELOCK);
        // NEED_LOCK_SELF is static and backOpensMainWithoutSelfLock sets it to false, so it is
        // reset here rather than left to whatever value the last test set.
        MainActivity.NEED_LOCK_SELF = true;
        reopen();
    }

    private void reopen() {
        // setup() takes the activity through create, start and resume, so each call gives a new
        // instance that reads the preferences again.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private int image(int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, and comparing it
        // with R.drawable ids shows which image is set; a view that is not an ImageView fails the
        // cast.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertTicks(int select1, int select2) {
        assertEquals(select1, image(R.id.select1));
        assertEquals(select2, image(R.id.select2));
    }

    private void assertSwitch(boolean on, int command) {
        assertEquals(on, PreferenceUtil.getLockOnOff(app));
        assertEquals(on ? R.drawable.ic_setting_on : R.drawable.ic_setting_off, image(R.id.img_setting_show_note));
        // getNextStartedService removes the intent from the queue, so each click is checked
        // exactly once; if no service was started the result is null and the next line throws.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), intent.getComponent().getClassName());
        // The extra is read with a default of 0, so a missing command fails for both commands
        // checked here.
        assertEquals(command, intent.getIntExtra(AppLockService.FIELD_COMMAND, 0));
    }

    private void assertMainOpenedWithoutSelfLock() {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MainActivity.NEED_LOCK_SELF);
    }

    /** The lock switch saves off/on, follows with its image and sends service command 4 / 3. */
    @Test
    public void lockSwitchSavesAndCommandsService() {
        // open() does not set the lock switch, so the on image here is the switch's default state.
        assertEquals(R.drawable.ic_setting_on, image(R.id.img_setting_show_note));
        activity.findViewById(R.id.img_setting_show_note).performClick();
        assertSwitch(false, AppLockService.COMMAND_APP_LOCK_OFF);
        // Rebuilding shows that the off state comes from the saved preference, not only from the
        // old view.
        reopen();
        assertEquals(R.drawable.ic_setting_off, image(R.id.img_setting_show_note));
        activity.findViewById(R.id.img_setting_show_note).performClick();
        assertSwitch(true, AppLockService.COMMAND_APP_LOCK_ON);
    }

    /** The relock rows save type 2 (every time) / 1 (after screen off) and move the tick; reopening shows the saved type. */
    @Test
    public void relockRowsSaveTypeAndMoveTick() {
        assertTicks(R.drawable.ic_unselect, R.drawable.ic_select);
        activity.findViewById(R.id.settings_lock_item1).performClick();
        assertEquals(PreferenceUtil.EVERY_TIME_RELOCK, PreferenceUtil.getRelockType(app));
        // Reads the raw preference file so the stored integer is pinned as well as the constant;
        // renumbering EVERY_TIME_RELOCK fails here.
        assertEquals(2, app.getSharedPreferences(PreferenceUtil.Preference_File_Name, 0).getInt(PreferenceUtil.Field_Relock_Type, 0));
        assertTicks(R.drawable.ic_select, R.drawable.ic_unselect);
        reopen();
        assertTicks(R.drawable.ic_select, R.drawable.ic_unselect);
        activity.findViewById(R.id.settings_lock_item2).performClick();
        assertEquals(PreferenceUtil.SCREEN_OFF_RELOCK, PreferenceUtil.getRelockType(app));
        assertTicks(R.drawable.ic_unselect, R.drawable.ic_select);
    }

    /** The back button and the back key open MainActivity with NEED_LOCK_SELF false and close settings. */
    @Test
    public void backOpensMainWithoutSelfLock() {
        activity.findViewById(R.id.btn_settings_back).performClick();
        assertMainOpenedWithoutSelfLock();
        assertTrue(activity.isFinishing());
        // The first half left the flag false, so without this reset the key path would pass even
        // if it never cleared the flag.
        MainActivity.NEED_LOCK_SELF = true;
        reopen();
        // onKeyDown is called directly; true means the back key was consumed rather than passed on
        // to the default handling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertMainOpenedWithoutSelfLock();
        assertTrue(activity.isFinishing());
    }
}
