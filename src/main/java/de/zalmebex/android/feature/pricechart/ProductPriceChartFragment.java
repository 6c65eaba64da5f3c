/*
 * Price history tab of a product, with a PriceChartPresenter connected to the widgets through the
 * inner ChartView. onCreate reads the product id and current price and builds the presenter with
 * its repositories, site, product and user. onResume starts a session and refreshes the view, and
 * onDestroy stops the session. Period buttons, statistic labels and the price alert button forward
 * taps to the presenter, which writes back through ChartView. ChartView keeps its own copy of
 * data, range, period, displayed price and trend visibility, so the presenter can read them even
 * when no widgets exist. The end of a chart gesture recalculates the shown date range.
 */
package de.zalmebex.android.feature.pricechart;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.view.PriceChart;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.format.DateTimeFormatter;

import unnamed.AppUtils;
import unnamed.BaseSearchFragment;
import unnamed.PriceChartContract;
import unnamed.PriceChartDataPoint;
import unnamed.PriceChartPeriod;
import unnamed.PriceChartPresenter;
import unnamed.PriceChartRange;
import unnamed.PricePeriod;
import unnamed.PriceTrendRepository;
import unnamed.PriceWatcherRepository;
import unnamed.PriceWatcherStatistics;

/**
 * Product page tab with the price history: the chart of the last 500 days for the chosen period,
 * the lowest and highest price and the trend of the shown period, and the product's price alert.
 */
public class ProductPriceChartFragment extends BaseSearchFragment implements OnChartGestureListener {

    public static final String ARG_PRODUCT_ID = "priceChartProductId";
    public static final String ARG_CURRENT_PRICE = "priceChartCurrentPrice";

    /**
     * Index i stands for PricePeriod.values()[i]: doCreateView binds the buttons in this order,
     * and setSelectedPeriod indexes the array by ordinal, so the enum needs at least five
     * constants in the same order.
     */
    private static final int[] PERIOD_BUTTONS = {R.id.period_one_month, R.id.period_three_months,
            R.id.period_six_months, R.id.period_one_year, R.id.period_max};

    PriceChartPresenter presenter;
    /**
     * Created together with the fragment and reached through the outer instance, so the presenter
     * keeps a single view object for the fragment's whole life while the widget fields come and
     * go.
     */
    final ChartView chartView = new ChartView();
    /**
     * Falls back to the base class's productId when the argument is missing.
     */
    private long chartProductId;
    /**
     * Zero when the argument is missing, since getFloat defaults to 0.
     */
    private float currentPrice;

    PriceChart chart;
    private View progress;
    private View emptyView;
    private View content;
    private RadioGroup periodGroup;
    private TextView minPriceView;
    private TextView maxPriceView;
    private TextView trendView;
    private TextView periodView;
    private TextView priceWatcherButton;

    /**
     * Arguments of the tab: the product and its current best price (0 if unknown), which the
     * newest chart point shows.
     */
    public static Bundle arguments(final long productId, final float currentPrice) {
        final Bundle arguments = new Bundle();
        arguments.putLong(ARG_PRODUCT_ID, productId);
        arguments.putFloat(ARG_CURRENT_PRICE, currentPrice);
        return arguments;
    }

    public static ProductPriceChartFragment newInstance(final long productId, final float currentPrice) {
        final ProductPriceChartFragment fragment = new ProductPriceChartFragment();
        fragment.setArguments(arguments(productId, currentPrice));
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            chartProductId = arguments.getLong(ARG_PRODUCT_ID, productId);
            currentPrice = arguments.getFloat(ARG_CURRENT_PRICE);
        }
        final IPCApplication application = IPCApplication.getInstance();
        presenter = new PriceChartPresenter(new PriceTrendRepository(application.getSearch()),
                new PriceWatcherRepository(application.favoriteRepository), chartView, application.getTracker());
        // The ids are given to the presenter here, before onResume starts its first session.
        presenter.setSiteId(getSiteId());
        presenter.setProductId(chartProductId);
        presenter.setUserId(application.getCurrentAccountId());
    }

    @Override
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.fragment_product_price_chart, container, false);
        chart = root.findViewById(R.id.price_chart);
        progress = root.findViewById(R.id.progress);
        emptyView = root.findViewById(R.id.tv_empty);
        content = root.findViewById(R.id.content);
        periodGroup = root.findViewById(R.id.period_group);
        minPriceView = root.findViewById(R.id.stats_min_price);
        maxPriceView = root.findViewById(R.id.stats_max_price);
        trendView = root.findViewById(R.id.stats_trend);
        periodView = root.findViewById(R.id.stats_period);
        priceWatcherButton = root.findViewById(R.id.btn_pricewatcher);
        final PricePeriod[] periods = PricePeriod.values();
        // Each lambda captures its own period, so button i always selects periods[i].
        for (int i = 0; i < PERIOD_BUTTONS.length; i++) {
            final PricePeriod period = periods[i];
            root.findViewById(PERIOD_BUTTONS[i]).setOnClickListener(v -> presenter.onPriceChartPeriodSelected(period));
        }
        minPriceView.setOnClickListener(v -> presenter.onStatisticsMinPriceClicked());
        maxPriceView.setOnClickListener(v -> presenter.onStatisticsMaxPriceClicked());
        root.findViewById(R.id.stats_trend_label).setOnClickListener(v -> presenter.onStatisticsPriceTrendClicked());
        priceWatcherButton.setOnClickListener(v -> presenter.onPriceWatcherClicked());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is started before refreshView, so the refresh runs inside an active session.
        presenter.onSessionStart();
        presenter.refreshView();
    }

    @Override
    public void onDestroy() {
        presenter.onSessionStop();
        super.onDestroy();
    }

    private Resources siteResources() {
        return IPCApplication.getInstance().getSiteResources();
    }

    private void showVisiblePeriod() {
        // Nothing to do before the view exists or before setChartData has received a non-empty
        // list.
        if (chart == null || chart.getData() == null) {
            return;
        }
        // recalculates the date labels for the visible part of the chart
        final PriceChartPeriod period = chart.calculateAndChangePriceChartPeriod();
        // The date pattern comes from the site resources, so the period text follows the site's
        // format rather than the device locale.
        final DateTimeFormatter format = DateTimeFormatter.ofPattern(siteResources().getString(R.string.date_format));
        periodView.setText(getString(R.string.price_chart_period, format.format(period.getStartDate()), format.format(period.getEndDate())));
        // Redraws the chart so it shows the changed labels.
        chart.invalidate();
    }

    // ------------------------------------------------------------------ chart gestures

    @Override
    public void onChartGestureStart(final MotionEvent me, final ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(final MotionEvent me, final ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Only the end of a gesture acts, so after a pan or zoom the period text matches the part
        // of the chart now on screen.
        showVisiblePeriod();
    }

    @Override
    public void onChartLongPressed(final MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(final MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(final MotionEvent me) {
    }

    @Override
    public void onChartFling(final MotionEvent me1, final MotionEvent me2, final float velocityX, final float velocityY) {
    }

    @Override
    public void onChartScale(final MotionEvent me, final float scaleX, final float scaleY) {
    }

    @Override
    public void onChartTranslate(final MotionEvent me, final float dX, final float dY) {
    }

    /**
     * The presenter's view: the tab's widgets.
     */
    final class ChartView implements PriceChartContract.View {
        /**
         * Starts as an empty list rather than null, so the presenter can read it before any data
         * has loaded.
         */
        private List<PriceChartDataPoint> chartData = new ArrayList<>();
        /**
         * Null until the presenter sets a range, and reset whenever new data arrives.
         */
        private PriceChartRange chartRange;
        /**
         * Preselected period, which is passed to the chart whenever data is set.
         */
        private PricePeriod selectedPeriod = PricePeriod.THREE_MONTHS;
        /**
         * -1 means no price has been passed to updatePriceWatcher yet.
         */
        private float displayedPrice = -1f;
        private boolean priceTrendVisible = true;

        @Override
        public boolean isLoginEnabled() {
            return ProductPriceChartFragment.this.isLoginEnabled();
        }

        @Override
        public boolean isLoggedIn() {
            return ProductPriceChartFragment.this.isLoggedIn();
        }

        @Override
        public void setLoading(final boolean loading) {
            if (progress != null) {
                progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public List<PriceChartDataPoint> getChartData() {
            return chartData;
        }

        @Override
        public void setChartData(final List<PriceChartDataPoint> data) {
            chartData = data;
            // The old range belongs to the old data, so it is dropped until the presenter sets a
            // new one.
            chartRange = null;
            // An empty list is stored but the chart is left untouched; the fragment is passed in
            // as the gesture listener that calls showVisiblePeriod.
            if (chart != null && !data.isEmpty()) {
                chart.setPriceChartData(data, selectedPeriod, ProductPriceChartFragment.this);
                showVisiblePeriod();
            }
        }

        @Override
        public PriceChartRange getChartRange() {
            return chartRange;
        }

        @Override
        public void setChartRange(final PriceChartRange range) {
            chartRange = range;
            // The range is stored even without a view, so getChartRange still answers; minPoint
            // and maxPoint must not be null.
            if (minPriceView == null) {
                return;
            }
            final Resources resources = siteResources();
            final DateTimeFormatter format = DateTimeFormatter.ofPattern(resources.getString(R.string.date_format));
            // The price is first formatted with the site's price string and then placed, together
            // with its date, into price_chart_min; price_chart_max is built the same way.
            minPriceView.setText(getString(R.string.price_chart_min, resources.getString(R.string.price, range.minPoint.price),
                    format.format(range.minPoint.date)));
            maxPriceView.setText(getString(R.string.price_chart_max, resources.getString(R.string.price, range.maxPoint.price),
                    format.format(range.maxPoint.date)));
            trendView.setText(getString(R.string.price_chart_trend, range.getTrendPercent()));
        }

        @Override
        public PricePeriod getSelectedPeriod() {
            return selectedPeriod;
        }

        @Override
        public void setSelectedPeriod(final PricePeriod period) {
            selectedPeriod = period;
            if (periodGroup != null) {
                // check() changes the checked button without calling the buttons' click listeners,
                // so it does not loop back into onPriceChartPeriodSelected.
                periodGroup.check(PERIOD_BUTTONS[period.ordinal()]);
            }
        }

        @Override
        public void setSelectedIndex(final int index) {
            if (chart == null || chart.getData() == null) {
                return;
            }
            // A negative index clears the highlight; otherwise the point at x equal to the index
            // in data set 0 is highlighted.
            if (index < 0) {
                chart.highlightValue(null);
            } else {
                chart.highlightValue(index, 0);
            }
        }

        @Override
        public float getCurrentPrice() {
            return currentPrice;
        }

        @Override
        public float getDisplayedPrice() {
            return displayedPrice;
        }

        @Override
        public void updatePriceWatcher(final float price, final PriceWatcherStatistics statistics) {
            // The price is kept even without a view, so getDisplayedPrice reflects the latest
            // update.
            displayedPrice = price;
            if (priceWatcherButton == null) {
                return;
            }
            if (statistics.active) {
                // days chooses the plural form and also fills a placeholder; for example, days 1
                // selects the singular form, and the price is formatted with the site's price
                // string.
                priceWatcherButton.setText(getResources().getQuantityString(R.plurals.price_chart_price_alert, statistics.days,
                        siteResources().getString(R.string.price, statistics.price), statistics.days));
            } else {
                priceWatcherButton.setText(R.string.price_chart_set_price_alert);
            }
        }

        @Override
        public void openPriceWatcher() {
            // Opens the alert for chartProductId, the product this tab was created for.
            AppUtils.openPriceWatcher(getActivity(), getSiteId(), chartProductId);
        }

        @Override
        public void showChart() {
            // content and emptyView are inflated together, so checking content alone covers both.
            if (content != null) {
                content.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showEmptyState() {
            if (content != null) {
                content.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean isPriceTrendVisible() {
            return priceTrendVisible;
        }

        @Override
        public void showPriceTrend() {
            // The flag is updated before the view check, so isPriceTrendVisible returns the
            // requested state even when no view exists.
            priceTrendVisible = true;
            if (trendView != null) {
                trendView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hidePriceTrend() {
            priceTrendVisible = false;
            if (trendView != null) {
                trendView.setVisibility(View.GONE);
            }
        }
    }
}
