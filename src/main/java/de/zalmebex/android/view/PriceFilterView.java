/*
 * Combines two ClearableEditTextWrapper fields and a reset label into a price range editor that
 * reports ranges in cents. Typing into either field only toggles the reset label. A range is
 * reported when a field is finished or cleared, or when reset() runs, always through apply(),
 * which parses both texts with toRange and skips the call when the range matches the current
 * request. setRequest fills the fields from a request without reporting anything. formatPrice and
 * toRange convert between field text and cents.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.model.search.SearchRequest;

import java.util.Locale;

import unnamed.AppUtils;

/**
 * The price range of a search: a "from" and a "to" field in currency units and a label that resets
 * both. Finishing either field reports the range in cents to the {@link Listener}; 0 stands for an
 * open end, and a range given the wrong way round is turned round first. Nothing is reported when
 * the range equals the one of the request already.
 */
public class PriceFilterView extends LinearLayout {

    /**
     * Gets the price range the user entered.
     */
    public interface Listener {

        /**
         * @param minPrice lowest price in cents, 0 for none
         * @param maxPrice highest price in cents, 0 for none
         */
        void onPriceChanged(int minPrice, int maxPrice);
    }

    /**
     * The request whose range the fields show.
     */
    public SearchRequest request;

    public final ClearableEditTextWrapper fromInput;

    public final ClearableEditTextWrapper toInput;

    /**
     * Resets the range; shown while a range is entered or set.
     */
    public final TextView labelView;

    private Listener listener;

    public PriceFilterView(Context context) {
        this(context, null);
    }

    public PriceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        fromInput = createInput(context, R.string.price_filter_from, R.id.price_from);
        toInput = createInput(context, R.string.price_filter_to, R.id.price_to);
        labelView = new TextView(context);
        labelView.setId(R.id.price_reset);
        labelView.setText(R.string.price_filter_reset);
        labelView.setTextColor(getResources().getColor(R.color.list_price_text));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        labelView.setPadding(padding, padding, padding, padding);
        labelView.setVisibility(View.GONE);
        labelView.setOnClickListener(v -> reset());
        // Both fields take equal shares of the width left after the reset label, which keeps its
        // natural size.
        addView(fromInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(toInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private ClearableEditTextWrapper createInput(Context context, int hint, int id) {
        ClearableEditTextWrapper input = new ClearableEditTextWrapper(context);
        input.setId(id);
        input.getEditText().setHint(hint);
        // A numeric keyboard that allows a decimal point, matching the two-decimal text of
        // formatPrice.
        input.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setListener(new ClearableEditTextWrapper.Listener() {
            @Override
            public void onClear() {
                // Clearing one field reports the range at once, with that end open.
                apply();
            }

            @Override
            public void onDone(CharSequence text) {
                apply();
            }

            @Override
            public void onTextChanged(CharSequence text) {
                // Typing only updates the reset label; nothing is reported until the field is
                // finished.
                labelView.setVisibility(hasInput() ? View.VISIBLE : View.GONE);
            }
        });
        return input;
    }

    public ClearableEditTextWrapper getEditFrom() {
        return fromInput;
    }

    public ClearableEditTextWrapper getEditTo() {
        return toInput;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the range of the request.
     */
    public void setRequest(SearchRequest request) {
        this.request = request;
        // Setting the text fires each field's text listener, which only touches the reset label,
        // so no range is reported here.
        fromInput.setText(request != null ? formatPrice(request.getMinPrice()) : "");
        toInput.setText(request != null ? formatPrice(request.getMaxPrice()) : "");
        labelView.setVisibility(hasInput() ? View.VISIBLE : View.GONE);
    }

    private boolean hasInput() {
        return fromInput.getText().length() > 0 || toInput.getText().length() > 0;
    }

    /**
     * Empties both fields and reports the open range.
     */
    public void reset() {
        fromInput.setText("");
        toInput.setText("");
        labelView.setVisibility(View.GONE);
        // Both fields are empty by now, so this reports 0 and 0 unless the request's range is
        // already open.
        apply();
    }

    /**
     * Reports the range in the fields, if it differs from the request's.
     */
    public void apply() {
        int[] range = toRange(fromInput.getText(), toInput.getText());
        // With no request set, every range is reported; e.g. a request of 1000 to 5000 and fields
        // "10" and "50" give the same range and no call.
        if (request != null && request.getMinPrice() == range[0] && request.getMaxPrice() == range[1]) {
            return;
        }
        if (listener != null) {
            listener.onPriceChanged(range[0], range[1]);
        }
    }

    /**
     * The range in cents of the two texts: unreadable or empty texts give 0 (open), negative prices
     * count as 0, and a range whose lowest price is above its highest one is turned round.
     */
    public static int[] toRange(String from, String to) {
        // Negative results are raised to 0, which stands for an open end.
        int min = Math.max(0, AppUtils.parsePriceToCents(from));
        int max = Math.max(0, AppUtils.parsePriceToCents(to));
        // Swaps only when both ends are set: "50" and "10" give 1000 to 5000, but "50" and "" stay
        // 5000 and 0, a lower bound only.
        if (min > 0 && max > 0 && min > max) {
            int lowest = max;
            max = min;
            min = lowest;
        }
        return new int[] {min, max};
    }

    /**
     * The price for a field: empty for 0, whole units without decimals, else two decimals.
     */
    public static String formatPrice(int cents) {
        if (cents <= 0) {
            return "";
        }
        // E.g. 1000 gives "10", 1050 gives "10.50" and 5 gives "0.05"; Locale.ROOT keeps the point
        // as the separator whatever the device locale.
        if (cents % 100 == 0) {
            return String.valueOf(cents / 100);
        }
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }
}
