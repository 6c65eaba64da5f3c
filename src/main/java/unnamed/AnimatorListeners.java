/*
 * Declares a package-private callback pair for animation pause and resume events.
 */
package unnamed;

import android.animation.Animator;

final class AnimatorListeners {

    interface AnimatorPauseResumeListener {
        void onAnimationPause(Animator animation);
        void onAnimationResume(Animator animation);
    }
}
