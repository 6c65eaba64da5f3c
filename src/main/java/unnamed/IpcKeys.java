/*
 * Holds a set of public static strings for other code to read by field name. Each string is made
 * when the class is initialized, by passing a literal to the decode method of the imported helper
 * class. The class has no instance state: its single instance and private constructor sit beside
 * static fields that callers read directly on the class. Initialization runs top to bottom once
 * per class loader, on the first access to any field or to the instance. If any decode call
 * throws, initialization fails, and later accesses raise NoClassDefFoundError.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;

/**
 * Declared final, so no subclass can add members or create other objects of this type. Together
 * with the private constructor, this keeps the instance below as the only object of the class.
 */
public final class IpcKeys {

    /**
     * Created eagerly as the first static initializer, before any string field is decoded. This
     * works only because the constructor reads no fields; a constructor that read them would see
     * null.
     */
    public static final IpcKeys instance = new IpcKeys();

    /**
     * Empty and private, so code outside the class cannot create instances, and no work is done
     * per instance.
     */
    private IpcKeys() {
    }

    // Key strings are decoded when the class is initialized.

    public static String gcmSystemToken = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    /**
     * Though final, these fields are set by a method call rather than a literal, so they are not
     * compile-time constants. The compiler cannot inline them into callers, so every read goes
     * through this class. A read also forces initialization of the class, which runs all the
     * decode calls.
     */
    public static final String availableOnly = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String calledFromDeeplink = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    /**
     * Fields without final, like this one, are public and can be reassigned by any code at any
     * time. A reassignment changes the value seen by every later reader in the process, while the
     * final fields keep their decoded value for the life of the class.
     */
    public static String cid = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String freeReturn = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String delivery = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String pid = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String parentId = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String productOffers = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String selectedOffer = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String oid = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String shopId = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String shopName = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String manuId = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String merchantId = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String sortBy = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String url = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String pricewatcherEmail = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String showFavoritesTeaser = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String didUseFavorites = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String pwid = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String price = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String priceJoda = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String quantity = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String title = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String productIds = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String usedEmailOptin = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String useAutopw = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String createdPricewatcher = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String email = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    /**
     * Each field gets its own decode call, so the number of calls made during initialization
     * equals the number of fields. Nothing here caches or shares a result between fields.
     */
    public static final String gclid = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String type = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String prodNumPics = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String prodNumTests = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String prodNumOffers = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String prodAvgRatings = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String prodType = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String prodOffers = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String offersPagination = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String orderHashId = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String checkoutClickBoKey = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String hasDeliveryAddress = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String hasBillingAddress = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String deliveryOptions = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String availableQuantity = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String payment = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static String voucher = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String status = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String statusDetails = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String loggedIn = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String separateBillingAddress = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String deliveryOption = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String action = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
    public static final String source = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");

    /**
     * Last initializer in textual order, so it is decoded after every field above. A failure in an
     * earlier decode call stops initialization before this field is set.
     */
    public static String tabId = _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("");
}
