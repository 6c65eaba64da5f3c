package unnamed;

import kotlin.Metadata;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 13}, d1 = "\0\f\n\0\n\u0002\u0010\"\n\u0002\u0010\u000e\n\0\u0010\0\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "", "", "invoke"})
final class DeeplinkBaseUrlsProvider extends Lambda implements Function0 {
    public static final DeeplinkBaseUrlsProvider INSTANCE = new DeeplinkBaseUrlsProvider();

    DeeplinkBaseUrlsProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return SetsKt.setOf(new String[]{"ipc://deeplink/subcategory",
                "https://www.pricecompare-de.example/preisvergleich/SubProductCategory/",
                "https://www.pricecompare-at.example/preisvergleich/SubProductCategory/", "https://www.pricecompare-uk.example/pcat/",
                "https://www.pricecompare-fr.example/scat/", "https://www.pricecompare-it.example/spcat/", "https://www.pricecompare-es.example/subcat/"});
    }
}
