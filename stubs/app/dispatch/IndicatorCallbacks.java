package app.dispatch;

import kotlinx.coroutines.scheduling.TaskContext;

/**
 * Stands in for kotlinx.coroutines' scheduler TaskContext under the name app/dispatch gives it:
 * what runs after a task (afterExecution), and the task's mode for the library's scheduler.
 */
public interface IndicatorCallbacks extends TaskContext {

    void afterExecution();

    @Override
    default void afterTask() {
        afterExecution();
    }
}
