/*
 * Hosts the filter fragment for a search request passed in the starting intent, and turns back and
 * the toolbar close button into events that the shown fragment can handle. The request is
 * unwrapped once in onCreate, and without it the screen finishes at once. When nothing on the
 * default EventBus subscribes to an event, the activity falls back to the normal back or finish,
 * so the screen still closes when no fragment listens.
 */
package de.zalmebex.android.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import de.zalmebex.android.R;
import de.zalmebex.android.model.search.SearchRequest;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseActivity;
import unnamed.ParcelUtils;
import unnamed.SearchFilterFragment;

/**
 * The filter screen of a result list, started for a result with the request under
 * {@link #EXTRA_SEARCH_REQUEST}. It shows {@link SearchFilterFragment} (the filter groups of the
 * search); the fragments swap each other in {@code fragment_container}. Applying sets the result
 * (the changed request under the same key) and finishes.
 * <p>
 * Back and the close button are left to the fragment shown: they are posted as {@link BackEvent}
 * and {@link CloseEvent}.
 */
public class SearchFilterActivity extends BaseActivity {

    /**
     * The request under this key is read back with ParcelUtils.unwrap, so the caller has to put it
     * in wrapped form.
     */
    public static final String EXTRA_SEARCH_REQUEST = "search_request";

    /**
     * The user pressed back; the fragment shown decides where to go.
     */
    public static final class BackEvent {
    }

    /**
     * The filter screen is to be closed without a result.
     */
    public static final class CloseEvent {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is optional; without it the support action bar stays unset and no up or
        // close button is shown.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.chip_remove);
                actionBar.setTitle(R.string.searchFilterHeadline);
            }
        }
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // fragment, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            Parcelable wrapped = getIntent().getParcelableExtra(EXTRA_SEARCH_REQUEST);
            SearchRequest request = wrapped != null ? ParcelUtils.unwrap(wrapped) : null;
            if (request == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, SearchFilterFragment.newInstance(request, false), "sffragment")
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        EventBus bus = EventBus.getDefault();
        // The check keeps back from being swallowed when no fragment is subscribed, because
        // posting an event nobody receives would leave the screen open.
        if (bus.hasSubscriberForEvent(BackEvent.class)) {
            bus.post(new BackEvent());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            EventBus bus = EventBus.getDefault();
            if (bus.hasSubscriberForEvent(CloseEvent.class)) {
                bus.post(new CloseEvent());
            } else {
                finish();
            }
            // Home is consumed in both branches; every other item goes to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
