/*
 * Loads one product's summary in the background and shows its first image in the host activity's
 * picture view. onViewCreated starts an ItemSummaryLoader for the current site and productId. The
 * loader sends a home request holding a single item-summary module request and, on success, posts
 * an ItemSummaryEvent on the default EventBus. This fragment registers on the bus, because
 * registerToEventBus returns true, and handles the event on the main thread by loading the image
 * URL into the view.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.ProductImageSize;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleRequest;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;
import de.zalmebex.android.model.search.SearchItem;

import de.zalmebex.android.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ItemSummaryFragment extends BaseSearchFragment
{
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A new loader starts each time the view is created, and its result arrives later through
        // the event bus rather than as a return value.
        new ItemSummaryLoader(getSiteId(), productId).execute(new Void[0]);
    }

    /**
     * EventBus delivers a posted event to every registered subscriber, so each live instance of
     * this fragment handles each summary, not only the instance that started the loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ItemSummaryEvent event)
    {
        final ItemSummaryModuleResult summary = event.result;
        final HostActivity hostActivity = getHostActivity();
        if (hostActivity != null)
        {
            final ImageView imageView = hostActivity.findViewById(R.id.picture);
            // Only the first item is used, and a null or empty item list leaves the image view
            // unchanged.
            if (imageView != null && summary.getItems() != null && summary.getItems().size() > 0)
            {
                final SearchResultModuleItem item = (SearchResultModuleItem) summary.getItems().get(0);
                if (item.getImageUrl() != null)
                {
                    final Context context = getContext();
                    // getContext is null once the fragment is detached, so the image load is
                    // skipped in that case.
                    if (context != null)
                    {
                        ImageLoader.with(context).load(item.getImageUrl()).into(imageView, null);
                    }
                }
            }
        }
    }

    @Override
    protected final boolean registerToEventBus()
    {
        return true;
    }

    /**
     * Carries only the result, and the Void slot of LoadEvent is filled with null.
     */
    static final class ItemSummaryEvent extends LoadEvent<Void, ItemSummaryModuleResult>
    {
        ItemSummaryEvent(final ItemSummaryModuleResult result)
        {
            super(null, result);
        }
    }

    /**
     * Raw AsyncTask, so doInBackground returns Object and onPostExecute casts it back. It holds
     * only the two ids, not the fragment.
     */
    static final class ItemSummaryLoader extends AsyncTask
    {
        private final Long siteId;
        private final Long itemId;

        ItemSummaryLoader(final Long siteId, final Long itemId)
        {
            this.siteId = siteId;
            this.itemId = itemId;
        }

        @Override
        protected final Object doInBackground(Object[] objects)
        {
            return loadSummary();
        }

        @Override
        protected final void onPostExecute(final Object o)
        {
            final ItemSummaryModuleResult result = (ItemSummaryModuleResult) o;
            // A null result, from an IOException, a null home result or a missing module, posts
            // nothing.
            if (result != null)
            {
                EventBus.getDefault().post(new ItemSummaryEvent(result));
            }
        }

        private ItemSummaryModuleResult loadSummary()
        {
            final HomeRequest request = new HomeRequest();
            request.setSiteId(siteId);

            final ItemSummaryModuleRequest summaryRequest = new ItemSummaryModuleRequest();

            final ItemSummaryModuleRequest.Item item = new ItemSummaryModuleRequest.Item();
            item.setId(itemId);
            item.setType(SearchItem.ResultType.PRODUCT);

            // The request asks for exactly one item, typed as a product, with large images.
            final List<ItemSummaryModuleRequest.Item> items = new ArrayList<>(0);
            items.add(item);
            summaryRequest.setItems(items);
            summaryRequest.setImageSize(ProductImageSize.LARGE);
            request.getModuleRequests().add(summaryRequest);

            ItemSummaryModuleResult result = null;

            try
            {
                // A blocking service call, which is why it runs in doInBackground. An IOException
                // is logged and the method returns null.
                final HomeResult homeResult = IPCApplication.getInstance().getSearch().getHome(request);
                if (homeResult != null)
                {
                    result = homeResult.getModuleResult(ItemSummaryModuleResult.class);
                }
            }
            catch (final IOException ex)
            {
                Logger2.error(ex, "could not load item summary");
            }

            return result;
        }
    }
}
