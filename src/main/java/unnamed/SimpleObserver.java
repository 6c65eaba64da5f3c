package unnamed;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that can be kept as a subscription and disposed; subclasses handle the values, the
 * error and the end of the source themselves.
 *
 * @param <T> the observed values
 */
public abstract class SimpleObserver<T> extends DisposableObserver<T> {
}
