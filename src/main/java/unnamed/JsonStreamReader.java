/*
 * Subclasses Gson's JsonReader without adding behaviour, reading tokens from the given Reader.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

/**
 * Reads JSON token by token (Gson's streaming reader).
 */
public final class JsonStreamReader extends JsonReader {

    public JsonStreamReader(final Reader reader) {
        super(reader);
    }
}
