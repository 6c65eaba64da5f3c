/*
 * Load event pairing a ratings request and result with weak references to the target list and
 * view. Holding the event therefore does not keep those views from being garbage collected, so
 * receivers must check get() for null.
 */
package unnamed;

import android.view.View;

import de.zalmebex.android.model.rating.RatingsRequest;
import de.zalmebex.android.model.rating.RatingsResult;
import de.zalmebex.android.view.EmptyRecyclerView;

import java.lang.ref.WeakReference;

public final class RatingsLoadEvent extends LoadEvent<RatingsRequest, RatingsResult> {

	public final WeakReference<EmptyRecyclerView> ratingsListRef;

	public final WeakReference<View> viewRef;

	public RatingsLoadEvent(RatingsRequest request, RatingsResult result,
							WeakReference<EmptyRecyclerView> ratingsListRef,
							WeakReference<View> viewRef) {
		super(request, result);
		this.ratingsListRef = ratingsListRef;
		this.viewRef = viewRef;
	}
}
