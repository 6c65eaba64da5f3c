package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps a view shifted by an offset that survives relayouts by the CoordinatorLayout.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

	private ViewOffsetHelper mViewOffsetHelper;
	private int mTempTopBottomOffset = 0;
	private int mTempLeftRightOffset = 0;

	public ViewOffsetBehavior() {
	}

	public ViewOffsetBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
		// Let the parent lay it out by default
		layoutChild(parent, child, layoutDirection);

		// Create the helper, if needed
		if (mViewOffsetHelper == null) {
			mViewOffsetHelper = new ViewOffsetHelper(child);
		}
		// Now let the helper initialize itself
		mViewOffsetHelper.onViewLayout();

		// Now offset the view by any set offset that we've been passed
		if (mTempTopBottomOffset != 0) {
			mViewOffsetHelper.setTopAndBottomOffset(mTempTopBottomOffset);
			mTempTopBottomOffset = 0;
		}
		if (mTempLeftRightOffset != 0) {
			// Assigned directly because the helper has no horizontal setter.
			if (mViewOffsetHelper.leftOffset != mTempLeftRightOffset) {
				mViewOffsetHelper.leftOffset = mTempLeftRightOffset;
				mViewOffsetHelper.applyOffsets();
			}
			mTempLeftRightOffset = 0;
		}

		return true;
	}

	protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
		// Let the parent lay it out by default
		parent.onLayoutChild(child, layoutDirection);
	}

	/**
	 * Set the vertical offset value pixels
	 *
	 * @param offset the number of pixels to offset the view by
	 * @return true if the offset has changed
	 */
	public boolean setTopAndBottomOffset(int offset) {
		// Before the first layout there is no helper yet, so the value is kept and false is
		// returned.
		if (mViewOffsetHelper != null) {
			return mViewOffsetHelper.setTopAndBottomOffset(offset);
		} else {
			mTempTopBottomOffset = offset;
		}
		return false;
	}

	/**
	 * @return the vertical offset of this view, in pixels
	 */
	public int getTopAndBottomOffset() {
		// Zero until the first layout has created the helper.
		return mViewOffsetHelper != null ? mViewOffsetHelper.topOffset : 0;
	}

}
