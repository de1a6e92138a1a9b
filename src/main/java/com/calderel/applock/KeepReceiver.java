package com.calderel.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeepReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast sent here, whatever its action, restarts AppLockService. A newly added
        // package also reloads the app list.
        MLog.d("KeepReceiver:"+intent.getAction());
        AppLockService.startMyService(context, Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                ? AppLockService.COMMAND_NEW_ADD_PACKAGE : AppLockService.COMMAND_USER_PRESENT);
    }

}
