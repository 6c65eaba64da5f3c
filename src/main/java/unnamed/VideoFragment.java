/*
 * Shows one product video preview from its "video" Parceler argument. A tap on the preview is
 * handled by VideoClickListener, the thumbnail loads with the video fallback placeholder, and the
 * length text is filled in.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.model.Video;

import org.parceler.Parcels;

public final class VideoFragment extends Fragment {

    private Video video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.video = Parcels.unwrap(getArguments().getParcelable("video"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.product_gallery_video_frg, container, false);

        // Without a video, the inflated layout is returned untouched, with no click handling or
        // thumbnail.
        if (video != null) {
            view.findViewById(R.id.product_slider_video_preview).setOnClickListener(new VideoClickListener(getActivity(), video));
            ImageView thumbnail = view.findViewById(R.id.product_slider_video_image);
            // No load callback is passed here, so no progress view is updated.
            ImageLoader.with(getActivity())
                    .load(video.getThumbNailUrl())
                    .placeholder(R.drawable.phpones_video_fallback_v1_51x51)
                    .into(thumbnail, null);
            TextView length = view.findViewById(R.id.selectfilefiles);
            length.setText(video.getLength());
        }

        return view;
    }
}
