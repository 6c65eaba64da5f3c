/*
 * Parses an XML response into a PriceWatcherIdentifier and accepts it only when the response
 * carries the same id as the watcher given at construction. A container tag creates a map, key and
 * value tags fill two strings, and each entry closing tag stores the pair. A second kind of
 * closing tag then checks the map for two required keys, parses the id, and builds the identifier
 * from the watcher id and another map value. The result is null when the container is missing,
 * either key is absent, or the id is not positive or differs.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;

import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;

public class PriceWatcherIdentifierRequest extends HttpTask {

    private static final Logger log = LoggerFactory.getLogger(PriceWatcherIdentifierRequest.class);
    /**
     * Serves both as the expected id in the response and as the id put into the result.
     */
    private final long watcherId;

    public PriceWatcherIdentifierRequest(OkHttpClient client, String url, long watcherId, RequestCallback callback) {
        super(client, url, callback);
        this.watcherId = watcherId;
    }

    @Override
    protected final Object parse() {
        return parseIdentifier();
    }

    @SneakyThrows
    private PriceWatcherIdentifier parseIdentifier() {
        XmlPullParser xmlPullParser = createParser();
        xmlPullParser.setInput(getReader());
        String key = null;
        String value = null;
        Map<String, String> map = null;
        PriceWatcherIdentifier priceWatcherIdentifier = null;
        int event = xmlPullParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String tagName;
            switch (event) {
                case XmlPullParser.START_TAG:
                    tagName = xmlPullParser.getName();
                    if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        // A new map replaces any earlier one, so only entries after the latest
                        // container tag are considered.
                        map = MapFactory.newMap();
                    } else if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        key = XmlValueReader.readText(xmlPullParser);
                    } else if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        value = XmlValueReader.readText(xmlPullParser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = xmlPullParser.getName();
                    // The pair is stored only when the map exists and both strings were read.
                    // Because this uses Map.put, a repeated key overwrites its earlier value.
                    if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && map != null && key != null && value != null) {
                        map.put(key, value);
                        key = value = null;
                    } else if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        if (log.isDebugEnabled()) {
                            new StringBuilder(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")).append(map);
                        }
                        if (map != null && map.containsKey(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) && map.containsKey(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            // responseId starts at 0, so a non-numeric id such as "x" leaves it at
                            // 0 and the positive check below rejects it.
                            long responseId = 0;
                            try {
                                responseId = Long.parseLong(map.get(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
                            } catch (NumberFormatException e) {
                            }
                            // only accept an identifier that belongs to the requested watcher
                            if (responseId > 0 && watcherId == responseId) {
                                priceWatcherIdentifier = new PriceWatcherIdentifier(watcherId, map.get(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
                            }
                        }
                    }
                    break;
            }
            event = xmlPullParser.next();
        }
        return priceWatcherIdentifier;
    }

}
