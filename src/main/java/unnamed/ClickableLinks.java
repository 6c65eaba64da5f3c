package unnamed;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Metadata(mv = {1, 1, 13}, d1 = "\u00006\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\0\n\u0002\u0010\u000b\n\0\u001a*\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00012\u0006\u0010\u0005\u001a\u00020\u00012\b\b\u0001\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0002\u001a6\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u00012\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00010\u00102\u0006\u0010\b\u001a\u00020\t2\b\b\u0002\u0010\u0011\u001a\u00020\u0012\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"KEY_BACKGROUND_TAP", "", "createClickSpan", "Lde/zalmebex/android/util/ColorClickableSpan;", "baseText", "tag", "linkColor", "", "listener", "Lde/zalmebex/android/util/LinkClickListener;", "setLinksInTextView", "", "tv", "Landroid/widget/TextView;", "textWithTags", "tags", "", "allowBackgroundClicks", "", "app_prodRelease"})
public final class ClickableLinks {

    public static void setLinksInTextView(TextView tv, String textWithTags, List tags, LinkClickListener listener) {
        setLinksInTextView(tv, textWithTags, tags, listener, true);
    }


    public static final void setLinksInTextView(TextView tv, String textWithTags, List<String> tags, LinkClickListener listener, boolean allowBackgroundClicks) {
        if (!(tags.isEmpty() ^ true)) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (String tag : tags) {
            int linkColor = ColorUtils.getColor(tv.getContext(), R.color.link_color);
            CharSequence charSequence = textWithTags;
            int start = StringsKt.indexOf(charSequence, tag, 0, false);
            int end = StringsKt.lastIndexOf(charSequence, tag, charSequence.length() - 1, false) - tag.length();
            String strippedText = textWithTags.replace(tag, "");
            ColorClickableSpan span = new ColorClickableSpan(tag, start, end, strippedText, listener, linkColor);
            arrayList.add(span);
            textWithTags = span.text;
        }

        if (allowBackgroundClicks) {
            arrayList.add(new ColorClickableSpan("background_tap", 0, textWithTags.length(), textWithTags, listener, 0));
        }
        SpannableString spannableString = new SpannableString((CharSequence) ((ColorClickableSpan) CollectionsKt.last((List) arrayList)).text);
        Iterator iterator = CollectionsKt.asSequence((Iterable) arrayList).iterator();
        while (iterator.hasNext()) {
            ColorClickableSpan colorClickableSpan = (ColorClickableSpan) iterator.next();
            spannableString.setSpan(colorClickableSpan, colorClickableSpan.start, colorClickableSpan.end, 33);
        }
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(0);
    }
}
