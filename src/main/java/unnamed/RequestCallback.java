package unnamed;

public interface RequestCallback {

	void onFinished();
}
