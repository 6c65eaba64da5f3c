package unnamed;

import java.io.BufferedReader;

import okhttp3.Response;

/**
 * Access to the body and status of an HTTP response.
 */
public interface ResponseSource {

	/**
	 * A reader providing the HTTP response body.
	 */
	BufferedReader getReader();

	void close();

	void cancel();

	/**
	 * The HTTP status code of the response.
	 */
	int getStatusCode();

	/**
	 * The underlying HTTP response.
	 */
	Response getResponse();
}
