/*
 * Loads the terms page in the web view base fragment, following the same steps as the imprint
 * screen. The URL comes from io_page_url plus a decrypted suffix, is formatted with the site id
 * under a fixed English locale, and is stored in the arguments ahead of the base onCreate. The
 * title is the terms string, and view lookups are cached per instance until the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.StringDecryptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public final class TermsFragment extends SimpleWebViewFragment {

    private HashMap _$_findViewCache;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Locale locale = Locale.ENGLISH;
        String urlFormat = this.getString(R.string.io_page_url) + StringDecryptor.decrypt("");
        Object[] formatArgs = new Object[1];
        IPCApplication application = IPCApplication.getInstance();
        formatArgs[0] = application.getSiteId();
        // Copying the one-element array passes the same single site id argument to the format
        // string.
        String url = String.format(locale, urlFormat, Arrays.copyOf(formatArgs, 1));
        Bundle arguments = new Bundle();
        arguments.putString(StringDecryptor.decrypt(""), url);
        this.setArguments(arguments);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setTitle(this.getString(R.string.terms));
    }

    @Override
    public final boolean isShowTitle() {
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public final View findCachedViewById(int id) {
        // The map is made on first use, so it stays null until a view is looked up.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
