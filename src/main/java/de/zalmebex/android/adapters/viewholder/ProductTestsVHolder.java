/*
 * Looks up the views of one test report row once when the holder is created, including the header
 * and divider views, so binding code can set the header, tester, rating and text of a row without
 * searching again.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Row of the test reports list (li_product_test): an optional group header, the tester with logo,
 * the rating, details (category, issue, date) and the conclusion.
 */
public class ProductTestsVHolder extends RecyclerView.ViewHolder {
    public final View header;
    public final View headerDivider;
    public final TextView headerText;
    public final View itemDivider;
    public final ImageView testerLogo;
    public final TextView testerName;
    public final TextView testerLabel;
    public final View ratingContainer;
    public final TextView rating;
    public final TextView details;
    public final TextView conclusion;

    /**
     * Each field is the result of findViewById on the row, so an id missing from the layout leaves
     * its field null.
     */
    public ProductTestsVHolder(final View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.test_header);
        headerDivider = itemView.findViewById(R.id.test_header_divider);
        headerText = itemView.findViewById(R.id.test_header_text);
        itemDivider = itemView.findViewById(R.id.test_item_divider);
        testerLogo = itemView.findViewById(R.id.test_tester_logo);
        testerName = itemView.findViewById(R.id.test_tester_name);
        testerLabel = itemView.findViewById(R.id.test_tester_label);
        ratingContainer = itemView.findViewById(R.id.test_rating_container);
        rating = itemView.findViewById(R.id.test_rating);
        details = itemView.findViewById(R.id.test_details);
        conclusion = itemView.findViewById(R.id.test_conclusion);
    }
}
