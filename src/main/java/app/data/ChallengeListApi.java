package app.data;

import app.ViewProvider;
import app.service.ChallengeApiService;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The challenge list source the application hands to AppModule: load asks the backend for the
 * challenge list again, and getCached reads the stored flag of that reload (true while it runs,
 * so a challenge click waits for the fresh list).
 */
public class ChallengeListApi implements ViewProvider {
    private final ChallengeApiService api;
    private volatile boolean reloading;

    public ChallengeListApi(ChallengeApiService api) {
        this.api = api;
    }

    @Override
    public Single getHeaderView() {
        return Single.wrap(api.getChallenges()
                .doOnSubscribe(d -> reloading = true)
                .doFinally(() -> reloading = false));
    }

    @Override
    public Completable getContentView() {
        return Completable.fromAction(() -> reloading = false);
    }

    @Override
    public Single getFooterView() {
        return Single.wrap(Single.fromCallable(() -> reloading));
    }
}
