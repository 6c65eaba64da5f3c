package unnamed;

import de.zalmebex.android.util.DefaultMvpObserver;

import de.zalmebex.android.model.itemsummary.ItemSummaryResult;
import de.zalmebex.android.model.itemsummary.ItemSummaryResultItem;

import java.util.List;
import java.util.Map;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0017\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a8\u0006\u0006", d2 = {"de/zalmebex/android/feature/orders/success/OrderSuccessPresenter$loadImage$disposable$1", "Lde/zalmebex/android/util/DefaultMvpObserver;", "Lde/zalmebex/android/model/itemsummary/ItemSummaryResult;", "onSuccess", "", "result", "app_prodRelease"})
public final class LoadImageObserver extends DefaultMvpObserver<ItemSummaryResult> {
    final OrderSuccessPresenter presenter;

    @Override
    public final void onSuccess(ItemSummaryResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        OrderSuccessPresenter presenter = this.presenter;
        List<ItemSummaryResultItem> items = result.getItems();
        if(items != null) {
            ItemSummaryResultItem item = (ItemSummaryResultItem)CollectionsKt.firstOrNull(items);
            if(item != null) {
                ItemSummaryResultItem.Summary summary = item.getSummary();
                if(summary != null) {
                    Map<String, String> images = summary.getImages();
                    if(images != null) {
                        String image = images.get("large");
                        if(image != null) {
                            presenter.view.showImage(image);
                        }
                    }
                }
            }
        }
    }

    LoadImageObserver(OrderSuccessPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }
}
