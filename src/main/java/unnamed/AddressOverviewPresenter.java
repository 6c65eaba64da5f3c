/*
 * Drives the address overview screen. On start it checks login, then loads the user's addresses on
 * an IO thread and hands them to the view on the main thread, splitting out the address whose id
 * was set through setSelectedAddressId. Deletes and default-flag updates go to the user details
 * repository: a successful update triggers a full reload, while a delete only adjusts the local
 * count. Login and logout events rerun start, and every subscription is registered through
 * addDisposable.
 */
package unnamed;

import de.zalmebex.android.feature.address.Address;
import de.zalmebex.android.util.DefaultMvpObserver;
import de.zalmebex.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.apollographql.apollo.api.Response;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class AddressOverviewPresenter extends AbstractBasePresenter implements AddressOverviewContract.Presenter {

	AddressOverviewContract.View view;
	private UserDetailsRepository userDetailsRepository;

	/**
	 * Set while a fetch is in flight, so load requests made during it are dropped instead of
	 * running twice.
	 */
	AtomicBoolean loading;
	/**
	 * Number of addresses from the last successful load, decremented locally after each delete
	 * request.
	 */
	int addressCount;
	/**
	 * Id of the address to show as selected. It is read during the next load, so set it before
	 * start or a reload.
	 */
	String selectedAddressId;

	public AddressOverviewPresenter(AddressOverviewContract.View view, UserDetailsRepository userDetailsRepository) {
		this.view = view;
		this.userDetailsRepository = userDetailsRepository;
		loading = new AtomicBoolean(false);
	}

	@Override
	public void start() {
		super.start();
		// The view is reset on every start, including those triggered by login and logout events.
		view.resetView();
		if (view.isLoggedIn()) {
			loadAddresses();
		} else {
			view.showLoginRequired();
		}
	}

	@Override
	public void addAddress() {
		view.setAddEnabled(addressCount > 0);
		view.trackEvent(new TrackingEvent(EventType.EVT_ADDRESS_MGMT_ADD, TrackingScope.FIREBASE));
	}

	@Override
	public void editAddress(String id) {
		view.showDeleteDialog(id);
	}

	@Override
	public void selectAddress(Address address) {
		view.highlightAddress(address.id);
	}

	@Override
	public void deleteAddress(String id, boolean confirm, boolean persist) {
		// The three modes form a sequence. confirm true only asks the view to prompt. With confirm
		// and persist both false, the view shows progress and the method calls itself with persist
		// true, which sends the delete.
		if (confirm) {
			// prompt dialog
			view.showDeleteConfirmation(id);
		} else if (persist) {
			//api call
			addDisposable(Observable.create(new DeleteAddressOnSubscribe(userDetailsRepository, id, id))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new DefaultMvpObserver<Response<Void>>(view) {
						@Override
						public void onSuccess(Response<Void> result) {
							Logger2.debug("* deleted: %s", result);
						}
					}));
			// The count drops as soon as the request is subscribed, not when the server answers,
			// and the list is not reloaded after a delete.
			addressCount--;
		} else {
			//ui
			view.showDeleteProgress(id);
			deleteAddress(id, false, true);
		}
	}

	@Override
	public void setAddressDefaultBilling(Address address, boolean defaultBilling) {
		// The flag is set on the caller's object before sending, so the local model already holds
		// the new value while the request runs.
		address.defaultBilling = defaultBilling;
		updateAddress(address);
	}

	@Override
	public void setAddressDefaultDelivery(Address address, boolean defaultDelivery) {
		address.defaultDelivery = defaultDelivery;
		updateAddress(address);
	}

	@Override
	public boolean registerToEventBus() {
		// event bus enabled for login/out events
		return true;
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogin(LoginEvent event) {
		start();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogout(LogoutEvent event) {
		start();
	}

	@Override
	public void setSelectedAddressId(String addressId) {
		selectedAddressId = addressId;
	}

	@Override
	public void updateAddress(Address address) {
		addDisposable(AddressUpdates.INSTANCE.updateAddress(userDetailsRepository, address)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultMvpObserver<Response<UserDetailsQuery.Data>>(view) {

					@Override
					public void onSuccess(Response<UserDetailsQuery.Data> result) {
						Logger2.debug("* updated: %s", result);
						// Only a response without GraphQL errors triggers a reload; an errored
						// response leaves the list as it is.
						if (!result.hasErrors()) {
							reloadAddresses(AddressOverviewPresenter.this);
						}
					}
				}));
	}

	private void loadAddresses() {
		// compareAndSet lets only one load start at a time; a call made while a fetch runs returns
		// without doing anything.
		if (loading.compareAndSet(false, true)) {
			view.clearAddresses();

			addDisposable(userDetailsRepository.fetchUserDetails()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							// Errors clear the flag here because a failed stream never reaches
							// onComplete; without this one failure would block every later load.
							loading.set(false);
						}
					})
					.subscribeWith(new DefaultMvpObserver<Response<UserDetailsQuery.Data>>(view) {
						@Override
						public void onSuccess(Response<UserDetailsQuery.Data> result) {
							List<UserDetailsQuery.Address> addresses = null;

							// get addresses from userdetails
							UserDetailsQuery.Data data = result.data();
							if (data != null) {
								UserDetailsQuery.Userdetails userDetails = data.getUserdetails();
								if (userDetails != null) {
									addresses = userDetails.getAddresses();
								}
							}
							// Missing data, user details or address list all count as zero
							// addresses.
							addressCount = addresses != null ? addresses.size() : 0;

							// show addresses
							view.hideLoading();
							view.clearAddresses();
							if (addresses != null) {
								List<Address> addrList = new ArrayList<>();
								Address selectedAddress = null;
								// Example: three addresses where the second matches
								// selectedAddressId give a list of two plus one selected address,
								// while addressCount stays three.
								for ( UserDetailsQuery.Address address2 : addresses ) {
									// convert to internal model
									Address address = AddressUtilsKt.toInternalModel(address2.getFragments().getAddressFields());

									// compare all to the given selected address details
									if (selectedAddressId != null && selectedAddressId.equals(address.id)) {
										selectedAddress = address;
									} else {
										addrList.add(address);
									}
								}
								view.showAddresses(addrList);
								// the selected address should appear selected
								if (selectedAddress != null) {
									view.showSelectedAddress(selectedAddress);
								} else {
									view.showNoSelectedAddress();
								}
								// The hint depends on the server list, so it also shows when the
								// only address is the selected one.
								if (!addresses.isEmpty()) {
									view.showAddressListHint();
								}
							}

						}

						@Override
						protected void onStart() {
							// Runs on subscription, so the view shows loading before the fetch
							// starts.
							view.setLoading(true);
						}

						@Override
						public void onComplete() {
							// Reset on completion; an error resets it in doOnError.
							loading.set(false);
						}
					}));
		}
	}

	/**
	 * Static entry point that runs loadAddresses on the given presenter; the update observer uses
	 * it to reload after a successful change.
	 */
	public static final void reloadAddresses(AddressOverviewPresenter addressOverviewPresenter) {
		addressOverviewPresenter.loadAddresses();
	}

}
