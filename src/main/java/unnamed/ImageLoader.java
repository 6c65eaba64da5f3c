package unnamed;

import android.content.Context;

import de.zalmebex.android.IPCApplication;

import okhttp3.OkHttpClient;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

/**
 * Holds one shared Picasso for the whole process.
 */
public final class ImageLoader {
    private static volatile Picasso instance;
    // the context of a loader made for one context (test mode), else null
    private static volatile Context instanceContext;

    private ImageLoader() {
    }

    /**
     * Double-checked creation under the class lock. The volatile field makes a fully built
     * instance visible to other threads. A loader made for a different context (test mode) is
     * rebuilt outside the lock. The result is null when no HTTP client exists, and the next call
     * tries again.
     */
    public static Picasso with(final Context context) {
        // create or recreate a loader
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = createImageLoader(context);
                }
            }
        }
        if (instanceContext != null) {
            if (!context.equals(instanceContext)) {
                instance = createImageLoader(context);
            }
        }
        return instance;
    }

    private static Picasso createImageLoader(final Context context) {
        Picasso loader;
        // Test mode uses a loader per context, which with() rebuilds for each new context.
        if (IPCApplication.isTestMode()) {
            loader = new Picasso.Builder(context).build();
            instanceContext = context;
        } else {
            final OkHttpClient httpClient = IPCApplication.getInstance().getHttpClient();
            if (httpClient != null) {
                Picasso.Builder builder = new Picasso.Builder(context);
                builder.downloader(new OkHttp3Downloader(httpClient));
                loader = builder.build();
                loader.setLoggingEnabled(false);
            } else {
                loader = null;
            }
        }
        return loader;
    }

}
