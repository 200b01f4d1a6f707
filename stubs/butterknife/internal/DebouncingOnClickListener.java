// Stand-in for ButterKnife's butterknife.internal.DebouncingOnClickListener (versions 7 and 8), a
// small stand-in written for this project.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that lets one click through and drops further clicks (on any view using this
 * class) until the main thread has handled it and comes round again.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            new Handler(Looper.getMainLooper()).post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
