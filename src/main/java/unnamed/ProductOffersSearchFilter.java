/*
 * Serializable, named search filter whose value changes by creating new instances through
 * withValue.
 */
package unnamed;

import java.io.Serializable;

public interface ProductOffersSearchFilter<T> extends Serializable {
    boolean isActive();

    ProductOffersSearchFilter<T> withValue(T value);

    T getValue();

    String getName();
}
