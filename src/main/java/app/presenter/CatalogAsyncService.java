/*
 * Loads the timetable on the thread pool, answering from the TimetableRepository cache when it
 * holds entries and from fetchTimetable otherwise.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.TimetableRepository;
import app.log.LoadCallback;
import app.log.Result;

import java.util.List;

/**
 * Service that loads the timetable/catalog using the
 * {@link TimetableRepository}.
 */
public class CatalogAsyncService extends BaseAsyncService {
    private final TimetableRepository catalogStore;

    public CatalogAsyncService(Context context) {
        super(context);
        catalogStore = new TimetableRepository(context);
    }

    /** Load the timetable, preferring the cached one. */
    public void fetchCatalog(LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> {
            List cached = catalogStore.getCachedTimetable();
            // A null cache and an empty cache both count as a miss. A hit is wrapped in a new
            // Result with no error, so finish reports it as success.
            if (cached != null && !cached.isEmpty()) {
                Result result = new Result();
                result.setData(cached);
                return result;
            }
            // Nothing cached
            return catalogStore.fetchTimetable();
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
