/*
 * Starts a DownloadRepository download for a record only when the stored download setting for the
 * given context allows it. The download is called directly on the caller's thread rather than
 * through an OperationTask.
 */
package app.presenter;

import android.content.Context;

import app.data2.DownloadRepository;

import app.model2.ParcelableRecord;

import com.quabenex.legacy.infrastructure.AppUtils.DownloadStatusStorage;

public class SyncPresenter extends BaseAsyncService {

    private final DownloadRepository syncSource;

    public SyncPresenter(Context context) {
        super(context);
        syncSource = new DownloadRepository(context);
    }

    public void syncIfAvailable(ParcelableRecord record, Context appContext) {
        // Both the check and the download use appContext, not the presenter's own context. When
        // downloads are not allowed, the call does nothing and reports nothing.
        if (DownloadStatusStorage.isDownloadAllowed(appContext)) {
            syncSource.startDownload(record, appContext);
        }
    }
}
