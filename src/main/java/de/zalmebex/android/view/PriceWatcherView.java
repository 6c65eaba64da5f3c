/*
 * A frame view that shows either a price watcher button or an info card with the watched price,
 * and forwards taps on the button, the discard button and the card to an optional Listener.
 * updatePriceWatcherButton and updatePriceWatcherInfo switch which of the two is visible and fill
 * in the price text. showPriceWatcherException restyles the card with a message, an icon tint and
 * a background. Child views are looked up through findCachedViewById, which stores findViewById
 * results in a map created on first use. Prices are formatted with site-specific resources fetched
 * lazily from the application.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.zalmebex.android.IPCApplication;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.R;
import unnamed.ViewUtils;

public final class PriceWatcherView extends FrameLayout {
    private final Lazy siteResourcesDelegate = LazyKt.lazy((Function0) () -> {
        IPCApplication application = IPCApplication.get();
        Intrinsics.checkExpressionValueIsNotNull(application, "IPCApplication.get()");
        return application.getSiteResources();
    });
    /**
     * May be null; the click handlers read it at click time, so a listener set after construction
     * still gets events, and taps are ignored while it is null.
     */
    private PriceWatcherView.Listener listener;
    /**
     * Created on the first lookup, keyed by view id.
     */
    private HashMap viewCache;

    private Resources getSiteResources() {
        return (Resources) siteResourcesDelegate.getValue();
    }

    public final PriceWatcherView.Listener getListener() {
        return listener;
    }

    public final void setListener(PriceWatcherView.Listener listener) {
        this.listener = listener;
    }

    /**
     * Fills the site's price format string with the price as its only argument.
     */
    private String formatPrice(float price) {
        Resources siteResources = getSiteResources();
        return siteResources.getString(R.string.pricewatcher_price_format, Float.valueOf(price));
    }

    /**
     * Shows the button and hides the info card, the reverse of updatePriceWatcherInfo.
     */
    public final void updatePriceWatcherButton(float price) {
        PriceTextView buttonText;
        Context context;
        PriceTextView priceWatcherButton = (PriceTextView) this.findCachedViewById(R.id.btn_pricewatcher);
        Intrinsics.checkExpressionValueIsNotNull(priceWatcherButton, "btn_pricewatcher");
        ViewUtils.setVisible(priceWatcherButton, true);
        CardView infoContainer = (CardView) this.findCachedViewById(R.id.pw_info_container);
        Intrinsics.checkExpressionValueIsNotNull(infoContainer, "pw_info_container");
        ViewUtils.setVisible(infoContainer, false);
        buttonText = (PriceTextView) this.findCachedViewById(R.id.btn_pricewatcher);
        Intrinsics.checkExpressionValueIsNotNull(buttonText, "btn_pricewatcher");
        CharSequence txt;
        // A price of exactly zero means no watched price, so the button shows the set label from
        // the view's context instead of a formatted amount.
        if (price == 0.0F) {
            context = this.getContext();
            txt = context.getString(R.string.pricewatcher_button_set);
        } else {
            txt = this.formatPrice(price);
        }
        buttonText.setText(txt);
    }

    /**
     * Hides the button and shows the card, with the watched price formatted the same way as on the
     * button.
     */
    public final void updatePriceWatcherInfo(float price) {
        PriceTextView priceWatcherButton = (PriceTextView) this.findCachedViewById(R.id.btn_pricewatcher);
        Intrinsics.checkExpressionValueIsNotNull(priceWatcherButton, "btn_pricewatcher");
        ViewUtils.setVisible(priceWatcherButton, false);
        CardView infoContainer = (CardView) this.findCachedViewById(R.id.pw_info_container);
        Intrinsics.checkExpressionValueIsNotNull(infoContainer, "pw_info_container");
        ViewUtils.setVisible(infoContainer, true);
        PriceTextView infoPrice = (PriceTextView) this.findCachedViewById(R.id.tv_pw_info_price);
        Intrinsics.checkExpressionValueIsNotNull(infoPrice, "tv_pw_info_price");
        infoPrice.setText(this.formatPrice(price));
    }

    /**
     * All three arguments are resource ids: a string and two colors, with the colors resolved
     * without a theme. Visibility is not changed, so the card appears only if
     * updatePriceWatcherInfo has shown it.
     */
    public final void showPriceWatcherException(int textRes, int iconColor, int backGroundColor) {
        ((ImageView) this.findCachedViewById(R.id.iv_pw_info)).setImageResource(R.drawable.ic_pricewatcher_info);
        ((CardView) this.findCachedViewById(R.id.pw_info_container)).setCardBackgroundColor(this.getResources().getColor(backGroundColor, null));
        TextView infoSubView = (TextView) this.findCachedViewById(R.id.tv_pw_info_sub);
        Intrinsics.checkExpressionValueIsNotNull(infoSubView, "tv_pw_info_sub");
        TextView infoSubText = infoSubView;
        Context context = this.getContext();
        infoSubText.setText(context.getString(textRes));
        ImageView infoIcon = (ImageView) this.findCachedViewById(R.id.iv_pw_info);
        Intrinsics.checkExpressionValueIsNotNull(infoIcon, "iv_pw_info");
        infoIcon.setImageTintList(ColorStateList.valueOf(this.getResources().getColor(iconColor, null)));
    }

    /**
     * A null result from findViewById is stored, but the null check treats it as a miss, so an id
     * that is not found is searched again on each call. Found views are never evicted.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public PriceWatcherView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker defaultParam) {
        this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PriceWatcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflating into this view must come before the lookups below, which search only this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.view_price_watcher, (ViewGroup) this, true);
        PriceTextView priceWatcherButton = (PriceTextView) this.findCachedViewById(R.id.btn_pricewatcher);
        // Each handler looks up the current listener on every click instead of capturing one at
        // construction.
        priceWatcherButton.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View view) {
                Listener currentListener = PriceWatcherView.this.getListener();
                if (currentListener != null) {
                    currentListener.onPriceWatcherClicked();
                }
            }
        }));
        ImageButton discardButton = (ImageButton) this.findCachedViewById(R.id.iv_pw_discard);
        discardButton.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View view) {
                Listener currentListener = PriceWatcherView.this.getListener();
                if (currentListener != null) {
                    currentListener.onCancelPriceWatcherClicked();
                }
            }
        }));
        CardView infoContainer = (CardView) this.findCachedViewById(R.id.pw_info_container);
        infoContainer.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View view) {
                Listener currentListener = PriceWatcherView.this.getListener();
                if (currentListener != null) {
                    currentListener.onPriceWatcherInfoContainerClicked();
                }
            }
        }));
    }

    public PriceWatcherView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PriceWatcherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * One callback per tappable child: onPriceWatcherClicked for the button,
     * onCancelPriceWatcherClicked for the discard button, and onPriceWatcherInfoContainerClicked
     * for the info card.
     */
    public interface Listener {
        void onCancelPriceWatcherClicked();

        void onPriceWatcherClicked();

        void onPriceWatcherInfoContainerClicked();
    }
}
