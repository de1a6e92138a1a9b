/*
 * Walks through a calling app's use of the app wall and prints what it sees instead of asserting
 * it. It builds the host with the app lock package removed, then prints the installed flags and
 * the icon state. Next it shows an AppWallDialog, prints its rows and clicks its button. It then
 * opens the list screen from the icon's queued intent and prints its rows. Last, it pauses and
 * resumes the host to print the icon again. The order matters: the package is removed only after
 * buildActivity, the looper is idled before the dialog is read, and the list activity is built
 * from the intent that the icon click recorded.
 */
package com.calderel.commonlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.commonlib.ui.AppWallDialog;
import com.calderel.commonlib.ui.AppWallListActivity;
import com.calderel.commonlib.ui.AppWallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A calling app using the app wall: its screen shows the app wall icon, a dialog recommends the
 * apps that are not installed and the icon opens the list screen. Neither known app is installed.
 * Run with: mvn -q test -Dtest=AppWallExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallExample {

    /** The calling app's screen. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            // The layout must be set before the lookup below and before
            // AppWallUtils.onActivityCreate, which work on app_wall_icon_btn.
            setContentView(R.layout.common_app_wall_icon);
            findViewById(R.id.app_wall_icon_btn).setOnClickListener(
                    v -> startActivity(new Intent(this, AppWallListActivity.class)));
            // In AppWallTest, this call sets the static installed flags from the package manager
            // and picks the icon background and animation.
            AppWallUtils.onActivityCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // The resume hook refreshes the icon after the list screen has been visited, which
            // host.pause().resume() below makes happen.
            AppWallUtils.onActivityResume(this);
        }
    }

    @Test
    public void run() {
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class);
        // buildActivity registers this app's package again, so it is removed only now.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.calderel.applock");
        Activity a = host.setup().get();
        System.out.println("Installed: call recorder=" + AppWallUtils.IS_CALL_RECORDER_INSTALLED
                + ", app lock=" + AppWallUtils.IS_APP_LOCK_INSTALLED);
        printIcon(a);

        new AppWallDialog(a, () -> System.out.println("Dialog button clicked"))
                .createAppWallDialog("com.calderel.applock", "com.calderel.crpro", "Close").show();
        // Runs the main-looper tasks queued by show() so the dialog's window and views are in
        // place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, which is the one just built
        // here.
        View d = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        printRows("Dialog", d.findViewById(R.id.app_wall_dialog_list_apps));
        d.findViewById(R.id.app_wall_dialog_button).performClick();

        a.findViewById(R.id.app_wall_icon_btn).performClick();
        // The click only records the intent in the shadow application; nothing is launched, so the
        // list activity is built from that intent by hand.
        Intent open = shadowOf(a.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(AppWallListActivity.class, open).setup().get();
        printRows("List screen", list.findViewById(R.id.list_apps));
        host.pause().resume();
        printIcon(a);
    }

    private static void printIcon(Activity a) {
        int res = shadowOf(a.findViewById(R.id.app_wall_icon_btn).getBackground()).getCreatedFromResId();
        // Any background other than the red-corner resource is printed as plain.
        System.out.println("Icon: " + (res == R.drawable.common_app_wall_icon_corner_red_sel ? "corner red" : "plain"));
    }

    private static void printRows(String title, ListView list) {
        System.out.println(title + ":");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come straight from the adapter with a null convertView, so each row is newly
            // made and needs no layout pass of the ListView.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.app_name_text)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.app_description)).getText());
        }
    }
}
