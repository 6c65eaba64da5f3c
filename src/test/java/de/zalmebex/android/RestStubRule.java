/*
 * JUnit rule: before each test RestStubSetup starts the server for the application, and after the
 * test the server is stopped. The field is public so tests can reach the running server.
 */
package de.zalmebex.android;

import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the REST stand-in before each test, with the app's base URL setting pointed at it, and
 * stops it after the test.
 */
public final class RestStubRule extends ExternalResource {
    public RestStubServer server;

    @Override
    protected void before() throws Exception {
        server = RestStubSetup.start(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // after also runs when the test itself fails.
        server.stop();
    }
}
