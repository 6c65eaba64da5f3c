/*
 * An offer list filled from a search. An offer id, or a cluster id with a query, comes from saved
 * state or arguments, and buildSearchRequest turns it into a request. doInBackground loads the
 * first page, and refreshOffers reloads with the current sort and filters in an IoAsyncTask,
 * swapping in a new adapter. A LoadMoreScrollListener fetches further pages on a shared
 * single-thread AsyncExecutor. The results and failures arrive as main-thread events that append
 * offers or turn off the loading footer, and each new result count is posted as an
 * OfferCountEvent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.util.AsyncExecutor;
import timber.log.Timber;

public class SearchResultFragment extends OfferListFragment<SearchResult> {
   /**
    * One single-thread executor for all instances, so load-more requests run one at a time in
    * submission order. A failure is posted as a RepositoryException event.
    */
   private static final AsyncExecutor eventBus;
   /**
    * 0 means unset; buildSearchRequest only uses ids greater than zero.
    */
   private long offerId;
   private long clusterId;
   private String query;
   private SearchRequest searchRequest;
   /**
    * The same flag is passed to every scroll listener this fragment creates, including those made
    * after a refresh.
    */
   private final AtomicBoolean loadingMore = new AtomicBoolean(false);

   static {
      AsyncExecutor.Builder builder = AsyncExecutor.builder();
      builder.threadPool(Executors.newSingleThreadExecutor());
      builder.failureEventType(RepositoryException.class);
      eventBus = builder.build();
   }

   @Override
   public final int getLayoutResourceId() {
      return R.layout.fragment_search_result;
   }

   @Override
   public final void populateView(View contentView, SearchResult result) {
      // Colour 0 makes the loading background transparent.
      contentView.findViewById(R.id.loading).setBackgroundColor(0);
      // With no items nothing is populated, and the list and options stay as they were.
      if(result.getItems() != null) {
         setToolbar(result.getResultCount());
         super.populateView(contentView, result);
         this.recyclerView.addOnScrollListener(this.createOnScrollListener(this.searchRequest, result));
         // Without a cluster the screen is a single-offer lookup, so the sort and filter options
         // are hidden (8 is View.GONE).
         if(this.clusterId == 0L) {
            this.optionsView.setVisibility(8);
         }
      }
   }

   @Override
   protected final int getRecyclerViewId() {
      return R.id.result_list;
   }

   @Override
   protected final int getEmptyViewId() {
      return R.id.tv_empty;
   }

   @Override
   protected final List getOffers(SearchResult result) {
      return toOffers(result);
   }

   /**
    * super.onCreate has already restored filters and sort, so only the ids and query are read
    * here. Saved state wins over the arguments.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle state = savedInstanceState;
      if(state == null) {
         state = this.getArguments();
      }

      if(state != null) {
         this.offerId = state.getLong("oid", 0L);
         this.clusterId = state.getLong("cid", 0L);
         this.query = state.getString("q");
      }

   }

   /**
    * Uses the same "cid", "oid" and "q" keys onCreate reads.
    */
   @Override
   public final void onSaveInstanceState(Bundle out) {
      out.putLong("cid", this.clusterId);
      out.putLong("oid", this.offerId);
      out.putString("q", this.query);
      super.onSaveInstanceState(out);
   }

   /**
    * Keeps only the Offer items, in order. A result with null items gives an empty list, but
    * result itself must be non-null.
    */
   protected static List<Offer> toOffers(SearchResult result) {
      List<Offer> offers = new ArrayList<>();
      if(result.getItems() != null) {
         for(SearchItem item : result.getItems()) {
            if(item instanceof Offer) {
               offers.add((Offer)item);
            }
         }
      }

      return offers;
   }

   /**
    * A cluster id takes precedence. For example, cluster 42 requests up to 15 offers from offset 0
    * with the query, the two filters and the current sort, ungrouped. With only offer id 7 the
    * request asks for one offer with query "7". With neither id it returns null.
    */
   private SearchRequest buildSearchRequest() {
      Timber.d("", Long.valueOf(this.clusterId), Long.valueOf(this.offerId));
      SearchRequest request;
      if(this.clusterId > 0L || this.offerId > 0L) {
         request = new SearchRequest();
         request.setResultTypes(SearchItem.ResultType.OFFER);
         request.setSiteId(this.getSiteId());
         request.setOffset(0);
         if(this.clusterId > 0L) {
            request.setGroupByCluster(false);
            request.setAvailableOnly(this.filters.getFilterValueByName("availableOnly", Boolean.FALSE).booleanValue());
            request.setFreeReturnOnly(this.filters.getFilterValueByName("freeReturnOnly", Boolean.FALSE).booleanValue());
            request.setSortBy(this.sortBy);
            request.setMax(15);
            request.setQuery(this.query);
            request.setClusterId(this.clusterId);
         } else {
            request.setMax(1);
            request.setQuery(String.valueOf(this.offerId));
         }
      } else {
         request = null;
      }

      return request;
   }

   @Override
   protected final void refreshOffers() {
      // The request is stored even when there is no view, so a later scroll listener uses the
      // latest sort and filters.
      this.searchRequest = this.buildSearchRequest();
      View view = this.getView();
      if(view != null) {
         final RecyclerView resultList = (RecyclerView)view.findViewById(R.id.result_list);
         final View progressView = view.findViewById(R.id.loading_indicator);
         final View loadingBackground = view.findViewById(R.id.loading);
         final View resultInfoView = view.findViewById(R.id.result_info);
         new IoAsyncTask() {
            @Override
            public final Object runInBackground(Object[] params) {
               SearchRequest[] requests = (SearchRequest[])params;
               // A cancelled task skips the search call and returns null.
               if(!isCancelled()) {
                  return (SearchResult)IPCApplication.getInstance().getSearch().search(requests[0]).result;
               }

               return null;
            }

            @Override
            protected final void onPreExecute() {
               // The list and result info are hidden while the progress indicator and loading
               // background are shown, until the new result arrives.
               if(resultList != null) {
                  resultList.setVisibility(8);
               }

               if(resultInfoView != null) {
                  resultInfoView.setVisibility(8);
               }

               if(progressView != null) {
                  progressView.setVisibility(0);
               }

               if(loadingBackground != null) {
                  loadingBackground.setVisibility(0);
               }

               super.onPreExecute();
            }

            @Override
            protected final void onPostExecute(Object o) {
               SearchResult result = (SearchResult)o;
               if(progressView != null) {
                  progressView.setVisibility(8);
               }

               // On a null result or null items, only the progress indicator is hidden and the
               // list stays invisible.
               if(result != null && result.getItems() != null) {
                  SearchResultFragment.setToolbar(result.getResultCount());
                  // A fresh adapter replaces the old one. Unlike in populateView, it gets no
                  // footer and no expanded rows.
                  OfferRVAdapter adapter = SearchResultFragment.createAdapter(SearchResultFragment.this, SearchResultFragment.toOffers(result));
                  if(resultList != null) {
                     resultList.setAdapter(adapter);
                     resultList.setVisibility(0);
                     if(resultInfoView != null) {
                        resultInfoView.setVisibility(0);
                     }

                     // resultList and recyclerView are the same list (R.id.result_list). The old
                     // listener, which holds the previous request, is removed, and the new
                     // listener picks up the adapter just set.
                     SearchResultFragment.this.recyclerView.clearOnScrollListeners();
                     RecyclerView list = SearchResultFragment.this.recyclerView;
                     SearchResultFragment fragment = SearchResultFragment.this;
                     list.addOnScrollListener(fragment.createOnScrollListener(fragment.searchRequest, result));
                  }
               }
            }
         }.execute(new SearchRequest[]{this.searchRequest});
      }
   }

   /**
    * Only posts the count on the default EventBus; whatever subscribes updates the toolbar.
    */
   private static void setToolbar(int resultCount) {
      EventBus.getDefault().post(new OfferCountEvent(resultCount));
   }

   /**
    * Returns null when the request, result, adapter or context is missing.
    */
   private LoadMoreScrollListener createOnScrollListener(SearchRequest request, SearchResult result) {
      Timber.d("*** createOnScrollListener, req=%s", request);
      if(request != null && result != null) {
         OfferRVAdapter adapter = this.getOfferAdapter();
         Context context = this.getContext();
         if(adapter != null && context != null) {
            return new LoadMoreScrollListener(eventBus, new LoadMoreRequest(request, result), context, adapter, this.loadingMore);
         }
      }

      return null;
   }

   /**
    * Receives the failure events from the executor's load-more work. The footer is turned off and
    * nothing is appended.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(RepositoryException e) {
      Timber.w(e.getError(), "* onEventMainThread, an error occurred during loading");
      OfferRVAdapter adapter = this.getOfferAdapter();
      if(adapter != null) {
         adapter.setFooterEnabled(false);
      }
   }

   /**
    * Appends the Offer items of a loaded page to the current adapter, turns off the footer and
    * refreshes the whole list.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(SearchResult result) {
      Timber.e("* onEventMainThread, loaded: %s", result);
      OfferRVAdapter adapter = this.getOfferAdapter();
      if(result != null && result.getItems() != null && adapter != null) {
         for(SearchItem item : result.getItems()) {
            if(item instanceof Offer) {
               Offer offer = (Offer)item;
               Timber.v("onScroll loadmore -> added: %s", offer);
               adapter.addItem(offer);
            }
         }

         adapter.setFooterEnabled(false);
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public final SearchResult doInBackground() {
      // Also stores the request, which populateView then passes to the scroll listener. Returns
      // null when neither id is set.
      this.searchRequest = this.buildSearchRequest();
      return this.searchRequest != null ? (SearchResult)IPCApplication.getInstance().getSearch().search(this.searchRequest).result : null;
   }

   /**
    * Builds a bare adapter for refreshOffers, keeping the total-price display in line with the
    * current sort.
    */
   static OfferRVAdapter createAdapter(SearchResultFragment fragment, List list) {
      OfferRVAdapter adapter = new OfferRVAdapter(fragment.getContext(), list, fragment);
      adapter.showTotalPrice = fragment.sortBy == SortBy.TOTAL_PRICE;
      return adapter;
   }
}
