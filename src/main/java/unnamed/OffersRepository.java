package unnamed;

import de.zalmebex.android.model.TestResultResult;
import de.zalmebex.android.model.search.ProductOffers;

public final class OffersRepository extends AbstractRepository {

	public OffersRepository(IPCSearch service) {
		super(service);
	}

	/**
	 * merges testresult and offers list
	 */
	public static final class OffersBundle {
		/**
		 * Filled in by OffersBundleObservable; productOffers stays null when no test result was
		 * found.
		 */
		public TestResultResult testResult;
		public ProductOffers productOffers;
		/* in case of test result with variant */
		public int offerCount;
	}
}
