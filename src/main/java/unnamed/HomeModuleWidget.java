/*
 * Base for the start page modules that show a card list. The constructor inflates the layout into
 * this view and wires up whichever of the title, list and more button it contains; a subclass's
 * populate then fills them. A click on a card goes through onCardClick, which maps the card's
 * adapter position into the list given to setItemClicks. That item goes to openItem, which opens
 * it through the BaseActivity's search navigator.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import de.zalmebex.android.R;
import de.zalmebex.android.model.phonestart.HomeModuleItem;
import de.zalmebex.android.model.phonestart.HomeModuleRequest;
import de.zalmebex.android.model.phonestart.HomeModuleResult;

/**
 * A start page module that shows the items of one module result of the phone start call, filled
 * by {@link #populate} with the request that asked for them and the result. The standard layout
 * is a title, a horizontal list of product cards and an optional "show all" button.
 *
 * @param <Q> the module request
 * @param <S> the module result
 */
public abstract class HomeModuleWidget<Q extends HomeModuleRequest, S extends HomeModuleResult<?>> extends HomeModuleView {

    protected final TextView titleView;

    protected final RecyclerView listView;

    protected final View moreButton;

    /**
     * Read on each click and never copied, so it must line up with the adapter's positions; null
     * makes card clicks do nothing.
     */
    private List<? extends HomeModuleItem> clickItems;

    public HomeModuleWidget(Context context, AttributeSet attrs, int layoutResId, int titleResId) {
        super(context, attrs);
        // With attachToRoot true the layout's views land inside this module, so the lookups below
        // search them; any of the three may be absent and then stays null.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        titleView = findViewById(R.id.home_module_title);
        listView = findViewById(R.id.home_module_list);
        moreButton = findViewById(R.id.home_module_more);
        // A titleResId of 0 keeps whatever title the layout has.
        if (titleView != null && titleResId != 0) {
            titleView.setText(titleResId);
        }
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Keeps the horizontal list out of the parent's nested scrolling.
            listView.setNestedScrollingEnabled(false);
            listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Listeners follow attach and detach, so a recycled card has one whenever it
                    // is on screen and none while it is off screen.
                    view.setOnClickListener(card -> onCardClick(card));
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    view.setOnClickListener(null);
                }
            });
        }
        if (moreButton != null) {
            // Hidden until setMoreAction gets a listener.
            moreButton.setVisibility(GONE);
        }
    }

    /**
     * Shows the result of the module's request.
     */
    public abstract void populate(Q request, S result);

    /**
     * Shows the "show all" button with the given action.
     */
    protected void setMoreAction(OnClickListener listener) {
        if (moreButton != null) {
            moreButton.setOnClickListener(listener);
            // A null listener hides the button again.
            moreButton.setVisibility(listener != null ? VISIBLE : GONE);
        }
    }

    /**
     * Opens the product (or cluster) page of a module item through the activity's search navigator.
     */
    protected void openItem(HomeModuleItem item) {
        BaseActivity activity = getBaseActivity();
        // Any missing piece ends the call quietly, for example a module whose context leads to no
        // BaseActivity.
        if (item == null || activity == null || activity.getSearchNavigator() == null) {
            return;
        }
        activity.getSearchNavigator().openProduct(activity.getSiteId(), item.getId(), item.getQuery());
    }

    /**
     * The items the cards of the list stand for, in list order; a click on a card opens its item.
     */
    protected void setItemClicks(List<? extends HomeModuleItem> items) {
        this.clickItems = items;
    }

    private void onCardClick(View card) {
        List<? extends HomeModuleItem> items = clickItems;
        // Only reached through the listener registered when listView exists. A card that is not
        // bound gives NO_POSITION (-1) and is ignored, as is position 3 when there are three
        // items.
        int position = listView.getChildAdapterPosition(card);
        if (items != null && position >= 0 && position < items.size()) {
            openItem(items.get(position));
        }
    }
}
