/*
 * Collects the helpers the search tests share. They launch MainActivity, open and find the search
 * screen, reach its SearchView and the favourite repository, and drain the main looper. Results
 * from background threads only reach the UI when the main looper runs, so idle and waitUntil are
 * how the tests see them.
 */
package de.zalmebex.android.feature.search;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.search.SearchRow;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import unnamed.FavoriteRepository;

/**
 * Opens the search screen from the launcher, as its search entry does, and waits for the
 * background work of the screen (suggestions, history loads) to reach the main thread.
 */
final class SearchTestSupport {

    /**
     * The private constructor leaves the class with static helpers only.
     */
    private SearchTestSupport() {
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SearchFragment openSearch(MainActivity activity, String query) {
        // The fragment transaction is not applied right away, and idle runs it before the lookup.
        activity.openSearch(query);
        idle();
        SearchFragment fragment = findSearchFragment(activity);
        // Failing here gives a readable message instead of a NullPointerException later in the
        // test.
        if (fragment == null) {
            fail("the search screen did not open");
        }
        return fragment;
    }

    /**
     * Only a resumed SearchFragment counts, so one that is paused or hidden behind a result screen
     * gives null. The tests use this to tell whether the search screen is still showing.
     */
    static SearchFragment findSearchFragment(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof SearchFragment && fragment.isResumed()) {
                return (SearchFragment) fragment;
            }
        }
        return null;
    }

    static SearchView searchView(SearchFragment fragment) {
        return fragment.getView().findViewById(R.id.search_view);
    }

    static FavoriteRepository store() {
        return IPCApplication.getInstance().favoriteRepository;
    }

    /**
     * Returns the first row whose term is exactly equal, with case counting. It returns null when
     * none matches, which the delete test relies on.
     */
    static SearchRow findRow(String term) {
        for (SearchRow row : store().getSearchRows()) {
            if (row.getSearchTerm().equals(term)) {
                return row;
            }
        }
        return null;
    }

    static void idle() {
        // Runs the tasks already queued on the main looper. It doesn't wait for background
        // threads, which is why waitUntil exists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (work done on background threads posts its
     * results there).
     */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 seconds, and each round idles, checks, then sleeps 20 ms, so up to
        // about 500 rounds. The check comes after idle, so a result posted during the sleep is
        // seen in the next round.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the interruption isn't lost
                // for the test runner.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
