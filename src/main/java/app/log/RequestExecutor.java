package app.log;

/**
 * The work of a background task: runs a call, reporting progress, and returns its result.
 */
public interface RequestExecutor {
    Result execute(ProgressListener progress);

    interface ProgressListener {
        void onProgress(int percent);

        /** onProgress under the name LocalDataPresenter calls. */
        default void reportProgress(int percent) {
            onProgress(percent);
        }
    }
}
