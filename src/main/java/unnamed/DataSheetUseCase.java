/*
 * Fetches a product's grouped data sheet over HTTP and turns the JSON into
 * ProductDataSheetGrouped. The blocking call is wrapped in an Observable, so it runs on whichever
 * scheduler the subscriber picks. A 404 and an empty body both yield an empty data sheet; other
 * failures end in a DataException.
 */
package unnamed;

import com.google.gson.Gson;

import de.zalmebex.android.model.datasheet.ProductDataSheetGrouped;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the data sheet (grouped attributes) of a product from the REST API: endpoint
 * {@value #PATH} of the API's base URL, answered as JSON in the shape of
 * {@link ProductDataSheetGrouped}.
 */
public class DataSheetUseCase {

    static final String PATH = "datasheet";

    private final OkHttpClient client;
    private final ApiEndpoint endpoint;
    private final Gson gson = new Gson();

    public DataSheetUseCase(OkHttpClient client, ApiEndpoint endpoint) {
        this.client = client;
        this.endpoint = endpoint;
    }

    /**
     * The data sheet of the product, loaded on subscription. A product without a data sheet gives
     * an empty one (product id 0); a failed call ends with a {@link DataException}.
     *
     * @param groupId the product's family (0: none), sent along so that the server can fall back
     *                to the family's data sheet
     */
    public Observable<ProductDataSheetGrouped> loadDataSheet(long productId, long groupId) {
        return Observable.fromCallable(() -> load(productId, groupId));
    }

    ProductDataSheetGrouped load(long productId, long groupId) {
        // PATH is appended with no separator, so the base URL has to end in a slash.
        StringBuilder url = new StringBuilder(endpoint.getBaseUrl()).append(PATH).append("?format=json");
        UrlBuilder.appendParam(url, "productId", productId);
        // A group id of 0 or less is left out of the query.
        if (groupId > 0) {
            UrlBuilder.appendParam(url, "groupId", groupId);
        }
        Request request = new Request.Builder().url(url.toString()).get().build();
        // try-with-resources closes the response and releases its connection on every path,
        // including the early 404 return.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // Checked before the success test, so a missing data sheet is an empty result rather
            // than an error.
            if (response.code() == 404) {
                // no data sheet for this product
                return new ProductDataSheetGrouped();
            }
            if (!response.isSuccessful() || body == null) {
                throw new DataException(new IOException("data sheet of " + productId + ": HTTP " + response.code()));
            }
            // Gson returns null for an empty body, which also becomes an empty data sheet.
            ProductDataSheetGrouped dataSheet = gson.fromJson(body.charStream(), ProductDataSheetGrouped.class);
            return dataSheet != null ? dataSheet : new ProductDataSheetGrouped();
        } catch (IOException e) {
            // DataException is unchecked, since load declares no throws; fromCallable passes it to
            // the subscriber as onError.
            throw new DataException(e);
        }
    }
}
