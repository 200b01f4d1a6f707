/*
 * Connects a FragmentVideo's fields to the views of its inflated layout by resource id, and routes
 * play_button clicks to downloadAndPlay. Each view except progress_wheel is looked up as required,
 * so findRequiredView throws if the id is not in the layout. unbind clears the same fields again.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import okstate.edu.canopeo.R;

public class FragmentVideo$$ViewBinder<T extends FragmentVideo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video, "field 'videoView'");
        // Looked up optionally to match the @Nullable progressWheel field, so a layout without
        // progress_wheel still binds.
        view = finder.findOptionalView(source, R.id.progress_wheel, null);
        target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
        view = finder.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'downloadAndPlay'");
        target.playButton = finder.castView(view, R.id.play_button, "field 'playButton'");
        // ButterKnife's debouncing listener drops a click that arrives right after another, so a
        // quick double tap does not call downloadAndPlay twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadAndPlay();
            }
        });
        view = finder.findRequiredView(source, R.id.thumb_video, "field 'thumbVideo'");
        target.thumbVideo = finder.castView(view, R.id.thumb_video, "field 'thumbVideo'");
        view = finder.findRequiredView(source, R.id.thumb_layout, "field 'thumbLayout'");
        target.thumbLayout = finder.castView(view, R.id.thumb_layout, "field 'thumbLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set so the fragment stops holding the views; the click
        // listener stays on the play_button view itself.
        target.videoView = null;
        target.progressWheel = null;
        target.progressBar = null;
        target.loadingLayout = null;
        target.playButton = null;
        target.thumbVideo = null;
        target.thumbLayout = null;
    }
}
