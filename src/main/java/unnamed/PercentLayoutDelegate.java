/*
 * Lets a ViewGroup size and place its children as fractions of its own inner width and height.
 * Each child's layout params expose a PercentLayoutInformation, parsed from XML attributes by
 * parsePercentInfo. Before measuring, measureChildren overwrites width, height and margins with
 * computed pixels and saves the originals in PreservedParams. If a WRAP_CONTENT child came out too
 * small, wrapContentIfOverflow switches it back to WRAP_CONTENT so the parent can measure again.
 * After measuring, restoreChildren puts the saved values back, so the next pass starts from the
 * declared sizes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

@Deprecated
public final class PercentLayoutDelegate {

	@Deprecated
	public interface PercentLayoutProvider {

		PercentLayoutInformation getPercentInfo();
	}

	@Deprecated
	public static final class PercentLayoutInformation {
		/**
		 * A value of -1 means the attribute was not set; any value of 0 or more is applied as a
		 * fraction of the parent's inner size.
		 */
		public float widthPercent = -1f;
		public float heightPercent = -1f;
		public float leftMarginPercent = -1f;
		public float topMarginPercent = -1f;
		public float rightMarginPercent = -1f;
		public float bottomMarginPercent = -1f;
		public float startMarginPercent = -1f;
		public float endMarginPercent = -1f;
		/**
		 * Stays 0 when no aspect ratio attribute is given.
		 */
		public float aspectRatio;
		/**
		 * Holds the child's declared sizes and margins from before the last fill, so restore can
		 * undo it.
		 */
		final PreservedParams marginParams;

		public PercentLayoutInformation() {
			marginParams = new PreservedParams();
		}

		/**
		 * n and n2 are the parent's inner width and height in pixels. Example: n2 = 400,
		 * heightPercent 0.5, declared width 0, aspectRatio 1.5 gives height 200, then width
		 * round(200 * 1.5) = 300.
		 */
		public final void fillDimensions(final ViewGroup.LayoutParams layoutParams, final int n, final int n2) {
			marginParams.width = layoutParams.width;
			marginParams.height = layoutParams.height;

			// A side takes its size from the aspect ratio only when it has no percentage and is
			// either declared as 0 or was set by the ratio on an earlier pass.
			final boolean b = (marginParams.widthChanged || marginParams.width == 0) && this.widthPercent < 0.0f;
			final boolean b2 = (marginParams.heightChanged || marginParams.height == 0) && this.heightPercent < 0.0f;

			if (this.widthPercent >= 0.0f) {
				layoutParams.width = Math.round(n * this.widthPercent);
			}

			if (this.heightPercent >= 0.0f) {
				layoutParams.height = Math.round(n2 * this.heightPercent);
			}

			// The width is derived before the height, so a height derived here uses the width just
			// computed.
			if (this.aspectRatio >= 0.0f) {
				if (b) {
					layoutParams.width = Math.round(layoutParams.height * this.aspectRatio);
					// The flag keeps restoreDimensions from resetting this side, so the derived
					// size carries into the next pass.
					marginParams.widthChanged = true;
				}
				if (b2) {
					layoutParams.height = Math.round(layoutParams.width / this.aspectRatio);
					marginParams.heightChanged = true;
				}
			}
		}

		/**
		 * Fills sizes first, then saves the declared margins before overwriting them. Horizontal,
		 * start and end margins scale by the width n, vertical margins by the height n2; for
		 * example n = 1000 and leftMarginPercent 0.05 give 50 px.
		 */
		public final void fillMargins(final View view, final ViewGroup.MarginLayoutParams marginLayoutParams, final int n, final int n2) {
			this.fillDimensions(marginLayoutParams, n, n2);
			marginParams.leftMargin = marginLayoutParams.leftMargin;
			marginParams.topMargin = marginLayoutParams.topMargin;
			marginParams.rightMargin = marginLayoutParams.rightMargin;
			marginParams.bottomMargin = marginLayoutParams.bottomMargin;
			MarginLayoutParamsCompat.setMarginStart(marginParams, MarginLayoutParamsCompat.getMarginStart(marginLayoutParams));
			MarginLayoutParamsCompat.setMarginEnd(marginParams, MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams));

			if (this.leftMarginPercent >= 0.0f) {
				marginLayoutParams.leftMargin = Math.round(n * this.leftMarginPercent);
			}
			if (this.topMarginPercent >= 0.0f) {
				marginLayoutParams.topMargin = Math.round(n2 * this.topMarginPercent);
			}
			if (this.rightMarginPercent >= 0.0f) {
				marginLayoutParams.rightMargin = Math.round(n * this.rightMarginPercent);
			}
			if (this.bottomMarginPercent >= 0.0f) {
				marginLayoutParams.bottomMargin = Math.round(n2 * this.bottomMarginPercent);
			}

			boolean b = false;

			if (this.startMarginPercent >= 0.0f) {
				MarginLayoutParamsCompat.setMarginStart(marginLayoutParams, Math.round(n * this.startMarginPercent));
				b = true;
			}

			if (this.endMarginPercent >= 0.0f) {
				MarginLayoutParamsCompat.setMarginEnd(marginLayoutParams, Math.round(n * this.endMarginPercent));
				b = true;
			}

			// Start and end margins are resolved against the child's current layout direction,
			// left-to-right or right-to-left.
			if (b && view != null) {
				MarginLayoutParamsCompat.setLayoutDirection(marginLayoutParams, ViewCompat.getLayoutDirection(view));
			}
		}

		@Override
		public final String toString() {
			return String.format("PercentLayoutInformation width: %f height %f, margins (%f, %f,  %f, %f, %f, %f)", widthPercent, heightPercent, leftMarginPercent, topMarginPercent, rightMarginPercent, bottomMarginPercent, startMarginPercent, endMarginPercent);
		}

		/**
		 * Undoes fillMargins with the values it saved; it must follow a fill, or it writes back
		 * the zeros PreservedParams starts with.
		 */
		public final void restoreMargins(final ViewGroup.MarginLayoutParams marginLayoutParams) {
			this.restoreDimensions(marginLayoutParams);
			marginLayoutParams.leftMargin = marginParams.leftMargin;
			marginLayoutParams.topMargin = marginParams.topMargin;
			marginLayoutParams.rightMargin = marginParams.rightMargin;
			marginLayoutParams.bottomMargin = marginParams.bottomMargin;
			MarginLayoutParamsCompat.setMarginStart(marginLayoutParams, MarginLayoutParamsCompat.getMarginStart(marginParams));
			MarginLayoutParamsCompat.setMarginEnd(marginLayoutParams, MarginLayoutParamsCompat.getMarginEnd(marginParams));
		}

		/**
		 * Sides marked as ratio-derived keep their computed size; both flags are then cleared for
		 * the next pass.
		 */
		public final void restoreDimensions(final ViewGroup.LayoutParams layoutParams) {
			if (!marginParams.widthChanged) {
				layoutParams.width = marginParams.width;
			}
			if (!marginParams.heightChanged) {
				layoutParams.height = marginParams.height;
			}
			final PreservedParams exceptMarginParams = marginParams;
			marginParams.heightChanged = false;
			exceptMarginParams.widthChanged = false;
		}
	}

	/**
	 * The flags mark a width or height that was computed from the aspect ratio rather than
	 * declared.
	 */
	static final class PreservedParams extends ViewGroup.MarginLayoutParams {
		boolean heightChanged;
		boolean widthChanged;

		public PreservedParams() {
			// Starts at 0 by 0 with zero margins until a fill copies in real values.
			super(0, 0);
		}
	}

	private final ViewGroup viewGroup;

	public PercentLayoutDelegate(final ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	/**
	 * Reads two layout dimension attributes by index, using 0 for any that are absent.
	 */
	public static void setDimensions(final ViewGroup.LayoutParams layoutParams, final TypedArray typedArray, final int n, final int n2) {
		layoutParams.width = typedArray.getLayoutDimension(n, 0);
		layoutParams.height = typedArray.getLayoutDimension(n2, 0);
	}

	/**
	 * Takes the parent's measure specs and subtracts padding. Example: a width spec of 1080 with
	 * 20 px padding on each side leaves 1040 for percentages. Children whose params don't provide
	 * percent info are left alone.
	 */
	public final void measureChildren(final int n, final int n2) {
		final int n3 = View.MeasureSpec.getSize(n) - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
		final int n4 = View.MeasureSpec.getSize(n2) - viewGroup.getPaddingTop() - viewGroup.getPaddingBottom();
		for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
			final View child = viewGroup.getChildAt(i);
			final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
			final boolean b = layoutParams instanceof PercentLayoutProvider;
			if (b) {
				final PercentLayoutProvider percentLayoutProvider = (PercentLayoutProvider) layoutParams;
				if (b) {
					final PercentLayoutInformation percentInfo = percentLayoutProvider.getPercentInfo();
					if (percentInfo != null) {
						// Children with margin params also get margin percentages; the rest get
						// only width and height.
						if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
							percentInfo.fillMargins(child, (ViewGroup.MarginLayoutParams) layoutParams, n3, n4);
						} else {
							percentInfo.fillDimensions(layoutParams, n3, n4);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when none of the attributes is set, so the object is created only when at least
	 * one value is present. getFraction with base 1 turns "50%" into 0.5.
	 */
	public static PercentLayoutInformation parsePercentInfo(final Context context, final AttributeSet set) {
		final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout);
		PercentLayoutInformation percentLayoutInfo = null;

		final float fraction = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_widthPercent, 1, 1, -1.0f);

		if (fraction != -1.0f) {
			percentLayoutInfo = new PercentLayoutInformation();
			percentLayoutInfo.widthPercent = fraction;
		}

		final float fraction2 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_heightPercent, 1, 1, -1.0f);
		if (fraction2 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.heightPercent = fraction2;
		}

		// The general margin sets all four sides; the per-side attributes below are read after it
		// and override it.
		final float fraction3 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_marginPercent, 1, 1, -1.0f);

		if (fraction3 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.leftMarginPercent = fraction3;
			percentLayoutInfo.topMarginPercent = fraction3;
			percentLayoutInfo.rightMarginPercent = fraction3;
			percentLayoutInfo.bottomMarginPercent = fraction3;
		}

		final float fraction4 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, -1.0f);

		if (fraction4 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.leftMarginPercent = fraction4;
		}

		final float fraction5 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_marginTopPercent, 1, 1, -1.0f);
		if (fraction5 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.topMarginPercent = fraction5;
		}

		final float fraction6 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_marginRightPercent, 1, 1, -1.0f);
		if (fraction6 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.rightMarginPercent = fraction6;
		}

		final float fraction7 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, -1.0f);
		if (fraction7 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.bottomMarginPercent = fraction7;
		}

		final float fraction8 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_marginStartPercent, 1, 1, -1.0f);
		if (fraction8 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.startMarginPercent = fraction8;
		}

		final float fraction9 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_marginEndPercent, 1, 1, -1.0f);
		if (fraction9 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.endMarginPercent = fraction9;
		}

		final float fraction10 = obtainStyledAttributes.getFraction(PercentLayoutResources.PercentLayoutAttrs.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1.0f);
		if (fraction10 != -1.0f) {
			if (percentLayoutInfo == null) {
				percentLayoutInfo = new PercentLayoutInformation();
			}
			percentLayoutInfo.aspectRatio = fraction10;
		}

		// Returns the TypedArray to the framework; it can't be read after this.
		obtainStyledAttributes.recycle();
		return percentLayoutInfo;
	}

	/**
	 * Call after measuring children, so their params hold declared values again before the next
	 * measure.
	 */
	public final void restoreChildren() {
		for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
			final ViewGroup.LayoutParams layoutParams = viewGroup.getChildAt(i).getLayoutParams();
			final boolean b = layoutParams instanceof PercentLayoutProvider;

			if (b) {
				final PercentLayoutProvider percentLayoutProvider = (PercentLayoutProvider) layoutParams;

				if (b) {
					final PercentLayoutInformation percentInfo = percentLayoutProvider.getPercentInfo();
					if (percentInfo != null) {
						if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
							final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
							percentInfo.restoreMargins(marginLayoutParams);
						} else {
							percentInfo.restoreDimensions(layoutParams);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true when any child was switched to WRAP_CONTENT, signalling that the parent has to
	 * measure again.
	 */
	public final boolean wrapContentIfOverflow() {
		boolean b = false;
		for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
			final View child = viewGroup.getChildAt(i);
			final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
			final boolean b2 = layoutParams instanceof PercentLayoutProvider;
			if (b2) {
				final PercentLayoutProvider percentLayoutProvider = (PercentLayoutProvider) layoutParams;
				if (b2) {
					final PercentLayoutInformation percentInfo = percentLayoutProvider.getPercentInfo();
					if (percentInfo != null) {
						if (isWidthOverflow(child, percentInfo)) {
							// -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
							layoutParams.width = -2;
							b = true;
						}
						if (isHeightOverflow(child, percentInfo)) {
							layoutParams.height = -2;
							b = true;
						}
					}
				}
			}
		}
		return b;
	}

	/**
	 * True when the measured state's top byte is MEASURED_STATE_TOO_SMALL, a width percentage is
	 * set, and the width declared before filling was WRAP_CONTENT.
	 */
	private static boolean isWidthOverflow(final View view, final PercentLayoutInformation percentLayoutInfo) {
		final int measuredWidthAndState = view.getMeasuredWidthAndState();
		return (measuredWidthAndState & 0xFF000000) == 0x1000000 && percentLayoutInfo.widthPercent >= 0.0f && percentLayoutInfo.marginParams.width == -2;
	}

	/**
	 * The same test as isWidthOverflow, applied to the height.
	 */
	private static boolean isHeightOverflow(final View view, final PercentLayoutInformation percentLayoutInfo) {
		final int measuredHeightAndState = view.getMeasuredHeightAndState();
		return (measuredHeightAndState & 0xFF000000) == 0x1000000 && percentLayoutInfo.heightPercent >= 0.0f && percentLayoutInfo.marginParams.height == -2;
	}
}
