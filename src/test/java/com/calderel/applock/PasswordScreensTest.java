/*
 * Robolectric tests drive the PIN-creation, security-question and forgot-password screens by
 * pressing keypad grid positions, filling text fields and clicking buttons. Each test then checks
 * the values saved through PreferenceUtil and the next started activity. The keypad traces give
 * position 0 as "1", 1 as "2", 2 as "3", 8 as "9", 10 as "0" and 11 as backspace. Position 9 adds
 * no digit, since four presses save the three-digit "109". A PIN is saved as soon as the
 * confirmation matches, with no extra button press.
 */
package com.calderel.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainActivity.NEED_LOCK_SELF = true;
        // The static self-lock flag and the lock list persist across tests, so both are reset
        // here.
        PreferenceUtil.setLockAppList(app, new HashSet<String>());
    }

    /**
     * Builds the activity with the given intent, then runs posted main-looper tasks so that posted
     * UI work is done before asserts.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /**
     * Consumes the next started activity intent, or returns null when none is queued.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks keypad cells by grid position, not by digit, through the grid's item-click listener.
     */
    private void keys(Activity a, int... positions) {
        GridView grid = a.findViewById(R.id.gridview);
        for (int p : positions) {
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private void fill(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** PIN typed, continued and confirmed is saved as the lock and leads to the security question. */
    @Test
    public void pinCreationSavesPinAndAsksQuestion() {
        CreateNumberPasswordActivity a = start(CreateNumberPasswordActivity.class);
        // Positions 0, 9, 10, 8 enter "1", nothing, "0", "9", giving "109". Continue shows once
        // enough digits are entered.
        keys(a, 0, 9, 10, 8);
        assertEquals(View.VISIBLE, a.findViewById(R.id.continue_btn).getVisibility());
        click(a, R.id.continue_btn);
        assertEquals(a.getString(R.string.confirm_password), text(a, R.id.main_text));
        // The three-digit confirmation matches and is saved at once, without pressing continue.
        keys(a, 0, 10, 8);
        assertEquals("109", PreferenceUtil.getPinCode(app));
        assertFalse(PreferenceUtil.getIsPattern(app));
        assertTrue(a.isFinishing());
        // No question is stored yet, so setup moves on to the question screen.
        assertEquals(CreateSecurityQuestionActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Mismatch shows not_match; backspace to empty restarts; stored question skips the question screen. */
    @Test
    public void pinMismatchBackspaceAndStoredQuestion() {
        // A stored question means finishing the PIN leads nowhere else, as the final assertNull
        // shows.
        PreferenceUtil.setSecurityQuestion(app, "Pet?");
        CreateNumberPasswordActivity a = start(CreateNumberPasswordActivity.class);
        // "12" is entered, then "21" as confirmation, which mismatches and saves nothing.
        keys(a, 0, 1);
        click(a, R.id.continue_btn);
        keys(a, 1, 0);
        assertEquals(a.getString(R.string.not_match), text(a, R.id.status_text));
        assertEquals("", PreferenceUtil.getPinCode(app));
        // Two backspaces empty the confirmation, and the screen returns to the first step.
        keys(a, 11, 11);
        assertEquals(a.getString(R.string.set_new_password), text(a, R.id.main_text));
        // A single digit "3" is enough to show continue, and it is saved after being confirmed.
        keys(a, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.continue_btn).getVisibility());
        click(a, R.id.continue_btn);
        keys(a, 2);
        assertEquals("3", PreferenceUtil.getPinCode(app));
        assertTrue(a.isFinishing());
        assertNull(next());
    }

    /** Question, answer and hint are saved and the list opens without locking itself. */
    @Test
    public void securityQuestionSavedOpensMainWithoutSelfLock() {
        CreateSecurityQuestionActivity a = start(CreateSecurityQuestionActivity.class);
        fill(a, R.id.question_edit, "Pet?");
        fill(a, R.id.answer_edit, "Rex");
        fill(a, R.id.hint_edit, "dog");
        click(a, R.id.continue_btn);
        assertEquals("Pet?|Rex|dog", PreferenceUtil.getSecurityQuestion(app) + "|"
                + PreferenceUtil.getSecurityAnswer(app) + "|" + PreferenceUtil.getPasswordHint(app));
        assertTrue(PreferenceUtil.getHasSecurityQA(app));
        // setUp left the flag true, so the screen clears it and the list opens straight after
        // setup without a self-lock.
        assertFalse(MainActivity.NEED_LOCK_SELF);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** An empty question or answer shakes its field and saves nothing; back opens pattern creation. */
    @Test
    public void securityQuestionRequiresQuestionAndAnswer() {
        CreateSecurityQuestionActivity a = start(CreateSecurityQuestionActivity.class);
        fill(a, R.id.answer_edit, "Rex");
        click(a, R.id.continue_btn);
        // The shake animation is attached to the empty question field.
        assertNotNull(a.findViewById(R.id.question_edit).getAnimation());
        fill(a, R.id.question_edit, "Pet?");
        fill(a, R.id.answer_edit, "");
        click(a, R.id.continue_btn);
        assertNotNull(a.findViewById(R.id.answer_edit).getAnimation());
        assertFalse(PreferenceUtil.getHasSecurityQA(app));
        // Nothing is stored after either rejected attempt.
        assertEquals("", PreferenceUtil.getSecurityQuestion(app));
        assertNull(next());
        click(a, R.id.back_btn);
        assertEquals(CreateGesturePasswordActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Stores a full question, answer and hint, and sets the flag that the forgot screen relies on,
     * before opening it.
     */
    private ForgetPasswordActivity forget() {
        PreferenceUtil.setSecurityQuestion(app, "Pet?");
        PreferenceUtil.setSecurityAnswer(app, "Rex");
        PreferenceUtil.setPasswordHint(app, "dog");
        PreferenceUtil.setHasSecurityQA(app, true);
        return start(ForgetPasswordActivity.class);
    }

    /** The right answer in any case reopens the list with the change password dialog and no self-lock. */
    @Test
    public void forgotPasswordRightAnswerOpensChangePassword() {
        ForgetPasswordActivity a = forget();
        assertEquals("Pet?", text(a, R.id.question));
        assertEquals("dog", text(a, R.id.hint));
        // "rEX" is accepted for "Rex", so the answer is compared without case.
        fill(a, R.id.answer_edit, "rEX");
        click(a, R.id.ok_btn);
        Intent i = next();
        assertTrue(a.isFinishing());
        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passing the same intent to MainActivity shows that it opens the change-password dialog.
        start(MainActivity.class, i);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangePasswordDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent service;
        // Every service start carries command 0, so no self-lock command (5 or 6) is sent.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(0, service.getIntExtra(AppLockService.FIELD_COMMAND, 0));
        }
    }

    /**
     * A home intent is ACTION_MAIN with CATEGORY_HOME.
     */
    private void assertHome() {
        Intent home = next();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /** A wrong answer shakes and stays; cancel and back go to the home screen. */
    @Test
    public void forgotPasswordWrongAnswerCancelAndBack() {
        ForgetPasswordActivity a = forget();
        fill(a, R.id.answer_edit, "Max");
        click(a, R.id.ok_btn);
        assertNotNull(a.findViewById(R.id.answer_edit).getAnimation());
        assertNull(next());
        assertFalse(a.isFinishing());
        // Back sends the user home but leaves the screen open, while cancel also finishes it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertHome();
        assertFalse(a.isFinishing());
        click(a, R.id.cancel_btn);
        assertHome();
        assertTrue(a.isFinishing());
    }
}
