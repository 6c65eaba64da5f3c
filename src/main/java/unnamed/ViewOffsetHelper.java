package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Tracks a view's laid-out position and keeps the requested offsets applied on top of it.
 */
public final class ViewOffsetHelper {

	private final View view;

	public int layoutTop;
	private int layoutLeft;
	int topOffset;
	int leftOffset;

	public ViewOffsetHelper(View view) {
		this.view = view;
	}

	/**
	 * Must be called after every layout, since layout resets the view to its laid-out position.
	 */
	public final void onViewLayout() {
		// Now grab the intended top
		this.layoutTop = view.getTop();
		this.layoutLeft = view.getLeft();

		// And offset it as needed
		applyOffsets();
	}

	final void applyOffsets() {
		// Moves only by the difference to the target: laid out at top 100 and now at 104, an
		// offset of 10 shifts by 6.
		int offsetTop = topOffset - (view.getTop() - layoutTop);
		ViewCompat.offsetTopAndBottom(view, offsetTop);
		int offsetLeft = leftOffset - (view.getLeft() - layoutLeft);
		ViewCompat.offsetLeftAndRight(view, offsetLeft);
	}

	/**
	 * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
	 *
	 * @param offset the offset in px.
	 * @return true if the offset has changed
	 */
	public final boolean setTopAndBottomOffset(int offset) {
		if (topOffset != offset) {
			topOffset = offset;
			applyOffsets();
			return true;
		}
		return false;
	}
}
