/*
 * Builds the app's GraphQL client on demand for the dependency injector. get resolves the module's
 * endpoint to a service base URL and derives an OkHttp client that adds a bearer token to each
 * request. It then configures the Apollo builder with that URL, the call factory, a network-only
 * default cache policy and a Long scalar adapter. A disk HTTP cache under the app cache directory
 * is attached unless the application disables it. Each get call builds a new client, wrapped in an
 * ApolloClientHolder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.ScalarType;
import com.apollographql.apollo.api.cache.http.HttpCache;
import com.apollographql.apollo.api.cache.http.HttpCachePolicy;
import com.apollographql.apollo.api.cache.http.HttpCacheStore;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.cache.http.ApolloHttpCache;
import com.apollographql.apollo.cache.http.DiskLruHttpCacheStore;
import com.apollographql.apollo.response.CustomTypeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.util.Logger2;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class ApolloClientProvider implements Factory<ApolloClientHolder> {
  /**
   * Size of the HTTP cache on disk (the shrinker dropped the original value).
   */
  private static final long HTTP_CACHE_SIZE = 10L * 1024 * 1024;


  /**
   * Source of the service endpoint; read once per get call.
   */
  private final ApolloServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApolloClientProvider(
      ApolloServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public final ApolloClientHolder get() {
    ApolloClientModule apolloModule = module;
    // The injected client itself is not changed: newBuilder yields a derived client, so the token
    // interceptor applies only to GraphQL calls.
    OkHttpClient httpClient = okHttpClientProvider.get();
    SharedPreferences preferences = sharedPreferencesProvider.get();
    Service service = Services.forEndpoint(apolloModule.getServiceEndpoint());
    Logger2.log("create apollo client using baseUrl=%s", service.getBaseUrl());
    IPCApplication application = IPCApplication.get();
    // each request carries the signed-in account's token (as the REST client's wish list
    // requests do); the backend answers a request without one as a guest's
    httpClient = httpClient.newBuilder().addInterceptor(chain -> {
      // The token is looked up when each request runs, not when the client is built, so a change
      // of account takes effect on the next request; with a null token the request goes out
      // unchanged.
      String token = TokenManager.INSTANCE.getToken(application.getAccount());
      return chain.proceed(token == null ? chain.request()
          : chain.request().newBuilder().header(ApiClient.HEADER_AUTHORIZATION, "Bearer " + token).build());
    }).build();
    Context applicationContext = application.getApplicationContext();
    File cacheDir = applicationContext.getCacheDir();
    // The store lives in the app's cache directory and is limited to HTTP_CACHE_SIZE bytes.
    DiskLruHttpCacheStore cacheStore = new DiskLruHttpCacheStore(cacheDir, HTTP_CACHE_SIZE);
    ApolloClient.Builder builder = ApolloClient.builder();
    // A null base URL fails here with "serverUrl == null"; the string must also be a URL that
    // HttpUrl.parse accepts.
    builder.serverUrl(HttpUrl.parse(Utils.checkNotNull(service.getBaseUrl(), "serverUrl == null")));
    builder.callFactory(Utils.checkNotNull((Call.Factory) Utils.checkNotNull(httpClient, "okHttpClient is null"), "factory == null"));
    // With NETWORK_ONLY as the default, queries skip the HTTP cache unless a call asks for another
    // policy.
    builder.defaultHttpCachePolicy(Utils.checkNotNull(HttpCachePolicy.NETWORK_ONLY, "cachePolicy == null"));
    // Registers LongAdapter for the schema's LONG scalar so such fields map to Java Long values.
    ScalarType longType = (ScalarType) CustomType.LONG;
    CustomTypeAdapter<Long> longAdapter = (CustomTypeAdapter) LongAdapter.INSTANCE;
    builder.addCustomTypeAdapter(longType, longAdapter);
    // the HTTP cache is only attached when the application allows it
    if (!IPCApplication.isHttpCacheDisabled()) {
      HttpCacheStore httpCacheStore = (HttpCacheStore) cacheStore;
      builder.httpCache(Utils.checkNotNull((HttpCache) new ApolloHttpCache(httpCacheStore), "httpCache == null"));
    }
    ApolloClient apolloClient = builder.build();
    // Dagger's factory contract forbids returning null; a freshly built holder is never null, so
    // this check does not fire.
    return (ApolloClientHolder) Preconditions.checkNotNull(new ApolloClientHolder(apolloClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
