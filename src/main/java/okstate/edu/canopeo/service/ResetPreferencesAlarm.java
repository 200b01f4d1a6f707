/*
 * Follows the same pattern as the upload alarm, on a twelve-hour cycle. setAlarm schedules a
 * broadcast to this receiver and enables BootReceiver, and onReceive starts ResetPreferenceService
 * under a wake lock; that service clears the is_uploading flag.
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
 * Simple AlarmReceiver used for resetting the IsUploading preference value.
 */
public class ResetPreferencesAlarm extends WakefulBroadcastReceiver {
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, ResetPreferenceService.class);
        startWakefulService(context, i);
    }

    public void setAlarm(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ResetPreferencesAlarm.class);
        // Request code 0 and no flags; because the intent targets this receiver class, this
        // PendingIntent is distinct from the upload alarm's.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // The first trigger is 12 hours after boot in elapsed time, so it fires soon if the device
        // has been up longer. The device is not woken for it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, AlarmManager.INTERVAL_HALF_DAY,
                AlarmManager.INTERVAL_HALF_DAY, alarmIntent);

        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
