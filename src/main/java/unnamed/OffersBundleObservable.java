/*
 * Builds an OffersBundle for one product id in getData. With useVariant and a positive requested
 * count, the product's own test result is loaded, its list size becomes the count, and the
 * variant's result is merged in. With useVariant and no positive count, only the variant's result
 * is loaded. Without useVariant, only the product's result is loaded. Offers are fetched only when
 * a test result ended up in the bundle.
 */
package unnamed;

import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.TestResultResult;
import de.zalmebex.android.model.search.ProductOffers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

/**
 * Loads the test result of a product (merged with the one of its variant when requested)
 * and, if a test result was found, the offers of the product.
 */
public final class OffersBundleObservable extends AbstractRepository.BaseObservable {

	final boolean useVariant;
	final int offerCount;
	final OffersRepository offersRepository;
	final long variantId;
	final long siteId;
	final Locale locale;

	public OffersBundleObservable(OffersRepository offersRepository,
						   Long productInfoId,
						   final int offerCount,
						   final boolean useVariant,
						   final long siteId,
						   final long productInfoVariantId,
						   final Locale locale) {
		offersRepository.super(productInfoId);
		this.offersRepository = offersRepository;
		this.offerCount = offerCount;
		this.useVariant = useVariant;
		this.siteId = siteId;
		this.variantId = productInfoVariantId;
		this.locale = locale;
	}

	@Override
	protected Object getData(Object actualParam) {
		final Long productInfoId = (Long) actualParam;
		OffersRepository.OffersBundle bundle = new OffersRepository.OffersBundle();
		// A local copy lets the real test result size replace the requested count. For example, a
		// request of 3 with a result list of 5 gives 5, and a null result or null list gives 0.
		int offerCount = this.offerCount;
		if (useVariant) {
			if (offerCount > 0) {
				TestResultResult testResult = offersRepository.ipcSearch.getTestResult(siteId, productInfoId, false);
				if (testResult == null || testResult.getTestResult() == null) {
					offerCount = 0;
				} else {
					offerCount = testResult.getTestResult().size();
				}
				TestResultResult testResultVariant = null;
				// A variant id of zero or below means no variant, so the merge receives null for
				// it.
				if (variantId > 0) {
					testResultVariant = offersRepository.ipcSearch.getTestResult(siteId, variantId, true);
				}
				testResult = ProductTestsPresenter.mergeTestResults(testResult, testResultVariant, locale);
				bundle.testResult = testResult;
			} else if (variantId > 0) {
				// Here the count stays as requested, and the bundle holds only the variant's
				// result, or null if there is no variant.
				bundle.testResult = offersRepository.ipcSearch.getTestResult(siteId, variantId, true);
			}
		} else bundle.testResult = offersRepository.ipcSearch.getTestResult(siteId, productInfoId, false);

		if (bundle.testResult != null) {
			final ProductOffers productOffers;
			try {
				// Always the first page: offset 0, 15 offers sorted by price. The checked
				// IOException is rethrown unchecked because getData declares no exceptions.
				productOffers = offersRepository.ipcSearch.getProductOffers(siteId, productInfoId, 0, 15, SortBy.PRICE, false, false);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			bundle.productOffers = productOffers;
		}

		bundle.offerCount = offerCount;
		return bundle;
	}
}
