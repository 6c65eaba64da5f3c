/*
 * Adapts ViewTransition and its set type ChainBase to the FragmentTransitionBase contract, which
 * passes transitions around as plain Objects that are cast back here. Some methods wrap, merge and
 * clone transitions into ChainBase sets and assign target views. Others rewrite targets
 * recursively through nested sets, changing only leaf transitions that have no id, name or type
 * targets. Listener-based methods defer work to transition callbacks: one hides the fragment view
 * when a transition ends, and another strips the exit, shared and enter views when a transition
 * starts.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment transition support backed by {@link ViewTransition}.
 */
public class FragmentTransitionImpl extends FragmentTransitionBase {

    @Override
    public final boolean canHandle(final Object o) {
        // Every other method casts to ViewTransition, so this check is what makes those casts
        // valid.
        return o instanceof ViewTransition;
    }

    @Override
    public final Object cloneTransition(final Object o) {
        return o != null ? ((ViewTransition) o).copy() : null;
    }

    @Override
    public final Object wrapTransitionInSet(Object o) {
        if (o == null) {
            return null;
        }

        // A single transition becomes a one-member ChainBase, so callers can always treat the
        // result as a set.
        final ChainBase transitionSet = new ChainBase();
        transitionSet.addTransition((ViewTransition) o);
        return transitionSet;
    }

    @Override
    public final void setSharedElementTargets(Object o, final View view, final ArrayList<View> arrayList) {
        // The cast needs o to be a ChainBase, such as one from wrapTransitionInSet. The set's own
        // targets are cleared, then filled with views gathered from each shared element, and
        // finally the non-shared view is added. That view is also appended to arrayList, so
        // addTargets then pushes the whole list into child transitions that lack targets of their
        // own.
        final ViewTransition transitionSet = (ChainBase) o;
        final List<View> list = transitionSet.targets;
        list.clear();
        for (int size = arrayList.size(), i = 0; i < size; i++) {
            collectViews(list, arrayList.get(i));
        }
        list.add(view);
        arrayList.add(view);
        addTargets(transitionSet, arrayList);
    }

    /**
     * Sets the epicenter of the transition to
     * the rectangular area on the screen of a particular view.
     *
     * @param transition The Transition to use the epicenter on
     * @param viewForEpicenter   The view to use for the epicenter.
     */
    @Override
    public final void setEpicenterFromView(Object transition, View viewForEpicenter) {
        if (viewForEpicenter != null) {
            ViewTransition transitionSet = (ViewTransition) transition;
            final Rect epicenter = new Rect();
            // Bounds are taken once, now; the callback keeps returning this same Rect, so later
            // movement of the view is not reflected.
            getBoundsOnScreen(viewForEpicenter, epicenter);
            transitionSet.setEpicenterCallback(new ViewTransition.EpicenterCallback() {
                @Override
                public Rect getEpicenter(ViewTransition transition) {
                    return epicenter;
                }
            });
        }
    }

    /**
     * Sets the epicenter of the transition to
     * the given rectangular area on the screen.
     *
     * Note: Rect isn't treated as immutable. Do not modify the rect passed in after this call!
     *
     * @param transition The Transition to use the epicenter on
     * @param epicenter  The epicenter area to use.
     */
    @Override
    public final void setEpicenter(Object transition, final Rect epicenter) {
        if (transition != null) {
            ((ViewTransition) transition).setEpicenterCallback(new ViewTransition.EpicenterCallback() {
                @Override
                public Rect getEpicenter(ViewTransition transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public final void addTargets(Object o, final ArrayList<View> arrayList) {
        final ViewTransition transitionSet = (ViewTransition) o;
        // A null transition is skipped.
        if (transitionSet == null) {
            return;
        }

        // Sets are not targeted themselves; each child is visited recursively, so nested sets
        // reach their leaves.
        if (transitionSet instanceof ChainBase) {
            final ChainBase transitionSet2 = (ChainBase) transitionSet;
            for (int transitionCount = transitionSet2.transitions.size(), i = 0; i < transitionCount; i++) {
                addTargets(transitionSet2.getTransitionAt(i), arrayList);
            }
        } else if (!hasNonEmptyTargets(transitionSet) && isNullOrEmpty(transitionSet.targets)) {
            for (int size2 = arrayList.size(), j = 0; j < size2; j++) {
                transitionSet.addTargetView(arrayList.get(j));
            }
        }
    }

    /**
     * True when any one of the id, name or type target lists is non-empty.
     */
    private static boolean hasNonEmptyTargets(final ViewTransition transition) {
        return !isNullOrEmpty(transition.targetIds)
                || !isNullOrEmpty(transition.targetNames)
                || !isNullOrEmpty(transition.targetTypes);
    }

    @Override
    public final Object mergeTransitionsTogether(final Object o, final Object o2, final Object o3) {
        // Every non-null argument joins one new set in argument order; with all three null the
        // result is an empty ChainBase, never null.
        final ChainBase transitionSet = new ChainBase();
        if (o != null) {
            transitionSet.addTransition((ViewTransition) o);
        }
        if (o2 != null) {
            transitionSet.addTransition((ViewTransition) o2);
        }
        if (o3 != null) {
            transitionSet.addTransition((ViewTransition) o3);
        }
        return transitionSet;
    }

    @Override
    public final void scheduleHideFragmentView(final Object o, final View view, final ArrayList<View> arrayList) {
        // o must be non-null. The listener removes itself on end so it runs only once, then hides
        // the fragment's view and makes each listed view VISIBLE. The other callbacks do nothing.
        final ViewTransition transition = (ViewTransition) o;
        transition.addListener(new ViewTransition.TransitionListener() {
            @Override
            public void onEnd(ViewTransition transition) {
                transition.removeListener(this);
                view.setVisibility(View.GONE);
                for (int size = arrayList.size(), i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public final Object mergeTransitionsInSequence(final Object o, final Object o2, final Object o3) {
        ViewTransition transitionSet = (ViewTransition) o;
        final ViewTransition transition = (ViewTransition) o2;
        final ViewTransition transition2 = (ViewTransition) o3;
        // Cases: with both first and second present, a new ChainBase holds them with
        // setOrdering(1); with only one present, that one is kept as is. A third transition is
        // then put with that result in another new set. Example: o=a, o2=null, o3=c gives a set
        // [a, c].
        if (transitionSet != null && transition != null) {
            transitionSet = new ChainBase().addTransition(transitionSet).addTransition(transition).setOrdering(1);
        } else if (transitionSet == null) {
            transitionSet = (transition != null) ? transition : null;
        }
        if (transition2 != null) {
            final ChainBase transitionSet2 = new ChainBase();
            if (transitionSet != null) {
                transitionSet2.addTransition(transitionSet);
            }
            transitionSet2.addTransition(transition2);
            return transitionSet2;
        }
        return transitionSet;
    }

    @Override
    public final void beginDelayedTransition(final ViewGroup viewGroup, final Object o) {
        TransitionStarter.beginDelayed(viewGroup, (ViewTransition) o);
    }

    /**
     * Nothing changes until o starts. At that point each non-null transition drops its exit,
     * shared or enter views through replaceTargets with a null replacement list, using the lists'
     * contents at that moment.
     */
    @Override
    public final void scheduleRemoveTargets(final Object o, final Object exitTransition, final ArrayList<View> exitViews, final Object sharedTransition, final ArrayList<View> sharedViews, final Object enterTransition, final ArrayList<View> enterViews) {
        ((ViewTransition) o).addListener(
                new ViewTransition.TransitionListener() {
                    @Override
                    public void onEnd(ViewTransition transition) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStart() {
                        if (exitTransition != null) {
                            replaceTargets(exitTransition, exitViews, null);
                        }
                        if (sharedTransition != null) {
                            replaceTargets(sharedTransition, sharedViews, null);
                        }
                        if (enterTransition != null) {
                            replaceTargets(enterTransition, enterViews, null);
                        }
                    }
                });
    }

    @Override
    public final void swapSharedElementTargets(final Object o, final ArrayList<View> a, final ArrayList<View> a2) {
        // o must be a ChainBase or null. The set's own targets become exactly a2, then each child
        // leaf whose targets match a swaps them for a2.
        final ViewTransition transition = (ChainBase) o;
        if (transition != null) {
            transition.targets.clear();
            transition.targets.addAll(a2);
            replaceTargets(transition, a, a2);
        }
    }

    @Override
    public final void replaceTargets(final Object o, final ArrayList<View> a, final ArrayList<View> a2) {
        final ViewTransition transitionSet = (ViewTransition) o;
        if (transitionSet instanceof ChainBase) {
            final ChainBase transitionSet2 = (ChainBase) transitionSet;
            for (int transitionCount = transitionSet2.transitions.size(), i = 0; i < transitionCount; i++) {
                replaceTargets(transitionSet2.getTransitionAt(i), a, a2);
            }
        } else if (!hasNonEmptyTargets(transitionSet)) {

            final List<View> targets = transitionSet.targets;

            // Only a leaf whose targets match a exactly (same count, all contained) is rewritten.
            // Example: targets [v1, v2], a = [v2, v1], a2 = [w]: w is added, then v1 and v2 are
            // removed, leaving [w].
            if (targets.size() == a.size() && targets.containsAll(a)) {
                // A null a2 counts as empty, so the matched views are only removed.
                final int toSize = a2 == null ? 0 : a2.size();

                for (int i = 0; i < toSize; i++) {
                    transitionSet.addTargetView(a2.get(i));
                }

                for (int i = a.size() - 1; i >= 0; i--) {
                    transitionSet.removeTargetView(a.get(i));
                }
            }
        }
    }

    @Override
    public final void addTarget(final Object o, final View view) {
        // A null transition is ignored here, and likewise in removeTarget.
        if (o != null) {
            ((ViewTransition) o).addTargetView(view);
        }
    }

    @Override
    public final void removeTarget(final Object o, final View view) {
        if (o != null) {
            ((ViewTransition) o).removeTargetView(view);
        }
    }

}
