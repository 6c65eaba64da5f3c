package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\r\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\b&\u0018\0 %*\u0004\b\0\u0010\u0001*\u0004\b\u0001\u0010\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0003:\u0001%B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u001a\u001a\u00020\u000eH\u0004J\u0012\u0010\u001b\u001a\u00020\u001c2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eH\u0016J\b\u0010\u001f\u001a\u00020\u001cH\u0016J\u0010\u0010 \u001a\u00020\u001c2\u0006\u0010!\u001a\u00020\u001eH\u0016J\u0010\u0010\"\u001a\u00020\u001c2\u0006\u0010#\u001a\u00020\u000eH\u0014J\b\u0010$\u001a\u00020\u001cH\u0004R\u001a\u0010\u0005\u001a\n\u0012\u0004\u0012\u00028\u0001\u0018\u00010\u0006X\u00a4\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\bR\u0014\u0010\t\u001a\u0004\u0018\u00010\nX\u00a4\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\fR\u001a\u0010\r\u001a\u00020\u000eX\u0094\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001c\u0010\u0012\u001a\u0004\u0018\u00010\nX\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\f\"\u0004\b\u0014\u0010\u0015R\"\u0010\u0016\u001a\n\u0012\u0004\u0012\u00028\u0001\u0018\u00010\u0006X\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\b\"\u0004\b\u0018\u0010\u0019\u00a8\u0006&", d2 = {"Lde/zalmebex/android/fragments/AsyncBaseListFragment;",
        "T", "S", "Lde/zalmebex/android/fragments/AsyncBaseFragment;", "()V", "currentListItems", "Ljava/util/ArrayList;",
        "getCurrentListItems", "()Ljava/util/ArrayList;", "currentListState", "Landroid/os/Parcelable;",
        "getCurrentListState", "()Landroid/os/Parcelable;", "isRetainingListItems", "", "()Z", "setRetainingListItems",
        "(Z)V", "listState", "getListState", "setListState", "(Landroid/os/Parcelable;)V", "savedListItems",
        "getSavedListItems", "setSavedListItems", "(Ljava/util/ArrayList;)V", "hasSavedListState", "onCreate", "",
        "savedInstanceState", "Landroid/os/Bundle;", "onPause", "onSaveInstanceState", "outState", "reload",
        "triggeredBySwipe", "resetListInstanceState", "Companion", "app_prodRelease"})
public abstract class AsyncBaseListFragment<T, S> extends AsyncBaseFragment<T> {
    public static final AsyncBaseListFragment.ListStateKeys KEYS = new AsyncBaseListFragment.ListStateKeys((byte) 0);
    private boolean isRetainingListItems;
    private HashMap _$_findViewCache;
    Parcelable listState;
    protected ArrayList<S> savedListItems;

    protected boolean hasSavedListState() {
        return isRetainingListItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("listViewState");
            String parcelListKey = super.getUniqueParcelableKey("listViewStateItems");
            Parcelable itemsParcel = BaseFragment.PARCEL_CACHE.getIfPresent(parcelListKey);
            if (itemsParcel != null) {
                BaseFragment.PARCEL_CACHE.invalidate(parcelListKey);
            }
            savedListItems = (ArrayList) ParcelUtils.fromParcelable(itemsParcel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("listViewState", listState);
        if (hasSavedListState()) {
            Parcelable items = ParcelUtils.toParcelable(savedListItems);
            if (items != null) {
                BaseFragment.PARCEL_CACHE.put(super.getUniqueParcelableKey("listViewStateItems"), items);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        listState = getCurrentListState();
        savedListItems = hasSavedListState() ? getCurrentListItems() : null;
        super.onPause();
    }

    @Override
    protected void reload(boolean triggeredBySwipe) {
        resetListInstanceState();
        super.reload(triggeredBySwipe);
    }

    public final void resetListInstanceState() {
        listState = null;
        savedListItems = null;
    }

    protected abstract ArrayList<S> getCurrentListItems();

    protected abstract Parcelable getCurrentListState();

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

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"Lde/zalmebex/android/fragments/AsyncBaseListFragment$Companion;",
            "", "()V", "LIST_INSTANCE_STATE", "", "LIST_INSTANCE_STATE_ITEMS", "app_prodRelease"})
    public static final class ListStateKeys {
        private ListStateKeys() {}

        public ListStateKeys(byte marker) {
            this();
        }
    }
}
