/*
 * Schedules an inexact repeating alarm that broadcasts back to this receiver about every half
 * hour, and each broadcast starts CanopeoService while holding a wake lock that the service later
 * releases through completeWakefulIntent. setAlarm also enables BootReceiver so the schedule can
 * be set again after a reboot.
 */
package okstate.edu.canopeo.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import okstate.edu.canopeo.service.BootReceiver;

public class CanopeoAlarm extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myService = new Intent(context, CanopeoService.class);
        // The wake lock taken here is held until CanopeoService calls completeWakefulIntent with
        // this same intent.
        startWakefulService(context, myService);
    }

    public void setAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CanopeoAlarm.class);
        // Request code 0 and flags 0 give an equal PendingIntent on every call, so calling
        // setAlarm again replaces the existing alarm instead of adding a second one. With
        // ELAPSED_REALTIME the alarm does not wake a sleeping device, and the first trigger at
        // INTERVAL_HALF_HOUR of elapsed time fires at once if the device has been up longer than
        // that.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // Run the upload roughly every half hour.
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, alarmIntent);

        // Enable {@code BootReceiver} to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
