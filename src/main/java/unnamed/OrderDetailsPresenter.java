/*
 * Loads one order's details on an IO thread, then on the main thread fills each section of an MVP
 * view from the result: product, dates, tracking, timeline, support phone, payment, prices,
 * addresses and shop. start() subscribes a DetailsObserver whose onSuccess stores the query result
 * in orderDetails and orderBundle. The click handlers and tracking-property getters read those two
 * fields later, so before a successful load they do nothing or return partial data.
 * timelineCollapsed is shared state: the constructor seeds it, onSuccess resolves it against the
 * model default, and showDetails forces it to false. Static helpers parse money strings and build
 * multi-line address text.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.apollographql.apollo.api.Response;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.joda.money.Money;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;
import javax.inject.Inject;
import de.zalmebex.android.util.DefaultMvpObserver;

public final class OrderDetailsPresenter
	extends AbstractOrderPresenter
	implements OrderDetailsContract.Presenter, InjectionHelper.Injectable {

	/**
	 * Both injected fields are filled during the constructor by InjectionHelper.inject, so they
	 * are ready before start() or any click handler runs.
	 */
	@Inject public OrdersRepository ordersRepository;
	@Inject public FirebaseRemoteConfig firebaseRemoteConfig;
	/**
	 * Built from the query result in onSuccess and kept for support, product and rating actions;
	 * it stays null until a load returns non-null details.
	 */
	OrderBundle orderBundle;
	/**
	 * Raw query result kept for the click handlers, which walk it again instead of caching single
	 * values.
	 */
	OrderDetailsQuery.OrderDetails orderDetails;

	OrderDetailsContract.View view;
	final String orderHashId;
	/**
	 * A null value means "not decided yet": the first timeline setup then takes the model's
	 * default, and after that the field holds a concrete true or false.
	 */
	Boolean timelineCollapsed;

	/**
	 * The callback runs only when the price parses, so a null or unparsable string leaves that
	 * view field unchanged instead of showing zero.
	 */
	static void setPriceOnView(String price, Function1<? super Double, Unit> showValue) {
		Double value = convertPrice(price);
		if ((value != null))
			showValue.invoke(value);
	}

	/**
	 * Joda-Money parses a currency code followed by an amount, so "EUR 12.50" becomes 12.5. Null
	 * input or any parse failure yields null; failures are logged as warnings and never thrown to
	 * the caller.
	 */
	static public Double convertPrice(String price) {
		Double parsedPrice = null;
		if (price != null) {
			try {
				final Money grossPrice = Money.parse(price);
				parsedPrice = grossPrice.getAmount().doubleValue();
			} catch (Exception e) {
				Timber.w(e, "Error converting price: %s", price);
			}
		}

		return parsedPrice;
	}

	/**
	 * DateFormat.format(Object) takes the boxed long as epoch milliseconds, and the pattern and
	 * locale come from the view. Callers still check for null before showing the result.
	 */
	String createDisplayDate(long time) {
		String displayDate = null;
		final SimpleDateFormat dateFormat = view.getDateFormat();
		try {
			// format() never throws ParseException; this only keeps the catch clause legal
			if (false) {
				throw (ParseException) null;
			}
			displayDate = dateFormat.format(time);
		} catch (ParseException e) {
			Timber.w(e, "could not format date: %s", time);
		}
		return displayDate;
	}

	public OrderDetailsPresenter(
		final OrderDetailsContract.View view,
		final String orderHashId,
		final Boolean timelineCollapsed
	) {
		this.view = view;
		this.orderHashId = orderHashId;
		this.timelineCollapsed = timelineCollapsed;
		// Runs last, after the view and hash id are stored, so the @Inject fields are filled
		// before the presenter is used.
		InjectionHelper.inject(this);
	}

	@Override
	public void inject(final DiComponent component) {
		component.inject(this);
	}

	@Override
	public void start() {
		// subscribeOn moves the repository call to the IO scheduler and observeOn returns the
		// result to the main thread, so every view call in onSuccess runs on the UI thread.
		// Passing the subscription to addDisposable ties its lifetime to the presenter's
		// disposable set.
		final DetailsObserver disposable = ordersRepository.loadOrderDetails(orderHashId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeWith(new DetailsObserver((BaseView) view));
		addDisposable(disposable);
	}

	final class DetailsObserver extends DefaultMvpObserver<Response<OrderDetailsQuery.Data>> {

		public DetailsObserver(final BaseView masterView) {
			super(masterView);
		}

		@Override
		public void onSuccess(final Response<OrderDetailsQuery.Data> result) {
			final OrderDetailsContract.View view = OrderDetailsPresenter.this.view;

			// When handleErrors reports an error, the view gets a generic error and neither stored
			// field is overwritten, so values from an earlier load stay in place.
			if (handleErrors(result)) {
				view.showError(null);
				return;
			}

			OrderDetailsQuery.OrderDetails orderDetails = null;
			final var data = result.data();
			if (data != null)
				orderDetails = data.getOrderDetails();

			// Both fields are replaced together, so the handlers never see a bundle from one
			// response paired with details from another. Null details clear both, and the view is
			// then shown without any sections.
			orderBundle = orderDetails != null ? OrderDetailsMapperKt.initOrderBundle(orderDetails) : null;
			OrderDetailsPresenter.this.orderDetails = orderDetails;

			if (orderDetails == null) {
				view.showContent();
				return;
			}

			// Only the first line item feeds the product header; further items are ignored here.
			final List<OrderDetailsQuery.ExtendedLineItem> lineItems = orderDetails.getExtendedLineItems();
			if (lineItems != null) {

				final var lineItem = CollectionsKt.firstOrNull(lineItems);

				if (lineItem != null) {
					final String productName = lineItem.getTitle();
					if (productName != null)
						view.showProductName(productName);

					// The order number is shown only when a first line item exists, even though it
					// comes from orderHashId.
					view.showOrderNumber(orderHashId);

					final String image = lineItem.getImageUrl();
					if (image != null)
						view.showProductImage(image);

					// Passes null to the view when the price is missing or cannot be parsed; the
					// quantity is passed through unchecked.
					view.showProductPrice(convertPrice(lineItem.getPrice()), lineItem.getQuantity());
				}
			}

			final Long creationTime = orderDetails.getCreationTime();
			Timber.d("configureOrderDate=%s", creationTime);
			if (creationTime != null) {
				final String displayDate = createDisplayDate(creationTime);
				if (displayDate != null)
					view.showOrderDate(displayDate);
			}

			final List<OrderDetailsQuery.Ticket> tickets = orderDetails.getTickets();
			if (tickets != null) {
				final var ticket = CollectionsKt.firstOrNull(tickets);
				if (ticket != null) {
					// Only the first ticket is shown.
					final OrderDetailsQuery.Ticket.Fragments fragments = ticket.getFragments();
					final var ticketFields = fragments.getTicketFields();
					view.showTicket(ticketFields);
				}
			}

			final OrderDetailsQuery.Fulfillment fulfillment = orderDetails.getFulfillment();
			final OrderDetailsQuery.OrderDetailsModel model = orderDetails.getOrderDetailsModel();
			// Tracking, delivery date, support action, rating, email and timeline all depend on
			// the model, so with no model none of them is configured.
			if (model != null) {
				Timber.d("trackingNumber=%s", (fulfillment != null ? fulfillment.getTrackingNumber() : null));
				Timber.d("slugTrackingUrl=%s", (fulfillment != null ? fulfillment.getSlugTrackingUrl() : null));
				view.showTrackingNumber(fulfillment != null ? fulfillment.getTrackingNumber() : null);

				if (fulfillment != null) {
					final String carrier = fulfillment.getSlugLogoName();
					if (carrier != null)
						view.showTransportLogo("ico_logo_transport_".concat(String.valueOf(carrier)));
				}

				// The link is visible only when a slug tracking URL exists, which is the same URL
				// that onTrackingNumberClick opens.
				if ((fulfillment != null ? fulfillment.getSlugTrackingUrl() : null) == null) {
					view.hideTrackingLink();
				} else {
					view.showTrackingLink();
				}

				if (Boolean.TRUE.equals(model.getShowDeliveryDate())) {
					Timber.d("showDeliveryDate");
					if (fulfillment != null) {
						final Long shipmentDeliveryTime = fulfillment.getShipmentDeliveryTime();
						if (shipmentDeliveryTime != null) {
							final String deliveryDate = createDisplayDate(shipmentDeliveryTime.longValue());
							if (deliveryDate != null) {
								view.showDeliveryDate(deliveryDate);
							}
						}
					}
				}

				final OrderAction orderAction = model.getSupportButtonState();
				if (orderAction != null) {
					view.showOrderAction(orderAction);
				}

				if (Boolean.TRUE.equals(model.getShowRatingButton())) {
					view.showRating();
				}

				// The email is shown only when customer data is also present. The outer field
				// already points to this same response, because it was assigned above.
				if (orderDetails.getPrimaryEmail() != null) {
					final OrderDetailsQuery.OrderDetails currentDetails = OrderDetailsPresenter.this.orderDetails;
					if (currentDetails != null) {
						final OrderDetailsQuery.CustomerData customerData = currentDetails.getCustomerData();
						if (customerData != null) {
							final String email = currentDetails.getPrimaryEmail();
							if (email != null)
								view.showCustomerEmail(email);
						}
					}
				}

				/* configure timeline */
				if (Boolean.TRUE.equals(model.getShowTimeline())) {
					final Boolean collapsed = timelineCollapsed;
					// Example: a seed of null with a model default of TRUE gives true, so the
					// details are hidden. A seed of false stays false whatever the default is.
					// Null with a null default gives false. Once resolved the field is no longer
					// null, so a reload keeps the current state.
					timelineCollapsed = Boolean.TRUE.equals(collapsed != null ? collapsed : model.getTimelineCollapsedByDefault());
					view.setTimelineCollapsed(timelineCollapsed);
					view.showTimelineDetails(!timelineCollapsed);
					final List<OrderDetailsQuery.TimelineCheckpoint> timeline = model.getTimelineCheckpoints();
					if (timeline != null) {
						view.showTimeline(timeline);
					}
				}
			}

			/* configure revocation */
			final Long revocationTime = orderDetails.getRevocationTime();
			if (revocationTime != null) {
				final String displayDate = createDisplayDate(revocationTime);
				if (displayDate != null)
					view.showRevocationDate(displayDate);
			}

			Timber.d("configureServiceData");
			// Both remote-config values must be non-empty to show the phone block; if either is
			// missing, the whole block is hidden.
			final var dk_support_phone = firebaseRemoteConfig.getString("dk_support_phone");
			final var dk_support_phone_conditions = firebaseRemoteConfig.getString("dk_support_phone_conditions");
			if ((dk_support_phone == null || dk_support_phone.length() <= 0) || (dk_support_phone_conditions == null || dk_support_phone_conditions.length() <= 0))
				view.hideSupportPhone();
			else {
				view.showSupportPhone(dk_support_phone);
				view.showSupportPhoneConditions(dk_support_phone_conditions);
			}

			final OrderDetailsQuery.PaymentInfo paymentInfo = orderDetails.getPaymentInfo();
			if (paymentInfo != null) {
				final String baseName = "ico_logo_payment_";
				// Example: CREDITCARD with brand "MASTER" gives "ico_logo_payment_mastercard", an
				// unrecognised or null brand gives the "cbc" suffix, and a null or unlisted method
				// type gives "unknown".
				final String logoName = new StringBuilder(baseName)
					.append(
						paymentInfo.getPaymentMethodType() == null ? "unknown" : switch (paymentInfo.getPaymentMethodType()) {
							case CREDITCARD -> {
								final String brand = paymentInfo.getCreditCardBrand();
								if (brand == null)
									yield "cbc";

								yield switch (brand) {
									case "VISA" -> "visa";
									case "MASTER" -> "mastercard";
									default -> "cbc";
								};
							}
							case CASHINADVANCE -> "cia";
							case CASHONDELIVERY -> "cod";
							case PAYPAL -> "pp";
							case SOFORT -> "suw";
							default -> "unknown";
						})
					.toString();
				if (logoName.length() > baseName.length())
					view.showPaymentInfo(paymentInfo, logoName);
			}

			final var possibleStatusKey = orderDetails.getPaymentStatusDisplayTextKey();
			if (possibleStatusKey != null) {
				view.showStatus(possibleStatusKey);
			} else {
				view.hideStatus();
			}

			if (OrderDetailsPresenter.this.orderDetails != null) {
				// Reads the field assigned earlier in this callback, so this is the same payment
				// info used for the logo.
				final OrderDetailsQuery.PaymentInfo currentPaymentInfo = OrderDetailsPresenter.this.orderDetails.getPaymentInfo();
				if (currentPaymentInfo != null) {
					final PaymentMethodType it = currentPaymentInfo.getPaymentMethodType();
					if (it != null) {
						view.showPaymentMethod(it);
					}
				}
			}

			OrderDetailsQuery.PriceInfo priceInfo = orderDetails.getPriceInfo();
			if (priceInfo != null) {
				// Each of the three prices is parsed and shown on its own, so one bad value does
				// not hide the others.
				setPriceOnView(priceInfo.getLineItemsPrice(), value -> {
					view.showLineItemPriceValue(value);
					return Unit.INSTANCE;
				});
				setPriceOnView(priceInfo.getShippingCosts(), value -> {
					view.showShippingCostsValue(value);
					return Unit.INSTANCE;
				});
				setPriceOnView(priceInfo.getGrossPrice(), value -> {
					view.showTotalPriceValue(value);
					return Unit.INSTANCE;
				});
			}
			final OrderDetailsQuery.CustomerData customer = orderDetails.getCustomerData();

			if (customer != null) {
				final OrderDetailsQuery.ShippingAddress shippingAddress = customer.getShippingAddress();
				final OrderDetailsQuery.ShippingAddress.Fragments shippingFragments;
				final OrderDetailsAddressFields shippingFields;
				// The fragments lookup is assigned inside the condition, so fields are read only
				// when both the address and its fragments exist.
				if (shippingAddress != null && (shippingFragments = shippingAddress.getFragments()) != null) {
					shippingFields = shippingFragments.getOrderDetailsAddressFields();
				} else {
					shippingFields = null;
				}
				if (shippingFields != null) {
					// The email goes on its own line after the address, and the newline separator
					// is added only when address text exists.
					StringBuilder shippingText = createAddressText(ContactAddress.of(OrderDetailsMapperKt.map(shippingFields)));
					String email = orderDetails.getPrimaryEmail();
					if (email != null) {
						if (shippingText.length() > 0) {
							shippingText.append("\n");
						}
						shippingText.append(email);
					}
					view.showShippingAddress(shippingText.toString());
				}
				// Billing is shown only when it is not flagged as the same as shipping and an
				// address exists. Otherwise it is hidden. If the address exists but has no fields,
				// neither call is made.
				if (!Boolean.TRUE.equals(customer.getUseBillingAsShipping())
					&& customer.getBillingAddress() != null) {
					final OrderDetailsQuery.BillingAddress billingAddress = customer.getBillingAddress();
					final OrderDetailsQuery.BillingAddress.Fragments billingFragments;
					final OrderDetailsAddressFields billingFields;
					if (billingAddress != null && (billingFragments = billingAddress.getFragments()) != null) {
						billingFields = billingFragments.getOrderDetailsAddressFields();
					} else {
						billingFields = null;
					}
					if (billingFields != null) {
						String billingText = createAddressText(ContactAddress.of(OrderDetailsMapperKt.map(billingFields))).toString();
						view.showBillingAddress(billingText);
					}
				} else {
					view.hideBillingAddress();
				}
			}

			final List<OrderDetailsQuery.ExtendedLineItem> shopLineItems = orderDetails.getExtendedLineItems();
			if (shopLineItems != null) {
				// Shop data comes from the first line item, the same item the shop link handlers
				// below read.
				final OrderDetailsQuery.ExtendedLineItem shopLineItem = CollectionsKt.firstOrNull(shopLineItems);
				if (shopLineItem != null) {
					final OrderDetailsQuery.ShopInfo shopInfo = shopLineItem.getShopInfo();
					if (shopInfo != null) {
						final var shopName = shopInfo.getShopName();
						if (shopName != null)
							view.showShopName(shopName);

						final var address = shopInfo.getAddress();
						if (address != null) {
							view.showShopAddress(
								createAddressText(
									new ShopAddress(
										address.getStreet(),
										address.getPostalCode(),
										address.getCity(),
										address.getCountry()
									)
								).toString()
							);
						}

						final var legalDocumentUrls = shopInfo.getLegalDocumentUrls();
						// The terms row is visible exactly when a general-terms URL exists, which
						// is the URL that onShopTermsClick opens.
						view.setShopTermsVisible((legalDocumentUrls != null ? legalDocumentUrls.getGeneralTerms() : null) != null);

						final String contactInfo = null; // the order details query selects no contact data of the shop
						if (contactInfo != null)
							view.showShopContactInfo(contactInfo);
					}
				}
			}

			// Called after every section is filled, so the view reveals the content only once it
			// is complete.
			view.showContent();
		}
	}

	@Override
	public void onProductClick() {
		// Does nothing before a successful load. A missing or non-positive item id also ends the
		// method without opening anything.
		if (orderBundle == null)
			return;

		final var it = orderBundle;
		if (it != null) {
			final var boxedItemId = it.itemId;
			if (boxedItemId == null)
				return;

			final long itemId = boxedItemId;
			if (itemId <= 0L) {
				return;
			}

			view.openProduct(itemId);
		}
	}

	@Override
	public void showDetails() {
		// Expands the timeline and stores false in timelineCollapsed, so a later reload in
		// onSuccess keeps it expanded instead of going back to the model default.
		final var orderDetails = this.orderDetails;
		final var fulfillment = orderDetails != null ? orderDetails.getFulfillment() : null;
		final String trackingNumber = fulfillment != null ? fulfillment.getTrackingNumber() : null;
		timelineCollapsed = false;

		view.showTimelineDetails(true);

		if (trackingNumber != null) {
			view.showTrackingNumber(trackingNumber);
		}

		view.setTimelineCollapsed(false);
	}

	@Override
	public void onShopElektroGClick() {
		// This handler and the four shop handlers after it follow the same path: stored details,
		// first line item, shop info, legal document URLs. They differ only in which URL they
		// open, and any null link ends the method silently.
		final OrderDetailsQuery.OrderDetails orderDetails = this.orderDetails;
		if (orderDetails != null) {
			final List<OrderDetailsQuery.ExtendedLineItem> lineItems = orderDetails.getExtendedLineItems();
			if (lineItems != null) {
				final var extendedLineItem = CollectionsKt.firstOrNull(lineItems);
				if (extendedLineItem != null) {
					final OrderDetailsQuery.ShopInfo shopInfo = extendedLineItem.getShopInfo();
					if (shopInfo != null) {
						final OrderDetailsQuery.LegalDocumentUrls urls = shopInfo.getLegalDocumentUrls();
						if (urls != null) {
							final String url = urls.getElektroGInfo();
							if (url != null) {
								view.openUrl(url);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onShopImprintClick() {
		final OrderDetailsQuery.OrderDetails orderDetails = this.orderDetails;
		if (orderDetails != null) {
			final List<OrderDetailsQuery.ExtendedLineItem> lineItems = orderDetails.getExtendedLineItems();
			if (lineItems != null) {
				final var extendedLineItem = CollectionsKt.firstOrNull(lineItems);
				if (extendedLineItem != null) {
					final OrderDetailsQuery.ShopInfo shopInfo = extendedLineItem.getShopInfo();
					if (shopInfo != null) {
						final OrderDetailsQuery.LegalDocumentUrls urls = shopInfo.getLegalDocumentUrls();
						if (urls != null) {
							final String url = urls.getSiteInfo();
							if (url != null) {
								view.openUrl(url);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onShopPrivacyClick() {
		final OrderDetailsQuery.OrderDetails orderDetails = this.orderDetails;
		if (orderDetails != null) {
			final List<OrderDetailsQuery.ExtendedLineItem> lineItems = orderDetails.getExtendedLineItems();
			if (lineItems != null) {
				final var extendedLineItem = CollectionsKt.firstOrNull(lineItems);
				if (extendedLineItem != null) {
					final OrderDetailsQuery.ShopInfo shopInfo = extendedLineItem.getShopInfo();
					if (shopInfo != null) {
						final OrderDetailsQuery.LegalDocumentUrls urls = shopInfo.getLegalDocumentUrls();
						if (urls != null) {
							final String url = urls.getPrivacyPolicy();
							if (url != null) {
								view.openUrl(url);
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onShopRevocationClick() {
		final OrderDetailsQuery.OrderDetails orderDetails = this.orderDetails;
		if (orderDetails != null) {
			final List<OrderDetailsQuery.ExtendedLineItem> lineItems = orderDetails.getExtendedLineItems();
			if (lineItems != null) {
				final var extendedLineItem = CollectionsKt.firstOrNull(lineItems);
				if (extendedLineItem != null) {
					final OrderDetailsQuery.ShopInfo shopInfo = extendedLineItem.getShopInfo();
					if (shopInfo != null) {
						final OrderDetailsQuery.LegalDocumentUrls urls = shopInfo.getLegalDocumentUrls();
						if (urls != null) {
							final String url = urls.getCancellationPolicy();
							if (url != null) {
								view.openUrl(url);
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onShopTermsClick() {
		final OrderDetailsQuery.OrderDetails orderDetails = this.orderDetails;
		if (orderDetails != null) {
			final List<OrderDetailsQuery.ExtendedLineItem> lineItems = orderDetails.getExtendedLineItems();
			if (lineItems != null) {
				final var extendedLineItem = CollectionsKt.firstOrNull(lineItems);
				if (extendedLineItem != null) {
					final OrderDetailsQuery.ShopInfo shopInfo = extendedLineItem.getShopInfo();
					if (shopInfo != null) {
						final OrderDetailsQuery.LegalDocumentUrls urls = shopInfo.getLegalDocumentUrls();
						if (urls != null) {
							final String url = urls.getGeneralTerms();
							if (url != null) {
								view.openUrl(url);
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onOrderHistoryClick() {
		// Uses only the constructor's hash id, so it works even before details have loaded.
		view.openOrderHistory(orderHashId);
	}

	@Override
	public void onTrackingNumberClick() {
		// Sends the tracking event before opening the URL. The event carries the shipping-service
		// slug from getShippingServiceTrackingProperties.
		final OrderDetailsQuery.Fulfillment fulfillment =
			orderDetails != null ? orderDetails.getFulfillment() : null;
		if (fulfillment != null) {
			String it = fulfillment.getSlugTrackingUrl();
			if (it != null) {
				final TrackingEvent trackingEvent = new TrackingEvent(EventType.EVT_ORDERHISTORY_DETAIL_PARCELTRACKING, TrackingScope.FIREBASE);
				trackingEvent.addProperties(getShippingServiceTrackingProperties());
				view.track((TrackingItem) trackingEvent);
				view.openUrl(it);
			}
		}
	}

	@Override
	public void onSupportClick() {
		final var orderBundle = this.orderBundle;
		if (orderBundle != null) {
			view.openSupport(OrderSupportMode.QUESTION, orderBundle, EventType.EVT_ORDERHISTORY_SUPPORT_MESSAGE);
		}
	}

	@Override
	public void onRateProductClick() {
		// Rating needs an item id from the bundle. The product name falls back to an empty string
		// when the first line item or its title is missing.
		final OrderBundle orderBundle = this.orderBundle;
		if (orderBundle != null) {
			final var boxedItemId = orderBundle.itemId;
			if (boxedItemId == null) {
				return;
			}
			long itemId = boxedItemId.longValue();
			final OrderDetailsQuery.OrderDetails orderDetails = this.orderDetails;
			final List<OrderDetailsQuery.ExtendedLineItem> lineItems = orderDetails != null ? orderDetails.getExtendedLineItems() : null;
			final var extendedLineItem = lineItems != null ? CollectionsKt.firstOrNull(lineItems) : null;
			final String productName = extendedLineItem != null ? extendedLineItem.getTitle() : null;
			view.openRateProduct(productName != null ? productName : "", itemId);
		}
	}

	@Override
	public void onReturnOrCancelOrderClick() {
		final var orderDetails = this.orderDetails;
		final var orderDetailsModel = (orderDetails != null ? orderDetails.getOrderDetailsModel() : null);
		final var orderAction = (orderDetailsModel != null ? orderDetailsModel.getSupportButtonState() : null);

		// Only a support button state of RETURN selects RETURN mode. Any other state, including a
		// missing model, opens CANCEL mode, and the event type is the same in both cases.
		final OrderSupportMode actionType = (orderAction == OrderAction.RETURN ? OrderSupportMode.RETURN : OrderSupportMode.CANCEL);
		final EventType eventType = EventType.EVT_ORDERHISTORY_DETAIL_ORDER_CANCEL;
		final OrderBundle orderBundle = this.orderBundle;
		if (orderBundle != null) {
			view.openSupport(actionType, orderBundle, eventType);
		}
	}

	/**
	 * Returns the builder so callers can append more, as onSuccess does with the email. Example
	 * for a ContactAddress with first "A", last "B", street "Main 1", blank addition, zip "10115",
	 * city "Berlin" and code "DE": "A B\nMain 1\n10115 Berlin\nDeutschland".
	 */
	public static StringBuilder createAddressText(final AbstractAddress address) {

		final StringBuilder builder = new StringBuilder();

		if (address instanceof ContactAddress) {
			final ContactAddress contactAddress = (ContactAddress) address;

			String it = contactAddress.firstName;
			// A blank first name counts as absent, so no leading space is written before the last
			// name.
			if (it == null || StringsKt.isBlank(it)) {
				it = null;
			}
			if (it != null) {
				builder.append(it);
			}

			if (builder.length() > 0) {
				builder.append(" ");
			}

			appendWithNewLine(builder, contactAddress.lastName);
		}

		appendWithNewLine(builder, address.street);
		appendWithNewLine(builder, address.addition);

		builder.append(address.zipCode);
		builder.append(" ");
		appendWithNewLine(builder, address.city);

		// country name is shown in German
		Locale locale = new Locale(Locale.GERMANY.getLanguage(), address.countryCode);
		final String country = locale.getDisplayCountry(new Locale(Locale.GERMANY.getLanguage(), Locale.GERMANY.getCountry()));
		return builder.append(StringsKt.capitalize(country));
	}

	/**
	 * Null or blank fields are skipped entirely, so the address text never contains empty lines.
	 */
	private static void appendWithNewLine(
		final StringBuilder builder,
		String field
	) {
		if (field == null || StringsKt.isBlank(field)) {
			field = null;
		}
		if (field != null) {
			builder.append(field);
			builder.append("\n");
		}
	}

	@Override
	public void onSupportPhoneClick() {
		final String phoneKey = "dk_support_phone";
		final var remoteConfig = this.firebaseRemoteConfig;

		// Checks only the phone value here. The conditions key, which onSuccess also requires
		// before showing the phone block, is not consulted.
		final String phone = remoteConfig.getString(phoneKey);
		if (phone == null || StringsKt.isBlank(phone)) {
			return;
		}

		view.callSupportPhone(phone);
	}

	@Override
	public void onLogout(LogoutEvent event) {
		// Any logout closes this screen.
		view.close();
	}

	@Override
	public Map<String, Object> getPageTrackingProperties() {
		// order_id is always present. The item id, name and category are added as strings only
		// when the stored bundle holds them, so before a load only order_id is returned.
		Map properties = MapsKt.mutableMapOf(TuplesKt.to("order_id", orderHashId));
		OrderBundle orderBundle = this.orderBundle;
		if (orderBundle != null) {
			Long itemId = orderBundle.itemId;
			if (itemId != null) {
				properties.put("item_id", String.valueOf(itemId.longValue()));
			}
			String itemName = orderBundle.itemName;
			if (itemName != null) {
				properties.put("item_name", itemName);
			}
			Long categoryId = orderBundle.categoryId;
			if (categoryId != null) {
				properties.put("item_category", String.valueOf(categoryId.longValue()));
			}
		}
		return (Map) properties;
	}

	@Override
	public Map<String, Object> getShippingServiceTrackingProperties() {
		final OrderDetailsQuery.OrderDetails orderDetails = this.orderDetails;
		final OrderDetailsQuery.Fulfillment fulfillment = orderDetails != null ? orderDetails.getFulfillment() : null;
		final String str = fulfillment != null ? fulfillment.getSlug() : null;
		// The map is empty before a load or when the fulfillment has no slug; otherwise it holds
		// the slug under "order_shippingservice".
		final var linkedHashMap = new LinkedHashMap<String, Object>();
		if (str != null) {
			linkedHashMap.put("order_shippingservice", str);
		}

		return linkedHashMap;
	}
}
