/*
 * Assembles request URLs in a StringBuilder. buildUrl starts a URL with the base URL, the path and
 * the format. The static appenders then add URL-encoded name=value pairs and skip nulls.
 * appendObject flattens an object through Gson's JSON tree, so a request object becomes query
 * parameters. Because buildUrl always writes "?format=", the appenders always write "&" and rely
 * on a query already being present.
 */
package unnamed;

import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the URLs of the REST API: base URL, endpoint path and the response format as first query
 * parameter, so callers append further parameters with "&amp;".
 */
public final class UrlBuilder {
    private final ApiEndpoint apiEndpoint;

    public UrlBuilder(final ApiEndpoint apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }

    public StringBuilder buildUrl(final Endpoint endpoint, final ResponseFormat format) {
        return new StringBuilder(apiEndpoint.getBaseUrl())
                .append(endpoint.getPath())
                .append("?format=")
                .append(format.name().toLowerCase(java.util.Locale.ENGLISH));
    }

    /**
     * Appends "&amp;name=value" (URL-encoded); null values are left out.
     */
    public static StringBuilder appendParam(final StringBuilder url, final String name, final Object value) {
        if (value != null) {
            // Both name and value are encoded, and the value is made text with String.valueOf.
            // Example: the value 5 gives &name=5, and a space becomes +.
            url.append('&').append(encode(name)).append('=').append(encode(String.valueOf(value)));
        }
        return url;
    }

    public static StringBuilder appendParams(final StringBuilder url, final Map<String, ?> params) {
        // Follows the map's iteration order; a null map throws NullPointerException.
        for (final Map.Entry<String, ?> param : params.entrySet()) {
            appendParam(url, param.getKey(), param.getValue());
        }
        return url;
    }

    /**
     * Appends the members of the object's JSON form as parameters: plain values as they are,
     * lists and objects as JSON text; null members are left out.
     */
    public static StringBuilder appendObject(final StringBuilder url, final Object request) {
        if (request != null) {
            final JsonElement tree = JsonUtils.gson().toJsonTree(request);
            // A top-level JSON array or plain value adds no parameters.
            if (tree.isJsonObject()) {
                for (final Map.Entry<String, JsonElement> member : tree.getAsJsonObject().entrySet()) {
                    final JsonElement value = member.getValue();
                    if (value.isJsonNull()) {
                        continue;
                    }
                    // Example: a string field "a b" gives a=a+b, while a list [1,2] is written as
                    // its JSON text and encoded to %5B1%2C2%5D.
                    appendParam(url, member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return url;
    }

    public static String encode(final String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
