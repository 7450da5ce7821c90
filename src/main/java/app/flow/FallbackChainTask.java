/*
 * Combines three injected Boolean use cases into one no-input result by nesting flatMap calls.
 * Each later source is executed only after the earlier one emits false.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import io.reactivex.Single;

/**
 * Runs {@code fallbackSource}, then {@code primarySource}, then {@code secondarySource}. If either
 * of the first two emits true, the chain stops and emits false; otherwise the result of
 * {@code secondarySource} is emitted.
 */
public class FallbackChainTask extends SingleUseCase<Void, Boolean> {

    /**
     * Queried second; reached only when fallbackSource emits false.
     */
    private final ClearTotalUseCase primarySource;
    /**
     * Queried last; its own Boolean becomes the chain's result.
     */
    private final DetachTask secondarySource;
    /**
     * Queried first, before the other two sources.
     */
    private final TotalUseCase fallbackSource;

    FallbackChainTask(LinkedAccountsFragmentMembers uiThread,
                      LinkedAccountsComponent threadExecutor,
                      ClearTotalUseCase primarySource,
                      DetachTask secondarySource,
                      TotalUseCase fallbackSource) {
        super(uiThread, threadExecutor);
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
        this.fallbackSource = fallbackSource;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(Void data) {
        return loadWithFallback(data);
    }

    protected Single<Boolean> loadWithFallback(Void nothing) {
        // An error from any executed source ends the chain with that error, as flatMap forwards
        // it.
        return fallbackSource.execute(null)
                .flatMap(isBestAvailable -> {
                    if (isBestAvailable) {
                        // Example: fallback true gives false without ever executing primarySource
                        // or secondarySource.
                        return Single.just(false);
                    }
                    return primarySource.execute(null)
                            .flatMap(isGoodAvailable -> {
                                if (isGoodAvailable) {
                                    return Single.just(false);
                                }
                                // Example: fallback false, primary false, secondary true gives
                                // true; secondary false gives false.
                                return secondarySource.execute(null);
                            });
                });
    }
}
