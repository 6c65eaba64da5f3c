/*
 * Snaps a RecyclerView with a linear layout so that one item lines up with the edge chosen by
 * gravity: start, end, top or bottom. attachToRecyclerView stores the view and hands it to the
 * base snap helper. findSnapView picks the edge item to snap to and records in snapPending whether
 * one was found, and calculateDistanceToFinalSnap turns that item into pixel offsets per axis. On
 * a fling, onFling asks the base class's findTargetSnapPosition for a target, whose estimate uses
 * calculateScrollDistance, and runs the smooth scroller from createSnapScroller. The scroll
 * listener clears snapPending once scrolling settles or stops.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;

public final class GravitySnapHelper extends LinearSnapHelper {
    /**
     * Edge to snap to. START or END selects the horizontal helper in findSnapView and TOP or
     * BOTTOM the vertical one. The constructors set START.
     */
    int gravity;
    /**
     * Created lazily in calculateScrollDistance once a RecyclerView is stored, then reused for
     * every fling estimate.
     */
    private Scroller scroller;
    /**
     * Set to true whenever findSnapView returns a view; the scroll listener resets it when
     * scrolling starts settling or goes idle.
     */
    boolean snapPending;
    /**
     * Set by attachToRecyclerView only for a non-null view; createSnapScroller and onFling read it
     * directly, so attach must come first.
     */
    RecyclerView recyclerView;

    /**
     * When non-null at attach time, the scroll listener is registered; the constructors set it to
     * null.
     */
    @Nullable SnapCallback callback;

    /**
     * When true, distanceToStart and distanceToEnd swap roles and the find methods measure
     * visibility from the opposite edge; attach sets it to false for START or END gravity.
     */
    private boolean reverseLayout;
    /**
     * When true, the edge item is still returned after the list has reached its last item instead
     * of returning null.
     */
    private boolean snapLastItem;
    /**
     * Margin in pixels used as the start edge when the helper reports zero start padding, and
     * added twice to the item size in the start visibility ratio.
     */
    private int extraSpace;

    /**
     * Shared initialiser behind both public constructors; the byte parameter only keeps its
     * signature apart from the int constructor.
     */
    private GravitySnapHelper(byte ignored) {
        gravity = GravityCompat.START;
        snapLastItem = false;
        callback = null;
    }

    /**
     * With extraSpace 16 and no start padding, a target whose start is at 100 gets a distance of
     * 84, so it comes to rest 16 pixels in from the start edge.
     */
    public GravitySnapHelper(int extraSpace) {
        this((byte) 0);
        this.extraSpace = extraSpace;
    }

    public GravitySnapHelper() {
        this((byte) 0);
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            if (gravity == GravityCompat.START || gravity == GravityCompat.END) {
                reverseLayout = false;
            }
            // The listener only serves to clear snapPending when a callback is set, so it is added
            // only in that case.
            if (callback != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
        super.attachToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public final int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal offset and index 1 the vertical one, and an axis the layout
        // cannot scroll stays 0. For example, a target start of 120 with start padding 20 gives
        // 100: scrolling by 100 brings the start to 20.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == GravityCompat.START) {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        // For the vertical axis only TOP measures to the start edge; every other gravity, START
        // included, measures to the end edge.
        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP) {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Nullable
    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Stays null for a layout manager that is not a LinearLayoutManager or for an unmatched
        // gravity, and then no snap happens.
        View view = null;
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                view = findStartView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                view = findEndView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == GravityCompat.START) {
                view = findStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == GravityCompat.END) {
                view = findEndView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        // Recording the pick lets the scroll listener know whether a snap is still expected when
        // scrolling stops.
        snapPending = view != null;
        return view;
    }

    /**
     * In reverse layout each distance method redirects to the other once with its flag set. The
     * flag makes the second call compute directly, which ends the mutual recursion.
     */
    private int distanceToStart(View targetView, OrientationHelper helper, boolean forceEnd) {
        if (reverseLayout && !forceEnd) {
            return distanceToEnd(targetView, helper, true);
        }

        // Only when the start padding is zero does extraSpace become the edge; with padding 24 the
        // padding is used and extraSpace is ignored.
        int start = helper.getStartAfterPadding();
        if (start == 0) {
            start = extraSpace;
        }
        return helper.getDecoratedStart(targetView) - start;
    }

    private int distanceToEnd(View targetView, OrientationHelper helper, boolean forceStart) {
        if (reverseLayout && !forceStart) {
            return distanceToStart(targetView, helper, true);
        }
        // Negative when the target's end lies before the end edge. For example, an end of 900
        // against an edge of 1000 gives -100, which scrolls back until the end reaches the edge.
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    @Nullable
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            boolean isLastItem = false;
            if (firstChild == RecyclerView.NO_POSITION) {
                return null;
            }

            View child = layoutManager.findViewByPosition(firstChild);
            float visibleRatio;
            if (reverseLayout) {
                visibleRatio = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child);
            } else {
                // The visible part of the item divided by its size plus twice extraSpace. For
                // example, end 120, size 200 and extraSpace 0 give 0.6, so the first item is kept.
                visibleRatio = (float) helper.getDecoratedEnd(child) / (helper.getDecoratedMeasurement(child) + extraSpace * 2);
            }

            // When the last item is fully visible the list cannot move further, so null is
            // returned unless snapLastItem is set.
            isLastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (visibleRatio > 0.5f && !isLastItem) {
                return child;
            } else if (snapLastItem && isLastItem) {
                return child;
            } else if (!isLastItem) {
                // With half or less of the first item showing, the following item becomes the
                // target; this is null if that item is not laid out.
                return layoutManager.findViewByPosition(firstChild + 1);
            }
        }
        return null;
    }

    @Nullable
    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int lastChild = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            boolean isLastItem = false;
            if (lastChild == RecyclerView.NO_POSITION) {
                return null;
            }

            View child = layoutManager.findViewByPosition(lastChild);
            float visibleRatio;
            if (reverseLayout) {
                visibleRatio = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
            } else {
                // The share of the last item inside the visible area. For example, total space
                // 1000, start 900 and size 200 give 0.5, which is not above 0.5, so the previous
                // item is chosen.
                visibleRatio = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child);
            }

            // For the end edge, the limit of travel is reached when the first item is fully
            // visible.
            isLastItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
            if (visibleRatio > 0.5f && !isLastItem) {
                return child;
            } else if (snapLastItem && isLastItem) {
                return child;
            } else if (!isLastItem) {
                return layoutManager.findViewByPosition(lastChild - 1);
            }
        }
        return null;
    }

    /**
     * Cached per axis; each getter builds its helper on first use from the layout manager passed
     * at that time.
     */
    @Nullable private OrientationHelper mVerticalHelper;
    @Nullable private OrientationHelper mHorizontalHelper;

    @NonNull
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    @Override
    public final LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            private DecelerateInterpolator interpolator;

            @Override
            public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Once the target is laid out, the remaining scroll is replaced by one that lands
                // exactly on the snap offsets.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                if (interpolator == null && recyclerView != null) {
                    interpolator = new DecelerateInterpolator(1.3F);
                }
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The duration comes from the longer axis distance. When both distances are zero
                // the time is zero, and no update is made.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, interpolator);
                }
            }

            @Override
            public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 70 divided by densityDpi is milliseconds per pixel, which is 70 ms per inch, so
                // scroll speed is the same on every screen density.
                return 70.0F / displayMetrics.densityDpi;
            }
        };
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        final int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // A fling below the minimum velocity on both axes is left to RecyclerView.
        if (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) {
            final boolean snapFromFling;
            if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
                snapFromFling = false;
            } else {
                RecyclerView.SmoothScroller smoothScroller = createSnapScroller(layoutManager);
                if (smoothScroller != null) {
                    int targetPosition;
                    // raise the horizontal velocity step by step until a target position is found
                    do {
                        // For example, velocityX 500 is tried as 500, 800 and so on up to 9800
                        // before giving up. A velocityX of 0 is stepped negatively, because 0 is
                        // not above 0.
                        targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
                        velocityX += (velocityX > 0 ? 300 : -300);
                    } while ((targetPosition == RecyclerView.NO_POSITION) && (Math.abs(velocityX) < 10000));
                    if (targetPosition == RecyclerView.NO_POSITION) {
                        snapFromFling = false;
                    } else {
                        smoothScroller.setTargetPosition(targetPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                        snapFromFling = true;
                    }
                } else {
                    snapFromFling = false;
                }
            }
            if (snapFromFling) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int[] calculateScrollDistance(int velocityX, int velocityY) {
        int[] targets = new int[2];
        boolean isReversed = velocityX < 0;
        int absVelocityX = Math.abs(velocityX);
        // dampen horizontal velocities above 3000
        if (absVelocityX > 3000) {
            absVelocityX -= 3000;
            // Above 3000 the excess is halved, or divided by three once the excess itself passes
            // 3000. For example, 5000 becomes 2000/2+3000 = 4000, and 12000 becomes 9000/3+3000 =
            // 6000.
            absVelocityX = (int) (absVelocityX / (absVelocityX > 3000 ? 3f : 2f)) + 3000;
        }
        if (isReversed) {
            absVelocityX *= -1;
        }
        // Only the horizontal velocity is damped; velocityY reaches the scroller unchanged.
        velocityX = absVelocityX;
        if (scroller == null && recyclerView != null) {
            scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
            // Three times the system friction shortens every estimated fling distance.
            scroller.setFriction(ViewConfiguration.getScrollFriction() * 3F);
        }
        if (scroller != null) {
            // A fling from the origin with no bounds makes each final coordinate equal to the
            // estimated travel on that axis; without a scroller both values stay 0.
            scroller.fling(0,0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            targets[0] = scroller.getFinalX();
            targets[1] = scroller.getFinalY();
        }
        return targets;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapPending = false;
            }
            // A pending snap is cleared here only when a callback is set; the SETTLING branch
            // above clears it in every case.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending && callback != null) {
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    if (gravity == Gravity.START || gravity == Gravity.TOP) {
                        ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    } else if (gravity == Gravity.END || gravity == Gravity.BOTTOM) {
                        ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    }
                }
                snapPending = false;
            }
        }
    };

    /**
     * Type of the callback field; it declares no methods.
     */
    interface SnapCallback {}
}
