/*
 * Backs a ViewPager of tabs. addFragment records a title, fragment class and arguments for each
 * tab in order, and getItem builds a fresh fragment from that record when the pager asks for one.
 * instantiateItem remembers the returned fragment weakly by position, so getExistingFragment can
 * reach the live page. Adding a tab sends no change notice.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import de.zalmebex.android.util.Logger2;

/**
 * adapter to show tabs
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<TabInfo> tabs = new LinkedList<>();
    /**
     * Weak references let destroyed fragments be collected, after which a lookup yields null.
     */
    private final Hashtable<Integer, WeakReference<Fragment>> fragmentRefs = new Hashtable<>();

    private final Context context;

    /**
     * constructor
     *
     * @param context         necessary to instantiate fragments programmatically
     * @param fragmentManager manager
     */
    public TabPagerAdapter(Context context, FragmentManager fragmentManager) {

        super(fragmentManager);

        this.context = context;
    }

    /**
     * add screen
     *
     * @param title         title
     * @param fragmentClass fragment class
     * @param arguments     fragment arguments
     */
    public final void addFragment(String title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        TabInfo tabInfo = new TabInfo();
        tabInfo.setTitle(title);
        tabInfo.fragmentClass = fragmentClass;
        tabInfo.arguments = arguments;

        tabs.add(tabInfo);

        // The logged number is the tab count after adding, one more than the new tab's position.
        Logger2.info("%d) addFragment, added: %s", tabs.size(), fragmentClass);
    }

    /**
     * always creating a new fragment
     *
     * @param position index
     * @return instantiated fragment - or null if something went wrong
     */
    @Override
    public final Fragment getItem(int position) {
        Logger2.debug("getItem: %d", position);

        Fragment fragment = null;

        // An invalid position throws IndexOutOfBoundsException from tabs.get rather than reaching
        // the null branch.
        TabInfo fragmentToInstantiate = tabs.get(position);
        if (fragmentToInstantiate != null) {
            Bundle arguments = fragmentToInstantiate.arguments;

            if (arguments == null) {
                arguments = new Bundle();
            }

            // The tab's own Bundle is changed in place, so the key stays in its arguments; for
            // position 2 the tag is "tab-2".
            arguments.putString("viewTag", "tab-" + position);

            // Fragment.instantiate creates the class by name through its public no-argument
            // constructor and attaches the arguments.
            fragment = Fragment.instantiate(context, fragmentToInstantiate.getFragmentClass().getName(), arguments);
            Logger2.debug("getItem->instantiated: %s", fragment);
        } else {
            Logger2.error("fragment for pos=%d not found!", position);
        }

        return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof Fragment) {
            // The superclass may return a fragment already held by the manager rather than a new
            // one from getItem; either is recorded.
            fragmentRefs.put(position, new WeakReference<>((Fragment) fragment));
        }
        return fragment;
    }

    public final Fragment getExistingFragment(int position) {
        WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
        if (fragmentRef == null) {
            return null;
        }
        return fragmentRef.get();
    }

    /**
     * fragment getter
     *
     * @param position index
     * @return instance
     */
    public final TabInfo getTabInfo(int position) {

        Logger2.debug("getFragment: %d", position);
        return tabs.get(position);
    }

    @Override
    public final int getCount() {
        return tabs.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public final int getItemPosition(Object object) {
        // position none
        return -2;
    }

    // ---------------------
    // inner classes
    // --------------------

    public static final class TabInfo {
        String title;
        Class<? extends Fragment> fragmentClass;
        transient Bundle arguments;

        /**
         * setter
         *
         * @param title title
         */
        public final void setTitle(String title) {
            // Titles are stored upper-cased in the default locale; a null title throws
            // NullPointerException.
            this.title = title.toUpperCase(Locale.getDefault());
        }

        /**
         * getter
         *
         * @return fragmentClass
         */
        public final Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

    }
}
