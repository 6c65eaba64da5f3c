/*
 * Drives an order support form for cancelling, returning or asking about an order. init must run
 * first to set the view id, mode and order id. start then either shows the sent ticket or builds
 * the form, loads order details and resumes any submission still held in the shared static cache.
 * onSubmit validates the input, tracks the attempt and builds a cached ticket mutation, which
 * subscribeToSubmitObservable runs and reports back to the view. Tracking event types and
 * properties are chosen lazily from the mode and the loaded order bundle.
 */
package unnamed;

import com.apollographql.apollo.api.Response;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.sequences.SequencesKt;

public final class OrderSupportPresenter extends AbstractOrderPresenter implements OrderSupportContract.Presenter
{

	public static final class Companion
	{
		private Companion()
		{

		}

		public Companion(byte marker)
		{
			this();
		}
	}

	/**
	 * Reflection descriptors for the two lazy properties, in declaration order:
	 * trackingPropertiesVal first, trackingMapping second.
	 */
	static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrderSupportPresenter.class), "trackingPropertiesVal", "getTrackingPropertiesVal()Ljava/util/Map;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrderSupportPresenter.class), "trackingMapping", "getTrackingMapping()Lde/zalmebex/android/feature/orders/support/TrackingMapping;"))};
	public static final Companion Companion = new Companion((byte) 0);
	// Running ticket submissions, keyed by the unique id of the view that started them
	private static HashMap<String, Observable<Response<CreateTicketMutation.Data>>> observableCache = new HashMap<>();
	/**
	 * These three fields are set by init. The getters and every read below throw an
	 * uninitialized-property exception if they run before init.
	 */
	public String uniqueViewId;
	public OrderSupportMode mode;
	public String orderHashId;
	/**
	 * Raw details from the last successful load. They stay null until processResponse runs, and
	 * while null onSubmit sends no ticket.
	 */
	private OrderDetailsQuery.OrderDetails orderDetails;
	/**
	 * When true, start shows only the title and the ticket instead of the form.
	 */
	private boolean formSent;
	/**
	 * Mapped from orderDetails and read by the tracking-properties lazy for its item fields.
	 */
	private OrderBundle orderBundle;
	final OrderSupportContract.View view;
	private final OrdersRepository ordersRepository;
	/**
	 * Computed once on first read and then shared, so keys that onSubmit adds to it remain in
	 * later events such as the success event.
	 */
	private final Lazy trackingPropertiesVal;
	/**
	 * Chosen once from mode and holds the start, cancel, submit and success event types.
	 */
	private final Lazy trackingMapping;

	public static final TrackingMapping readTrackingMapping(OrderSupportPresenter presenter)
	{
		return presenter.getTrackingMapping();
	}

	public static final OrderBundle readOrderDetails(OrderSupportPresenter presenter)
	{
		return presenter.orderBundle;
	}

	/**
	 * Lets the submit observer's onNext reach the static cache to remove its entry.
	 */
	public static final HashMap getObservableCache()
	{
		return observableCache;
	}

	public OrderSupportPresenter(OrderSupportContract.View view, OrdersRepository ordersRepository)
	{
		super();
		Intrinsics.checkParameterIsNotNull(view, "view");
		Intrinsics.checkParameterIsNotNull(ordersRepository, "ordersRepository");
		this.view = view;
		this.ordersRepository = ordersRepository;
		trackingPropertiesVal = LazyKt.lazy((Function0) (new Function0() {
			public Object invoke() {
				// order_id is always present. Item keys are added only for CANCEL and RETURN when
				// a bundle exists, and because the lazy runs once, reading it before order details
				// load leaves them out for good.
				Map map = MapsKt.mutableMapOf(TuplesKt.to("order_id", getOrderHashId()));
				switch (getMode()) {
					case CANCEL:
					case RETURN:
						OrderBundle bundle = readOrderDetails(OrderSupportPresenter.this);
						if (bundle != null) {
							Long itemId = bundle.itemId;
							if (itemId != null) {
								// Ids are stored as decimal strings, for example 42L becomes "42".
								map.put("item_id", String.valueOf(itemId.longValue()));
							}
							String itemName = bundle.itemName;
							if (itemName != null) {
								map.put("item_name", itemName);
							}
							Long itemCategory = bundle.categoryId;
							if (itemCategory != null) {
								map.put("item_category", String.valueOf(itemCategory.longValue()));
							}
						}
						break;
					default:
						break;
				}
				return map;
			}
		}));
		this.trackingMapping = LazyKt.lazy((Function0) (new Function0() {
			public Object invoke() {
				// Each mode yields its event types in the order start, cancel, submit, success. A
				// mode with no branch throws.
				switch (getMode()) {
					case CANCEL:
						return new TrackingMapping(EventType.SCR_APP_ORDERHISTORY_CANCEL_START, EventType.EVT_ORDERHISTORY_CANCEL_CANCEL, EventType.EVT_ORDERHISTORY_CANCEL_SEND, EventType.SCR_APP_ORDERHISTORY_CANCEL_COMPLETE);
					case RETURN:
						return new TrackingMapping(EventType.SCR_APP_ORDERHISTORY_RETURN_ORDER, EventType.EVT_ORDERHISTORY_RETURN_CANCEL, EventType.EVT_ORDERHISTORY_RETURN_SEND, EventType.SCR_APP_ORDERHISTORY_RETURN_COMPLETE);
					case QUESTION:
						return new TrackingMapping(EventType.SCR_APP_ORDERHISTORY_SUPPORT_MSG_COMPOSE, EventType.EVT_ORDERHISTORY_SUPPORT_MESSAGE_CANCEL, EventType.EVT_ORDERHISTORY_SUPPORT_MESSAGE_SEND, EventType.SCR_APP_ORDERHISTORY_SUPPORT_MESSAGE_RECEIVED);
					default:
						throw new NoWhenBranchMatchedException();
				}
			}
		}));
	}

	public final OrderSupportMode getMode()
	{
		OrderSupportMode mode = this.mode;
		if (mode == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("mode");
		}

		return mode;
	}

	public final String getOrderHashId()
	{
		String orderHashId = this.orderHashId;
		if (orderHashId == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("orderHashId");
		}

		return orderHashId;
	}

	/**
	 * Must run before start, onSubmit or any tracking lookup, since all of them read these fields.
	 */
	@Override
	public final void init(String uniqueViewId, OrderSupportMode mode, String orderHashId, boolean formSent)
	{
		Intrinsics.checkParameterIsNotNull(uniqueViewId, "uniqueViewId");
		Intrinsics.checkParameterIsNotNull(mode, "mode");
		Intrinsics.checkParameterIsNotNull(orderHashId, "orderHashId");
		this.uniqueViewId = uniqueViewId;
		this.mode = mode;
		this.orderHashId = orderHashId;
		this.formSent = formSent;
	}

	@Override
	public final void start()
	{
		OrderSupportContract.View view = this.view;
		OrderSupportMode mode = this.mode;
		if (mode == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("mode");
		}

		view.showTitle(mode);
		// On the form path the code builds the form, resumes any pending submission and loads
		// order details. When formSent is true it shows only the ticket.
		if (!formSent)
		{
			mode = this.mode;
			if (mode == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("mode");
			}

			view.showHeadline(mode);
			String orderHashId = this.orderHashId;
			if (orderHashId == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("orderHashId");
			}

			view.showOrderId(orderHashId);
			// The counter starts at zero and is then updated from userCommentChanges below.
			view.showCharacterCount(0);
			mode = this.mode;
			if (mode == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("mode");
			}

			view.showReasonHint(mode);
			// Keeps the reasons whose enum name starts with the mode's name. For RETURN, a
			// constant whose name begins with RETURN is kept and one beginning with QUESTION is
			// dropped.
			SupportReason[] types = SupportReason.values();
			Collection collection = (Collection) (new ArrayList());
			for (SupportReason type : types)
			{
				String name = type.name();
				mode = this.mode;
				if (mode == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("mode");
				}

				if (StringUtils.startsWith(name, mode.name(), false))
				{
					collection.add(type);
				}
			}

			view.showReasons((List) collection);
			mode = this.mode;
			if (mode == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("mode");
			}

			view.showCommentHint(mode);
			view.showForm();
			String uniqueViewId = this.uniqueViewId;
			if (uniqueViewId == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("uniqueViewId");
			}

			// A submission started earlier under the same view id is still running, so progress is
			// shown and the presenter resubscribes. Because the stored observable is cached,
			// resubscribing replays its response instead of sending a second ticket.
			Observable<Response<CreateTicketMutation.Data>> observable = observableCache.get(uniqueViewId);
			if (observable != null)
			{
				this.view.showProgress(true);
				subscribeToSubmitObservable(observable);
			}

			orderHashId = this.orderHashId;
			if (orderHashId == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("orderHashId");
			}

			// Loads the details on the io scheduler and passes the response to processResponse on
			// the main thread. The subscription is registered through addDisposable.
			Observer observer = ordersRepository.loadOrderDetails(orderHashId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith((Observer) (new ViewObserver((BaseView) this.view) {
				@Override
				public final void onResult(Object result)
				{
					Response response = (Response) result;
					Intrinsics.checkParameterIsNotNull(response, "result");
					processResponse(OrderSupportPresenter.this, response);
				}
			}));
			Intrinsics.checkExpressionValueIsNotNull(observer, "ordersRepository.getOrde\u2026e(result)\n\t\t\t\t\t\t}\n\t\t\t\t\t})");
			addDisposable((Disposable) observer);
			// Each comment change updates the counter with the text's length.
			Disposable disposable = this.view.userCommentChanges().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer() {
				@Override
				public final void accept(Object value)
				{
					CharSequence sequence = (CharSequence) value;
					OrderSupportPresenter.this.view.showCharacterCount(sequence.length());
				}
			}));
			Intrinsics.checkExpressionValueIsNotNull(disposable, "view.userCommentChanges(\u2026erCount(it.length)\n\t\t\t\t\t}");
			addDisposable(disposable);
			return;
		}

		OrderSupportContract.View sentView = this.view;
		String orderHashId = this.orderHashId;
		if (orderHashId == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("orderHashId");
		}

		sentView.showTicket(orderHashId);
	}

	@Override
	public final void onSubmit(SupportReason type, String message)
	{
		OrderSupportContract.View view = this.view;
		// The submit event is tracked on every call before validation, so attempts missing a
		// reason or comment are tracked too.
		TrackingEvent event = new TrackingEvent(getTrackingMapping().submit, TrackingScope.FIREBASE);
		Map<String, Object> properties = getTrackingProperties();
		OrderSupportMode mode = this.mode;
		if (mode == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("mode");
		}

		// Adds the reason under a mode-specific key, and CANCEL adds none. String.valueOf turns a
		// null reason into "null". These puts change the shared lazy map.
		switch (mode)
		{
			case RETURN:
				properties.put("order_return_reason", String.valueOf(type));
				break;
			case QUESTION:
				properties.put("support_contact_reason", String.valueOf(type));
				break;
			default:
				break;
		}

		event.setProperties(properties);
		view.trackEvent(event);
		// A missing reason shows its error but does not return, because the check below is what
		// stops submission.
		if (type == null)
		{
			this.view.showReasonError();
		}

		boolean valid = true;
		mode = this.mode;
		if (mode == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("mode");
		}

		// Only QUESTION mode checks the message and shows the comment error on failure.
		if (mode == OrderSupportMode.QUESTION && StringUtils.c(message))
		{
			this.view.showCommentError();
			valid = false;
		}

		// Both errors are cleared only when a reason is present and the message check passed.
		if (type != null && valid)
		{
			OrderSupportContract.View formView = this.view;
			formView.hideReasonError();
			formView.hideCommentError();
			OrderDetailsQuery.CustomerData customerData = orderDetails != null ? orderDetails.getCustomerData() : null;
			String email = orderDetails != null ? orderDetails.getPrimaryEmail() : null;
			List<OrderDetailsQuery.ExtendedLineItem> lineItems;
			OrderDetailsQuery.ExtendedLineItem lastItem;
			OrderDetailsQuery.ShopInfo shopInfo;
			Long shopId;
			// The shop id comes from the last line item, while the subtitle in processResponse
			// uses the first.
			if (orderDetails != null && (lineItems = orderDetails.getExtendedLineItems()) != null && (lastItem = (OrderDetailsQuery.ExtendedLineItem) CollectionsKt.lastOrNull(lineItems)) != null && (shopInfo = lastItem.getShopInfo()) != null)
			{
				shopId = shopInfo.getShopId();
			}
			else
			{
				shopId = null;
			}

			// Without customer data and an email nothing is sent and no progress is shown. This
			// holds until order details have loaded.
			if (customerData != null && email != null)
			{
				OrderDetailsQuery.BillingAddress billingAddress = customerData.getBillingAddress();
				OrderDetailsQuery.BillingAddress.Fragments fragments;
				OrderDetailsAddressFields details;
				if (billingAddress != null && (fragments = billingAddress.getFragments()) != null)
				{
					details = fragments.getOrderDetailsAddressFields();
				}
				else
				{
					details = null;
				}

				// Either name part stays null when no billing address fields exist.
				String lastName = details != null ? details.getLastName() : null;
				String firstName = null;
				if (details != null)
				{
					firstName = details.getFirstName();
				}

				String phone = customerData.getPhoneNumber();
				this.view.showProgress(true);
				OrdersRepository repository = ordersRepository;
				String orderHashId = this.orderHashId;
				if (orderHashId == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("orderHashId");
				}

				String name = firstName + " " + lastName;
				Intrinsics.checkParameterIsNotNull(orderHashId, "orderHashId");
				Intrinsics.checkParameterIsNotNull(type, "type");
				Intrinsics.checkParameterIsNotNull(email, "email");
				Intrinsics.checkParameterIsNotNull(name, "name");
				// cache() runs the mutation once for all subscribers, so a presenter resuming from
				// observableCache receives the same response.
				Observable observable = Observable.create((ObservableOnSubscribe) new OrdersRepository.CreateTicketOnSubscribe(repository, type, email, name, message, phone, shopId, orderHashId, orderHashId)).cache();
				Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<Respon\u2026))).blockingFirst()\n\t\t\t})");
				subscribeToSubmitObservable(observable);
			}
		}
	}

	/**
	 * Stores the observable under the view id before subscribing, so a start for the same view id
	 * during the request finds it and resumes.
	 */
	private final void subscribeToSubmitObservable(Observable<Response<CreateTicketMutation.Data>> observable)
	{
		Map<String, Observable<Response<CreateTicketMutation.Data>>> cache = observableCache;
		String uniqueViewId = this.uniqueViewId;
		if (uniqueViewId == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("uniqueViewId");
		}

		cache.put(uniqueViewId, observable);
		Observer observer = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith((Observer) (new ViewObserver((BaseView) view) {
			@Override
			public final void onResult(Object value)
			{
				Response result = (Response) value;
				Intrinsics.checkParameterIsNotNull(result, "result");
				OrderSupportContract.View view = OrderSupportPresenter.this.view;
				view.showProgress(false);
				// The ticket id stays null when the response has no data or no created ticket.
				CreateTicketMutation.Data data = (CreateTicketMutation.Data) result.data();
				CreateTicketMutation.CreatedTicket createdTicket;
				Long id;
				if (data != null && (createdTicket = data.getCreateTicket()) != null)
				{
					id = createdTicket.getId();
				}
				else
				{
					id = null;
				}

				// Success needs handleErrors to report no error and a created ticket id to be
				// present. If either check fails, the submit error is shown.
				if (!OrderSupportPresenter.handleErrors(result) && id != null)
				{
					// The success event reuses the shared properties, including any reason key
					// added in onSubmit.
					TrackingEvent event = new TrackingEvent(readTrackingMapping(OrderSupportPresenter.this).success, TrackingScope.FIREBASE);
					event.setProperties(OrderSupportPresenter.this.getTrackingProperties());
					view.trackEvent(event);
					view.showTicket(OrderSupportPresenter.this.getOrderHashId());
					return;
				}

				view.showSubmitError();
			}

			@Override
			public final void onNext(Object value)
			{
				Response t = (Response) value;
				Intrinsics.checkParameterIsNotNull(t, "t");
				// The entry is removed when the response arrives and before the base observer
				// handles it, so a later start no longer resumes it.
				HashMap cache = getObservableCache();
				String uniqueViewId = OrderSupportPresenter.this.uniqueViewId;
				if (uniqueViewId == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("uniqueViewId");
				}

				cache.remove(uniqueViewId);
				super.onNext(t);
			}
		}));
		Intrinsics.checkExpressionValueIsNotNull(observer, "observable\n\t\t\t\t.subscrib\u2026\t\t}\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t})");
		addDisposable((Disposable) observer);
	}

	@Override
	public final void onLogout(LogoutEvent event)
	{
		Intrinsics.checkParameterIsNotNull(event, "event");
		// A logout closes the view regardless of mode or form state.
		view.closeView();
	}

	@Override
	public final Map<String, Object> getTrackingProperties()
	{
		// Returns the same mutable map on every call, not a copy.
		return (Map) trackingPropertiesVal.getValue();
	}

	/**
	 * Static so the anonymous details observer can call it with its enclosing presenter.
	 */
	public static final void processResponse(OrderSupportPresenter presenter, Response response)
	{
		OrderSupportContract.View view = presenter.view;
		// When handleErrors reports an error, only showError runs, but the start event below is
		// still tracked.
		boolean isError = handleErrors(response);
		String subtitle = null;
		if (!isError)
		{
			OrderDetailsQuery.Data data = (OrderDetailsQuery.Data) response.data();
			OrderDetailsQuery.OrderDetails orderDetails;
			if (data != null)
			{
				orderDetails = data.getOrderDetails();
			}
			else
			{
				orderDetails = null;
			}

			// When the response has no data, both the bundle and the details become null.
			presenter.orderBundle = orderDetails != null ? OrderDetailsMapperKt.initOrderBundle(orderDetails) : null;
			presenter.orderDetails = orderDetails;
			OrderDetailsQuery.OrderDetails details = presenter.orderDetails;
			List<OrderDetailsQuery.ExtendedLineItem> lineItems;
			Set titleSet;
			String titles;
			// Collects distinct non-null titles in first-seen order and joins them with ", " with
			// no limit. For example, items titled Shirt, Shirt and Cap plus one untitled item give
			// "Shirt, Cap".
			if (details != null && (lineItems = details.getExtendedLineItems()) != null
					&& (titleSet = SequencesKt.toSet(SequencesKt.mapNotNull(CollectionsKt.asSequence((Iterable) lineItems), (Function1) LineItemIdSelector.INSTANCE))) != null)
			{
				titles = CollectionsKt.joinToString((Iterable) titleSet, (CharSequence) ", ", "", "", -1, "...", null);
			}
			else
			{
				titles = null;
			}

			view.showTitles(titles);
			OrderDetailsQuery.OrderDetails currentDetails = presenter.orderDetails;
			if (currentDetails != null)
			{
				List<OrderDetailsQuery.ExtendedLineItem> items = currentDetails.getExtendedLineItems();
				if (items != null)
				{
					OrderDetailsQuery.ExtendedLineItem firstItem = (OrderDetailsQuery.ExtendedLineItem) CollectionsKt.firstOrNull(items);
					if (firstItem != null)
					{
						// The subtitle is the first item's shop name, or null when there is no
						// item or shop info.
						subtitle = firstItem.getShopInfo() != null ? firstItem.getShopInfo().getShopName() : null;
					}
				}
			}

			view.showSubtitle(subtitle);
		}
		else
		{
			view.showError((Throwable) null);
		}

		// The start event is tracked after both successful and failed loads, and it needs mode to
		// be set.
		TrackingEvent event = new TrackingEvent(presenter.getTrackingMapping().start, TrackingScope.FIREBASE);
		event.setProperties(presenter.getTrackingProperties());
		view.trackEvent(event);
	}

	/**
	 * The first call resolves the mapping from mode, so it throws if init has not run.
	 */
	private final TrackingMapping getTrackingMapping()
	{
		return (TrackingMapping) trackingMapping.getValue();
	}

}
