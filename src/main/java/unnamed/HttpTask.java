/*
 * Bridges ApiRequest and the XML parsers: fetch runs the hook chain and turns every outcome into a
 * result or an IOException, closing the request either way. The helpers give subclasses a fresh
 * pull parser, the response reader and the HTTP response, all taken from ApiRequest.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.Reader;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

/**
 * REST call whose XML answer a subclass parses. {@link #fetch()} sends the request (once) and
 * returns what the subclass's parse hook gives. Subclasses override exactly one of the hooks
 * {@link #parse()}, {@link #parseResponse()}, {@link #doInBackground()} or
 * {@link #loadInBackground()}; each hook hands over to the next one by default.
 */
public abstract class HttpTask extends ApiRequest<Object> {

    protected HttpTask(final OkHttpClient client, final String url, final RequestCallback callback) {
        super(client, url, callback);
    }

    @Override
    public Object fetch() throws IOException {
        // IO and runtime errors pass through unchanged; any other checked exception, such as an
        // XML parser error, is wrapped in an IOException that names the URL.
        try {
            return parse();
        } catch (final IOException | RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new IOException("could not read response of " + url, e);
        } finally {
            // Runs on success and on failure, so subclasses need not close the request themselves.
            close();
        }
    }

    protected Object parse() throws Exception {
        return parseResponse();
    }

    protected Object parseResponse() throws Exception {
        return doInBackground();
    }

    protected Object doInBackground() throws Exception {
        return loadInBackground();
    }

    protected Object loadInBackground() throws Exception {
        // End of the chain: a subclass that overrides no hook gets null from fetch.
        return null;
    }

    protected XmlPullParser createParser() {
        return Xml.newPullParser();
    }

    protected XmlPullParser createXmlParser() {
        return createParser();
    }

    protected Reader getResponseReader() {
        return getReader();
    }

    /**
     * The HTTP response (status and headers), null when there was none.
     */
    protected Response getResponseInfo() {
        return getResponse();
    }
}
