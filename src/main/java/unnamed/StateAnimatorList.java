/*
 * Keeps animators paired with view state sets, plus a slot for the running animator; every added
 * animator gets the shared end listener that empties the slot.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * Holds value animators keyed by view state sets and tracks the one currently running.
 */
public final class StateAnimatorList {
    final ArrayList<AnimatorEntry> entries = new ArrayList<>();
    AnimatorEntry runningEntry = null;
    ValueAnimator runningAnimator = null;

    final private Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            // The slot is cleared only if the finished animator is the one recorded, so an older
            // animator ending late leaves a newer one in place.
            if (runningAnimator == animation) {
                runningAnimator = null;
            }
        }
    };

    /**
     * Entries keep insertion order, and the state array is stored as given.
     */
    public final void addState(int[] viewSet, ValueAnimator animator) {
        AnimatorEntry entry = new AnimatorEntry(viewSet, animator);
        final ValueAnimator va = entry.animator;
        va.addListener(endListener);
        entries.add(entry);
    }

    static final class AnimatorEntry {
        final int[] stateSet;
        final ValueAnimator animator;

        AnimatorEntry(int[] stateSet, ValueAnimator animator) {
            this.stateSet = stateSet;
            this.animator = animator;
        }
    }
}
