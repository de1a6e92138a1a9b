/*
 * Builds and shows a custom toast with an icon and white text in code, with no layout resource.
 */
package com.calderel.applock;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class MToast {
    /**
     * Shows a toast near the bottom of the screen with an icon to the left of the text.
     */
    public static void ShowToast(Context context, int resId, String desc, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // The offset of 300 pixels raises the toast above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 300);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView iv = new ImageView(context);
        iv.setImageResource(resId);
        // The 40-pixel right padding separates the icon from the text.
        iv.setPadding(1, 0, 40, 0);
        layout.addView(iv);
        TextView tv = new TextView(context);
        tv.setText(desc);
        tv.setTextColor(Color.WHITE);
        layout.addView(tv);
        // Uses the platform's own toast frame so the custom view looks like a standard toast.
        layout.setBackgroundResource(android.R.drawable.toast_frame);

        toast.setView(layout);
        toast.show();

    }

}
