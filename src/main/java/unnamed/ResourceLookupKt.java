/*
 * Looks up string and drawable resources by name in the app's own package, treating identifier 0
 * as not found.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class ResourceLookupKt {

    public static final String getStringByIdentifier(@NotNull Context context, @NotNull String identifier) {
        int number = context.getResources().getIdentifier(identifier, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource matches; both methods turn that into null, so
        // callers get null instead of an invalid id.
        Integer resId = number == 0 ? (Integer) null : Integer.valueOf(number);
        if (resId != null) {
            return context.getString(resId);
        }
        return null;
    }

    public static final Integer getDrawableByIdentifier(@NotNull Context context, @NotNull String identifier) {
        int number = context.getResources().getIdentifier(identifier, "drawable", context.getPackageName());
        Integer resId = number == 0 ? (Integer) null : Integer.valueOf(number);
        return resId;
    }
}
