/*
 * Drives the app under Robolectric the way the system would on launch. It resolves the manifest's
 * launcher activity and starts it, then keeps starting each activity the previous one queued.
 * Finally it starts every queued service. The last activity started counts as the screen in front,
 * and its decor view is drawn into a bitmap and written as a PNG.
 */
package com.calderel.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the Android system would: the launcher activity named by the manifest, the
 * service and the activities that the app starts. Prints the screen in front and saves it to
 * target/screen.png. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first launcher activity and throws if the manifest declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity front = start(launch);
        Intent next;
        // An intent without a component ends the chain, because start() needs a class name to
        // build the activity.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() != null) {
            front = start(next);
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // Each queued service gets its own controller, created and then given one start
            // command with start id 1.
            Robolectric.buildService(AppLockService.class, service).create().startCommand(0, 1);
        }
        System.out.println("Screen in front: " + front.getClass().getSimpleName());
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper runs posted work, so activities that onCreate starts or finishes
        // are queued before the next step of the loop.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        return activity;
    }
}
