package unnamed;

import android.content.Context;

import de.zalmebex.android.IPCApplication;

import okhttp3.OkHttpClient;

/**
 * Holds one shared ImageRequester for the whole process.
 */
public final class ImageLoader {
    private static volatile ImageRequester instance;

    private ImageLoader() {
    }

    /**
     * Double-checked creation under the class lock. The volatile field makes a fully built
     * instance visible to other threads. A ContextImageRequester made for a different context is
     * rebuilt outside the lock. The result is null when no HTTP client exists, and the next call
     * tries again.
     */
    public static ImageRequester getInstance(final Context context) {
        // create or recreate a loader
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = createImageLoader(context);
                }
            }
        }
        if (instance instanceof ContextImageRequester) {
            ContextImageRequester contextLoader = (ContextImageRequester) instance;
            if (!context.equals(contextLoader.context)) {
                instance = createImageLoader(context);
            }
        }
        return instance;
    }

    private static ImageRequester createImageLoader(final Context context) {
        ImageRequester loader;
        // Test mode uses a ContextImageRequester, which getInstance rebuilds for each new context.
        if (IPCApplication.isTestMode()) {
            loader = ContextImageRequester.create(context);
        } else {
            final OkHttpClient httpClient = IPCApplication.getInstance().getHttpClient();
            if (httpClient != null) {
                ImageRequester.Builder builder = new ImageRequester.Builder(context);
                builder.downloader(new OkHttpDownloader(httpClient));
                loader = builder.build();
                loader.loggingEnabled = false;
            } else {
                loader = null;
            }
        }
        return loader;
    }

}
