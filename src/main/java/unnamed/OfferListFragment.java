/*
 * Base class for screens that list offers in a RecyclerView. Subclasses supply the list and
 * empty-view ids, extract offers from a loaded result, and reload in refreshOffers. The fragment
 * keeps the sort order, two boolean filters, the ids of expanded rows and the last clicked offer.
 * These come back from saved state, or on first creation from the arguments. populateView builds
 * an OfferRVAdapter and wires the options view to an OfferOptionsController, whose receiver is
 * registered only between onResume and onPause. Row clicks go through a LeadoutController with
 * tracking labels, and sort or filter changes update state and then call refreshOffers.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.activity.ReportErrorActivity;
import de.zalmebex.android.activity.ShopRatingsActivity;
import de.zalmebex.android.feature.offerlist.OfferListOptionsView;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.view.EmptyRecyclerView;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

public abstract class OfferListFragment<T> extends AbstractRecyclerListFragment<T, Offer> implements OfferOptionsController.OptionsListener, OfferRVAdapter.OfferClickListener {
   /**
    * Null until populateView runs; getOfferAdapter relies on this to return null before the list
    * exists.
    */
   EmptyRecyclerView recyclerView;
   private LeadoutController leadoutController;
   /**
    * Ids of the offer rows shown expanded. They are copied into each new adapter in populateView
    * and read back from the live adapter when state is saved.
    */
   private Set<Long> extendedOfferIds = new HashSet<>();
   /**
    * Kept across recreation and pushed back into the leadout controller, so a result arriving
    * after the activity is rebuilt still has its offer.
    */
   private Offer lastClickedOffer;
   OfferListOptionsView optionsView;
   SortBy sortBy;
   private OfferOptionsController optionsController;
   ProductOfferListSearchFilters filters;

   /**
    * Defaults are price order and an empty filter set; restoreState may overwrite both.
    */
   public OfferListFragment() {
      this.sortBy = SortBy.PRICE;
      this.filters = new ProductOfferListSearchFilters();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The controller must exist before restoreState, because restoreState writes the
      // controller's offer field.
      this.leadoutController = new LeadoutController(this);
      // Saved state takes precedence, and the arguments are read only when there is no saved
      // state.
      if(savedInstanceState != null) {
         this.restoreState(savedInstanceState);
      } else {
         Bundle arguments = this.getArguments();
         if(arguments != null) {
            this.restoreState(arguments);
            return;
         }
      }

   }

   /**
    * Missing entries fall back to false filters and PRICE order. The bundle key "freeReturn" maps
    * to the filter named "freeReturnOnly". The expanded set is replaced only when the bundle holds
    * one; otherwise the current set is kept.
    */
   private void restoreState(Bundle source) {
      this.filters.updateFilterByName("availableOnly", Boolean.valueOf(source.getBoolean("availableOnly", false)));
      this.filters.updateFilterByName("freeReturnOnly", Boolean.valueOf(source.getBoolean("freeReturn", false)));
      this.sortBy = (SortBy)source.getSerializable("sortBy");
      if(this.sortBy == null) {
         this.sortBy = SortBy.PRICE;
      }

      Collection extendedViews = (Collection)source.getSerializable("extendedOfferViews");
      if(extendedViews != null) {
         this.extendedOfferIds.clear();
         this.extendedOfferIds.addAll(extendedViews);
      }

      this.lastClickedOffer = (Offer)Parcels.unwrap(source.getParcelable("lastClickedOffer"));
      this.leadoutController.offer = this.lastClickedOffer;
   }

   @Override
   public void onSaveInstanceState(Bundle out) {
      // Writes the same keys restoreState reads, so a save followed by a restore round-trips the
      // filters and sort order.
      out.putBoolean("availableOnly", this.filters.getFilterValueByName("availableOnly", Boolean.FALSE).booleanValue());
      out.putBoolean("freeReturn", this.filters.getFilterValueByName("freeReturnOnly", Boolean.FALSE).booleanValue());
      out.putSerializable("sortBy", this.sortBy);
      OfferRVAdapter adapter = this.getOfferAdapter();
      // Without an adapter the key is left out, and a later restore keeps whatever expanded set
      // the fragment already has.
      if(adapter != null) {
         out.putSerializable("extendedOfferViews", adapter.extendedOfferViews);
      }

      out.putParcelable("lastClickedOffer", Parcels.wrap(this.lastClickedOffer));
      super.onSaveInstanceState(out);
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Built here because it needs the activity as its context. onResume and onPause dereference
      // it without a null check.
      this.optionsController = new OfferOptionsController(this.getActivity(), this);
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // After the result reaches the controller, the adapter's leadout button is released again.
      this.leadoutController.onActivityResult(requestCode, resultCode, data);
      OfferRVAdapter adapter = this.getOfferAdapter();
      if(adapter != null) {
         adapter.unblockLeadoutButton();
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      OfferOptionsController controller = this.optionsController;
      // The receiver is registered for both actions and unregistered in onPause, so broadcasts
      // only reach the fragment while it is resumed.
      IntentFilter filter = new IntentFilter();
      filter.addAction("showSortingDialog");
      filter.addAction("showDeliveryDialog");
      LocalBroadcastManager.getInstance(controller.context).registerReceiver(controller.receiver, filter);
      OfferRVAdapter adapter = this.getOfferAdapter();
      // The leadout button is also released on resume, which covers returning from a leadout
      // without an activity result.
      if(adapter != null) {
         adapter.unblockLeadoutButton();
      }

   }

   @Override
   public final void onPause() {
      OfferOptionsController controller = this.optionsController;
      LocalBroadcastManager.getInstance(controller.context).unregisterReceiver(controller.receiver);
      super.onPause();
   }

   @Override
   public final void onDestroy() {
      this.leadoutController.clear();
      super.onDestroy();
   }

   protected abstract int getEmptyViewId();

   protected abstract int getRecyclerViewId();

   /**
    * Converts a loaded result into the offers shown; populateView passes this list straight to the
    * adapter.
    */
   protected abstract List<Offer> getOffers(T result);

   /**
    * Called after every sort or filter change and expected to reload using the current sortBy and
    * filters.
    */
   protected abstract void refreshOffers();

   @Override
   public void populateView(View contentView, T result) {
      this.recyclerView = (EmptyRecyclerView)contentView.findViewById(this.getRecyclerViewId());
      this.recyclerView.setVisibility(0);
      this.recyclerView.setEmptyView(contentView.findViewById(this.getEmptyViewId()));
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      List<Offer> offers = this.getOffers(result);
      OfferRVAdapter adapter = new OfferRVAdapter(this.getContext(), offers, this);
      adapter.setFooterView(LayoutInflater.from(this.getContext()).inflate(R.layout.row_loading, this.recyclerView, false));
      // With TOTAL_PRICE order the rows show total price; every other order shows the plain price.
      adapter.showTotalPrice = this.sortBy == SortBy.TOTAL_PRICE;
      adapter.extendedOfferViews.clear();
      // The adapter's expanded set is replaced with the ids the fragment holds, for example ids
      // restored after rotation.
      adapter.extendedOfferViews.addAll(this.extendedOfferIds);
      this.recyclerView.setAdapter(adapter);
      // List position is restored only after the adapter is attached, so the restore has items to
      // scroll to.
      this.restoreListState(this.recyclerView);
      OfferOptionsController controller = this.optionsController;
      // The options controller is still null if populateView runs before onActivityCreated, and
      // then the options view is left unwired.
      if(controller != null) {
         SortBy currentSort = this.sortBy;
         ProductOfferListSearchFilters currentFilters = this.filters;
         OfferListOptionsView foundView = (OfferListOptionsView)contentView.findViewById(R.id.offer_list_options);
         if(foundView != null) {
            // controller.listener is this fragment, so the view's sort and filter callbacks come
            // back to onSortChanged and onFilterChanged.
            foundView.listener = controller.listener;
            if(foundView.switchShipping != null) {
               foundView.switchShipping.setChecked(currentSort == SortBy.TOTAL_PRICE);
            }

            foundView.setFilterCount(currentFilters.countActive());
         }

         this.optionsView = foundView;
         // 0 is View.VISIBLE. The view is shown only when the application flag does not hide the
         // offer list options.
         if(this.optionsView != null && !IPCApplication.isOfferListOptionsHidden()) {
            this.optionsView.setVisibility(0);
         }
      }

   }

   @Override
   public final RecyclerView getRecyclerView() {
      return this.recyclerView;
   }

   /**
    * Returns null before populateView, and otherwise casts whatever adapter the list holds to
    * OfferRVAdapter.
    */
   protected final OfferRVAdapter getOfferAdapter() {
      EmptyRecyclerView list = this.recyclerView;
      if(list == null) {
         return null;
      }

      return (OfferRVAdapter)list.getAdapter();
   }

   /**
    * The new order is stored and the list reloaded before tracking. For example, RATING maps to
    * SHOPRATING and is sent twice: once as a labelled "offer_sorting" event and once as a
    * TrackingEvent. Orders without a mapping, and null, are reloaded but not tracked.
    */
   @Override
   public final void onSortChanged(SortBy sortBy) {
      this.sortBy = sortBy;
      this.refreshOffers();
      if(sortBy != null) {
         TrackingEvent event = null;
         EventAction action = OfferOptionsController.toTrackingEvent(sortBy);
         MultiUserTracker tracker = IPCApplication.getInstance().getTracker();
         if(action != null) {
            event = new TrackingEvent(EventType.EVT_SORT_PRODUCT, action);
            tracker.trackEvent(EventType.EVT_SORT_PRODUCT, "offer_sorting", action.getActionName());
         }

         if(event != null) {
            tracker.track(event);
         }
      }

   }

   /**
    * Reached through the "showDeliveryDialog" broadcast. It requires the fragment's view and the
    * options view inside it, and hands the current filters to that view.
    */
   @Override
   public final void showDeliveryDialog() {
      View view = this.getView();
      ProductOfferListSearchFilters currentFilters = this.filters;
      ((OfferListOptionsView)view.findViewById(R.id.offer_list_options)).setFilters(currentFilters);
   }

   /**
    * The filter is stored first so that the badge count and the reload both see the new value.
    */
   @Override
   public final void onFilterChanged(ProductOffersSearchFilter<?> filter) {
      this.filters.updateFilter(filter);
      OfferListOptionsView view = this.optionsView;
      if(view != null) {
         view.setFilterCount(this.filters.countActive());
      }

      this.refreshOffers();
   }

   @Override
   public final boolean shouldRegisterToEventBus() {
      return true;
   }

   /**
    * Acts only on tablets and does nothing on other devices. The shared view animates into
    * ShopRatingsActivity under the transition name "shopRatingsTransition", and the exit
    * transition is then cleared.
    */
   @Override
   public final void onShopRatingsClick(Offer offer, View sharedView) {
      if(DimenUtils.isTablet(this.getContext())) {
         this.getPageTracker().track(new TrackingEvent(EventType.EVT_SHOPINFO_SHOPRATING));
         if(this.getActivity() != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.getActivity(), sharedView, "shopRatingsTransition");
            Intent intent = new Intent(this.getContext(), ShopRatingsActivity.class);
            intent.putExtra("offer", Parcels.wrap(offer));
            ActivityCompat.startActivity(this.getActivity(), intent, options.toBundle());
            this.getActivity().getWindow().setExitTransition(null);
         }
      }

   }

   @Override
   public final boolean registerCustomTabs() {
      return true;
   }

   /**
    * lastClickedOffer is set before each leadout so that saved state carries it if the activity is
    * recreated while the user is away.
    */
   @Override
   public final void onCellClick(Offer offer) {
      this.lastClickedOffer = offer;
      this.leadoutController.openOfferPage(offer, "oop_offerrow");
   }

   @Override
   public final void onShopBtnClick(Offer offer) {
      this.lastClickedOffer = offer;
      this.leadoutController.openOfferPage(offer, "oop_button");
   }

   /**
    * The row position is tracked as the checkout start, and checkout uses the same "oop_button"
    * label as the shop button.
    */
   @Override
   public final void onCheckoutBtnClick(Offer offer, int position) {
      this.getPageTracker().trackEvent(EventType.EVT_START_CHECKOUT, "offer_position", String.valueOf(position));
      this.lastClickedOffer = offer;
      this.leadoutController.startCheckout(offer, "oop_button");
   }

   @Override
   public final void onReportErrorClick(Offer offer) {
      this.getPageTracker().track(new TrackingEvent(EventType.EVT_OOP_ERRORREPORT, EventAction.WITH_OFFER_ID));
      ReportErrorActivity.start(this.getActivity(), offer);
   }
}
