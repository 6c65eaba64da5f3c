/*
 * Shows the site's bargains in a list and, when an e-mail address is known, a switch for the
 * bargain mails, while a presenter decides what to load and show. The fragment gives the presenter
 * the site id on creation, wraps each visible period in onSessionStart and onSessionStop, and
 * forwards clicks on bargains, the switch and the retry button. The presenter answers through the
 * inner BargainsView, which changes the loading, empty, retry and switch views. The view fields
 * are set only in doCreateView, so setLoading checks them for null before use.
 */
package de.zalmebex.android.feature.bargains;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.bargain.IBargain;
import de.zalmebex.android.model.search.ItemIdentifier;

import java.util.ArrayList;

import unnamed.AppComponent;
import unnamed.BargainAdapter;
import unnamed.BargainsContract;
import unnamed.BargainsFragmentComponent;
import unnamed.BargainsModule;
import unnamed.BaseFragment;
import unnamed.InjectionHelper;
import unnamed.ItemClickSupport;
import unnamed.SearchNavigator;

/**
 * The current bargains of the site (up to 50, newest first), opened by the bargains widget's
 * title (intent action SHOW_BARGAINS). On site 1 it also shows whether the user's e-mail address
 * gets the bargain mails.
 */
public final class BargainsFragment extends BaseFragment implements InjectionHelper.Injectable {

    /**
     * Used from onCreate on, so it must be set through setPresenter by then.
     */
    private BargainsContract.Presenter presenter;

    private BargainAdapter adapter;

    private View loading;

    private View empty;

    private View retryContainer;

    private SwitchCompat emailSubscription;

    /**
     * The screen as its presenter sees it.
     */
    final BargainsView bargainsView = new BargainsView();

    @Override
    public void inject(AppComponent component) {
        new BargainsFragmentComponent(new BargainsModule(bargainsView), component, (byte) 0).inject(this);
    }

    public void setPresenter(BargainsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter needs the site before the first session starts in onStart. The site is
        // read once here, so the fragment keeps the site it was created with.
        presenter.setSiteId(getSiteId());
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_bargains, container, false);
        loading = view.findViewById(R.id.bargains_loading);
        empty = view.findViewById(R.id.bargains_empty);
        retryContainer = view.findViewById(R.id.bargains_retry_container);
        emailSubscription = view.findViewById(R.id.bargains_email_subscription);
        // A click already flips the switch's own checked state, and the presenter is only told
        // that it was toggled. updateEmailSubscriptionUi later sets the shown state from
        // presenter.isEmailSubscribed.
        emailSubscription.setOnClickListener(v -> presenter.onEmailSubscriptionToggled());
        view.findViewById(R.id.bargains_retry).setOnClickListener(v -> {
            // The retry runs inside the same stop/start pair as onStop and onStart, so the
            // presenter ends the failed session before onRetry and begins a fresh one afterwards.
            // The order must stay stop, retry, start.
            presenter.onSessionStop();
            presenter.onRetry();
            presenter.onSessionStart();
        });

        RecyclerView list = view.findViewById(R.id.bargains_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BargainAdapter(getContext(), new ArrayList<IBargain>());
        list.setAdapter(adapter);
        // A click is passed on only when the adapter returns a bargain for the position; a null
        // item is ignored.
        ItemClickSupport.attach(list).itemClickListener = (parent, position, v) -> {
            IBargain bargain = adapter.getItem(position);
            if (bargain != null) {
                presenter.onBargainClick(bargain, position);
            }
        };
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.bargains_title));
        // Each visible period is one presenter session: it starts after the title is set and ends
        // in onStop before super.onStop.
        presenter.onSessionStart();
    }

    @Override
    public void onStop() {
        presenter.onSessionStop();
        super.onStop();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    // ------------------------------------------------------------------ view

    /**
     * The view of the bargains screen; it works on the fragment's views.
     */
    final class BargainsView implements BargainsContract.View {

        @Override
        public boolean isLoginEnabled() {
            return BargainsFragment.this.isLoginEnabled();
        }

        @Override
        public boolean isLoggedIn() {
            return BargainsFragment.this.isLoggedIn();
        }

        @Override
        public void setLoading(boolean loading) {
            // Before doCreateView the indicator is null and the call does nothing. Showing the
            // indicator also hides the retry container, while hiding it leaves that container as
            // it is; showRetry and hideLoading set the container themselves.
            if (BargainsFragment.this.loading != null) {
                BargainsFragment.this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
                if (loading) {
                    retryContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void showBargains(BargainResult result) {
            setLoading(false);
            // The bargains are copied into a new list, so the adapter never holds the result's own
            // list. A result without bargains gives an empty list; getDataCount is then 0 and the
            // empty view shows.
            adapter.setItems(result.getBargains() != null ? new ArrayList<>(result.getBargains()) : new ArrayList<IBargain>());
            empty.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Opens the product page of the bargain.
         */
        @Override
        public void showBargainDetails(IBargain bargain, int position) {
            // Without a hosting base activity, or for a bargain that is not an ItemIdentifier, the
            // click opens nothing. The product opens on the fragment's site with no cluster query.
            SearchNavigator searchNavigator = getBaseActivity() != null ? getBaseActivity().getSearchNavigator() : null;
            if (searchNavigator != null && bargain instanceof ItemIdentifier) {
                searchNavigator.openProduct(getSiteId(), ((ItemIdentifier) bargain).getItemId(), null);
            }
        }

        @Override
        public void showEmailSubscribed(boolean subscribed) {
            // The state goes into the presenter first because updateEmailSubscriptionUi reads it
            // back from presenter.isEmailSubscribed. In the other order the switch would show the
            // old state.
            presenter.setEmailSubscribed(subscribed);
            updateEmailSubscriptionUi();
        }

        @Override
        public void updateEmailSubscriptionUi() {
            String emailAddress = getEmailAddress();
            // With no address, null or empty, there is nothing to subscribe. The switch is hidden
            // and its text and checked state are left unchanged.
            if (emailAddress == null || emailAddress.isEmpty()) {
                emailSubscription.setVisibility(View.GONE);
                return;
            }
            emailSubscription.setText(BargainsFragment.this.getString(R.string.bargains_email_subscription, emailAddress));
            emailSubscription.setChecked(presenter.isEmailSubscribed());
            emailSubscription.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideLoading() {
            setLoading(false);
            // Unlike setLoading(false), this also hides the retry container.
            retryContainer.setVisibility(View.GONE);
        }

        @Override
        public String getEmailAddress() {
            IPCApplication application = IPCApplication.get();
            // Without an application instance no address is returned, and the switch then stays
            // hidden.
            return application != null ? application.getEmailAddress() : null;
        }

        @Override
        public void showRetry() {
            setLoading(false);
            // In the failed state the loading indicator goes away and the retry container appears;
            // its button runs the retry sequence set up in doCreateView.
            retryContainer.setVisibility(View.VISIBLE);
        }
    }
}
