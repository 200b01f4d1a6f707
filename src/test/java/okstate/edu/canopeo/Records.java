package okstate.edu.canopeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import io.realm.Realm;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.models.CanopeoDataRetrofit;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.utils.ModelUtils;

import org.robolectric.RuntimeEnvironment;

import retrofit.mime.TypedFile;

import static org.robolectric.Shadows.shadowOf;

/**
 * Records for the tests: a fresh store and a fresh user on the test server, uploads through the
 * app's own REST client, and a bounded wait for the app's background work.
 */
final class Records {
    private Records() {
    }

    /** Empties the store, signs a new user in, and answers the agreement dialog. */
    static Context signedIn() throws InterruptedException {
        TestServer.settle();
        Context app = RuntimeEnvironment.getApplication();
        Realm.deleteRealm(Realm.getDefaultInstance().getConfiguration());
        CanopeoClient.refreshClient(app);
        TestServer.signIn("user" + System.nanoTime(), "secret");
        PrefManager.with(app).save("first_time", false);
        return app;
    }

    /** A 320x240 JPEG, green on top and brown below. */
    static File picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(60, 170, 40));
        c.clipRect(0, 120, 320, 240);
        c.drawColor(Color.rgb(120, 90, 60));
        File f = File.createTempFile("plot", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** Uploads a record with its pictures (and the video, if given) as the upload service does. */
    static CanopeoDataRetrofit upload(String folder, double cover, double lat, double lng, File video) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return CanopeoClient.getApi(app).uploadCanopeoData(Double.toString(cover), "15.0", Double.toString(lat),
                Double.toString(lng), "2016-04-01", CanopeoClient.DEVICE, "Wheat", "10 cm", "North corner",
                new TypedFile("image/jpeg", picture()), new TypedFile("image/jpeg", picture()), folder, "Field A",
                "Duster", "No-till", video == null ? null : new TypedFile("video/mp4", video), video == null ? null : "90");
    }

    /** Stores an uploaded record as the sync does. */
    static void store(CanopeoDataRetrofit uploaded) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(ModelUtils.buildFromRetrofit(uploaded));
        realm.commitTransaction();
    }

    /** Runs the main looper (and its clock) until done, for at most 10 s, then one frame more. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
