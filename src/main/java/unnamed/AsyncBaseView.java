package unnamed;

/**
 * A view that loads something and shows its progress meanwhile.
 */
public interface AsyncBaseView<T> extends BaseView {

    void showProgress(boolean show);
}
