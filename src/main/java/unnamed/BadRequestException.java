package unnamed;

import java.io.IOException;

/**
 * The server answered 400: it did not accept the request.
 */
public final class BadRequestException extends IOException {

    public BadRequestException() {
        super("bad request");
    }
}
