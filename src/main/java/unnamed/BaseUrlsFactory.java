/*
 * Kotlin zero-argument function singleton that builds a one-element set holding the WordPress post
 * deeplink base; WpLandingActivityController hands INSTANCE to LazyValues.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BaseUrlsFactory extends Lambda<Set<String>> implements Function0<Set<String>> {

    public static final BaseUrlsFactory INSTANCE = new BaseUrlsFactory();

    @Override
    public final Set<String> invoke() {
        return SetsKt.setOf("zalmebex://wordpress/post");
    }

    BaseUrlsFactory() {
        super(0);
    }
}
