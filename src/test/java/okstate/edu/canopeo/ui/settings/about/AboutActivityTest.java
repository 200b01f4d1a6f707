/*
 * A Robolectric test that opens the about screen, checks its title and body text, then clicks the
 * first URL span of the lab link and checks that an ACTION_VIEW intent for that address is
 * started.
 */
package okstate.edu.canopeo.ui.settings.about;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okstate.edu.canopeo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later about screen, started by its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheTextsAndOpensTheLink() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        assertEquals("About", a.getTitle().toString());
        TextView about = (TextView) a.findViewById(R.id.about_text);
        assertTrue(about.getText().toString().contains("green canopy cover"));

        TextView link = (TextView) a.findViewById(R.id.soil_physics);
        assertEquals("Example Lab", link.getText().toString());
        // Spans are gathered over the whole text and the first is clicked, so the link must carry
        // at least one URLSpan.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        spans[0].onClick(link);

        // The span's click starts a view intent that the shadow records instead of launching.
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://lab.example", opened.getDataString());
    }
}
