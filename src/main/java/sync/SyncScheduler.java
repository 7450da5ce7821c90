package sync;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.legacy.database.Provider;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.data2.TrainingCoordinator;
import app.log.Logger;

/**
 * Runs the sync areas that are pending in the local store, one at a time off the main thread.
 * Area 2 holds the training check-ins that failed for want of a network.
 */
public final class SyncScheduler {

    static final int AREA_TRAINING_FEEDBACK = 2;

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private SyncScheduler() {
    }

    /**
     * Syncs every area recorded as pending.
     */
    public static void runSync(Context context) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            Set<Integer> areas = new LinkedHashSet<>();
            try (Cursor c = appContext.getContentResolver().query(Provider.SYNCHRONIZATION_URI, null, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    areas.add(c.getInt(c.getColumnIndexOrThrow("sync_area")));
                }
            }
            for (int area : areas) {
                sync(appContext, area);
            }
        });
    }

    public static void syncArea(Context context, int area) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> sync(appContext, area));
    }

    private static void sync(Context context, int area) {
        switch (area) {
            case AREA_TRAINING_FEEDBACK:
                Logger.info("Sync: pending trainings");
                new TrainingCoordinator(context).syncPendingTrainings();
                break;
            default:
                Logger.info("Sync: nothing to do for area " + area);
        }
    }
}
