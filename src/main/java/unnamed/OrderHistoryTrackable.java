package unnamed;

import android.content.Context;

import java.util.Map;
import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010%\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\b\u0002\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0001\u0012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0002\u0010\u0005J\n\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0016J\n\u0010\f\u001a\u0004\u0018\u00010\rH\u0016J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\u0016\u0010\u0010\u001a\u0010\u0012\u0004\u0012\u00020\u0012\u0012\u0004\u0012\u00020\u0012\u0018\u00010\u0011H\u0016J\b\u0010\u0013\u001a\u00020\u0014H\u0016R\u0011\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u0013\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\t\u00a8\u0006\u0015", d2 = {"Lde/zalmebex/android/feature/orders/history/OrderHistoryTrackable;", "Lde/zalmebex/android/tracking/PageViewTrackable;", "parent", "stats", "Lde/zalmebex/android/feature/orders/history/OrderHistoryStats;", "(Lde/zalmebex/android/tracking/PageViewTrackable;Lde/zalmebex/android/feature/orders/history/OrderHistoryStats;)V", "getParent", "()Lde/zalmebex/android/tracking/PageViewTrackable;", "getStats", "()Lde/zalmebex/android/feature/orders/history/OrderHistoryStats;", "getContext", "Landroid/content/Context;", "getPageTracker", "Lde/zalmebex/android/tracking/MultiUserTracker;", "getPageTrackingId", "Lde/zalmebex/android/tracking/cargo/TrackingId;", "getPageTrackingProperties", "", "", "getPageTrackingScope", "Lde/zalmebex/android/tracking/TrackingScope;", "app_prodRelease"})
public final class OrderHistoryTrackable implements PageViewTrackable {
    private final PageViewTrackable parent;
    private final OrderHistoryStats stats;

    public OrderHistoryTrackable(PageViewTrackable parent, OrderHistoryStats stats) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        this.parent = parent;
        this.stats = stats;
    }

    @Override
    public final Map<String, Object> getPageTrackingProperties() {
        OrderHistoryStats stats = this.stats;
        if(stats != null) {
            return MapsKt.mutableMapOf(TuplesKt.to(OrderStatusNamesKt.lowerCaseName((TransactionStatus)TransactionStatus.PROCESSING), String.valueOf(stats.processing)), TuplesKt.to(OrderStatusNamesKt.lowerCaseName((TransactionStatus)TransactionStatus.COMPLETED), String.valueOf(stats.completed)), TuplesKt.to(OrderStatusNamesKt.lowerCaseName((TransactionStatus)TransactionStatus.REVOKED), String.valueOf(stats.revoked)),
                    TuplesKt.to(OrderStatusNamesKt.lowerCaseName((TransactionStatus)TransactionStatus.SUBMITTED), String.valueOf(stats.submitted)), TuplesKt.to("pagination", String.valueOf(stats.pagination)));
        }

        return null;
    }

    @Override
    public final EventType getPageTrackingId() {
        return EventType.SCR_APP_ORDERHISTORY_OVERVIEW;
    }

    @Override
    public final TrackingScope getPageTrackingScope() {
        return TrackingScope.FIREBASE;
    }

    @Override
    public final Context getContext() {
        return this.parent.getContext();
    }

    @Override
    public final MultiUserTracker getPageTracker() {
        return this.parent.getPageTracker();
    }
}
