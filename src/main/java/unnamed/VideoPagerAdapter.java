/*
 * Supplies one VideoFragment per video to a state-saving pager, passing each video wrapped as a
 * Parcelable under the key "video". The list is held by reference, not copied.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.zalmebex.android.model.Video;

import java.util.ArrayList;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Video> videos;

    /**
     * constructor
     *
     * @param fragmentManager fragment manager
     * @param videos          list of videos
     */
    public VideoPagerAdapter(FragmentManager fragmentManager, ArrayList<Video> videos) {
        super(fragmentManager);

        this.videos = videos;
    }

    @Override
    public final Fragment getItem(int position) {
        // A null list, an out-of-range position or a null entry yields no fragment.
        if ((videos == null) || (position < 0) || (position >= videos.size())) {
            return null;
        }

        Video video = videos.get(position);
        if (video == null) {
            return null;
        }

        VideoFragment fragment;

        Bundle bundle = new Bundle();
        bundle.putParcelable("video", ParcelUtils.wrap(video));

        fragment = new VideoFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return videos != null ? videos.size() : 0;
    }

}
