/*
 * Dialog offering a PIN code or a pattern as the new password type. Tapping either image starts
 * the matching create-password activity from the dialog's context and then dismisses the dialog.
 */
package com.calderel.applock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ChangePasswordDialog extends Dialog {

    private ImageView mPinCodeImage = null;
    private ImageView mPatternImage = null;
    private Context mContext = null;
        
    public ChangePasswordDialog(Context context) {
        super(context);
        mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_dialog);
        // Views are looked up only after setContentView, since the layout must be set first.
        mPinCodeImage = (ImageView) findViewById(R.id.pin_code_image);
        mPatternImage = (ImageView) findViewById(R.id.pattern_image);

        mPinCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateNumberPasswordActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        mPatternImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateGesturePasswordActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }
}
