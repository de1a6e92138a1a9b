/*
 * Holds the supervisor file name and a helper that loads an app's icon by package name.
 */
package com.calderel.applock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class CommonDefine {
    
    /**
     * Used both as the asset name and as the file name under the files directory in
     * startSupervisor.
     */
    public static final String SUPERVISOR_NAME = "supervisor";
    public static final String EMAIL = "contact@mail.example";

    /**
     * Returns the package's application icon; on any exception, such as a package that is not
     * installed, it falls back to this app's launcher drawable.
     */
    public static Drawable getAppIcon(Context context,String packname){
        Drawable imageDrawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            imageDrawable = pm.getApplicationIcon(packname);
        } catch (Exception e) {
            e.printStackTrace();
            imageDrawable = context.getDrawable(R.drawable.ic_launcher);
        }
        return imageDrawable;
    }
}
