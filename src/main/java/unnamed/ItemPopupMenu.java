/*
 * Wraps a support PopupMenu and routes its item clicks through two optional listeners in a fixed
 * order.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The overflow menu of a list item, anchored to the item's menu button. Items are added to {@link #menu}
 * (or inflated); a click goes to {@link #menuItemClickListener} and then, if that didn't handle it, to
 * {@link #onItemSelected}.
 */
public class ItemPopupMenu {

    /** Told when a menu item is clicked; true means the click was handled. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /** The popup that shows the menu. */
    public final PopupMenu popupHelper;

    /** Same as {@link #popupHelper}. */
    public final PopupMenu popupAction;

    /** The menu's items. */
    public final Menu menu;

    /**
     * The first to see a click; setOnMenuItemClickListener replaces it.
     */
    public OnMenuItemClickListener menuItemClickListener;

    /**
     * The fallback, asked only when the first listener is null or returns false.
     */
    public OnMenuItemClickListener onItemSelected;

    public ItemPopupMenu(final Context context, final View anchor) {
        popupHelper = new PopupMenu(context, anchor);
        // The same object as popupHelper, so either field reaches the one popup.
        popupAction = popupHelper;
        // The popup's own menu, so items added here before show appear in it.
        menu = popupHelper.getMenu();
        popupHelper.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // If the first listener returns false for an item, onItemSelected gets to handle
                // it; with neither set, the click reports false to the popup.
                if (menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item)) {
                    return true;
                }
                return onItemSelected != null && onItemSelected.onMenuItemClick(item);
            }
        });
    }

    public Menu getMenu() {
        return menu;
    }

    /** Adds the items of a menu resource. */
    public void inflate(@MenuRes final int menuRes) {
        popupHelper.inflate(menuRes);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void show() {
        popupHelper.show();
    }
}
