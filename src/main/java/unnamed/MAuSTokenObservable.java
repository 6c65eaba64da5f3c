package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000\u0019\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003*\u0001\u0000\b\n\u0018\u00002\u0012\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001R\u00020\u0004J\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0002H\u0014\u00a8\u0006\u0007"}, d2 = {"de/zalmebex/android/data/MAuSTokenRepository$getMAuSToken$1", "Lde/zalmebex/android/data/AbstractRepository$BaseObservable;", "Lde/zalmebex/android/data/MAuSTokenRequest;", "", "Lde/zalmebex/android/data/AbstractRepository;", "getData", "request", "app_prodRelease"})
public final class MAuSTokenObservable extends AbstractRepository.BaseObservable {
    final MAuSTokenRepository repository;
    final MAuSTokenRequest request;

    MAuSTokenObservable(MAuSTokenRepository mAuSTokenRepository, MAuSTokenRequest mAuSTokenRequest, Object obj) {
        mAuSTokenRepository.super(obj);
        this.repository = mAuSTokenRepository;
        this.request = mAuSTokenRequest;
    }

    @Override
    public final Object getData(Object obj) {
        MAuSTokenRequest mAuSTokenRequest = (MAuSTokenRequest) obj;
        return this.repository.api.getMAuSToken(mAuSTokenRequest.payload, mAuSTokenRequest.context);
    }
}
