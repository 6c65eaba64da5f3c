/*
 * Single-method contract for fetching suggestions for a SuggestRequest; I/O failures reach the
 * caller as IOException.
 */
package unnamed;

import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;

import java.io.IOException;

/**
 * Gives search suggestions: the application's {@link IPCSearch}, or a {@link FallbackSearch} while
 * there is no application.
 */
public interface SearchService {

    SuggestResult search(SuggestRequest request) throws IOException;
}
