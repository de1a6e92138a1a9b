/*
 * Collects a security question, an answer and an optional hint, and stores them with
 * PreferenceUtil. A question or answer left empty makes that field shake and blocks saving. On
 * success it marks the question and answer as set, clears MainActivity's static NEED_LOCK_SELF
 * flag and opens MainActivity. The back button returns to pattern setup instead.
 */
package com.calderel.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

/**
 * Security question settings screen
 */
public class CreateSecurityQuestionActivity extends Activity implements View.OnClickListener{
    
    
    private EditText mQuestionEdit = null;
    
    private EditText mAnswerEdit = null;
    
    private EditText mHintEdit = null;
    
    private Button mBackBtn = null;
    
    private Button mContinueBtn = null;
    
    /**
     * Shared shake animation, loaded once in onCreate and replayed on whichever required field is
     * empty.
     */
    private Animation mShakeAnim;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_security_question_activity);
        
        mQuestionEdit = (EditText)findViewById(R.id.question_edit);
        mAnswerEdit = (EditText)findViewById(R.id.answer_edit);
        mHintEdit = (EditText)findViewById(R.id.hint_edit);
        mBackBtn = (Button)findViewById(R.id.back_btn);
        mContinueBtn = (Button)findViewById(R.id.continue_btn);
        mBackBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.back_btn: {
                // Back leads to pattern setup, not the previous screen, and this screen is closed.
                Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
                startActivity(intent);
                finish();
            }
                break;
            case R.id.continue_btn: {
                String question = mQuestionEdit.getText().toString();
                String answer = mAnswerEdit.getText().toString();
                // The question is checked before the answer, so when both are empty only the
                // question field shakes.
                if (question == null || question.length() == 0) {
                    mQuestionEdit.startAnimation(mShakeAnim);
                    return;
                }
                if (answer == null || answer.length() == 0) {
                    mAnswerEdit.startAnimation(mShakeAnim);
                    return;
                }
                // The hint is saved even when empty; only the question and answer are required.
                PreferenceUtil.setSecurityQuestion(this, mQuestionEdit.getText().toString());
                PreferenceUtil.setSecurityAnswer(this, mAnswerEdit.getText().toString());
                PreferenceUtil.setPasswordHint(this, mHintEdit.getText().toString());
                PreferenceUtil.setHasSecurityQA(this, true);
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                // The flag is a static field on MainActivity, so it is cleared for the whole
                // process before this screen finishes.
                MainActivity.NEED_LOCK_SELF = false;
                finish();
            }
                break;
            default:
                break;
        }
    }
}
