/*
 * Runs an Apollo GraphQL CheckUserNameQuery for an email through the backend client wrapper,
 * wrapped in a BaseObservable.
 */
package unnamed;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.rx2.Rx2Apollo;

import io.reactivex.Observable;

public final class SsoRepository extends AbstractRepository {

	AppBackendClientWrapper wrapper;


	public SsoRepository(AppBackendClientWrapper wrapper) {
		// No IPCSearch is passed to the base; all queries here go through the wrapper.
		super(null);
		this.wrapper = wrapper;
	}

	public final Observable<Response<CheckUserNameQuery.Data>> checkUserName(final String email) {
		Observable<Response<CheckUserNameQuery.Data>> observable = Observable.create(new AbstractRepository.BaseObservable(new Object()) {

			@Override
			public Object getData(Object request) {
				// The query call is cloned, turned into an Rx2 observable and blocked on for its
				// first response, so getData returns synchronously. It uses the captured email
				// rather than its request argument.
				return Rx2Apollo.from(
						wrapper.getClient().query(CheckUserNameQuery.newBuilder().email(email).build()).clone()
				).blockingFirst();

			}
		});
		return observable;
	}

}
