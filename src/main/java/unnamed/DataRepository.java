/*
 * A repository with no members of its own, built on AbstractRepository around the given IPCSearch.
 */
package unnamed;

public final class DataRepository extends AbstractRepository {
    public DataRepository(IPCSearch iPCSearch) {
        super(iPCSearch);
    }
}
