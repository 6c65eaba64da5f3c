package unnamed;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.apollographql.apollo.api.Response;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.account.terms.AcceptTermsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Metadata;

import timber.log.Timber;

@Metadata(mv = {1, 1, 13}, d1 = {"\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0010\u001a\u00020\u0011H\u0003J\u0012\u0010\u0018\u001a\u00020\u00172\b\b\u0002\u0010\u0019\u001a\u00020\u001aH\u0007J\u0010\u0010\u001b\u001a\u00020\u00172\u0006\u0010\u0019\u001a\u00020\u001aH\u0002J\u0010\u0010\u001c\u001a\u00020\u00172\u0006\u0010\u001d\u001a\u00020\u001eH\u0016J\u0010\u0010\u001f\u001a\u00020\u00172\u0006\u0010 \u001a\u00020!H\u0016J\u0018\u0010\"\u001a\u00020\u00172\u0006\u0010#\u001a\u00020\u001a2\u0006\u0010\u0019\u001a\u00020\u001aH\u0002R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001e\u0010\n\u001a\u00020\u000b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001e\u0010\u0010\u001a\u00020\u00118\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015\u00a8\u0006$"}, d2 = {"Lde/zalmebex/android/feature/account/terms/CheckNewTermsCallback;",
        "Lde/zalmebex/android/tasks/UserSignInTask$SignInCallback;",
        "Lde/zalmebex/android/injection/InjectionHelper$Injectable;", "()V", "preferences",
        "Landroid/content/SharedPreferences;", "getPreferences", "()Landroid/content/SharedPreferences;",
        "setPreferences", "(Landroid/content/SharedPreferences;)V", "remoteConfig",
        "Lcom/google/firebase/remoteconfig/FirebaseRemoteConfig;", "getRemoteConfig",
        "()Lcom/google/firebase/remoteconfig/FirebaseRemoteConfig;", "setRemoteConfig",
        "(Lcom/google/firebase/remoteconfig/FirebaseRemoteConfig;)V", "userDetailsRepository",
        "Lde/zalmebex/android/data/UserDetailsRepository;", "getUserDetailsRepository",
        "()Lde/zalmebex/android/data/UserDetailsRepository;", "setUserDetailsRepository",
        "(Lde/zalmebex/android/data/UserDetailsRepository;)V", "acceptTerms", "", "checkForNewTerms", "signingIn", "",
        "handleState", "inject", "component", "Lde/zalmebex/android/injection/DiComponent;", "onSignIn", "account",
        "Landroid/accounts/Account;", "processResult", "userAcceptedTerms", "app_prodRelease"})
public final class CheckNewTermsCallback implements InjectionHelper.Injectable, UserSignInTask.SignInCallback {
    @org.jetbrains.annotations.NotNull()
    @javax.inject.Inject()
    public UserDetailsRepository userDetailsRepository;
    @org.jetbrains.annotations.NotNull()
    @javax.inject.Inject()
    public SharedPreferences preferences;
    @org.jetbrains.annotations.NotNull()
    @javax.inject.Inject()
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    
    @java.lang.Override()
    public void onSignIn(@org.jetbrains.annotations.NotNull()
    Account account) {
        checkForNewTerms(true);
    }
    
    @SuppressLint(value = {"CheckResult"})
    public final void checkForNewTerms(final boolean signingIn) {
        IPCApplication application = IPCApplication.get();
        if (DimenUtils.isNetworkAvailable(application.getApplicationContext())) {
            if (IPCApplication.get().isLoggedIn()) {
                if (remoteConfig.getBoolean(RemoteConfigKeys.NEW_TERMS_ENABLED)) {
                    String string = preferences.getString(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE + IPCApplication.get().getCurrentAccountId(), null);
                    if (AcceptedTermsState.valueOf(string == null ? AcceptedTermsState.UNKNOWN.name() : string) != AcceptedTermsState.ACCEPTED_SUCCESS) {
                        userDetailsRepository.fetchUserTerms()
                                .subscribeOn(Schedulers.io())
                                .timeout(1L, TimeUnit.MINUTES, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResponseConsumer() {
                                    @java.lang.Override()
                                    public void accept(Object o) {
                                        Response result = (Response) o;
                                        AcceptedTermsQuery.Data data = (AcceptedTermsQuery.Data) result.data();
                                        if (data != null) {
                                            AcceptedTermsQuery.Userdetails user = data.getUserdetails();
                                            if (user != null) {
                                                Boolean acceptedTerms = user.getAcceptedTerms();
                                                if (acceptedTerms != null) {
                                                    processResult(CheckNewTermsCallback.this, acceptedTerms.booleanValue(), signingIn);
                                                }
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @java.lang.Override()
                                    public void accept(Throwable throwable) {
                                        Timber.e(throwable, "failed to fetch the accepted terms");
                                    }
                                });
                        return;
                    }
                    handleState(signingIn);
                }
            }
        }
    }
    
    private final void handleState(boolean signingIn) {
        IPCApplication application = IPCApplication.get();
        String string = preferences.getString(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE + application.getCurrentAccountId(), null);
        AcceptedTermsState termsState = AcceptedTermsState.valueOf(string == null ? AcceptedTermsState.UNKNOWN.name() : string);
        String doiStateName = preferences.getString(TermsDoiKt.PREF_DOI_STATE + IPCApplication.get().getCurrentAccountId(), null);
        DoiState doiState = DoiState.valueOf(doiStateName == null ? DoiState.UNKNOWN.name() : doiStateName);
        if (termsState != AcceptedTermsState.UNKNOWN && termsState != AcceptedTermsState.DECLINED) {
            if (doiState == DoiState.PENDING) {
                String email = IPCApplication.get().getEmailAddress();
                TermsDoiKt.acceptTermsAndTriggerDoi(userDetailsRepository, email);
                return;
            }
            if (termsState == AcceptedTermsState.ACCEPTED_PENDING) {
                acceptTerms(userDetailsRepository);
            }
            return;
        }
        // terms not accepted yet: ask the user
        Context applicationContext = IPCApplication.get().getApplicationContext();
        Intent intent = new Intent(applicationContext, AcceptTermsActivity.class);
        intent.putExtra(TermsDoiKt.KEY_SIGNING_IN, signingIn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IPCApplication.get().startActivity(intent);
    }
    
    @SuppressLint(value = {"CheckResult"})
    private static void acceptTerms(UserDetailsRepository repository) {
        repository.acceptTerms()
                .subscribeOn(Schedulers.io())
                .timeout(1L, TimeUnit.MINUTES, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer() {
                    @java.lang.Override()
                    public void accept(Object o) {
                        Response result = (Response) o;
                        AcceptTermsMutation.Data data = (AcceptTermsMutation.Data) result.data();
                        TermsDoiKt.processTermsResult(data != null ? data.getUserAcceptedTerms() : null);
                    }
                }, new Consumer<Throwable>() {
                    @java.lang.Override()
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "failed to accept terms");
                    }
                });
    }
    
    @java.lang.Override()
    public void inject(@org.jetbrains.annotations.NotNull()
    DiComponent component) {
        component.inject(this);
    }
    
    public CheckNewTermsCallback() {
        super();
        InjectionHelper.inject(this);
    }
    
    public static final void processResult(@org.jetbrains.annotations.NotNull()
    CheckNewTermsCallback receiver, boolean userAcceptedTerms, boolean signingIn) {
        if (userAcceptedTerms) {
            SharedPreferences.Editor editor = receiver.preferences.edit();
            IPCApplication application = IPCApplication.get();
            editor.putString(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE + application.getCurrentAccountId(), AcceptedTermsState.ACCEPTED_SUCCESS.name());
            editor.putString(TermsDoiKt.PREF_DOI_STATE + IPCApplication.get().getCurrentAccountId(), DoiState.SUCCESS.name());
            editor.apply();
        }
        receiver.handleState(signingIn);
    }
}
