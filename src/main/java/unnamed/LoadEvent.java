package unnamed;

/**
 * Immutable pairing of a request with its result for load events.
 */
public abstract class LoadEvent<Q,S> {

	public final Q request;
	public final S result;

	public LoadEvent(Q request, S result) {

		this.request = request;
		this.result = result;
	}

}
