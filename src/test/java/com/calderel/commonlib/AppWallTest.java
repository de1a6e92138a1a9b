/*
 * Checks the app wall's rules for the dialog, the list screen and the host icon. These are which
 * known packages get listed, that a row opens its market page, and how the red corner and the
 * animation depend on the installed flags and on whether the list screen has been opened. host()
 * resets the shadow package manager to an exact installed set before the Host is created, so
 * AppWallUtils sets its public static flags from known input. The list screen reads those static
 * flags directly. For that reason listScreenListsOpensAndClearsFlags sets them by hand and builds
 * no host. The icon and flicker state is kept in preferences, so within one test a list-screen
 * visit changes later hosts too.
 */
package com.calderel.commonlib;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.commonlib.ui.AppWallDialog;
import com.calderel.commonlib.ui.AppWallListActivity;
import com.calderel.commonlib.ui.AppWallUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
    /**
     * These two are the only packages the wall lists, and rows follow argument order: CR then LOCK
     * gives Call Recorder then App Lock.
     */
    static final String LOCK = "com.calderel.applock", CR = "com.calderel.crpro";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This shadows the same package manager the app wall queries, so removing and installing here
     * changes what it finds.
     */
    final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    public static class Host extends Activity {
        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            setContentView(R.layout.common_app_wall_icon);
            AppWallUtils.onActivityCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            AppWallUtils.onActivityResume(this);
        }
    }

    /** Creates the host with only the given known apps installed (buildActivity re-adds our own package). */
    ActivityController<Host> host(String... installed) {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class);
        // Both known packages are removed before the requested ones are installed, so host(CR)
        // ends up with CR present and LOCK absent.
        pm.removePackage(LOCK);
        pm.removePackage(CR);
        for (String p : installed) {
            PackageInfo i = new PackageInfo();
            i.packageName = p;
            pm.installPackage(i);
        }
        // Only create runs, so the resume hook has not been called yet; hostIconFollowsListScreen
        // drives start and resume itself.
        return c.create();
    }

    static List<String> rows(ListView l) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            r.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.app_name_text)).getText().toString());
        return r;
    }

    void assertStore(String pkg) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=" + pkg, i.getDataString());
    }

    static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The dialog lists the known apps not installed, a row opens its store page, the button dismisses it and calls back. */
    @Test
    public void dialogListsMissingAppsAndCloses() {
        // A one-element array lets the lambda record the call, because a local boolean could not
        // be assigned inside it.
        boolean[] called = {false};
        Dialog d = new AppWallDialog(host().get(), () -> called[0] = true).createAppWallDialog(CR, LOCK, "OK");
        d.show();
        ListView l = d.findViewById(R.id.app_wall_dialog_list_apps);
        assertEquals(asList("Call Recorder", "App Lock"), rows(l));
        // Position 1 is the second row, App Lock, because the dialog was built with CR first.
        l.performItemClick(null, 1, 1);
        assertStore(LOCK);
        d.findViewById(R.id.app_wall_dialog_button).performClick();
        assertFalse(d.isShowing());
        assertTrue(called[0]);
    }

    /** Rule: installed and unknown packages are left out; with none left the dialog is null. */
    @Test
    public void dialogLeavesOutInstalledAndUnknown() {
        AppWallDialog w = new AppWallDialog(host(CR).get(), () -> {});
        // CR is installed and com.other is unknown, so nothing is left and null is returned; null
        // and empty names also give null without throwing.
        assertNull(w.createAppWallDialog(CR, "com.other", "OK"));
        assertNull(w.createAppWallDialog(null, "", "OK"));
        // LOCK is listed while the installed CR is left out, whichever argument slot it takes.
        Dialog d = w.createAppWallDialog(LOCK, CR, "OK");
        assertEquals(asList("App Lock"), rows(d.findViewById(R.id.app_wall_dialog_list_apps)));
    }

    /** The list screen lists the apps flagged not installed in its order, opens a row's store page and clears both flags. */
    @Test
    public void listScreenListsOpensAndClearsFlags() {
        // No host runs in this test, so the flags that the list screen reads are set directly.
        AppWallUtils.IS_CALL_RECORDER_INSTALLED = false;
        AppWallUtils.IS_APP_LOCK_INSTALLED = false;
        ListView l = Robolectric.buildActivity(AppWallListActivity.class).setup().get().findViewById(R.id.list_apps);
        assertEquals(asList("Call Recorder", "App Lock"), rows(l));
        // A row click also clears the flicker and corner-icon preferences, as the next two
        // assertions show.
        l.performItemClick(null, 0, 0);
        assertStore(CR);
        assertFalse(AppWallUtils.getIsFlicker(app));
        assertFalse(AppWallUtils.getShowCornerIcon(app));
        // A new list screen filters again from the flags on creation, so setting one flag true
        // drops that row.
        AppWallUtils.IS_CALL_RECORDER_INSTALLED = true;
        l = Robolectric.buildActivity(AppWallListActivity.class).setup().get().findViewById(R.id.list_apps);
        assertEquals(asList("App Lock"), rows(l));
    }

    /** The installed flags follow the package manager; red corner icon and flicker until the list screen was opened. */
    @Test
    public void hostIconFollowsListScreen() {
        // Both apps are installed, yet the icon is red-cornered and animated, so these depend on
        // the list screen not yet being opened rather than on what is installed.
        ActivityController<Host> c = host(CR, LOCK);
        View b = c.get().findViewById(R.id.app_wall_icon_btn);
        assertTrue(AppWallUtils.IS_CALL_RECORDER_INSTALLED);
        assertTrue(AppWallUtils.IS_APP_LOCK_INSTALLED);
        assertEquals(R.drawable.common_app_wall_icon_corner_red_sel, bg(b));
        assertNotNull(b.getAnimation());
        // Only setting up the list screen, with no row clicked, is enough for the next resume to
        // show the plain icon.
        Robolectric.buildActivity(AppWallListActivity.class).setup();
        c.start().resume();
        assertEquals(R.drawable.common_app_wall_icon_sel, bg(b));
        // With nothing installed the flags turn false, yet the icon stays plain with no animation,
        // because the earlier list-screen visit already cleared the corner and flicker state.
        b = host().get().findViewById(R.id.app_wall_icon_btn);
        assertFalse(AppWallUtils.IS_CALL_RECORDER_INSTALLED);
        assertFalse(AppWallUtils.IS_APP_LOCK_INSTALLED);
        assertNull(b.getAnimation());
        assertEquals(R.drawable.common_app_wall_icon_sel, bg(b));
    }
}
