/*
 * Pairs the bargains screen's view and presenter interfaces. The view shows bargain lists,
 * details, loading, retry and the email subscription state, and supplies the entered email
 * address. The presenter receives user actions and, through SessionListener, session events.
 */
package unnamed;

import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.bargain.IBargain;

public interface BargainsContract {
	interface View extends BaseView<Presenter> {
		void setLoading(boolean loading);

		void showBargains(BargainResult result);

		void showBargainDetails(IBargain bargain, int position);

		void showEmailSubscribed(boolean b);

		void hideLoading();

		String getEmailAddress();

		void showRetry();

		void updateEmailSubscriptionUi();
	}

	interface Presenter extends SessionListener {
		void setEmailSubscribed(boolean emailSubscribed);

		boolean isEmailSubscribed();

		void reloadEmailSubscriptions();

		void onRetry();

		void onLoadMore();

		void onEmailSubscriptionToggled();

		void setSiteId(long siteId);

		void onBargainClick(IBargain iBargain, int position);
	}
}
