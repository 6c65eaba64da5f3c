/*
 * Shows a web page whose address and tracking id come from the fragment arguments, with a retry
 * panel in its place when isContextAvailable is false. doCreateView builds a WebContainer with
 * zoom and wide viewport turned off, starts loading the page, and shows either the container or
 * the retry panel. The retry button reloads the page and swaps the two views only once that check
 * passes. An overlay is dismissed both when the view is created and when the fragment stops.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class WebPageFragment extends BaseSearchFragment
{
    private String readArguments;
    private EventType trackingId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, so the page is loaded with a null address and
        // getPageTrackingId returns null.
        if (getArguments() != null)
        {
            readArguments = getArguments().getString("wv_url");
            trackingId = (EventType) getArguments().getSerializable("wv_tracking_id");
        }
    }

    @Override
    protected final View doCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup)
    {
        final boolean contextAvailable = isContextAvailable();

        View view = layoutInflater.inflate(R.layout.webpage_fragment, viewGroup, false);

        final WebContainer webContainer = new WebContainer(getActivity(), readArguments);
        webContainer.getWebView().getSettings().setSupportZoom(false);
        webContainer.getWebView().getSettings().setBuiltInZoomControls(false);
        webContainer.getWebView().getSettings().setLoadWithOverviewMode(false);
        webContainer.getWebView().getSettings().setUseWideViewPort(false);
        // Loading starts whatever isContextAvailable returns, and only the visibility below
        // depends on it.
        webContainer.load(readArguments);

        webContainer.setVisibility(contextAvailable ? View.VISIBLE : View.GONE);
        ((ViewGroup) view.findViewById(R.id.webview_wrapper)).addView(webContainer);

        final View retryContainer = view.findViewById(R.id.retry_container);
        // After creation exactly one of the web container and the retry panel is visible.
        retryContainer.setVisibility(contextAvailable ? View.GONE : View.VISIBLE);

        ((Button) retryContainer.findViewById(R.id.retry_button))
                .setOnClickListener(v -> onButtonClick(webContainer, retryContainer, v));

        return view;
    }

    private void onButtonClick(final WebContainer webContainer, final View retryContainer,
                               final View view)
    {
        final boolean contextAvailable = isContextAvailable();
        // If the check still fails, the click does nothing and the retry panel stays visible.
        if (contextAvailable)
        {
            // Loading about:blank first replaces the current page before the address is requested
            // again.
            webContainer.getWebView().loadUrl("about:blank");
            webContainer.load(readArguments);

            webContainer.setVisibility(View.VISIBLE);
            retryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        dismissOverlay();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        // The overlay is dismissed before super runs, ahead of the base class's view setup.
        dismissOverlay();
        super.onViewCreated(view, savedInstanceState);
    }

    private void dismissOverlay()
    {
        final Context context = getContext();
        if (context != null)
        {
            OverlayHelper.dismiss(context);
        }
    }

    @Override
    public final EventType getPageTrackingId()
    {
        return trackingId;
    }
}
