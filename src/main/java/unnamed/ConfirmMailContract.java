/*
 * Pairs a confirm-mail view, which can close and show an email, with its presenter.
 */
package unnamed;

public interface ConfirmMailContract {

	interface View extends AsyncBaseView<Presenter> {
		void close();
		void showEmail(String email);
	}

	interface Presenter {
		void start();

		void stop();

		void onClose();

		void setEmail(String email);
	}
}
