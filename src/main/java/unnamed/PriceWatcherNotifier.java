/*
 * Turns price-watcher push messages into Android notifications and reacts to taps on them or their
 * dismissal. processMessage parses the message data and looks up the matching favorite. It then
 * updates the stored watcher and queues a styled message text. It either shows the notification at
 * once or posts showWithImage to a background thread, which first fits the product image into a
 * large icon. showNotification picks the id, groups messages per mode, attaches a buy action from
 * addLeadoutAction and posts it. Two static lists, one for automatic and one for manual watchers,
 * hold the shown texts and are shared by all instances; onPwAction, delivered on the main thread
 * through EventBus, clears the matching list.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.firebase.messaging.RemoteMessage;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.notifications.LeadoutForwardActivity;
import de.zalmebex.android.messaging.PricewatcherActionReceiver;
import de.zalmebex.android.model.CheckoutInfo;
import de.zalmebex.android.model.CheckoutPaymentProvider;
import de.zalmebex.android.model.ShippingInfo;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.util.Logger2;
import de.zalmebex.android.widget.favorites.FavsListProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings({"WeakerAccess"})
public final class PriceWatcherNotifier {

	// Actions of the broadcast intents built here; onPwAction switches on them to open the
	// favorites screen, open the main screen, or only clear messages.
	private static final String ACTION_CONTENT_CLICK_FAVS = "content_intent_favs";
	private static final String ACTION_CONTENT_CLICK_OOP = "content_intent_oop";
	private static final String ACTION_DELETE = "delete_intent";

	// Texts of shown manual-watcher messages; processMessage appends one per notification and
	// showNotification reads the count and the last entry. Being static, the lists outlive any
	// instance and are emptied only through clearMessages.
	private static final List<CharSequence> manualMessages = new ArrayList<>();
	private static final List<CharSequence> autoMessages = new ArrayList<>();

	// Its looper runs showWithImage, so the blocking image download happens off the thread that
	// called processMessage.
	private final HandlerThread imageThread = new HandlerThread("image-downloader-thread");

	// The thread must be started here, because processMessage later builds a Handler on its
	// looper; registering lets EventBus deliver ActionEvent to onPwAction.
	@UiThread
	public PriceWatcherNotifier() {
		imageThread.start();
		EventBus.getDefault().register(this);
	}

	// Undoes the constructor's setup when the object is collected: stops the image thread and
	// unregisters from EventBus.
	@Override
	protected final void finalize() throws Throwable {
		imageThread.quit();
		EventBus.getDefault().unregister(this);
		super.finalize();
	}

	/**
	 * Handles a received price watcher push message.
	 *
	 * @param context      Context.
	 * @param remoteMessage Contains raw message payload.
	 */
	public final void processMessage(@NonNull final Context context, @NonNull final RemoteMessage remoteMessage) {

		Logger2.info("onMessageReceived: %s => %s", remoteMessage.getFrom(), remoteMessage.getData());
		// Stays UNKNOWN unless a notification is due, so the receive event below still carries an
		// action when nothing is shown.
		EventAction trackingActionType = EventAction.UNKNOWN;
		Map<String, String> data = remoteMessage.getData();
		try {
			// Falls back to the receive time when sentDate is missing or not a number.
			long sentAt = System.currentTimeMillis();
			if (data.containsKey("sentDate")) {
				try {
					sentAt = Long.parseLong(data.get("sentDate"));
				} catch (NumberFormatException ignored) {
					/* skip, we know what we do! */
				}
			}

			// A missing or malformed id stays 0, since Long.parseLong throws NumberFormatException
			// for null too; sid or pid of 0 skips the update, wpid of 0 skips the notification.
			long pricewatcher_sid = 0;
			try {
				pricewatcher_sid = Long.parseLong(data.get("sid"));
			} catch (NumberFormatException ignored) {
				/* skip, we know what we do! */
			}

			long pricewatcher_pid = 0;
			try {
				pricewatcher_pid = Long.parseLong(data.get("pid"));
			} catch (NumberFormatException ignored) {
				/* skip, we know what we do! */
			}

			long pricewatcher_id = 0;
			try {
				pricewatcher_id = Long.parseLong(data.get("wpid"));
			} catch (NumberFormatException ignored) {
				/* skip, we know what we do! */
			}

			// Passed to centsToPrice when the message text is built; 0 leaves the price out of the
			// text.
			int newPrice = 0;
			try {
				newPrice = Integer.parseInt(data.get("price"));
			} catch (NumberFormatException ignored) {
				/* skip, we know what we do! */
			}

			String productName;

			// localize this message
			Resources resources = context.getResources();
			// With a known site locale, the notification title strings are taken from resources
			// for that locale instead of the app's own.
			if (pricewatcher_sid != 0) {
				final Locale locale = AppUtils.getLocaleForSiteId(pricewatcher_sid);
				if (locale != null) {
					resources = AppUtils.getLocalizedResources(context, locale);
				}
			}
			productName = data.get("productName");

			final FavoriteRepository repository = IPCApplication.getInstance().favoriteRepository;
			final long currentAccountId = IPCApplication.getInstance().getCurrentAccountId();

			boolean isAuto = false;

			// Both ids must be positive; otherwise nothing is stored or shown and only the receive
			// event is tracked.
			final boolean ret = pricewatcher_sid > 0 && pricewatcher_pid > 0;

			// save to db
			if (ret) {
				final FavoriteRow row =
						repository.getFavorite(currentAccountId, SearchItem.ResultType.PRODUCT, pricewatcher_sid, pricewatcher_pid);

				// A missing favorite counts as a manual watcher.
				isAuto = row != null && row.isPriceWatcherIsAutomatic();

				final boolean isChanged = repository.isPriceWatcherChanged(currentAccountId, pricewatcher_sid, pricewatcher_pid);

				// A manual watcher is updated and notified only when isPriceWatcherChanged reports
				// a change, an automatic one every time; when both hold, the action is MANUALLY.
				if (isChanged || isAuto) {
					trackingActionType = isChanged ? EventAction.MANUALLY : EventAction.AUTOMATIC;

					final boolean success = repository.updatePriceWatcher(currentAccountId,
							pricewatcher_sid,
							pricewatcher_pid,
							sentAt,
							newPrice);

					Logger2.info("pw updated: %s", success);

					// wenn es PriceWatcher-ID gibt, kann man eine Notification-Activity anzeigen

					if (pricewatcher_id > 0) {
						Logger2.info("pw id: %d", pricewatcher_id);

						// Defaults used when no favorite row exists: no image, sorting by item
						// price, and an old price of 0, which drops the from/to part of an
						// automatic message.
						boolean sortByTotalPrice = false;
						int creationPrice = 0;
						String offersUrl = null;
						if (row != null) {
							offersUrl = row.getImageUrl();
							sortByTotalPrice = row.isPriceWatcherPriceInclShipping();
							creationPrice =
								row.getCreationMinPrice() != null ? row.getCreationMinPrice() : 0;
						}

						// creationPrice is passed last and becomes oldPrice.
						final PriceWatcherData args = new PriceWatcherData(context,
								resources,
								productName,
								offersUrl,
								pricewatcher_sid,
								pricewatcher_pid,
								pricewatcher_id,
								newPrice,
								sortByTotalPrice,
								isAuto,
								creationPrice);

						Logger2.info("showPriceWatcherNotification1");

						// Appending before showing makes this text the last entry and part of the
						// count that showNotification uses for the id and grouping.
						final List<CharSequence> messages = getMessages(args);
						messages.add(buildMessageText(args));

						// Channel and group both depend on the mode, so automatic and manual
						// notifications are grouped apart.
						final NotificationCompat.Builder builder =
								new NotificationCompat.Builder(context, getChannelId(args));
						builder.setGroup(getChannelGroupId(args));
						builder.setAutoCancel(true)
								.setStyle(new NotificationCompat.BigTextStyle().bigText(buildMessageText(args)));

						// setDefaults sets FLAG_SHOW_LIGHTS too, as DEFAULT_LIGHTS is among the defaults.
						builder.setDefaults(
								Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

						builder.setWhen(System.currentTimeMillis());
						builder.setColor(ColorUtils.getColor(context, R.color.accent_default));
						builder.setSmallIcon(R.drawable.ic_stat_notification);
						// createContentIntent gives each intent a data URI built from the elapsed
						// time, so Intent equality tells it apart from earlier ones even though
						// the request code is always 0.
						builder.setContentIntent(PendingIntent.getBroadcast(context,
								0,
								createContentIntent(context, args.sid, isAuto),
								0));
						builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, createDeleteIntent(context, isAuto), 0));

						if (!IPCApplication.useDefaultNotificationPriority()) {
							builder.setPriority(Notification.PRIORITY_MAX);
						}
						// Show simple notification if no image given.
						if ((!isNougatOrNewer() && messages.size() != 1) || args.imageUrl == null) {
							showNotification(args, builder);
						} else {
							// Reached when an image URL exists and either the device runs N or
							// later or this is the only message; below N, several messages become
							// a text-only inbox summary, so no image is fetched.
							new Handler(imageThread.getLooper()).post(() -> showWithImage(context, args, messages, builder));
						}
						// refresh all favs stuff
						final Intent refresh = new Intent(context, FavsListProvider.class);
						// Tells the favorites widget provider to reload, since the stored watcher
						// has just changed.
						refresh.setAction("de.zalmebex.android.widget.ACTION_REFRESH");
						context.sendBroadcast(refresh);

					} else {
						Logger2.error("no pw id!");
					}

				}

			} else {
				Logger2.info("pw not found");
			}

			// track received messages
			final EventTracker tracker = IPCApplication.getInstance().getTracker();
			// Tracked for every message that parses without an exception, also when nothing was
			// shown; it uses the raw pid and productName strings from the payload.
			final TrackingEvent event = new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_RECEIVE, trackingActionType);

			event.addParameter("pid", data.get("pid"));
			event.addParameter("productName", data.get("productName"));
			tracker.track(event);
		} catch (Exception e) {
			// Any exception, from parsing, the repository or resources, is logged here so none
			// leaves processMessage.
			Logger2.error(e, "error while processing message");
		}
	}

	// Runs on imageThread and loads the image blocking; the notification is shown whether or not
	// the load worked, just without a large icon on failure.
	private void showWithImage(@NonNull final Context context,
	                           @NonNull final PriceWatcherData args,
	                           @NonNull final List<CharSequence> messages,
	                           @NonNull final NotificationCompat.Builder mBuilder) {

		Bitmap bitmap = null;
		try {
			bitmap = ImageLoader.with(context).load(args.imageUrl).get();
		} catch (IOException e) {
			Logger2.error(e, "error while loading bitmap!");
		}

		if (bitmap != null) {
			Logger2.info("bitmap loaded for url: %s", args.imageUrl);
			// Same rule as in processMessage: the icon is used only where the notification is not
			// turned into a pre-N inbox summary.
			if (isNougatOrNewer() || messages.size() == 1) {

				// Replaces the favorites content intent with one carrying the product ids. pwid,
				// cast to int, serves as the request code with FLAG_UPDATE_CURRENT, so each
				// watcher gets its own PendingIntent.
				final Intent intent = new Intent(context, PricewatcherActionReceiver.class);
				intent.setAction(ACTION_CONTENT_CLICK_OOP);
				intent.putExtra("sid", args.sid);
				intent.putExtra("pid", args.pid);
				intent.putExtra("pwid", args.pwid);
				intent.putExtra("pw_mode_auto", args.auto);

				mBuilder.setContentIntent(PendingIntent.getBroadcast(context,
						(int) args.pwid,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT));

				Resources res = context.getResources();
				int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
				int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);

				final Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				final Canvas canvas = new Canvas(outBitmap);

				// Scales the image to the icon width and centers it vertically. Example: a 64x64
				// icon and a 200x100 image give scale 0.32, scaled height 32 and translateY 16; a
				// taller image gets a negative offset and is cropped at top and bottom.
				float inWidth = bitmap.getWidth();
				float inHeight = bitmap.getHeight();

				float scale = width / inWidth;

				float scaledHeight = inHeight * scale;
				final float translateY = (height - scaledHeight) / 2.0f;

				// preScale goes before the existing translation, so the image is scaled first and
				// translateY stays in icon pixels.
				final Matrix transformation = new Matrix();
				transformation.postTranslate(0, translateY);
				transformation.preScale(scale, scale);

				// The white fill shows in the bands left above and below a wide image.
				final Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				canvas.drawRect(0F, 0F, (float) width, (float) height, paint);

				paint.setFilterBitmap(true);
				canvas.drawBitmap(bitmap, transformation, paint);

				mBuilder.setLargeIcon(outBitmap);
			}
		} else {
			Logger2.info("bitmap NOT loaded!");
		}

		showNotification(args, mBuilder);
	}

	/**
	 * Shows the notification; on N devices a group summary notification is created manually.
	 *
	 * @param args Notification params
	 * @param mBuilder Builder of the notification to show.
	 */
	private static void showNotification(@NonNull final PriceWatcherData args,
	                                     @NonNull final NotificationCompat.Builder mBuilder) {


		Logger2.info("showPriceWatcherNotification2");

		// Cleared only for the pre-N inbox summary, which gets no buy action.
		boolean needShowAction = true;

		final EventTracker tracker = IPCApplication.getInstance().getTracker();
		final TrackingEvent event = new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_SHOW, PriceWatcherNotifier.getTrackingType(args.auto));

		final Context context = args.context;
		final Resources r = args.resources;
		final List<CharSequence> messages = getMessages(args);
		final int count = messages.size();
		// use messages count as notification id only on N
		int notificationId = isNougatOrNewer() ? count : 1;
		// On N or later the id is the message count, so each new message adds a notification (1,
		// 2, 3...); below N it is fixed at 1, so each message replaces the last. Automatic
		// messages add 1000, e.g. the third on N gets 1003, which keeps them apart from the
		// summary ids 0 and 1000.
		if (args.auto) {
			notificationId += 1000;
		}
		// The single-message title uses quantity 1; it changes only in the pre-N grouping branch.
		String title = r.getQuantityString(args.auto ? R.plurals.notification_pw_auto : R.plurals.notification_pw_manual, 1, 1);
		// Guards an empty list, as clearMessages may run on the main thread between queuing and
		// showing.
		CharSequence text = count > 0 ? messages.get(count - 1) : "";

		// group messages, if count > 1
		if (count > 1) {
			// Below N all messages of the mode fold into one inbox-style notification with a
			// plural title for the count, e.g. three manual messages use quantity 3, and one line
			// per message.
			if (!isNougatOrNewer()) {
				title = r.getQuantityString(args.auto ? R.plurals.notification_pw_auto : R.plurals.notification_pw_manual, count, count);
				text = TextUtils.join(", ", messages);
				mBuilder.setGroupSummary(true);
				final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
				inboxStyle.setBigContentTitle(title);
				inboxStyle.setSummaryText(r.getString(R.string.app_name));
				for (CharSequence str : messages) {
					inboxStyle.addLine(str);
				}
				mBuilder.setNumber(count);
				mBuilder.setSmallIcon(R.drawable.ic_stat_notification_s);
				mBuilder.setStyle(inboxStyle);
				needShowAction = false;
			} else {
				// On N or later each message keeps its own notification, and a separate summary is
				// posted under id 0 or 1000; the show event is tracked here and again once the
				// child is posted.
				final NotificationCompat.Builder summaryBuilder =
						new NotificationCompat.Builder(context, getChannelId(args)).setAutoCancel(true);
				summaryBuilder.setGroupSummary(true);
				summaryBuilder.setGroup(getChannelGroupId(args));
				summaryBuilder.setColor(ColorUtils.getColor(context, R.color.accent_default));
				summaryBuilder.setSmallIcon(R.drawable.ic_stat_notification);
				summaryBuilder.setContentIntent(PendingIntent.getBroadcast(context, 0, createContentIntent(context, args.sid, args.auto), 0));
				summaryBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, createDeleteIntent(context, args.auto), 0));

				NotificationManagerCompat.from(context).notify(args.auto ? 1000 : 0, summaryBuilder.build());
				tracker.track(event);
			}

		} else if (!isNougatOrNewer()) {
			// A lone message below N is posted ungrouped, which undoes the group set in
			// processMessage.
			mBuilder.setGroupSummary(false);
			mBuilder.setGroup(null);
		}
		if (needShowAction) {
			// The notification id also serves as the action's request code, keeping actions of
			// different notifications apart.
			addLeadoutAction(mBuilder, args, context, notificationId);
		}
		// set message properties
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(text);

		// build public version
		final NotificationCompat.Builder publicVersionBuilder = new NotificationCompat.Builder(context, getChannelId(args));
		// The public version shows only the app name and the title; with VISIBILITY_PRIVATE it
		// replaces the full content on a secure lock screen.
		publicVersionBuilder.setSmallIcon(R.drawable.ic_stat_notification);
		publicVersionBuilder.setColor(ColorUtils.getColor(context, R.color.accent_default));
		publicVersionBuilder.setContentTitle(r.getString(R.string.app_name));
		publicVersionBuilder.setContentText(title);

		mBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
		mBuilder.setPublicVersion(publicVersionBuilder.build());

		NotificationManagerCompat.from(context).notify(notificationId, mBuilder.build());
		tracker.track(event);
		Logger2.info("* show it! notificationId: %d", notificationId);
	}

	// Fetches up to three offers for the product, sorted by total or item price, on the calling
	// thread, and adds a buy action for the chosen offer; if loading fails or yields no priced
	// offer, no action is added.
	private static void addLeadoutAction(@NonNull final NotificationCompat.Builder builder,
	                                     @NonNull final PriceWatcherData args,
	                                     @NonNull final Context context,
	                                     final int notificationId) {

		boolean useCheckout = false;
		Offer cheapestOffer = null;

		ProductOffers offers = null;
		try {
			offers = IPCApplication.getInstance().getSearch().getProductOffers(args.sid,
					args.pid,
					0,
					3,
					args.sortByTotal ? SortBy.TOTAL_PRICE : SortBy.PRICE,
					false,
					false);
		} catch (IOException e) {
			Logger2.error(e, "error while loading offers for pw!");
		}

		// Offers without a price are skipped, and the loop stops at the first offer dearer than
		// the current pick. Without a checkout match, the last of the equally cheap offers wins:
		// prices 500, 500, 700 pick the second 500 and stop at 700.
		if (offers != null && offers.getOffers() != null) {
			for (Offer offer : offers.getOffers()) {
				final Integer offerPrice = offer.getPrice();
				if (offerPrice == null) {
					continue;
				}
				if (cheapestOffer != null && cheapestOffer.getPrice() < offerPrice) {
					break;
				}
				if (offer.getCheckoutInfo() != null && StringUtils.hasText(offer.getCheckoutInfo().getLink())) {
					@Nullable
					final ShippingInfo offerShippingCost = OfferShippingUtils.findCheapestShipping(offer.getShipping());
					@Nullable
					final ShippingInfo checkoutShippingCost = findCheckoutShippingCost(offer.getShipping(), offer.getCheckoutInfo());
					final Integer offerCost = offerShippingCost != null ? offerShippingCost.getValue() : null;
					final Integer checkoutCost =
							checkoutShippingCost != null ? checkoutShippingCost.getValue() : null;
					// Checkout is chosen only when both shipping costs are known and checkout
					// shipping is no dearer than the cheapest shipping; this ends the search at
					// once.
					if (offerCost != null && checkoutCost != null && checkoutCost <= offerCost) {
						cheapestOffer = offer;
						useCheckout = true;
						break;
					}
				}
				cheapestOffer = offer;
			}
		}

		if (cheapestOffer != null) {
			final Intent leadoutActivity = new Intent(context, LeadoutForwardActivity.class);
			// The extras tell LeadoutForwardActivity which offer to open, whether to use checkout,
			// and which notification the tap came from.
			leadoutActivity.putExtra("offer", ParcelUtils.wrap(cheapestOffer));
			leadoutActivity.putExtra("use_checkout", useCheckout);
			leadoutActivity.putExtra("tracking_label", "notification_pw_button");
			leadoutActivity.putExtra("notification_id", notificationId);
			leadoutActivity.putExtra("pw_mode_auto", args.auto);
			final PendingIntent leadoutIntent =
					PendingIntent.getActivity(context, notificationId, leadoutActivity, PendingIntent.FLAG_UPDATE_CURRENT);
			// The button label is upper-cased with the app's locale, not the site locale used for
			// the title.
			final String actionName = context.getResources().getString(R.string.linkname_buy).toUpperCase(LocaleUtils.getLocale(context));
			builder.addAction(0, actionName, leadoutIntent);
			builder.setAutoCancel(true);
		}
	}

	/**
	 * Clears current messages list.
	 */
	@UiThread
	private static void clearMessages(final boolean auto) {
		// Emptying a list makes the next message of that mode count from 1 again, so notification
		// ids on N or later are reused.
		getMessages(auto).clear();
	}

	// Builds the broadcast for tapping a notification or group summary; the time-based URI keeps
	// PendingIntents with request code 0 from matching older ones.
	@NonNull
	private static Intent createContentIntent(@NonNull final Context context, final long sid, final boolean auto) {
		final Intent intent = new Intent(context, PricewatcherActionReceiver.class);
		intent.setData(Uri.parse("foobar://" + SystemClock.elapsedRealtime()));
		intent.setAction(ACTION_CONTENT_CLICK_FAVS);
		intent.putExtra("sid", sid);
		intent.putExtra("pw_mode_auto", auto);
		return intent;
	}

	// Builds the dismissal broadcast, which carries only the mode and the same kind of time-based
	// URI.
	@NonNull
	private static Intent createDeleteIntent(@NonNull final Context context, final boolean auto) {
		Logger2.info("create delete intent: %b", auto);
		final Intent intent = new Intent(context, PricewatcherActionReceiver.class);
		intent.setData(Uri.parse("foobar://" + SystemClock.elapsedRealtime()));
		intent.setAction(ACTION_DELETE);
		intent.putExtra("pw_mode_auto", auto);
		Logger2.info("create delete intent: %s", DimenUtils.describe(intent));
		return intent;
	}

	private static boolean isNougatOrNewer() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	// Null args count as manual mode.
	private static List<CharSequence> getMessages(@Nullable final PriceWatcherData args) {
		return getMessages(args != null && args.auto);
	}

	// Returns the cheapest shipping entry whose cost code equals a cost code of any checkout
	// payment provider, or null. Entries without a value or code are skipped, and on equal values
	// the first found is kept because the comparison is strict.
	@Nullable
	private static ShippingInfo findCheckoutShippingCost(@Nullable final List<ShippingInfo> offerShipping, @Nullable final CheckoutInfo checkoutInfo) {
		ShippingInfo checkoutShippingCost = null;
		if (offerShipping != null) {
			for (final ShippingInfo shipping : offerShipping) {
				if (shipping.getValue() == null) {
					continue;
				}

				final String costCode = shipping.getCostCode();
				boolean containsCostCode = false;

				if (checkoutInfo != null && costCode != null) {
					for (final CheckoutPaymentProvider checkoutPaymentProvider : checkoutInfo.getPaymentProviders()) {
						if (StringUtils.areEqual(checkoutPaymentProvider.getCostCode(), costCode)) {
							containsCostCode = true;
							break;
						}
					}
				}

				if (containsCostCode
						&& (checkoutShippingCost == null || shipping.getValue() < checkoutShippingCost.getValue())) {
					checkoutShippingCost = shipping;
				}
			}
		}
		return checkoutShippingCost;
	}

	// Manual mode gives the name and new price; automatic mode gives the name, the from string,
	// the struck-through old price, the to string and the new price. The new price is colored and
	// bold. Without the needed prices only the name remains.
	@NonNull
	private static CharSequence buildMessageText(@NonNull final PriceWatcherData args) {
		final Context context = args.context;
		final StringBuilder builder = new StringBuilder();
		int oldPriceStart = -1;
		int oldPriceEnd = -1;
		int newPriceStart = -1;
		int newPriceEnd;
		// add product name
		builder.append(args.productName);
		if (!args.auto) {
			if (args.price > 0) {
				builder.append(": ");
				newPriceStart = builder.length();
				builder.append(context.getString(R.string.pf_product_price, AppUtils.centsToPrice(args.price)));
				newPriceEnd = builder.length();
			} else {
				// Setting the end to the start, still -1, keeps the span check below false.
				newPriceEnd = newPriceStart;
			}
		} else {
			if (args.oldPrice > 0 && args.price > 0) {
				builder.append(": ").append(context.getString(R.string.notification_pw_from)).append(' ');
				oldPriceStart = builder.length();
				builder.append(context.getString(R.string.pf_product_price,
						AppUtils.centsToPrice(args.oldPrice)));
				oldPriceEnd = builder.length();
				builder.append(' ').append(context.getString(R.string.notification_pw_to)).append(' ');
				newPriceStart = builder.length();
				builder.append(context.getString(R.string.pf_product_price,
						AppUtils.centsToPrice(args.price)));
				newPriceEnd = builder.length();
			} else {
				newPriceEnd = newPriceStart;
			}
		}

		// build styled message
		final Spannable message = new SpannableString(builder.toString());
		// Spans use the offsets recorded while appending; SpannableString keeps the same indexes
		// as the plain text.
		if (newPriceStart != -1 && newPriceEnd != -1) {
			message.setSpan(new ForegroundColorSpan(ColorUtils.getColor(context, R.color.price)), newPriceStart, newPriceEnd,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			message.setSpan(new StyleSpan(Typeface.BOLD), newPriceStart, newPriceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		if (oldPriceStart != -1 && oldPriceEnd != -1) {
			message.setSpan(new StrikethroughSpan(), oldPriceStart, oldPriceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return message;
	}

	// Selects the static list for the mode; callers change the returned list directly.
	private static List<CharSequence> getMessages(boolean auto) {
		return auto ? autoMessages : manualMessages;
	}

	public static EventAction getTrackingType(boolean auto) {
		return auto ? EventAction.AUTOMATIC : EventAction.MANUALLY;
	}

	// The link always has a time-based part; the campaign query is added only for a nonzero sid
	// with a known locale, whose country is lower-cased, e.g. DE becomes de.
	private static Uri createDeepLink(@Nullable final Bundle bundle) {
		final StringBuilder deepLink = new StringBuilder("foobar://");
		deepLink.append("ts").append(SystemClock.elapsedRealtime());
		if (bundle != null) {
			final long siteId = bundle.getLong("sid");
			if (siteId != 0) {
				final Locale locale = AppUtils.getLocaleForSiteId(siteId);
				if (locale != null) {
					deepLink.append("?utm_source=app_push&utm_medium=crm&utm_campaign=")
							.append(locale.getCountry().toLowerCase(Locale.ENGLISH))
							.append("_prwe_notification_aos&camp=salesforce");
				}
			}
		}
		return Uri.parse(deepLink.toString());
	}

	// ThreadMode.MAIN delivers the event on the main thread, which clearMessages requires; an
	// intent without an action does nothing.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onPwAction(@NonNull final ActionEvent event) {

		final Intent intent = event.intent;
		Logger2.info("onReceive, intent-xtras: %s", DimenUtils.describe(intent));

		final boolean isAuto = intent.getBooleanExtra("pw_mode_auto", false);
		Logger2.info("isAuto: %b", isAuto);

		// act on action
		final String action = intent.getAction();
		if (action != null) {
			final IPCApplication app = IPCApplication.getInstance();
			final Bundle extras = intent.getExtras();
			switch (action) {
				// Opens the favorites screen in a new task with all extras and a deep link, then
				// clears that mode's messages.
				case ACTION_CONTENT_CLICK_FAVS: {
					final Intent main = new Intent(app, MainActivity.class);
					main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					main.setAction("de.zalmebex.android.intent.action.SHOW_FAVORITES");
					if (extras != null) {
						main.putExtras(extras);
					}
					main.setData(createDeepLink(intent.getExtras()));
					main.putExtra("from_notification", true);
					app.startActivity(main);
					clearMessages(isAuto);
					break;
				}
				// A dismissed notification is only tracked and its mode's messages cleared; no
				// screen opens.
				case ACTION_DELETE: {
					// track close event
					app.getTracker().track(new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_DELETE, PriceWatcherNotifier.getTrackingType(isAuto)));

					boolean auto = intent.getBooleanExtra("pw_mode_auto", false);
					clearMessages(auto);

					break;
				}
				// Opens the main screen without the favorites action; the deep link is set only
				// when extras exist.
				case ACTION_CONTENT_CLICK_OOP: {

					final Intent main = new Intent(app, MainActivity.class);
					main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (extras != null) {
						main.putExtras(extras);
						main.setData(createDeepLink(extras));
					}
					main.putExtra("from_notification", true);
					app.startActivity(main);
					clearMessages(isAuto);
					break;
				}
			}
		}

	}

	// Holds the values of one message in final fields, passed from processMessage to the show
	// methods and on to the image thread.
	static final class PriceWatcherData {
		final Context context;
		final Resources resources;
		final String productName;
		@Nullable
		final String imageUrl;
		final long sid;
		final long pid;
		final long pwid;
		/**
		 * The favorite's minimum price at creation, 0 when unknown; only automatic messages show
		 * it.
		 */
		final int oldPrice;
		final int price;
		final boolean sortByTotal;
		final boolean auto;

		PriceWatcherData(final Context context,
		                 final Resources resources,
		                 final String productName,
		                 @Nullable final String imageUrl,
		                 final long sid,
		                 final long pid,
		                 final long pwid,
		                 final int price,
		                 final boolean sortByTotal,
		                 final boolean auto,
		                 final int oldPrice) {
			this.context = context;
			this.resources = resources;
			this.productName = productName;
			this.imageUrl = imageUrl;
			this.sid = sid;
			this.pid = pid;
			this.pwid = pwid;
			this.oldPrice = oldPrice;
			this.price = price;
			this.sortByTotal = sortByTotal;
			this.auto = auto;
		}
	}

	public enum TrackingSource {
		WATCHEDPRODUCT("WatchedProduct");

		private final String identifier;

		TrackingSource(final String identifier) {
			this.identifier = identifier;
		}

		public final String getIdentifier() {
			return identifier;
		}

		/**
		 * Matches case-insensitively and returns null when nothing matches, null input included.
		 */
		public static TrackingSource getByIdentifier(final String identifier) {
			for (TrackingSource trackingSource : TrackingSource.values()) {
				if (trackingSource.getIdentifier().equalsIgnoreCase(identifier)) {
					return trackingSource;
				}
			}

			return null;
		}
	}

	// Group ids follow the mode, so summaries and children of each mode stay together.
	private static String getChannelGroupId(@Nullable PriceWatcherData mData) {
		return mData != null && mData.auto ? "pw_group_auto" : "pw_group";
	}

	// One channel per mode, also used by the summary and public versions.
	private static String getChannelId(@Nullable final PriceWatcherData mData) {
		return mData != null && mData.auto ? "pricewatcher_channel_auto" : "pricewatcher_channel";
	}
}
