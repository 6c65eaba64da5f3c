package unnamed;

import de.zalmebex.android.model.TrackingLabel;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.pricetrend.PriceTrendData;
import de.zalmebex.android.model.pricetrend.PriceTrendDataResult;
import de.zalmebex.android.model.pricetrend.PriceTrendRequest;
import de.zalmebex.android.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.LocalDate;
import org.threeten.bp.chrono.ChronoLocalDate;

@Metadata(mv = {1, 1, 13}, d1 = "\0n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0007\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\t\u0018\0 52\u00020\u00012\u00020\u0002:\u00015B'\b\u0001\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u0012\u0006\u0010\t\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000bJ&\u0010\u0017\u001a\u00020\u00182\f\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u000e0\r2\u0006\u0010\u001a\u001a\u00020\u00182\u0006\u0010\u001b\u001a\u00020\u001cH\u0002J\b\u0010\u001d\u001a\u00020\u001eH\u0016J\u0018\u0010\u001f\u001a\u00020 2\u0006\u0010!\u001a\u00020\u001c2\u0006\u0010\"\u001a\u00020\u0014H\u0002J\u0010\u0010#\u001a\u00020\u001e2\u0006\u0010$\u001a\u00020%H\u0016J\b\u0010&\u001a\u00020\u001eH\u0016J\b\u0010'\u001a\u00020\u001eH\u0016J\b\u0010(\u001a\u00020\u001eH\u0016J\b\u0010)\u001a\u00020\u001eH\u0016J\b\u0010*\u001a\u00020\u001eH\u0002J\u0010\u0010+\u001a\u00020\u001e2\u0006\u0010,\u001a\u00020-H\u0002J\b\u0010.\u001a\u00020\u001eH\u0002J\b\u0010/\u001a\u00020\u001eH\u0016J\u0010\u00100\u001a\u00020\u001e2\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\u0010\u00101\u001a\u00020\u001e2\u0006\u0010\u0015\u001a\u00020\u0014H\u0016J\u0010\u00102\u001a\u00020\u001e2\u0006\u0010\u0016\u001a\u00020\u0014H\u0016J\b\u00103\u001a\u00020\u001eH\u0016J\b\u00104\u001a\u00020\u001eH\u0002R\u0014\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u000e0\rX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000f\u001a\u0004\u0018\u00010\u00108BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0011\u0010\u0012R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00066", d2 = {"Lde/zalmebex/android/feature/pricechart/ProductPriceChartPresenter;", "Lde/zalmebex/android/util/AbstractBasePresenter;", "Lde/zalmebex/android/feature/pricechart/ProductPriceChartContract$Presenter;", "priceTrendDataRepository", "Lde/zalmebex/android/data/PriceTrendDataRepository;", "priceWatcherRepository", "Lde/zalmebex/android/data/PriceWatcherRepository;", "priceChartView", "Lde/zalmebex/android/feature/pricechart/ProductPriceChartContract$View;", "tracker", "Lde/zalmebex/android/tracking/MultiUserTracker;", "(Lde/zalmebex/android/data/PriceTrendDataRepository;Lde/zalmebex/android/data/PriceWatcherRepository;Lde/zalmebex/android/feature/pricechart/ProductPriceChartContract$View;Lde/zalmebex/android/tracking/MultiUserTracker;)V", "priceChartData", "", "Lde/zalmebex/android/feature/pricechart/PriceChartDataPoint;", "priceWatcher", "Lde/zalmebex/android/model/favorites/FavoriteRow;", "getPriceWatcher", "()Lde/zalmebex/android/model/favorites/FavoriteRow;", "productId", "", "siteId", "userId", "addToChartData", "Lorg/threeten/bp/LocalDate;", "chartData", "date", "price", "", "checkAndUpdatePriceWatcher", "", "collectPriceWatcherStatistics", "Lde/zalmebex/android/feature/pricechart/PriceWatcherStatistics;", "priceWatcherPrice", "priceWatcherTime", "onPriceChartPeriodSelected", "selectedPeriod", "Lde/zalmebex/android/feature/pricechart/PriceChartPeriodConst;", "onPriceWatcherClicked", "onStatisticsMaxPriceClicked", "onStatisticsMinPriceClicked", "onStatisticsPriceTrendClicked", "prepareAndSetChartData", "processPriceTrendData", "result", "Lde/zalmebex/android/model/pricetrend/PriceTrendDataResult;", "refreshView", "resetChartData", "setProductId", "setSiteId", "setUserId", "start", "updatePriceChartView", "Companion", "app_prodRelease"})
public final class PriceChartPresenter extends AbstractBasePresenter implements PriceChartContract.Presenter {
    public static final PresenterCompanion companion = new PresenterCompanion((byte) 0);
    private long siteId;
    private long productId;
    private long userId;
    private final PriceTrendRepository priceTrendDataRepository;
    private final PriceWatcherRepository priceWatcherRepository;
    private final PriceChartContract.View priceChartView;
    private final MultiUserTracker tracker;
    private final List<PriceChartDataPoint> priceChartData;

    public static final void refreshViewOf(PriceChartPresenter priceChartPresenter) {
        priceChartPresenter.updatePriceChartView();
    }

    public PriceChartPresenter(PriceTrendRepository priceTrendRepository, PriceWatcherRepository priceWatcherRepository, PriceChartContract.View view, MultiUserTracker multiUserTracker) {
        super();
        Intrinsics.checkParameterIsNotNull(priceTrendRepository, "priceTrendDataRepository");
        Intrinsics.checkParameterIsNotNull(priceWatcherRepository, "priceWatcherRepository");
        Intrinsics.checkParameterIsNotNull(view, "priceChartView");
        Intrinsics.checkParameterIsNotNull(multiUserTracker, "tracker");
        this.priceTrendDataRepository = priceTrendRepository;
        this.priceWatcherRepository = priceWatcherRepository;
        this.priceChartView = view;
        this.tracker = multiUserTracker;
        this.priceChartData = new ArrayList();
    }

    private final FavoriteRow getPriceWatcher() {
        return this.priceWatcherRepository.getFavoriteRow(this.userId, this.siteId, this.productId);
    }

    @Override
    public final void refreshView() {
        this.priceChartView.setLoading(true);
        if (this.priceChartData.isEmpty()) {
            PriceTrendRequest request = new PriceTrendRequest();
            request.setSiteId(this.siteId);
            request.setProductId(this.productId);
            // days of price history to load
            request.setDays(500);
            DisposableObserver observer = this.priceTrendDataRepository.getPriceTrend(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith((DisposableObserver) new ViewObserver((BaseView) this.priceChartView) {
                @Override
                public final void onResult(Object o) {
                    PriceTrendDataResult result = (PriceTrendDataResult) o;
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    PriceChartPresenter.processPriceTrendData(PriceChartPresenter.this, result);
                    PriceChartPresenter.refreshViewOf(PriceChartPresenter.this);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(observer, "priceTrendDataRepository\u2026eshView()\n\t\t\t\t\t\t}\n\t\t\t\t\t})");
            addSubscription((Disposable) observer);
            return;
        }
        updatePriceChartView();
    }

    private final LocalDate addToChartData(List<PriceChartDataPoint> chartData, LocalDate date, float price) {
        // the newest point shows the current price when one is known
        if (chartData.isEmpty() && this.priceChartView.getCurrentPrice() > 0.0f) {
            price = this.priceChartView.getCurrentPrice();
        }
        chartData.add(0, new PriceChartDataPoint(date, price));
        LocalDate minusDays = date.minusDays(1);
        Intrinsics.checkExpressionValueIsNotNull(minusDays, "date.minusDays(1)");
        return minusDays;
    }

    private final void updatePriceChartView() {
        PriceChartContract.View view = this.priceChartView;
        view.setSelectedPeriod(view.getSelectedPeriod());
        prepareAndSetChartData();
        checkAndUpdatePriceWatcher();
        this.priceChartView.setLoading(false);
    }

    private final void prepareAndSetChartData() {
        filterChartData();
        if (this.priceChartView.getChartData().isEmpty()) {
            this.priceChartView.showEmptyState();
        } else {
            this.priceChartView.showChart();
        }
    }

    private final void filterChartData() {
        List<PriceChartDataPoint> points = new ArrayList<>();
        int i = 0;
        for (PriceChartDataPoint priceChartDataPoint : this.priceChartData) {
            if (priceChartDataPoint.date.compareTo((ChronoLocalDate) this.priceChartView.getSelectedPeriod().getStartDate()) >= 0) {
                points.add(new PriceChartDataPoint(priceChartDataPoint, i));
                i++;
            }
        }
        this.priceChartView.setChartData(points);
        if (!points.isEmpty()) {
            this.priceChartView.setChartRange(new PriceChartRange(points));
        }
    }

    @Override
    public final void resetChartData() {
        this.priceChartData.clear();
    }

    @Override
    public final void onPriceChartPeriodSelected(PricePeriod pricePeriod) {
        Intrinsics.checkParameterIsNotNull(pricePeriod, "selectedPeriod");
        switch (pricePeriod) {
            case ONE_MONTH:
                this.tracker.track(new TrackingEvent(EventType.EVT_PRODUCT_PRICECHART_TIMERANGE, EventAction.PRICE_CHART_ONE_MONTH));
                break;
            case THREE_MONTHS:
                this.tracker.track(new TrackingEvent(EventType.EVT_PRODUCT_PRICECHART_TIMERANGE, EventAction.PRICE_CHART_THREE_MONTHS));
                break;
            case SIX_MONTHS:
                this.tracker.track(new TrackingEvent(EventType.EVT_PRODUCT_PRICECHART_TIMERANGE, EventAction.PRICE_CHART_SIX_MONTHS));
                break;
            case ONE_YEAR:
                this.tracker.track(new TrackingEvent(EventType.EVT_PRODUCT_PRICECHART_TIMERANGE, EventAction.PRICE_CHART_ONE_YEAR));
                break;
            case MAX:
                this.tracker.track(new TrackingEvent(EventType.EVT_PRODUCT_PRICECHART_TIMERANGE, EventAction.PRICE_CHART_ALL));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.priceChartView.setSelectedPeriod(pricePeriod);
        prepareAndSetChartData();
    }

    @Override
    public final void onPriceWatcherClicked() {
        this.tracker.track(new TrackingEvent(EventType.EVT_OPEN_PRICEWATCHER, EventAction.OPEN, new TrackingLabel("pricechart")));
        this.priceChartView.openPriceWatcher();
    }

    @Override
    public final void onStatisticsPriceTrendClicked() {
        if (this.priceChartView.isPriceTrendVisible()) {
            this.priceChartView.hidePriceTrend();
        } else {
            this.priceChartView.showPriceTrend();
        }
    }

    @Override
    public final void onStatisticsMaxPriceClicked() {
        PriceChartRange chartRange = this.priceChartView.getChartRange();
        if (chartRange != null) {
            this.priceChartView.setSelectedIndex(chartRange.maxPoint.index);
        } else {
            this.priceChartView.setSelectedIndex(-1);
        }
    }

    @Override
    public final void onStatisticsMinPriceClicked() {
        PriceChartRange chartRange = this.priceChartView.getChartRange();
        if (chartRange != null) {
            this.priceChartView.setSelectedIndex(chartRange.minPoint.index);
        } else {
            this.priceChartView.setSelectedIndex(-1);
        }
    }

    @Override
    public final void checkAndUpdatePriceWatcher() {
        FavoriteRow priceWatcher = getPriceWatcher();
        float price = 0.0f;
        if (priceWatcher != null) {
            price = ((float) priceWatcher.getPriceWatcherPrice()) / 100.0f;
        }
        if (price != this.priceChartView.getDisplayedPrice()) {
            Logger2.debug("update graph, price watcher price has changed");
            FavoriteRow currentPriceWatcher = getPriceWatcher();
            this.priceChartView.updatePriceWatcher(price, collectPriceWatcherStatistics(price, currentPriceWatcher != null ? currentPriceWatcher.getPriceWatcherTime() : 0));
        }
    }

    private static PriceWatcherStatistics collectPriceWatcherStatistics(float price, long time) {
        PriceWatcherStatistics priceWatcherStatistics;
        if (!(price > 0.0f && time > 0)) {
            priceWatcherStatistics = new PriceWatcherStatistics();
        } else {
            priceWatcherStatistics = new PriceWatcherStatistics(price, DateUtils.INSTANCE.toDays(new Date(time)), true);
        }
        return priceWatcherStatistics;
    }

    @Override
    public final void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    @Override
    public final void setProductId(long productId) {
        this.productId = productId;
    }

    @Override
    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public static final void processPriceTrendData(PriceChartPresenter priceChartPresenter, PriceTrendDataResult priceTrendDataResult) {
        priceChartPresenter.priceChartData.clear();
        List<PriceTrendData> priceTrendData = priceTrendDataResult.getPriceTrendData();
        if (priceTrendData != null) {
            if (priceTrendData.isEmpty()) {
                priceTrendData = null;
            }
            if (priceTrendData != null) {
                LocalDate now = LocalDate.now();
                Iterable<PriceTrendData> data = CollectionsKt.reversed(priceTrendData);
                LocalDate nextExpectedDate = now;
                for (PriceTrendData item : data) {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Intrinsics.checkExpressionValueIsNotNull(item, "item");
                    LocalDate itemDate = dateUtils.toLocalDate(item.getDateTime());
                    if (itemDate.isAfter(nextExpectedDate)) {
                        itemDate = null;
                    }
                    if (itemDate != null) {
                        // fill days without a data point with this item's price
                        while (itemDate.compareTo((ChronoLocalDate) nextExpectedDate) < 0) {
                            List<PriceChartDataPoint> chartData = priceChartPresenter.priceChartData;
                            Intrinsics.checkExpressionValueIsNotNull(nextExpectedDate, "nextExpectedDate");
                            Float price = item.getPrice();
                            Intrinsics.checkExpressionValueIsNotNull(price, "item.price");
                            nextExpectedDate = priceChartPresenter.addToChartData(chartData, nextExpectedDate, price.floatValue());
                        }
                        List<PriceChartDataPoint> chartData = priceChartPresenter.priceChartData;
                        Intrinsics.checkExpressionValueIsNotNull(nextExpectedDate, "nextExpectedDate");
                        Float price = item.getPrice();
                        Intrinsics.checkExpressionValueIsNotNull(price, "item.price");
                        nextExpectedDate = priceChartPresenter.addToChartData(chartData, nextExpectedDate, price.floatValue());
                    }
                }
            }
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t\u00a8\u0006\n", d2 = {"Lde/zalmebex/android/feature/pricechart/ProductPriceChartPresenter$Companion;", "", "()V", "createRequest", "Lde/zalmebex/android/model/pricetrend/PriceTrendRequest;", "siteId", "", "productId", "priceChartDaysToLoad", "", "app_prodRelease"})
    public static final class PresenterCompanion {
        private PresenterCompanion() {
        }

        public PresenterCompanion(byte marker) {
            this();
        }
    }
}
