/*
 * Support form for a single order. onCreatePresenter initialises the presenter once with a view
 * id, the mode, the order hash id and a sent flag. The view id and the sent flag survive
 * recreation through onSaveInstanceState. The presenter fills the form through the show methods,
 * watches the comment through userCommentChanges, and gets the chosen reason and comment on
 * submit. Mode-specific texts are looked up at run time by a resource name made from a prefix and
 * the enum name. Logout events from the event bus are passed on to the presenter.
 */
package de.zalmebex.android.feature.orders.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.UUID;

import unnamed.BaseMvpFragment;
import unnamed.DaggerOrderSupportComponent;
import unnamed.LogoutEvent;
import unnamed.OrderSupportContract;
import unnamed.OrderSupportMode;
import unnamed.OrderSupportModule;
import unnamed.SessionListener;
import unnamed.SupportReason;
import unnamed.TrackingEvent;

/**
 * The support form of an order, opened from its details: a question, a
 * cancellation or a return with its reason and a comment; sending creates a ticket at the app
 * backend.
 */
public class OrderSupportFragment extends BaseMvpFragment<OrderSupportContract.Presenter> implements OrderSupportContract.View {
    public static final String KEY_ORDER_HASH_ID = "orderHashId";
    /**
     * Holds the enum constant's name, which onCreatePresenter parses back with valueOf.
     */
    public static final String KEY_MODE = "mode";
    /**
     * KEY_VIEW_ID and KEY_SENT are keys in the saved instance state, not fragment arguments.
     */
    private static final String KEY_VIEW_ID = "viewId";
    private static final String KEY_SENT = "formSent";

    private View root;
    /**
     * Made once per screen and restored after recreation, so the presenter keeps getting the same
     * id for the same form.
     */
    private String viewId;
    /**
     * Becomes true in showTicket and is saved, so a recreated screen tells the presenter that the
     * ticket was already sent.
     */
    private boolean sent;

    public static OrderSupportFragment newInstance(OrderSupportMode mode, String orderHashId) {
        OrderSupportFragment fragment = new OrderSupportFragment();
        Bundle arguments = new Bundle();
        // mode must not be null, because name() would throw.
        arguments.putString(KEY_MODE, mode.name());
        arguments.putString(KEY_ORDER_HASH_ID, orderHashId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onCreatePresenter(Bundle savedInstanceState) {
        DaggerOrderSupportComponent.builder()
                .setModule(new OrderSupportModule(this))
                .setDependencies(IPCApplication.getInstance().component)
                .build()
                .inject(this);
        // The saved id is taken first; a new random UUID is made only on first creation or when no
        // id was saved.
        viewId = savedInstanceState != null ? savedInstanceState.getString(KEY_VIEW_ID) : null;
        if (viewId == null) {
            viewId = UUID.randomUUID().toString();
        }
        // False on first creation, since there is no saved state.
        sent = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SENT);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        // A missing mode falls back to QUESTION and a missing hash id to the empty string; an
        // unknown mode name makes valueOf throw IllegalArgumentException.
        getPresenter().init(viewId, OrderSupportMode.valueOf(arguments.getString(KEY_MODE, OrderSupportMode.QUESTION.name())),
                arguments.getString(KEY_ORDER_HASH_ID, ""), sent);
    }

    /**
     * The component hands the presenter over as a session listener.
     */
    public void setPresenter(SessionListener presenter) {
        setPresenter((OrderSupportContract.Presenter) presenter);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(KEY_VIEW_ID, viewId);
        bundle.putBoolean(KEY_SENT, sent);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_order_support, container, false);
        // With nothing checked, getCheckedRadioButtonId is -1 and the lookup gives null, so the
        // presenter receives a null reason and checks it itself.
        root.findViewById(R.id.order_support_submit).setOnClickListener(v -> {
            RadioGroup reasons = root.findViewById(R.id.order_support_reasons);
            View checked = reasons.findViewById(reasons.getCheckedRadioButtonId());
            // The cast relies on showReasons having tagged every button with its SupportReason.
            SupportReason reason = checked != null ? (SupportReason) checked.getTag() : null;
            getPresenter().onSubmit(reason, ((EditText) root.findViewById(R.id.order_support_comment)).getText().toString());
        });
        return root;
    }

    @Override
    protected boolean registerToEventBus() {
        // Returning true makes the base class register this fragment, which is what lets
        // onLogoutEvent receive events.
        return true;
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        getPresenter().onLogout(event);
    }

    /**
     * Valid only after doCreateView has set root; before that it throws NullPointerException.
     */
    private TextView text(int id) {
        return root.findViewById(id);
    }

    private String modeText(String prefix, OrderSupportMode mode) {
        // Example: prefix order_support_title_ with QUESTION gives the resource name
        // order_support_title_QUESTION. getIdentifier returns 0 when no such string exists, and
        // getString(0) then throws Resources.NotFoundException, so every mode needs one string for
        // each prefix.
        return getString(getResources().getIdentifier(prefix + mode.name(), "string", getContext().getPackageName()));
    }

    @Override
    public void showTitle(OrderSupportMode mode) {
        setTitle(modeText("order_support_title_", mode));
    }

    @Override
    public void showHeadline(OrderSupportMode mode) {
        text(R.id.order_support_headline).setText(modeText("order_support_headline_", mode));
    }

    @Override
    public void showOrderId(String orderHashId) {
        text(R.id.order_support_order).setText(getString(R.string.order_support_order, orderHashId));
    }

    @Override
    public void showTitles(String titles) {
        text(R.id.order_support_titles).setText(titles);
    }

    @Override
    public void showSubtitle(String subtitle) {
        if (subtitle != null) {
            // This appends to the text set by showTitles, so showTitles must run first; each
            // further call appends again, and a null subtitle leaves the titles unchanged.
            text(R.id.order_support_titles).append(" · " + subtitle);
        }
    }

    @Override
    public void showReasonHint(OrderSupportMode mode) {
        text(R.id.order_support_reason_hint).setText(R.string.order_support_reason_hint);
    }

    @Override
    public void showReasons(List<SupportReason> reasons) {
        RadioGroup group = root.findViewById(R.id.order_support_reasons);
        // Old buttons are removed first, so calling this again replaces the list instead of adding
        // a second copy.
        group.removeAllViews();
        for (SupportReason reason : reasons) {
            RadioButton button = new RadioButton(getContext());
            // A generated id lets the RadioGroup track the checked button and lets the submit
            // handler find it again.
            button.setId(View.generateViewId());
            button.setTag(reason);
            int id = getResources().getIdentifier("support_reason_" + reason.name(), "string", getContext().getPackageName());
            // The label comes from support_reason_ plus the enum name; when that string is missing
            // (id 0), the raw enum name is shown instead.
            button.setText(id != 0 ? getString(id) : reason.name());
            group.addView(button);
        }
    }

    @Override
    public void showCommentHint(OrderSupportMode mode) {
        ((EditText) root.findViewById(R.id.order_support_comment)).setHint(R.string.order_support_comment_hint);
    }

    @Override
    public void showCharacterCount(int count) {
        // The count may arrive while no view is inflated; it is dropped then.
        if (root != null) {
            text(R.id.order_support_count).setText(getString(R.string.order_support_characters, count));
        }
    }

    @Override
    public void showForm() {
        root.findViewById(R.id.order_support_form).setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(boolean visible) {
        if (root != null) {
            root.findViewById(R.id.progressview).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A single error TextView serves the reason, submit and load errors, so the latest message
     * replaces the one before it.
     */
    private void showFormError(int message) {
        TextView error = text(R.id.order_support_error);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReasonError() {
        showFormError(R.string.order_support_reason_required);
    }

    @Override
    public void hideReasonError() {
        // This hides the shared error view whichever message it was showing, including a submit or
        // load error.
        text(R.id.order_support_error).setVisibility(View.GONE);
    }

    @Override
    public void showCommentError() {
        ((EditText) root.findViewById(R.id.order_support_comment)).setError(getString(R.string.order_support_comment_required));
    }

    @Override
    public void hideCommentError() {
        ((EditText) root.findViewById(R.id.order_support_comment)).setError(null);
    }

    @Override
    public void showSubmitError() {
        if (root != null) {
            showFormError(R.string.order_support_submit_error);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // The throwable itself is not shown; the user always sees the fixed order_history_error
        // text.
        if (root != null) {
            showFormError(R.string.order_history_error);
        }
    }

    @Override
    public void showTicket(String orderHashId) {
        // The flag is set before the root check, so even without a view the sent state is saved by
        // onSaveInstanceState.
        sent = true;
        if (root == null) {
            return;
        }
        root.findViewById(R.id.order_support_form).setVisibility(View.GONE);
        TextView confirmation = text(R.id.order_support_sent);
        confirmation.setText(getString(R.string.order_support_sent, orderHashId));
        confirmation.setVisibility(View.VISIBLE);
    }

    @Override
    public void trackEvent(TrackingEvent event) {
        getPageTracker().track(event);
    }

    @Override
    public void closeView() {
        // There is no fragment manager once the fragment is detached, and then nothing is popped.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public Observable<CharSequence> userCommentChanges() {
        // Each call makes a new Observable bound to the comment field; RxBinding emits the current
        // text as soon as it is subscribed, so root must already be inflated.
        return RxTextView.textChanges(root.findViewById(R.id.order_support_comment));
    }
}
