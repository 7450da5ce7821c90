/*
 * Runs one background sync pass. It first checks that the user is logged in, then gathers sync
 * area codes from two places: the request extras and the first row of the pending sync events
 * table. Each code is then handed to a coordinator method or sent as a local broadcast. The three
 * coordinators are built once in the constructor and reused by every sync run on this adapter.
 * Codes the switch does not list, such as 1, pass through the loop with no effect.
 */
package com.quabenex.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.quabenex.businesscoordinator.FeedbackCoordinator;
import com.quabenex.businesscoordinator.OrderGeneratorCoordinator;
import com.quabenex.businesscoordinator.TrainingCoordinator;
import com.quabenex.database.Provider;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;

import java.util.ArrayList;
import java.util.List;

class SyncAdapter extends AbstractThreadedSyncAdapter {
    private final Context mContext;
    private final FeedbackCoordinator mFeedbackCoordinator;
    private final OrderGeneratorCoordinator mOrderGeneratorCoordinator;
    private final TrainingCoordinator mTrainingCoordinator;

    /**
     * Delegates with parallel syncs allowed (true), so the framework may run syncs for different
     * accounts at the same time.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        this(context, autoInitialize, true);
    }

    public SyncAdapter(Context context, boolean autoInitialize,
                       boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContext = context;
        mFeedbackCoordinator = new FeedbackCoordinator(context);
        mOrderGeneratorCoordinator = new OrderGeneratorCoordinator(context);
        mTrainingCoordinator = new TrainingCoordinator(context);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        // Returns before reading the extras or the provider, so no pending area is read or run
        // while logged out.
        if (!Utilities.BTUserUtils.isLoggedIn(mContext)) {
            BTLiveLog.error("Sync failed - user is not logged in");
            return;
        }
        List<Integer> syncAreas = new ArrayList<>();

        if (extras != null) {
            // -1 means no area was requested. SyncUtils.triggerRefresh writes this key only for a
            // positive area, so the no-argument refresh reaches here as -1.
            int providedSyncArea = extras.getInt("pending_sync_area", -1);
            if (providedSyncArea != -1)
                syncAreas.add(providedSyncArea);
        }

        BTLiveLog.info("Checking database for pending syncs...");

        Cursor c = null;

        try {
            c = provider.query(Provider.SYNC_EVENTS_CONTENT_URI, null, null, null, null);

            // moveToFirst returns false on an empty table, which is the "no pending syncs" case.
            if (c != null && c.moveToFirst()) {
                BTLiveLog.info("Found " + c.getCount() + " pending syncs.");

                // Only the first row's area is taken, even when the logged count is larger, and
                // only if it is positive.
                int pendingSyncArea = c.getInt(c.getColumnIndex("sync_area"));
                if (pendingSyncArea > 0)
                    syncAreas.add(pendingSyncArea);

            } else
                BTLiveLog.info("There are no pending syncs...");
        } catch (RemoteException e) {
            // The error is only logged, so the loop below still runs any area that came from the
            // extras.
            BTLiveLog.error("Error querying database for pending syncs");
        } finally {
            // Closing in finally releases the cursor whether or not the query threw.
            if (c != null)
                c.close();
        }

        // Areas run in list order: the extras area first, then the database area. If both give the
        // same code, that area is synced twice.
        for (int syncArea : syncAreas) {
            switch (syncArea) {
                case 3:
                    BTLiveLog.info("Beginning network synchronization. Area = Receipt");
                    mOrderGeneratorCoordinator.syncReceipt();
                    BTLiveLog.info("Sync complete for Receipt");
                    break;
                case 2:
                    BTLiveLog.info("Beginning network synchronization. Area = Training Feedback");
                    mFeedbackCoordinator.syncTrainingFeedback();
                    BTLiveLog.info("Sync complete for Training Feedback");
                    break;
                case 5:
                    BTLiveLog.info("Beginning network synchronization. Area = Retrieve Training");
                    // This area does no network work here. It broadcasts inside the process so a
                    // registered receiver can do the retrieval, and the "complete" log below means
                    // only that the broadcast was sent.
                    Intent intent = new Intent("PENDING_SYNC_RETRIVE_TRAINING_PTO");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    BTLiveLog.info("Sync complete for Retrieve Training");
                    break;
                case 4:
                    BTLiveLog.info("Beginning network synchronization. Area = Exercise notes");
                    mTrainingCoordinator.syncExerciseNote();
                    BTLiveLog.info("Sync complete for Exercise notes");
                    break;
            }
        }
    }
}
