/*
 * Builds one ProductOffers result from an XML response by walking it once with a pull parser and
 * returns it, or null if the tag that creates it never appears. A set of local "current" objects
 * and flags records which element is open. Start tags create those objects or fill their fields;
 * end tags attach finished objects to their parent and reset them to null, and that null or
 * non-null state decides where each later tag is routed. Every offer and variant gets the product
 * id and offer id given to the constructor. The filterProvider flag controls whether payment
 * providers with one fixed cost code are kept.
 */
package unnamed;

import de.zalmebex.android.StringDecoder;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.CheckoutInfo;
import de.zalmebex.android.model.CheckoutPaymentProvider;
import de.zalmebex.android.model.EnergyLabel;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.ShippingInfo;
import de.zalmebex.android.model.ShopCertificate;
import de.zalmebex.android.model.ShopInfo;
import de.zalmebex.android.model.Video;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.Variant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import lombok.SneakyThrows;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;

/**
 * implements product offer parser
 */
public class ProductOffersParser extends HttpTask {

    /**
     * Only used for warnings about dates and energy-label colours that fail to parse; the parse
     * itself carries on after the warning.
     */
    private static final Logger logger = LoggerFactory.getLogger(ProductOffersParser.class);

    /**
     * Passed as the id argument of every Offer constructed; an id tag inside the offer can later
     * overwrite it through setId.
     */
    private final long offerId;
    /**
     * Copied into each offer's product id and each variant's parent id, so all parsed children
     * point back to the requested product.
     */
    private final long productId;
    /**
     * Initial capacity of the offers list, a sizing hint only: the ArrayList grows past it, but a
     * negative value makes the ArrayList constructor throw IllegalArgumentException.
     */
    private final int offerCapacity;
    /**
     * When true, payment providers whose cost code equals one fixed decoded value, ignoring case,
     * are dropped when their end tag is reached; the constructor always overwrites the false
     * initializer.
     */
    private boolean filterProvider = false;

    /**
     * Runs the whole parse and returns its result as the task result, which is null when the
     * response has no root result tag.
     */
    @Override
    protected final Object doInBackground() {
        return parseProductOffers();
    }

    /**
     * Only stores its arguments; nothing is read from the network until doInBackground runs.
     */
    public ProductOffersParser(OkHttpClient client, String url, long offerId, long productId,
                               int offerCapacity, RequestCallback callback, boolean filterProvider) {
        super(client, url, callback);
        this.offerId = offerId;
        this.productId = productId;
        this.offerCapacity = offerCapacity;
        this.filterProvider = filterProvider;
    }

    /**
     * Lombok rethrows the parser's checked exceptions (XML pull and I/O errors) without declaring
     * them, so a malformed or truncated response aborts the parse instead of returning a partial
     * result.
     */
    @SneakyThrows
    private ProductOffers parseProductOffers() {
        // Two formatters with different patterns: the first parses the shop last-update date and
        // the second the product listed-since date. They are locals, so no instance is shared
        // between tasks, which matters because SimpleDateFormat keeps mutable state while parsing.
        final SimpleDateFormat displayDateFormatter = new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH);
        final SimpleDateFormat productListedSinceDateFormatter = new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH);

        // The parser and the reader both come from the inherited HttpTask; setInput must be called
        // before the first getEventType.
        final XmlPullParser xmlParser = createXmlParser();
        xmlParser.setInput(getResponseReader());

        // Parse state for the loop. A non-null offer, variant, shop info, checkout info,
        // certificate, image set or video means that element is open, and each is cleared again at
        // its end tag.
        ProductOffers productOffers = null;
        Offer parsedOffer = null;
        boolean handlingOffersBlock = false;
        // Starts at -1 because each variant start tag increments it before use, so the first
        // variant gets popularity 0.
        int currentVariantPopularity = -1;
        Variant currentVariant = null;
        ShopInfo currentShopInfo = null;
        CheckoutInfo currentCheckoutInfo = null;
        CheckoutPaymentProvider currentPaymentProvider = null;
        Date shopDateLastUpdate = null;
        ShopCertificate currentShopCertificate = null;
        Images currentOfferImages = null;
        Video currentVideo = null;
        boolean handlingEnergyLabel = false;
        boolean handlingEnergyLabelDetails = false;

        // Begins at START_DOCUMENT; only START_TAG and END_TAG events are handled, and text is
        // pulled directly by the read helpers.
        int eventType = xmlParser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // The if-else order is the routing rule: the first matching branch wins. While a
            // variant is open every tag goes to the variant branch, and while a shop info is open
            // its branch is tried before the offer branch, so moving a branch changes which fields
            // get filled.
            if (eventType == XmlPullParser.START_TAG) {
                String name = xmlParser.getName();
                // A fresh result object is created here; offers-level and energy-label tags seen
                // before it are skipped because those branches test productOffers for null.
                if (name.equals(StringDecoder.decode(""))) {
                    productOffers = new ProductOffers();
                } else if (name.equals(StringDecoder.decode(""))) {
                    // The flag stays set until the matching end tag clears it, and it gates the
                    // offers-level header fields below.
                    handlingOffersBlock = true;
                } else if (productOffers != null && name.equals(StringDecoder.decode(""))) {
                    // Offers are only collected into this list, so the offer end tag relies on
                    // this tag having appeared first.
                    productOffers.setOffers(new ArrayList<>(offerCapacity));
                } else if (productOffers != null && name.equals(StringDecoder.decode(""))) {
                    productOffers.setVariants(new ArrayList<>());
                    // The counter is reset with each new variants list, so popularity is the
                    // position within that list.
                    currentVariantPopularity = -1;
                } else if (name.equals(StringDecoder.decode(""))) {
                    // Popularity is the variant's position in document order: three variant tags
                    // in a row get 0, 1 and 2.
                    currentVariant = new Variant();
                    currentVariant.setParentId(this.productId);
                    currentVariantPopularity += 1;
                    currentVariant.setPopularity(currentVariantPopularity);
                } else if (null != currentVariant) {
                    if (name.equals(StringDecoder.decode(""))) {
                        currentVariant.setId(XmlValueReader.readLong(xmlParser, 0L));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentVariant.setTitle(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // Prices arrive as decimal text and are stored through toCents, the same
                        // conversion used for offer and product prices.
                        currentVariant.setMinPrice(XmlValueReader.toCents(XmlValueReader.readDouble(xmlParser)));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentVariant.setMaxPrice(XmlValueReader.toCents(XmlValueReader.readDouble(xmlParser)));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentVariant.setOfferCount(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentVariant.setRatingCount(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentVariant.setAvgRating(XmlValueReader.readFloat(xmlParser, 0F));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentVariant.setImages(new Images());
                    } else if (currentVariant.getImages() != null && name.equals(StringDecoder.decode(""))) {
                        final Image.Size imageSize = Image.Size.getByValue(
                                XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                        if (null != imageSize) {
                            final String imageUrl = XmlValueReader.readText(xmlParser);
                            currentVariant.getImages().add(new Image(imageSize, imageUrl, 0));
                        }
                    }
                } else if (name.equals(StringDecoder.decode(""))) {
                    // A new offer starts as ASSIGNED with the constructor's offer id and product
                    // id. Later child tags fill it until its end tag adds it to the list.
                    parsedOffer = new Offer(Offer.OfferType.ASSIGNED, this.offerId, 0L);
                    parsedOffer.setProductId(this.productId);
                } else if (null != currentShopInfo) {
                    // While a certificate is open, only its name and image URL are read; other
                    // shop tags are ignored until the certificate's end tag clears it.
                    if (null != currentShopCertificate) {
                        if (name.equals(StringDecoder.decode(""))) {
                            currentShopCertificate.setName(XmlValueReader.readText(xmlParser));
                        } else if (name.equals(StringDecoder.decode(""))) {
                            currentShopCertificate.setImageUrl(XmlValueReader.readText(xmlParser));
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentShopInfo.setId(XmlValueReader.readLong(xmlParser, 0L));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentShopInfo.setName(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentShopInfo.setLink(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentShopInfo.setRatingCount(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // One element carries three values: a loading flag taken as true only when
                        // the attribute equals 1, a rating provider from another attribute, and
                        // the rating itself from the text, with 0.0 when it is absent.
                        final boolean ratingLoading =
                                XmlValueReader.readInt(xmlParser,
                                        StringDecoder.decode(""), 0) == 1;
                        currentShopInfo.setRatingLoading(ratingLoading);
                        final String ratingProvider =
                                XmlValueReader.readText(xmlParser,
                                        StringDecoder.decode(""));
                        currentShopInfo.setRatingProvider(ratingProvider);
                        final double rating = XmlValueReader.readDouble(xmlParser,
                                0.0d);
                        currentShopInfo.setRating(rating);
                    } else if (name.equals(StringDecoder.decode(""))) {
                        final String ratingGrade = XmlValueReader.readText(xmlParser);
                        currentShopInfo.setRatingGrade(ratingGrade);
                    } else if (name.equals(StringDecoder.decode(""))) {
                        final double positiveRating = XmlValueReader.readDouble(xmlParser, 0.0d);
                        currentShopInfo.setRatingPositivePercentage(positiveRating);
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // These fields use nextText directly rather than XmlValueReader, so the
                        // element must contain only text.
                        currentShopInfo.setLinkForMobiles(xmlParser.nextText());
                    } else if (name.equals(StringDecoder.decode(""))
                            || name.equals(StringDecoder.decode(""))) {
                        currentShopInfo.setSellerMerchantId(xmlParser.nextText());
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentShopInfo.setLogoUrl(StringUtils.normalize(xmlParser.nextText()));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        currentShopInfo.setLogoUrlHiRes(StringUtils.normalize(xmlParser.nextText()));
                    } else if (name.equals((StringDecoder.decode("")))) {
                        // The certificate list is created here, and the certificate end tag adds
                        // to it through getShopCertificates.
                        currentShopInfo.setShopCertificates(new ArrayList<>());
                    } else if (name.equals((StringDecoder.decode("")))) {
                        currentShopCertificate = new ShopCertificate();
                    }
                } else if (null != parsedOffer) {
                    // Checkout children are tested first and only while a checkout info is open. A
                    // payment provider's cost code is read only while both the checkout and the
                    // provider are open.
                    if (null != currentCheckoutInfo && name.equals(StringDecoder.decode(""))) {
                        currentPaymentProvider = new CheckoutPaymentProvider();
                    } else if (null != currentCheckoutInfo && name.equals(StringDecoder.decode(""))) {
                        currentCheckoutInfo.setLink(XmlValueReader.readText(xmlParser));
                    } else if (null != currentCheckoutInfo && null != currentPaymentProvider
                            && name.equals(StringDecoder.decode(""))) {
                        currentPaymentProvider.setCostCode(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The best-total-price flag compares this id with the id stored earlier
                        // from the offers header. That header tag must therefore come before the
                        // offers. Example: with a stored id of 42, an offer id of 42 gives true, 7
                        // gives false, and 0 always gives false.
                        parsedOffer.setId(XmlValueReader.readLong(xmlParser, 0L));
                        parsedOffer.setHasBestTotalPrice(
                                parsedOffer.getId() != 0L
                                        && parsedOffer.getId() == productOffers.getBestTotalPriceOfferId()
                        );
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setTitle(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setUrl(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setAvailability(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setDelivery(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // Free return days come from an attribute, with 0 passed as the fallback.
                        parsedOffer.setFreeReturnDays(XmlValueReader.readInt(xmlParser, StringDecoder.decode(""), 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setShippingComment(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setShippingCost(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // Shipping entries are only collected after this tag has created the list.
                        parsedOffer.setShipping(new LinkedList<>());
                    } else if (name.equals(StringDecoder.decode("")) && parsedOffer.getShipping() != null) {
                        // The cost-code and cost attributes are read before the text, because
                        // readText advances the parser past the start tag.
                        ShippingInfo shipping = new ShippingInfo();
                        shipping.setCostCode(XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                        // NaN is passed as the fallback and marks a missing cost, so the value is
                        // set only when a real number was read.
                        Double cost = XmlValueReader.readDouble(xmlParser, StringDecoder.decode(""), Double.NaN);
                        if (cost != null && !cost.isNaN()) {
                            shipping.setValue(XmlValueReader.toCents(cost));
                        }
                        String text = XmlValueReader.readText(xmlParser);
                        if (text != null) {
                            // One fixed substring is replaced, then the text is cleaned and
                            // trimmed. An entry whose text ends up blank is dropped entirely, even
                            // if it had a cost, because the add happens only inside this check.
                            final String normalizedText = StringUtils.clean(
                                    StringUtils.replace(text, StringDecoder.decode(""), StringDecoder.decode(""))).trim();
                            if (!StringUtils.isBlank(normalizedText)) {
                                shipping.setText(normalizedText);
                                parsedOffer.getShipping().add(shipping);
                            }
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The shop last-update date is kept in a local rather than on the shop,
                        // because it is read while no shop info is open. It is attached at the
                        // shop end tag and then cleared. Blank text is skipped, and an unparsable
                        // date only logs a warning.
                        final String dateStr = XmlValueReader.readText(xmlParser);
                        if (!StringUtils.isBlank(dateStr)) {
                            try {
                                shopDateLastUpdate = displayDateFormatter.parse(dateStr);
                            } catch (ParseException ex) {
                                logger.warn(StringDecoder.decode("") + dateStr);
                            }
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setPrice(XmlValueReader.toCents(XmlValueReader.readDouble(xmlParser)));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The shop info is created from the opening tag's show-in-apps attribute,
                        // with true as the fallback. The shop branch above then takes over all
                        // tags until the shop end tag.
                        currentShopInfo = new ShopInfo();
                        currentShopInfo.setShowInApps(XmlValueReader.readBoolean(xmlParser,
                                StringDecoder.decode(""), true));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The checkout info only survives if at least one payment provider is
                        // added before its end tag.
                        currentCheckoutInfo = new CheckoutInfo();
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setVoucherCode(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setBasePrice(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The image set is built from an integer attribute, with 0 as the
                        // fallback, and is attached to the offer only at the images end tag.
                        currentOfferImages = new Images(XmlValueReader.readInt(xmlParser, StringDecoder.decode(""), 0));
                    } else if (null != currentOfferImages
                            && name.equals(StringDecoder.decode(""))) {
                        // Each offer image keeps its index from an attribute, unlike variant
                        // images, which all get index 0.
                        final int imageIndex = XmlValueReader.readInt(xmlParser, StringDecoder.decode(""), 0);
                        final Image.Size imgSize = Image.Size.getByValue(XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                        if (imgSize != null) {
                            final String url = XmlValueReader.readText(xmlParser);
                            currentOfferImages.add(new Image(imgSize, url, imageIndex));
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        parsedOffer.setPieces(XmlValueReader.readInt(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The text must match an Offer.PurchaseChannel constant name exactly;
                        // valueOf throws IllegalArgumentException for anything else.
                        try {
                            parsedOffer.addPurchaseChannel(Offer.PurchaseChannel.valueOf(XmlValueReader.readText(xmlParser)));
                        } catch (IllegalArgumentException iae) {
                            // unknown channel values are ignored
                        }
                    }
                } else if (productOffers != null && handlingOffersBlock) {
                    if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setId(XmlValueReader.readLong(xmlParser, 0L));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setParentId(XmlValueReader.readLong(xmlParser, 0L));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setTitle(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setUrl(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setMinPrice(XmlValueReader.toCents(XmlValueReader.readDouble(xmlParser)));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setMaxPrice(XmlValueReader.toCents(XmlValueReader.readDouble(xmlParser)));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setMinTotalPrice(XmlValueReader.toCents(XmlValueReader.readDouble(xmlParser)));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setOfferCount(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setOfferCountFiltered(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // Both hidden-offer flags default to false when absent.
                        productOffers.setHiddenOffers(XmlValueReader.readBoolean(xmlParser, false));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setHiddenOffersInBlock(XmlValueReader.readBoolean(xmlParser, false));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The main category id and name are copied into each offer's category at
                        // the offer end tag.
                        productOffers.setMainCategoryId(XmlValueReader.readLong(xmlParser, StringDecoder.decode(""), 0L));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setMainCategory(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setExcludedOfferState(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setIncludedOfferState(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setImages(new Images());
                    } else if (productOffers.getImages() != null
                            && name.equals(StringDecoder.decode(""))) {
                        // Unlike offer images, product images are skipped before the picture
                        // number is read when their size is unknown.
                        final Image.Size imageSize = Image.Size.getByValue(XmlValueReader.readText(xmlParser,
                                StringDecoder.decode("")));
                        if (null != imageSize) {
                            final int picNo = XmlValueReader.readInt(xmlParser, StringDecoder.decode(""), 0);
                            final String imageUrl = XmlValueReader.readText(xmlParser);
                            final Image image = new Image(imageSize, imageUrl, picNo);
                            productOffers.getImages().add(image);
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // The list starts empty and is replaced with null at the container end tag
                        // if no video passed the provider check.
                        productOffers.setVideos(new LinkedList<Video>());
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // All descriptive video fields come from attributes of the opening tag.
                        // The URL and thumbnail come from child tags, which are read only while
                        // this video is open.
                        currentVideo = new Video();
                        currentVideo.setName(XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                        currentVideo.setLength(XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                        currentVideo.setProvider(XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                        currentVideo.setProviderVideoId(XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                    } else if (currentVideo != null && name.equals(StringDecoder.decode(""))) {
                        currentVideo.setUrl(XmlValueReader.readText(xmlParser));
                    } else if (currentVideo != null && name.equals(StringDecoder.decode(""))) {
                        currentVideo.setThumbNailUrl(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setRatingCount(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setAvgRating(XmlValueReader.readFloat(xmlParser, 0F));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setTestCount(XmlValueReader.readInt(xmlParser, 0));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setAvgTestRating(XmlValueReader.readText(xmlParser));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // Unlike the shop date, this text is not checked for blank before parsing;
                        // a ParseException only logs a warning and leaves listed-since unset.
                        final String dateStr = XmlValueReader.readText(xmlParser);
                        try {
                            productOffers.setListedSince(productListedSinceDateFormatter.parse(dateStr));
                        } catch (ParseException ex) {
                            logger.warn(StringDecoder.decode("") + dateStr);
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        final String productType = XmlValueReader.readText(xmlParser);
                        // A missing product type is replaced by a fixed default, so later code
                        // gets a value instead of null.
                        productOffers.setProductType(StringUtils.orDefault(productType, StringDecoder.decode("")));
                    } else if (name.equals(StringDecoder.decode(""))) {
                        // This value must be read before the offers, because each offer's id is
                        // compared with it as soon as the id tag is read.
                        productOffers.setBestTotalPriceOfferId(XmlValueReader.readLong(xmlParser, 0L));
                    }
                } else if (productOffers != null && handlingEnergyLabel) {
                    if (name.equals(StringDecoder.decode(""))) {
                        productOffers.setEnergyLabel(new EnergyLabel());
                        handlingEnergyLabelDetails = true;
                    } else if (handlingEnergyLabelDetails) {
                        if (name.equals(StringDecoder.decode(""))) {
                            productOffers.getEnergyLabel().setEnergyClass(
                                    XmlValueReader.readText(xmlParser));
                        } else if (name.equals(StringDecoder.decode(""))) {
                            // An invalid colour only logs a warning and leaves the colour unset.
                            final String color = XmlValueReader.readText(xmlParser);
                            try {
                                productOffers.getEnergyLabel().setColor(
                                        XmlValueReader.parseColor(color));
                            } catch (IllegalArgumentException ex) {
                                logger.warn(StringDecoder.decode("")
                                        + color);
                            }
                        } else if (name.equals(StringDecoder.decode(""))) {
                            productOffers.getEnergyLabel().setImages(new Images());
                        } else if (name.equals(StringDecoder.decode(""))) {
                            // Each energy-label image is added with index 0.
                            final Image.Size imageSize = Image.Size.getByValue(
                                    XmlValueReader.readText(xmlParser, StringDecoder.decode("")));
                            final String imageUrl = XmlValueReader.readText(xmlParser);
                            final Image image = new Image(imageSize, imageUrl, 0);
                            productOffers.getEnergyLabel().getImages().add(image);
                        }
                    }
                } else if (name.equals(StringDecoder.decode(""))) {
                    handlingEnergyLabel = true;
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                String name = xmlParser.getName();
                if (productOffers != null && parsedOffer != null && name.equals(StringDecoder.decode(""))) {
                    // Each finished offer gets the product's parent id and a single category built
                    // from the main category id and name, with a fixed type.
                    parsedOffer.setProductParentId(productOffers.getParentId());
                    final Category category = new Category();
                    category.setName(productOffers.getMainCategory());
                    category.setId(productOffers.getMainCategoryId());
                    category.setType(StringDecoder.decode(""));
                    parsedOffer.setCategories(ListUtil.listOf(category));
                    productOffers.getOffers().add(parsedOffer);
                    if (logger.isDebugEnabled()) {
                        final StringBuilder strb = new StringBuilder(StringDecoder.decode(""));
                        strb.append(parsedOffer);
                    }
                    // The CHECKOUT channel is removed unless a checkout info with at least one
                    // provider was attached. A checkout info is attached only with providers, so
                    // an offer listing CHECKOUT but without providers loses that channel.
                    if (null == parsedOffer.getCheckoutInfo()
                            || parsedOffer.getCheckoutInfo().getPaymentProviders().isEmpty()) {
                        parsedOffer.removePurchaseChannel(Offer.PurchaseChannel.CHECKOUT);
                    }
                    // Clearing the offer ends routing to the offer branch, so tags after it go to
                    // the offers-level branches again.
                    parsedOffer = null;
                } else if (null != productOffers && null != parsedOffer
                        && !handlingOffersBlock && name.equals(StringDecoder.decode(""))) {
                    parsedOffer.setImages(currentOfferImages);
                    currentOfferImages = null;
                } else if (null != parsedOffer && null != currentShopInfo && name.equals(StringDecoder.decode(""))) {
                    // Copies the separately parsed last-update date into the shop and attaches the
                    // shop to the offer. Both are reset, so the date is not carried over to the
                    // next shop.
                    currentShopInfo.setLastUpdate(shopDateLastUpdate);
                    parsedOffer.setShopInfo(currentShopInfo);
                    currentShopInfo = null;
                    shopDateLastUpdate = null;
                } else if (null != parsedOffer && null != currentCheckoutInfo
                        && name.equals(StringDecoder.decode(""))) {
                    // A checkout with no providers, because none were listed or all were filtered
                    // out, is discarded rather than attached.
                    if (null != currentCheckoutInfo.getPaymentProviders()
                            && !currentCheckoutInfo.getPaymentProviders().isEmpty()) {
                        parsedOffer.setCheckoutInfo(currentCheckoutInfo);
                    }
                    currentCheckoutInfo = null;
                } else if (null != parsedOffer && null != currentCheckoutInfo
                        && null != currentPaymentProvider
                        && name.equals(StringDecoder.decode(""))) {
                    // Example: with filterProvider false every provider is kept. With it true, a
                    // provider whose cost code matches the fixed value in any letter case is
                    // dropped, and one with a null cost code is kept, because
                    // equalsIgnoreCase(null) is false.
                    if (!filterProvider || !StringDecoder.decode("").equalsIgnoreCase(currentPaymentProvider.getCostCode())) {
                        // The provider list is created lazily on the first kept provider, so a
                        // checkout whose providers were all dropped still has a null list.
                        if (null == currentCheckoutInfo.getPaymentProviders()) {
                            currentCheckoutInfo.setPaymentProviders(new ArrayList<>());
                        }
                        currentCheckoutInfo.getPaymentProviders().add(currentPaymentProvider);
                    }
                    currentPaymentProvider = null;
                } else if (null != currentShopInfo && null != currentShopCertificate
                        && name.equals(StringDecoder.decode(""))) {
                    // The finished certificate is appended to the list that the certificates
                    // container tag created.
                    currentShopInfo.getShopCertificates().add(currentShopCertificate);
                    currentShopCertificate = null;
                } else if (name.equals(StringDecoder.decode(""))) {
                    handlingOffersBlock = false;
                } else if (null != currentVideo && name.equals(StringDecoder.decode(""))) {
                    // Only videos whose provider equals one fixed decoded value are kept; the
                    // others are discarded.
                    if (StringUtils.isSame(currentVideo.getProvider(), StringDecoder.decode(""))) {
                        productOffers.getVideos().add(currentVideo);
                    }
                    currentVideo = null;
                } else if (name.equals(StringDecoder.decode("")) && null != productOffers
                        && null != productOffers.getVideos() && productOffers.getVideos().size() == 0) {
                    productOffers.setVideos(null);
                } else if (null != currentVariant && name.equals(StringDecoder.decode(""))) {
                    // The variant is appended in document order, matching the popularity numbers
                    // assigned at its start tag.
                    productOffers.getVariants().add(currentVariant);
                    currentVariant = null;
                } else if (name.equals(StringDecoder.decode(""))) {
                    handlingEnergyLabel = false;
                } else if (name.equals(StringDecoder.decode(""))) {
                    // After this end tag, energy-label child tags are ignored until a new label
                    // tag sets the details flag again.
                    handlingEnergyLabelDetails = false;
                }
            }
            // next() moves to the next event and skips nothing; the loop stops at END_DOCUMENT.
            eventType = xmlParser.next();
        }
        // Offers whose end tag never arrived are not included.
        return productOffers;
    }

}
