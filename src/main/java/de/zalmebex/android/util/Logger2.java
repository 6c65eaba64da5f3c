/*
 * Every static method forwards to the Timber call of one fixed priority, and several names share a
 * priority. log, debug, logDebug and b map to debug; info and c to info; warn, logWarning,
 * warnException and d to warn; error, logError and e to error. Nothing is buffered or filtered
 * here, and while no tree is planted Timber drops every call.
 */
package de.zalmebex.android.util;

import android.support.annotation.Nullable;

import timber.log.Timber;

/**
 * The app's static logging facade. Messages are format strings with optional arguments
 * ({@link String#format}); everything goes through Timber, so what is written and where depends on the
 * trees the application plants (a {@link LogTree} such as the crash-report filter, or Timber's DebugTree).
 * <p>
 * The one-letter methods are the short names some callers still use: {@code b} = debug, {@code c} = info,
 * {@code d} = warn, {@code e} = error.
 */
public final class Logger2 {

    /**
     * Private so that the class is used only through its static methods.
     */
    private Logger2() {
    }

    /**
     * A log destination that receives the formatted message and the throwable, if any.
     * Plant it with {@code Timber.plant(tree)}.
     */
    public abstract static class LogTree extends Timber.Tree {

        @Override
        protected final void log(final int priority, @Nullable final String tag, final String message,
                                 @Nullable final Throwable t) {
            // Drops the priority and tag before handing over, so a LogTree cannot tell a debug
            // line from an error.
            log(message, t);
        }

        /** Receives a message that passed {@link #isLoggable(int)}. */
        public abstract void log(String msg, @Nullable Throwable t);

        @Override
        public boolean isLoggable(final int priority) {
            // Accepts every priority, so every call reaches log(String, Throwable); a subclass can
            // override this to filter by priority.
            return true;
        }
    }

    // general purpose

    public static void log(final String message, final Object... args) {
        // Timber applies String.format only when args are given, so a message containing a literal
        // % and no args is logged as is.
        Timber.d(message, args);
    }

    // verbose

    public static void verbose(final String message, final Object... args) {
        Timber.v(message, args);
    }

    public static void verbose(final Throwable t, final String message, final Object... args) {
        Timber.v(t, message, args);
    }

    // debug

    public static void debug(final String message, final Object... args) {
        Timber.d(message, args);
    }

    public static void debug(final Throwable t, final String message, final Object... args) {
        Timber.d(t, message, args);
    }

    public static void debug(final Throwable t) {
        // Logs the throwable without a message, so Timber builds the text from its stack trace.
        Timber.d(t);
    }

    public static void logDebug(final String message, final Object... args) {
        Timber.d(message, args);
    }

    public static void b(final String message, final Object... args) {
        Timber.d(message, args);
    }

    // info

    public static void info(final String message, final Object... args) {
        Timber.i(message, args);
    }

    public static void c(final String message, final Object... args) {
        Timber.i(message, args);
    }

    // warn

    public static void warn(final String message, final Object... args) {
        Timber.w(message, args);
    }

    public static void warn(final Throwable t, final String message, final Object... args) {
        Timber.w(t, message, args);
    }

    public static void logWarning(final String message, final Object... args) {
        Timber.w(message, args);
    }

    public static void warnException(final Throwable t, final String message, final Object... args) {
        Timber.w(t, message, args);
    }

    public static void d(final String message, final Object... args) {
        // Despite the letter, this logs at warn priority, the same as warn.
        Timber.w(message, args);
    }

    public static void d(final Throwable t, final String message, final Object... args) {
        Timber.w(t, message, args);
    }

    // error

    public static void error(final String message, final Object... args) {
        Timber.e(message, args);
    }

    public static void error(final Throwable t, final String message, final Object... args) {
        // Timber appends the throwable's stack trace to the formatted message.
        Timber.e(t, message, args);
    }

    public static void logError(final String message, final Object... args) {
        Timber.e(message, args);
    }

    public static void logError(final Throwable t, final String message, final Object... args) {
        Timber.e(t, message, args);
    }

    /**
     * There is no throwable overload under this name; error(Throwable, String, Object...) covers
     * that case.
     */
    public static void e(final String message, final Object... args) {
        Timber.e(message, args);
    }
}
