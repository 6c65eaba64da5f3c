/*
 * Shows a shop as its name in a text view with the logo image stacked over it in the same frame.
 * setShopInfo resets both views to the name-only state and then starts an asynchronous logo load.
 * When that load succeeds, the name is hidden, but only if no later setShopInfo call has started
 * since. loadCount is the shared counter that tells a current load from one that has gone stale.
 */
package de.zalmebex.android.feature.offerlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import de.zalmebex.android.model.ShopInfo;

import unnamed.ImageLoader;

/**
 * The shop of an offer: its logo, or its name while there is no logo (none given, not loaded yet,
 * or failed to load).
 */
public class ShopLogoView extends FrameLayout {

    private final ImageView logoView;
    private final TextView nameView;
    /**
     * Goes up by one on each setShopInfo call. Each load keeps the value it started with, so a
     * callback can tell whether a newer shop has replaced it.
     */
    private int loadCount;

    public ShopLogoView(Context context) {
        this(context, null);
    }

    public ShopLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The logo is added after the name, so it is drawn on top of it. FIT_START with adjusted
        // bounds keeps the logo at the start edge, sized to the full height.
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.FIT_START);
        logoView.setAdjustViewBounds(true);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setShopInfo(ShopInfo shopInfo) {
        String name = shopInfo != null ? shopInfo.getName() : null;
        nameView.setText(name);
        // An earlier successful load may have hidden the name, so it is shown again until the new
        // logo arrives.
        nameView.setVisibility(VISIBLE);
        logoView.setContentDescription(name);
        // Clears the previous shop's logo, which would otherwise stay visible while the new one
        // loads.
        logoView.setImageDrawable(null);
        // The counter is raised before the early return below, so a pending load for the previous
        // shop becomes stale even when the new shop has no logo. For example, call A makes it 1
        // and call B makes it 2; A's onSuccess then sees 1 != 2 and leaves B's name visible.
        final int load = ++loadCount;
        String logoUrl = shopInfo != null ? shopInfo.getLogoUrl() : null;
        // A null, empty or whitespace-only URL counts as no logo.
        if (logoUrl == null || logoUrl.trim().isEmpty()) {
            logoView.setVisibility(GONE);
            return;
        }
        logoView.setVisibility(VISIBLE);
        ImageLoader.with(getContext()).load(logoUrl).into(logoView, new Callback() {
            @Override
            public void onSuccess() {
                if (load == loadCount) {
                    nameView.setVisibility(GONE);
                }
            }

            @Override
            public void onError() {
                logoView.setVisibility(GONE);
            }
        });
    }

    public CharSequence getShopName() {
        return nameView.getText();
    }
}
