/*
 * Binds test results into list rows grouped by variant title. Each row compares its title with the
 * titles of its neighbours. These comparisons decide whether the row shows a section header with a
 * per-title test count and whether it shows a divider. The caller sets the public fields before
 * binding. A positive summaryPosition switches to a mode where row 0 shows a summary header and
 * the row at summaryPosition shows a footer header.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.adapters.viewholder.ProductTestsVHolder;
import de.zalmebex.android.model.TestResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * test list adapter
 */
public final class ProductTestsAdapter extends BooleanConfigAdapter {

    /**
     * When this is above 0, summary mode is on. The row at this index gets a footer header
     * counting the remaining rows. With 10 items and a value of 4, that count is 6.
     */
    public int summaryPosition;
    public String headerTitle;
    public String footerText;
    /**
     * Title used for results without a variant. When it is null, footerText is used instead.
     */
    public String defaultTitle;
    /**
     * Appended to the summary header only when this is above 0. If countUnit is null, an en dash
     * is used in its place.
     */
    public int totalCount;
    public String countUnit;

    public ProductTestsAdapter(final Context context, final List<TestResult> data) {
        super(context, R.layout.li_product_test, data, ProductTestsVHolder.class);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ProductTestsVHolder h = (ProductTestsVHolder) holder;
        super.onBindViewHolder(h, position);

        final TestResult test = (TestResult) getItem(position);
        // At each end, the neighbour index is clamped to the row itself. So row 0's previous title
        // and the last row's next title both equal the row's own title.
        final int prev = position == 0 ? 0 : position - 1;
        final int next = position == getItemCount() - 1 ? position : position + 1;
        final String title = resolveTitle(test);
        final String prevTitle = resolveTitle((TestResult) getItem(prev));
        final String nextTitle = resolveTitle((TestResult) getItem(next));
        // the following entry belongs to the same variant
        final boolean isLast = position != getItemCount() - 1 && StringUtils.equals(title, nextTitle);

        // On the final row, next is the row itself, so isLast is false there and the divider is
        // hidden.
        h.itemDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);

        boolean header = false;

        if (summaryPosition > 0) {
            // Row 0 never passes this test, because its previous title is its own title. That lets
            // row 0 fall through to the summary header.
            if (title != null && !title.equals(prevTitle)) {
                header = true;
                h.headerText.setText(formatTitleWithCount(title));
            } else if (position == 0 && headerTitle != null) {
                header = true;
                final TextView headerTitleView = h.headerText;
                final StringBuilder headerTitleText = new StringBuilder(context.getString(R.string.testexpert_summary, headerTitle));
                if (totalCount > 0) {
                    headerTitleText.append(' ');
                    headerTitleText.append(context.getResources().getQuantityString(R.plurals.score_totalcount, totalCount, countUnit != null ? countUnit : "\u2013", totalCount));
                }
                headerTitleView.setText(headerTitleText.toString());
            } else {
                // This is the footer header. The count covers rows from summaryPosition to the
                // end: 12 items with summaryPosition 5 give 7.
                if (position == summaryPosition && footerText != null) {
                    header = true;
                    final TextView navTitleView = h.headerText;
                    final StringBuilder footerTitle = new StringBuilder(footerText);
                    final int count = getItemCount() - summaryPosition;
                    footerTitle.append(' ').append(context.getResources().getQuantityString(R.plurals.score_testCount, count, count));
                    navTitleView.setText(footerTitle.toString());
                } else {
                    header = false;
                }
            }
        } else {
            // Without summary mode, row 0 needs its own check because its previous title is always
            // equal to its own.
            if (title != null && (!title.equals(prevTitle) || position == 0)) {
                header = true;
                h.headerText.setText(formatTitleWithCount(title));
            } else {
                header = false;
            }
        }

        h.header.setVisibility(header ? View.VISIBLE : View.GONE);
        // The divider above a header is hidden on row 0, so the list does not start with a line.
        h.headerDivider.setVisibility(header && position != 0 ? View.VISIBLE : View.GONE);

        if (test != null) {
            h.testerName.setText(test.getTester());
            // The old bitmap is cleared before the asynchronous load, so a recycled holder does
            // not show the previous row's logo while loading.
            h.testerLogo.setImageBitmap(null);
            h.testerLogo.setVisibility(View.VISIBLE);
            ImageLoader.with(context)
                    .load(StringUtils.replace(test.getLogo(), "http://", "https://"))
                    .into(h.testerLogo, null);
            h.testerLabel.setText(test.getTester());
            h.rating.setText(test.getRating());
            final boolean showRating = !StringUtils.isEmpty(test.getRating());
            h.ratingContainer.setVisibility(showRating ? View.VISIBLE : View.GONE);

            if (test.getCategory() == null && test.getIssue() == null) {
                h.details.setVisibility(View.GONE);
            } else {
                final StringBuilder info = new StringBuilder();
                if (test.getCategory() != null) {
                    info.append(test.getCategory());
                }
                if (test.getIssue() != null) {
                    // The issue is skipped when the category text already contains it, so it is
                    // not repeated.
                    if (test.getCategory() == null || !test.getCategory().contains(test.getIssue())) {
                        info.append(", ");
                        info.append(test.getIssue());
                    }
                }
                if (test.getDate() != null) {
                    // The stored date is parsed as yyyy-MM-dd and reformatted with the localized
                    // pattern from resources. If parsing fails, the details are shown without a
                    // date.
                    final SimpleDateFormat date =
                            new SimpleDateFormat(context.getString(R.string.date_test), getLocale());
                    final SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    try {
                        final String formattedDate = date.format(simpleDateFormat.parse(test.getDate()));
                        info.append(" (");
                        info.append(formattedDate);
                        info.append(')');
                    } catch (final ParseException ignored) {
                        // skipping date
                    }
                }
                h.details.setText(info.toString().trim());
                h.details.setVisibility(View.VISIBLE);
            }
            // A null, empty or whitespace-only conclusion hides the view instead of leaving a
            // blank line.
            if (!StringUtils.isBlank(test.getConclusion())) {
                h.conclusion.setText(test.getConclusion());
                h.conclusion.setVisibility(View.VISIBLE);
            } else {
                h.conclusion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The order is the variant title, then defaultTitle, then footerText. Returns null only for a
     * null result.
     */
    private String resolveTitle(final TestResult test) {
        if (test != null) {
            if (test.getVariant() != null) {
                return test.getVariant().getTitle();
            }
            return defaultTitle != null ? defaultTitle : footerText;
        }
        return null;
    }

    /**
     * Counts the results whose variant title equals the given title. If there are none, the title
     * came from defaultTitle or footerText, so the count of results without a variant is used
     * instead. With three results of variant A and two without a variant: A gives 3, and the
     * default title gives 2.
     */
    private String formatTitleWithCount(final String title) {
        int count = 0;
        int noVariant = 0;
        for (final TestResult testResult : (List<TestResult>) getItems()) {
            if (testResult.getVariant() != null && testResult.getVariant().getTitle().equals(title)) {
                count++;
            } else if (testResult.getVariant() == null) {
                noVariant++;
            }
        }
        if (count <= 0) {
            count = noVariant;
        }
        return title + " " + context.getResources().getQuantityString(R.plurals.score_testCount, count, count);
    }
}
