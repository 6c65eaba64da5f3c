/*
 * Links the offer list's option UI to its listener. The receiver, registered by the list fragment,
 * turns a "showDeliveryDialog" local broadcast into listener.showDeliveryDialog(), and other
 * actions are ignored. toTrackingEvent maps a sort order to the tracking action used when the
 * order changes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.zalmebex.android.model.SortBy;

public final class OfferOptionsController {
   final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public final void onReceive(Context context, Intent intent) {
         if("showDeliveryDialog".equals(intent.getAction())) {
            OfferOptionsController.this.listener.showDeliveryDialog();
         }
      }
   };
   final Context context;
   /**
    * The fragment that created this controller; populateView also installs it as the options
    * view's listener.
    */
   final OptionsListener listener;

   OfferOptionsController(Context context, OptionsListener listener) {
      this.context = context;
      this.listener = listener;
   }

   /**
    * Returns null for any order other than PRICE, TOTAL_PRICE and RATING. A null argument throws
    * NullPointerException from the enum switch, which is why callers check for null first.
    */
   public static EventAction toTrackingEvent(SortBy sortBy) {
      EventAction action;
      switch(sortBy) {
      case PRICE:
         action = EventAction.PRICE;
         break;
      case TOTAL_PRICE:
         action = EventAction.FULL_PRICE;
         break;
      case RATING:
         action = EventAction.SHOPRATING;
         break;
      default:
         action = null;
      }

      return action;
   }

   public interface OptionsListener {
      void onSortChanged(SortBy sortBy);

      void onFilterChanged(ProductOffersSearchFilter<?> filter);

      void showDeliveryDialog();
   }
}
