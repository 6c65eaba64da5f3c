/*
 * Base fragment that inflates the layout named by getLayoutRes, binds ButterKnife views to it and
 * unbinds them when the view is destroyed; it can also pass a bundle to a host activity that
 * implements HostCallback.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base class implementing standard behaviour with {@link ButterKnife}.
 */
public abstract class ButterKnifeFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * Does nothing when the fragment is detached or the activity does not implement HostCallback.
     */
    public final void forwardToHost(Bundle arguments) {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity instanceof HostCallback) {
            ((HostCallback) hostActivity).handleBundle(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Unbinding before super clears the bound view references so they do not outlive the
        // destroyed view.
        AppUtils.unbindSafely(unbinder);
        super.onDestroyView();
    }

    protected abstract int getLayoutRes();
}
