/*
 * Parses an XML response into a RatingsResult that holds a total and an insertion-ordered set of
 * Rating objects. The first of two accepted root tags opens the result, and each rating tag starts
 * a Rating. While that rating is open, its child tags fill text fields, a date and a
 * detailed-ratings map. The rating's closing tag adds it to the set. The result is null if no root
 * tag appears.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;
import de.zalmebex.android.model.rating.Rating;
import de.zalmebex.android.model.rating.RatingsRequest;
import de.zalmebex.android.model.rating.RatingsResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

import lombok.SneakyThrows;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;

public class RatingsLoader extends HttpTask {

    private static final Logger log = LoggerFactory.getLogger(RatingsLoader.class);
    private final RatingsRequest request;

    public RatingsLoader(OkHttpClient client, String url, RatingsRequest request, RequestCallback callback) {
        super(client, url, callback);
        this.request = request;
    }

    @Override
    protected final Object parse() {
        return parseRatings();
    }

    @SneakyThrows
    private RatingsResult parseRatings() {
        // One formatter is created per parse and reused for every date tag. Locale.ENGLISH makes
        // locale-dependent pattern parts parse the same regardless of the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), Locale.ENGLISH);
        XmlPullParser xmlPullParser = createParser();
        xmlPullParser.setInput(getReader());
        RatingsResult ratings = null;
        Rating rating = null;
        String name;

        int event = xmlPullParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                name = xmlPullParser.getName();
                // The ratings == null guard means only the first root tag creates the result. Its
                // total is read from that tag by XmlValueReader.readInt, with 0 as the fallback.
                if (ratings == null && (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")) || name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")))) {
                    ratings = new RatingsResult();
                    ratings.setTotal(XmlValueReader.readInt(xmlPullParser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
                } else if (ratings != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                    // Id and score are read while the parser is on the rating tag itself, falling
                    // back to 0L and 0.
                    rating = new Rating();
                    rating.setId(XmlValueReader.readLong(xmlPullParser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0L));
                    rating.setRating(XmlValueReader.readInt(xmlPullParser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
                } else if (rating != null) {
                    if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        rating.setName(XmlValueReader.readText(xmlPullParser));
                    } else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        rating.setTitle(XmlValueReader.readText(xmlPullParser));
                    } else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        rating.setShopComment(XmlValueReader.readText(xmlPullParser));
                    } else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        rating.setComment(XmlValueReader.readText(xmlPullParser));
                    } else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        // An unparsable date is logged at trace level and leaves the date unset
                        // instead of failing the whole parse.
                        String dateString = XmlValueReader.readText(xmlPullParser);
                        try {
                            Date date = dateFormat.parse(dateString);
                            rating.setDate(date);
                        } catch (ParseException e) {
                            log.trace(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("") + dateString);
                        }
                    } else if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        // The LinkedHashMap keeps detail entries in document order. Detail tags
                        // are only recognised after this tag has created the map.
                        rating.setDetailedRatings(new LinkedHashMap<>());
                    } else if (rating.getDetailedRatings() != null) {
                        if (name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                            // Each detail tag yields one entry keyed by its label text. A repeated
                            // label overwrites the earlier score, and a missing score falls back
                            // to 0.
                            rating.getDetailedRatings().put(XmlValueReader.readText(xmlPullParser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("")), XmlValueReader.readInt(xmlPullParser, _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""), 0));
                        }
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                name = xmlPullParser.getName();
                if (ratings != null) {
                    if (rating != null && name.equals(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm(""))) {
                        // The set is created lazily, so getRatings stays null if no rating tag
                        // ever closes.
                        if (ratings.getRatings() == null) {
                            ratings.setRatings(new LinkedHashSet<>());
                        }
                        // ratings without a comment are skipped
                        if (!StringUtils.isBlank(rating.getComment())) {
                            ratings.getRatings().add(rating);
                        }
                        // Resetting rating keeps later child tags from being applied to a rating
                        // that is already finished or was skipped.
                        rating = null;
                    }
                }

            }
            event = xmlPullParser.next();
        }
        return ratings;
    }

}
