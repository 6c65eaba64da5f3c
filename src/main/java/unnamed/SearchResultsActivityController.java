package unnamed;

import de.zalmebex.android.util.Pair;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilters;

import java.util.Iterator;
import java.util.Set;
import kotlin.Metadata;
import android.support.v4.app.FragmentManager;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.primitives.Longs;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcels;
import timber.log.Timber;

@Metadata(mv = {1, 1, 13}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\"\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0010\t\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u000f\u001a\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\u00120\u00102\u0006\u0010\u0013\u001a\u00020\u0005H\u0002J\u001c\u0010\u0014\u001a\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\u00120\u00102\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J\u0010\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001aH\u0016J\u001c\u0010\u001b\u001a\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\u00120\u00102\u0006\u0010\u001c\u001a\u00020\u0005H\u0002J\u0018\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u001f\u001a\u00020 H\u0016R!\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00048VX\u0096\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007R\u0018\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0096D\u00a2\u0006\n\n\u0002\u0010\u000e\u001a\u0004\b\f\u0010\r\u00a8\u0006!", d2 = {
		"Lde/zalmebex/android/feature/searchresults/SearchResultsActivityController;", "Lde/zalmebex/android/activity/ctrl/DeeplinkingController;", "()V", "baseUrls", "", "", "getBaseUrls", "()Ljava/util/Set;", "baseUrls$delegate", "Lkotlin/Lazy;", "bottomNavTab", "", "getBottomNavTab", "()Ljava/lang/Integer;", "Ljava/lang/Integer;", "extractCatIdAndFilter", "Lde/zalmebex/android/util/Pair;", "", "Lde/zalmebex/android/model/searchfilter/SearchFilters;", "pathFragment", "getCategoryIdAndFiltersFromIntentWithDeeplink", "intent", "Landroid/content/Intent;", "onActivityBackPressed", "", "activity", "Lde/zalmebex/android/activity/IPCAppCompatActivity;", "processHttpDeeplink", "path", "showFragment", "", "controller", "Lde/zalmebex/android/activity/ctrl/NavigationController;", "app_prodRelease" })
public final class SearchResultsActivityController extends DeeplinkingController {

	private final Lazy baseUrlsLazy = LazyKt.lazy((Function0)DefaultBaseUrls.INSTANCE);

	private final Integer bottomNavTab = R.id.navigation_search;

	@Override
	public Integer getBottomNavTab() {
		return this.bottomNavTab;
	}

	static final KProperty[] delegatedProperties = { (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchResultsActivityController.class), "baseUrls", "getBaseUrls()Ljava/util/Set;")) };

	@Override
	public void showFragment(Intent intent, final NavigationController controller) {
		Intrinsics.checkParameterIsNotNull(intent, "intent");
		Intrinsics.checkParameterIsNotNull(controller, "controller");
		Timber.d("* intentSource = %s", AppUtils.getIntentSource(intent));
		if (Intrinsics.areEqual("android.intent.action.VIEW", intent.getAction()) && intent.getData() != null) {
			Pair catIdAndFilters = new Pair<>(null, null);
			Uri data = intent.getData();
			if (data != null) {
				String path = data.getPath();
				if (path != null) {
					long categoryIdParam = AppUtils.getLongQueryParam(intent, "cid");
					if (categoryIdParam == 0) {
						catIdAndFilters = new Pair<>(null, null);
						for (String pathFragment : Splitter.on(CharMatcher.anyOf("/.")).split(path)) {
							Intrinsics.checkExpressionValueIsNotNull(pathFragment, "pathFragment");
							CharSequence fragmentChars = pathFragment;
							if (StringsKt.contains(fragmentChars, "I", false)) {
								pathFragment = pathFragment.substring(0, StringsKt.indexOf(fragmentChars, "I", 0, false));
								Intrinsics.checkExpressionValueIsNotNull(pathFragment, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
							}
							Intrinsics.checkExpressionValueIsNotNull(pathFragment, "pathFragment");
							fragmentChars = pathFragment;
							if (StringsKt.contains(fragmentChars, "o", false)) {
								pathFragment = pathFragment.substring(0, StringsKt.indexOf(fragmentChars, "o", 0, false));
								Intrinsics.checkExpressionValueIsNotNull(pathFragment, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
							}
							// first numeric part is the category id, the next numeric part a filter id
							Iterator<String> parts = Splitter.on(CharMatcher.anyOf("F-")).split(pathFragment).iterator();
							Long catId = null;
							SearchFilters filters;
							while (true) {
								if (!parts.hasNext()) {
									filters = null;
									break;
								}
								String part = parts.next();
								if (catId == null) {
									if (StringUtils.isNumeric(part)) {
										catId = Longs.tryParse(part);
									}
									if (catId != null) {
										continue;
									}
									filters = null;
								} else {
									Long filterId;
									if (StringUtils.isNumeric(part)) {
										filterId = Longs.tryParse(part);
									} else {
										filterId = null;
									}
									if (filterId == null) {
										continue;
									}
									SearchFilterGroup searchFilterGroup = new SearchFilterGroup();
									searchFilterGroup.setType(SearchFilterGroup.Type.PRODUCT_SEARCHFILTER);
									SearchFilter searchFilter = new SearchFilter();
									searchFilter.setId(filterId);
									filters = new SearchFilters();
									filters.put(searchFilterGroup, searchFilter);
								}
								break;
							}
							catIdAndFilters = new Pair<>(catId, filters);
							if (catIdAndFilters.one != null) {
								break;
							}
						}
					}
					else {
						catIdAndFilters = new Pair<>(categoryIdParam, null);
					}
				}
			}

			if (catIdAndFilters.one == null) {
				return;
			}
			intent.putExtra(IpcKeys.cid, ((Number)catIdAndFilters.one).longValue());
			if (catIdAndFilters.two != null) {
				intent.putExtra("searchFilters", Parcels.wrap((Object)catIdAndFilters.two));
			}
		}

		final AbstractSearchResultFragment fragment = IPCApplication.get().usesPriceFilterSearch() ? new PriceFilterSearchFragment() : new FilteredSearchResultFragment();
		fragment.setArguments(intent.getExtras());
		controller.navigateTo((Fragment)fragment);
	}

	@Override
	public boolean onActivityBackPressed(IPCAppCompatActivity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "activity");
		AbstractSearchResultFragment fragment;
		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Fragment contentFragment;
		if (fragmentManager != null) {
			contentFragment = fragmentManager.findFragmentById(R.id.contentContainer);
		}
		else {contentFragment = null;}
		Object searchFragment = contentFragment;

		if (!(searchFragment instanceof AbstractSearchResultFragment)) {
			searchFragment = null;
		}
		fragment = (AbstractSearchResultFragment)searchFragment;
		if (fragment != null && fragment.shouldMoveTaskToBack()) {
			activity.moveTaskToBack(false);
		}

		return super.onActivityBackPressed(activity);
	}

	@Override
	public Set<String> getBaseUrls() {
		return (Set)this.baseUrlsLazy.getValue();
	}
}
