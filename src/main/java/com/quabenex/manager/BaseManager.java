package com.quabenex.manager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the managers: keeps the background tasks a manager started, so a screen can cancel them,
 * and handles the errors that every operation shares.
 */
public class BaseManager {
    protected final Context mContext;
    private final List<AsyncTask<?, ?, ?>> mTasks = new ArrayList<>();

    public BaseManager(Context context) {
        mContext = context;
    }

    protected synchronized void addToTaskList(AsyncTask<?, ?, ?> task) {
        mTasks.add(task);
    }

    protected synchronized void removeFromTaskList(AsyncTask<?, ?, ?> task) {
        mTasks.remove(task);
    }

    /**
     * Cancels every task this manager started; a running request is let finish and its task then
     * reports a cancel instead of a result.
     */
    public synchronized void cancelOperations() {
        for (AsyncTask<?, ?, ?> task : new ArrayList<>(mTasks)) {
            task.cancel(false);
        }
        mTasks.clear();
    }

    /**
     * An HTTP 426 (upgrade required) opens the blocking upgrade screen of the main program; the
     * caller's listener is told of the error afterwards as well.
     */
    protected boolean handleGenericErrors(OperationError error) {
        if (error != null && error.getError() == Constants.ErrorCode.UPGRADE_REQUIRED) {
            Intent intent = new Intent();
            intent.setClassName(mContext.getApplicationContext(), "com.quabenex.legacy.ui.UpgradeRequiredAlertActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }
}
