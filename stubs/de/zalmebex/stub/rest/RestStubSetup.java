/*
 * Part of the stand-in for the app's REST API server (see RestStubServer): starts it for the app
 * and points the app's base URL setting at it.
 */
package de.zalmebex.stub.rest;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;

/**
 * Starts a {@link RestStubServer} on a free loopback port and writes its base URL into the app's
 * setting (preference {@value #PREF_BASE_URL} of the default shared preferences), which the REST
 * client reads for each request.
 */
public final class RestStubSetup {
    /** The app's base URL setting (unnamed.ApiEndpoint.PREF_BASE_URL). */
    public static final String PREF_BASE_URL = "api_base_url";

    private RestStubSetup() {
    }

    public static RestStubServer start(Context context) throws IOException {
        RestStubServer server = new RestStubServer().start();
        pointAppAt(context, server);
        return server;
    }

    public static void pointAppAt(Context context, RestStubServer server) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_BASE_URL, server.getBaseUrl())
                .commit();
    }
}
