package unnamed;

import kotlin.Metadata;
import kotlinx.coroutines.CoroutineScope;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0007\bf\u0018\0*\b\b\0\u0010\u0001*\u00020\u00022\u00020\u00032\u00020\u0004R\u0012\u0010\u0005\u001a\u00020\u0006X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0007R\u0018\u0010\b\u001a\u00028\0X\u00a6\u000e\u00a2\u0006\f\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\f\u00a8\u0006\r", d2 = {"Lde/zalmebex/android/util/MvpBaseView;", "T", "Lde/zalmebex/android/util/BasePresenter;", "Lde/zalmebex/android/fragments/BaseView;", "Lkotlinx/coroutines/CoroutineScope;", "isViewActive", "", "()Z", "presenter", "getPresenter", "()Lde/zalmebex/android/util/BasePresenter;", "setPresenter", "(Lde/zalmebex/android/util/BasePresenter;)V", "app_prodRelease"})
public abstract interface MvpBaseView<T extends BasePresenter> extends BaseView, CoroutineScope {

    public abstract boolean isViewActive();

    public abstract T getPresenter();

    public abstract void setPresenter(T t);
}
