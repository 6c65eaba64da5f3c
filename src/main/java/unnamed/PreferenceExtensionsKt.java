/*
 * Styles a preference row as part of a card. getCategoryPosition finds the category through the
 * preference's dependency key and classifies the row as first, last, middle, single or none.
 * applyCommonStyling picks the background and divider permission from that position, then sets
 * side padding and the title text. It is called with the row's view holder, whose itemView it
 * changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.support.v7.preference.PreferenceViewHolder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceExtensionsKt {
    public static final void applyCommonStyling(Preference preference, PreferenceViewHolder preferenceViewHolder) {
        Drawable drawable;
        Intrinsics.checkParameterIsNotNull(preference, "receiver$0");
        Intrinsics.checkParameterIsNotNull(preferenceViewHolder, "holder");
        View view = preferenceViewHolder.itemView;
        CategoryPosition categoryPosition = getCategoryPosition(preference);
        switch (categoryPosition) {
            case FIRST:
                drawable = ColorUtils.getDrawable(view.getContext(), R.drawable.bg_card_top);
                break;
            case LAST:
                drawable = ColorUtils.getDrawable(view.getContext(), R.drawable.bg_card_bottom);
                break;
            case MIDDLE:
                drawable = ColorUtils.getDrawable(view.getContext(), R.color.zalmebex_white);
                break;
            case SINGLE:
                drawable = ColorUtils.getDrawable(view.getContext(), R.drawable.bg_card_all);
                break;
            case NONE:
                drawable = ColorUtils.getDrawable(view.getContext(), R.color.preferences_background);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        view.setBackground(drawable);
        // Only middle and last rows allow a divider above, so dividers fall between a card's rows
        // and never above its first row.
        preferenceViewHolder.setDividerAllowedAbove(categoryPosition == CategoryPosition.MIDDLE || categoryPosition == CategoryPosition.LAST);
        int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.preference_horizontal_padding);
        // Horizontal padding uses the same dimension as the list's minimum side padding; vertical
        // padding is zeroed.
        view.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        // The title gets the dimension's pixel size and may wrap over several lines; a row without
        // this view keeps its default title.
        TextView textView = (TextView) view.findViewById(16908310);
        if (textView != null) {
            textView.setTextSize(0, textView.getResources().getDimension(R.dimen.preference_title_size));
            textView.setSingleLine(false);
        }
    }

    public static final PreferenceCategory getPreferenceCategory(Preference preference) {
        Intrinsics.checkParameterIsNotNull(preference, "receiver$0");
        PreferenceManager finder = preference.getPreferenceManager();
        Preference found;
        if (finder != null) {
            // The category is looked up by the dependency key, not the parent. A preference counts
            // as inside a category only when its dependency names a PreferenceCategory; otherwise
            // the result is null, as it is without a manager.
            found = finder.findPreference(preference.getDependency());
        } else {
            found = null;
        }
        return (PreferenceCategory) (!(found instanceof PreferenceCategory) ? null : found);
    }

    private static CategoryPosition getCategoryPosition(Preference preference) {
        CategoryPosition categoryPosition;
        Intrinsics.checkParameterIsNotNull(preference, "receiver$0");
        PreferenceCategory preferenceCategory = getPreferenceCategory(preference);
        if (preferenceCategory != null) {
            int count = preferenceCategory.getPreferenceCount();
            // An empty category gives NONE, and a one-child category gives SINGLE without checking
            // which child it is.
            if (count == 0) {
                return CategoryPosition.NONE;
            }
            if (count == 1) {
                return CategoryPosition.SINGLE;
            }
            // Example: in a category of three, child 0 is FIRST, child 2 is LAST and child 1 is
            // MIDDLE. A dependent preference that is not one of the children also lands on MIDDLE.
            if (Intrinsics.areEqual(preference, preferenceCategory.getPreference(0))) {
                return CategoryPosition.FIRST;
            }
            if (Intrinsics.areEqual(preference, preferenceCategory.getPreference(count - 1))) {
                categoryPosition = CategoryPosition.LAST;
            } else {
                categoryPosition = CategoryPosition.MIDDLE;
            }
            if (categoryPosition != null) {
                return categoryPosition;
            }
        }
        // Without a category the row gets NONE, the plain list background.
        return CategoryPosition.NONE;
    }
}
