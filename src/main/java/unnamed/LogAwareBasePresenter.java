package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\u0010\u0010\u0006\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0007H&\u00a8\u0006\b", d2 = {"Lde/zalmebex/android/util/LogAwareBasePresenter;", "Lde/zalmebex/android/util/BasePresenter;", "onLogin", "", "event", "Lde/zalmebex/android/events/LoginEvent;", "onLogout", "Lde/zalmebex/android/events/LogoutEvent;", "app_prodRelease"})
public abstract interface LogAwareBasePresenter extends BasePresenter {

    public abstract void onLogin(LoginEvent event);

    public abstract void onLogout(LogoutEvent event);
}
