/*
 * Shows a user's saved favorites in a RecyclerView and passes the user's gestures on them to the
 * owning FavoritesFragment. Binding a row builds its popup menu and drag handle listener, loads
 * its image, and sets its price colour and shipping note, a pulsing watch icon and a two-line
 * status text. Menu picks, drag starts, reorders, deletes and row opens are all handed back to the
 * fragment. Moving a row swaps list entries and renumbers each row's stored position. The
 * touchEnabled flag gates drag start, menu opening and menu actions, and buildStatusText and
 * buildPriceText are public and static, so they work without an adapter instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.adapters.viewholder.FavoritesVHolder;
import de.zalmebex.android.fragments.FavoritesFragment;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.SearchItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import de.zalmebex.android.util.Logger2;

public final class FavoritesAdapter extends HeaderFooterAdapter implements View.OnClickListener, View.OnTouchListener, SwipeActions {

    /**
     * One instance shared by all watch icons; bind starts it only on an icon that has no animation
     * attached yet.
     */
    private final Animation pulseAnimation;
    private final FavoritesFragment fragment;

    /**
     * Reported through isDragLocked and cleared when a drag finishes.
     */
    private final AtomicBoolean dragging = new AtomicBoolean();
    /**
     * Starts true; while false, drag starts, popup menus and menu actions are ignored.
     */
    private final AtomicBoolean touchEnabled = new AtomicBoolean(true);
    /**
     * Set by the first row open so that overlapping taps do not navigate twice.
     */
    private final AtomicBoolean clickPending = new AtomicBoolean(false);

    /**
     * Set at construction if any row is priced including shipping; bind then keeps the shipping
     * view's space on rows that don't show it.
     */
    private boolean hasPriceWatchedRow = false;

    public FavoritesAdapter(FavoritesFragment fragment, List<FavoriteRow> dataset, int layoutId) {
        super(fragment.getContext(), layoutId, dataset, FavoritesVHolder.class);
        this.fragment = fragment;
        // Stable ids come from getItemId, which returns each row's database id, so views stay tied
        // to rows across moves and deletes.
        setHasStableIds(true);
        // Scales from 66% to full size around the view's centre (type 1 is
        // Animation.RELATIVE_TO_SELF), taking one second each way and reversing forever.
        pulseAnimation = new ScaleAnimation(0.66f, 1.0F, 0.66f, 1.0f, 1, 0.5f, 1, 0.5f);
        pulseAnimation.setDuration(1000L);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        updatePriceWatchedFlag();
    }

    /**
     * With a null item list the flag stays false; otherwise the loop stops at the first row priced
     * including shipping.
     */
    private void updatePriceWatchedFlag() {
        if (getItems() == null) {
            return;
        }
        for (Object item : getItems()) {
            FavoriteRow row = (FavoriteRow) item;
            if (row.isPriceWatcherPriceInclShipping()) {
                hasPriceWatchedRow = true;
                break;
            }
        }
    }

    public final void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled.set(touchEnabled);
    }

    /**
     * Forwards the menu item id (1 buy, 2 offers, 3 delete, as added in bind) and the holder's
     * layout position to the fragment.
     */
    private boolean onMenuItemSelected(FavoritesVHolder vh, MenuItem item) {
        if (touchEnabled.get()) {
            fragment.onMenuAction(item.getItemId(), vh.getLayoutPosition());
        }
        return false;
    }

    @Override
    public final boolean isDragLocked() {
        return dragging.get();
    }

    @Override
    public final boolean isReversedDirection() {
        return true;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return fragment.swipeEnabled;
    }

    /**
     * Moves the row by adjacent swaps, so rows in between shift one step; e.g. from 1 to 3 swaps
     * (1,2) then (2,3), leaving old row 2 at 1 and old row 3 at 2. Afterwards every non-null row
     * gets its index as its position, so stored order matches list order.
     */
    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        AppUtils.restartSyncTimer(TimeUnit.SECONDS);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                swapItems(i, i + 1);
            }
        }
        else {
            for (int i = fromPosition; i > toPosition; i--) {
                swapItems(i, i - 1);
            }
        }

        for (int i = 0; i < getItemCount(); i++) {
            FavoriteRow fav = (FavoriteRow) getItem(i);
            if (fav != null) {
                fav.setPosition(i);
            }
        }

        return true;
    }

    @Override
    public final void onDragFinished(RecyclerView.ViewHolder vh, int fromPosition) {
        // getAdapterPosition is negative (NO_POSITION) when the holder no longer maps to a row;
        // then no reorder is sent, but dragging is cleared either way.
        int to = vh.getAdapterPosition();
        if (to >= 0) {
            fragment.reorderItem(fromPosition, to);
        }
        dragging.set(false);
    }

    @Override
    public final void onItemViewChanged(View view, int position) {
        Logger2.debug("clicked on tag: %d, %d", view.getId(), position);
        int size = getItemCount();
        // Positions at or past the item count are ignored.
        if (size <= position) {
            return;
        }
        // getAndSet lets only the first tap through; the flag stays set after opening a favorite
        // and is released here only in the no-offers branch, so the next tap can still act.
        if (clickPending.getAndSet(true) == false) {
            FavoriteRow favoriteRow = (FavoriteRow) getItem(position);
            if (favoriteRow != null) {
                if (favoriteRow.getOfferCount() > 0) {
                    IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_NOTEPAD_PRODUCT));
                    fragment.getItemNavigator().openFavorite(favoriteRow, null);
                }
                else {
                    // no offers: release the click and show a hint instead
                    clickPending.set(false);
                    ToastUtils.showToastRes(context, R.string.favorites_no_offers_for_product_text, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public final void onItemSwiped(int position, long spaceId) {
        // The row is found by database id, not by the position; if no row has that id nothing is
        // deleted. The position is still passed on to the fragment.
        Logger2.debug("onItemDismiss, position: %d => id: %d", position, spaceId);

        FavoriteRow item = null;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            FavoriteRow candidate = (FavoriteRow) getItem(i);
            if (candidate != null && candidate.getId() == spaceId) {
                item = candidate;
                break;
            }
        }

        if (item != null) {
            fragment.deleteItem(item, position);
        }
    }

    /**
     * Restores this item back to the list at the given position.
     *
     * @param item Item to add
     * @param position Position to restore at
     */
    public final void undoDelete(FavoriteRow item, int position) {
        Logger2.debug("undoDelete @%d => %s", position, item);
        IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_NOTEPAD_UNDO));
        // A null item is still tracked as an undo but changes nothing else.
        if (item != null) {
            item.setDeleted(false);
            // The cleared deleted flag is persisted before the row reappears in the list.
            IPCApplication.getInstance().favoriteRepository.saveFavorite(item, true);
            addItemAt(item, position);
            Logger2.debug("size after undo: %d", getItemCount());
            // The options menu is rebuilt because the list content changed.
            fragment.getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Resolves the database ID from the current value at the given position.
     *
     * @param position Absolute adapter position
     * @return The database ID of the favorite item or -1 if none found
     */
    @Override
    public final long getItemId(int position) {
        FavoriteRow fav = (FavoriteRow) getItem(position);
        // Positions without a row map to -1, which equals RecyclerView.NO_ID.
        return fav != null ? fav.getId() : -1L;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View v, MotionEvent event) {
        // Only views that bind tagged with their holder, the drag handles, react here.
        FavoritesVHolder vh = (FavoritesVHolder) v.getTag();
        if (vh != null) {
            switch (event.getActionMasked()) {

                // The drag starts on finger down on the handle, with no long press.
                case MotionEvent.ACTION_DOWN:
                    if (touchEnabled.get()) {
                        fragment.startDrag(vh);
                    }
                    break;

                default:
                    break;
            }

        }
        // Returning false leaves the event unconsumed, so the view and other listeners still
        // receive it.
        return false;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the ItemPopupMenu that bind built for that row's menu button.
        ItemPopupMenu tag = (ItemPopupMenu) v.getTag();
        if (tag != null && touchEnabled.get()) {
            tag.popupAction.show();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // it.
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new FavoritesVHolder(fragment.getActivity(), v, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        FavoritesVHolder holder = (FavoritesVHolder) vh;

        // Binding is skipped when the fragment has no activity or is not added, so the holder
        // keeps whatever it last showed.
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            if (!fragment.isAdded()) {
                return;
            }
        }
        else {
            return;
        }

        // A new popup is built on every bind, so its entries always match the row just bound.
        final ItemPopupMenu popupMenu = new ItemPopupMenu(activity, holder.menuButton);

        Menu menu = popupMenu.menu;
        Resources res = activity.getResources();
        FavoriteRow row = (FavoriteRow) getItem(position);

        if (row != null) {
            // Buy is offered for products that are stored favorites or have offers; its title is
            // the buy text only for stored product favorites and the shop text otherwise. Offers
            // needs at least one offer, and delete is always added.
            boolean showBuy = row.getItemType() == SearchItem.ResultType.PRODUCT && (isFavorite(row) || row.getOfferCount() > 0);
            boolean showOffers = row.getOfferCount() > 0;

            if (res != null) {
                // menu item ids: 1 = buy, 2 = offers, 3 = delete
                if (showBuy) {
                    Object title = res.getString(R.string.favorites_to_the_shop);
                    if (row.getItemType() == SearchItem.ResultType.PRODUCT && isFavorite(row)) {
                        title = res.getString(R.string.favorites_buy_button);
                    }
                    menu.add(0, 1, 0, (String) title);
                }

                if (showOffers) {
                    menu.add(0, 2, 0, res.getString(R.string.favorites_offers_button));
                }
                menu.add(0, 3, 0, res.getString(R.string.common_delete));
            }

            if (holder.badgeView != null) {
                holder.badgeView.setVisibility(View.VISIBLE);
            }

            // onClick reads this tag back to open this row's popup.
            holder.menuButton.setTag(popupMenu);
            holder.menuButton.setOnClickListener(this);
            popupMenu.onItemSelected = item -> onMenuItemSelected(holder, item);

            holder.menuButton.setVisibility(View.VISIBLE);
            if (holder.dragHandle != null) {
                // onTouch reads the holder from this tag to start the drag.
                holder.dragHandle.setTag(holder);
                holder.dragHandle.setOnTouchListener(this);
            }
            holder.itemView.setTag(row.getId());

            final Activity parent = fragment.getActivity();
            if (holder.dragHandle != null) {
                holder.dragHandle.setImageResource(R.drawable.ic_drag);
                holder.thumbnailContainer.setPadding(0, 0, 0, 0);

                if (res != null) {
                    int dp = res.getInteger(R.integer.spacing_medium);
                    int px = DimenUtils.toPixels(dp);
                    holder.dragHandle.setPadding(px, px, px, px);

                    // adjust content margin according to the new drag handle
                    if (holder.contentLayout != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                        // The left margin is the absolute gap between 16 and spacing_medium in dp:
                        // with 8 the signum is 1, giving 8 dp; with 20 it is -1 × -4 = 4 dp; with
                        // 16 it is 0. The other margins are kept.
                        int lastElement = Integer.signum(16 - dp);
                        layoutParams.setMargins(DimenUtils.toPixels(lastElement * (16 - dp)), layoutParams.topMargin, layoutParams.rightMargin,
                                                layoutParams.bottomMargin);
                    }
                }
            }

            // prevent image from being displayed until it was loaded
            holder.imageView.setImageBitmap(null);

            // load image
            String imageUrl = row.getImageUrl();
            if (imageUrl != null) {
                // The placeholder shows while loading, and ImageLoadCallback2 receives the
                // holder's imageTarget.
                ImageLoader.with(parent).
                        load(imageUrl).
                        placeholder(R.drawable.ic_image_missing_300x250).
                        into(holder.imageView, new ImageLoadCallback2(holder.imageTarget));
            }
            else {
                holder.imageView.setImageResource(R.drawable.ic_image_missing_300x250);
                holder.imageView.setVisibility(View.VISIBLE);
            }

            holder.titleView.setText(row.getTitle());
            // Rows with no offers count as pending and hide the price and its suffix.
            boolean pending = row.getOfferCount() == 0;

            holder.titleView.setTypeface(null,
                                         !IPCApplication.getInstance().hasLightTitles() ? Typeface.BOLD : Typeface.NORMAL
            );

            // pricing
            int color = -1;
            boolean showPrice = !pending;
            // The default colour is reset first because holders are reused; later steps may
            // override it.
            holder.priceView.setTextColor(ColorUtils.getColor(parent, R.color.list_price_text));
            holder.priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
            holder.priceSuffixView.setVisibility(showPrice ? View.VISIBLE : View.GONE);

            // The total including shipping is used only when the row asks for it and has one; e.g.
            // minPrice 1999 and minTotalPrice 2494 give 2494, while minTotalPrice 0 falls back to
            // 1999.
            int price = row.isPriceWatcherPriceInclShipping() && row.getMinTotalPrice() > 0 ? row.getMinTotalPrice() : row.getMinPrice();
            int shippingVisibility = View.VISIBLE;
            // The shipping view is visible only when a shown price includes shipping.
            if (!(row.isPriceWatcherPriceInclShipping() && showPrice)) {
                // keep the space reserved when any row of this adapter shows a price incl. shipping (views get reused)
                shippingVisibility = hasPriceWatchedRow ? View.INVISIBLE : View.GONE;
            }
            holder.shippingView.setVisibility(shippingVisibility);

            if (showPrice) {
                AppUtils.bindProductPrice(parent, holder, price, false);
            }

            // determine creation price status
            if (row.getCreationMinPrice() > 0 && row.getCreationMinPrice() > row.getMinPrice()) {
                // The price colour reflects change since creation: creation 2000 and now 1800 give
                // list_price_new; creation 1500 and now 1800 give list_price_lower; equal prices
                // or a creation price of 0 keep the default.
                color = R.color.list_price_new;
            }
            else if (row.getCreationMinPrice() > 0 && row.getCreationMinPrice() < row.getMinPrice()) {
                color = R.color.list_price_lower;
            }
            // color stays -1 when neither case applies, since resource ids are positive.
            if (color > 0) {
                holder.priceView.setTextColor(ColorUtils.getColor(parent, color));
            }

            // set-up watch icon
            if (holder.watchIcon != null) {
                // Rows without a manual price watch hide the icon and drop its animation.
                if (!isPriceWatched(row)) {
                    holder.watchIcon.setVisibility(View.GONE);
                    holder.watchIcon.setAnimation(null);
                }
                else {
                    // Uses the same shipping-aware price as the price view.
                    int currentPrice = !row.isPriceWatcherPriceInclShipping() ? row.getMinPrice() : row.getMinTotalPrice() > 0L ? row.getMinTotalPrice() : row.getMinPrice();
                    // The alarm counts as on when a reached time was recorded or the price is at
                    // or below the target (e.g. target 1500, current 1450), but only if offers
                    // exist; the price text then turns list_price_new.
                    if ((row.getPriceWatcherReachedTime() > 0 || currentPrice <= row.getPriceWatcherPrice()) && row.getOfferCount() > 0) {
                        holder.priceView.setTextColor(ColorUtils.getColor(parent, R.color.list_price_new));
                        holder.watchIcon.setImageResource(R.drawable.ic_alarm_on);
                        // Started only when no animation is attached, so rebinding does not
                        // restart the pulse; skipped when animations are disabled.
                        if (holder.watchIcon.getAnimation() == null && !IPCApplication.isAnimationDisabled()) {
                            holder.watchIcon.startAnimation(pulseAnimation);
                        }
                    }
                    else {
                        holder.watchIcon.setImageResource(R.drawable.ic_alarm_off);
                        holder.watchIcon.setAnimation(null);
                    }
                    holder.watchIcon.setVisibility(View.VISIBLE);
                }
            }
            // Fixed at two lines to fit the date, a newline and the price status.
            holder.statusView.setText(buildStatusText(parent, row, false));
            holder.statusView.setMaxLines(2);
            holder.statusView.setMinLines(2);
        }

    }

    private static boolean isFavorite(FavoriteRow favorite) {
        // Looks the row up in the repository by user, site and item id.
        return IPCApplication.getInstance().favoriteRepository.hasFavoriteRow(favorite.getUserId(), favorite.getSiteId(), favorite.getItemId());
    }

    private static boolean isPriceWatched(FavoriteRow favorite) {
        // Null-safe; automatic watches and targets of 0 or below don't count.
        return favorite != null && favorite.getPriceWatcherPrice() > 0 && !favorite.isPriceWatcherIsAutomatic();
    }

    /**
     * Uses the same shipping-aware price as bind. The price length is taken before the shipping
     * note is appended, so bold covers only the price, and the note, added only for rows priced
     * including shipping, is drawn at 80% size.
     */
    public static CharSequence buildPriceText(Context context, FavoriteRow favorite) {
        int price = favorite.isPriceWatcherPriceInclShipping() && favorite.getMinTotalPrice() > 0 ? favorite.getMinTotalPrice() : favorite.getMinPrice();
        String priceValue = context.getString(R.string.price_list_price_single,
                                              AppUtils.centsToPrice(price));
        int priceValueLength = priceValue.length();
        if (favorite.isPriceWatcherPriceInclShipping()) {
            priceValue += " " + context.getString(R.string.list_offer_shipping_excluded);
        }
        CharSequence text = new SpannableString(priceValue);
        ((Spannable) text).setSpan(new StyleSpan(Typeface.BOLD), 0, priceValueLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (favorite.isPriceWatcherPriceInclShipping()) {
            ((Spannable) text).setSpan(new RelativeSizeSpan(0.8f), priceValueLength, priceValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Picks at most one price status, in this order: reached alert (price and time), manual watch
     * target, no offers, price fallen since creation, price risen since creation; e.g. creation
     * 2000 and now 1800 gives the max-price text with 200 cents. A reached alert is shown alone.
     * Every other row shows the relative saved date, then the price status if any, joined by a
     * bullet in single-line mode and by a newline otherwise.
     */
    public static CharSequence buildStatusText(Context context, FavoriteRow row, boolean singleLine) {
        String status = null;
        String priceStatus = null;
        boolean alarmTriggered = isPriceWatched(row) && row.getPriceWatcherReachedTime() > 0;
        if (alarmTriggered) {
            // The time pattern comes from resources and is formatted with the US locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.format_time), Locale.US);
            priceStatus = context.getString(R.string.price_alert_reached_at,
                                            context.getString(R.string.price_stand,
                                                              Double.valueOf(AppUtils.centsToPrice(row.getPriceWatcherReachedPrice()).doubleValue())),
                                            dateFormat.format(new Date(row.getPriceWatcherReachedTime())));
        }
        else if (isPriceWatched(row)) {
            priceStatus = context.getString(R.string.notepad_wish) + " " + context.getString(R.string.price_stand,
                                                                                             AppUtils.centsToPrice(
                                                                                                     row.getPriceWatcherPrice()));
        }
        else if (row.getOfferCount() == 0) {
            priceStatus = context.getString(R.string.favorites_no_offers_found);
        }
        else if (row.getCreationMinPrice() > 0 && row.getCreationMinPrice() > row.getMinPrice()) {
            priceStatus = context.getString(R.string.favorites_creation_max_price_text,
                                            AppUtils.centsToPrice(row.getCreationMinPrice() - row.getMinPrice()));
        }
        else if (row.getCreationMinPrice() > 0 && row.getCreationMinPrice() < row.getMinPrice()) {
            priceStatus = context.getString(R.string.favorites_creation_min_price_text,
                                            AppUtils.centsToPrice(row.getMinPrice() - row.getCreationMinPrice()));
        }

        // include the date except for rows whose price alert was reached
        if (!alarmTriggered) {
            status = AppUtils.formatRelativeDate(row.getDatetime(),
                                new FavoritesDateFormatter(context, FavoritesDateFormatter.LabelSet.FAVORITES)
            );
            if (priceStatus != null) {
                status = status + (singleLine ? " \u2022 " : "\n") + priceStatus;
            }
        }
        else {
            status = priceStatus;
        }
        return status;
    }

}
