/*
 * Shows a product's or offer's pictures full screen, with a pager of zoomable pages above a
 * horizontal thumbnail strip. onCreate reads the extras, starts the pager at the requested
 * position and builds the strip from thumbnails. The strip receives viewPager::setCurrentItem as
 * its callback, so tapping a thumbnail moves the pager. thumbnails takes, for each picture, the
 * first size that exists in Image.Size declaration order.
 */
package de.zalmebex.android.feature.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import de.zalmebex.android.R;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryPagerAdapter;
import unnamed.ImageThumbsAdapter;

/**
 * The pictures of a product or offer, full screen: one page per picture (zoomable, see
 * {@link TouchImageView}) and a strip of thumbnails to jump to a picture.
 * <p>
 * Extras: {@link #EXTRA_TITLE}, {@link #EXTRA_IMAGES} ({@link Images} wrapped with
 * {@link Parcels#wrap(Object)}), optionally {@link #EXTRA_POSITION}.
 */
public class ImageZoomActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra leaves the bar title empty.
        setTitle(title != null ? title : "");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Images images = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_IMAGES));
        // Without the position extra the first picture (index 0) opens.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        viewPager = findViewById(R.id.zoom_pager);
        viewPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager(), images));
        viewPager.setCurrentItem(position);

        RecyclerView thumbs = findViewById(R.id.zoom_thumbs);
        thumbs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip starts at the same position as the pager.
        thumbs.setAdapter(new ImageThumbsAdapter(this, viewPager::setCurrentItem, thumbnails(images), position));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this activity, so the user returns to whichever screen opened it.
        finish();
        return true;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * One image per picture for the thumbnail strip: the smallest size there is.
     */
    public static List<Image> thumbnails(Images images) {
        List<Image> thumbnails = new ArrayList<>();
        // Null images give an empty list.
        if (images != null) {
            for (int i = 0; i < images.getCount(); i++) {
                Image thumbnail = null;
                // Sizes are tried in enum order and the first one present wins, so the order of
                // Image.Size decides which size becomes the thumbnail.
                for (Image.Size size : Image.Size.values()) {
                    thumbnail = images.getImage(i, size);
                    if (thumbnail != null) {
                        break;
                    }
                }
                // A picture with no image in any size adds nothing to the list.
                if (thumbnail != null) {
                    thumbnails.add(thumbnail);
                }
            }
        }
        return thumbnails;
    }
}
