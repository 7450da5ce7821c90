/*
 * Runs media downloads through the system DownloadManager and reports their progress to the rest
 * of the app as broadcasts, whose action depends on the media source ("freeclass" or "training").
 * Work arrives either as a start intent carrying a media list or through LocalBinder calls;
 * startDownloadIfNeeded drops duplicates and media already downloading or stored locally, enqueues
 * the rest, then attaches a ContentObserver to a DownloadManager cursor and registers a receiver
 * for ACTION_DOWNLOAD_COMPLETE. The map mDownloadingMedias, keyed by DownloadManager id, is the
 * state that every path reads and prunes, and MediaDownloadCoordinator keeps a stored download
 * list beside it. Training downloads also update two float counters, total size and downloaded
 * size, from which a percentage is computed. Once a completion leaves the map empty, or a
 * cancel-all request arrives, the listeners are removed and the service stops itself.
 */
package com.quabenex.service;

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

import com.appsflyer.AppsFlyerLib;
import com.quabenex.R;
import com.quabenex.businesscoordinator.MediaCoordinator;
import com.quabenex.businesscoordinator.MediaDownloadCoordinator;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Media;
import com.quabenex.entity.Training;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.DatabaseIntegrator;
import com.quabenex.notification.AlertLocalNetworkChange;
import com.quabenex.notification.AlertLocalNotificationNotEnoughSpace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {
	/**
	 * Extra keys: EXTRA_MEDIAS_TO_DOWNLOAD is read from the start intent in onStartCommand, and
	 * the other keys are written into the broadcasts this service sends.
	 */
	public static final String EXTRA_DOWNLOAD_ID = "download_id";
	public static final String EXTRA_DOWNLOAD_PROGRESS = "download_progress";
	public static final String EXTRA_REASON = "reason";
	public static final String EXTRA_MEDIA = "media";
	public static final String EXTRA_MEDIAS_TO_DOWNLOAD = "medias_to_download";
	public static final String EXTRA_FILE_TOTAL_SIZE_IN_BYTES = "file_total_size_in_bytes";
	public static final String EXTRA_TOTAL_TRAINING_SIZE = "total_training_size";

    /* Free Class related actions */
	public static final String ACTION_FREECLASS_DOWNLOAD_PROGRESS = "action_freeclass_download_progress";
	public static final String ACTION_FREECLASS_DOWNLOAD_FAILED = "action_freeclass_download_failed";
	public static final String ACTION_FREECLASS_DOWNLOAD_CANCELED = "action_freeclass_download_canceld";
	public static final String ACTION_FREECLASS_DOWNLOAD_COMPLETED = "action_freeclass_download_completed";
	public static final String ACTION_FREECLASS_DOWNLOAD_PAUSED = "action_freeclass_download_paused";

	/* Training related actions */
	public static final String ACTION_TRAINING_DOWNLOAD_PROGRESS = "action_training_download_progress";
	/**
	 * Sent only for training media, from the observer's STATUS_PENDING branch; no freeclass
	 * counterpart exists.
	 */
	public static final String ACTION_TRAINING_DOWNLOAD_PENDING = "action_training_download_pending";
	public static final String ACTION_TRAINING_DOWNLOAD_FAILED = "action_training_download_failed";
	public static final String ACTION_TRAINING_DOWNLOAD_CANCELED = "action_training_download_canceled";
	public static final String ACTION_TRAINING_DOWNLOAD_COMPLETED = "action_training_download_completed";
	public static final String ACTION_TRAINING_DOWNLOAD_PAUSED = "action_training_download_paused";

	/* Other actions */
	public static final String ACTION_CANCEL_ALL_DOWNLOADS_AND_STOP = "action_cancel_all_downloads_and_stop";

	/* Maps related with Download Manager status codes and reason codes */
	private static final Map<Integer,String> sDownloadManagerStatusCodesMap = new HashMap<Integer,String>();
	/**
	 * Maps a DownloadManager status or reason code to its constant name for logging only; a code
	 * missing from a map looks up as null.
	 */
	private static final Map<Integer,String> sDownloadManagerReasonCodesMap = new HashMap<Integer,String>();

	/**
	 * Returned by onBind, so clients in the same process get this instance and call its public
	 * methods directly.
	 */
	private final IBinder mBinder = new LocalBinder();
	private DownloadManager mDownloadManager;
	private ContentObserver mDownloadObserver;
	/**
	 * Kept open while listening because the ContentObserver is registered on it; its id filter is
	 * fixed when it is created, so startListenDownloads rebuilds it whenever the map changes.
	 */
	private Cursor mBTLiveDownloadCursor;
	private DownloadStatusReceiver mDownloadStatusReceiver;
	private MediaCoordinator mMediaCoordinator;
	private MediaDownloadCoordinator mMediaDownloadCoordinator;
	/**
	 * Used only to clear the notifications cancelled in the observer's running branch.
	 */
	NotificationManager mNotificationManager;

	/* keeps track of which downloads are running and the medias associated with them */
	private ConcurrentHashMap<Long,Media> mDownloadingMedias;

	/* indicates the total training download size */
	private float mTotalTrainingSize = 0;
	/* indicates the training download progress in terms of size downloaded */
	private float mTrainingDownloadProgress = 0;


	@Override
	public void onCreate() {
		BTLiveLog.debug("DownloadService - creating download service");
		mMediaCoordinator = new MediaCoordinator(getApplicationContext());
		mMediaDownloadCoordinator = new MediaDownloadCoordinator(getApplicationContext());
		mDownloadManager = (DownloadManager)getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Created here, so the map is non-null for every later callback in this instance.
		mDownloadingMedias = new ConcurrentHashMap<Long, Media>();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/* By default the service will not be recreated on kill actions. However, if the service
		 * is recreated it may receive a "null" intent. In that case it will cancel all the current downloads and
		 * return a START_NOT_STICKY. In case the service receives a valid intent it will proceed normally.*/
		int returnCode = Service.START_NOT_STICKY;

		BTLiveLog.debug("DownloadService - onStartCommand. flags = " + flags);

		if(intent == null) {
			BTLiveLog.debug("DownloadService - intent is null. Cancelling all downloads and leaving...");
			cancelAllDownloadsAndStop();
		} else {
			final String action = intent.getAction();

			if(ACTION_CANCEL_ALL_DOWNLOADS_AND_STOP.equals(action)) {
				cancelAllDownloadsAndStop();
			} else {
				// Returns null when the key is missing, which leaves the return code
				// START_NOT_STICKY.
				List<Media> mediaToDownload = intent.getParcelableArrayListExtra(EXTRA_MEDIAS_TO_DOWNLOAD);
				if(mediaToDownload != null) {
					returnCode = Service.START_STICKY;
					startDownloadIfNeeded(mediaToDownload);
				} else {
					BTLiveLog.debug("DownloadService - Cant find medias to download in the intent. Leaving...");
				}
			}
		}

		return returnCode;
	}

	@Override
	public void onDestroy() {
			BTLiveLog.debug("DownloadService - destroying download service");
			// Removes the cursor observer and the completion receiver so neither outlives the
			// service; downloads already enqueued in DownloadManager are not cancelled here.
			stopListenDownloads();
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// The Service default returns false, so onRebind is not called when a client binds again.
		return super.onUnbind(intent);
	}

	/**
	 * Enqueues every media in the list that is not a duplicate, not already tracked and not
	 * already local, and records each new id both in the map and in the stored download list. A
	 * null list throws on isEmpty.
	 */
	public void startDownloadIfNeeded(List<Media> medias) {
		// Returning before filtering leaves the training counters untouched for an empty request.
		if(medias.isEmpty())
			return;

		/* filter medias past downloads */
		medias = filterMediasAndUpdateCurrentProgress(medias);

		if(medias.isEmpty())
			return;

		// Read after filtering: when the list holds training media the filter has already summed
		// every unique training size into mTotalTrainingSize, so a nonzero total here stops the
		// loop from adding those sizes a second time.
		final boolean isTrainingDownloadInProgress = mTotalTrainingSize != 0;
		long downloadId = 0;
		int downloadsEnqueued = 0;
		boolean setupWithSuccess = true;

		for(Media media : medias) {
			downloadId = startDownload(media);
			// startDownload returns -1 when the URL is not a network URL and -100 when
			// DownloadManager is disabled; either one stops the loop, so medias after the first
			// failure are never enqueued.
			if(downloadId != -1 && downloadId != -100) {
				downloadsEnqueued++;
				// Each key is an id returned by enqueue; the observer, the completion receiver and
				// both cancel methods find the media through this entry.
				mDownloadingMedias.put(Long.valueOf(downloadId), media);
				mMediaDownloadCoordinator.insertIntoDownloadList(media.mediaId, downloadId);

				/* a new download in the queue is the reason I should update the training download status */
				if("training".equals(media.source)) {
					// Set for each enqueued training media, before any DownloadManager status has
					// been observed.
					Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), 1);

					// Reached only when the total is still zero after filtering, so the size is
					// counted once here.
					if(!isTrainingDownloadInProgress)
						mTotalTrainingSize += Float.parseFloat(media.downloadSize);
				}
			} else {
				// startDownload has already broadcast the failure and run the cancel path for the
				// media's source before it returned the sentinel.
				setupWithSuccess = false;
				break;
			}
		}

		BTLiveLog.warn("DownloadService - " + downloadsEnqueued + " entries were, in fact, enqueued in DownloadManager");
		// Drops ids that DownloadManager already reports as successful or failed before the
		// listener cursor is built, so that cursor covers only live downloads.
		ensureDownloadsConsistency();

		// Listening starts when every media was enqueued, and after a failure as long as enqueued
		// entries are in the map, so those still get the observer and the receiver.
		if(setupWithSuccess || !mDownloadingMedias.isEmpty())
			startListenDownloads();
	}

	/**
	 * Returns the DownloadManager id on success, -1 when the URL is not an http or https URL, and
	 * -100 when DownloadManagerResolver reports the manager as disabled. On failure, a broadcast
	 * goes out before the sentinel is returned.
	 */
	private long startDownload(Media media) {

		Context context = getApplicationContext();
		Resources res = context.getResources();
		long downloadId = -1;
		// This flag decides the returned sentinel: when both checks fail, a disabled manager
		// yields -100 and not -1.
		boolean isDownloadManagerActivated = DownloadManagerResolver.isEnabled(getApplicationContext());

		if(URLUtil.isNetworkUrl(media.downloadUrl) && isDownloadManagerActivated) {

			Uri downloadUri = Uri.parse(media.downloadUrl);
			DownloadManager.Request request = new DownloadManager.Request(downloadUri);
			request.setTitle(res.getString(R.string.notification_download_title));
			request.setDescription(res.getString(R.string.notification_download_description));
			// Keeps the download out of the system Downloads list; the notification stays visible
			// because of the visibility set below.
			request.setVisibleInDownloadsUi(false);
			// When cellular downloads are not allowed, the request is limited to Wi-Fi; otherwise
			// no network restriction is set and DownloadManager's default applies.
			if(!Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(context)) {
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			}
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

			File mediaFolder = Utilities.FileUtils.getMediaFolder(context);
			// With no media folder, no destination is set and DownloadManager stores the file in
			// its default location.
			if(mediaFolder != null){
				// The file name is derived from mediaId and type, so two requests for the same
				// media target the same file.
				File mediaFile = new File(mediaFolder, Utilities.FileUtils.getMediaFileName(media.mediaId, media.type));
				request.setDestinationUri(Uri.parse("file://" + mediaFile.getPath()));
			}

			final DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
			// enqueue returns immediately with the id; the transfer runs inside DownloadManager
			// and is followed through the observer and the receiver.
			downloadId = downloadManager.enqueue(request);
		} else {

			final Intent intent = new Intent();
			BTLiveLog.error("DownloadService - download url is invalid or Download manager disabled. Aborting download. (downloadUrl: " + media.downloadUrl + ")");

			/* cancel the download in case of failure */
			String action = null;
			// cancelDownload acts only on entries already in mDownloadingMedias.
			if("freeclass".equals(media.source)) {
				action = ACTION_FREECLASS_DOWNLOAD_FAILED;
				cancelDownload(media.mediaId);
			} else if("training".equals(media.source)) {
				action = ACTION_TRAINING_DOWNLOAD_FAILED;
				// Passing true cancels every training download in the map, including those
				// enqueued earlier in the same startDownloadIfNeeded loop, resets both counters
				// and removes those ids from the stored list.
				cancelTrainingDownload(true);
			}

			// A media with any other source gets a broadcast with no action.
			if(action != null)
				intent.setAction(action);

			intent.putExtra(EXTRA_MEDIA, (Parcelable)media);
			sendBroadcast(intent);

			// The URL check and the manager check share this branch, so the flag alone picks which
			// sentinel the caller sees.
			downloadId = (isDownloadManagerActivated) ? -1 : -100;
		}
		return downloadId;
	}


	/**
	 * Cancels the first tracked download whose mediaId matches. It removes the map entry, waits
	 * for the stored-list removal, then asks DownloadManager to remove the id; only when
	 * DownloadManager removes something are the local file deleted and the freeclass canceled
	 * broadcast sent.
	 */
	public void cancelDownload(String mediaId) {
		BTLiveLog.debug("DownloadService - Canceling download with mediaId: " + mediaId);
		int removed = 0;
		long downloadIdFound = 0;
		Media mediaFound = null;
		for(Long downloadId : mDownloadingMedias.keySet()) {
			Media media = mDownloadingMedias.get(downloadId);
			// Entries with an empty mediaId never match; a null mediaId argument also matches
			// nothing because equals returns false.
			if(!TextUtils.isEmpty(media.mediaId) && media.mediaId.equals(mediaId)) {
				// Removing during the key-set loop relies on ConcurrentHashMap's weakly consistent
				// iterators, which do not throw ConcurrentModificationException.
				mDownloadingMedias.remove(downloadId);
				downloadIdFound = downloadId.longValue();
				mediaFound = media;

				/* block out while the entry is being removed in the database */
				Thread mThread = new Thread() {
					@Override
					public void run() {
						mMediaDownloadCoordinator.removeMediaFromDownloadList(mediaId);
					}
				};
				// start followed by join makes the caller wait until the stored-list removal
				// finishes; an interrupt during join is ignored and the cancel goes on.
				mThread.start();
				try {
					mThread.join();
				} catch (InterruptedException e) {}

				// remove returns how many downloads DownloadManager removed; that count decides
				// the success branch below.
				removed = mDownloadManager.remove(downloadIdFound);
				// Only the first matching download is cancelled, even if several share the
				// mediaId.
				break;
			}
		}

		if(removed > 0) {
			// The file is deleted with type "video" whatever the media's own type is.
			Utilities.FileUtils.deleteMedia(mediaId, "video", getApplicationContext());
			BTLiveLog.info("DownloadService - download canceled with success");
			Intent intent = new Intent(ACTION_FREECLASS_DOWNLOAD_CANCELED);
			intent.putExtra(EXTRA_MEDIA,  (Parcelable)mediaFound);
			sendBroadcast(intent);
		} else {
			// Reached when no entry matched or DownloadManager removed nothing; then no file is
			// deleted and nothing is broadcast.
			BTLiveLog.error("DownloadService - download was not canceled!");
		}
	}

	private void cancelAllDownloadsAndStop() {
		// The training status is reset first, even when nothing is being downloaded.
		Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), 0);
		List<Long> mDownloadingMediasIds = new ArrayList<Long>();
		// The stored download list is read only when the map is null; an existing but empty map
		// stops the service without consulting it.
		if(mDownloadingMedias != null) {
			mDownloadingMediasIds.addAll(mDownloadingMedias.keySet());
		} else {
			mDownloadingMediasIds = mMediaDownloadCoordinator.getDownloadList();
		}

		if(mDownloadingMediasIds.isEmpty()) {
			stopSelf();
			return;
		}

		// DownloadManager.remove takes a primitive array, so the boxed ids are copied out.
		final long[] downloadIds = new long[mDownloadingMediasIds.size()];
		for(int i = 0; i < downloadIds.length; i++) {
			downloadIds[i] = mDownloadingMediasIds.get(i).longValue();
		}

		// Listeners come off before the removal, so the observer and receiver are gone when
		// DownloadManager drops the entries.
		stopListenDownloads();
		final int removed = mDownloadManager.remove(downloadIds);
		mDownloadingMedias.clear();

		mTrainingDownloadProgress = 0;
		mTotalTrainingSize = 0;
		// Clears the whole stored download list, not only the ids just removed.
		mMediaDownloadCoordinator.removeAllDownloads();
		stopSelf();
		BTLiveLog.debug(removed + " downloads has been canceled!");
		return;
	}

	/**
	 * Returns a snapshot of tracked media ids in map iteration order; two downloads of the same
	 * media give the same id twice.
	 */
	private List<String> getDownloadingMediaIds() {
		final List<String> mediasIds = new ArrayList<String>();

		for(Long key : mDownloadingMedias.keySet()) {
			Media media = mDownloadingMedias.get(key);
			mediasIds.add(media.mediaId);
		}
		return mediasIds;
	}

	/**
	 * Cancels every tracked download whose source is "training" and broadcasts
	 * ACTION_TRAINING_DOWNLOAD_CANCELED if at least one was found. The status value is written
	 * before the empty checks, so it changes even when nothing is cancelled.
	 */
	public void cancelTrainingDownload(boolean resetTrainingStatus) {
		BTLiveLog.debug("DownloadService - Canceling training downloads...");

		Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), 3);

		if(mDownloadingMedias.isEmpty()) {
			return;
		}

		final List<Long> trainingDownloadingIds = new ArrayList<Long>();
		for(Long downloadId : mDownloadingMedias.keySet()) {
			Media media = mDownloadingMedias.get(downloadId);
			if(!TextUtils.isEmpty(media.source) && media.source.equals("training")) {
				trainingDownloadingIds.add(downloadId);
				// Removal during iteration relies on ConcurrentHashMap's weakly consistent
				// iterators.
				mDownloadingMedias.remove(downloadId);
			}
		}

		if(trainingDownloadingIds.isEmpty())
			return;

		// True comes from startDownload's failure path; the observer passes false, which keeps
		// both counters and the stored entries for these ids.
		if(resetTrainingStatus) {
			mTrainingDownloadProgress = 0;
			mTotalTrainingSize = 0;

			mMediaDownloadCoordinator.removeFromDownloadList(trainingDownloadingIds);
		}

		final long[] downloadIds = new long[trainingDownloadingIds.size()];
		for(int i = 0; i < downloadIds.length; i++) {
			downloadIds[i] = trainingDownloadingIds.get(i).longValue();
		}

		final int removed = mDownloadManager.remove(downloadIds);
		BTLiveLog.debug("DownloadService - canceled " + removed + " downloads.");

		// The broadcast carries no extras, not even the cancelled ids.
		final Intent intent = new Intent(ACTION_TRAINING_DOWNLOAD_CANCELED);
		sendBroadcast(intent);

		return;
	}


	/**
	 * Can be called when nothing is registered, because each part checks for null first; fields
	 * are nulled so a later call skips them.
	 */
	private void stopListenDownloads() {
		/* clear the cursor and it's download manager observer */
		if(mBTLiveDownloadCursor != null) {
			// Unregistering an observer that is not registered throws IllegalStateException; it is
			// logged and teardown goes on to close the cursor.
			try {
				if(mDownloadObserver != null)
					mBTLiveDownloadCursor.unregisterContentObserver(mDownloadObserver);
			} catch (IllegalStateException ex) {
				BTLiveLog.error(ex.getMessage(), ex);
			}
			mDownloadObserver = null;
			mBTLiveDownloadCursor.close();
			mBTLiveDownloadCursor = null;
		}

		/* clear the broadcast receiver upon download completion */
		if(mDownloadStatusReceiver != null) {
			unregisterReceiver(mDownloadStatusReceiver);
			mDownloadStatusReceiver = null;
		}
	}

	/**
	 * Start listening to internet downloads
	 */
	private void startListenDownloads() {
		// Clears any previous cursor and receiver first, so repeated calls never leave two
		// receivers registered.
		stopListenDownloads();

		/* create a cursor to keep track of the change on the downloading medias */
		mBTLiveDownloadCursor = queryDownloads(mDownloadingMedias.keySet());
		// The cursor is null when the map is empty; then no observer is attached, but the
		// completion receiver below is still registered.
		if(mBTLiveDownloadCursor != null) {
			// With a null Handler, onChange runs on the thread that delivers the change instead of
			// being posted to a looper.
			mDownloadObserver = new ContentObserver(null) {

				@Override
				public void onChange(boolean selfChange) {
					// A fresh query on each change reads current statuses for the current map
					// keys; the listener cursor only serves as the change trigger.
					Cursor cursor = queryDownloads(mDownloadingMedias.keySet());
					try {
						/* send download update */
						if(cursor != null && cursor.moveToFirst()) {
							do {
								final long downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
								final Media media = mDownloadingMedias.get(Long.valueOf(downloadId));

								if(media == null) {
									BTLiveLog.error("DownloadService - received onChange event but could not" +
											" find media for downloadId " + downloadId + " in the downloading media list");
									// An unknown id ends processing of every remaining row for
									// this change, not just the current one.
									break;
								}

								final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
								final int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

								String statusString = sDownloadManagerStatusCodesMap.get(status);
								String reasonString = sDownloadManagerReasonCodesMap.get(reason);

								// Successful and running rows are not logged, which keeps frequent
								// progress updates out of the log.
								if(status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_RUNNING) {
									BTLiveLog.info("DownloadService - update for downloadId = " + downloadId + ": status: " + ((statusString == null) ? status : statusString)
											+ "; reason: " + ((reasonString == null) ? reason : reasonString));
								}

								final Intent intent = new Intent();
								intent.putExtra(EXTRA_DOWNLOAD_ID, downloadId);
								intent.putExtra(EXTRA_MEDIA, (Parcelable)media);
								switch (status) {
									// The entry is removed before the cancel paths run; for
									// training, cancelTrainingDownload(false) then removes every
									// other training download while keeping the counters.
									case DownloadManager.STATUS_FAILED:
										BTLiveLog.error("DownloadService - Failed to download file: " + media.downloadUrl);
										mDownloadingMedias.remove(Long.valueOf(downloadId));

										if("freeclass".equals(media.source)) {
											cancelDownload(media.mediaId);
										}
										else if("training".equals(media.source)) {
											cancelTrainingDownload(false);
										}

										/* block out while the entry is being removed in the database */
										Thread mThread = new Thread() {
											@Override
											public void run() {
												mMediaDownloadCoordinator.removeFromDownloadList(Long.valueOf(downloadId));
											}
										};
										// Same start-then-join pattern as cancelDownload: the row
										// loop waits until the stored-list removal by download id
										// is done.
										mThread.start();
										try {
											mThread.join();
										} catch (InterruptedException e) {
											/* Continue processing */
										}

										String action = null;
										if("freeclass".equals(media.source)) {
											action = ACTION_FREECLASS_DOWNLOAD_FAILED;
										} else if("training".equals(media.source)) {
											action = ACTION_TRAINING_DOWNLOAD_FAILED;
											// The training status is set after the cancel above,
											// which had written its own value.
											Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), -1);
										}

										if(action != null)
											intent.setAction(action);

										intent.putExtra(EXTRA_REASON, reason);
										sendBroadcast(intent);
										break;
									// Freeclass broadcasts carry bytes so far and total bytes as
									// ints; training media only update the status and are
									// broadcast with no action.
									case DownloadManager.STATUS_RUNNING:
										if("freeclass".equals(media.source)) {
											intent.setAction(ACTION_FREECLASS_DOWNLOAD_PROGRESS);
											final int downloadProgress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
											final int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
											intent.putExtra(EXTRA_DOWNLOAD_PROGRESS, downloadProgress);

											/* The total size may be unavailable. In that case the Download totalSize returned by the DownloadManager is -1. */
											intent.putExtra(EXTRA_FILE_TOTAL_SIZE_IN_BYTES, totalSize);
										} else if("training".equals(media.source)) {
											Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), 2);
										}

										/* cleanup training pending notification, in case there is one. */
										mNotificationManager.cancel(5);
										mNotificationManager.cancel(9);

										sendBroadcast(intent);
										break;
									// Freeclass pending rows send nothing; training rows set the
									// status and broadcast pending.
									case DownloadManager.STATUS_PENDING:
										if("training".equals(media.source)) {
											Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), 1);
											intent.setAction(ACTION_TRAINING_DOWNLOAD_PENDING);
											sendBroadcast(intent);
										}
										break;

									// Decides whether the pause ends the download. For example,
									// PAUSED_WAITING_FOR_NETWORK with cellular allowed is not
									// aborted, while the same reason with cellular disallowed
									// sends the network-change notification and aborts.
									case DownloadManager.STATUS_PAUSED:
										boolean downloadShouldBeAborted = false;

										if(reason == DownloadManager.PAUSED_QUEUED_FOR_WIFI
												|| reason == DownloadManager.PAUSED_WAITING_TO_RETRY) {
											/* ignore this notification for now */
										} else if(reason == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
											downloadShouldBeAborted = true;
											final AlertLocalNotificationNotEnoughSpace notification = new AlertLocalNotificationNotEnoughSpace(getApplicationContext());
											notification.sendNotification();

										} else if(reason == DownloadManager.PAUSED_WAITING_FOR_NETWORK) {
											downloadShouldBeAborted = !Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(getApplicationContext());
											if(downloadShouldBeAborted) {
												final AlertLocalNetworkChange notification = new AlertLocalNetworkChange(getApplicationContext());
												notification.sendNotification();
											}
										} else {
											/* any other pause reason aborts the download */
											downloadShouldBeAborted = true;
										}

										// The pause broadcast is always sent, and before any
										// abort, so listeners see the pause before a cancel.
										intent.putExtra(DownloadService.EXTRA_REASON, reason);
										if("freeclass".equals(media.source)) {
											intent.setAction(ACTION_FREECLASS_DOWNLOAD_PAUSED);
										} else if("training".equals(media.source)) {
											// Training pauses set the same status value that
											// cancelTrainingDownload writes.
											Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), 3);
											intent.setAction(ACTION_TRAINING_DOWNLOAD_PAUSED);
										}
										sendBroadcast(intent);

										// Aborting goes through the same per-source cancel methods
										// used for failures.
										if(downloadShouldBeAborted) {
											if("freeclass".equals(media.source)) {
												cancelDownload(media.mediaId);
											}
											else if("training".equals(media.source)) {
												cancelTrainingDownload(false);
											}
										}
									break;


									// Completion is handled by DownloadStatusReceiver, so a
									// successful row sends nothing here.
									case DownloadManager.STATUS_SUCCESSFUL:
										break;
	            			}
						} while (cursor.moveToNext());
					}
				} finally {
					// Only this query's cursor is closed; the listener cursor stays open.
					if(cursor != null)
						cursor.close();
				}
				}
			};

			/* attach the observer to the downloads cursor */
			mBTLiveDownloadCursor.registerContentObserver(mDownloadObserver);
		}

		/* create a broadcast receiver to keep track of the download finish in DownloadManager */
		mDownloadStatusReceiver = new DownloadStatusReceiver();
		// This receiver drives completion: it removes finished ids, updates training progress and
		// stops the service once the map is empty.
		registerReceiver(mDownloadStatusReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * The use of DownloadManager may lead to repeated entries on the internal DM database -
	 * we could receive the same start download request but to the DM requests are independent.
	 * For this reason, we have to filter this list of medias and keep only the unique values.
	 *
	 * @param medias - The list of medias to be filtered
	 */
	private List<Media> filterMediasAndUpdateCurrentProgress(List<Media> medias) {
		// Returns the unique media that are neither tracked nor local and, when the request holds
		// training media, rebuilds both training counters. For example, three training media of
		// size 100 with one stored locally give total 300, progress 100 and 33%, and two media
		// come back.
		final int maximunUniqueMediasSize = medias.size();
		BTLiveLog.warn("DownloadService - filtering list of medias with " + maximunUniqueMediasSize + " entries.");

		// Duplicates are detected through Media's equals and hashCode; iteration order of the
		// HashSet, not the request order, decides the enqueue order.
		final Set<Media> uniqueMedias = new HashSet<Media>();
		final List<Media> filteredMedias = new ArrayList<Media>();

		uniqueMedias.addAll(medias);

		int currentUniqueMediaSize = uniqueMedias.size();

		BTLiveLog.warn("DownloadService - " + (maximunUniqueMediasSize - currentUniqueMediaSize) + " entries are duplicated. Unique entries: " + currentUniqueMediaSize);

		// Both training counters are rebuilt from scratch on each request that holds training
		// medias, using the full unique list, including medias already downloading or already
		// local; a list without training medias keeps the totals of a running training.
		boolean hasTraining = false;
		for(Media media : uniqueMedias) {
			if("training".equals(media.source))
				hasTraining = true;
		}
		if(hasTraining) {
			mTrainingDownloadProgress = 0;
			mTotalTrainingSize = 0;
		}

		int localMedias = 0;
		int downloadingMedias = 0;

		for(Media media : uniqueMedias) {
			if("training".equals(media.source)) {
				// downloadSize must parse as a float; Float.parseFloat throws on null or malformed
				// text.
				mTotalTrainingSize += Float.parseFloat(media.downloadSize);
			}

			/* only add the media in case it is not in the download process and not in local storage */
			if(mDownloadingMedias.containsValue(media))
				downloadingMedias++;
			else if(Utilities.FileUtils.isLocalMedia(media.mediaId, getApplicationContext())) {
				localMedias++;

				// Local training media count as already downloaded, which lets a partly stored
				// training resume at the right percentage.
				if("training".equals(media.source))
					mTrainingDownloadProgress += Float.parseFloat(media.downloadSize);
			}
			else
				filteredMedias.add(media);
		}

		BTLiveLog.warn("DownloadService - " + downloadingMedias + " entries are currently downloading.");
		BTLiveLog.warn("DownloadService - " + localMedias + " entries are already in local storage");
		BTLiveLog.warn("DownloadService - filtered list has: " + filteredMedias.size() + " entries.");

		// The cast truncates, so 299 of 300 logs 99% and no completion is sent.
		if(hasTraining && mTotalTrainingSize > 0) {
			final int percentage = (int)((mTrainingDownloadProgress / mTotalTrainingSize) * 100);
			BTLiveLog.warn("DownloadService - after recalculating training progress "  + mTrainingDownloadProgress + " MB / " + mTotalTrainingSize + " MB (" + percentage + "%)");

			/* synch training progress with the UI aka send analytics data in case the download completed */
			if(percentage >= 100) {
				final Intent intent = new Intent();
				intent.setAction(ACTION_TRAINING_DOWNLOAD_COMPLETED);
				Training trainingToDownload = BTLiveSession.getInstance().training;
				if(trainingToDownload != null) {
					sendAnalyticsTrainingDlCompletedEvent(trainingToDownload.trainingId);
				}
				sendBroadcast(intent);
			}
		}

		return filteredMedias;
	}

	/**
	 * Sends the time since the session's last training request as an analytics metric, at most
	 * once per request, because the timestamp is set to -1 after sending.
	 */
	private void sendAnalyticsTrainingDlCompletedEvent(final String trainingId) {
		BTLiveSession session = BTLiveSession.getInstance();
		final long lastTrainingRequested = session.lastTrainingRequested;
		if(lastTrainingRequested > 0) {
			// The subtraction and the division by 1000 are long arithmetic, so the value is whole
			// seconds: 12345 ms gives 12.0.
			final float timeSinceLastTrainingRequested = ((System.currentTimeMillis() - lastTrainingRequested) / 1000);
			Utilities.GAUtils.sendAnalyticsDataEvent(getApplicationContext(), "personal trainer online time", trainingId, "training generation time", Utilities.GAUtils.getCustomMetricsMap(4, timeSinceLastTrainingRequested));
			session.lastTrainingRequested = -1;
		}
	}

	/**
	 * This method checks if the media is downloading.
	 *
	 * @param mediaIdToBeChecked Media ID to be checked if it is downloading right now.
	 * @return true if the media is being downloaded; otherwise, it returns false.
	 */
	public boolean isDownloading(String mediaIdToBeChecked) {
		List<String> mediaIdsToBeChecked = new ArrayList<String>();
		mediaIdsToBeChecked.add(mediaIdToBeChecked);

		return isDownloading(mediaIdsToBeChecked);
	}

	/**
	 * True as soon as any given id is being downloaded; an empty map returns false without
	 * building the id list.
	 */
	public boolean isDownloading(List<String> mediaIdsToBeChecked) {
		boolean downloading = false;

		if(!mDownloadingMedias.isEmpty()) {
			final List<String> downloadingMediaIds = getDownloadingMediaIds();
			for(String mediaId : mediaIdsToBeChecked) {
				if(downloadingMediaIds.contains(mediaId)) {
					downloading = true;
					break;
				}
			}
		}

		return downloading;
	}

	/**
	 * Query a list of downloads in the download manager
	 *
	 * @param downloadIds List of downloadsIds to be queried
	 */
	private Cursor queryDownloads(List<Long> downloadIds) {
		Cursor cursor = null;

		if(downloadIds != null && !downloadIds.isEmpty()) {
			DownloadManager.Query q = new DownloadManager.Query();
			final long[] downloadsIdsArray = new long[downloadIds.size()];

			for(int i = 0; i < downloadIds.size(); i++) {
				downloadsIdsArray[i] = downloadIds.get(i).longValue();
			}
			q.setFilterById(downloadsIdsArray);
			cursor = mDownloadManager.query(q);
		}
		return cursor;
	}

	/**
	 * Copies the set into a list so both overloads share one query path; the ids keep set
	 * iteration order.
	 */
	private Cursor queryDownloads(Set<Long> downloadIds) {
		List<Long> ids = new ArrayList<Long>();
		ids.addAll(downloadIds);
		return queryDownloads(ids);
	}

	/**
	 * Checks if there is a media to be downloaded as part of the training,
	 * by looking at the downloading medias and going through it's sources
	 *
	 * @return true if a training media is downloading, false otherwise.
	 */
	public boolean hasTrainingMediaDownloading() {
		// Scans the map values and stops at the first media whose source is "training".
		boolean hasTrainingMediaDownloading = false;

		if(!mDownloadingMedias.isEmpty()) {
			Collection<Media> medias = mDownloadingMedias.values();
			for(Media media : medias) {
				if("training".equals(media.source)) {
					hasTrainingMediaDownloading = true;
					break;
				}
			}
		}

		return hasTrainingMediaDownloading;
	}

    @Override
	public IBinder onBind(Intent arg0) {
		// Every bind returns the same binder, and through it this same service instance.
		return mBinder;
	}

    /**
     * Local Binder can be used since the Service runs in the same process as the rest of the app.
     */
    public class LocalBinder extends Binder {
    	/**
    	 * Gives a bound client direct access to the running instance.
    	 */
    	public DownloadService getService() {
            return DownloadService.this;
        }
    }

    static {
    	// Fills both log maps once, when the class loads.
    	sDownloadManagerStatusCodesMap.put(DownloadManager.STATUS_FAILED, "STATUS_FAILED");
		sDownloadManagerStatusCodesMap.put(DownloadManager.STATUS_PAUSED, "STATUS_PAUSED");
		sDownloadManagerStatusCodesMap.put(DownloadManager.STATUS_PENDING, "STATUS_PENDING");
		sDownloadManagerStatusCodesMap.put(DownloadManager.STATUS_RUNNING, "STATUS_RUNNING");
		sDownloadManagerStatusCodesMap.put(DownloadManager.STATUS_SUCCESSFUL, "STATUS_SUCCESSFUL");

        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_CANNOT_RESUME, "ERROR_CANNOT_RESUME");
        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_DEVICE_NOT_FOUND, "ERROR_DEVICE_NOT_FOUND");
        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_FILE_ALREADY_EXISTS, "ERROR_FILE_ALREADY_EXISTS");
        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_FILE_ERROR, "ERROR_FILE_ERROR");
        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_HTTP_DATA_ERROR, "ERROR_HTTP_DATA_ERROR");
        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_INSUFFICIENT_SPACE, "ERROR_INSUFFICIENT_SPACE");
        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_TOO_MANY_REDIRECTS, "ERROR_TOO_MANY_REDIRECTS");
        sDownloadManagerReasonCodesMap.put(DownloadManager.ERROR_UNHANDLED_HTTP_CODE, "ERROR_UNHANDLED_HTTP_CODE");
        sDownloadManagerReasonCodesMap.put(DownloadManager.PAUSED_QUEUED_FOR_WIFI, "PAUSED_QUEUED_FOR_WIFI");
        sDownloadManagerReasonCodesMap.put(DownloadManager.PAUSED_UNKNOWN, "PAUSED_UNKNOWN");
        sDownloadManagerReasonCodesMap.put(DownloadManager.PAUSED_WAITING_FOR_NETWORK, "PAUSED_WAITING_FOR_NETWORK");
        sDownloadManagerReasonCodesMap.put(DownloadManager.PAUSED_WAITING_TO_RETRY, "PAUSED_WAITING_TO_RETRY");
    }

    /**
     * Logs status and reason names for each tracked id; a code missing from a map prints as null.
     */
    private void printDownloadsInformationFromDownloadManager() {
    	Cursor cursor = queryDownloads(mDownloadingMedias.keySet());
		if(cursor == null) {
			BTLiveLog.warn("DownloadService - query returned cursor null");
		} else {
			while(cursor.moveToNext()) {

				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
				int did = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));

				String statusString = sDownloadManagerStatusCodesMap.get(status);
				String reasonString = sDownloadManagerReasonCodesMap.get(reason);

				BTLiveLog.warn("DownloadService - downloadId = " + did + "(status = " + statusString + "; reason: " + reasonString);
			}
		}
    }

    /**
     * This method synch download status between the DownloadManager and the DownloadingMedias
     * By doing this we guarantee there's only one count per download
     */
    private void ensureDownloadsConsistency() {
    	// Removes each tracked id that DownloadManager reports as successful or failed and adds
    	// that media's downloadSize, when present, to mTrainingDownloadProgress.
    	Cursor cursor = queryDownloads(mDownloadingMedias.keySet());
    	if(cursor == null) {
			BTLiveLog.warn("DownloadService - ensureDownloadsConsistency - query returned cursor null");
		} else {
			try {
				while(cursor.moveToNext()) {
					final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					final long downloadId = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID));

					if(status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
						// The query is filtered by map keys, so each returned row maps to a
						// tracked media.
						Media media = mDownloadingMedias.get(Long.valueOf(downloadId));

						if(!TextUtils.isEmpty(media.downloadSize)) {
							final float sizeInMb = Float.parseFloat(media.downloadSize);
							mTrainingDownloadProgress += sizeInMb;
						}
						mDownloadingMedias.remove(Long.valueOf(downloadId));
					}
				}
			} finally {
				// The cursor is closed even if parsing a size throws.
				cursor.close();
			}
		}
    }

	/**
	 * Handles DownloadManager's completion broadcast for tracked ids: it drops the entry, marks
	 * the media local, sends a completion or progress broadcast for its source, and stops the
	 * service when nothing is left.
	 */
	private class DownloadStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(DownloadManager.ACTION_DOWNLOAD_COMPLETE
					.equals(intent.getAction())) {

				// A missing extra yields -1, which is never a map key, so such broadcasts end at
				// the null check below.
				final long completedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				final Media completedMedia = mDownloadingMedias.get(Long.valueOf(completedDownloadId));

				/* abort the broadcast in case the download was aborted or canceled */
				if(completedMedia == null) {
					BTLiveLog.error("DownloadService - download complete for download: " + completedDownloadId + " but there is no media associated with it on our list. Returning...");
					return;
				}

				// The map entry is removed before hasTrainingMediaDownloading runs, so that check
				// sees only the downloads still remaining.
				BTLiveLog.debug("DownloadService - download complete for download: " + completedDownloadId);
				
				/* remove from list */
				mDownloadingMedias.remove(Long.valueOf(completedDownloadId));
				BTLiveLog.debug("DownloadService - remaining downloads on downloading list = " + mDownloadingMedias.size());
				
				/* remove from Download List */
				mMediaDownloadCoordinator.removeFromDownloadList(Long.valueOf(completedDownloadId));
				

				/* mark the media as local */
				mMediaCoordinator.updateMediaLocalAtributes(completedMedia);

				/* send a broadcast to notify the UI that the download has been finished */
				final Intent downloadFinishedIntent = new Intent();

				/* set when a training download has finished, so that GA information is sent */
				String trainingIdSentingForAnalytics = null;

				// For freeclass media, the first stored row for the media id supplies the
				// "activity" value sent with an AppsFlyer event.
				if("freeclass".equals(completedMedia.source)) {
					downloadFinishedIntent.setAction(ACTION_FREECLASS_DOWNLOAD_COMPLETED);

					/* send appsflyer download completed event */
					DatabaseIntegrator databaseIntegrator = new DatabaseIntegrator(context);
					Cursor cursor = databaseIntegrator.getFreeClassesInformationByVideoId(completedMedia.mediaId);
					if(cursor != null) {
						try {
							if(cursor.moveToFirst()) {
								String activityType = cursor.getString(cursor.getColumnIndex("activity"));
								Map<String, Object> eventValue = new HashMap<String, Object>();
								eventValue.put("activity", activityType);
								AppsFlyerLib.getInstance().trackEvent(context, "class_download_completed", eventValue);
							}
						} finally {
							cursor.close();
						}
					}
				}

				/* In case of training class we broadcast the new download progress to the UI and reset the progress bar in case the download has finished */
				else if("training".equals(completedMedia.source)) {
					// Progress grows by the completed file's size; for example, completing 100 of
					// a 300 total after 100 done gives 200.
					mTrainingDownloadProgress += Float.parseFloat(completedMedia.downloadSize);

					// While another training media is still tracked, a progress broadcast carries
					// both float counters.
					if(hasTrainingMediaDownloading()) {

						/* get the percentage */
						downloadFinishedIntent.setAction(ACTION_TRAINING_DOWNLOAD_PROGRESS);
						downloadFinishedIntent.putExtra(EXTRA_DOWNLOAD_PROGRESS, mTrainingDownloadProgress);
						downloadFinishedIntent.putExtra(EXTRA_TOTAL_TRAINING_SIZE, mTotalTrainingSize);
						// The percentage is only logged: 200 / 300 gives 66.
						final int percentage = (int)((mTrainingDownloadProgress / mTotalTrainingSize) * 100);
						BTLiveLog.debug("DownloadService - broadcasting training progress: "  + mTrainingDownloadProgress + " MB / " + mTotalTrainingSize + " MB (" + percentage + "%)");
					} else {
						/* reset progress and status */
						final Training trainingToDownload = BTLiveSession.getInstance().training;
						final Installment currentInstallment = Utilities.TrainingUtils.getCurrentInstallment();

						// Completion requires a session training and a ready current installment;
						// otherwise the last file finishing still reports a failed training.
						boolean installmentsAreOk = (trainingToDownload != null &&
								Utilities.TrainingUtils.isInstallmentReady(currentInstallment, getApplicationContext()));
						if(installmentsAreOk) {
							// Counters are reset only on success, so a failed check keeps them for
							// the next request.
							Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), 4);
							downloadFinishedIntent.setAction(ACTION_TRAINING_DOWNLOAD_COMPLETED);

							mTotalTrainingSize = 0;
							mTrainingDownloadProgress = 0;

							trainingIdSentingForAnalytics = trainingToDownload.trainingId;
						} else {
							Utilities.DownloadUtils.setTrainingDownloadStatus(getApplicationContext(), -1);
							downloadFinishedIntent.setAction(ACTION_TRAINING_DOWNLOAD_FAILED);
						}

						// Runs on both branches once the last training media finishes.
						Utilities.TrainingUtils.updateInstallmentConsistency(currentInstallment, getApplicationContext());
					}
				}

				// Every completion broadcast carries the id and media, whatever action was set.
				downloadFinishedIntent.putExtra(EXTRA_DOWNLOAD_ID, completedDownloadId);
				downloadFinishedIntent.putExtra(EXTRA_MEDIA, (Parcelable)completedMedia);

				// The analytics event is sent before the UI broadcast, and only when the training
				// was judged complete.
				if(trainingIdSentingForAnalytics != null)
					sendAnalyticsTrainingDlCompletedEvent(trainingIdSentingForAnalytics);

				sendBroadcast(downloadFinishedIntent);

				/* once all downloads are done we can stop the service */
				if(mDownloadingMedias.isEmpty()) {
					// The service stops only when no tracked download remains, including ones from
					// other sources.
					BTLiveLog.debug("DownloadService - No more medias to download. Stopping service...");
					stopListenDownloads();
					stopSelf();
				}
			}
		}
	}
}
