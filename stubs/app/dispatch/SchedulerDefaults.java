package app.dispatch;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Stands in for kotlinx.coroutines' scheduler settings under the name app/dispatch gives them: the
 * library's pool sizes, idle timeout, scheduler name and its blocking and non-blocking contexts.
 */
final class SchedulerDefaults {

    static final int CORE_POOL_SIZE = TasksKt.CORE_POOL_SIZE;
    static final int MAX_POOL_SIZE = TasksKt.MAX_POOL_SIZE;
    static final long IDLE_TIMEOUT_NANOS = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;
    static final String SCHEDULER_NAME = TasksKt.DEFAULT_SCHEDULER_NAME;
    static final IndicatorCallbacks NON_BLOCKING = of(TasksKt.NonBlockingContext);
    static final IndicatorCallbacks BLOCKING = of(TasksKt.BlockingContext);

    private SchedulerDefaults() {
    }

    private static IndicatorCallbacks of(TaskContext context) {
        return new IndicatorCallbacks() {
            @Override
            public void afterExecution() {
                context.afterTask();
            }

            @Override
            public int getTaskMode() {
                return context.getTaskMode();
            }
        };
    }
}
