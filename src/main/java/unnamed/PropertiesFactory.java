package unnamed;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the backing map of the lazily initialized properties of {@link AbstractTrackingItem}.
 */
final class PropertiesFactory extends Lambda implements NoArgFunction {
    /**
     * One stateless factory, shared by all tracking items.
     */
    public static final PropertiesFactory instance;

    @Override
    public final Object invoke() {
        // A fresh map is returned on each call so that items never share their properties.
        return new LinkedHashMap();
    }

    static {
        instance = new PropertiesFactory();
    }

    PropertiesFactory() {
        // The 0 passed to the base class is the number of arguments of invoke.
        super(0);
    }
}
