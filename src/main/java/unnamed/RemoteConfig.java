/*
 * Wraps a FirebaseRemoteConfig, and each typed getter reads the key straight from it. The static
 * readDefaults parses a defaults XML resource into a key/value map without touching the wrapped
 * config.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's view of the remote configuration: typed values by key, with the in-app defaults of
 * {@code res/xml/remote_config_defaults.xml} where no remote value is known.
 */
public final class RemoteConfig {

    private final FirebaseRemoteConfig config;

    public RemoteConfig(FirebaseRemoteConfig config) {
        this.config = config;
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return config;
    }

    public String getString(String key) {
        return config.getString(key);
    }

    public boolean getBoolean(String key) {
        return config.getBoolean(key);
    }

    public long getLong(String key) {
        return config.getLong(key);
    }

    public double getDouble(String key) {
        return config.getDouble(key);
    }

    /**
     * True when the feature switch of that key is on.
     */
    public boolean isEnabled(String key) {
        // Reads the same value as getBoolean.
        return config.getBoolean(key);
    }

    /**
     * Reads defaults in Firebase's XML format:
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public static Map<String, Object> readDefaults(Context context, int xmlResId) {
        // Keeps file order; when a key repeats, the later entry overwrites the earlier one.
        Map<String, Object> defaults = new LinkedHashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            String key = null;
            String value = null;
            // Names the element whose text is being read; it is cleared at every end tag, so
            // whitespace between elements is not taken as a key or value.
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        // Reset at each entry, so an entry without a value never inherits the
                        // previous entry's.
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        // Keys are trimmed but values are kept as written, including surrounding
                        // spaces.
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        // An entry without a key is skipped; one without a value maps to an empty
                        // string, for example an entry with only key a gives a → "".
                        defaults.put(key, value != null ? value : "");
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse or read error, the error is logged and the entries read so far are still
            // returned.
            Logger2.error(e, "cannot read the remote config defaults");
        } finally {
            // Closed on every path, including after an error.
            parser.close();
        }
        return defaults;
    }
}
