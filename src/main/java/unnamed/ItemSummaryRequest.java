/*
 * Declares a POST request whose response is mapped to ItemSummaryResultWrapper, passing client,
 * path, Accept-Language value and callback straight through.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.itemsummary.ItemSummaryResultWrapper;

import okhttp3.OkHttpClient;

public final class ItemSummaryRequest extends TypedApiRequest<ItemSummaryResultWrapper> {

	public ItemSummaryRequest(OkHttpClient okHttpClient, String path, String acceptLanguageHeader, RequestCallback facade) {
		super(okHttpClient, path, ItemSummaryResultWrapper.class, HttpMethod.POST, acceptLanguageHeader, facade);
	}
}
