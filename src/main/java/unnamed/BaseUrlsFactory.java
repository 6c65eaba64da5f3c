package unnamed;

import java.util.Set;

/**
 * Lazily supplies the single deep link base URL handled by the landing controller.
 */
final class BaseUrlsFactory extends Lambda implements Function0<Set<String>> {

    public static final BaseUrlsFactory INSTANCE = new BaseUrlsFactory();

    @Override
    public final Set<String> invoke() {
        return SetsKt.setOf("zalmebex://wordpress/post");
    }

    BaseUrlsFactory() {
        super(0);
    }
}
