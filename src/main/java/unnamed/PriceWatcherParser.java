/*
 * Reads an XML response into a PriceWatcherIdentifier. One start tag opens a new key/value map,
 * and two others capture the text of a key and of a value. One end tag stores the pending pair
 * once key, value and map are all present. Another end tag checks the map for two entries and
 * builds the identifier from a positive numeric id and a second value. The last qualifying end tag
 * wins, and null is returned when none qualifies.
 */
package unnamed;

import de.zalmebex.android.StringDecoder;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;

public class PriceWatcherParser extends HttpTask {
	private static final Logger logger = LoggerFactory.getLogger(PriceWatcherParser.class);

	@Override
	protected final Object parseResponse() {
		return parseIdentifier();
	}

	public PriceWatcherParser(OkHttpClient okHttpClient, String path, RequestCallback callback) {
		super(okHttpClient, path, callback);
	}

	private PriceWatcherIdentifier parseIdentifier() {
		PriceWatcherIdentifier pw;

		try {
			final XmlPullParser parser = createXmlParser();
			parser.setInput(getReader());

			int eventType = parser.getEventType();

			String name;
			Map<String, String> map = null;
			String pwKey = null;
			String pwValue = null;
			pw = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
					if (name.equals(StringDecoder.decode(""))) {
						// Each occurrence replaces the map, discarding pairs collected before it.
						map = MapFactory.newMap();
					} else if (name.equals(StringDecoder.decode(""))) {
						pwKey = XmlValueReader.readText(parser);
					} else if (name.equals(StringDecoder.decode(""))) {
						pwValue = XmlValueReader.readText(parser);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					name = parser.getName();
					if (name.equals(StringDecoder.decode("")) && map != null && pwKey != null && pwValue != null) {
						map.put(pwKey, pwValue);
						// Both are cleared so the next pair must supply both parts again.
						pwKey = null;
						pwValue = null;
					} else if (name.equals(StringDecoder.decode(""))) {
						if (logger.isDebugEnabled()) {
							final StringBuilder logMessage = new StringBuilder(StringDecoder.decode(""));
							logMessage.append(map);
						}

						if (map != null && map.containsKey(StringDecoder.decode("")) && map.containsKey(StringDecoder.decode(""))) {
							// An id that is missing, unparsable or 0 and below leaves any earlier
							// result unchanged.
							long id = 0L;
							try {
								id = Long.parseLong(map.get(StringDecoder.decode("")));
							} catch (NumberFormatException ignored) {}

							if (id > 0) {
								pw = new PriceWatcherIdentifier(id, map.get(StringDecoder.decode("")));
							}
						}
					}
				}

				eventType = parser.next();
			}
		} catch (Throwable e) {
			// Checked exceptions from parsing or reading pass through unwrapped.
			throw sneakyThrow(e);
		}
		return pw;
	}

	// Rethrows checked parser and I/O exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
