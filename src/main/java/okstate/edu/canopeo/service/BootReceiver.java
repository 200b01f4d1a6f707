package okstate.edu.canopeo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the upload and reset alarms again after the device boots. The alarms enable it when they
 * are first set.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new CanopeoAlarm().setAlarm(context);
            new ResetPreferencesAlarm().setAlarm(context);
        }
    }
}
