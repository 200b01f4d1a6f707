package okstate.edu.canopeo;

import android.app.Activity;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Waits for work the app hands to real threads (Rx io, IntentService) while the main looper runs
 * what they post back.
 */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper until the condition holds, for at most 10 seconds. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited for " + what, condition.call());
    }

    /**
     * Clicks and lets the main looper run what the click posted; the ButterKnife stand-in's
     * debouncing listener takes the next click only after that.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the Snackbar shown in the activity, or null. */
    public static String snackbar(Activity activity) {
        TextView text = (TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
