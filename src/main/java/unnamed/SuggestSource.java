/*
 * Abstraction returning suggestion results for a SuggestRequest as an RxJava Observable.
 */
package unnamed;

import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;

import io.reactivex.Observable;

public interface SuggestSource {
	Observable<SuggestResult> suggest(SuggestRequest searchRequest);
}
