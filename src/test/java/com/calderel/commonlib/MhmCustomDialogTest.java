/*
 * Builds MhmCustomDialog through its Builder on the application context and checks its rules. It
 * tests how text fills the views, that a button without text is hidden, how the emphasized button
 * is styled, that a click reaches the listener before the dialog is dismissed, and that a message
 * wins over a content view. Views are found by id straight after create(), since the builder has
 * filled them by then; emphasizedButtonStyle and contentViewOnlyWithoutMessage read them without
 * calling show(). text() reads a TextView's text by id and fails the cast on any other view type.
 */
package com.calderel.commonlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderel.commonlib.dialog.MhmCustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MhmCustomDialogTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    MhmCustomDialog.Builder builder() {
        return new MhmCustomDialog.Builder(ctx);
    }

    static String text(MhmCustomDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A button with text calls its listener on the showing dialog, then dismisses it; one without text is hidden; setMessage(int) fills dlg_msg. */
    @Test
    public void buttonCallsListenerThenDismisses() {
        boolean[] seen = {false};
        MhmCustomDialog d = builder().setMessage(R.string.common_lang_rate_5_star_msg).setPositiveButton(R.string.common_lang_ok,
                (di, w) -> seen[0] = w == DialogInterface.BUTTON_POSITIVE && ((MhmCustomDialog) di).isShowing()).create();
        d.show();
        assertEquals(ctx.getString(R.string.common_lang_rate_5_star_msg), text(d, R.id.dlg_msg));
        assertEquals(ctx.getString(R.string.common_lang_ok), text(d, R.id.positiveButton));
        assertEquals(View.GONE, d.findViewById(R.id.neutralButton).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.negativeButton).getVisibility());
        d.findViewById(R.id.positiveButton).performClick();
        assertTrue(seen[0]);
        assertFalse(d.isShowing());
        // setMessage on the built dialog still updates dlg_msg after it has been dismissed.
        d.setMessage(R.string.common_lang_later);
        assertEquals(ctx.getString(R.string.common_lang_later), text(d, R.id.dlg_msg));
    }

    /** Rule: only the button named by setEmphasizeType is green (red with setEmphasizeGreen(false)), the others white; a null listener still dismisses. */
    @Test
    public void emphasizedButtonStyle() {
        int[] ids = {R.id.positiveButton, R.id.neutralButton, R.id.negativeButton};
        // t = -1 emphasizes no button, and 0, 1 and 2 pick positive, neutral and negative in the
        // order of ids; for example t = 1 with setEmphasizeGreen(false) makes the neutral button
        // red.
        for (int t = -1; t < 3; t++) {
            MhmCustomDialog d = builder().setPositiveButton("P", null).setNeutralButton("U", null).setNegativeButton("N", null)
                    .setEmphasizeType(t).setEmphasizeGreen(t != 1).create();
            for (int i = 0; i < 3; i++) {
                TextView b = d.findViewById(ids[i]);
                // Every button but index t stays white, and red appears only when t is 1, the one
                // pass where green is turned off.
                boolean white = i != t, red = t == 1;
                assertEquals(white ? R.drawable.common_dlg_btn_white_sel : red ? R.drawable.common_dlg_btn_red_sel
                        : R.drawable.common_dlg_btn_green_sel, shadowOf(b.getBackground()).getCreatedFromResId());
                // The text color follows the same white, red or green choice as the background.
                assertEquals(ctx.getColor(white ? R.color.custom_dialog_white_button_color : red
                        ? R.color.custom_dialog_red_button_color : R.color.custom_dialog_green_button_color), b.getCurrentTextColor());
            }
            d.show();
            // The neutral listener is null, yet the click must still dismiss the dialog.
            d.findViewById(R.id.neutralButton).performClick();
            assertFalse(d.isShowing());
        }
    }

    /** Rule: without a message the content view replaces dlg_content's text; a message wins over a content view. */
    @Test
    public void contentViewOnlyWithoutMessage() {
        View v = new View(ctx);
        MhmCustomDialog d = builder().setContentView(v).create();
        ViewGroup c = d.findViewById(R.id.dlg_content);
        // The content view replaces dlg_content's children, leaving exactly this one view.
        assertEquals(1, c.getChildCount());
        assertSame(v, c.getChildAt(0));
        v = new View(ctx);
        d = builder().setMessage("M").setContentView(v).create();
        // With a message set, the content view is never attached, so it has no parent.
        assertNull(v.getParent());
        assertEquals("M", text(d, R.id.dlg_msg));
    }
}
