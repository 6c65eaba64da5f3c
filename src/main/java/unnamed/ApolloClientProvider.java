package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import de.zalmebex.android.IPCApplication;

import java.io.File;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Builds the client on each call from the injected module and providers.
 */
public final class ApolloClientProvider implements ejc<ApolloClientHolder> {
  private final ApolloServiceModule module;

  private final fva<OkHttpClient> okHttpClientProvider;

  private final fva<SharedPreferences> sharedPreferencesProvider;

  public ApolloClientProvider(
      ApolloServiceModule module,
      fva<OkHttpClient> okHttpClientProvider,
      fva<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public final ApolloClientHolder a() {
    ApolloClientModule apolloModule = module;
    OkHttpClient httpClient = okHttpClientProvider.a();
    SharedPreferences preferences = sharedPreferencesProvider.a();
    Service service = Services.forEndpoint(apolloModule.getServiceEndpoint());
    Logger.log("create apollo client using baseUrl=%s", service.getBaseUrl());
    IPCApplication application = IPCApplication.get();
    Context applicationContext = application.getApplicationContext();
    File cacheDir = applicationContext.getCacheDir();
    ts cacheStore = new ts(cacheDir);
    sk.a builder = new sk.a();
    // A null base URL or client fails here with the given message instead of later.
    builder.b = HttpUrl.parse(to.a(service.getBaseUrl(), "serverUrl == null"));
    builder.a = to.a((Call.Factory) to.a(httpClient, "okHttpClient is null"), "factory == null");
    builder.g = to.a(te.b_3, "cachePolicy == null");
    // Long scalars are mapped to LongAdapter so the client can convert them.
    tc longType = (tc) CustomScalarType.LONG;
    wk<Long> longAdapter = (wk) LongAdapter.INSTANCE;
    builder.j.put(longType, longAdapter);
    // the HTTP cache is only attached when the application allows it
    if (!IPCApplication.isHttpCacheDisabled()) {
      th httpCacheStore = (th) cacheStore;
      builder.c = to.a((td) new tq(httpCacheStore), "httpCache == null");
    }
    sk apolloClient = builder.a();
    // The holder is checked non-null because this provider must not return null.
    return (ApolloClientHolder) eje.a(new ApolloClientHolder(apolloClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
