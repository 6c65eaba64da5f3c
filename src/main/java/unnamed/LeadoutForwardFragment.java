/*
 * A screen with no layout of its own that forwards the user to an offer's leadout. About 100 ms
 * after its activity is created, it reads the offer from its arguments and hands it to a
 * LeadoutController. The controller then either starts checkout or opens the offer page. Any later
 * resume, or a touch on the blank view, finishes the hosting activity. Activity results go to the
 * controller, and the controller is cleared on destroy.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.model.search.Offer;

import java.util.HashMap;

import org.parceler.Parcels;

public final class LeadoutForwardFragment extends BaseFragment {
   /**
    * One controller per fragment, built with this fragment. forwardLeadout, onActivityResult and
    * onDestroy all use this same instance.
    */
   private final LeadoutController leadoutController = new LeadoutController((BaseFragment)this);
   /**
    * Stays false until the first onResume, so only a later resume counts as coming back to this
    * screen.
    */
   private boolean resumed;
   private HashMap viewCache;

   @Override
   public final boolean registerCustomTabs() {
      return true;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Handler handler = new Handler();
      // The forwarding runs from the current looper's queue 100 ms later instead of inside
      // onActivityCreated, so the lifecycle call returns before the leadout starts.
      handler.postDelayed(new Runnable() {
         @Override
         public final void run() {
            LeadoutForwardFragment.forwardLeadout(LeadoutForwardFragment.this);
         }
      }, 100L);
   }

   @Override
   public final void onDestroy() {
      // The controller is cleared before the base class tears the fragment down.
      this.leadoutController.clear();
      super.onDestroy();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      this.leadoutController.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Returning from the leadout closes this forwarding screen.
      if(this.resumed) {
         FragmentActivity activity = this.getActivity();
         if(activity != null) {
            activity.finish();
         }
      }

      // The flag is set only after the check, so the first resume does not close the screen.
      this.resumed = true;
   }

   @Override
   public final View doCreateView(LayoutInflater inflater, ViewGroup container) {
      // A bare View fills the content area, and touching it anywhere closes the activity unless it
      // is already finishing.
      View view = new View(this.getContext());
      view.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View v, MotionEvent event) {
            FragmentActivity activity = LeadoutForwardFragment.this.getActivity();
            if(activity != null) {
               if(!activity.isFinishing()) {
                  activity.finish();
               }
            }

            v.performClick();
            // Returning true consumes every touch event, so the empty view swallows all input.
            return true;
         }
      });
      return view;
   }

   /**
    * Returns without doing anything if there are no arguments or the "offer" entry unwraps to
    * null. The offer is preloaded first. Then "use_checkout", which defaults to false, picks
    * checkout over the offer page, and "tracking_label" (possibly null) is passed to either path.
    */
   public static final void forwardLeadout(LeadoutForwardFragment fragment) {
      Bundle arguments = fragment.getArguments();
      if(arguments != null) {
         Offer offer = (Offer)Parcels.unwrap(arguments.getParcelable("offer"));
         if(offer != null) {
            LeadoutController controller = fragment.leadoutController;
            controller.preloadOffer(offer);
            String trackingLabel = arguments.getString("tracking_label");
            if(arguments.getBoolean("use_checkout", false)) {
               controller.startCheckout(offer, trackingLabel);
               return;
            }

            controller.openOfferPage(offer, trackingLabel);
         }
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Creates the map on first use. On a miss it searches the current root view and stores the
    * result. With no root view it returns null and stores nothing. A null lookup result is stored
    * but still counts as a miss on the next call.
    */
   @Override
   public final View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   /**
    * Called from onDestroyView so that views from a destroyed hierarchy are never returned from
    * the cache.
    */
   @Override
   public final void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }
}
