/*
 * Loads the favourites in onDataSetChanged and serves them to the widget list one row at a time.
 * favorites is the state shared by the load, the row builder, the count and the ids. It is null
 * before the first load and after onDestroy, and then the list has no rows.
 */
package de.zalmebex.android.widget.favorites;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.widget.WidgetIntents;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseWidgetViewsFactory;

/**
 * The favourites of the current account on the current site, from the local store in list
 * order: title and lowest price; tapping a product opens it.
 */
public class FavsViewsFactory extends BaseWidgetViewsFactory {

    /**
     * Replaced as a whole on each load, never changed in place.
     */
    private List<FavoriteRow> favorites;

    public FavsViewsFactory(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void onDataSetChanged() {
        IPCApplication application = IPCApplication.get();
        // The current account and site are read at load time, so a switch of either shows only
        // after the next data set change, such as a refresh broadcast.
        favorites = application.favoriteRepository.getFavorites(application.getCurrentAccountId(), application.getSiteId(), true);
    }

    @Override
    protected RemoteViews buildViewAt(int i) {
        // Read once, so the check and the get use the same list; positions outside it yield null.
        List<FavoriteRow> current = favorites;
        if (current == null || i < 0 || i >= current.size()) {
            return null;
        }
        FavoriteRow favorite = current.get(i);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list_item);
        views.setTextViewText(R.id.widget_item_title, favorite.getTitle());
        if (favorite.getMinPrice() != null) {
            views.setTextViewText(R.id.widget_item_price, context.getString(R.string.price, AppUtils.centsToPrice(favorite.getMinPrice())));
        }
        // Favourites have no saving, so that view is always hidden.
        views.setViewVisibility(R.id.widget_item_saving, View.GONE);
        // A missing item type counts as a product; rows of other types get no fill-in and open
        // nothing.
        if (favorite.getItemType() == null || favorite.getItemType() == SearchItem.ResultType.PRODUCT) {
            views.setOnClickFillInIntent(R.id.widget_item, WidgetIntents.openProduct(favorite.getTitle(), favorite.getItemId()));
        }
        return views;
    }

    @Override
    public int getCount() {
        // 0 before the first load and after onDestroy.
        return favorites != null ? favorites.size() : 0;
    }

    @Override
    public void onDestroy() {
        favorites = null;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // One type, because every row uses widget_list_item.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        List<FavoriteRow> current = favorites;
        // Within the list, the row's stored id serves as the id, which hasStableIds relies on;
        // outside it, the position itself is returned.
        return current != null && position < current.size() ? current.get(position).getId() : position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
