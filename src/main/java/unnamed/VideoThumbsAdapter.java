/*
 * Thumbnail strip for product videos, using each video's thumbnail URL; selection, loading and
 * click handling come from ThumbsAdapter.
 */
package unnamed;

import android.content.Context;

import de.zalmebex.android.model.Video;

import java.util.List;

public final class VideoThumbsAdapter extends ThumbsAdapter<Video> {

    public VideoThumbsAdapter(Context context, OnItemClickListener onItemClickListener, List<Video> videos, int selectedPosition) {
        super(context, onItemClickListener, videos, selectedPosition);
    }

    @Override
    protected String getThumbUrl(Video video) {
        return video.getThumbNailUrl();
    }
}
