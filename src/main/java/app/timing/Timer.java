package app.timing;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;

/**
 * The delay source of the execution screens' use cases (DelayUseCase): completes once the given
 * number of milliseconds has passed.
 */
public class Timer {

    public Completable delay(long millis) {
        return Completable.wrap(Completable.timer(millis, TimeUnit.MILLISECONDS));
    }
}
