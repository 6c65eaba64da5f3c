/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config is
 * not served). It holds the in-app defaults; there is no remote backend, so a fetch never
 * activates other values. Value parsing follows the real class: booleans are
 * "1", "true", "t", "yes", "y", "on" (any case), numbers that don't parse give 0, missing keys
 * give "" / false / 0.
 */
package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    protected FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Replaces the defaults; values are kept as their text.
     */
    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getValue() != null) {
                // A byte[] value becomes its array text here, while the library decodes the bytes
                // as a string.
                this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Makes fetched values active; returns true when there were new values to activate. Without
     * a backend nothing is ever fetched.
     */
    public synchronized boolean activateFetched() {
        return false;
    }

    /**
     * The library returns FirebaseRemoteConfigValue objects here, not plain strings.
     */
    public synchronized Map<String, String> getAll() {
        return Collections.unmodifiableMap(new HashMap<>(defaults));
    }

    private synchronized String value(String key) {
        return defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null ? TRUE.matcher(value.trim()).matches() : DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        String value = value(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                // falls through to the default
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public double getDouble(String key) {
        String value = value(key);
        if (value != null) {
            try {
                return Double.parseDouble(value.trim().toLowerCase(Locale.ROOT));
            } catch (NumberFormatException e) {
                // falls through to the default
            }
        }
        return DEFAULT_VALUE_FOR_DOUBLE;
    }
}
