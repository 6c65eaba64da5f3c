/*
 * Supplies the site id for BaseFragment's lazy siteId by reading it from the application object
 * each time invoke runs; the shared INSTANCE is what the lazy calls.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SiteIdProvider extends Lambda implements Function0 {
    public static final SiteIdProvider INSTANCE = new SiteIdProvider();

    @Override
    public final Object invoke() {
        IPCApplication application = IPCApplication.get();
        Intrinsics.checkExpressionValueIsNotNull(application, "IPCApplication.get()");
        return application.getSiteId();
    }

    SiteIdProvider() {
        super(0);
    }
}
