/*
 * Runs a two-step pattern setup screen. The first drawing of at least four cells is kept in
 * memory, and the second must match it byte for byte. A match hands the pattern to the shared
 * LockPatternUtils, marks the lock mode as pattern and closes the screen. The listener on
 * LockPatternView drives the steps, while the bottom text either restarts step one or leaves for
 * PIN creation. If no security question is stored yet, the question setup screen opens right
 * after.
 */
package com.calderel.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Two-step pattern creation, as CreateNumberPasswordActivity does for a PIN: the pattern is drawn,
 * then drawn again to confirm. A match saves it and switches the lock mode to pattern.
 */
public class CreateGesturePasswordActivity extends Activity implements View.OnClickListener {

    private static final int MIN_PATTERN_SIZE = 4;

    private TextView mMainText;
    private TextView mStatusText;
    private TextView mBottomText;
    private LockPatternView mLockPatternView;
    /**
     * Null in step one and the encoded first drawing in step two; both the listener and onClick
     * branch on it to tell which step is active.
     */
    private byte[] mFirstPattern = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_create);
        mMainText = (TextView) findViewById(R.id.gesturepwd_create_text);
        mStatusText = (TextView) findViewById(R.id.status_text);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        mLockPatternView.setOnPatternListener(mCreatePatternListener);
        mLockPatternView.setTactileFeedbackEnabled(false);
        mBottomText = (TextView) findViewById(R.id.bottom_text);
        mBottomText.setOnClickListener(this);
        changeToStep1();
    }

    public void changeToStep1() {
        mFirstPattern = null;
        mMainText.setText(getString(R.string.set_new_password));
        mStatusText.setText("");
        mBottomText.setText(getString(R.string.change_to_pin_code));
        mLockPatternView.clearPattern();
    }

    public void changeToStep2() {
        mMainText.setText(getString(R.string.confirm_password));
        mStatusText.setText("");
        mBottomText.setText(getString(R.string.reset_password));
        mLockPatternView.clearPattern();
    }

    private LockPatternView.OnPatternListener mCreatePatternListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            mStatusText.setText("");
        }

        public void onPatternCleared() {}

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // Encoded before the branch so the same bytes serve as the kept first pattern and as
            // the value compared in step two; cells (0,0), (0,1), (1,1) become 0, 1, 4.
            byte[] drawn = LockPatternUtils.patternToBytes(pattern);
            if (mFirstPattern == null) {
                // A three-cell drawing is shown in red and mFirstPattern stays null, so the next
                // drawing is again treated as a first attempt.
                if (pattern.size() < MIN_PATTERN_SIZE) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mStatusText.setText(getString(R.string.too_short));
                } else {
                    mFirstPattern = drawn;
                    changeToStep2();
                }
            } else if (Arrays.equals(mFirstPattern, drawn)) {
                App.getInstance().getLockPatternUtils().saveLockPattern(pattern);
                PreferenceUtil.setIsPattern(CreateGesturePasswordActivity.this, true);
                finish();
                // finish() only marks the activity to close, so it can still start the question
                // screen below.
                String question = PreferenceUtil.getSecurityQuestion(CreateGesturePasswordActivity.this);
                if (question == null || question.length() == 0) {
                    startActivity(new Intent(CreateGesturePasswordActivity.this, CreateSecurityQuestionActivity.class));
                }
            } else {
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mStatusText.setText(getString(R.string.patterns_not_match));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // In the confirm step the bottom text restarts pattern entry; before that it switches to
        // PIN creation.
        if (mFirstPattern != null) {
            changeToStep1();
        } else {
            startActivity(new Intent(this, CreateNumberPasswordActivity.class));
            finish();
        }
    }
}
