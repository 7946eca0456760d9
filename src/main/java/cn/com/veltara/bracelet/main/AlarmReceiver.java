package cn.com.veltara.bracelet.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm UpLoadService sets 10 minutes ahead: starts the service again, which uploads
 * the buffered rows and sets the next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, UpLoadService.class));
    }
}
