/*
 * Splits the price chart screen into a passive View and a Presenter. The View holds the chart
 * data, range, period, selection and trend visibility. The Presenter is given the site, product
 * and user ids and reacts to the user's taps. The presenter also reads state such as the chart
 * data, current price and selected period back from the view.
 */
package unnamed;

import java.util.List;

/**
 * Price chart screen: the chart of the loaded price history for the chosen period, its
 * statistics (lowest, highest price, trend) and the price alert of the product.
 */
public interface PriceChartContract {

    interface View extends BaseView<Presenter> {
        void setLoading(boolean loading);

        /** The points shown in the chart, oldest first. */
        List<PriceChartDataPoint> getChartData();

        void setChartData(List<PriceChartDataPoint> data);

        /**
         * Statistics over the points the chart currently holds; see PriceChartRange for how the
         * lowest, highest and trend are picked.
         */
        PriceChartRange getChartRange();

        void setChartRange(PriceChartRange range);

        PricePeriod getSelectedPeriod();

        void setSelectedPeriod(PricePeriod period);

        /** Highlights the point with this index; -1 clears the highlight. */
        void setSelectedIndex(int index);

        /** The product's current best price (0 when unknown). */
        float getCurrentPrice();

        /** The price alert price the screen shows (0 for none). */
        float getDisplayedPrice();

        /**
         * The price alert's price and its statistics reach the view together in one call.
         */
        void updatePriceWatcher(float price, PriceWatcherStatistics statistics);

        void openPriceWatcher();

        void showChart();

        void showEmptyState();

        /**
         * Paired with showPriceTrend and hidePriceTrend, so a caller can toggle the trend based on
         * its current state.
         */
        boolean isPriceTrendVisible();

        void showPriceTrend();

        void hidePriceTrend();
    }

    interface Presenter extends BasePresenter {
        void setSiteId(long siteId);

        void setProductId(long productId);

        void setUserId(long userId);

        /** Loads the price history if none is held yet, then shows it. */
        void refreshView();

        /**
         * Paired with refreshView, which loads only when no history is held.
         */
        void resetChartData();

        void onPriceChartPeriodSelected(PricePeriod period);

        void onPriceWatcherClicked();

        void onStatisticsPriceTrendClicked();

        void onStatisticsMaxPriceClicked();

        void onStatisticsMinPriceClicked();

        void checkAndUpdatePriceWatcher();
    }
}
