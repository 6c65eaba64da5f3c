package unnamed;

import android.content.SharedPreferences;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u001f\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0018\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0002J\b\u0010\u0011\u001a\u00020\fH\u0016J\u0018\u0010\u0012\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0013"}, d2 = {"Lde/zalmebex/android/feature/account/terms/AcceptTermsPresenter;",
        "Lde/zalmebex/android/feature/account/terms/AcceptTermsContract$Presenter;", "view",
        "Lde/zalmebex/android/feature/account/terms/AcceptTermsContract$View;", "userDetailsRepository",
        "Lde/zalmebex/android/data/UserDetailsRepository;", "preferences", "Landroid/content/SharedPreferences;",
        "(Lde/zalmebex/android/feature/account/terms/AcceptTermsContract$View;Lde/zalmebex/android/data/UserDetailsRepository;Landroid/content/SharedPreferences;)V",
        "getView", "()Lde/zalmebex/android/feature/account/terms/AcceptTermsContract$View;", "acceptTerms", "", "email",
        "", "uid", "", "onCancel", "onSubmit", "app_prodRelease"})
public final class AcceptTermsPresenter implements AcceptTermsContract.Presenter {
    private final AcceptTermsContract.View view;
    private UserDetailsRepository userDetailsRepository;
    private SharedPreferences preferences;
    
    @java.lang.Override()
    public void onCancel() {
        view.close();
    }
    
    @java.lang.Override()
    public void onSubmit(@org.jetbrains.annotations.NotNull()
    java.lang.String email, long uid) {
        if (view.isTermsChecked()) {
            view.showConfirmMail(email);
            // mark both states as pending until the backend confirms them
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(TermsDoiKt.PREF_DOI_STATE + uid, DoiState.PENDING.name());
            editor.putString(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE + uid, AcceptedTermsState.ACCEPTED_PENDING.name());
            editor.apply();
            TermsDoiKt.acceptTermsAndTriggerDoi(userDetailsRepository, email);
            return;
        }
        view.close();
    }
    
    public AcceptTermsPresenter(@org.jetbrains.annotations.NotNull()
    AcceptTermsContract.View view, @org.jetbrains.annotations.NotNull()
    UserDetailsRepository userDetailsRepository, @org.jetbrains.annotations.NotNull()
    SharedPreferences preferences) {
        super();
        this.view = view;
        this.userDetailsRepository = userDetailsRepository;
        this.preferences = preferences;
    }
}
