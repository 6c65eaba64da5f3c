/*
 * Forwards log messages and throwables to CrashlyticsLogger, except when the throwable or any
 * cause in its chain belongs to a fixed set of network and I/O exception classes. isLoggable
 * passes only priorities at or above the configured minimum.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;
import de.zalmebex.android.util.Logger2;

public final class CrashFilteringLogger extends Logger2.LogTree {

    private static final Set<Class<? extends Throwable>> IGNORED_EXCEPTIONS = SetFactory.newSet();
    static {
        IGNORED_EXCEPTIONS.add(UnknownHostException.class);
        IGNORED_EXCEPTIONS.add(SocketTimeoutException.class);
        IGNORED_EXCEPTIONS.add(EOFException.class);
        IGNORED_EXCEPTIONS.add(ConnectException.class);
        IGNORED_EXCEPTIONS.add(SocketException.class);
        IGNORED_EXCEPTIONS.add(InterruptedIOException.class);
    }

    private final int minPriority;

    public CrashFilteringLogger(final int minPriority) {
        this.minPriority = minPriority;
    }

    @Override
    public final void log(final String msg, @Nullable final Throwable t) {

        // check if exception should be ignored
        if (t != null) {
            boolean shouldReport = true;
            Throwable throwable = t;
            while (throwable != null) {
                // Matches the exact class, so an unlisted subclass of a listed exception is not
                // filtered; a RuntimeException whose cause is an UnknownHostException is dropped.
                if (IGNORED_EXCEPTIONS.contains(throwable.getClass())) {
                    shouldReport = false;
                    break;
                }
                else {
                    // find the cause
                    throwable = throwable.getCause();
                }
            }

            if (!shouldReport) {
               return;
            }

        }

        // With no throwable the message is always logged; otherwise both the message and the
        // throwable are recorded.
        CrashlyticsLogger.log(msg);

        if (t != null) {
            CrashlyticsLogger.logException(t);
        }
    }

    @Override
    public final boolean isLoggable(final int priority) {
        return minPriority <= priority;
    }
}
