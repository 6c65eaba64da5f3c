package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.apollographql.apollo.api.Response;

import de.zalmebex.android.IPCApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Metadata;

import timber.log.Timber;

@Metadata(mv = {1, 1, 13}, d1 = {"\0,\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\u001a\u0018\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0001H\u0007\u001a\u0014\u0010\t\u001a\u00020\u00052\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000b\u001a\u0015\u0010\r\u001a\u00020\u00052\b\u0010\u000e\u001a\u0004\u0018\u00010\u000f\u00a2\u0006\u0002\u0010\u0010\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011"}, d2 = {"KEY_SIGNING_IN",
        "", "PREF_ACCEPTED_TERMS_STATE", "PREF_DOI_STATE", "acceptTermsAndTriggerDoi", "", "userDetailsRepository",
        "Lde/zalmebex/android/data/UserDetailsRepository;", "email", "processTermsAndDoiResult", "result",
        "Lcom/apollographql/apollo/api/Response;",
        "Lde/zalmebex/graphql/appbackend/AcceptTermsAndTriggerDoiMutation$Data;", "processTermsResult",
        "userAcceptedTerms", "", "(Ljava/lang/Boolean;)V", "app_prodRelease"})
public final class TermsDoiKt {
    public static final java.lang.String KEY_SIGNING_IN = "signing_in";
    public static final java.lang.String PREF_ACCEPTED_TERMS_STATE = "accepted_terms_state_";
    public static final java.lang.String PREF_DOI_STATE = "doi_state_";
    
    @SuppressLint(value = {"CheckResult"})
    public static final void acceptTermsAndTriggerDoi(@org.jetbrains.annotations.NotNull()
    UserDetailsRepository userDetailsRepository, @org.jetbrains.annotations.NotNull()
    java.lang.String email) {
        userDetailsRepository.acceptTermsAndTriggerDoi(email)
                .subscribeOn(Schedulers.io())
                .timeout(1L, TimeUnit.MINUTES, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer() {
                    @java.lang.Override()
                    public void accept(Object o) {
                        Response result = (Response) o;
                        AcceptTermsAndTriggerDoiMutation.Data data = (AcceptTermsAndTriggerDoiMutation.Data) result.data();
                        processTermsResult(data != null ? data.getUserAcceptedTerms() : null);
                        AcceptTermsAndTriggerDoiMutation.Data doiData = (AcceptTermsAndTriggerDoiMutation.Data) result.data();
                        if (Boolean.TRUE.equals(doiData != null ? doiData.getTriggerDoiMail() : null)) {
                            IPCApplication application = IPCApplication.get();
                            SharedPreferences.Editor editor = application.getPreferences().edit();
                            editor.putString(PREF_DOI_STATE + IPCApplication.get().getCurrentAccountId(), DoiState.SUCCESS.name()).apply();
                            return;
                        }
                        Timber.e("failed to trigger doi");
                    }
                }, new Consumer<Throwable>() {
                    @java.lang.Override()
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "failed to accept terms and trigger doi");
                    }
                });
    }
    
    public static final void processTermsResult(@org.jetbrains.annotations.Nullable()
    java.lang.Boolean userAcceptedTerms) {
        if (Boolean.TRUE.equals(userAcceptedTerms)) {
            IPCApplication application = IPCApplication.get();
            SharedPreferences.Editor editor = application.getPreferences().edit();
            editor.putString(PREF_ACCEPTED_TERMS_STATE + IPCApplication.get().getCurrentAccountId(), AcceptedTermsState.ACCEPTED_SUCCESS.name()).apply();
            return;
        }
        Timber.e("failed to accept terms");
    }
}
