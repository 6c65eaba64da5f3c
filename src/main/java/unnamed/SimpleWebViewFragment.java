/*
 * Shows one web page per fragment: onCreate reads the URL from the arguments, and doCreateView,
 * which BaseFragment calls once the view is needed, inflates the layout and loads that URL into
 * its WebView. A missing argument or an empty URL leaves the web view blank. Subclasses only
 * supply the URL through the arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page that shows the web page at the URL of its argument {@link #ARG_URL} in a web view; links
 * stay in the view. Base of the terms, imprint and certificate pages.
 */
public abstract class SimpleWebViewFragment extends BaseFragment {

    public static final String ARG_URL = "url";

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment lifecycle runs onCreate before any view creation, so doCreateView always
        // sees this value; without arguments it stays null.
        url = arguments != null ? arguments.getString(ARG_URL) : null;
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_simple_webview, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        // With a WebViewClient set, the WebView loads navigated links itself instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        // Both null and "" skip loading, so the page stays empty instead of failing.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The URL shown, or null when none was given.
     */
    public final String getUrl() {
        return url;
    }

    /**
     * The view of this page with the id, cached.
     */
    public View findCachedViewById(int id) {
        // Delegates to BaseFragment's findCachedView, so repeated lookups of the same id reuse its
        // cache.
        return findCachedView(id);
    }
}
