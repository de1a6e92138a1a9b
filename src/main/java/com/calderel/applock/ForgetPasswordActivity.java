/*
 * Recovery screen that shows the stored security question and password hint and checks the typed
 * answer. A correct answer reopens MainActivity, clearing activities above it and passing
 * FORGET_PASSWORD as true. A wrong answer shakes the field. Both the cancel button and the back
 * key send the user to the home screen instead of back to the locked content.
 */
package com.calderel.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener{
    
    /**
     * Intent extra key that MainActivity receives, set to true, after a correct answer.
     */
    public static final String FORGET_PASSWORD = "forget_password";
    
    private TextView mQuestion = null;
    
    private EditText mAnswerEdit = null;
    
    private TextView mHint = null;
    
    private Button mCancelBtn = null;
    
    private Button mOKBtn = null;
    
    private Animation mShakeAnim;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        
        mQuestion = (TextView)findViewById(R.id.question);
        mAnswerEdit = (EditText)findViewById(R.id.answer_edit);
        mHint = (TextView)findViewById(R.id.hint);
        mCancelBtn = (Button)findViewById(R.id.cancel_btn);
        mOKBtn = (Button)findViewById(R.id.ok_btn);
        mCancelBtn.setOnClickListener(this);
        mOKBtn.setOnClickListener(this);
        
        // Question and hint are read once here, so changes stored while this screen is open are
        // not shown.
        mQuestion.setText(PreferenceUtil.getSecurityQuestion(this));
        mHint.setText(PreferenceUtil.getPasswordHint(this));
        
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
            case R.id.cancel_btn: {
                Intent intent = new Intent( Intent.ACTION_MAIN );
                // Starting the home screen from an activity context needs no new task, but the
                // flag makes it start in its own task.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                intent.addCategory( Intent.CATEGORY_HOME );
                startActivity( intent );

                finish();
            }
                break;
            case R.id.ok_btn: {
                String userEnterAnswer = mAnswerEdit.getText().toString();
                String correctAnswer = PreferenceUtil.getSecurityAnswer(this);
                // Comparison ignores case, so a stored "Paris" accepts "paris"; any other
                // difference, including extra spaces, fails.
                if (correctAnswer.equalsIgnoreCase(userEnterAnswer)) {
                    Intent i = new Intent(this, MainActivity.class);
                    // CLEAR_TOP removes activities above an existing MainActivity instance rather
                    // than stacking a new copy over them.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra(FORGET_PASSWORD, true);
                    startActivity(i);
                    finish();
                } else {
                    mAnswerEdit.startAnimation(mShakeAnim);
                    return;
                }
                
            }
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen and is consumed, but unlike cancel this screen is not
        // finished, so it remains in the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent( Intent.ACTION_MAIN );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addCategory( Intent.CATEGORY_HOME );
            startActivity( intent );
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
