package app.data;

import app.ViewProvider;
import app.service.ChallengeApiService;
import X5.b_2;
import X5.t_2;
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
    public t_2 getHeaderView() {
        return t_2.wrap(api.getChallenges()
                .doOnSubscribe(d -> reloading = true)
                .doFinally(() -> reloading = false));
    }

    @Override
    public b_2 getContentView() {
        return b_2.o(() -> reloading = false);
    }

    @Override
    public t_2 getFooterView() {
        return t_2.wrap(Single.fromCallable(() -> reloading));
    }
}
