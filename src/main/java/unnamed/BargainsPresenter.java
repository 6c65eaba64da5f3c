/*
 * Loads bargains for the current site and the user's email subscription state. Each request runs
 * on an IO thread and delivers its result on the main thread. start sends the bargain search and
 * then the subscription check, and both read siteId, so setSiteId must be called first. The local
 * emailSubscribed flag changes only through the setter and the toggle; the loaded subscription
 * state goes straight to the view.
 */
package unnamed;

import de.zalmebex.android.model.bargain.BargainRequest;
import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.bargain.IBargain;
import de.zalmebex.android.util.DefaultMvpObserver;
import de.zalmebex.android.util.Logger2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class BargainsPresenter extends AbstractBasePresenter implements BargainsContract.Presenter {
	private long siteId;
	private final HomeRepository searchRepository;
	private final EmailSubscriptionRepository emailRepository;
	final BargainsContract.View view;
	private boolean emailSubscribed;

	/**
	 * @param baseRepository       the repository that loads the bargains
	 * @param emailRepository      the repository that loads the email subscriptions
	 * @param bargainsContractView its view
	 */
	BargainsPresenter(
			HomeRepository baseRepository,
			EmailSubscriptionRepository emailRepository,
			BargainsContract.View bargainsContractView) {
		// The search repository and the view are required; the email repository is not checked
		// here.
		Objects.requireNonNull(baseRepository, "searchRepository cannot be null");
		Objects.requireNonNull(bargainsContractView, "bargainsView cannot be null");

		searchRepository = baseRepository;
		this.emailRepository = emailRepository;
		view = bargainsContractView;
	}

	@Override
	public void start() {
		Logger2.debug("* presenter start! siteId: %d", siteId);
		view.setLoading(true);
		final BargainRequest request = new BargainRequest();
		request.setSiteId(siteId);
		// The request asks for the newest bargains first, at most 50 per load.
		request.setSort("date");
		request.setMax(50);
		// load the bargains and show them in the view
		addDisposable(Observable.create(new BargainsSearchOnSubscribe(searchRepository, request, request))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultMvpObserver<BargainResult>(view) {
					@Override
					public void onSuccess(BargainResult result) {
						BargainsPresenter.this.view.showBargains(result);
					}

					@Override
					public void onError(Throwable throwable) {
						// super.onError runs the shared error handling before the retry control is
						// shown.
						super.onError(throwable);
						// the list could not be loaded: the view offers a retry
						BargainsPresenter.this.view.showRetry();
					}
				}));
		loadEmailSubscriptions();
	}

	private void loadEmailSubscriptions() {
		// The email check runs only when siteId equals 1; any other site, including the default 0,
		// skips it.
		if (siteId != 1) {
			return;
		}
		final String emailAddress = view.getEmailAddress();
		// With no email address there is nothing to query, so the view is told not subscribed
		// directly.
		if (StringUtils.isEmpty(emailAddress)) {
			view.showEmailSubscribed(false);
			return;
		}
		addDisposable(emailRepository.hasEmailSubscription(emailAddress)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new SimpleObserver<Boolean>() {
					@Override
					public void onError(Throwable e) {
						// A failed check is only logged; the view keeps its previous subscription
						// state.
						Logger2.error(e, "failed to load email subscriptions");
					}

					@Override
					public void onComplete() {
					}

					@Override
					public void onNext(Boolean result) {
						Logger2.debug("loadHasAllEmailSubscriptions=%s", result);

						// A null result counts as not subscribed.
						final boolean subscribed = result != null && result;
						view.showEmailSubscribed(subscribed);
					}
				}));
	}

	@Override
	public boolean isEmailSubscribed() {
		return emailSubscribed;
	}

	@Override
	public void setEmailSubscribed(boolean b) {
		this.emailSubscribed = b;
	}

	@Override
	public void setSiteId(long siteId) {
		this.siteId = siteId;
	}

	@Override
	public void onBargainClick(IBargain bargain, int position) {
		Logger2.debug("bargain=%s, position=%d", bargain, position);
		view.showBargainDetails(bargain, position);
	}

	@Override
	public void reloadEmailSubscriptions() {
		loadEmailSubscriptions();
	}

	@Override
	public void onRetry() {
		view.hideLoading();
	}

	@Override
	public void onLoadMore() {
		view.showRetry();
	}

	@Override
	public void onEmailSubscriptionToggled() {
		// Flips the local flag and asks the view to redraw; no request is sent here.
		emailSubscribed = !emailSubscribed;
		view.updateEmailSubscriptionUi();
	}
}
