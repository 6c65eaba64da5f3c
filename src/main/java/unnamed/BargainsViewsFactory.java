/*
 * Supplies the bargain list behind a widget's rows; subclasses build the actual row views.
 * onDataSetChanged reads this widget's sort order and item limit from its own preference file,
 * builds a BargainRequest for the current site with category 0, and replaces the cached list
 * through IPCSearch. getCount reads that list and onDestroy drops it. An IOException, a null
 * result or a result without bargains leaves the list null, and the widget then reports zero rows.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.bargain.BargainRequest;
import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.bargain.IBargain;
import de.zalmebex.android.util.Logger2;

import java.io.IOException;
import java.util.List;

public abstract class BargainsViewsFactory extends BaseWidgetViewsFactory {

    protected List<IBargain> bargains;

    public BargainsViewsFactory(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public void onDestroy() {

        if (bargains != null) {
            bargains.clear();
            bargains = null;
        }

    }

    @Override
    public int getCount() {
        return bargains != null ? bargains.size() : 0;
    }

    /**
     * Reloads the bargains for this widget.
     */
    @Override
    public void onDataSetChanged() {
        bargains = loadBargains();
        Logger2.debug("onDataSetChanged: bargains = %d", bargains != null ? bargains.size() : 0);
    }

    private List<IBargain> loadBargains() {

        BargainResult result = null;

        try {

            IPCSearch search = IPCApplication.getInstance().getSearch();
            final SharedPreferences prefs = getPreferences();
            String sortOrder = prefs.getString("sort_by", "date");

            // The config screen stores ListPreference values as strings, so the limit is parsed
            // here; "30" when unset matches the default that screen shows.
            int maxItems = Integer.parseInt(prefs.getString("max_items", "30"));

            BargainRequest request = new BargainRequest();
            request.setSiteId(AppUtils.getSiteId(context));
            request.setCategoryId(0L);
            request.setSort(sortOrder);
            request.setMax(maxItems);

            Logger2.debug("created request=%s", request);
            result = search.searchBargains(request);

        } catch (IOException e) {
            Logger2.error(e, "error while loading bargains");
        }

        // A null result and a result with a null list both give null, which getCount turns into 0.
        return result != null && result.getBargains() != null ? result.getBargains() : null;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Use only one view type.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The position of the item is used as its id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the widget host show its default loading view.
        return null;
    }

}
