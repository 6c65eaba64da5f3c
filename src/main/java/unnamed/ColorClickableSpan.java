/*
 * A clickable span that reports its tag to a listener when tapped and draws its own colour.
 * Because super.updateDrawState is not called, the platform's default link colour and underline
 * are not applied.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tagged part of a text (ClickableLinks): drawn in the link colour (0: the text's own colour)
 * without underline; a tap passes the tag to the listener.
 */
public final class ColorClickableSpan extends ClickableSpan {
    final String tag;
    /**
     * With end, the offsets this span covers; both are stored as given.
     */
    final int start;
    final int end;
    /** The whole text with this span's tags removed. */
    final String text;
    private final LinkClickListener listener;
    private final int color;

    public ColorClickableSpan(String tag, int start, int end, String text, LinkClickListener listener, int color) {
        this.tag = tag;
        this.start = start;
        this.end = end;
        this.text = text;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // With no listener, a tap does nothing.
        if (listener != null) {
            listener.onLinkClick(tag);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (color != 0) {
            paint.setColor(color);
        }
        // Always cleared, so the tagged part never shows an underline, whatever the colour.
        paint.setUnderlineText(false);
    }
}
