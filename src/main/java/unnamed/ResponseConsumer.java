package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Consumer of a GraphQL response whose data the implementation casts itself.
 */
public interface ResponseConsumer extends Consumer<Object> {
}
