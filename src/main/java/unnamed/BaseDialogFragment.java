/*
 * Base dialog fragment that binds ButterKnife views once its view exists, stops the dialog from
 * closing on outside taps, and holds the hosting BaseActivity while attached. Views are bound in
 * onViewCreated and released in onDestroyView, and listener is set in onAttach and cleared in
 * onDetach.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseDialogFragment extends BaseDialogFragment2
{
    private Unbinder unbinder;
    public BaseActivity listener;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreate is final, so subclasses do their setup in configure, which runs after the
        // superclass has created the fragment.
        configure();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        final Dialog dialog = super.getDialog();
        if (dialog != null)
        {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void onAttach(final Context context)
    {
        super.onAttach(context);
        if (context instanceof BaseActivity)
        {
            // A host that is not a BaseActivity leaves listener null, so callers must check it.
            listener = (BaseActivity) context;
        }
    }

    @Override
    public final void onDetach()
    {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView()
    {
        AppUtils.unbindSafely(unbinder);
        super.onDestroyView();
    }

    @Override
    public final Dialog getDialog()
    {
        return super.getDialog();
    }
}
