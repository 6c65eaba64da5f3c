package unnamed;

import kotlin.Metadata;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 13}, d1 = "\0\f\n\0\n\u0002\u0010\"\n\u0002\u0010\u000e\n\0\u0010\0\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\n¢\u0006\u0002\b\u0003", d2 = { "<anonymous>", "", "", "invoke" })
final class DefaultBaseUrls extends Lambda implements Function0 {

	public static final DefaultBaseUrls INSTANCE = new DefaultBaseUrls();

	@Override
	public Object invoke() {
		return SetsKt.setOf("ipc://deeplink/category", "https://de.pricecompare.example/preisvergleich/ProductCategory/", "https://at.pricecompare.example/preisvergleich/ProductCategory/", "https://uk.pricecompare.example/cat/", "https://fr.pricecompare.example/cat/", "https://it.pricecompare.example/cat/", "https://es.pricecompare.example/cat/");
	}

	DefaultBaseUrls() {
		super(0);
	}

}
