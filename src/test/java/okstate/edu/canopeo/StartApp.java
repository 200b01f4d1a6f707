/*
 * Launches whatever activity the manifest resolves for a launcher intent in Robolectric, after the
 * shared test server is up for the whole class, and records what it shows. The test method
 * resolves that activity, builds it and idles the main looper. It then hands the activity to
 * Screen.write, which renders the window, and any dialog still showing, into a PNG and prints
 * every visible text on standard output. The only assertion is that an activity was built, so the
 * printed texts and the image are what a run produces.
 */
package okstate.edu.canopeo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;

/**
 * The README's start command: starts the replacement REST server on loopback, points the app at
 * it, launches the manifest's launcher activity, prints the texts shown and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void startServer() {
        // Calling TestServer.get() in @BeforeClass gets the server running before any activity is
        // built and can make a request.
        System.out.println("REST server: " + TestServer.get().getApiUrl());
    }

    @Test
    public void start() throws Exception {
        // Limiting the query to this application's package keeps other installed launchers out of
        // the result.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first resolved activity is used. With none, get(0) throws, and asSubclass throws if
        // the named class is not an Activity.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper afterwards runs work it posted, such as a dialog shown from a handler, so the
        // capture includes it.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + start.getName());
        File png = new File("target/start.png");
        Screen.write(activity, png);
        System.out.println("Screen: " + png.getAbsolutePath());
        assertNotNull(activity);
    }

    /**
     * Draws an activity, with a dialog it shows, and prints the texts shown.
     */
    public static class Screen {
        public static void write(Activity activity, File png) throws Exception {
            View decor = activity.getWindow().getDecorView();
            // A fixed 480x800 portrait frame, painted white first so areas the views leave undrawn
            // come out white rather than transparent.
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(decor, canvas, 480, 800);
            printTexts(decor);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // A half-transparent black wash dims the activity. The dialog is then drawn inset
                // 24 px on each side (480 - 2*24 = 432 wide), starting 120 px down and at most 560
                // tall, so it ends by y = 680 of 800.
                canvas.drawColor(0x80000000);
                View dialogView = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate(24, 120);
                draw(dialogView, canvas, 432, 560);
                canvas.restore();
                System.out.println("Dialog:");
                printTexts(dialogView);
            }
            // Creates target/ if it does not exist yet; the quality of 100 has no effect on PNG,
            // which is lossless.
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }

        /**
         * Lays the view out off-screen. The width is forced, while the height may shrink to the
         * content up to the limit. Layout then uses the measured height, so a short view is not
         * stretched to the whole frame.
         */
        private static void draw(View view, Canvas canvas, int width, int height) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, width, view.getMeasuredHeight());
            view.draw(canvas);
        }

        private static void printTexts(View view) {
            // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so
            // hidden panels print nothing.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Empty TextViews are left out, and each text is indented two spaces under whatever
            // heading was printed before it.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
