package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u00012\u00020\u0002B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0016\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u00072\u0006\u0010\t\u001a\u00020\nH\u0016\u00a8\u0006\u000b"}, d2 = {"Lde/zalmebex/android/data/MAuSTokenRepository;", "Lde/zalmebex/android/data/AbstractRepository;", "Lde/zalmebex/android/data/MAuSTokenDataSource;", "api", "Lde/zalmebex/android/rest/IPCSearch;", "(Lde/zalmebex/android/rest/IPCSearch;)V", "getMAuSToken", "Lio/reactivex/Observable;", "", "request", "Lde/zalmebex/android/data/MAuSTokenRequest;", "app_prodRelease"})
public final class MAuSTokenRepository extends AbstractRepository {
    public final Observable<String> getMAuSToken(MAuSTokenRequest mAuSTokenRequest) {
        Observable<String> observable = Observable.create((ObservableOnSubscribe) new MAuSTokenObservable(this, mAuSTokenRequest, mAuSTokenRequest));
        return observable;
    }

    public MAuSTokenRepository(IPCSearch iPCSearch) {
        super(iPCSearch);
    }
}
