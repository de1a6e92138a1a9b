/*
 * Runs a two-step PIN setup on a 12-key on-screen keypad. The grid's click listener builds the PIN
 * in mInputPinCode. In the first step, the continue button copies that text into
 * mFirstEnterPinCode and switches to the confirmation step. In the confirmation step, every key
 * press compares the input with the first PIN. A match stores the PIN in PreferenceUtil, clears
 * the pattern flag and closes the screen, opening security-question setup if none is stored. The
 * bottom text either switches to pattern setup or restarts the first step, depending on which step
 * is active.
 */
package com.calderel.applock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateNumberPasswordActivity extends Activity implements View.OnClickListener {

    private TextView mMainText;
    private TextView mStatusText;
    private EditText mEditText;
    /**
     * Digits typed in the current step; both step methods clear it before the next entry.
     */
    private StringBuffer mInputPinCode = new StringBuffer();
    /**
     * Empty while in the first step and non-empty while confirming; only the continue button sets
     * it and only changeToStep1 clears it, so the step is decided from this value.
     */
    private String mFirstEnterPinCode = "";
    private TextView mBottomText;
    private Button mNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number_password_create);
        mMainText = (TextView) findViewById(R.id.main_text);
        mStatusText = (TextView) findViewById(R.id.status_text);
        mStatusText.setVisibility(View.INVISIBLE);
        mEditText = (EditText) findViewById(R.id.password_text);
        mNext = (Button) findViewById(R.id.continue_btn);
        mNext.setVisibility(View.INVISIBLE);
        mNext.setOnClickListener(this);
        mBottomText = (TextView) findViewById(R.id.bottom_text);
        mBottomText.setText(getString(R.string.change_to_pattern));
        mBottomText.setOnClickListener(this);
        
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // Order must match grid positions 0–11 as the click listener decodes them: 0–8 are digits
        // 1–9, 9 is a blank key, 10 is zero and 11 is backspace.
        int[] num_drawable_id = {R.drawable.num1, R.drawable.num2, R.drawable.num3, R.drawable.num4, R.drawable.num5,
                R.drawable.num6, R.drawable.num7, R.drawable.num8, R.drawable.num9, R.drawable.num_null,
                R.drawable.num0, R.drawable.backspace};
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < 12; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", num_drawable_id[i]);
            lstImageItem.add(map);
        }
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem,// 数据来源
                R.layout.nine_number_item,// 键盘按钮的XML实现

                // 动态数组与ImageItem对应的子项
                new String[] {"ItemImage"},

                // nine_number_item 中 ImageView 的 ID
                new int[] {R.id.ItemImage});
        gridview.setAdapter(saImageItems);
        gridview.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * Returns to first entry and discards any first PIN, so the bottom text again offers the
     * switch to pattern setup.
     */
    public void changeToStep1() {
        mMainText.setText(getString(R.string.set_new_password));
        mStatusText.setText("");
        mInputPinCode.setLength(0);
        mEditText.setText("");
        mEditText.setTextColor(Color.WHITE);
        mNext.setVisibility(View.INVISIBLE);
        mBottomText.setVisibility(View.VISIBLE);
        mBottomText.setText(getString(R.string.change_to_pattern));
        mFirstEnterPinCode = "";
    }

    /**
     * Keeps mFirstEnterPinCode and clears only the current input; the bottom text now reads as
     * reset, which onClick maps back to changeToStep1.
     */
    public void changeToStep2() {
        mMainText.setText(getString(R.string.confirm_password));
        mStatusText.setText("");
        mInputPinCode.setLength(0);
        mEditText.setText("");
        mEditText.setTextColor(Color.WHITE);
        mNext.setVisibility(View.INVISIBLE);
        mBottomText.setVisibility(View.VISIBLE);
        mBottomText.setText(getString(R.string.reset_password));
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0,// The AdapterView where the click happened
                View arg1,// The view within the AdapterView that was clicked
                int arg2,// The position of the view in the adapter
                long arg3// The row id of the item that was clicked
        ) {
            // Shifting the position by one makes indexes 1–9 equal to their digit; 10 is the blank
            // key and does nothing, 11 appends 0 and 12 is backspace (e.g. position 10 gives index
            // 11, appending "0").
            int index = arg2 + 1;
            if (index != 10) {
                if (index == 11) {
                    mInputPinCode.append(0);
                } else if (index == 12) {
                    int last = mInputPinCode.length() - 1;
                    if (last >= 0) {
                        mInputPinCode.delete(last, last + 1);
                    }
                    // Backspacing to empty returns to the first step even during confirmation,
                    // which also throws away the first PIN.
                    if (mInputPinCode.length() == 0) {
                        changeToStep1();
                    }
                } else {
                    mInputPinCode.append(index);
                }
                mEditText.setText(mInputPinCode);
                // A non-empty first PIN means this is the confirmation step, so the input is
                // checked after every key rather than on a button press.
                if (mFirstEnterPinCode != null && mFirstEnterPinCode.length() > 0) {
                    // Success happens as soon as the input equals the first PIN; ignoring case has
                    // no effect on digit-only strings.
                    if (mInputPinCode.toString().equalsIgnoreCase(mFirstEnterPinCode)) {
                        PreferenceUtil.setIsPattern(
                            CreateNumberPasswordActivity.this,
                            false);
                        PreferenceUtil.setPinCode(
                            CreateNumberPasswordActivity.this,
                            mEditText.getText().toString());
                        // finish() only schedules the activity to close, so the preference read
                        // and startActivity below still run from this context.
                        CreateNumberPasswordActivity.this.finish();
                        String question = PreferenceUtil
                                .getSecurityQuestion(CreateNumberPasswordActivity.this);
                        // The security-question screen is only opened when no question has been
                        // stored yet.
                        if (question == null || question.length() == 0) {
                          //Entered twice and same, then go to the create security question.
                            Intent intent = new Intent(CreateNumberPasswordActivity.this,
                                CreateSecurityQuestionActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Entered twice but not same.
                        if (mInputPinCode.toString().length() >= mFirstEnterPinCode.length()) {
                            mEditText.setTextColor(Color.RED);
                            mStatusText.setVisibility(View.VISIBLE);
                            mStatusText.setText(getString(R.string.not_match));
                            mStatusText.setTextColor(Color.RED);
                        }
                    }

                } else {
                  //First entry: show the continue button once a digit has been entered
                    if (mEditText.getText().length() == 1) {
                        mNext.setVisibility(View.VISIBLE);
                        mBottomText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_btn: {
                // Reads the typed PIN, and the step changes only when at least one digit was
                // entered.
                mFirstEnterPinCode  = mEditText.getText().toString();
                if (mFirstEnterPinCode != null && mFirstEnterPinCode.length() > 0) {
                    changeToStep2();
                }
            }
            
                break;
            case R.id.bottom_text: {
                // With a first PIN stored, the bottom text means reset; otherwise it leaves for
                // pattern setup and closes this screen.
                if (mFirstEnterPinCode != null && mFirstEnterPinCode.length() > 0) {
                    changeToStep1();
                    
                } else {
                    Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
                    startActivity(intent);
                    finish();
                    
                }
            }
                break;
            default:
                break;
        }
    }

}
