package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import de.zalmebex.android.feature.category.CategoryFragment;

import java.util.Iterator;
import java.util.Set;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.primitives.Longs;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.apache.commons.lang3.StringUtils;

@Metadata(mv = {1, 1, 13}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\"\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0012H\u0002J\u0018\u0010\u0013\u001a\n \u0014*\u0004\u0018\u00010\u00050\u00052\u0006\u0010\u0011\u001a\u00020\u0012H\u0002J\u0018\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0017\u001a\u00020\u0018H\u0016R!\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00048VX\u0096\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007R\u0018\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0096D\u00a2\u0006\n\n\u0002\u0010\u000e\u001a\u0004\b\f\u0010\r\u00a8\u0006\u0019", d2 = {"Lde/zalmebex/android/feature/category/CategoryActivityController;", "Lde/zalmebex/android/activity/ctrl/DeeplinkingController;", "()V", "baseUrls", "", "", "getBaseUrls", "()Ljava/util/Set;", "baseUrls$delegate", "Lkotlin/Lazy;", "bottomNavTab", "", "getBottomNavTab", "()Ljava/lang/Integer;", "Ljava/lang/Integer;", "getCategoryIdFromIntent", "", "intent", "Landroid/content/Intent;", "getCategoryNameFromIntent", "kotlin.jvm.PlatformType", "showFragment", "", "controller", "Lde/zalmebex/android/activity/ctrl/NavigationController;", "app_prodRelease"})
public final class CategoryActivityController extends DeeplinkingController {
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CategoryActivityController.class), "baseUrls", "getBaseUrls()Ljava/util/Set;"))};
    private final Lazy baseUrls$delegate = LazyKt.lazy((Function0) DeeplinkBaseUrlsProvider.INSTANCE);
    private final Integer bottomNavTab = R.id.navigation_products;

    @Override
    public final Integer getBottomNavTab() {
        return this.bottomNavTab;
    }

    @Override
    public final Set<String> getBaseUrls() {
        return (Set) this.baseUrls$delegate.getValue();
    }

    private final String getCategoryNameFromIntent(Intent intent) {
        return intent.getStringExtra("key_category_name");
    }

    private final Long getCategoryIdFromIntent(Intent intent) {
        Long l = null;
        if (intent.hasExtra("key_category_id")) {
            l = Long.valueOf(intent.getLongExtra("key_category_id", 0));
        } else {
            Uri data = intent.getData();
            if (data != null) {
                String path = data.getPath();
                if (path != null) {
                    Long longQueryParam = AppUtils.getLongQueryParam(intent, "cid");
                    if (longQueryParam.longValue() != 0) {
                        l = longQueryParam;
                    } else {
                        // the first numeric path segment is taken as the category id
                        Iterable parts = Splitter.on(CharMatcher.anyOf("/.")).split(path);
                        Iterator it = parts.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            String str = (String) it.next();
                            if (StringUtils.isNumeric(str)) {
                                l = Longs.tryParse(str);
                            }
                            if (l != null) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return l;
    }

    @Override
    public final void showFragment(Intent intent, NavigationController navigationController) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(navigationController, "controller");
        Long categoryIdFromIntent = getCategoryIdFromIntent(intent);
        if (categoryIdFromIntent == null || categoryIdFromIntent.longValue() == 0) {
            categoryIdFromIntent = Long.valueOf(100);
        }
        navigationController.showFragment((Fragment) CategoryFragment.newInstance(categoryIdFromIntent.longValue(), getCategoryNameFromIntent(intent)));
    }
}
