/*
 * Feeds a price trend to PriceChartPresenter and reads back what it hands to a recording view. The
 * static processPriceTrendData takes the raw prices first. A later onPriceChartPeriodSelected
 * turns them into one point per day for the chosen period and pushes the data and the range to the
 * view. An empty trend yields no points and the empty state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import de.zalmebex.android.model.pricetrend.PriceTrendData;
import de.zalmebex.android.model.pricetrend.PriceTrendDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * How the price chart presenter turns the server's price trend into one point a day and filters
 * it by the chosen period.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceChartPresenterRulesTest {

    /** The view side, holding what the presenter hands it. */
    static final class RecordingView implements PriceChartContract.View {
        /**
         * The view's fields are the presenter's only output here; setters store into them and
         * getters read from them.
         */
        List<PriceChartDataPoint> data = new ArrayList<>();
        PriceChartRange range;
        /**
         * Starts at MAX, the period the view reports until the presenter sets another.
         */
        PricePeriod period = PricePeriod.MAX;
        /**
         * Set by a test and read back through getCurrentPrice; the first test shows it as the
         * price of today's point.
         */
        float currentPrice;
        /**
         * True after showEmptyState and false after showChart, so it tells which of the two ran
         * last.
         */
        boolean empty;

        @Override public boolean isLoginEnabled() { return false; }
        @Override public boolean isLoggedIn() { return false; }
        @Override public void setLoading(boolean loading) { }
        @Override public List<PriceChartDataPoint> getChartData() { return data; }
        @Override public void setChartData(List<PriceChartDataPoint> data) { this.data = data; }
        @Override public PriceChartRange getChartRange() { return range; }
        @Override public void setChartRange(PriceChartRange range) { this.range = range; }
        @Override public PricePeriod getSelectedPeriod() { return period; }
        @Override public void setSelectedPeriod(PricePeriod period) { this.period = period; }
        @Override public void setSelectedIndex(int index) { }
        @Override public float getCurrentPrice() { return currentPrice; }
        @Override public float getDisplayedPrice() { return 0f; }
        @Override public void updatePriceWatcher(float price, PriceWatcherStatistics statistics) { }
        @Override public void openPriceWatcher() { }
        @Override public void showChart() { empty = false; }
        @Override public void showEmptyState() { empty = true; }
        @Override public boolean isPriceTrendVisible() { return true; }
        @Override public void showPriceTrend() { }
        @Override public void hidePriceTrend() { }
    }

    /**
     * The date is taken at the start of the day in the system zone, so it maps back to the same
     * LocalDate in the chart's points.
     */
    private static PriceTrendData price(final LocalDate day, final float price) {
        return new PriceTrendData(new Date(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()), price);
    }

    /**
     * The repositories are built on null arguments and the tracker has no users; data reaches the
     * presenter only through processPriceTrendData.
     */
    private static PriceChartPresenter presenter(final RecordingView view) {
        final FavoriteRepository store = new FavoriteRepository(RuntimeEnvironment.getApplication(), null);
        return new PriceChartPresenter(new PriceTrendRepository(null), new PriceWatcherRepository(store), view,
                new MultiUserTracker(java.util.Collections.<Long>emptyList()));
    }

    @Test
    public void daysWithoutPriceTakeTheLastKnownPriceAndTodayTheCurrentOne() {
        final RecordingView view = new RecordingView();
        view.currentPrice = 95f;
        final PriceChartPresenter presenter = presenter(view);
        final LocalDate today = LocalDate.now();
        final PriceTrendDataResult result = new PriceTrendDataResult();
        // prices on day -10 and day -4 only
        result.setPriceTrendData(new ArrayList<>(Arrays.asList(price(today.minusDays(10), 120f), price(today.minusDays(4), 100f))));

        // Raw prices go in first; the period selection is what produces the points and the range
        // in the view.
        PriceChartPresenter.processPriceTrendData(presenter, result);
        presenter.onPriceChartPeriodSelected(PricePeriod.MAX);

        // one point a day from day -10 to today
        assertEquals(11, view.data.size());
        assertEquals(today.minusDays(10), view.data.get(0).getDate());
        assertEquals(120f, view.data.get(0).getPrice(), 0f);
        // the days after the last price keep it, today shows the current price
        assertEquals(100f, view.data.get(6).getPrice(), 0f);
        assertEquals(100f, view.data.get(9).getPrice(), 0f);
        assertEquals(95f, view.data.get(10).getPrice(), 0f);
        assertEquals(10, view.data.get(10).getIndex());
        // The range covers the filled points, so today's 95 is the low and day -10's 120 the high.
        assertEquals(95f, view.range.minPoint.getPrice(), 0f);
        assertEquals(120f, view.range.maxPoint.getPrice(), 0f);
    }

    @Test
    public void periodKeepsItsDaysAndNoPricesShowTheEmptyState() {
        final RecordingView view = new RecordingView();
        final PriceChartPresenter presenter = presenter(view);
        final LocalDate today = LocalDate.now();
        final PriceTrendDataResult result = new PriceTrendDataResult();
        // Prices 100 days apart, so a one-month period must cut the series.
        result.setPriceTrendData(new ArrayList<>(Arrays.asList(price(today.minusDays(100), 50f), price(today, 40f))));
        PriceChartPresenter.processPriceTrendData(presenter, result);

        // ONE_MONTH keeps 31 points, today minus 30 through today, and their indexes restart at 0
        // inside the period.
        presenter.onPriceChartPeriodSelected(PricePeriod.ONE_MONTH);
        assertEquals(31, view.data.size());
        assertEquals(0, view.data.get(0).getIndex());

        // Feeding an empty result replaces the earlier prices; any period then shows no points and
        // the empty state.
        PriceChartPresenter.processPriceTrendData(presenter, new PriceTrendDataResult());
        presenter.onPriceChartPeriodSelected(PricePeriod.ONE_YEAR);
        assertEquals(0, view.data.size());
        assertEquals(true, view.empty);
    }
}
