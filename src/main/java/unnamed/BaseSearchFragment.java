/*
 * Base class for the search screens, tying shared lifecycle behaviour to static access to
 * application-wide services. In onCreate only top-level fragments ask for an options menu. On
 * resume the action bar is shown and the app bar elevation follows whether the activity has a hero
 * view. On pause the activity's search navigation bar handler is marked inactive, and on stop the
 * fragment leaves the EventBus. Searches go through the activity's SearchNavigator, which pushes a
 * new SearchFragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.search.SearchFragment;

import java.util.Locale;
import de.zalmebex.android.util.Logger2;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Base class for fragments belonging to the search part of the app.
 *
 * Besides helper methods, it contains some logic that is invoked on specific callback methods.
 */
public abstract class BaseSearchFragment extends BaseFragment
{
    /**
     * Filled lazily by getLocale from the application singleton; once set it is reused for the
     * rest of the fragment's lifetime.
     */
    private Locale locale;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only top-level fragments add an options menu, and isTopLevelFragment returns false here,
        // so a subclass must override it to get the global search menu.
        setHasOptionsMenu(isTopLevelFragment());

    }

    @Override
    public void onResume()
    {
        super.onResume();

        Logger2.b("* %s onResume", this.getClass().getSimpleName());
        // Every resume calls this with false, so the bar is shown with the title on and the logo
        // off.
        setActionBarVisible(false);

        if (getActivity() != null)
        {
            // The hero view is looked up in the whole activity, not this fragment, so any hero
            // view in the host makes the app bar flat.
            View heroView = getActivity().findViewById(R.id.detailHeroView);
            AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.appbar);
            if (appBarLayout != null)
            {
                // no elevation when a hero view is shown below the app bar
                if (heroView == null)
                {
                    float appBarElevation = getResources().getDimension(R.dimen.appbar_elevation);
                    appBarLayout.setElevation(appBarElevation);
                } else
                {
                    appBarLayout.setElevation(0);
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        final BaseActivity activity = getBaseActivity();
        if (activity != null)
        {
            final SearchNavBarHandler searchNavBarHandler = (SearchNavBarHandler) activity.getController(SearchNavBarHandler.class);
            if (searchNavBarHandler != null)
            {
                // Only cleared here; nothing in this class sets the flag back to true.
                searchNavBarHandler.active = false;
            }
        }
    }

    protected void setActionBarVisible(boolean visible)
    {
        ActionBar toolbarHelper = getToolbarHelper();
        if (toolbarHelper != null) {
            // Order matters: show() runs before the visibility is set, and the title flag is always the
            // inverse of the requested visibility.
            toolbarHelper.show();
            toolbarHelper.setDisplayUseLogoEnabled(visible);
            toolbarHelper.setDisplayShowTitleEnabled(!visible);
        }
    }

    protected final ActionBar getToolbarHelper()
    {
        // Returns null when the host is missing or is not an AppCompatActivity, so every caller
        // must check for null.
        return getActivity() instanceof AppCompatActivity ?  ((AppCompatActivity) getActivity()).getDelegate().getSupportActionBar() : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Clearing first removes items already in the shared menu, so only the global search menu
        // is left.
        menu.clear();
        menuInflater.inflate(R.menu.menu_global_search, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        FragmentActivity activity = getActivity();

        // the search menu item is only shown for top level fragments attached to an activity
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null)
        {
            // The item is only ever hidden here, for non-top-level fragments or when detached;
            // otherwise its visibility comes from the menu resource.
            if (!isTopLevelFragment() || activity == null)
            {
                searchMenuItem.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onStop()
    {
        Logger2.b("* %s onStop", this.getClass().getSimpleName());
        if (registerToEventBus()) {
            Logger2.b("%s unregister from event bus", this.getClass().getSimpleName());
            // Once the fragment stops, its subscriber methods no longer receive events.
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    protected static DebugTracker getDebugTracker()
    {
        final DebugTracker debugTracker = getTracker().getTracker(DebugTracker.class);
        if (debugTracker == null)
        {
            // Callers get either a non-null tracker or this exception, never null.
            throw new IllegalStateException("no debug tracker found!");
        }
        return debugTracker;
    }

    public static IPCSearch getSearchService()
    {
        return IPCApplication.getInstance().getSearch();
    }

    public static FavoriteRepository getTracker2()
    {
        return IPCApplication.getInstance().favoriteRepository;
    }

    public static long getAppSessionId()
    {
        return IPCApplication.getInstance().getAppSessionId();
    }

    public final Locale getLocale()
    {
        if (locale == null)
        {
            locale = IPCApplication.getInstance().getLocale();
        }
        return locale;
    }

    public final SearchNavigator getSearchNavigator()
    {
        final BaseActivity activity = getBaseActivity();
        if (activity != null)
        {
            return activity.getSearchNavigator();
        }
        return null;
    }

    public final boolean isContextAvailable()
    {
        // True only when the fragment is attached and DimenUtils also accepts the activity.
        return getActivity() != null && DimenUtils.isAvailable(getActivity());
    }

    public static boolean isTabletDevice()
    {
        return IPCApplication.getInstance().isTablet();
    }

    protected static String withDeviceSuffix(String except)
    {
        // Example: withDeviceSuffix("home") gives "home_tablet" on a tablet and "home_phone"
        // otherwise.
        return except + '_' + (isTabletDevice() ? "tablet" : "phone");
    }

    protected boolean isTopLevelFragment()
    {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The search action opens an empty search, and returning true ends further dispatch of the
        // item.
        if (id == R.id.action_search)
        {
            openSearch(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    protected final void openSearch(String query)
    {
        final SearchNavigator searchNavigator = getSearchNavigator();
        if (searchNavigator != null)
        {
            // Does nothing when the fragment is detached, because getSearchNavigator then returns
            // null.
            searchNavigator.showFragment(SearchFragment.newInstance(query), true);
        }
    }

    public final void refreshSearch()
    {
        AppCompatActivity baseActivity = getBaseActivity();
        if (baseActivity != null)
        {
            // Invalidating makes onCreateOptionsMenu and onPrepareOptionsMenu run again, so the
            // search item's visibility is checked again.
            baseActivity.getDelegate().invalidateOptionsMenu();
        }
    }

    protected final void startSearch()
    {
        // The event is tracked before navigating, so it is recorded even when no navigator is
        // available and no screen opens.
        getTracker().track(new TrackingEvent(EventType.EVT_START_SEARCH));

        openSearch(null);
    }
}
