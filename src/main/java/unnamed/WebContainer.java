/*
 * Frame layout that stacks a JavaScript-enabled WebView under a centred, indeterminate progress
 * bar. Calling load shows the bar and starts the page, and the web view client hides the bar when
 * the page finishes. The constructor only records the URL, so nothing is fetched until load is
 * called. getUrl returns the last URL given, even an empty one that loaded nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A web view with a progress indicator that shows while a page loads. Links open in the same view.
 */
public class WebContainer extends FrameLayout {

    private final WebView webView;

    private final ProgressBar progress;

    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    public WebContainer(final Activity activity, final String url) {
        super(activity);
        this.url = url;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // The callback reads the progress field only when a page finishes, and by then the
        // constructor has already assigned it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String loadedUrl) {
                progress.setVisibility(View.GONE);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the web view, so it is drawn on top of it.
        progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Loads the page; an empty URL loads nothing.
     */
    public void load(final String url) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        progress.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    public String getUrl() {
        return url;
    }
}
