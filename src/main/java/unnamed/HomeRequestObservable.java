/*
 * Fetches home data for one HomeRequest: the constructor binds the request as the observable's
 * parameter, and getData casts it back and calls getHome.
 */
package unnamed;

import de.zalmebex.android.model.phonestart.HomeRequest;

public final class HomeRequestObservable extends AbstractRepository.BaseObservable {
	final HomeRepository homeRepository;

	public HomeRequestObservable(HomeRepository homeRepository, HomeRequest homeRequest) {
		// BaseObservable is an inner class of AbstractRepository, so it needs an enclosing
		// repository instance for its super call.
		homeRepository.super(homeRequest);
		this.homeRepository = homeRepository;
	}

	@Override
	protected Object getData(Object actualParam) throws Exception {
		final HomeRequest homeRequest = (HomeRequest) actualParam;
		return homeRepository.ipcSearch.getHome(homeRequest);
	}
}
