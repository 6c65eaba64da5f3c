/*
 * Runs the start page's teaser carousel. populate copies the result's items and gives the pager a
 * fresh adapter that inflates one page per teaser, and a main-thread handler turns to the next
 * page every PAGE_INTERVAL_MILLIS through a self-reposting runnable gated by stopped. pause and
 * resume stop and restart the turning, and detaching from the window removes pending turns.
 * needsUpdate and sameTeaser let a caller compare the teasers it last showed with the current
 * ones, and getCurrentPosition and setCurrentPosition read and restore the shown page. A tap on a
 * page opens its deep link in MainActivity.
 */
package de.zalmebex.android.view.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.phonestart.SeasonModuleItem;
import de.zalmebex.android.model.phonestart.SeasonModuleRequest;
import de.zalmebex.android.model.phonestart.SeasonModuleResult;
import de.zalmebex.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeModuleWidget;
import unnamed.ImageLoader;

/**
 * The seasonal teasers at the top of the start page (the phone start's season items merged with
 * the WordPress landing page teasers), one page each, turned every few seconds while the page is
 * resumed. A tap on a teaser opens its deep link (for WordPress teasers the landing page).
 */
public class HomeSeasonModule extends HomeModuleWidget<SeasonModuleRequest, SeasonModuleResult> {

    /**
     * How long a teaser is shown before the next one.
     */
    public static final long PAGE_INTERVAL_MILLIS = 5000L;

    /**
     * Looked up once in the constructor; findViewById gives null if the layout has no
     * season_pager, which the methods below check before use.
     */
    public ViewPager viewPager;

    /**
     * True while the page turning is paused.
     */
    public boolean stopped;

    /**
     * Bound to the main looper, so page turns run on the UI thread, where the ViewPager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each run moves one page forward, wrapping from the last page to the first, and posts itself
     * again, so a single post keeps the carousel turning. With 3 pages it goes 0, 1, 2, 0. With 0
     * or 1 page nothing moves, but the runnable still re-posts. When paused or without an adapter
     * it returns without re-posting, which ends the loop.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (stopped || viewPager == null || viewPager.getAdapter() == null) {
                return;
            }
            int count = viewPager.getAdapter().getCount();
            if (count > 1) {
                // The modulo does the wrap: at page 2 of 3, (2 + 1) % 3 = 0. The true flag
                // animates the scroll.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, PAGE_INTERVAL_MILLIS);
        }
    };

    private FragmentManager fragmentManager;

    /**
     * Starts empty, so needsUpdate and getItems never see null before the first populate.
     */
    private List<SeasonModuleItem> items = new ArrayList<>();

    public HomeSeasonModule(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.home_module_season, 0);
        viewPager = findViewById(R.id.season_pager);
    }

    public void attach(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public void populate(SeasonModuleRequest request, SeasonModuleResult result) {
        // A copy, so later changes to the result's list don't reach items; a null result or null
        // item list gives an empty list and an empty pager.
        items = result != null && result.getItems() != null ? new ArrayList<>(result.getItems()) : new ArrayList<>();
        // A new adapter on every populate rebuilds all pages, and setting an adapter starts the
        // pager at its first page; setCurrentPosition can restore an earlier one.
        viewPager.setAdapter(new SeasonPagerAdapter(items));
        Logger2.debug("season module populated with %d item(s)", items.size());
    }

    public List<SeasonModuleItem> getItems() {
        return items;
    }

    public int getCurrentPosition() {
        // 0 when there is no pager.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public void setCurrentPosition(int position) {
        // Positions at or past the page count are ignored (position 3 with 3 teasers does
        // nothing), and the jump is not animated.
        if (viewPager != null && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * @return true when the pages shown for these items are not the module's current teasers, so
     * the pager must draw them again
     */
    public boolean needsUpdate(List<SeasonModuleItem> shown) {
        // A null list or a different count always means an update; otherwise teasers are compared
        // pairwise in order, so the same teasers in another order also count as changed.
        if (shown == null || shown.size() != items.size()) {
            return true;
        }
        for (int i = 0; i < shown.size(); i++) {
            if (!sameTeaser(shown.get(i), items.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameTeaser(SeasonModuleItem a, SeasonModuleItem b) {
        // Teasers match when id, image URL, title and WordPress id agree; TextUtils.equals counts
        // two nulls as equal, and the WordPress id check does the same by hand. Subtitle, badge
        // and deep link are not compared, so a change to only those reports no update.
        return a.getId() == b.getId() && TextUtils.equals(a.getImageUrl(), b.getImageUrl())
                && TextUtils.equals(a.getTitle(), b.getTitle())
                && (a.getWordPressId() == null ? b.getWordPressId() == null : a.getWordPressId().equals(b.getWordPressId()));
    }

    /**
     * Stops turning the pages.
     */
    public void pause() {
        // Setting stopped also makes a run that is already executing return without re-posting.
        stopped = true;
        handler.removeCallbacks(nextPage);
    }

    /**
     * Starts turning the pages again.
     */
    public void resume() {
        stopped = false;
        // Removing first means repeated resume calls leave one pending run instead of stacking
        // several that would turn pages faster. The first turn comes a full interval after
        // resuming.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, PAGE_INTERVAL_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending turns so the handler no longer runs against this view after it leaves the
        // window; only resume starts the turning again.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /**
     * Opens the teaser's deep link in the app.
     */
    void openTeaser(SeasonModuleItem item) {
        String link = item.getDeepLinkUrl();
        // A teaser without a deep link ignores taps.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setClass makes the VIEW intent explicit, so MainActivity handles the link instead of the
        // system picking an app by the URI.
        intent.setClass(getContext(), MainActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * One page per teaser: image, title, subtitle, badge and image copyright.
     */
    public class SeasonPagerAdapter extends PagerAdapter {

        /**
         * Its own copy of the list, so the pages stay tied to the teasers this adapter was built
         * with.
         */
        public final List<SeasonModuleItem> items;

        public SeasonPagerAdapter(List<SeasonModuleItem> items) {
            this.items = new ArrayList<>(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page may have changed, so
            // notifyDataSetChanged destroys and recreates all pages instead of keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SeasonModuleItem item = items.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.home_season_page, container, false);
            TextView title = page.findViewById(R.id.season_title);
            TextView subtitle = page.findViewById(R.id.season_subtitle);
            TextView badge = page.findViewById(R.id.season_badge);
            TextView copyright = page.findViewById(R.id.season_copyright);
            ImageView image = page.findViewById(R.id.season_image);
            title.setText(item.getTitle());
            subtitle.setText(item.getSubTitle());
            subtitle.setVisibility(TextUtils.isEmpty(item.getSubTitle()) ? GONE : VISIBLE);
            copyright.setText(item.getImageCopyRight());
            copyright.setVisibility(TextUtils.isEmpty(item.getImageCopyRight()) ? GONE : VISIBLE);
            // Only WordPress teasers with badge text show a badge; every other page hides it.
            if (item.getType() == SeasonModuleItem.Type.WORDPRESS && !TextUtils.isEmpty(item.getBadgeText())) {
                badge.setText(item.getBadgeText());
                applyBadgeColor(badge, item.getBadgeColor());
                badge.setVisibility(VISIBLE);
            } else {
                badge.setVisibility(GONE);
            }
            // Nothing is loaded when the URL is null or no loader is available for this context.
            if (item.getImageUrl() != null && ImageLoader.with(container.getContext()) != null) {
                ImageLoader.with(container.getContext()).load(item.getImageUrl())
                        .placeholder(R.drawable.ic_image_missing_300x250).into(image);
            }
            page.setOnClickListener(v -> openTeaser(item));
            // The pager tracks only the returned object, so the page must be added to the
            // container here; destroyItem removes the same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void applyBadgeColor(TextView badge, String color) {
            // An empty colour keeps the layout's background. A string Color.parseColor cannot read
            // makes it throw IllegalArgumentException, which is logged, and the background stays
            // unchanged.
            if (TextUtils.isEmpty(color)) {
                return;
            }
            try {
                badge.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                Logger2.debug("invalid badge color %s", color);
            }
        }
    }
}
