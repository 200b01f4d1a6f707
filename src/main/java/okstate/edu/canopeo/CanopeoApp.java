package okstate.edu.canopeo;

import android.app.Application;

import okstate.edu.canopeo.data.CanopeoQueryManager;
import okstate.edu.canopeo.data.api.Api;
import okstate.edu.canopeo.data.api.ApiClient;
import okstate.edu.canopeo.services.GpsTracker;

import timber.log.Timber;

/**
 * The application. It is reachable from anywhere through instance() once onCreate has run, and
 * keeps one query manager, one REST API and one location tracker for the whole process.
 */
public class CanopeoApp extends Application {

    private static CanopeoApp sInstance;

    private CanopeoQueryManager mQueryManager;
    private Api mApi;
    private GpsTracker mGpsTracker;

    public static CanopeoApp instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // A host that creates the application more than once in a process gets one tree only.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    /**
     * Queries the content provider through this application's resolver.
     */
    public synchronized CanopeoQueryManager queryManager() {
        if (mQueryManager == null) {
            mQueryManager = new CanopeoQueryManager(this);
        }
        return mQueryManager;
    }

    /**
     * Built on first use. The token is read on each request, so a sign-in needs no new instance.
     */
    public synchronized Api api() {
        if (mApi == null) {
            mApi = ApiClient.initApi(this);
        }
        return mApi;
    }

    public synchronized GpsTracker gpsTracker() {
        if (mGpsTracker == null) {
            mGpsTracker = new GpsTracker(this);
        }
        return mGpsTracker;
    }
}
