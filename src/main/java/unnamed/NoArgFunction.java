package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A function without arguments that produces a value on {@link #invoke()}; a Kotlin {@code () -> R}.
 */
public interface NoArgFunction<R> extends Function0<R> {
}
