/*
 * A web view screen that shows a certificate page with a title. Before the base onCreate runs, it
 * replaces the fragment's arguments with a bundle that holds a URL built from a string resource
 * plus a decoded suffix. The title is set once the view exists, and looked-up views are cached by
 * id until the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import de.zalmebex.android.StringDecoder;

import java.util.HashMap;

public final class TuevFragment extends SimpleWebViewFragment {
   private HashMap viewCache;

   @Override
   public final boolean isShowTitle() {
      return true;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // The arguments are set before super.onCreate so the base class reads this URL, and any
      // arguments passed in are discarded.
      String webUrl = this.getString(R.string.tuev_certificate_url) + StringDecoder.decode("");
      Bundle args = new Bundle();
      args.putString(StringDecoder.decode(""), webUrl);
      this.setArguments(args);
      super.onCreate(bundle);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // The title is set after the base class has built its view.
      super.onViewCreated(view, savedInstanceState);
      String title = this.getString(R.string.tuev_certificate_title);
      this.setTitle(title);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Caches lookups by id and returns null while there is no root view. Entries are dropped in
    * onDestroyView.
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

   @Override
   public final void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }
}
