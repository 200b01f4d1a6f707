/*
 * Schedules and receives the repeating alarm that starts CanopeoService. setAlarm registers a
 * broadcast to this receiver about every half hour, and onReceive starts the service under a wake
 * lock that the service releases when it is done.
 */
package okstate.edu.canopeo.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Alarm utilized for starting the CanopeoService
 */
public class CanopeoAlarm extends WakefulBroadcastReceiver {
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, CanopeoService.class);
        startWakefulService(context, i);
    }

    public void setAlarm(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CanopeoAlarm.class);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // ELAPSED_REALTIME counts from boot and does not wake the device. A first trigger 30
        // minutes after boot is usually already past, so the alarm fires soon and then roughly
        // every 30 minutes.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, alarmIntent);

        // The BootReceiver component is switched on persistently, without killing the app process.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
