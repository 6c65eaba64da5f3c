/*
 * Shows short user messages, preferring a snackbar on the current activity and falling back to a
 * Toast. A resource id is resolved to text first, and a null context is logged instead of shown.
 * An optional static attach-state listener is told when a snackbar or toast view attaches or
 * detaches, through two callbacks handed to SnackbarHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Toast;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.util.Logger2;

@Deprecated
public final class ToastUtils {

    /**
     * While null, both callbacks and showToast skip the notification.
     */
    private static View.OnAttachStateChangeListener attachListener;
    private static final SnackbarHelper.AttachCallback attachCallback = new SnackbarHelper.AttachCallback() {
        @Override
        public final void onAttached() {
            if (attachListener != null) {
                // The attach event passes null as the view, so a listener cannot rely on its
                // argument here.
                attachListener.onViewAttachedToWindow(null);
            }
        }
    };

    private static final SnackbarHelper.DetachCallback detachCallback = new SnackbarHelper.DetachCallback() {
        @Override
        public final void onDetached(View view) {
            if (attachListener != null) {
                attachListener.onViewDetachedFromWindow(view);
            }
        }
    };

    /**
     * Displays the specified text as a snackbar where possible, otherwise as a toast.
     *
     * @param context  the Context
     * @param textId   System resource identifier for the string resource
     * @param duration the amount of time the toast is displayed. Either Toast.LENGTH_LONG or
     *                 Toast.LENGTH_SHORT
     */
    public static void showToastRes(Context context, @StringRes int textId, int duration) {
        if (context != null) {
            String text = context.getString(textId);
            showMessage(context, text, duration);
        } else {
            Logger2.log("context was null");
        }
    }

    public static void showMessage(final Context context, String text, int duration) {
        boolean success = trySnackbar(context, text);
        if (!success) {
            showToast(context, text, duration);
        }
    }

    private static boolean trySnackbar(final Context context, String text) {
        // In test mode every message goes to a Toast.
        if (IPCApplication.isTestMode()) {
            return false;
        }

        Activity activity = ActivityTransitions.findActivity(context);
        if (activity != null) {
            // Anchor views are tried in a fixed order, ending with the platform content view; the
            // first one found hosts the snackbar.
            View view = activity.findViewById(R.id.content);
            if (view == null) {
                view = activity.findViewById(R.id.coordinator);
            }
            if (view == null) {
                view = activity.findViewById(R.id.main_list);
            }
            if (view == null) {
                view = activity.findViewById(android.R.id.content);
            }
            if (view != null) {
                // Returning true keeps the message from also being shown as a Toast.
                SnackbarHelper.show(view, text, null, null, detachCallback, attachCallback);
                return true;
            }
        }
        return false;
    }

    public static void showToast(final Context context, final String text, final int duration) {
        if (context != null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
            if (attachListener != null) {
                // The listener is added before show, so it sees the toast view attach.
                toast.getView().addOnAttachStateChangeListener(attachListener);
            }
            toast.show();
        } else {
            Logger2.log("context was null");
        }
    }
}
