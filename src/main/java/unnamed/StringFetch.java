/*
 * Reads the response body as one JSON object and returns the string of a single named field,
 * skipping every other value. It is built with a null callback.
 */
package unnamed;

import de.zalmebex.android.StringDecoder;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringFetch<T> extends ApiRequest<T> {
	private static final Logger logger = LoggerFactory.getLogger(StringFetch.class);

	@Override
	public final Object getResult() {
		return readValue();
	}

	public StringFetch(OkHttpClient okHttpClient, String path) {
		super(okHttpClient, path, null);
	}

	/**
	 * If reading fails, the error is logged at debug level and the value found so far, or null, is
	 * returned. The reader is closed in every case.
	 */
	private String readValue() {
		final JsonStreamReader jsonStreamReader = new JsonStreamReader(getReader());
		String value = null;
		try {
			jsonStreamReader.beginObject();
			while (jsonStreamReader.hasNext()) {
				final String name = jsonStreamReader.nextName();
				// If the name repeats, the last value read wins.
				if (name.equals(StringDecoder.decode(""))) {
					value = jsonStreamReader.nextString();
				} else {
					jsonStreamReader.skipValue();
				}
			}
			jsonStreamReader.endObject();
		} catch (final IOException e) {
			logger.debug(StringDecoder.decode(""), e);
		} finally {
			try {
				jsonStreamReader.close();
			} catch (final IOException ignored) {
			}
		}
		return value;
	}
}
