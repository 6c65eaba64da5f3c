/*
 * Loads one teaser through an Apollo GraphQL query once the view exists and switches the layout
 * between its progress, error and content panels. The loaded fields are converted into a
 * SeasonModuleItem, which is kept in seasonModuleItem and bound to the content panel. Both query
 * callbacks post their work to the main looper through mainHandler, and onTeaserLoaded drops an
 * answer that arrives after the view is gone. The pending call is kept so that onDestroyView can
 * cancel it. The arguments come from Companion.create: the page id is required, while the site id
 * is optional and falls back to BaseFragment's getSiteId.
 */
package de.zalmebex.android.feature.wplanding;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import de.zalmebex.android.R;
import de.zalmebex.android.model.phonestart.SeasonModuleItem;
import de.zalmebex.android.util.Logger2;

import javax.inject.Inject;

import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.ImageLoader;
import unnamed.InjectionHelper;
import unnamed.LandingPageTeaserFields;
import unnamed.LandingPageTeaserQuery;

/**
 * The editorial landing page of a season teaser (the "ideas" tab), opened by the deep link
 * {@code zalmebex://wordpress/post/<id>?siteId=<site>}: loads the teaser with
 * {@link LandingPageTeaserQuery} and shows its image, badge, title, subtitle and image copyright.
 */
public class WpLandingFragment extends BaseFragment implements InjectionHelper.Injectable {

    /**
     * Argument key, stored only when create received a non-null site id, so its absence means the
     * fallback site is used.
     */
    public static final String KEY_SITE_ID = "siteId";

    public static final String KEY_PAGE_ID = "pageId";

    public static final Companion companion = new Companion();

    /**
     * The same companion under its Kotlin name; it hides BaseFragment's {@code Companion} field,
     * so that {@code WpLandingFragment.Companion.create(..)} reaches this one.
     */
    public static final Companion Companion = companion;

    /**
     * Set by accept when the component injects; load treats a null client as an error instead of
     * querying.
     */
    @Inject
    public ApolloClient apolloClient;

    /**
     * The teaser shown, once loaded; null before and when it could not be loaded.
     */
    public SeasonModuleItem seasonModuleItem;

    /**
     * The only route by which the Apollo callbacks reach the views, since all view work here must
     * run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept only so that onDestroyView can cancel the query that is still running.
     */
    private ApolloCall<?> call;

    @Override
    public void accept(AppComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wp_landing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // load runs after super so that getView() is already non-null; showProgress, which load
        // calls, does not check for null.
        load();
    }

    public Long getLandingSiteId() {
        Bundle arguments = getArguments();
        // The containsKey check is needed because Bundle.getLong returns 0 for a missing key,
        // which would pass as site 0 instead of falling back to getSiteId().
        if (arguments != null && arguments.containsKey(KEY_SITE_ID)) {
            return arguments.getLong(KEY_SITE_ID);
        }
        return getSiteId();
    }

    public String getPageId() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(KEY_PAGE_ID) : null;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        String pageId = getPageId();
        // An empty page id, the text "null", or a missing injected client shows the error panel
        // without sending any request.
        if (TextUtils.isEmpty(pageId) || "null".equals(pageId) || apolloClient == null) {
            showError();
            return;
        }
        showProgress();
        call = apolloClient.query(new LandingPageTeaserQuery(getLandingSiteId(), pageId));
        call.enqueue(new ApolloCall.Callback() {
            @Override
            public void onResponse(Response response) {
                // Apollo answers off the main thread, so the binding is posted to mainHandler.
                mainHandler.post(() -> onTeaserLoaded(response));
            }

            @Override
            public void onFailure(ApolloException e) {
                Logger2.warn(e, "landing page teaser could not be loaded");
                mainHandler.post(() -> showError());
            }
        });
    }

    void onTeaserLoaded(Response response) {
        // The view can be gone by the time the posted runnable runs, because onDestroyView cancels
        // the call but does not remove runnables already posted to mainHandler.
        if (getView() == null) {
            return;
        }
        LandingPageTeaserQuery.LandingPageTeaserData data = response != null ? (LandingPageTeaserQuery.LandingPageTeaserData) response.data() : null;
        // Any missing level (no response, no data or no teaser) leaves fields null, which leads to
        // the error panel.
        LandingPageTeaserFields fields = data != null && data.getLandingPageTeaser() != null ? data.getLandingPageTeaser().getFragments().getLandingPageTeaserFields() : null;
        if (fields == null) {
            showError();
            return;
        }
        seasonModuleItem = toSeasonModuleItem(fields);
        show(seasonModuleItem);
    }

    /**
     * The teaser as the start page's season item.
     */
    public static SeasonModuleItem toSeasonModuleItem(LandingPageTeaserFields fields) {
        SeasonModuleItem item = new SeasonModuleItem();
        // The id is fixed at -1; the teaser's own id goes into wordPressId instead.
        item.setId(-1L);
        item.setWordPressId(fields.id);
        item.setTitle(fields.title);
        item.setSubTitle(fields.subtitle);
        item.setDeepLinkUrl(fields.landingPageUrl);
        item.setImageUrl(fields.imageUrl);
        item.setImageCopyRight(fields.imageCopyright);
        // A badge counts only if it has a non-empty title. A badge with a colour but an empty
        // title gives Type.NONE, and show then hides the badge.
        if (fields.badge != null && !TextUtils.isEmpty(fields.badge.title)) {
            item.setType(SeasonModuleItem.Type.WORDPRESS);
            item.setBadgeText(fields.badge.title);
            item.setBadgeColor(fields.badge.color);
        } else {
            item.setType(SeasonModuleItem.Type.NONE);
        }
        return item;
    }

    private void show(SeasonModuleItem item) {
        View view = getView();
        // This assumes a live view; its only caller, onTeaserLoaded, has already checked
        // getView().
        view.findViewById(R.id.wp_landing_progress).setVisibility(View.GONE);
        view.findViewById(R.id.wp_landing_error).setVisibility(View.GONE);
        view.findViewById(R.id.wp_landing_content).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.wp_landing_title)).setText(item.getTitle());
        TextView subtitle = view.findViewById(R.id.wp_landing_subtitle);
        subtitle.setText(item.getSubTitle());
        subtitle.setVisibility(TextUtils.isEmpty(item.getSubTitle()) ? View.GONE : View.VISIBLE);
        TextView copyright = view.findViewById(R.id.wp_landing_copyright);
        copyright.setText(item.getImageCopyRight());
        copyright.setVisibility(TextUtils.isEmpty(item.getImageCopyRight()) ? View.GONE : View.VISIBLE);
        TextView badge = view.findViewById(R.id.wp_landing_badge);
        if (item.getType() == SeasonModuleItem.Type.WORDPRESS) {
            badge.setText(item.getBadgeText());
            if (!TextUtils.isEmpty(item.getBadgeColor())) {
                // Color.parseColor throws IllegalArgumentException for unknown formats. For
                // example, "#FF0000" parses, but "0xFF0000" throws; the badge then keeps its
                // layout background and only a debug line is logged.
                try {
                    badge.setBackgroundColor(Color.parseColor(item.getBadgeColor()));
                } catch (IllegalArgumentException e) {
                    Logger2.debug("invalid badge color %s", item.getBadgeColor());
                }
            }
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
        ImageView image = view.findViewById(R.id.wp_landing_image);
        // When there is no image URL or no loader, the image view is left as the layout defines
        // it.
        if (item.getImageUrl() != null && ImageLoader.with(getContext()) != null) {
            ImageLoader.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.ic_image_missing_300x250).into(image);
        }
        // Shown because isShowTitle returns true; the bar shows the teaser title.
        setTitle(item.getTitle());
    }

    /**
     * Not null-safe, unlike showError; it is only reached from load, which runs from
     * onViewCreated.
     */
    private void showProgress() {
        View view = getView();
        view.findViewById(R.id.wp_landing_progress).setVisibility(View.VISIBLE);
        view.findViewById(R.id.wp_landing_error).setVisibility(View.GONE);
        view.findViewById(R.id.wp_landing_content).setVisibility(View.GONE);
    }

    private void showError() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.wp_landing_progress).setVisibility(View.GONE);
        view.findViewById(R.id.wp_landing_error).setVisibility(View.VISIBLE);
        view.findViewById(R.id.wp_landing_content).setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the callbacks of a query that is still running. Clearing the field
        // keeps a later onDestroyView from cancelling it twice.
        if (call != null) {
            call.cancel();
            call = null;
        }
        super.onDestroyView();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * @param siteId the site of the landing page; null for the app's current site
         * @param pageId the WordPress post id of the landing page
         */
        public WpLandingFragment create(Long siteId, String pageId) {
            WpLandingFragment fragment = new WpLandingFragment();
            Bundle arguments = new Bundle();
            // A null site leaves the key absent, so getLandingSiteId falls back to getSiteId().
            if (siteId != null) {
                arguments.putLong(KEY_SITE_ID, siteId);
            }
            arguments.putString(KEY_PAGE_ID, pageId);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
