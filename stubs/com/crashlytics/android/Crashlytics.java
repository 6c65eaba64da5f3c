/*
 * Stand-in for com.crashlytics.android.Crashlytics (Crashlytics crash reporting, not served).
 * There is no crash-report backend here: the breadcrumbs, custom keys, user id and non-fatal
 * exceptions that the app records are kept in memory (the last 64 log lines and exceptions), as
 * the real SDK keeps them for the next report. Only the members the app calls.
 */
package com.crashlytics.android;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Crashlytics {

    private static final int MAX_ENTRIES = 64;

    private static final Deque<String> LOG = new ArrayDeque<>();

    private static final Deque<Throwable> EXCEPTIONS = new ArrayDeque<>();

    private static final Map<String, String> KEYS = new LinkedHashMap<>();

    private static String userIdentifier;

    private Crashlytics() {
    }

    public static synchronized void log(String msg) {
        add(LOG, msg);
    }

    public static synchronized void logException(Throwable throwable) {
        if (throwable != null) {
            add(EXCEPTIONS, throwable);
        }
    }

    public static synchronized void setBool(String key, boolean value) {
        KEYS.put(key, Boolean.toString(value));
    }

    public static synchronized void setString(String key, String value) {
        KEYS.put(key, value);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    /**
     * Keeps the newest 64 entries, dropping the oldest; nothing here ever sends them, whereas the
     * real SDK attaches such records to its next crash report.
     */
    private static <T> void add(Deque<T> entries, T entry) {
        if (entries.size() == MAX_ENTRIES) {
            entries.removeFirst();
        }
        entries.addLast(entry);
    }
}
