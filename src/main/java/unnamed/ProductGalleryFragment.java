/*
 * Loads the product's pictures and videos from the fragment arguments in onCreate, so
 * onCreateView, which reads those fields, must come after it. onCreateView gives each non-empty
 * set a pager and a horizontal thumbnail strip, and a tap on a thumbnail moves that pager to the
 * same position. An empty set hides its controls, and the empty view shows only when both sets are
 * empty. openZoom reads the page the picture pager shows at tap time and starts the full-screen
 * screen at that position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.R;
import de.zalmebex.android.feature.gallery.ImageZoomActivity;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.Video;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * The pictures tab of the product page: the product's pictures page by page with a thumbnail
 * strip, a button that shows them full screen ({@link ImageZoomActivity}), and the product's
 * videos, each with its preview (a tap plays it).
 * <p>
 * Arguments: {@link #KEY_TITLE}, {@link #KEY_IMAGES} ({@link Images}) and {@link #KEY_VIDEOS}
 * (ArrayList of {@link Video}), both wrapped with {@link Parcels#wrap(Object)}.
 */
public class ProductGalleryFragment extends Fragment {

    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGES = "images";
    public static final String KEY_VIDEOS = "videos";

    /**
     * Both stay null when the fragment has no arguments, and onCreateView treats null the same as
     * an empty set.
     */
    private Images images;
    private ArrayList<Video> videos;
    /**
     * Kept as a field so openZoom can read the page shown when the button is tapped, not the page
     * shown at creation.
     */
    private ViewPager imagePager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            images = Parcels.unwrap(arguments.getParcelable(KEY_IMAGES));
            videos = Parcels.unwrap(arguments.getParcelable(KEY_VIDEOS));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_gallery, container, false);
        // A null Images or a count of 0 gives false, which hides the picture pager, the thumbnail
        // strip and the zoom button together.
        boolean hasImages = images != null && images.getCount() > 0;
        boolean hasVideos = videos != null && !videos.isEmpty();

        imagePager = view.findViewById(R.id.gallery_pager);
        RecyclerView imageThumbs = view.findViewById(R.id.gallery_thumbs);
        View zoomButton = view.findViewById(R.id.gallery_zoom);
        if (hasImages) {
            // Pages are managed by this fragment's child fragment manager, so they are tied to
            // this fragment's lifecycle and not the activity's.
            imagePager.setAdapter(new GalleryPagerAdapter(getChildFragmentManager(), images));
            imageThumbs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The strip's click callback is the pager's setCurrentItem, so tapping thumbnail 3
            // moves the pager to page 3.
            imageThumbs.setAdapter(new ImageThumbsAdapter(getContext(), imagePager::setCurrentItem,
                    ImageZoomActivity.thumbnails(images), 0));
            zoomButton.setOnClickListener(v -> openZoom());
        } else {
            imagePager.setVisibility(View.GONE);
            imageThumbs.setVisibility(View.GONE);
            zoomButton.setVisibility(View.GONE);
        }

        ViewPager videoPager = view.findViewById(R.id.gallery_video_pager);
        RecyclerView videoThumbs = view.findViewById(R.id.gallery_video_thumbs);
        if (hasVideos) {
            videoPager.setAdapter(new VideoPagerAdapter(getChildFragmentManager(), videos));
            videoThumbs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            videoThumbs.setAdapter(new VideoThumbsAdapter(getContext(), videoPager::setCurrentItem, videos, 0));
        } else {
            // Without videos the whole video section is hidden, not only its pager and strip.
            view.findViewById(R.id.gallery_videos).setVisibility(View.GONE);
        }
        // The empty view is VISIBLE only when both flags are false, for example a picture count of
        // 0 and an empty video list.
        view.findViewById(R.id.gallery_empty).setVisibility(hasImages || hasVideos ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Shows the pictures full screen, at the one shown here.
     */
    void openZoom() {
        // A click can arrive after the fragment is detached, when there is no activity to build
        // the intent or start from.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
        // The title is null when the fragment has no arguments.
        intent.putExtra(ImageZoomActivity.EXTRA_TITLE, getArguments() != null ? getArguments().getString(KEY_TITLE) : null);
        intent.putExtra(ImageZoomActivity.EXTRA_IMAGES, Parcels.wrap(images));
        // Falls back to the first picture when the view was never created.
        intent.putExtra(ImageZoomActivity.EXTRA_POSITION, imagePager != null ? imagePager.getCurrentItem() : 0);
        ActivityTransitions.startActivityWithTransition(getActivity(), intent);
    }
}
