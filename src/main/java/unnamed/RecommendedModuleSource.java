/*
 * Abstraction that loads a recommended module for a site as an RxJava Observable;
 * RecommendedModuleRepository implements it.
 */
package unnamed;

import de.zalmebex.android.model.phonestart.RecommendedModuleRequest;
import de.zalmebex.android.model.phonestart.RecommendedModuleResult;

import io.reactivex.Observable;

public interface RecommendedModuleSource {
	Observable<RecommendedModuleResult> loadRecommendedModule(RecommendedModuleRequest request, long siteId);
}
