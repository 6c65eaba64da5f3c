/*
 * Parses an XML response into a PriceWatcherDetails for the watcher id given at construction. One
 * pass of the pull parser does the work: a root tag creates the object, and key and value child
 * tags fill two local strings. The closing tag of each entry then dispatches the pair to a setter
 * chosen by the key. Values that fail to parse as numbers or dates are dropped and their setter is
 * not called. The result is null if the root tag never appears.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;
import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.SneakyThrows;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;

public class PriceWatcherDetailsRequest extends HttpTask {

    private static final Logger log = LoggerFactory.getLogger(PriceWatcherDetailsRequest.class);
    /**
     * Not read from the response; it is copied into each details object when that object is
     * created.
     */
    private final long watcherId;

    public PriceWatcherDetailsRequest(OkHttpClient client, String url, long watcherId, RequestCallback callback) {
        super(client, url, callback);
        this.watcherId = watcherId;
    }

    @Override
    protected final Object parse() {
        return parseDetails();
    }

    @SneakyThrows
    private PriceWatcherDetails parseDetails() {
        XmlPullParser xmlPullParser = createParser();
        xmlPullParser.setInput(getReader());
        PriceWatcherDetails priceWatcherDetails = null;
        String key = null;
        String value = null;
        int event = xmlPullParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String tagName;
            if (event == XmlPullParser.START_TAG) {
                tagName = xmlPullParser.getName();
                // Each root tag starts a fresh object, so a second root tag would replace
                // everything gathered so far.
                if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                    priceWatcherDetails = new PriceWatcherDetails();
                    priceWatcherDetails.setId(watcherId);
                } else if (priceWatcherDetails != null) {
                    if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        key = XmlValueReader.readText(xmlPullParser);
                    } else if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        value = XmlValueReader.readText(xmlPullParser);
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                // Key and value are held across events and applied only at the entry's closing
                // tag, so their order inside an entry does not matter.
                tagName = xmlPullParser.getName();
                if (tagName.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                    // An entry whose key or value is missing or empty is skipped, but the pair is
                    // still cleared below.
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                        if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            // A non-numeric value such as "abc" throws NumberFormatException,
                            // which is swallowed, so setSiteId is simply not called.
                            try {
                                priceWatcherDetails.setSiteId(Long.parseLong(value));
                            } catch (NumberFormatException e) {
                            }
                        } else if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            try {
                                priceWatcherDetails.setProductId(Long.parseLong(value));
                            } catch (NumberFormatException e) {
                            }
                        } else if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            // The flag is true only when the value equals one exact string; any
                            // other text, including the same word in different case, gives false.
                            priceWatcherDetails.setIncludeShipping(value.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")));
                        } else if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            try {
                                priceWatcherDetails.setPrice(Integer.parseInt(value));
                            } catch (NumberFormatException e) {
                            }
                        } else if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            priceWatcherDetails.setCurrency(value);
                        } else if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            priceWatcherDetails.setEmail(value);
                        } else if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            // The formatter uses Locale.ENGLISH so locale-dependent parts of the
                            // pattern are read the same on every device. On ParseException,
                            // created stays unset.
                            SimpleDateFormat sdf = new SimpleDateFormat(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), Locale.ENGLISH);
                            try {
                                Date date = sdf.parse(value);
                                priceWatcherDetails.setCreated(date.getTime());
                            } catch (ParseException e) {

                            }
                        } else if (key.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            try {
                                priceWatcherDetails.setStatus(Integer.parseInt(value));
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    // Clearing after every entry's closing tag stops one entry's key or value from
                    // being paired with the next entry's.
                    key = value = null;
                }
            }
            event = xmlPullParser.next();
        }
        return priceWatcherDetails;
    }

}
