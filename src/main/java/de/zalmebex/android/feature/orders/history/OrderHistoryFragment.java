/*
 * Acts as the view side of the order history. It holds the loaded orders, the reported total, a
 * loaded flag and the status counts, which the adapter and the presenter's queries read. Requests
 * reach the presenter as Action objects through consumeAction. onResume asks for the first page
 * when the user is signed in and nothing is loaded. The scroll listener asks for each further
 * page, using the number of loaded orders as the offset. showOrders either replaces or appends,
 * skipping duplicates. When the user is not signed in, showLoginPrompt reads the last checkout
 * e-mail and hands it to the presenter, which then picks a configure method for the prompt text.
 */
package de.zalmebex.android.feature.orders.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.CheckoutInfo;
import de.zalmebex.android.model.ShopInfo;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.util.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Action;
import unnamed.AppComponent;
import unnamed.BaseMvpFragment;
import unnamed.CurrentPriceFields;
import unnamed.EventType;
import unnamed.LeadoutController;
import unnamed.LoginEvent;
import unnamed.LogoutEvent;
import unnamed.OrderHistoryContract;
import unnamed.OrderHistoryPresenter;
import unnamed.OrderHistoryQuery;
import unnamed.OrderHistoryStats;
import unnamed.OrderHistoryTrackable;
import unnamed.TrackingStatus;

/**
 * The order history (my account): the signed-in user's orders, ten at a time, with
 * counts by status; a tap on an order opens its details, "buy again" the offer's checkout. Not
 * signed in: a sign-in prompt, worded by what is known of the e-mail of the last guest checkout.
 */
public class OrderHistoryFragment extends BaseMvpFragment<OrderHistoryContract.Presenter> implements OrderHistoryContract.View {

    /**
     * The adapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<OrderHistoryQuery.Item> orders = new ArrayList<>();
    /**
     * The total reported by the latest showOrders call. Paging stops once the size of orders
     * reaches it.
     */
    private long total;
    /**
     * Separates "nothing loaded yet" from "loaded but empty". getOrders returns null until
     * showOrders has run, and again after clearOrders.
     */
    private boolean loaded;
    /**
     * Kept so that setOrdersVisible and the page tracking properties can use the counts after
     * showOrderCounts has run; it may be null.
     */
    private OrderHistoryStats stats;
    private RecyclerView list;
    private View progress;
    private View accountView;
    private TextView accountText;
    private TextView countsView;
    private TextView messageView;
    private final OrdersAdapter adapter = new OrdersAdapter();

    @Override
    protected void onCreatePresenter(Bundle savedInstanceState) {
        AppComponent component = IPCApplication.getInstance().component;
        setPresenter(new OrderHistoryPresenter(this, component.ordersRepository(), component.ssoRepository()));
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        list = view.findViewById(R.id.order_history_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        progress = view.findViewById(R.id.progressview);
        accountView = view.findViewById(R.id.order_history_account);
        accountText = view.findViewById(R.id.order_history_account_text);
        countsView = view.findViewById(R.id.order_history_counts);
        messageView = view.findViewById(R.id.order_history_message);
        view.findViewById(R.id.order_history_login).setOnClickListener(v -> getPresenter().consumeAction(new Action.AuthButtonClicked(this)));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Asks for more only when orders is non-empty (the first page comes from
                // onResume), fewer orders than the total are loaded, and the last row is visible.
                // For example, with 10 of 25 loaded and position 9 visible, 9 >= 9, so Load starts
                // at offset 10.
                if (manager != null && !orders.isEmpty() && orders.size() < total
                        && manager.findLastVisibleItemPosition() >= orders.size() - 1) {
                    getPresenter().consumeAction(new Action.Load(OrderHistoryFragment.this, orders.size()));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.order_history_title));
        if (isLoggedIn() && orders.isEmpty()) {
            // the first page; later pages follow the scrolling
            getPresenter().consumeAction(new Action.Load(this, 0L));
        }
    }

    @Override
    protected boolean registerToEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getPresenter().onLogin(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        getPresenter().onLogout(event);
    }

    @Override
    public EventType getPageTrackingId() {
        return EventType.SCR_APP_ORDERHISTORY_OVERVIEW;
    }

    @Override
    public Map<String, Object> getPageTrackingProperties() {
        return new OrderHistoryTrackable(this, stats).getPageTrackingProperties();
    }

    // ---- OrderHistoryContract.View

    @Override
    public boolean isListEmpty() {
        return orders.isEmpty();
    }

    @Override
    public boolean shouldAppend() {
        return !orders.isEmpty();
    }

    @Override
    public ArrayList<OrderHistoryQuery.Item> getOrders() {
        // Hands out a copy, so changes made by the caller do not reach the adapter's list.
        return loaded ? new ArrayList<>(orders) : null;
    }

    @Override
    public long getOffset() {
        return total;
    }

    @Override
    public void showOrders(List<OrderHistoryQuery.Item> items, long total, boolean append) {
        // A replacing load drops the old rows first; an appending one keeps them.
        if (!append) {
            orders.clear();
        }
        for (OrderHistoryQuery.Item item : items) {
            // Relies on Item equality, so an item repeated by an overlapping page is added only
            // once.
            if (!orders.contains(item)) {
                orders.add(item);
            }
        }
        this.total = total;
        loaded = true;
        setProgressVisible(false);
        adapter.notifyDataSetChanged();
        if (messageView != null) {
            // The no-orders message is shown only when the list ends up empty.
            messageView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            messageView.setText(R.string.order_history_no_orders);
        }
    }

    @Override
    public void showOrderCounts(OrderHistoryStats stats) {
        this.stats = stats;
        if (countsView == null) {
            return;
        }
        countsView.setVisibility(stats != null ? View.VISIBLE : View.GONE);
        if (stats != null) {
            // Fills the format with the processing, completed, revoked and submitted counts, in
            // that order.
            countsView.setText(getString(R.string.order_history_counts, stats.processing, stats.completed, stats.revoked, stats.submitted));
            // Page tracking runs again now that getPageTrackingProperties has counts to report.
            forcePageTracking(this);
        }
    }

    @Override
    public void showError(String message) {
        setProgressVisible(false);
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message != null ? message : getString(R.string.order_history_error));
        }
    }

    @Override
    public void clearOrders() {
        orders.clear();
        total = 0L;
        // Resetting the flag makes getOrders return null again until the next showOrders call.
        loaded = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetView() {
        if (accountView != null) {
            accountView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrdersVisible(boolean visible) {
        if (list != null) {
            list.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The counts are shown only together with the list, and only once stats exist.
            countsView.setVisibility(visible && stats != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoadingIndicator() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoadingIndicator() {
        setProgressVisible(false);
    }

    /**
     * Not signed in: the prompt, then what the last guest checkout's e-mail tells.
     */
    @Override
    public void showLoginPrompt() {
        if (accountView != null) {
            accountView.setVisibility(View.VISIBLE);
            accountText.setText(R.string.order_history_login_prompt);
        }
        // Reports the e-mail right after the prompt is shown; it is null when none is stored or
        // the read failed.
        getPresenter().consumeAction(new Action.LastUsedEmailResult(this, lastCheckoutEmail()));
    }

    /**
     * Any RuntimeException from the checkout database is logged and treated as no e-mail.
     */
    private String lastCheckoutEmail() {
        try {
            return unnamed.CheckoutDatabase.get(getContext()).checkoutOrderDao().getEmailOfLastOrder();
        } catch (RuntimeException e) {
            Logger2.warn(e, "no checkout e-mail");
            return null;
        }
    }

    @Override
    public void showAccountState(TrackingStatus status) {
        Logger2.log("account state %s", status);
        if (accountView != null) {
            accountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configureHasOrders() {
        setAccountText(R.string.order_history_has_orders);
    }

    @Override
    public void configureNoAccount() {
        setAccountText(R.string.order_history_no_account);
    }

    @Override
    public void configureNoOrders() {
        setAccountText(R.string.order_history_no_orders);
    }

    private void setAccountText(int text) {
        if (accountText != null) {
            accountText.setText(text);
        }
    }

    @Override
    public void openOrderDetails(String orderHashId) {
        Logger2.log("order details %s", orderHashId);
        // A null hash id is ignored, so no details fragment is opened without an order.
        if (getBaseActivity() != null && orderHashId != null) {
            getBaseActivity().getNavigationController().showFragment(
                    de.zalmebex.android.feature.orders.details.OrderDetailsFragment.newInstance(orderHashId));
        }
    }

    @Override
    public void openProduct(long productId, String title) {
        if (getBaseActivity() != null) {
            getBaseActivity().getSearchNavigator().openProduct(getSiteId(), productId, null);
        }
    }

    @Override
    public void buyAgain(Offer offer, String orderHashId) {
        Logger2.log("buy again %s (order %s)", offer, orderHashId);
        // Starts the checkout with "order_history" as the source label.
        new LeadoutController(this).startCheckout(offer, "order_history");
    }

    @Override
    public void startLogin(boolean register) {
        Logger2.log("sign-in asked (register: %s)", register);
        startActivity(new android.content.Intent(getActivity(), de.zalmebex.android.feature.account.login.LoginActivity.class));
    }

    /**
     * Builds a resource name from the status enum's name, so PROCESSING looks up
     * "order_status_PROCESSING". A null status or a missing resource falls back to the
     * unknown-status string.
     */
    static String statusText(android.content.Context context, OrderHistoryQuery.Item item) {
        String name = item.getStatus() != null ? "order_status_" + item.getStatus().name() : null;
        int id = name != null ? context.getResources().getIdentifier(name, "string", context.getPackageName()) : 0;
        return context.getString(id != 0 ? id : R.string.order_status_unknown);
    }

    private final class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses an empty anonymous subclass because ViewHolder is abstract and this row needs
            // no fields.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderHistoryQuery.Item item = orders.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.order_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.order_status)).setText(statusText(row.getContext(), item));
            // Every bind sets new listeners that capture this row's item, so a recycled row never
            // acts on its previous order.
            row.setOnClickListener(v -> getPresenter().consumeAction(new Action.OrderDetailsClick(OrderHistoryFragment.this, item)));
            View buyAgain = row.findViewById(R.id.order_buy_again);
            // Is null if any level of the current-price chain is missing.
            CurrentPriceFields price = item.getCurrentPrice() != null && item.getCurrentPrice().getFragments() != null
                    ? item.getCurrentPrice().getFragments().getCurrentPriceFields() : null;
            // The button is visible only when a checkout URL exists, so its click listener only
            // ever runs with a non-null price.
            buyAgain.setVisibility(price != null && price.getCheckoutUrl() != null ? View.VISIBLE : View.GONE);
            buyAgain.setOnClickListener(v -> {
                // Builds a minimal offer for the checkout: the product id if known, the checkout
                // link, and the checkout shop id when there is one.
                Offer offer = new Offer();
                if (item.getProductId() != null) {
                    offer.setProductId(item.getProductId());
                }
                CheckoutInfo checkoutInfo = new CheckoutInfo();
                checkoutInfo.setLink(price.getCheckoutUrl());
                offer.setCheckoutInfo(checkoutInfo);
                // The shop the native checkout calculates the cart with
                if (price.getCheckoutShopId() != null) {
                    ShopInfo shop = new ShopInfo();
                    shop.setId(price.getCheckoutShopId());
                    offer.setShopInfo(shop);
                }
                getPresenter().consumeAction(new Action.BuyAgainClick(OrderHistoryFragment.this, offer, item.getHashId()));
            });
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}
