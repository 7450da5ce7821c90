/*
 * Hands media records to the system DownloadManager, follows each download by its id, and reports
 * progress, pauses, failures and completion to the app through broadcasts limited to its own
 * package. A start command carrying a list of parcelable records goes through startDownloads:
 * filterMedias drops duplicates, records already downloading and records the file helper reports
 * as stored, then each remaining record is enqueued and stored in downloadingMedias and in the
 * download repository. A content observer on a cursor over those ids handles status changes, and
 * DownloadCompleteReceiver handles finished files and saves the record to the media repository.
 * Training records share the running size totals trainingProgress and totalTrainingSize, and the
 * service stops itself once the map empties or everything is cancelled.
 */
package com.quabenex.legacy.service;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.AppUtils.DownloadStatusStorage;
import com.quabenex.legacy.infrastructure.AppUtils.EnvironmentHelper;
import com.quabenex.legacy.infrastructure.AppUtils.MediaFileHelper;

import app.data2.DownloadRepository;
import app.data2.MediaRepository;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model2.EnvironmentConfig;
import app.model2.ParcelableRecord;
import app.model2.ProgramTraining;

import app.log.AppCache;
import app.log.ApiUrls;
import app.log.Logger;

import com.quabenex.notification.AlertLocalNetworkChange;
import com.quabenex.notification.AlertLocalNotificationNotEnoughSpace;

import com.quabenex.service.DownloadManagerResolver;

import app.receiver.ReceiverRegistrar;

public class DownloadService extends Service {
    /**
     * Sum of the notes values, parsed as floats and logged as MB, of training records that are
     * finished or found on disk; divided by totalTrainingSize to get a percentage.
     */
    private float trainingProgress = 0;
    /**
     * Sum of the notes values of every training record in the current list, whether it is queued,
     * already stored or newly enqueued; reset to 0 when a training completes or is cancelled with
     * force.
     */
    private float totalTrainingSize = 0;

    // Binder given to clients
    private final IBinder binder = new LocalBinder();
    /**
     * Used only to cancel notifications 5 and 9 each time a running update arrives.
     */
    NotificationManager notificationManager;
    /**
     * Maps DownloadManager status codes to their constant names, used only to make log lines
     * readable.
     */
    private static final Map statusNames = new HashMap<>();
    /**
     * Holds both ERROR_ and PAUSED_ codes, because COLUMN_REASON carries one kind or the other
     * depending on the status; used only for logging.
     */
    private static final Map errorNames = new HashMap<>();

    /**
     * Receives each record whose download completed, via saveMedia.
     */
    private MediaRepository mediaStore;
    /**
     * Persistent list of enqueued downloads, saved by title and download id; rows are dropped on
     * completion, failure and cancellation and cleared when everything is cancelled.
     */
    private DownloadRepository downloadTracker;
    /**
     * Download id (Long) to ParcelableRecord for every download this service enqueued and still
     * tracks. A ConcurrentHashMap lets the cancel methods remove entries while iterating keySet,
     * and it is read from both the observer and the receiver.
     */
    private ConcurrentHashMap downloadingMedias;
    private DownloadManager downloadManager;
    /**
     * Observer attached to downloadCursor; set by registerDownloadObserver and detached by
     * cleanup.
     */
    private ContentObserver downloadObserver;
    /**
     * Kept open only to carry the content observer; each change re-queries, so this cursor's own
     * rows are never read.
     */
    private Cursor downloadCursor;
    /**
     * Set by startDownloads and unregistered and nulled by cleanup, so it is never unregistered
     * twice.
     */
    private DownloadCompleteReceiver downloadCompleteReceiver;


    /**
     * Binder handed to bound clients so they can reach this service instance.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the live service instance, so bound callers invoke its public methods directly.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    static {
        // Filled once when the class loads; the keys are autoboxed Integer constants, so lookups
        // must pass an int status.
        statusNames.put(DownloadManager.STATUS_FAILED, "STATUS_FAILED");
        statusNames.put(DownloadManager.STATUS_PAUSED, "STATUS_PAUSED");
        statusNames.put(DownloadManager.STATUS_PENDING, "STATUS_PENDING");
        statusNames.put(DownloadManager.STATUS_RUNNING, "STATUS_RUNNING");
        statusNames.put(DownloadManager.STATUS_SUCCESSFUL, "STATUS_SUCCESSFUL");

        errorNames.put(DownloadManager.ERROR_CANNOT_RESUME, "ERROR_CANNOT_RESUME");
        errorNames.put(DownloadManager.ERROR_DEVICE_NOT_FOUND, "ERROR_DEVICE_NOT_FOUND");
        errorNames.put(DownloadManager.ERROR_FILE_ALREADY_EXISTS, "ERROR_FILE_ALREADY_EXISTS");
        errorNames.put(DownloadManager.ERROR_FILE_ERROR, "ERROR_FILE_ERROR");
        errorNames.put(DownloadManager.ERROR_HTTP_DATA_ERROR, "ERROR_HTTP_DATA_ERROR");
        errorNames.put(DownloadManager.ERROR_INSUFFICIENT_SPACE, "ERROR_INSUFFICIENT_SPACE");
        errorNames.put(DownloadManager.ERROR_TOO_MANY_REDIRECTS, "ERROR_TOO_MANY_REDIRECTS");
        errorNames.put(DownloadManager.ERROR_UNHANDLED_HTTP_CODE, "ERROR_UNHANDLED_HTTP_CODE");
        // PAUSED_ reasons share this table with the ERROR_ codes so a single lookup covers
        // COLUMN_REASON in any state.
        errorNames.put(DownloadManager.PAUSED_QUEUED_FOR_WIFI, "PAUSED_QUEUED_FOR_WIFI");
        errorNames.put(DownloadManager.PAUSED_UNKNOWN, "PAUSED_UNKNOWN");
        errorNames.put(DownloadManager.PAUSED_WAITING_FOR_NETWORK, "PAUSED_WAITING_FOR_NETWORK");
        errorNames.put(DownloadManager.PAUSED_WAITING_TO_RETRY, "PAUSED_WAITING_TO_RETRY");
    }

    /**
     * Queries the ids currently in downloadingMedias; when the map is empty queryDownloadsById
     * returns null and no observer is attached.
     */
    private void registerDownloadObserver() {
        downloadCursor = queryDownloads(downloadingMedias.keySet());
        if (downloadCursor != null) {
            // With a null Handler, onChange runs directly on the thread that delivers the
            // notification rather than being posted to the main looper.
            downloadObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    // Re-queries with the current key set on every change, so ids added after
                    // registration are covered; an empty map yields a null cursor and the change
                    // is ignored.
                    Cursor cursor = queryDownloads(downloadingMedias.keySet());
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                do {
                                    long downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                                    // The long id is boxed to Long, matching the Long keys put in
                                    // startDownloads, so the lookup finds the entry.
                                    ParcelableRecord media = (ParcelableRecord) downloadingMedias.get(downloadId);
                                    if (media != null) {
                                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                                        int reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));

                                        String statusName = (String) statusNames.get(status);
                                        String reasonName = (String) errorNames.get(reason);

                                        // Successful and running updates are not logged, since
                                        // running updates come often while bytes arrive.
                                        if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_RUNNING) {
                                            // Falls back to the raw int when a code has no name in
                                            // the tables.
                                            Logger.debug("DownloadService - update for downloadId = " + downloadId + ": status: " + (statusName == null ? status : statusName) + "; reason: " + (reasonName == null ? reason : reasonName));
                                        }

                                        Intent intent = new Intent();
                                        // setPackage limits delivery to receivers inside this app.
                                        intent.setPackage(getPackageName());
                                        intent.putExtra("download_id", downloadId);
                                        intent.putExtra("media", (Parcelable) media);
                                        // Stays true except in the paused case, where some reasons
                                        // keep the download going.
                                        boolean removeDownload = true;

                                        switch (status) {
                                            case DownloadManager.STATUS_FAILED:
                                                Logger.warn("DownloadService - Failed to download file: " + media.imageUrl);
                                                // The failed entry leaves the map before the
                                                // category cancel, so that cancel acts on the
                                                // remaining entries: for a training record every
                                                // other training download is removed as well.
                                                downloadingMedias.remove(downloadId);

                                                if ("freeclass".equals(media.category)) {
                                                    cancelDownload(media.title);
                                                } else if ("training".equals(media.category)) {
                                                    cancelTrainingDownloads(false);
                                                }

                                                // run the database call on a separate thread and wait for it
                                                Thread thread = new Thread() {
                                                    @Override
                                                    public void run() {
                                                        downloadTracker.deleteDownload(downloadId);
                                                    }
                                                };

                                                thread.start();
                                                try {
                                                    thread.join();
                                                } catch (InterruptedException ignored) {
                                                }

                                                // Stays null for categories other than freeclass and
                                                // training, in which case the broadcast goes out
                                                // with no action.
                                                String action = null;
                                                if ("freeclass".equals(media.category)) {
                                                    action = "action_freeclass_download_failed";
                                                } else if ("training".equals(media.category)) {
                                                    action = "action_training_download_failed";
                                                    // A training failure writes -1 as the stored
                                                    // training status.
                                                    DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), -1);
                                                }
                                                if (action != null) {
                                                    intent.setAction(action);
                                                }
                                                // Receivers get the raw COLUMN_REASON code, which
                                                // for a failure is one of the ERROR_ constants.
                                                intent.putExtra("reason", reason);
                                                sendBroadcast(intent);
                                                break;
                                            case DownloadManager.STATUS_RUNNING:
                                                if ("freeclass".equals(media.category)) {
                                                    intent.setAction("action_freeclass_download_progress");

                                                    // The literal column names equal DownloadManager's
                                                    // COLUMN_BYTES_DOWNLOADED_SO_FAR and
                                                    // COLUMN_TOTAL_SIZE_BYTES, read here as ints.
                                                    int totalDownloaded = cursor.getInt((cursor.getColumnIndexOrThrow("bytes_so_far")));
                                                    int fileTotalSize = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
                                                    intent.putExtra("download_progress", totalDownloaded);
                                                    intent.putExtra("file_total_size_in_bytes", fileTotalSize);
                                                } else if ("training".equals(media.category)) {
                                                    // Training gets no byte-level progress here; its
                                                    // progress is broadcast per finished file by
                                                    // DownloadCompleteReceiver, so this intent carries
                                                    // no action.
                                                    DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), 2);
                                                }

                                                // Cleared on every running update, whatever the
                                                // category.
                                                notificationManager.cancel(5);
                                                notificationManager.cancel(9);
                                                sendBroadcast(intent);
                                                break;
                                            case DownloadManager.STATUS_PAUSED:
                                                /*
                                                 *  PAUSED_QUEUED_FOR_WIFI                      -- download requires WiFi
                                                 *  PAUSED_UNKNOWN                              -- paused for some other reason
                                                 *  PAUSED_WAITING_FOR_NETWORK                  -- download is waiting for network connectivity
                                                 *  PAUSED_WAITING_TO_RETRY                     -- download is paused because some network error occurred and the download manager is waiting before retrying the request.
                                                 * */
                                                if (reason == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                                                    // Only this reason and PAUSED_UNKNOWN fall through
                                                    // with removeDownload still true and no other
                                                    // handling.
                                                    new AlertLocalNotificationNotEnoughSpace(getApplicationContext()).sendNotification();
                                                } else if (reason == DownloadManager.PAUSED_WAITING_FOR_NETWORK) {
                                                    // Waiting for a network keeps the download only when
                                                    // isDownloadAllowed is true; otherwise the user is
                                                    // notified and the download is cancelled below.
                                                    boolean downloadMode = DownloadStatusStorage.isDownloadAllowed(getApplicationContext());
                                                    if (downloadMode) {
                                                        removeDownload = false;
                                                    } else {
                                                        new AlertLocalNetworkChange(getApplicationContext()).sendNotification();
                                                    }
                                                } else if (reason == DownloadManager.PAUSED_QUEUED_FOR_WIFI || reason == DownloadManager.PAUSED_WAITING_TO_RETRY) {
                                                    // Waiting for Wi-Fi or for a retry keeps the
                                                    // download queued.
                                                    removeDownload = false;
                                                }

                                                // The paused broadcast always goes out before any
                                                // cancel, so receivers see the pause first and then
                                                // the canceled broadcast.
                                                intent.putExtra("reason", reason);
                                                if ("freeclass".equals(media.category)) {
                                                    intent.setAction("action_freeclass_download_paused");
                                                } else if ("training".equals(media.category)) {
                                                    // A paused training writes status 3, the same value
                                                    // cancelTrainingDownloads writes.
                                                    DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), 3);
                                                    intent.setAction("action_training_download_paused");
                                                }
                                                sendBroadcast(intent);
                                                // Example: PAUSED_WAITING_FOR_NETWORK with downloads
                                                // not allowed leaves removeDownload true, so a
                                                // freeclass record is cancelled by title and a
                                                // training record cancels every training download.
                                                if (removeDownload) {
                                                    if ("freeclass".equals(media.category)) {
                                                        cancelDownload(media.title);
                                                    } else if ("training".equals(media.category)) {
                                                        cancelTrainingDownloads(false);
                                                    }
                                                }
                                                break;
                                            // Only training records react to a pending state; a
                                            // freeclass pending update sends nothing.
                                            case DownloadManager.STATUS_PENDING:
                                                if ("training".equals(media.category)) {
                                                    DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), 1);
                                                    intent.setAction("action_training_download_pending");
                                                    sendBroadcast(intent);
                                                }
                                                break;
                                            // Successful downloads are handled by
                                            // DownloadCompleteReceiver, not here.
                                            default:
                                                /*
                                                 * STATUS_SUCCESSFUL is ignored
                                                 * */
                                                break;
                                        }
                                    } else {
                                        Logger.warn("DownloadService - received onChange event but could not find media for downloadId " + downloadId + " in the downloading media list");
                                        // This break leaves the do-while, so rows after an unknown
                                        // id are skipped until the next change.
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                        } finally {
                            // Closed in finally so the fresh cursor is released even if a column
                            // lookup throws.
                            cursor.close();
                        }
                    }
                }
            };

            // Change notifications on the DownloadManager content behind this cursor call
            // onChange.
            downloadCursor.registerContentObserver(downloadObserver);
        }
    }

    private void cleanup() {
        // The observer is detached before the cursor closes; unregistering an observer that is not
        // registered throws IllegalStateException, which is logged and not rethrown.
        if (downloadCursor != null) {
            try {
                if (downloadObserver != null) {
                    downloadCursor.unregisterContentObserver(downloadObserver);
                }
            } catch (IllegalStateException e) {
                Logger.error(e.getMessage(), e);
            }
            // Nulling the fields makes a second cleanup call a no-op for the cursor part.
            downloadObserver = null;
            downloadCursor.close();
            downloadCursor = null;
        }

        if (downloadCompleteReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, hence the field is nulled right after.
            unregisterReceiver(downloadCompleteReceiver);
            downloadCompleteReceiver = null;
        }
    }

    private void cancelAllDownloads() {
        // Writes 0 as the training status before any ids are looked at, even when nothing is
        // queued.
        DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), 0);

        List<Long> downloadIds = new ArrayList<>();
        if (downloadingMedias != null) {
            downloadIds.addAll(downloadingMedias.keySet());
        } else {
            // Falls back to the ids persisted in the repository when the in-memory map is null.
            downloadIds = downloadTracker.getDownloadIds();
        }

        if (downloadIds.isEmpty()) {
            // With nothing to cancel, the service simply stops.
            stopSelf();
        } else {
            long[] requests = new long[downloadIds.size()];
            for (int i = 0; i < requests.length; i++) {
                requests[i] = downloadIds.get(i);
            }

            // The observer and receiver are released before the downloads are removed, so the
            // removals don't run through the observer or receiver.
            cleanup();

            // remove returns how many downloads DownloadManager actually removed; that count is
            // what gets logged.
            int total = downloadManager.remove(requests);
            downloadingMedias.clear();
            trainingProgress = 0;
            totalTrainingSize = 0;
            downloadTracker.clearDownloads();

            stopSelf();
            Logger.info(total + " downloads has been canceled!");
        }
    }

    /**
     * Returns the records that still need enqueueing and, when the list holds training records,
     * rebuilds the training totals from it.
     */
    private List filterMedias(List medias) {
        final int originalListSize = medias.size();
        Logger.verbose("DownloadService - filtering list of medias with " + originalListSize + " entries.");

        // duplicated entries are dropped
        Set<ParcelableRecord> set = new HashSet<>();
        List<ParcelableRecord> filteredMedias = new ArrayList<>();
        set.addAll(medias);

        int uniqueSize = set.size();
        Logger.verbose("DownloadService - " + (originalListSize - uniqueSize) + " entries are duplicated. Unique entries: " + uniqueSize);

        int inQueue = 0;
        int exists = 0;
        boolean hasTraining = false;
        for (ParcelableRecord media : set) {
            if ("training".equals(media.category)) {
                hasTraining = true;
            }
        }
        // The totals of a running training are kept when the list holds no training media.
        if (hasTraining) {
            // Totals are rebuilt from scratch so a new training list isn't added to an earlier
            // one.
            trainingProgress = 0;
            totalTrainingSize = 0;
        }

        for (ParcelableRecord media : set) {
            String category = media.category;

            if ("training".equals(category)) {
                // Every unique training record counts toward the total, including ones already
                // downloading or stored. Example: notes "10", "20", "30" give a total of 60.
                totalTrainingSize += Float.parseFloat(media.notes);
            }

            // We ignore a media on list if it's already in our downloading list.
            if (downloadingMedias.containsValue(media)) {
                // containsValue compares with equals, so an equal record already in the map is
                // neither counted as stored nor enqueued again.
                inQueue++;
            } else if (MediaFileHelper.deleteFirstMediaWithPrefix(media.title, getApplicationContext())) {
                exists++;

                if ("training".equals(media.category)) {
                    // Example: with a total of 60, a stored "20" record brings progress to 20, so
                    // the log shows 33%.
                    trainingProgress += Float.parseFloat(media.notes);
                }
            } else {
                filteredMedias.add(media);
            }
        }

        Logger.verbose("DownloadService - " + inQueue + " entries are currently downloading.");
        Logger.verbose("DownloadService - " + exists + " entries are already in local storage");
        Logger.verbose("DownloadService - filtered list has: " + filteredMedias.size() + " entries.");

        // The total check avoids dividing by zero when training notes sum to 0.
        if (hasTraining && totalTrainingSize > 0) {
            float percentage = (trainingProgress / totalTrainingSize) * 100f;
            Logger.verbose("DownloadService - after recalculating training progress " + trainingProgress + " MB / " + totalTrainingSize + " MB (" + (int) percentage + "%)");

            // all training files are already in local storage: report the training as completed
            if (percentage >= 100) {
                Intent intent = new Intent();
                intent.setPackage(getPackageName());
                intent.setAction("action_training_download_completed");

                // The pending timestamp is reset only while a current program is cached.
                ProgramTraining currentProgram = AppCache.getInstance().currentProgram;
                if (currentProgram != null) {
                    resetDownloadState(currentProgram.trainingId);
                }

                sendBroadcast(intent);
            }
        }

        return filteredMedias;
    }

    /**
     * Titles of all tracked records, in key-set order; used by isAnyMediaDownloading for matching.
     */
    private List getDownloadingMediaIds() {
        List<String> downloadingIds = new ArrayList<>();
        for (Object id : downloadingMedias.keySet()) {
            downloadingIds.add(((ParcelableRecord) downloadingMedias.get(id)).title);
        }
        return downloadingIds;
    }

    /**
     * Query the download manager about downloads that have been requested.
     */
    private Cursor queryDownloadsById(List<Long> requestIds) {
        // Null and empty lists return null, so callers must null-check the cursor.
        if (requestIds != null && !requestIds.isEmpty()) {
            DownloadManager.Query query = new DownloadManager.Query();

            long[] ids = new long[requestIds.size()];
            for (int i = 0; i < requestIds.size(); i++) {
                ids[i] = requestIds.get(i);
            }
            // Limits the query to exactly these ids; rows for other apps' downloads are not
            // returned.
            query.setFilterById(ids);
            return downloadManager.query(query);
        }

        return null;
    }

    /**
     * The raw set must hold Long values; anything else fails with ClassCastException when unboxed
     * into the id array.
     */
    private Cursor queryDownloads(Set downloadIds) {
        List<Long> longList = new ArrayList<>();
        longList.addAll(downloadIds);
        return queryDownloadsById(longList);
    }

    /**
     * Clears the pending timestamp kept in the app cache.
     */
    private void resetDownloadState(String trainingId) {
        AppCache appCache = AppCache.getInstance();
        // Only a positive timestamp is replaced by -1; zero or negative values stay as they are.
        if (appCache.pendingTimestamp > 0) {
            appCache.pendingTimestamp = -1;
        }
    }

    /**
     * Returns the DownloadManager id on success, -1 when the URL is not a network URL, and -100
     * when DownloadManager is disabled; the failure paths also cancel the category and broadcast a
     * failure.
     */
    private long enqueueDownload(ParcelableRecord media) {
        Context context = getApplicationContext();
        Resources res = context.getResources();
        boolean enabled = DownloadManagerResolver.isEnabled(getApplicationContext());

        // Check if provided url for download is a valid one and if the Download Manager is enabled.
        if (URLUtil.isNetworkUrl(media.imageUrl) && enabled) {
            long downloadId;

            Uri resource = Uri.parse(ApiUrls.resolve(media.imageUrl));
            DownloadManager.Request request = new DownloadManager.Request(resource);
            request.setTitle(res.getString(R.string.download_notification_title));
            request.setDescription(res.getString(R.string.download_notification_description));
            // Hidden from the system Downloads UI, while the notification below stays visible.
            request.setVisibleInDownloadsUi(false);

            boolean isAllowed = AppUtils.DownloadStatusStorage.isDownloadAllowed(context);
            // When downloads are not allowed, the request is limited to Wi-Fi; otherwise
            // DownloadManager's default of any network applies.
            if (!isAllowed) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            }

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            // define destinationUri from local storage
            File downloadDir = MediaFileHelper.getExternalMediaDir(context);
            // With no external media directory, no destination is set and DownloadManager picks
            // its default location.
            if (downloadDir != null) {
                File file = new File(downloadDir, MediaFileHelper.buildMediaFileName(media.title, media.description));
                String uri = "file://" + file.getPath();
                request.setDestinationUri(Uri.parse(uri));
            }

            // all file manipulation is made when download finishes
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
            return downloadId;
        }

        // Reached for an invalid URL or a disabled DownloadManager; the failure broadcast carries
        // the record but no download id.
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        Logger.warn("DownloadService - download url is invalid or Download manager disabled. Aborting download. (downloadUrl: " + media.imageUrl + ")");

        String action = null;
        if ("freeclass".equals(media.category)) {
            cancelDownload(media.title);
            action = "action_freeclass_download_failed";
        } else if ("training".equals(media.category)) {
            // force = true also resets the training totals and deletes the repository rows of the
            // cancelled downloads.
            cancelTrainingDownloads(true);
            action = "action_training_download_failed";
        }
        if (action != null) {
            intent.setAction(action);
        }
        intent.putExtra("media", (Parcelable) media);
        sendBroadcast(intent);

        // -100 tells the caller that the Download Manager is disabled.
        if (!enabled) {
            return -100;
        }

        // Only an invalid URL with DownloadManager enabled ends here; startDownloads treats -1 and
        // -100 alike and stops enqueueing.
        return -1;
    }

    /**
     * Cancels the first tracked download whose title equals mediaId, removing it from the map, the
     * repository and DownloadManager. Records with an empty title are skipped, and when no title
     * matches nothing is removed and only a warning is logged.
     */
    public void cancelDownload(String mediaId) {
        Logger.info("DownloadService - Canceling download with mediaId: " + mediaId);

        int total = 0;
        ParcelableRecord media = null;

        for (Object id : downloadingMedias.keySet()) {
            Object next = downloadingMedias.get(id);
            media = (ParcelableRecord) next;

            if (!TextUtils.isEmpty(media.title)) {
                if (media.title.equals(mediaId)) {
                    // Removing while iterating keySet is allowed by ConcurrentHashMap and doesn't
                    // throw.
                    downloadingMedias.remove(id);
                    final Long downloadId = ((Long) id);

                    // run the database call on a separate thread and wait for it
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // The repository row is deleted by title, not by download id.
                            downloadTracker.deleteDownloadByKey(mediaId);
                        }
                    };

                    thread.start();
                    try {
                        thread.join();
                    } catch (InterruptedException ignored) {
                    }

                    // remove returns the number of downloads removed; it is 0 if DownloadManager
                    // no longer knew the id, which leads to the warning branch.
                    total = downloadManager.remove(downloadId);
                    break;
                }
            }
        }


        // media still holds the last entry visited, but this branch runs only after a match, so it
        // is the cancelled record.
        if (total > 0) {
            // if download canceled
            MediaFileHelper.deleteMediaFile(mediaId, "video", getApplicationContext());
            Logger.debug("DownloadService - download canceled with success");

            // The action string is matched literally by receivers, so its spelling must stay as
            // written.
            Intent intent = new Intent("action_freeclass_download_canceld");
            intent.setPackage(getPackageName());
            intent.putExtra("media", (Parcelable) media);
            sendBroadcast(intent);
        } else {
            Logger.warn("DownloadService - download was not canceled!");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Every field used by the other methods is initialised here, before any start command or
        // bind is served.
        Logger.info("DownloadService - creating download service");
        mediaStore = new MediaRepository(getApplicationContext());
        downloadTracker = new DownloadRepository(getApplicationContext());
        downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        downloadingMedias = new ConcurrentHashMap();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.info("DownloadService - destroying download service");
        // Releases the observer, cursor and receiver so none outlive the service.
        cleanup();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.info("DownloadService - onStartCommand. flags = " + flags);

        if (intent == null) {
            Logger.info("DownloadService - intent is null. Cancelling all downloads and leaving...");
            cancelAllDownloads();
            return START_NOT_STICKY;
        } else if ("action_cancel_all_downloads_and_stop".equals(intent.getAction())) {
            cancelAllDownloads();
            return START_NOT_STICKY;
        } else {
            // A missing extra ends the command without touching the current downloads.
            ArrayList medias = intent.getParcelableArrayListExtra("medias_to_download");
            if (medias == null) {
                Logger.info("DownloadService - Cant find medias to download in the intent. Leaving...");
                return START_NOT_STICKY;
            }

            // onStartCommand runs on the main thread, so the enqueueing in startDownloads runs
            // there as well.
            startDownloads(medias);
            return START_STICKY;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Removes every training download from the map and from DownloadManager and broadcasts a
     * cancel when at least one was found. Without force, the repository rows and the training
     * totals are kept.
     */
    public void cancelTrainingDownloads(boolean force) {
        Logger.info("DownloadService - Canceling training downloads...");
        // Status 3 is written even when there is nothing to cancel.
        DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), 3);

        if (downloadingMedias.isEmpty()) {
            return;
        }

        List<Long> requests = new ArrayList<>();
        for (Object id : downloadingMedias.keySet()) {
            ParcelableRecord media = (ParcelableRecord) downloadingMedias.get(id);

            if (!TextUtils.isEmpty(media.category)) {
                if (media.category.equals("training")) {
                    requests.add((Long) id);
                    // Removal during keySet iteration is allowed by ConcurrentHashMap.
                    downloadingMedias.remove(id);
                }
            }
        }

        if (!requests.isEmpty()) {
            if (force) {
                trainingProgress = 0;
                totalTrainingSize = 0;
                // Only this path deletes the repository rows for the cancelled ids.
                downloadTracker.deleteDownloads(requests);
            }

            long[] toCancel = new long[requests.size()];
            for (int i = 0; i < toCancel.length; i++) {
                toCancel[i] = requests.get(i);
            }

            int total = downloadManager.remove(toCancel);
            Logger.info("DownloadService - canceled " + total + " downloads.");

            // The canceled broadcast is sent only when at least one training download was found.
            Intent intent = new Intent("action_training_download_canceled");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    /**
     * True when at least one tracked record has category "training"; the receiver uses it to tell
     * a progress update from the last training file.
     */
    public boolean hasTrainingDownloads() {
        if (downloadingMedias.isEmpty()) {
            return false;
        } else {
            Iterator iterator = downloadingMedias.values().iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                ParcelableRecord media = (ParcelableRecord) next;
                if ("training".equals(media.category)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Wraps the single title in a list and reuses isAnyMediaDownloading.
     */
    public boolean isMediaDownloading(String mediaId) {
        List ids = new ArrayList();
        ids.add(mediaId);
        return isAnyMediaDownloading(ids);
    }

    /**
     * Compares the given ids with the titles of tracked records using equals; returns on the first
     * match and is false for an empty map or list.
     */
    public boolean isAnyMediaDownloading(List mediaIds) {
        if (downloadingMedias.isEmpty()) {
            return false;
        }
        List downloadingIds = getDownloadingMediaIds();
        Iterator iterator = mediaIds.iterator();

        while (iterator.hasNext()) {
            Object mediaId = iterator.next();
            if (downloadingIds.contains(mediaId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters the list, enqueues each remaining record until one fails, and then attaches the
     * observer or cleans up.
     */
    public void startDownloads(List medias) {
        if (medias.isEmpty()) {
            return;
        }

        medias = filterMedias(medias);
        if (medias.isEmpty()) {
            return;
        }

        boolean trainingDownloadStarted;
        // A nonzero total means filterMedias has already counted this list's training sizes, so
        // the loop below must not add them again.
        if (totalTrainingSize != 0) {
            trainingDownloadStarted = true;
        } else {
            trainingDownloadStarted = false;
        }
        // The receiver is registered before enqueueing, so a completion broadcast arriving during
        // the loop is not missed.
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
        this.downloadCompleteReceiver = receiver;
        ReceiverRegistrar.register(this, this.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // every enqueued download is also recorded in the local db
        int inQueue = 0;
        // Becomes true only when the iterator is exhausted, meaning no enqueue failed.
        boolean restoreJob = false;
        Iterator iterator = medias.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                restoreJob = true;
                break;
            }
            ParcelableRecord media = (ParcelableRecord) iterator.next();
            long downloadId = enqueueDownload(media);
            // On the first failed enqueue the rest of the list is skipped; downloads already
            // enqueued keep the observer and the receiver.
            if ((downloadId == -1) || (downloadId == -100)) {
                // -1 and -100 both stop the loop; enqueueDownload has already broadcast the
                // failure and cancelled the category.
                break;
            }

            inQueue++;
            // The map entry is written before the repository row, so the observer and receiver can
            // resolve this id as soon as it exists.
            downloadingMedias.put(downloadId, media);
            downloadTracker.saveDownload(media.title, downloadId);

            if ("training".equals(media.category)) {
                // Each enqueued training record writes 1, the same value the pending case writes.
                DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), 1);

                if (!trainingDownloadStarted) {
                    // Adds sizes only when filterMedias left the total at zero, to avoid counting
                    // the same record twice.
                    totalTrainingSize += Float.parseFloat(media.notes);
                }
            }
        }

        Logger.verbose("DownloadService - " + inQueue + " entries were, in fact, enqueued in DownloadManager");

        // The observer is attached when every record was enqueued or some download is tracked; if
        // the first enqueue failed and the map is empty, cleanup unregisters the receiver.
        if (restoreJob || !downloadingMedias.isEmpty()) {
            registerDownloadObserver();
        } else {
            cleanup();
        }
    }

    /**
     * Handles DownloadManager completion broadcasts for ids in downloadingMedias: stores the
     * record, updates training progress and stops the service when nothing is left.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // A missing extra gives -1, which is not a map key, so the method logs and
                // returns.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                ParcelableRecord media = (ParcelableRecord) downloadingMedias.get(downloadId);
                if (media == null) {
                    Logger.warn("DownloadService - download complete for download: " + downloadId + " but there is no media associated with it on our list. Returning...");
                    return;
                }

                Logger.info("DownloadService - download complete for download: " + downloadId);
                File externalFile = null;
                // An IOException while moving the file is printed and ignored; the record is still
                // untracked, saved and reported below.
                try {
                    externalFile = MediaFileHelper.getExternalMediaFile(
                            media.title, media.description, context);
                    if (externalFile != null) {
                        MediaFileHelper.moveMediaToInternal(context, externalFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Removed before hasTrainingDownloads runs, so the finished file no longer counts
                // as downloading.
                downloadingMedias.remove(downloadId);
                Logger.info("DownloadService - remaining downloads on downloading list = " + downloadingMedias.size());

                downloadTracker.deleteDownload(downloadId);

                // The record is saved even if the file move failed.
                mediaStore.saveMedia(media);

                Intent intentInfo = new Intent();
                intentInfo.setPackage(getPackageName());
                String action = null;

                String trainingIdToReset = null;

                if ("freeclass".equals(media.category)) {
                    action = "action_freeclass_download_completed";
                    intentInfo.setAction(action);
                } else if ("training".equals(media.category)) {
                    // Example: total 60; finishing "10" and then "20" brings progress to 30, which
                    // the log shows as 50%.
                    trainingProgress += Float.parseFloat(media.notes);
                    // Other training files still running give a progress broadcast with both float
                    // sizes.
                    if (hasTrainingDownloads()) { // if there is at least one training media downloading
                        action = "action_training_download_progress";
                        intentInfo.setAction(action);

                        intentInfo.putExtra("download_progress", trainingProgress);
                        intentInfo.putExtra("total_training_size", totalTrainingSize);
                        // The percentage is only logged; receivers get the two raw sizes.
                        float percentage = (trainingProgress / totalTrainingSize) * 100f;
                        Logger.info("DownloadService - broadcasting training progress: " + trainingProgress + " MB / " + totalTrainingSize + " MB (" + (int) percentage + "%)");
                    } else {
                        // The last training file finished: completion needs a cached current
                        // program and isMediaDownloaded returning true; otherwise the training is
                        // reported as failed with status -1.
                        ProgramTraining currentProgram = AppCache.getInstance().currentProgram;
                        EnvironmentConfig config = EnvironmentHelper.getActiveEnvironment();

                        if (currentProgram != null &&
                                EnvironmentHelper.isMediaDownloaded(config, getApplicationContext())) {
                            action = "action_training_download_completed";

                            // Status 4 is written only on this completed path.
                            DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), 4);

                            // reset progress for next training
                            totalTrainingSize = 0;
                            trainingProgress = 0;

                            trainingIdToReset = currentProgram.trainingId;
                        } else {
                            action = "action_training_download_failed";

                            DownloadStatusStorage.setTrainingDownloadStatus(getApplicationContext(), -1);
                        }
                        // Runs after either outcome, so the missing-media status is reset whether
                        // the training completed or failed.
                        EnvironmentHelper.resetMissingMediaStatus(config,
                                getApplicationContext());
                        intentInfo.setAction(action);
                    }
                }

                intentInfo.putExtra("download_id", downloadId);
                intentInfo.putExtra("media", (Parcelable) media);

                // The pending timestamp is cleared before the completion broadcast goes out.
                if (trainingIdToReset != null) {
                    resetDownloadState(trainingIdToReset);
                }
                sendBroadcast(intentInfo);

                // The last tracked download of any category releases the observer and receiver and
                // stops the service.
                if (downloadingMedias.isEmpty()) {
                    Logger.info("DownloadService - No more medias to download. Stopping service...");
                    cleanup();
                    stopSelf();
                }
            }
        }
    }
}
