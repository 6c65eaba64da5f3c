package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.util.Logger2;
import de.zalmebex.android.view.ProductHeaderView;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Metadata(mv = {1, 1, 13}, d1 = "\0`\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\b&\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u0002H\u00010\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0016\u001a\u00020\nJ\b\u0010\u0017\u001a\u00020\u0018H\u0014J\r\u0010\u0019\u001a\u00020\u0018H\u0014\u00a2\u0006\u0002\u0010\u001aJ\b\u0010\u001b\u001a\u00020\u001cH\u0014J\b\u0010\u001d\u001a\u00020\nH\u0002J\b\u0010\u001e\u001a\u00020\nH\u0016J\u0012\u0010\u001f\u001a\u00020\u001c2\b\u0010 \u001a\u0004\u0018\u00010!H\u0016J\b\u0010\"\u001a\u00020\u001cH$J\u0010\u0010#\u001a\u00020\u001c2\u0006\u0010$\u001a\u00020%H\u0007J\u0010\u0010&\u001a\u00020\u001c2\u0006\u0010$\u001a\u00020'H\u0007J\u0018\u0010(\u001a\u00020\u001c2\u0006\u0010)\u001a\u00020*2\u0006\u0010+\u001a\u00020\u0018H\u0016J\b\u0010,\u001a\u00020\u001cH\u0016J\b\u0010-\u001a\u00020\u001cH\u0016J\b\u0010.\u001a\u00020\nH\u0014J\b\u0010/\u001a\u00020\u001cH\u0014J\b\u00100\u001a\u00020\u001cH$J\u0010\u00101\u001a\u00020\u001c2\u0006\u00102\u001a\u00020\nH\u0004J\u0018\u00101\u001a\u00020\u001c2\u0006\u00103\u001a\u00020\u00182\u0006\u00104\u001a\u00020\u0018H\u0002R\u0016\u0010\u0005\u001a\u0004\u0018\u00010\u00068DX\u0084\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\bR\u0012\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\u000bR\u001d\u0010\f\u001a\u0004\u0018\u00010\r8DX\u0084\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u000e\u0010\u000fR\u0016\u0010\u0012\u001a\u0004\u0018\u00010\u00138BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0014\u0010\u0015\u00a8\u00065", d2 = {"Lde/zalmebex/android/fragments/AbstractProductFragment;",
        "T", "Lde/zalmebex/android/fragments/AsyncBaseFragment;",
        "Landroid/support/design/widget/AppBarLayout$OnOffsetChangedListener;", "()V", "fab",
        "Landroid/support/design/widget/FloatingActionButton;", "getFab",
        "()Landroid/support/design/widget/FloatingActionButton;", "fabShown", "", "Ljava/lang/Boolean;",
        "productHeaderView", "Lde/zalmebex/android/view/ProductHeaderView;", "getProductHeaderView",
        "()Lde/zalmebex/android/view/ProductHeaderView;", "productHeaderView$delegate", "Lkotlin/Lazy;", "toolbarShadow",
        "Landroid/view/View;", "getToolbarShadow", "()Landroid/view/View;", "fromBixby", "getCustomToolbarId", "",
        "getToolbarContentResId", "()Ljava/lang/Integer;", "initToolbar", "", "isPortraitMode", "isShowTitle",
        "onActivityCreated", "savedInstanceState", "Landroid/os/Bundle;", "onFABClicked", "onLoginEvent", "event",
        "Lde/zalmebex/android/events/LoginEvent;", "onLogoutEvent", "Lde/zalmebex/android/events/LogoutEvent;",
        "onOffsetChanged", "appBarLayout", "Landroid/support/design/widget/AppBarLayout;", "verticalOffset", "onPause",
        "onResume", "registerToEventBus", "resetToolbar", "triggerFabIconUpdate", "updateFabIcon", "isFav",
        "backgroundTint", "resId", "app_prodRelease"})
public abstract class AbstractProductFragment<T> extends AsyncBaseFragment<T> implements AppBarLayout.OnOffsetChangedListener {
    static final KProperty[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AbstractProductFragment.class),
            "productHeaderView", "getProductHeaderView()Lde/zalmebex/android/view/ProductHeaderView;"))};
    private Boolean fabShown;
    private HashMap _$_findViewCache;
    private final Function0 productHeaderView$delegate;

    public AbstractProductFragment() {
        @Metadata(mv = {1, 1, 13}, d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u0004\u0018\u00010\u0001\"\u0004\b\0\u0010\u0002H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>",
                "Lde/zalmebex/android/view/ProductHeaderView;", "T", "invoke"})
        final class ProductHeaderViewLookup extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                View root = AbstractProductFragment.this.getView();
                ProductHeaderView view;
                if (root != null) {
                    view = (ProductHeaderView) root.findViewById(R.id.product_header);
                } else {
                    view = null;
                }
                return !(view instanceof ProductHeaderView) ? null : view;
            }

            ProductHeaderViewLookup() {
                super(0);
            }
        }
        productHeaderView$delegate = new ProductHeaderViewLookup();
    }

    protected final FloatingActionButton getFab() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return (FloatingActionButton) activity.findViewById(R.id.fab);
        }
        return null;
    }

    private final View getToolbarShadow() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity.findViewById(R.id.toolbar_shadow);
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(null);
    }

    @Override
    public void onPause() {
        FloatingActionButton fab = getFab();
        if (fab != null) {
            fabShown = fab.isOrWillBeShown();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Boolean shown = fabShown;
        if (shown != null) {
            if (shown) {
                FloatingActionButton fab = getFab();
                if (fab != null) {
                    fab.show();
                }
                return;
            }
            FloatingActionButton fab = getFab();
            if (fab != null) {
                fab.hide();
            }
        }
    }

    @Override
    protected final Integer getToolbarContentResId() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null && configuration.orientation == 1) {
                    return R.id.product_toolbar_content;
                }
            }
        }
        return super.getToolbarContentResId();
    }

    @Override
    protected final int getCustomToolbarId() {
        return R.id.product_toolbar;
    }

    @Override
    protected final void initToolbar() {
        super.initToolbar();
        if (DimenUtils.isPortrait(getContext())) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                setScrollFlags(3);
                AppBarLayout appBarLayout = getAppBarLayout();
                if (appBarLayout != null) {
                    appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.zalmebex_white));
                    appBarLayout.setOutlineProvider(null);
                    appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
                }
            }
        }
        FloatingActionButton fab = getFab();
        if (fab != null) {
            fab.hide();
            triggerFabIconUpdate();
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AbstractProductFragment.this.onFABClicked();
                    AbstractProductFragment.this.triggerFabIconUpdate();
                }
            });
        }
        View toolbarShadow = getToolbarShadow();
        if (toolbarShadow != null) {
            ViewVisibilityKt.show(toolbarShadow);
        }
    }

    @Override
    protected final void resetToolbar() {
        if (DimenUtils.isPortrait(getContext())) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                setScrollFlags(0);
                AppBarLayout appBarLayout = getAppBarLayout();
                if (appBarLayout != null) {
                    appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.toolbar_background));
                    appBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
                }
            }
        }
        FloatingActionButton fab = getFab();
        if (fab != null) {
            fab.setOnClickListener(null);
            fab.hide();
        }
        View toolbarShadow = getToolbarShadow();
        if (toolbarShadow != null) {
            ViewVisibilityKt.invisibilize(toolbarShadow);
        }
        super.resetToolbar();
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Logger2.debug("verticalOffset: %d", Integer.valueOf(verticalOffset));
        int maxOffset = appBarLayout.getTotalScrollRange();
        if (maxOffset != 0) {
            float fadeProgress = (float) Math.abs(verticalOffset) / maxOffset;
            ProductHeaderView headerView = getProductHeaderView();
            if (headerView != null) {
                // fade out the header contents while the app bar collapses
                headerView.setAlpha(1.0F - fadeProgress);
                TextView titleView = (TextView) headerView.findViewById(R.id.header_title);
                TextView subtitleView = (TextView) headerView.findViewById(R.id.header_subtitle);
                FragmentActivity activity = getActivity();
                ToolbarActivity toolbarActivity = !(activity instanceof ToolbarActivity) ? null : (ToolbarActivity) activity;
                Toolbar toolbar;
                if (toolbarActivity != null) {
                    toolbar = toolbarActivity.toolbar;
                } else {
                    toolbar = null;
                }
                if (toolbar != null) {
                    CharSequence oldToolbarTitle = toolbar.getTitle();
                    if (fadeProgress > 0.7F) {
                        Logger2.debug("show? [%s] / [%s]", title, oldToolbarTitle);
                        if (title != null && !Intrinsics.areEqual(title, oldToolbarTitle)) {
                            Logger2.info("show title!");
                            FloatingActionButton fab = getFab();
                            if (fab != null && !fab.isOrWillBeHidden()) {
                                fab.hide();
                            }
                            toolbar.setTitle(title);
                            toolbar.setSubtitle(subtitle);
                            if (titleView != null) {
                                titleView.setVisibility(4);
                            }
                            if (subtitleView != null) {
                                subtitleView.setVisibility(4);
                            }
                        }
                    } else {
                        Logger2.debug("hide? [%s] / [%s]", title, oldToolbarTitle);
                        CharSequence currentTitle = toolbar.getTitle();
                        if (currentTitle != null && !StringUtils.isBlank(currentTitle)) {
                            Logger2.info("hide title!");
                            FloatingActionButton fab = getFab();
                            if (fab != null && !fab.isOrWillBeShown()) {
                                fab.show();
                            }
                            toolbar.setTitle(null);
                            toolbar.setSubtitle(null);
                            if (titleView != null) {
                                titleView.setVisibility(0);
                            }
                            if (subtitleView != null) {
                                subtitleView.setVisibility(0);
                            }
                        }
                    }
                }
            }
        }
    }

    protected final void updateFabIcon(boolean isFav) {
        if (isFav) {
            updateFabIcon(R.color.accent_strong, R.drawable.ic_favorite);
            return;
        }
        updateFabIcon(R.color.zalmebex_white, R.drawable.ic_favorite_border);
    }

    private final void updateFabIcon(int backgroundTint, int resId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FloatingActionButton fab = getFab();
            if (fab != null) {
                boolean showAfter = fab.isOrWillBeShown();
                fab.hide();
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, backgroundTint)));
                fab.setImageDrawable(ContextCompat.getDrawable(activity, resId));
                if (showAfter) {
                    fab.show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginEvent(LoginEvent event) {
        triggerFabIconUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogoutEvent(LogoutEvent event) {
        triggerFabIconUpdate();
    }

    @Override
    public final boolean isShowTitle() {
        return !DimenUtils.isPortrait(getContext());
    }

    @Override
    protected boolean registerToEventBus() {
        return true;
    }

    protected final ProductHeaderView getProductHeaderView() {
        return (ProductHeaderView) productHeaderView$delegate.invoke();
    }

    protected abstract void onFABClicked();

    protected abstract void triggerFabIconUpdate();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View findCachedView(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
