package unnamed;

import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;

/**
 * Builder that configures its TransitionSet base in the constructor.
 */
public final class PipelineBuilder extends TransitionSet {

    public PipelineBuilder() {

        setOrdering(1);
        addTransition(new Fade(2)).addTransition(new ChangeBounds()).addTransition(new Fade(1));
    }
}
