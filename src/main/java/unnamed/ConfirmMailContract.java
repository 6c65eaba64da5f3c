package unnamed;

/**
 * View and presenter contract for the confirm mail screen.
 */
public interface ConfirmMailContract {

	interface View extends AsyncBaseView<Presenter> {
		void close();
		void showMessage(String email);
	}

	interface Presenter extends BasePresenter {
		void onClose();

		void setEmail(String email);
	}
}
