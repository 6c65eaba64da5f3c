package unnamed;

/**
 * A value that is computed on the first {@link #getValue()} and then kept; a Kotlin {@code Lazy}.
 * Created by {@link LazyValues#create}.
 */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
