/*
 * Shows two fixed travel cards whose images come from a Configuration. The constructor inflates
 * the layout and wires each card's tap to open the matching app through AppUtils from the hosting
 * activity. setConfiguration stores the configuration and loads each card's image for the
 * orientation current at that call. Until a configuration is set, no card image is loaded.
 */
package de.zalmebex.android.view.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import de.zalmebex.android.R;

import unnamed.AppUtils;
import unnamed.DimenUtils;
import unnamed.HomeModuleView;
import unnamed.ImageLoader;

/**
 * The travel cross-promotion of the start page: a flight card and a hotel card. A tap opens the
 * flight or hotel companion app, or its store page when it is not installed. The card images come
 * from the remote configuration, one for portrait and one for landscape.
 */
public class HomeTravelModule extends HomeModuleView {

    private final ImageView flightImage;

    private final ImageView hotelImage;

    /**
     * Null until setConfiguration is called; getConfiguration returns whatever was last set,
     * including null.
     */
    private Configuration configuration;

    public HomeTravelModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_module_travel, this, true);
        flightImage = findViewById(R.id.travel_flight_image);
        hotelImage = findViewById(R.id.travel_hotel_image);
        findViewById(R.id.travel_flight).setOnClickListener(v -> onFlightClick());
        findViewById(R.id.travel_hotel).setOnClickListener(v -> onHotelClick());
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        // A null configuration is stored but loads nothing, so images already shown stay.
        if (configuration == null) {
            return;
        }
        // The orientation is read only here; a later rotation reloads nothing unless
        // setConfiguration is called again.
        boolean landscape = DimenUtils.isLandscape(getContext());
        // Each card takes its landscape URL in landscape and its portrait URL otherwise.
        loadImage(hotelImage, landscape ? configuration.hotelImageUrlLand : configuration.hotelImageUrlPort);
        loadImage(flightImage, landscape ? configuration.flightImageUrlLand : configuration.flightImageUrlPort);
    }

    private void loadImage(ImageView view, String url) {
        // A null or empty URL skips loading and leaves the view's current image, and nothing loads
        // when no loader is available for this context.
        if (view == null || url == null || url.isEmpty()) {
            return;
        }
        if (ImageLoader.with(getContext()) != null) {
            ImageLoader.with(getContext()).load(url).placeholder(R.drawable.ic_image_missing_300x250).into(view);
        }
    }

    void onFlightClick() {
        // Taps are ignored while the view has no hosting activity.
        Activity activity = getActivity();
        if (activity != null) {
            AppUtils.openFlightApp(activity);
        }
    }

    void onHotelClick() {
        Activity activity = getActivity();
        if (activity != null) {
            AppUtils.openHotelApp(activity);
        }
    }

    /**
     * The remote configuration of the travel cards: image URLs per orientation and the UTM
     * contents of the two apps.
     */
    public static final class Configuration {
        public final String hotelImageUrlPort;
        public final String hotelImageUrlLand;
        public final String flightImageUrlPort;
        public final String flightImageUrlLand;
        public final String hotelUtmContent;
        public final String flightUtmContent;

        public Configuration(String hotelImageUrlPort, String hotelImageUrlLand, String flightImageUrlPort,
                             String flightImageUrlLand, String hotelUtmContent, String flightUtmContent) {
            this.hotelImageUrlPort = hotelImageUrlPort;
            this.hotelImageUrlLand = hotelImageUrlLand;
            this.flightImageUrlPort = flightImageUrlPort;
            this.flightImageUrlLand = flightImageUrlLand;
            this.hotelUtmContent = hotelUtmContent;
            this.flightUtmContent = flightUtmContent;
        }
    }
}
