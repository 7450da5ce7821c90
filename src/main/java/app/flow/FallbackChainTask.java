package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;

/**
 * Runs {@code fallbackSource}, then {@code primarySource}, then {@code secondarySource}. If either
 * of the first two emits true, the chain stops and emits false; otherwise the result of
 * {@code secondarySource} is emitted.
 */
public class FallbackChainTask extends SingleUseCase<Void, Boolean> {

    /**
     * Consulted second, only when fallbackSource emitted false.
     */
    private final ClearTotalUseCase primarySource;
    /**
     * Runs last, and only when both earlier sources emitted false; its result becomes the chain's
     * result.
     */
    private final DetachTask secondarySource;
    /**
     * Consulted first despite its name; the order matters because a true here skips the other two
     * sources.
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
    protected X5.t_2<Boolean> buildUseCaseSingle(Void data) {
        return loadWithFallback(data);
    }

    /**
     * Each source runs lazily inside the previous callback, so later sources never execute after
     * an earlier true. All three are executed with null input.
     */
    protected X5.t_2<Boolean> loadWithFallback(Void nothing) {
        return fallbackSource.execute(null)
                .l(isBestAvailable -> {
                    if (isBestAvailable) {
                        // A true from an earlier source maps to false, not true.
                        return X5.t_2.q(false);
                    }
                    return primarySource.execute(null)
                            .l(isGoodAvailable -> {
                                if (isGoodAvailable) {
                                    return X5.t_2.q(false);
                                }
                                return secondarySource.execute(null);
                            });
                });
    }
}
