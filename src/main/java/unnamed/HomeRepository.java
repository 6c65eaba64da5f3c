/*
 * Concrete repository that hands its IPCSearch to the base; observables read that field.
 */
package unnamed;

public final class HomeRepository extends AbstractRepository {

	public HomeRepository(IPCSearch ipcSearch) {
		super(ipcSearch);
	}
}
