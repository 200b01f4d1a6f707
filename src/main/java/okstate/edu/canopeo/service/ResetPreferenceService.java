package okstate.edu.canopeo.service;

import android.app.IntentService;
import android.content.Intent;

import okstate.edu.canopeo.helpers.PrefManager;

/**
 * Failsafe started every 12 hours by ResetPreferencesAlarm in case the CanopeoService is unable to
 * set "is_uploading" back to false. It resets the value to false so the service can keep trying.
 */
public class ResetPreferenceService extends IntentService {
    public ResetPreferenceService() {
        super(ResetPreferenceService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Clears the flag unconditionally, even if an upload happens to be running at that moment.
        PrefManager.with(this).save("is_uploading", false);
        ResetPreferencesAlarm.completeWakefulIntent(intent);
    }
}
