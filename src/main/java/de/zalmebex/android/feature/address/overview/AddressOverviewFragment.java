/*
 * Shows the signed-in user's address book. onCreate injects the presenter, onStart and onStop
 * start and stop it, and the presenter then drives the screen through the view methods. The
 * address list lives in the inner AddressAdapter, which both those methods and the card actions
 * change. The card clicks and the dialog choices go back to the presenter, or they open
 * AddressFormFragment, through the navigation controller when there is one and otherwise through
 * this fragment's own fragment manager.
 */
package de.zalmebex.android.feature.address.overview;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.account.login.LoginActivity;
import de.zalmebex.android.feature.address.Address;
import de.zalmebex.android.feature.address.form.AddressFormFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressCardBinder;
import unnamed.AddressClickListener;
import unnamed.AddressOverviewContract;
import unnamed.AddressOverviewModule;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.DaggerAddressOverviewComponent;
import unnamed.NavigationController;
import unnamed.TrackingEvent;

/**
 * The address book of the signed-in user: the addresses as cards (edit, delete, default billing
 * and delivery), and adding one; signed out, the sign-in offer.
 */
public class AddressOverviewFragment extends BaseFragment implements AddressOverviewContract.View, AddressClickListener {

    private AddressOverviewContract.Presenter presenter;
    private View root;
    /**
     * Created once for each fragment instance, so the list survives recreating the view.
     */
    private final AddressAdapter adapter = new AddressAdapter();

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (AddressOverviewContract.Presenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must set the presenter before onStart uses it.
        DaggerAddressOverviewComponent.builder()
                .setPresenterModule(new AddressOverviewModule(this))
                .setAppComponent(IPCApplication.get().component)
                .build()
                .inject(this);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_address_overview, container, false);
        RecyclerView list = root.findViewById(R.id.address_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The presenter is told first, then the empty add form opens.
        root.findViewById(R.id.address_add).setOnClickListener(v -> {
            presenter.addAddress();
            openForm(AddressFormFragment.Mode.ADD, null);
        });
        root.findViewById(R.id.address_login).setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    /**
     * Prefers the activity's navigation controller. Otherwise it replaces the container that holds
     * this fragment's root and adds the step to the back stack, so Back returns here. That needs
     * root to be attached to a parent with an id.
     */
    private void openForm(AddressFormFragment.Mode mode, Address address) {
        Fragment form = AddressFormFragment.newInstance(mode, address);
        BaseActivity activity = getBaseActivity();
        NavigationController navigation = activity != null ? activity.getNavigationController() : null;
        if (navigation != null) {
            navigation.showFragment(form);
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(((View) root.getParent()).getId(), form)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing before doCreateView has set root.
     */
    private void show(int id, boolean visible) {
        if (root != null) {
            root.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ------------------------------------------------------------------ view

    @Override
    public void resetView() {
        // Hides the sign-in, loading and hint views; the add button shows only when the user is
        // signed in.
        show(R.id.address_login_required, false);
        show(R.id.address_loading, false);
        show(R.id.address_hint, false);
        show(R.id.address_add, isLoggedIn());
    }

    @Override
    public void showLoginRequired() {
        // Signed out: the cards are emptied and adding is hidden.
        adapter.setAddresses(new ArrayList<>());
        show(R.id.address_login_required, true);
        show(R.id.address_add, false);
    }

    @Override
    public void setLoading(boolean loading) {
        show(R.id.address_loading, loading);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void clearAddresses() {
        adapter.setAddresses(new ArrayList<>());
    }

    @Override
    public void showAddresses(List<Address> addresses) {
        // The adapter keeps its own list, so the caller's list is not shared.
        adapter.setAddresses(new ArrayList<>(addresses));
    }

    @Override
    public void showSelectedAddress(Address address) {
        // Inserts the address as the first card and marks it as selected, then redraws all cards.
        adapter.selectedId = address.id;
        adapter.addresses.add(0, address);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoSelectedAddress() {
        // Cleared without a notify, so the cards show the change at their next redraw.
        adapter.selectedId = null;
    }

    @Override
    public void showAddressListHint() {
        show(R.id.address_hint, true);
    }

    @Override
    public void highlightAddress(String id) {
        // Any id that matches no card leaves every card unselected.
        adapter.selectedId = id;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAddEnabled(boolean enabled) {
        if (root != null) {
            root.findViewById(R.id.address_add).setEnabled(enabled);
        }
    }

    @Override
    public void showDeleteDialog(String id) {
        // Looked up before the dialog opens; Edit does nothing when the id matches no card.
        Address address = adapter.find(id);
        new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{getString(R.string.menu_edit), getString(R.string.adr_delete)}, (dialog, which) -> {
                    if (which == 0 && address != null) {
                        openForm(AddressFormFragment.Mode.EDIT, address);
                    } else if (which == 1) {
                        // The two flags are passed to the presenter as given here; the
                        // confirmation dialog below passes false for both.
                        presenter.deleteAddress(id, true, false);
                    }
                })
                .show();
    }

    @Override
    public void showDeleteConfirmation(String id) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.address_delete_confirm)
                .setPositiveButton(R.string.adr_delete, (dialog, which) -> presenter.deleteAddress(id, false, false))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The delete is on its way: the card goes.
     */
    @Override
    public void showDeleteProgress(String id) {
        Address address = adapter.find(id);
        if (address != null) {
            // The card goes at once, before the presenter's delete has finished.
            adapter.addresses.remove(address);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void trackEvent(TrackingEvent event) {
        getPageTracker().track(event);
    }

    // ------------------------------------------------------------------ card actions

    @Override
    public void onSelectClick(Address address) {
        // Each card action below only forwards to the presenter, apart from edit, which opens the
        // form directly.
        presenter.selectAddress(address);
    }

    @Override
    public void onEditClick(Address address) {
        openForm(AddressFormFragment.Mode.EDIT, address);
    }

    @Override
    public void onDeleteClick(Address address) {
        presenter.deleteAddress(address.id, true, false);
    }

    @Override
    public void onDefaultBillingClick(Address address, boolean defaultBilling) {
        presenter.setAddressDefaultBilling(address, defaultBilling);
    }

    @Override
    public void onDefaultDeliveryClick(Address address, boolean defaultDelivery) {
        presenter.setAddressDefaultDelivery(address, defaultDelivery);
    }

    final class AddressAdapter extends RecyclerView.Adapter<AddressVHolder> {
        /**
         * The fragment changes this list directly in some view methods, and each such change must
         * be followed by a notify call to be shown.
         */
        final List<Address> addresses = new ArrayList<>();
        /**
         * Compared by equals with each card's non-null id; null selects no card.
         */
        String selectedId;

        void setAddresses(List<Address> list) {
            addresses.clear();
            addresses.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Returns the first card whose non-null id equals the given id; a null id, or no match,
         * gives null.
         */
        Address find(String id) {
            for (Address address : addresses) {
                if (address.id != null && address.id.equals(id)) {
                    return address;
                }
            }
            return null;
        }

        @Override
        public AddressVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressVHolder holder, int position) {
            Address address = addresses.get(position);
            // Passes this fragment as the card's click listener, the constant false, and whether
            // this card's id is the selected one.
            AddressCardBinder.bindAddressToCard(holder.itemView.getContext(), holder, address, AddressOverviewFragment.this,
                    false, address.id != null && address.id.equals(selectedId));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
