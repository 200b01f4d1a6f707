package okstate.edu.canopeo.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import timber.log.Timber;

/**
 * The device location from the platform LocationManager. getLocation starts listening to the GPS
 * and network providers and returns the newest fix known so far; stopUsingGPS stops listening.
 * Without the location permission no fix is read and the location stays null.
 */
public class GpsTracker implements LocationListener {

    /**
     * Updates at most once a minute, or after a move of 10 metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER
    };

    private final LocationManager mLocationManager;
    private Location mLocation;
    private boolean mListening;

    public GpsTracker(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Starts listening if it is not already, then keeps the newest of the providers' last known
     * fixes. Returns null while no fix is known.
     */
    public synchronized Location getLocation() {
        if (mLocationManager == null) {
            return mLocation;
        }
        boolean registered = false;
        for (String provider : PROVIDERS) {
            try {
                if (!mLocationManager.isProviderEnabled(provider)) {
                    continue;
                }
                if (!mListening) {
                    mLocationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    registered = true;
                }
                useIfNewer(mLocationManager.getLastKnownLocation(provider));
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission, or the device has no such provider.
                Timber.d("Location provider " + provider + " unavailable: " + e.getMessage());
            }
        }
        mListening = mListening || registered;
        return mLocation;
    }

    /**
     * True when a fix is known.
     */
    public synchronized boolean canGetLocation() {
        return mLocation != null;
    }

    /**
     * 0 while no fix is known.
     */
    public synchronized double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public synchronized double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }

    /**
     * Stops the updates. The last fix is kept, and the next getLocation listens again.
     */
    public synchronized void stopUsingGPS() {
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(this);
            } catch (SecurityException e) {
                Timber.d("Location updates not removed: " + e.getMessage());
            }
        }
        mListening = false;
    }

    private void useIfNewer(Location location) {
        if (location != null && (mLocation == null || location.getTime() >= mLocation.getTime())) {
            mLocation = location;
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        useIfNewer(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
