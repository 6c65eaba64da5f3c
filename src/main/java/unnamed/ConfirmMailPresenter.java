package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u000f\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\t\u001a\u00020\nH\u0016J\u0010\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\f\u001a\u00020\nH\u0016J\b\u0010\r\u001a\u00020\nH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\u000e"}, d2 = {"Lde/zalmebex/android/feature/account/confirm/ConfirmMailPresenter;",
        "Lde/zalmebex/android/feature/account/confirm/ConfirmMailContract$Presenter;", "view",
        "Lde/zalmebex/android/feature/account/confirm/ConfirmMailContract$View;",
        "(Lde/zalmebex/android/feature/account/confirm/ConfirmMailContract$View;)V", "email", "", "getView",
        "()Lde/zalmebex/android/feature/account/confirm/ConfirmMailContract$View;", "onClose", "", "setEmail", "start",
        "stop", "app_prodRelease"})
public final class ConfirmMailPresenter implements ConfirmMailContract.Presenter {
    private final ConfirmMailContract.View view;
    private String email;
    
    @Override()
    public void start() {
        ConfirmMailContract.View view = this.view;
        view.showProgress(false);
        view.showEmail(email);
    }
    
    @Override()
    public void stop() {
    }
    
    @Override()
    public void onClose() {
        view.close();
    }
    
    @Override()
    public void setEmail(@org.jetbrains.annotations.NotNull()
    java.lang.String email) {
        this.email = email;
    }
    
    public ConfirmMailPresenter(@org.jetbrains.annotations.NotNull()
    ConfirmMailContract.View view) {
        super();
        this.view = view;
    }
}
