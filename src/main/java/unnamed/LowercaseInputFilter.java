/*
 * Input filter that lowercases every character typed or pasted into a field, using the default
 * locale, while keeping any spans of the inserted text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Locale;

public final class LowercaseInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int index;
        // Scans for an uppercase char first. Returning null tells the framework to accept the
        // source unchanged, so text without capitals is never copied.
        for (index = start; index < end; index++) {
            if (Character.isUpperCase(source.charAt(index))) {
                char[] chars = new char[(end - start)];
                TextUtils.getChars(source, start, end, chars, 0);
                String lowerCase = new String(chars).toLowerCase(Locale.getDefault());
                if (source instanceof Spanned) {
                    SpannableString spannableString = new SpannableString(lowerCase);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, spannableString, 0);
                    return spannableString;
                }
                return lowerCase;
            }
        }
        return null;
    }
}
