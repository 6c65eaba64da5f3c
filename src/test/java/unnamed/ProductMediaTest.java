/*
 * Drives the product page's media pieces through Robolectric on a tall phone-sized screen: the
 * pictures tab and its zoom intent, the full screen zoom activity built from that intent, a single
 * video page, and the energy label dialog. Each test launches MainActivity with the REST responses
 * the rule stubs. It then clicks views and inspects the intents Robolectric records instead of
 * starting them. The gallery test passes the recorded zoom intent straight into a second activity,
 * so the title and images extras it checks are exactly what the zoom screen receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ProductPageTestSupport.find;
import static unnamed.ProductPageTestSupport.idle;
import static unnamed.ProductPageTestSupport.launch;
import static unnamed.ProductPageTestSupport.openProduct;
import static unnamed.ProductPageTestSupport.waitUntil;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.gallery.ImageZoomActivity;
import de.zalmebex.android.feature.gallery.TouchImageView;
import de.zalmebex.android.model.EnergyLabel;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.Video;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pictures of a product: the pictures tab of the product page with its thumbnails, the
 * full screen gallery with zoom, a video's preview, the energy label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ProductMediaTest {

    /**
     * JUnit applies a rule only from a public field; the rule is set up anew around every test of
     * the class.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void picturesTabShowsTheProductPicturesAndOpensThemFullScreen() {
        MainActivity activity = launch();
        ProductFragment page = openProduct(activity, 1001L);
        // The page loads asynchronously, so tabs are read only once the result layout is visible,
        // that is after the product has loaded.
        waitUntil(() -> page.getView().findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);

        TabLayout tabs = page.getView().findViewById(R.id.pagerTabs);
        // The pictures tab is found by its label, compared ignoring case. If no tab matches,
        // pictures stays -1, getTabAt(-1) returns null, and the test fails at select().
        int pictures = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(R.string.product_tab_gallery).equalsIgnoreCase(tabs.getTabAt(i).getText().toString())) {
                pictures = i;
            }
        }
        tabs.getTabAt(pictures).select();
        // Selecting the tab adds the gallery fragment to the page's child fragment manager, not
        // the activity's, so the test looks it up there once it exists.
        waitUntil(() -> find(page.getChildFragmentManager(), ProductGalleryFragment.class) != null);
        ProductGalleryFragment gallery = find(page.getChildFragmentManager(), ProductGalleryFragment.class);
        View view = gallery.getView();
        ViewPager pager = view.findViewById(R.id.gallery_pager);
        // This product has one picture and no video: one pager page, one thumbnail and a hidden
        // video strip.
        assertEquals(1, pager.getAdapter().getCount());
        RecyclerView thumbs = view.findViewById(R.id.gallery_thumbs);
        assertEquals(1, thumbs.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.gallery_videos).getVisibility());

        view.findViewById(R.id.gallery_zoom).performClick();
        idle();
        // getNextStartedActivity removes the recorded intent from the queue, so each started
        // activity can be read only once.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertNotNull(zoom);
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("Orion 55 UHD TV", zoom.getStringExtra(ImageZoomActivity.EXTRA_TITLE));
        // The images extra holds a Parceler wrapper; unwrapping gives back the Images model with
        // its picture count.
        Images images = Parcels.unwrap(zoom.getParcelableExtra(ImageZoomActivity.EXTRA_IMAGES));
        assertEquals(1, images.getCount());

        // the full screen gallery: one zoomable page per picture, double tap zooms in
        ImageZoomActivity zoomActivity = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get();
        idle();
        assertEquals(1, zoomActivity.getViewPager().getAdapter().getCount());
        TouchImageView image = zoomActivity.findViewById(R.id.product_image_imageview);
        assertNotNull(image);
        // Zooming to 2 is kept as asked, while 10 ends at 4, so 4 is the upper bound the view
        // holds for this image.
        image.zoomTo(2f, 0f, 0f);
        assertEquals(2f, image.getCurrentZoom(), 0.001f);
        image.zoomTo(10f, 0f, 0f);
        assertEquals(4f, image.getCurrentZoom(), 0.001f);
    }
    @Test
    public void videoPreviewShowsItsLengthAndPlaysTheVideo() {
        MainActivity activity = launch();
        // The video is built in memory, so this test needs no stubbed response, and the adapter's
        // first item is its page fragment.
        Video video = new Video();
        video.setName("Unboxing");
        video.setLength("2:31");
        video.setProvider("youtube");
        video.setProviderVideoId("abc123");
        video.setUrl("https://videos.example/abc123");
        ArrayList<Video> videos = new ArrayList<>(Collections.singletonList(video));
        VideoPagerAdapter adapter = new VideoPagerAdapter(activity.getSupportFragmentManager(), videos);
        VideoFragment page = (VideoFragment) adapter.getItem(0);
        // commitNow attaches the page synchronously, so its view exists for the assertions that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The length string is shown exactly as set, without reformatting.
        assertEquals("2:31", ((TextView) page.getView().findViewById(R.id.selectfilefiles)).getText().toString());
        page.getView().findViewById(R.id.product_slider_video_preview).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertNotNull(play);
        // For this provider the play intent's data is the provider's scheme with the video id, not
        // the video's web url.
        assertEquals("vnd.youtube:abc123", play.getDataString());
    }

    @Test
    public void energyLabelDialogShowsTheLabelAndClosesOnATap() {
        MainActivity activity = launch();
        // Only the energy class is set before the label is handed to newInstance.
        EnergyLabel label = new EnergyLabel();
        label.setEnergyClass("A++");
        EnergyLabelDialogFragment dialog = EnergyLabelDialogFragment.newInstance(label);
        dialog.show(activity.getSupportFragmentManager(), "energyLabel");
        idle();
        View view = dialog.getView();
        assertNotNull(view.findViewById(R.id.image));

        // A tap on the dialog's root view dismisses it, so after idling the tag no longer finds a
        // fragment.
        view.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("energyLabel"));
    }
}
