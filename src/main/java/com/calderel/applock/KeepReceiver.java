package com.calderel.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeepReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast sent here, whatever its action, restarts AppLockService.
        MLog.d("KeepReceiver:"+intent.getAction());
        AppLockService.startMyService(context, 1);
    }

}
