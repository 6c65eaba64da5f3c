/*
 * Starts an activity from a fragment, optionally for a result, and replaces the default animation
 * with a slide in from the right and out to the left. The shorter-named methods only delegate.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class FragmentTransitions {

	public static void startWithSlide(Fragment fragment, Intent intent) {
		startWithSlideTransition(fragment, intent);
	}

	public static void startWithSlideTransition(Fragment fragment, Intent intent) {
		fragment.startActivity(intent);
		// Called right after starting the activity so the slide applies to that transition; a
		// detached fragment has no activity here and throws NullPointerException.
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public static void startForResultWithSlide(Fragment fragment, Intent intent, int requestCode) {
		startForResultWithSlideTransition(fragment, intent, requestCode);
	}

	public static void startForResultWithSlideTransition(Fragment fragment, Intent intent, int requestCode) {
		fragment.startActivityForResult(intent, requestCode);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}
