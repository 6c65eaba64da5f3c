/*
 * Handles a tap on a video preview by passing the video to AppUtils.playYoutubeVideo with the
 * stored activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import de.zalmebex.android.model.Video;

/**
 * A tap on a video preview: plays the video in an external player.
 */
public final class VideoClickListener implements View.OnClickListener {

    private final Activity activity;
    private final Video video;

    public VideoClickListener(Activity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // A null or finishing activity starts nothing, so a late tap on a closing screen has no
        // effect.
        if (activity != null && !activity.isFinishing()) {
            AppUtils.playYoutubeVideo(video, activity);
        }
    }
}
