/*
 * Loads one recommended module for a site by sending it through the home endpoint inside an
 * Observable built from a BaseObservable on each call. The result is the first element of the
 * returned module set, or null when the home result or the set is missing or empty.
 */
package unnamed;

import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;
import de.zalmebex.android.model.phonestart.RecommendedModuleRequest;
import de.zalmebex.android.model.phonestart.RecommendedModuleResult;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.UncheckedIOException;

import java.util.Set;

public final class RecommendedModuleRepository extends AbstractRepository implements RecommendedModuleSource {

	public RecommendedModuleRepository(IPCSearch ipcSearch) {
		super(ipcSearch);
	}

	@Override
	public Observable<RecommendedModuleResult> loadRecommendedModule(RecommendedModuleRequest request, final long siteId) {
		return Observable.create(new BaseObservable(request) {

			@Override
			protected Object getData(Object actualParam) {
				final RecommendedModuleRequest request = (RecommendedModuleRequest) actualParam;
				// The module request is sent as the only entry of a new HomeRequest's module list,
				// with siteId captured from the outer call.
				HomeRequest homeRequest = new HomeRequest();
				homeRequest.setSiteId(siteId);
				homeRequest.getModuleRequests().add(request);
				final HomeResult homeResult;
				try {
					homeResult = ipcSearch.getHome(homeRequest);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				if (homeResult != null) {
					final Set<RecommendedModuleResult> moduleResults = homeResult.getModuleResults();
					// Only the first element the set's iterator yields is returned; any further
					// results are dropped.
					if (moduleResults != null && moduleResults.size() > 0)
						return moduleResults.iterator().next();
				}
				return null;
			}
		});
	}
}
