/*
 * Keeps the app's local copy of server data and media bookkeeping through the Android
 * ContentResolver, with a group of insert, query, update and delete methods for each content URI
 * in Provider (downloads, media, free classes, trainings, feedbacks, purchases, dashboard figures
 * and others). Inserts turn entity objects into ContentValues keyed by column name. Most queries
 * hand back a raw Cursor that the caller must close, while the few methods that read a value
 * themselves close their cursor in a finally block. Training data is a tree of training,
 * installment, exercise, series and media rows: insertTrainings flattens it into one bulk insert
 * per table, and deleteTraining walks it top-down with cursors, removing children and local media
 * files before their parents. clearDataBase calls the delete-all method of each table it lists.
 */
package com.quabenex.integrator;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quabenex.database.JoinDownloadsMediaTable;
import com.quabenex.database.JoinFreeClassFavoritesAndMediaTable;
import com.quabenex.database.JoinFreeClassesAndMediaTable;
import com.quabenex.database.Provider;
import com.quabenex.entity.Achievement;
import com.quabenex.entity.Audio;
import com.quabenex.entity.Banner;
import com.quabenex.entity.Calorie;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Equipment;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.ExerciseFeedback;
import com.quabenex.entity.ExerciseImage;
import com.quabenex.entity.FacebookFriend;
import com.quabenex.entity.FreeClassCategory;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.Installment;
import com.quabenex.entity.LastUpdate;
import com.quabenex.entity.MeasureHistory;
import com.quabenex.entity.Media;
import com.quabenex.entity.Partner;
import com.quabenex.entity.Presenter;
import com.quabenex.entity.Program;
import com.quabenex.entity.ProgramGoal;
import com.quabenex.entity.PtoDisclosure;
import com.quabenex.entity.RankingItem;
import com.quabenex.entity.Receipt;
import com.quabenex.entity.Serie;
import com.quabenex.entity.SerieFeedback;
import com.quabenex.entity.Terms;
import com.quabenex.entity.Training;
import com.quabenex.entity.TrainingFeedback;
import com.quabenex.entity.UserFeed;
import com.quabenex.entity.Video;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.entity.dashboard.DashboardInfoTrack;
import com.quabenex.entity.dashboard.DetailCaloricWeek;
import com.quabenex.entity.dashboard.DetailTimeWeek;
import com.quabenex.entity.dashboard.ExercisePerformance;
import com.quabenex.entity.dashboard.ExercisePerformanceDetail;
import com.quabenex.entity.dashboard.PersonalTrainerItem;
import com.quabenex.entity.dashboard.PersonalTrainerRecord;
import com.quabenex.infrastructure.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * Every method goes through the single ContentResolver taken from the Context at construction; the
 * class adds no other state of its own, so instances can be created per use without any setup
 * call.
 */
public class DatabaseIntegrator extends BaseIntegrator {
    /**
     * Besides supplying the resolver, the context is needed to find media files on disk through
     * Utilities.FileUtils, both when deciding whether a media item is local and when deleting
     * files.
     */
    private final Context mContext;
    private final ContentResolver mResolver;

    /**
     * The resolver is fetched once here and reused by every call, so the Context passed in must
     * stay valid as long as this object is used.
     */
    public DatabaseIntegrator(Context context) {
        this.mContext = context;
        this.mResolver = mContext.getContentResolver();
    }

    /**
     * Returns every download row with all columns, highest download id first; the caller owns and
     * must close the cursor.
     */
    public Cursor getDownloadList() {
        return mResolver.query(Provider.DOWNLOADS_CONTENT_URI, null, null, null, "downloadid DESC");
    }

    /**
     * Used only by clearDataBase; it removes every row of the downloads table and returns the
     * count, the same work removeAllDownloads does publicly.
     */
    private int deleteAllDownload() {
        return mResolver.delete(Provider.DOWNLOADS_CONTENT_URI, null, null);
    }

    /**
     * The id must not be null, since toString is called on it; the id is bound as a selection
     * argument and the return value is the number of rows removed, 0 when no row had that download
     * id.
     */
    public int removeFromDownloadList(Long id) {
        String[] WHERE_ARGS = { id.toString() };
        return mResolver.delete(Provider.DOWNLOADS_CONTENT_URI, "downloadid=?", WHERE_ARGS);
    }

    /**
     * The ids are joined as text straight into the IN clause instead of being bound; for ids 3 and
     * 7 the clause becomes "downloadid IN (3, 7)". An empty list produces "downloadid IN ()" with
     * no arguments. Returns the number of rows removed.
     */
    public int removeFromDownloadList(List<Long> idList) {
        String args = TextUtils.join(", ", idList);
        String WHERE = "downloadid IN (" + args + ")";
        return mResolver.delete(Provider.DOWNLOADS_CONTENT_URI, WHERE, null);
    }

    /**
     * Removes every download row that points at the given media id, however many download ids were
     * recorded for it, and returns that count.
     */
    public int removeMediaFromDownloadList(String mediaId) {
        String[] WHERE_ARGS = { mediaId };
        return mResolver.delete(Provider.DOWNLOADS_CONTENT_URI, "media_id=?", WHERE_ARGS);
    }

    public int removeAllDownloads() {
        return mResolver.delete(Provider.DOWNLOADS_CONTENT_URI, null, null);
    }

    /**
     * Links a media id to a system download id. Nothing here checks for an existing row, so
     * calling it twice for the same pair tries to add a second row; whether that succeeds depends
     * on the table's constraints.
     */
    public void insertIntoDownloadList(String mediaId, long downloadId) {
        ContentValues values = new ContentValues();

        values.put("media_id", mediaId);
        values.put("downloadid", downloadId);

        mResolver.insert(Provider.DOWNLOADS_CONTENT_URI, values);
    }

    /**
     * Builds one "?" placeholder per media id so every id is bound rather than pasted into the
     * SQL; for three ids the selection is "media_id IN (?,?,?)" with the ids as arguments in list
     * order. Only the downloadid column is returned.
     */
    public Cursor getDownloadIds(List<String> videoIds) {
        StringBuilder WHERE = new StringBuilder("media_id IN ");

        String[] WHERE_ARGS = new String[videoIds.size()];
        StringBuilder argsBuilder = new StringBuilder();
        argsBuilder.append("(");
        // A comma is appended after every placeholder except the last, so the parenthesised list
        // never ends with a stray separator.
        for (int i = 0; i < videoIds.size(); i++) {
            String videoId = videoIds.get(i);
            // String.valueOf on a null element yields the text "null", so a null id is bound as
            // that literal word instead of throwing.
            WHERE_ARGS[i] = String.valueOf(videoId);
            argsBuilder.append("?");
            if (i < videoIds.size() - 1) {
                argsBuilder.append(",");
            }
        }
        argsBuilder.append(")");

        WHERE.append(argsBuilder);

        String[] PROJECTION = {
                "downloadid"
        };

        return mResolver.query(Provider.DOWNLOADS_CONTENT_URI, PROJECTION, WHERE.toString(), WHERE_ARGS, null);
    }

    /**
     * Reverse of getDownloadId: given a download id, returns a cursor over the media_id column of
     * the rows recorded for it. The id must not be null because toString is called on it.
     */
    public Cursor getMediaId(Long id) {
        String[] WHERE_ARGS = { id.toString() };

        String[] PROJECTION = {
                "media_id"
        };

        return mResolver.query(Provider.DOWNLOADS_CONTENT_URI, PROJECTION, "downloadid=?", WHERE_ARGS,
                null);
    }

    /**
     * Returns null, not an empty cursor, when the media id is null, so callers must test the
     * result before using it; otherwise the cursor holds only the downloadid column of matching
     * rows.
     */
    public Cursor getDownloadId(String mediaId) {
        Cursor cursor = null;
        if (mediaId != null) {
            String[] WHERE_ARGS = { mediaId };

            String[] PROJECTION = {
                    "downloadid"
            };

            cursor = mResolver.query(Provider.DOWNLOADS_CONTENT_URI, PROJECTION, "media_id=?",
                    WHERE_ARGS, null);
        }
        return cursor;
    }

    /**
     * Reads media rows joined with their download rows, using the column list defined by
     * JoinDownloadsMediaTable and ordering by the media id of the joined media table, highest
     * first.
     */
    public Cursor getMediaList() {
        return mResolver.query(Provider.MEDIA_WITH_DOWNLOADS_CONTENT_URI,
                JoinDownloadsMediaTable.ALL_COLUMNS, null, null, "mid.media_id DESC");
    }

    /**
     * Returns null when the media id is null and otherwise a cursor over all columns of the
     * matching media rows; getMediaType reads its result.
     */
    public Cursor getMedia(String mediaId) {
        Cursor cursor = null;
        if (mediaId != null) {
            cursor = mResolver.query(Provider.MEDIA_CONTENT_URI, null, "media_id=?",
                    new String[] { mediaId }, null);
        }
        return cursor;
    }
    /**
     * Writes one terms row with its html, atualization and type values. No check for an existing
     * row of the same type is made here; updateTerm is the method that replaces the content of a
     * type already stored.
     */
    public Uri insertTerm(Terms terms) {
        ContentValues cv = new ContentValues(2);
        cv.put("html", terms.html);
        cv.put("atualization", terms.atualization);
        cv.put("type", terms.type);
        return mResolver.insert(Provider.TERMS_OF_USE_CONTENT_URI, cv);
    }
    /**
     * The type is bound as text, so the lookup matches rows whose stored type equals that number;
     * all columns are returned.
     */
    public Cursor getTerm(int type) {
        String WHERE = "type=?";
        String[] WHERE_ARGS = { String.valueOf(type) };

        return mResolver.query(Provider.TERMS_OF_USE_CONTENT_URI, null, WHERE, WHERE_ARGS, null);
    }
    /**
     * Only html and atualization are written; type is the key in the selection and is left as it
     * is. The return value is the number of rows changed, 0 when no row of that type exists yet.
     */
    public int updateTerm(Terms terms) {
        String WHERE = "type=?";
        String[] WHERE_ARGS = { String.valueOf(terms.type) };

        ContentValues cv = new ContentValues(2);
        cv.put("html", terms.html);
        cv.put("atualization", terms.atualization);

        return mResolver.update(Provider.TERMS_OF_USE_CONTENT_URI, cv, WHERE, WHERE_ARGS);
    }

    /**
     * Used only by clearDataBase to empty the terms table.
     */
    private int deleteAllTerm() {
        return mResolver.delete(Provider.TERMS_OF_USE_CONTENT_URI, null, null);
    }

    /**
     * Stores each element of the array as its own row, with its JSON text and the shared area
     * value, in a single bulkInsert whose row count is returned. Every element must be a JSON
     * object: optJSONObject yields null for anything else and the toString call on it would then
     * throw a NullPointerException.
     */
    public int insertGenericContentList(String area, JSONArray genericContentList) {
        ContentValues[] bulkValues = new ContentValues[genericContentList.length()];
        for (int i = 0; i < genericContentList.length(); i++) {
            ContentValues cv = new ContentValues(2);
            cv.put("area", area);
            cv.put("json", genericContentList.optJSONObject(i).toString());
            bulkValues[i] = cv;
        }

        return mResolver.bulkInsert(Provider.GENERICCONTENT_CONTENT_URI, bulkValues);
    }

    /**
     * Used only by clearDataBase; removes generic content of every area.
     */
    private void deleteAllGenericContent() {
        mResolver.delete(Provider.GENERICCONTENT_CONTENT_URI, null, null);
    }

    /**
     * Removes only the rows of one area, which lets that area be replaced by a fresh
     * insertGenericContentList without touching the others.
     */
    public void deleteGenericContent(String area) {
        String[] WHERE_ARGS = { area };
        mResolver.delete(Provider.GENERICCONTENT_CONTENT_URI, "area=?", WHERE_ARGS);
    }

    /**
     * Returns every stored row for the area; each row's json column holds one object serialised by
     * insertGenericContentList.
     */
    public Cursor getGenericContent(String area) {
        String[] WHERE_ARGS = { area };
        return mResolver.query(Provider.GENERICCONTENT_CONTENT_URI, null, "area=?", WHERE_ARGS, null);
    }

    /**
     * Before writing, checks whether the file for this media id exists on disk and records the
     * answer on the Video object itself, so the caller's object also shows isLocal and localPath
     * afterwards. Unlike the video rows written in insertTrainings, no source column is set here.
     */
    public Uri insertVideo(Video video) {
        ContentValues cv = new ContentValues();

        File videoFile = Utilities.FileUtils.getMediaFile(video.mediaId, "video", mContext);
        // A missing or absent file resets both fields, so a stale localPath carried on the object
        // from an earlier check is never written to the row.
        if (videoFile != null && videoFile.exists()) {
            video.isLocal = true;
            video.localPath = videoFile.getAbsolutePath();
        } else {
            video.isLocal = false;
            video.localPath = null;
        }

        cv.put("videourlhd", video.videoUrlHD);
        cv.put("videourlsd", video.videoUrlSD);
        cv.put("islocal", video.isLocal);
        cv.put("localpath", video.localPath);
        cv.put("media_id", video.mediaId);
        cv.put("videourl", video.videoUrlStreaming);
        cv.put("imageurl480", video.imageUrl480);
        cv.put("imageurl720", video.imageUrl720);
        cv.put("media_type", video.type);
        cv.put("download_url", video.downloadUrl);
        cv.put("download_size", video.downloadSize);
        cv.put("upload_type", video.uploadType);

        return mResolver.insert(Provider.MEDIA_CONTENT_URI, cv);
    }

    /**
     * Same pattern as insertVideo for audio: the local file is looked up under the "audio" type,
     * the result is written back onto the Audio object, and the row stores the streaming url in
     * audio_url.
     */
    public Uri insertAudio(Audio audio) {
        ContentValues cv = new ContentValues();

        File videoFile = Utilities.FileUtils.getMediaFile(audio.mediaId, "audio", mContext);
        if (videoFile != null && videoFile.exists()) {
            audio.isLocal = true;
            audio.localPath = videoFile.getAbsolutePath();
        } else {
            audio.isLocal = false;
            audio.localPath = null;
        }

        cv.put("islocal", audio.isLocal);
        cv.put("localpath", audio.localPath);
        cv.put("media_id", audio.mediaId);
        cv.put("media_type", audio.type);
        cv.put("download_url", audio.downloadUrl);
        cv.put("audio_url", audio.url);
        cv.put("download_size", audio.downloadSize);

        return mResolver.insert(Provider.MEDIA_CONTENT_URI, cv);
    }

    /**
     * Recomputes whether a media item's file is present on disk and writes the result to its
     * existing media row; a null argument does nothing. The file is looked up with the media's own
     * type, so the type must be set for the right file to be found.
     */
    public void updateMediaLocalAtributes(Media upToDateMedia) {
        if (upToDateMedia != null) {
            ContentValues cv = new ContentValues();
            File videoFile = Utilities.FileUtils.getMediaFile(upToDateMedia.mediaId, upToDateMedia.type, mContext);

            if (Utilities.FileUtils.isLocalMedia(videoFile)) {
                upToDateMedia.isLocal = true;
                upToDateMedia.localPath = videoFile.getAbsolutePath();
            } else {
                upToDateMedia.isLocal = false;
                upToDateMedia.localPath = null;
            }

            // islocal is written here as the text "true" or "false", whereas insertVideo and
            // insertAudio put the boolean value itself.
            cv.put("islocal", Boolean.toString(upToDateMedia.isLocal));

            // localpath is only written when a file was found; when the file is gone the update
            // changes islocal alone and leaves whatever localpath the row already held.
            if (upToDateMedia.localPath != null) {
                cv.put("localpath", upToDateMedia.localPath);
            }

            String[] WHERE_ARGS = { upToDateMedia.mediaId };
            mResolver.update(Provider.MEDIA_CONTENT_URI, cv, "media_id=?", WHERE_ARGS);
        }
    }

    /**
     * Flattens a free class into one row of the free classes table. Advertising columns are set
     * only when advertising exists, with usewatermark as "true" or "false" text; tags become one
     * JSON array string, so ["yoga","core"] is stored as the text ["yoga","core"]. The class video
     * is stored in the media table first and linked through videoid, which the
     * free-classes-with-media join reads back.
     */
    public Uri insertFreeClass(FreeClassInformation freeClass) {
        ContentValues cv = new ContentValues();

        cv.put("classid", freeClass.id);
        cv.put("publisheddate", freeClass.publishedDate);
        cv.put("cref", freeClass.cref);
        cv.put("teacher", freeClass.teacher);
        cv.put("teacherid", freeClass.teacherId);
        cv.put("description", freeClass.description);
        cv.put("intensityid", freeClass.intensityId);
        cv.put("activityid", freeClass.categoryId);
        cv.put("activity", freeClass.activityName);
        cv.put("intensity", freeClass.intensity);
        cv.put("reference", freeClass.reference);
        cv.put("host", freeClass.host);
        cv.put("caloriesspent", freeClass.caloriesSpent);
        cv.put("duration", freeClass.duration);
        cv.put("publisheddateticksmobile", freeClass.publishDateTicksMobile);
        cv.put("imageurl", freeClass.thumbImageUrl);
        cv.put("isfavorite", freeClass.isFavorite);
        cv.put("cover", freeClass.cover);
        cv.put("thumbnail", freeClass.thumbnail);

        // Without advertising the partner columns are left out of the insert entirely, so they
        // take whatever defaults the table defines.
        if (freeClass.advertising != null) {
            cv.put("partnerid", freeClass.advertising.partnerId);
            cv.put("partnername", freeClass.advertising.partnerName);
            cv.put("partnerwatermark", freeClass.advertising.partnerWatermark);
            cv.put("usewatermark", freeClass.advertising.useWatermark ? "true" : "false");
        }

        // The tags column is omitted when the tag list is null; an empty list still writes the
        // text "[]".
        if (freeClass.tags != null) {
            JSONArray tagsJson = new JSONArray();
            for (String tag : freeClass.tags) {
                tagsJson.put(tag);
            }
            cv.put("tags", tagsJson.toString());
        }

        // insertVideo also refreshes the video's local file state before its media row is written.
        if (freeClass.video != null) {
            cv.put("videoid", freeClass.video.mediaId);
            insertVideo(freeClass.video);
        }

        return mResolver.insert(Provider.FREECLASSES_CONTENT_URI, cv);
    }

    /**
     * Uses exactly the same column mapping as insertFreeClass but writes to the favorites table,
     * so a column added or renamed in one of the two methods must be changed in the other as well.
     * The class video is again stored through insertVideo.
     */
    public Uri insertFreeClassFavorite(FreeClassInformation freeClass) {
        ContentValues cv = new ContentValues();

        cv.put("classid", freeClass.id);
        cv.put("publisheddate", freeClass.publishedDate);
        cv.put("cref", freeClass.cref);
        cv.put("teacher", freeClass.teacher);
        cv.put("teacherid", freeClass.teacherId);
        cv.put("description", freeClass.description);
        cv.put("intensityid", freeClass.intensityId);
        cv.put("activityid", freeClass.categoryId);
        cv.put("activity", freeClass.activityName);
        cv.put("intensity", freeClass.intensity);
        cv.put("reference", freeClass.reference);
        cv.put("host", freeClass.host);
        cv.put("caloriesspent", freeClass.caloriesSpent);
        cv.put("duration", freeClass.duration);
        cv.put("publisheddateticksmobile", freeClass.publishDateTicksMobile);
        cv.put("imageurl", freeClass.thumbImageUrl);
        cv.put("isfavorite", freeClass.isFavorite);
        cv.put("cover", freeClass.cover);
        cv.put("thumbnail", freeClass.thumbnail);

        if (freeClass.advertising != null) {
            cv.put("partnerid", freeClass.advertising.partnerId);
            cv.put("partnername", freeClass.advertising.partnerName);
            cv.put("partnerwatermark", freeClass.advertising.partnerWatermark);
            cv.put("usewatermark", freeClass.advertising.useWatermark ? "true" : "false");
        }

        if (freeClass.tags != null) {
            JSONArray tagsJson = new JSONArray();
            for (String tag : freeClass.tags) {
                tagsJson.put(tag);
            }
            cv.put("tags", tagsJson.toString());
        }

        if (freeClass.video != null) {
            cv.put("videoid", freeClass.video.mediaId);
            insertVideo(freeClass.video);
        }

        return mResolver.insert(Provider.FREECLASS_FAVORITES_CONTENT_URI, cv);
    }

    /**
     * The caller-supplied position is stored with the category because getFreeClassCategory sorts
     * on it, which keeps categories in the order they were given. Presenters are serialised
     * through Presenter.listToJsonArray, and teachersJSON is stored as null when that returns
     * null.
     */
    public Uri insertFreeClassCategory(FreeClassCategory freeClassCategory, int position) {
        ContentValues cv = new ContentValues();
        cv.put("id", freeClassCategory.getId());
        cv.put("name", freeClassCategory.getName());
        cv.put("image_url", freeClassCategory.getImageUrl());
        cv.put("cover_url", freeClassCategory.getCoverUrl());
        cv.put("premium", freeClassCategory.isPremium());
        cv.put("position", position);

        JSONArray teachersJSONArray = Presenter.listToJsonArray(freeClassCategory.getPresenters());
        cv.put("teachersJSON", teachersJSONArray != null ? teachersJSONArray.toString() : null);

        return mResolver.insert(Provider.FREECLASS_CATEGORIES_CONTENT_URI, cv);
    }

    /**
     * Returns every stored category in ascending position order, the order set by the position
     * values given at insert time.
     */
    public Cursor getFreeClassCategory() {
        return mResolver.query(Provider.FREECLASS_CATEGORIES_CONTENT_URI, null, null, null,
                "position ASC");
    }

    /**
     * Removes every category row so a new list can be inserted with fresh positions; clearDataBase
     * calls it too.
     */
    public void deleteAllFreeClassCategory() {
        mResolver.delete(Provider.FREECLASS_CATEGORIES_CONTENT_URI, null, null);
    }

    /**
     * Same mapping as insertFreeClassCategory, including position and serialised presenters, but
     * written to the categories-with-teachers table, which is read and cleared separately.
     */
    public Uri insertFreeClassCategoryWithTeachers(FreeClassCategory freeClassCategory, int position) {
        ContentValues cv = new ContentValues();
        cv.put("id", freeClassCategory.getId());
        cv.put("name", freeClassCategory.getName());
        cv.put("image_url", freeClassCategory.getImageUrl());
        cv.put("cover_url", freeClassCategory.getCoverUrl());
        cv.put("premium", freeClassCategory.isPremium());
        cv.put("position", position);

        JSONArray teachersJSONArray = Presenter.listToJsonArray(freeClassCategory.getPresenters());
        cv.put("teachersJSON", teachersJSONArray != null ? teachersJSONArray.toString() : null);

        return mResolver.insert(Provider.FREECLASS_CATEGORIES_WITH_TEACHERS_CONTENT_URI, cv);
    }

    /**
     * Reads the categories-with-teachers table sorted by position, ascending.
     */
    public Cursor getFreeClassCategoryWithTeachers() {
        return mResolver.query(Provider.FREECLASS_CATEGORIES_WITH_TEACHERS_CONTENT_URI, null, null, null,
                "position ASC");
    }

    /**
     * Empties the categories-with-teachers table only; the plain category table is cleared by
     * deleteAllFreeClassCategory.
     */
    public void deleteAllFreeClassCategoryWithTeachers() {
        mResolver.delete(Provider.FREECLASS_CATEGORIES_WITH_TEACHERS_CONTENT_URI, null, null);
    }

    /**
     * Both the category id and the teacher id must match, each bound as text; rows come from the
     * free-classes-with-media join, newest first by the mobile publish ticks.
     */
    public Cursor getFreeClassesInformationByCategory(int categoryId, int teacherId) {
        String[] WHERE_ARGS = { Integer.toString(categoryId), Integer.toString(teacherId) };

        return mResolver.query(Provider.FREECLASSES_WITH_MEDIA_CONTENT_URI,
                JoinFreeClassesAndMediaTable.ALL_COLUMNS, "fc.activityid=? and fc.teacherid=?",
                WHERE_ARGS, "fc.publisheddateticksmobile DESC");
    }

    /**
     * Reads every favorite joined with its media, newest first by the mobile publish ticks, using
     * JoinFreeClassFavoritesAndMediaTable's column list.
     */
    public Cursor getFreeClassFavorites() {
        return mResolver.query(Provider.FREECLASS_FAVORITES_WITH_MEDIA_CONTENT_URI,
                JoinFreeClassFavoritesAndMediaTable.ALL_COLUMNS, null, null,
                "fcf.publisheddateticksmobile DESC");
    }

    /**
     * Looks up one class by its id through the join with media; the sort only matters if several
     * rows share that class id, for example the same class under different teachers.
     */
    public Cursor getFreeClassesInformation(String freeClassId) {
        String[] WHERE_ARGS = { freeClassId };

        return mResolver.query(Provider.FREECLASSES_WITH_MEDIA_CONTENT_URI,
                JoinFreeClassesAndMediaTable.ALL_COLUMNS, "fc.classid=?", WHERE_ARGS,
                "fc.publisheddateticksmobile DESC");
    }

    /**
     * Finds the classes that use a given video and returns only their activity column, newest
     * first.
     */
    public Cursor getFreeClassesInformationByVideoId(String videoId) {
        String[] FREE_CLASS_PROJECTION = {
                "activity"
        };
        String[] WHERE_ARGS = { videoId };

        return mResolver.query(Provider.FREECLASSES_CONTENT_URI, FREE_CLASS_PROJECTION, "videoid=?",
                WHERE_ARGS, "publisheddateticksmobile DESC");
    }

    /**
     * Used only by clearDataBase; empties the free classes table without touching the media rows
     * its classes point at.
     */
    private int deleteAllClassInformation() {
        return mResolver.delete(Provider.FREECLASSES_CONTENT_URI, null, null);
    }

    /**
     * Empties the favorites table and returns the number of rows removed.
     */
    public int deleteAllFreeClassFavorites() {
        return mResolver.delete(Provider.FREECLASS_FAVORITES_CONTENT_URI, null, null);
    }

    /**
     * The media type is read from the row first because the file path depends on it, so this
     * lookup has to happen before the row is deleted. The return value reports only whether a file
     * was deleted; the row delete runs either way and its count is ignored.
     */
    private boolean deleteMedia(String mediaId) {
        boolean res = false;

        String[] VIDEOS_WHERE_ARGS = { mediaId };
        String mediaType = getMediaType(mediaId);
        File videoFile = Utilities.FileUtils.getMediaFile(mediaId, mediaType, mContext);

        if (videoFile != null) {
            res = videoFile.delete();
        }

        mResolver.delete(Provider.MEDIA_CONTENT_URI, "media_id=?", VIDEOS_WHERE_ARGS);

        return res;
    }

    /**
     * Returns null when the id is null or no media row matches; when several rows share the id,
     * the first one the cursor yields decides. The cursor is closed in every case.
     */
    public String getMediaType(String mediaId) {
        String mediaType = null;

        Cursor c = getMedia(mediaId);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    mediaType = c.getString(c.getColumnIndex("media_type"));
                }
            } finally {
                c.close();
            }
        }

        return mediaType;
    }

    /**
     * Deletes every file FileUtils lists as local media and then every media row; the result of
     * each file deletion is ignored.
     */
    private void deleteAllVideos() {
        List<File> localVideos = Utilities.FileUtils.getLocalMedias(mContext);
        if (localVideos != null) {
            for (File videoFile : localVideos) {
                videoFile.delete();
            }
        }
        mResolver.delete(Provider.MEDIA_CONTENT_URI, null, null);
    }

    /**
     * Only files whose names start with "freeclass" are considered. They are sorted newest first,
     * all but the five newest are deleted, and any of those five last modified before local
     * midnight 20 days ago is deleted as well. No database row is touched, so media rows keep
     * their islocal value until updateMediaLocalAtributes recomputes it.
     */
    public void deleteOldVideos() {
        List<File> allFilesList = Utilities.FileUtils.getLocalMedias(mContext);
        ArrayList<File> filteredList = new ArrayList<>();

        if (allFilesList != null) {
            // Truncating to midnight makes the cutoff depend only on the date: run at 01:00 or at
            // 23:00 on the same day, the cutoff is that day's midnight minus 1,728,000,000 ms,
            // which is 20 × 86,400,000 ms.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.MILLISECOND, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.HOUR_OF_DAY, 0);
            long twentyDaysAgo = today.getTimeInMillis() - 1728000000L; // 20 dias
            // em medissegundos

            // pega somente os arquivos que começa com "freeclass"
            for (File file : allFilesList) {
                if (file.getName().startsWith("freeclass")) {
                    filteredList.add(file);
                }
            }
            // ordena lista do maior (mais novo) para o menor (mais antigo)
            Collections.sort(filteredList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // The arguments are swapped so the newest file sorts first; Long.compare
                    // avoids the overflow a subtraction of two timestamps could cause.
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }
            });

            // remove todos que excedem o maximo de videos permitido
            while (filteredList.size() > 5) {
                // The list is newest first, so the last index is the oldest remaining file; with
                // eight matching files, indexes 7, 6 and 5 are deleted in turn, leaving the five
                // newest.
                int last = filteredList.size() - 1;
                filteredList.get(last).delete();
                filteredList.remove(last);
            }
            // remove todos os videos com mais de 20 dias
            for (File file : filteredList) {
                // The comparison is strict, so a file modified exactly at the cutoff is kept.
                if (file.lastModified() < twentyDaysAgo) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Both the class id and the teacher id must match, so the same class stored under another
     * teacher is kept; the linked media row and its file are left untouched.
     */
    public void deleteFreeClass(FreeClassInformation classInformation) {
        String[] FREE_CLASSES_WHERE_ARGS = { classInformation.id,
                Integer.toString(classInformation.teacherId) };
        mResolver.delete(Provider.FREECLASSES_CONTENT_URI, "classid=? and teacherid=?",
                FREE_CLASSES_WHERE_ARGS);
    }

    /**
     * Favorites are matched by class id alone, so every favorite row for that class is removed
     * whatever its teacher.
     */
    public void deleteFreeClassFavorite(FreeClassInformation classInformation) {
        String[] FREE_CLASS_FAVORITE_WHERE_ARGS = { classInformation.id };
        mResolver.delete(Provider.FREECLASS_FAVORITES_CONTENT_URI, "classid=?",
                FREE_CLASS_FAVORITE_WHERE_ARGS);
    }

    /**
     * Stores one ranking entry; getRanking later orders entries by the position written here, not
     * by points.
     */
    public Uri insertRankingItem(RankingItem ranking) {
        ContentValues values = new ContentValues(5);
        values.put("id_user", ranking.idUser);
        values.put("image_url", ranking.imageUrl);
        values.put("points", ranking.points);
        values.put("position", ranking.position);
        values.put("user_name", ranking.userName);

        return mResolver.insert(Provider.RANKING_CONTENT_URI, values);
    }

    /**
     * Ranking rows in ascending position order.
     */
    public Cursor getRanking() {
        return mResolver.query(Provider.RANKING_CONTENT_URI, null, null, null, "position ASC");
    }

    /**
     * Empties the ranking table so a new ranking can be inserted; clearDataBase calls it too.
     */
    public void deleteRanking() {
        mResolver.delete(Provider.RANKING_CONTENT_URI, null, null);
    }

    /**
     * Friend rows are written first, each tagged with this achievement's id, and then the
     * achievement row itself. The friend list must not be null, because the loop iterates it
     * directly.
     */
    public Uri insertAchievement(Achievement achievement) {
        ContentValues achievementValues = new ContentValues(7);

        achievementValues.put("achieved", achievement.achieved);
        achievementValues.put("description", achievement.description);
        achievementValues.put("id_achievement", achievement.id);
        achievementValues.put("image_url", achievement.urlImage);
        achievementValues.put("name", achievement.name);
        achievementValues.put("typeAchievement", achievement.type);
        achievementValues.put("level", achievement.level);
        achievementValues.put("levelApperance", achievement.levelApperance);
        achievementValues.put("evolutive", achievement.isEvolutive);

        // Each friend becomes a row of its own in the friend table, found again through
        // getFriendList with the same achievement id.
        for (Achievement.Friend friend : achievement.friendList) {
            insertFriend(friend, achievement.id);
        }

        return mResolver.insert(Provider.ACHIEVEMENT_CONTENT_URI, achievementValues);
    }

    /**
     * Returns every achievement in ascending order of id_achievement.
     */
    public Cursor getAchievementList() {
        return mResolver.query(Provider.ACHIEVEMENT_CONTENT_URI, null, null, null, "id_achievement ASC");
    }

    /**
     * Friend rows are cleared before the achievements they belong to, so no friend row is left
     * pointing at an achievement that is gone.
     */
    public void deleteAllAchievement() {
        deleteAllFriend();
        mResolver.delete(Provider.ACHIEVEMENT_CONTENT_URI, null, null);
    }

    /**
     * Friend rows carry the achievement id as their only link to the parent; level holds the level
     * this friend reached in that achievement.
     */
    private Uri insertFriend(Achievement.Friend friend, String achievementID) {
        ContentValues friendValues = new ContentValues(5);
        friendValues.put("image_url", friend.imageUrl);
        friendValues.put("user_id", friend.userID);
        friendValues.put("user_name", friend.userName);
        friendValues.put("level", friend.achievementLevel);
        friendValues.put("id_achievement", achievementID);

        return mResolver.insert(Provider.FRIEND_CONTENT_URI, friendValues);
    }

    /**
     * Used only by deleteAllAchievement; removes the friends of every achievement.
     */
    private void deleteAllFriend() {
        mResolver.delete(Provider.FRIEND_CONTENT_URI, null, null);
    }

    /**
     * Returns the friend rows stored for one achievement by insertAchievement.
     */
    public Cursor getFriendList(String achievementID) {
        String[] WHERE_ARGS = { achievementID };
        return mResolver.query(Provider.FRIEND_CONTENT_URI, null, "id_achievement=?", WHERE_ARGS, null);
    }

    /**
     * Writes all feeds in one bulkInsert and returns the number of rows inserted; an empty list
     * produces an empty array and inserts nothing.
     */
    public int insertFeeds(List<UserFeed> feeds) {
        ContentValues[] bulkValues = new ContentValues[feeds.size()];
        for (int i = 0; i < feeds.size(); i++) {
            ContentValues cv = new ContentValues();

            UserFeed feed = feeds.get(i);

            cv.put("id_user", feed.idUser);
            cv.put("canView", feed.canView);
            cv.put("date", feed.date);
            cv.put("image_url", feed.imageUrl);
            cv.put("message", feed.message);

            bulkValues[i] = cv;
        }
        return mResolver.bulkInsert(Provider.FEED_CONTENT_URI, bulkValues);
    }

    /**
     * Returns every feed row sorted by the stored date, latest first.
     */
    public Cursor getFeedList() {
        return mResolver.query(Provider.FEED_CONTENT_URI, null, null, null, "date DESC");
    }

    /**
     * Empties the feed table; insertFeeds does not clear it, so a refresh calls this first.
     */
    public void deleteAllFeed() {
        mResolver.delete(Provider.FEED_CONTENT_URI, null, null);
    }

    /**
     * All banners are written in one bulkInsert, one row per banner in list order, and the number
     * of rows inserted is returned.
     */
    public int insertBanners(List<Banner> banners) {
        ContentValues[] bulkValues = new ContentValues[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            ContentValues cv = new ContentValues();

            Banner banner = banners.get(i);

            cv.put("id", banner.id);
            cv.put("image_url", banner.imageUrl);
            cv.put("action_id", banner.actionId);
            cv.put("type", banner.type);
            cv.put("name", banner.name);
            cv.put("description", banner.description);
            cv.put("first_title", banner.firstTitle);
            cv.put("second_title", banner.secondTitle);
            cv.put("subtitle", banner.subtitle);
            bulkValues[i] = cv;
        }
        return mResolver.bulkInsert(Provider.BANNER_CONTENT_URI, bulkValues);
    }

    public void deleteAllBanners() {
        mResolver.delete(Provider.BANNER_CONTENT_URI, null, null);
    }

    /**
     * Returns every banner row; no sort order is requested, so rows come back in the provider's
     * default order.
     */
    public Cursor getBannerList() {
        return mResolver.query(Provider.BANNER_CONTENT_URI, null, null, null, null);
    }

    /**
     * Stores the answer set as one raw JSON string. An earlier row is not removed here;
     * deleteAnamnese empties the table.
     */
    public Uri insertAnamnese(String json) {
        ContentValues cv = new ContentValues(1);
        cv.put("anamnese_json", json);

        return mResolver.insert(Provider.ANAMNESE_CONTENT_URI, cv);
    }

    public void deleteAnamnese() {
        mResolver.delete(Provider.ANAMNESE_CONTENT_URI, null, null);
    }

    public Cursor getAnamnese() {
        return mResolver.query(Provider.ANAMNESE_CONTENT_URI, null, null, null, null);
    }

    /**
     * Stores one point of a measure series: Key names the series the point belongs to, XAxisMobile
     * and YAxis are its coordinates and IMC travels with it.
     */
    public Uri insertMeasureHistory(String key, MeasureHistory.MeasureHistoryValue measure) {

        ContentValues cv = new ContentValues(4);
        cv.put("Key", key);
        cv.put("XAxisMobile",  measure.xAxis);
        cv.put("YAxis", measure.yAxis);
        cv.put("IMC", measure.IMC);

        return mResolver.insert(Provider.MEASURE_HISTORY_CONTENT_URI, cv);
    }

    /**
     * Returns every stored point of every series, in no requested order; callers group them by the
     * Key column.
     */
    public Cursor getMeasureHistoryList() {
        return mResolver.query(Provider.MEASURE_HISTORY_CONTENT_URI, null, null, null, null);
    }

    public void deleteAllMeasureHistory() {
        mResolver.delete(Provider.MEASURE_HISTORY_CONTENT_URI, null, null);
    }

    /**
     * Walks the whole training tree and collects the rows for each table in its own list, then
     * writes each table with one bulkInsert. Every Video and Audio met on the way has isLocal and
     * localPath set from the disk. Example: one training with two installments, each holding three
     * exercises with a preview video and four series, gives 1 training, 2 installment, 6 exercise,
     * 24 series and 6 media rows. A null list still runs all seven bulk inserts with empty arrays.
     */
    public void insertTrainings(List<Training> trainings) {

        // One accumulator per table; nothing reaches the database until the walk is finished.
        List<ContentValues> trainingsValues = new ArrayList<>();
        List<ContentValues> installmentsValues = new ArrayList<>();
        List<ContentValues> caloriesValues = new ArrayList<>();
        List<ContentValues> exercisesValues = new ArrayList<>();
        List<ContentValues> exercisesImagesValues = new ArrayList<>();
        List<ContentValues> mediaValues = new ArrayList<>();
        List<ContentValues> seriesValues = new ArrayList<>();

        if (trainings != null) {
            for (Training training : trainings) {

                ContentValues trainingscv = new ContentValues();
                trainingscv.put("id", training.trainingId);
                // change_training is stored as the text "true" or "false", as are
                // is_training_of_the_day, enabled and done further down; equipment rows instead
                // store 1 or 0.
                trainingscv.put("change_training", Boolean.toString(training.changeTraining));
                trainingscv.put("date", training.date);
                trainingscv.put("environment", training.environment);
                trainingscv.put("environment_id", training.environmentId);
                trainingscv.put("name", training.name);
                trainingscv.put("number_of_trainings", training.numberOfTraining);
                trainingscv.put("program_id", training.programId);
                trainingsValues.add(trainingscv);

                if (training.installments != null) {
                    for (Installment installment : training.installments) {

                        ContentValues installmentscv = new ContentValues();
                        installmentscv.put("id", installment.installmentId);
                        // Installments are the only child rows linked by training id; calories,
                        // exercises, images and series all hang off the installment's
                        // training_routine_id, which is how getInstallments and deleteInstallments
                        // tie the levels together.
                        installmentscv.put("training_id", training.trainingId);
                        installmentscv.put("description", installment.installmentDescription);
                        installmentscv.put("is_training_of_the_day", Boolean.toString(installment.isTrainingOfTheDay));
                        installmentscv.put("training_routine_id", installment.trainingRoutineId);
                        installmentscv.put("duration", installment.installmentTime);
                        installmentscv.put("name", installment.installmentName);
                        installmentscv.put("finished_training", installment.finishedSessions);
                        installmentscv.put("total_training", installment.totalTraining);
                        installmentscv.put("total_exercises", installment.totalExercises);
                        installmentsValues.add(installmentscv);

                        if (installment.calories != null) {
                            for (Calorie calorie : installment.calories) {

                                ContentValues caloriesscv = new ContentValues();
                                // Each calorie row is keyed only by its routine id, so getCalories
                                // and deleteCalories select by that alone.
                                caloriesscv.put("training_routine_id", installment.trainingRoutineId);
                                caloriesscv.put("value", calorie.value);
                                caloriesscv.put("intensity", calorie.intensity);
                                caloriesValues.add(caloriesscv);
                            }
                        }

                        if (installment.exercises != null) {
                            for (Exercise exercise : installment.exercises) {

                                ContentValues exercisescv = new ContentValues();
                                // The exercise id goes into the _id column, which setExerciseDone,
                                // updateExerciseNote, updatePendingSyncNote and getExercise match
                                // on; if the same exercise id is stored under several routines,
                                // updateExerciseNote changes all of those rows and getExercise
                                // returns whichever one the cursor yields first.
                                exercisescv.put("_id", exercise.exerciseId);
                                exercisescv.put("training_routine_id", installment.trainingRoutineId);
                                exercisescv.put("description", exercise.description);
                                exercisescv.put("grouping_id", exercise.groupingId);
                                exercisescv.put("grouping_name", exercise.groupingName);
                                exercisescv.put("sequence", exercise.sequence);
                                exercisescv.put("image_preview", exercise.imagePreview);
                                exercisescv.put("image_thumbnail", exercise.imageThumbnail);
                                // An exercise without a preview stores an empty string instead of
                                // null; deleteExercises later reads video_preview_id back and
                                // passes it to deleteMedia.
                                exercisescv.put("video_preview_id", (exercise.videoPreview != null ?
                                        exercise.videoPreview.mediaId : ""));
                                exercisescv.put("audio_preview_id", (exercise.audioPreview != null ?
                                        exercise.audioPreview.mediaId : ""));
                                exercisescv.put("name", exercise.name);
                                exercisescv.put("caloric_expendeture", exercise.caloricExpendeture);
                                exercisescv.put("method_id", exercise.methodId);
                                exercisescv.put("method", exercise.method);
                                exercisescv.put("repetitions", exercise.repetitions);
                                exercisescv.put("accessories", exercise.accessories);
                                exercisescv.put("form", exercise.form);
                                exercisescv.put("genre", exercise.genre);
                                exercisescv.put("exercise_type", exercise.exerciseType);
                                exercisescv.put("note", exercise.note);
                                exercisescv.put("has_overload", exercise.hasOverload);
                                exercisescv.put("overload", exercise.overLoad);
                                exercisescv.put("execution_block", exercise.executionBlock);
                                exercisescv.put("enabled", Boolean.toString(exercise.enabled));
                                exercisescv.put("cardio_type", exercise.cardioType);
                                exercisescv.put("done", Boolean.toString(exercise.done));
                                exercisesValues.add(exercisescv);

                                // The preview's file state is checked under the "video" type
                                // before its media row is built; unlike insertVideo this row also
                                // carries a source column.
                                if (exercise.videoPreview != null) {
                                    File videoFile = Utilities.FileUtils.getMediaFile(exercise.videoPreview.mediaId, "video", mContext);

                                    if (videoFile != null && videoFile.exists()) {
                                        exercise.videoPreview.isLocal = true;
                                        exercise.videoPreview.localPath = videoFile.getAbsolutePath();
                                    } else {
                                        exercise.videoPreview.isLocal = false;
                                        exercise.videoPreview.localPath = null;
                                    }

                                    ContentValues exercisevideocv = new ContentValues();
                                    exercisevideocv.put("videourlhd", exercise.videoPreview.videoUrlHD);
                                    exercisevideocv.put("videourlsd", exercise.videoPreview.videoUrlSD);
                                    exercisevideocv.put("islocal", exercise.videoPreview.isLocal);
                                    exercisevideocv.put("localpath", exercise.videoPreview.localPath);
                                    exercisevideocv.put("media_id", exercise.videoPreview.mediaId);
                                    exercisevideocv.put("videourl", exercise.videoPreview.videoUrlStreaming);
                                    exercisevideocv.put("imageurl480", exercise.videoPreview.imageUrl480);
                                    exercisevideocv.put("imageurl720", exercise.videoPreview.imageUrl720);
                                    exercisevideocv.put("media_type", exercise.videoPreview.type);
                                    exercisevideocv.put("download_url", exercise.videoPreview.downloadUrl);
                                    exercisevideocv.put("source", exercise.videoPreview.source);
                                    exercisevideocv.put("download_size", exercise.videoPreview.downloadSize);
                                    mediaValues.add(exercisevideocv);
                                }

                                // Audio previews follow the same steps under the "audio" type,
                                // storing the stream address in audio_url.
                                if (exercise.audioPreview != null) {
                                    File audioFile = Utilities.FileUtils.getMediaFile(exercise.audioPreview.mediaId, "audio", mContext);

                                    if (audioFile != null && audioFile.exists()) {
                                        exercise.audioPreview.isLocal = true;
                                        exercise.audioPreview.localPath = audioFile.getAbsolutePath();
                                    } else {
                                        exercise.audioPreview.isLocal = false;
                                        exercise.audioPreview.localPath = null;
                                    }

                                    ContentValues exerciseaudiocv = new ContentValues();
                                    exerciseaudiocv.put("islocal", exercise.audioPreview.isLocal);
                                    exerciseaudiocv.put("localpath", exercise.audioPreview.localPath);
                                    exerciseaudiocv.put("media_id", exercise.audioPreview.mediaId);
                                    exerciseaudiocv.put("media_type", exercise.audioPreview.type);
                                    exerciseaudiocv.put("download_url", exercise.audioPreview.downloadUrl);
                                    exerciseaudiocv.put("audio_url", exercise.audioPreview.url);
                                    exerciseaudiocv.put("source", exercise.audioPreview.source);
                                    exerciseaudiocv.put("download_size", exercise.audioPreview.downloadSize);
                                    mediaValues.add(exerciseaudiocv);
                                }

                                // Image rows are keyed by routine and exercise id, which
                                // getExerciseImages and deleteExerciseImages select on.
                                if (exercise.imagesExercise != null) {

                                    for (ExerciseImage image : exercise.imagesExercise) {
                                        ContentValues exerciseimagescv = new ContentValues();
                                        exerciseimagescv.put("training_routine_id", installment.trainingRoutineId);
                                        exerciseimagescv.put("exercise_id", exercise.exerciseId);
                                        exerciseimagescv.put("sequence", image.sequence);
                                        exerciseimagescv.put("image_url", image.imageUrl);
                                        exercisesImagesValues.add(exerciseimagescv);
                                    }
                                }

                                if (exercise.series != null) {

                                    for (Serie serie : exercise.series) {

                                        ContentValues seriecv = new ContentValues();
                                        // Series rows are keyed by routine, exercise id and the
                                        // exercise's own sequence copied in below, so the same
                                        // exercise appearing twice in one routine keeps two
                                        // separate sets of series; getSeries and deleteSeries
                                        // filter on all three.
                                        seriecv.put("training_routine_id", installment.trainingRoutineId);
                                        seriecv.put("exercise_id", exercise.exerciseId);
                                        seriecv.put("load", serie.load);
                                        seriecv.put("sequence", serie.sequence);
                                        seriecv.put("repetition", serie.repetition);
                                        seriecv.put("interval", serie.interval);
                                        seriecv.put("description", serie.description);
                                        seriecv.put("fc", serie.fc);
                                        seriecv.put("duration", serie.duration);
                                        // Empty strings stand for a missing video or audio, as
                                        // with the exercise previews; deleteSeries passes these
                                        // values to deleteMedia.
                                        seriecv.put("video_id", serie.video != null ? serie.video.mediaId : "");
                                        seriecv.put("audio_id", serie.audio != null ? serie.audio.mediaId : "");
                                        seriecv.put("exercise_sequence", exercise.sequence);
                                        seriesValues.add(seriecv);

                                        // Series videos get the same disk check and column mapping
                                        // as exercise preview videos.
                                        if (serie.video != null) {
                                            File videoFile = Utilities.FileUtils.getMediaFile(serie.video.mediaId, "video", mContext);

                                            if (videoFile != null && videoFile.exists()) {
                                                serie.video.isLocal = true;
                                                serie.video.localPath = videoFile.getAbsolutePath();
                                            } else {
                                                serie.video.isLocal = false;
                                                serie.video.localPath = null;
                                            }

                                            ContentValues seriesvideocv = new ContentValues();
                                            seriesvideocv.put("videourlhd", serie.video.videoUrlHD);
                                            seriesvideocv.put("videourlsd", serie.video.videoUrlSD);
                                            seriesvideocv.put("islocal", serie.video.isLocal);
                                            seriesvideocv.put("localpath", serie.video.localPath);
                                            seriesvideocv.put("media_id", serie.video.mediaId);
                                            seriesvideocv.put("videourl", serie.video.videoUrlStreaming);
                                            seriesvideocv.put("imageurl480", serie.video.imageUrl480);
                                            seriesvideocv.put("imageurl720", serie.video.imageUrl720);
                                            seriesvideocv.put("media_type", serie.video.type);
                                            seriesvideocv.put("download_url", serie.video.downloadUrl);
                                            seriesvideocv.put("source", serie.video.source);
                                            seriesvideocv.put("download_size", serie.video.downloadSize);
                                            mediaValues.add(seriesvideocv);
                                        }

                                        // Series audio gets the same disk check and column mapping
                                        // as exercise preview audio.
                                        if (serie.audio != null) {
                                            File audioFile = Utilities.FileUtils.getMediaFile(serie.audio.mediaId, "audio", mContext);

                                            if (audioFile != null && audioFile.exists()) {
                                                serie.audio.isLocal = true;
                                                serie.audio.localPath = audioFile.getAbsolutePath();
                                            } else {
                                                serie.audio.isLocal = false;
                                                serie.audio.localPath = null;
                                            }

                                            ContentValues serieaudiocv = new ContentValues();
                                            serieaudiocv.put("islocal", serie.audio.isLocal);
                                            serieaudiocv.put("localpath", serie.audio.localPath);
                                            serieaudiocv.put("media_id", serie.audio.mediaId);
                                            serieaudiocv.put("media_type", serie.audio.type);
                                            serieaudiocv.put("download_url", serie.audio.downloadUrl);
                                            serieaudiocv.put("audio_url", serie.audio.url);
                                            serieaudiocv.put("source", serie.audio.source);
                                            serieaudiocv.put("download_size", serie.audio.downloadSize);
                                            mediaValues.add(serieaudiocv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The tables are written by seven separate resolver calls, parents first; nothing here
        // undoes the earlier tables if a later call throws. Media ids used by several exercises or
        // series appear in the media list once per use, and duplicates are not removed here.
        mResolver.bulkInsert(Provider.TRAINING_CONTENT_URI, trainingsValues.toArray(
                new ContentValues[trainingsValues.size()]));
        mResolver.bulkInsert(Provider.INSTALLMENTS_CONTENT_URI, installmentsValues.toArray(
                new ContentValues[installmentsValues.size()]));
        mResolver.bulkInsert(Provider.CALORIES_CONTENT_URI, caloriesValues.toArray(
                new ContentValues[caloriesValues.size()]));
        mResolver.bulkInsert(Provider.EXERCISES_CONTENT_URI, exercisesValues.toArray(
                new ContentValues[exercisesValues.size()]));
        mResolver.bulkInsert(Provider.EXERCISES_IMAGES_CONTENT_URI, exercisesImagesValues.toArray(
                new ContentValues[exercisesImagesValues.size()]));
        mResolver.bulkInsert(Provider.SERIES_CONTENT_URI, seriesValues.toArray(
                new ContentValues[seriesValues.size()]));
        mResolver.bulkInsert(Provider.MEDIA_CONTENT_URI, mediaValues.toArray(
                new ContentValues[mediaValues.size()]));
    }

    /**
     * All three keys are bound as text; the series come back ordered by their sequence column.
     */
    public Cursor getSeries(String trainingRoutineId, String exerciseId, String exerciseSequence) {

        String WHERE = "training_routine_id=? AND exercise_id=? AND exercise_sequence=?";
        String[] WHERE_ARGS = {trainingRoutineId, exerciseId, exerciseSequence};

        return mResolver.query(Provider.SERIES_CONTENT_URI, null, WHERE, WHERE_ARGS, "sequence");
    }

    /**
     * Returns the exercises of one routine ordered by their sequence column; deleteExercises walks
     * this cursor.
     */
    public Cursor getExercises(String trainingRoutineId) {

        String WHERE = "training_routine_id=?";
        String[] WHERE_ARGS = {trainingRoutineId};

        return mResolver.query(Provider.EXERCISES_CONTENT_URI, null, WHERE, WHERE_ARGS, "sequence");
    }

    /**
     * Returns the installments of one training in the provider's default order; deleteInstallments
     * reads training_routine_id from each row.
     */
    public Cursor getInstallments(String trainingId) {

        String WHERE = "training_id=?";
        String[] WHERE_ARGS = {trainingId};

        return mResolver.query(Provider.INSTALLMENTS_CONTENT_URI, null, WHERE, WHERE_ARGS, null);
    }

    /**
     * Returns the calorie rows written for one routine in insertTrainings.
     */
    public Cursor getCalories(String trainingRoutineId) {

        String WHERE = "training_routine_id=?";
        String[] WHERE_ARGS = {trainingRoutineId};

        return mResolver.query(Provider.CALORIES_CONTENT_URI, null, WHERE, WHERE_ARGS, null);
    }

    /**
     * Returns every training row of a program; deleteTraining reads the id column of each.
     */
    public Cursor getTrainings(String programId) {

        String WHERE = "program_id=?";
        String[] WHERE_ARGS = {programId};

        return mResolver.query(Provider.TRAINING_CONTENT_URI, null, WHERE, WHERE_ARGS, null);
    }

    /**
     * Images are selected by routine and exercise id only, so an exercise repeated at two
     * positions in one routine shares the same image rows.
     */
    public Cursor getExerciseImages(String trainingRoutineId, String exerciseId) {

        String WHERE = "training_routine_id=? AND exercise_id=?";
        String[] WHERE_ARGS = {trainingRoutineId, exerciseId};

        return mResolver.query(Provider.EXERCISES_IMAGES_CONTENT_URI, null,
                WHERE, WHERE_ARGS, null);
    }

    /**
     * Media referenced by each series is deleted first, file and row. The final delete then
     * matches the same routine, exercise and sequence as the cursor, so it removes only the
     * series read by the cursor.
     */
    private int deleteSeries(String trainingRoutineId, String exerciseId, String exerciseSequence) {
        String[] WHERE_ARGS = {trainingRoutineId, exerciseId, exerciseSequence};

        Cursor c = getSeries(trainingRoutineId, exerciseId, exerciseSequence);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // These columns hold the media ids written by insertTrainings, or an empty
                    // string when the series had no video or audio.
                    String videoMediaId = c.getString(c.getColumnIndex("video_id"));
                    String audioMediaId = c.getString(c.getColumnIndex("audio_id"));

                    deleteMedia(videoMediaId);
                    deleteMedia(audioMediaId);
                }
            } finally {
                c.close();
            }
        }
        return mResolver.delete(Provider.SERIES_CONTENT_URI,
                "training_routine_id=? AND exercise_id=? AND exercise_sequence=?", WHERE_ARGS);

    }

    /**
     * For each exercise of the routine, its series, its images and the preview video's media are
     * removed, and only then the exercise rows. The child deletes need the id and sequence read
     * from each exercise row, so the exercise rows must go last.
     */
    private int deleteExercises(String trainingRoutineId) {
        String[] WHERE_ARGS = {trainingRoutineId};

        Cursor c = getExercises(trainingRoutineId);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String exerciseId = c.getString(c.getColumnIndex("_id"));
                    // The exercise's sequence is passed on because series are stored per exercise
                    // position, not per exercise id alone.
                    String exerciseSequence = c.getString(c.getColumnIndex("sequence"));

                    deleteSeries(trainingRoutineId, exerciseId, exerciseSequence);
                    deleteExerciseImages(trainingRoutineId, exerciseId);
                    deleteMedia(c.getString(c.getColumnIndex("video_preview_id")));
                }
            } finally {
                c.close();
            }
        }
        return mResolver.delete(Provider.EXERCISES_CONTENT_URI, "training_routine_id=?", WHERE_ARGS);

    }

    private int deleteExerciseImages(String trainingRoutineId, String exerciseId) {
        String[] WHERE_ARGS = {trainingRoutineId, exerciseId};
        return mResolver.delete(Provider.EXERCISES_IMAGES_CONTENT_URI,
                "training_routine_id=? AND exercise_id=?", WHERE_ARGS);
    }

    private int deleteCalories(String trainingRoutineId) {
        String[] WHERE_ARGS = {trainingRoutineId};
        return mResolver.delete(Provider.CALORIES_CONTENT_URI, "training_routine_id=?", WHERE_ARGS);
    }

    /**
     * For each installment of the training, the calories and the whole exercise subtree of its
     * routine are removed before the installment rows themselves, since the routine ids come from
     * those rows.
     */
    private int deleteInstallments(String trainingId) {
        String[] WHERE_ARGS = {trainingId};

        Cursor c = getInstallments(trainingId);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String trainingRoutineId = c.getString(c.getColumnIndex("training_routine_id"));
                    deleteCalories(trainingRoutineId);
                    deleteExercises(trainingRoutineId);
                }
            } finally {
                c.close();
            }
        }
        return mResolver.delete(Provider.INSTALLMENTS_CONTENT_URI, "training_id=?", WHERE_ARGS);
    }

    /**
     * Removes every training of a program together with its whole tree, then the program's
     * training feedback, and finally the training rows. Children go first because each level finds
     * its children through ids read from its parent rows; deleting parents first would leave the
     * children unreachable. Returns the number of training rows removed.
     */
    public int deleteTraining(String programId) {
        String[] WHERE_ARGS = {programId};

        Cursor c = getTrainings(programId);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String trainingId = c.getString(c.getColumnIndex("id"));
                    deleteInstallments(trainingId);
                }
            } finally {
                c.close();
            }
        }
        deleteTrainingFeedback(programId);
        return mResolver.delete(Provider.TRAINING_CONTENT_URI, "program_id=?", WHERE_ARGS);
    }

    /**
     * Reads the program id of every training row and passes each to deleteTraining. A program with
     * several trainings is visited several times; the later calls find nothing left and delete 0
     * rows.
     */
    private void deleteAllTrainings() {
        Cursor c = null;
        try {
            c = mResolver.query(Provider.TRAINING_CONTENT_URI,
                    new String[] {"program_id"}, null, null, null);

            if (c != null) {
                while (c.moveToNext()) {
                    // The projection holds only program_id, so column index 0 is that value.
                    deleteTraining(c.getString(0));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Writes the equipment list in one bulkInsert and returns the row count; selected is stored as
     * the integer 1 or 0 rather than as text.
     */
    public int insertEquipmentList(List<Equipment> equipmentList) {
        ContentValues[] bulkValues = new ContentValues[equipmentList.size()];
        for (int i = 0; i < equipmentList.size(); i++) {
            ContentValues cv = new ContentValues();
            Equipment equipment = equipmentList.get(i);

            cv.put("id_equipment", equipment.id);
            cv.put("description", equipment.description);
            cv.put("environment", equipment.environment);
            cv.put("image_url", equipment.imageUrl);
            cv.put("keyword_list", equipment.keywords);
            cv.put("name", equipment.name);
            cv.put("selected", equipment.isSelected ? 1 : 0);

            bulkValues[i] = cv;
        }
        return mResolver.bulkInsert(Provider.EQUIPMENT_CONTENT_URI, bulkValues);
    }

    /**
     * Returns every equipment row sorted by name, ascending.
     */
    public Cursor getEquipmentList() {
        return mResolver.query(Provider.EQUIPMENT_CONTENT_URI, null, null, null, "name ASC");
    }

    public void deleteAllEquipment() {
        mResolver.delete(Provider.EQUIPMENT_CONTENT_URI, null, null);
    }

    /**
     * Writes every product in one bulkInsert and returns the count. Both Boolean fields must be
     * set here: termsOfContractAccepted is unboxed by Boolean.toString and anamneseAnswered has
     * toString called on it, so a null in either throws, whereas updateCustomerProduct treats null
     * as "leave unchanged".
     */
    public int insertCustomerProducts(List<CustomerProduct> customerProducts) {

        ContentValues[] bulkValues = new ContentValues[customerProducts.size()];
        for (int i = 0; i < customerProducts.size(); i++) {
            ContentValues cv = new ContentValues();
            CustomerProduct customerProduct = customerProducts.get(i);

            cv.put("product_id", customerProduct.productId);
            cv.put("cancellation_date", customerProduct.cancellationDate);
            cv.put("next_billing_date", customerProduct.nextBillingDate);
            cv.put("product_name", customerProduct.productName);
            cv.put("purchase_date", customerProduct.purchaseDate);
            cv.put("term_of_contract_accept", Boolean.toString(customerProduct.termsOfContractAccepted));
            cv.put("days_of_trial", customerProduct.daysOfTrial);
            cv.put("type", customerProduct.type);
            cv.put("status", customerProduct.status);
            cv.put("price", customerProduct.price);
            cv.put("store_code", customerProduct.storeProductCode);
            cv.put("anamnese_answered", customerProduct.anamneseAnswered.toString());
            cv.put("plan_type", customerProduct.planType);
            cv.put("plan_description", customerProduct.planDescription);

            bulkValues[i] = cv;
        }
        return mResolver.bulkInsert(Provider.CUSTOMER_PRODUCTS_CONTENT_URI, bulkValues);
    }

    /**
     * Partial update of one product matched by product_id: a column is written only when its field
     * holds a value. Null or empty strings, null Booleans and a status of -1 all mean "keep the
     * stored value". Example: with only status 2 and price "9.90" set, only those two columns
     * change. Returns the number of rows updated.
     */
    public int updateCustomerProduct(CustomerProduct customerProduct) {
        ContentValues contentValues = new ContentValues();
        String[] WHERE_ARGS = {customerProduct.productId};

        if (!TextUtils.isEmpty(customerProduct.cancellationDate)) {
            contentValues.put("cancellation_date", customerProduct.cancellationDate);
        }

        if (!TextUtils.isEmpty(customerProduct.nextBillingDate)) {
            contentValues.put("next_billing_date", customerProduct.nextBillingDate);
        }

        if (!TextUtils.isEmpty(customerProduct.productName)) {
            contentValues.put("product_name", customerProduct.productName);
        }

        if (!TextUtils.isEmpty(customerProduct.purchaseDate)) {
            contentValues.put("purchase_date", customerProduct.purchaseDate);
        }

        if (customerProduct.termsOfContractAccepted != null) {
            contentValues.put("term_of_contract_accept", Boolean.toString(customerProduct.termsOfContractAccepted));
        }

        if (!TextUtils.isEmpty(customerProduct.daysOfTrial)) {
            contentValues.put("days_of_trial", customerProduct.daysOfTrial);
        }

        if (!TextUtils.isEmpty(customerProduct.type)) {
            contentValues.put("type", customerProduct.type);
        }

        // -1 is the marker for "no status given", so it can never be written as a real status
        // through this method.
        if (customerProduct.status != -1) {
            contentValues.put("status", customerProduct.status);
        }

        if (!TextUtils.isEmpty(customerProduct.price)) {
            contentValues.put("price", customerProduct.price);
        }

        if (!TextUtils.isEmpty(customerProduct.storeProductCode)) {
            contentValues.put("store_code", customerProduct.storeProductCode);
        }

        if (customerProduct.anamneseAnswered != null) {
            contentValues.put("anamnese_answered", Boolean.toString(customerProduct.anamneseAnswered));
        }

        if (!TextUtils.isEmpty(customerProduct.planType)) {
            contentValues.put("plan_type", customerProduct.planType);
        }

        if (!TextUtils.isEmpty(customerProduct.planDescription)) {
            contentValues.put("plan_description", customerProduct.planDescription);
        }

        return mResolver.update(Provider.CUSTOMER_PRODUCTS_CONTENT_URI, contentValues,
                "product_id=?", WHERE_ARGS);
    }

    /**
     * Empties the customer products table and returns the number of rows removed; clearDataBase
     * calls it as well.
     */
    public int deleteAllCustomerProducts() {
        return mResolver.delete(Provider.CUSTOMER_PRODUCTS_CONTENT_URI, null, null);
    }

    /**
     * Returns every stored product row with all columns.
     */
    public Cursor getCustomerProducts() {
        return mResolver.query(Provider.CUSTOMER_PRODUCTS_CONTENT_URI, null, null, null, null);
    }

    /**
     * Produces one row per series feedback, copying the routine and program ids from the training
     * feedback and the exercise id from the exercise feedback, and writes them in one bulkInsert
     * whose count is returned. Both nested lists must be non-null, since they are iterated
     * directly.
     */
    public int insertTrainingFeedback(TrainingFeedback trainingFeedback) {

        List<ContentValues> feedbacks = new ArrayList<>();

        for (ExerciseFeedback exercise : trainingFeedback.exercisesFeedbacks) {
            for (SerieFeedback serie : exercise.seriesFeedbacks) {
                ContentValues cv = new ContentValues();

                cv.put("training_routine_id", trainingFeedback.trainingRoutineId);
                cv.put("program_id", trainingFeedback.programId);
                cv.put("exercise_id", exercise.exerciseId);
                cv.put("serie_sequence", serie.serieOrder);
                cv.put("exercise_sequence", serie.exerciseSequence);
                cv.put("load", serie.serieLoad);
                cv.put("feedback", serie.feedback);
                cv.put("duration_performed", serie.durationPerformed);
                cv.put("repetitions_performed", serie.repetitionsPerformed);
                cv.put("cardio_value_performed", serie.cardioPerformed);

                feedbacks.add(cv);
            }
        }
        return mResolver.bulkInsert(Provider.TRAINING_FEEDBACKS_CONTENT_URI, feedbacks.toArray(new ContentValues[feedbacks.size()]));
    }

    /**
     * Stores a single series feedback with the same columns as insertTrainingFeedback, taking
     * every key from the series feedback itself.
     */
    public Uri insertSerieFeedback(SerieFeedback serieFeedback) {
        ContentValues cv = new ContentValues();

        cv.put("training_routine_id", serieFeedback.trainingRoutineId);
        cv.put("program_id", serieFeedback.programId);
        cv.put("exercise_id", serieFeedback.exerciseId);
        cv.put("load", serieFeedback.serieLoad);
        cv.put("serie_sequence", serieFeedback.serieOrder);
        cv.put("exercise_sequence", serieFeedback.exerciseSequence);
        cv.put("feedback", serieFeedback.feedback);
        cv.put("duration_performed", serieFeedback.durationPerformed);
        cv.put("repetitions_performed", serieFeedback.repetitionsPerformed);
        cv.put("cardio_value_performed", serieFeedback.cardioPerformed);

        return mResolver.insert(Provider.TRAINING_FEEDBACKS_CONTENT_URI, cv);
    }

    /**
     * Returns every feedback row of a program across all its routines and exercises.
     */
    public Cursor getTrainingFeedbackForProgram(String programId) {
        String[] WHERE_ARGS = {programId};

        return mResolver.query(Provider.TRAINING_FEEDBACKS_CONTENT_URI, null, "program_id=?",
                WHERE_ARGS, null);
    }

    /**
     * Matches one exercise at one position in a routine; all its series feedback rows are
     * returned.
     */
    public Cursor getTrainingFeedbackByExerciseId(String trainingRoutineId, String programId,
            String exerciseID, String exerciseSequence) {

        String[] WHERE_ARGS = {trainingRoutineId, programId, exerciseID, exerciseSequence};

        return mResolver.query(Provider.TRAINING_FEEDBACKS_CONTENT_URI, null,
                "training_routine_id=? AND program_id=? AND exercise_id=? AND exercise_sequence=?",
                WHERE_ARGS, null);
    }

    /**
     * Filters by series sequence but not by exercise sequence, so when the same exercise appears
     * at two positions in the routine, the rows for that series number at both positions are
     * returned.
     */
    public Cursor getSerieFeedback(String trainingRoutineId, String programId, String exerciseID,
            String serieSequence) {

        String[] WHERE_ARGS = {trainingRoutineId, programId, exerciseID, serieSequence};

        return mResolver.query(Provider.TRAINING_FEEDBACKS_CONTENT_URI, null,
                "training_routine_id=? AND program_id=? AND exercise_id=? AND serie_sequence=?",
                WHERE_ARGS, null);
    }

    /**
     * Removes the feedback of one routine within one program and returns the number of rows
     * removed.
     */
    public int deleteTrainingFeedback(String trainingRoutineId, String programId) {
        String[] WHERE_ARGS = {trainingRoutineId, programId};

        return mResolver.delete(Provider.TRAINING_FEEDBACKS_CONTENT_URI,
                "training_routine_id=? AND program_id=?", WHERE_ARGS);
    }

    /**
     * Removes all feedback of a program; deleteTraining calls this after clearing the program's
     * training tree.
     */
    public int deleteTrainingFeedback(String programId) {
        String[] WHERE_ARGS = {programId};

        return mResolver.delete(Provider.TRAINING_FEEDBACKS_CONTENT_URI, "program_id=?", WHERE_ARGS);
    }

    /**
     * Returns every feedback row of every program.
     */
    public Cursor getAllTrainingsFeedback() {
        return mResolver.query(Provider.TRAINING_FEEDBACKS_CONTENT_URI, null, null, null, null);
    }
    /**
     * Used only by clearDataBase; empties the feedback table.
     */
    private int deleteAllTrainingFeedbacks() {
        return mResolver.delete(Provider.TRAINING_FEEDBACKS_CONTENT_URI, null, null);
    }

    /**
     * Returns true when at least one event row of the given area exists; a null cursor counts as
     * none, and the cursor is closed in the finally block whatever happens.
     */
    public boolean hasPendingSyncEvent(int eventType) {
        String[] WHERE_ARGS = { String.valueOf(eventType) };
        Cursor cursor = null;
        boolean returnStatus = false;
        try {
            cursor = mResolver.query(Provider.SYNC_EVENTS_CONTENT_URI, null, "sync_area=?",
                    WHERE_ARGS, null);
            if (cursor != null && cursor.moveToFirst()) {
                returnStatus = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return returnStatus;
    }

    /**
     * No duplicate check is made, so calling this twice for one area adds two rows;
     * hasPendingSyncEvent stays true until deletePendingSyncEvent removes them all at once.
     */
    public Uri insertPendingSyncEvent(int eventType) {
        ContentValues cv = new ContentValues(1);
        cv.put("sync_area", eventType);
        return mResolver.insert(Provider.SYNC_EVENTS_CONTENT_URI, cv);
    }

    /**
     * Removes every pending event of the area, however many were inserted, and returns that count.
     */
    public int deletePendingSyncEvent(int eventType) {
        String[] WHERE_ARGS = { Integer.toString(eventType) };
        return mResolver.delete(Provider.SYNC_EVENTS_CONTENT_URI, "sync_area=?", WHERE_ARGS);
    }

    /**
     * Used only by clearDataBase; removes pending events of every area.
     */
    private int deleteAllSyncEvents() {
        return mResolver.delete(Provider.SYNC_EVENTS_CONTENT_URI, null, null);
    }

    /**
     * Returns every stored receipt row with all columns.
     */
    public Cursor getReceipts() {
        return mResolver.query(Provider.RECEIPTS_CONTENT_URI, null, null, null, null);
    }

    /**
     * Stores one purchase receipt with its product, token, store code and coupon; deleteReceipt
     * removes it by product id.
     */
    public Uri insertReceipt(Receipt receipt) {
        ContentValues cv = new ContentValues(1);

        cv.put("product_id", receipt.productId);
        cv.put("purchase_token", receipt.receiptPurchaseToken);
        cv.put("store_code", receipt.productStoreCode);
        cv.put("coupon_id", receipt.couponId);

        return mResolver.insert(Provider.RECEIPTS_CONTENT_URI, cv);
    }

    /**
     * Removes every receipt of the product, with the id bound as text, and returns the count.
     */
    public int deleteReceipt(int productId) {
        String[] WHERE_ARGS = { Integer.toString(productId) };
        return mResolver.delete(Provider.RECEIPTS_CONTENT_URI, "product_id=?", WHERE_ARGS);
    }

    /**
     * Empties the receipts table and returns the number of rows removed.
     */
    public int deleteAllReceipts() {
        return mResolver.delete(Provider.RECEIPTS_CONTENT_URI, null, null);
    }

    /**
     * Marks one exercise at one position in a routine as done or not, writing "true" or "false"
     * text to match how insertTrainings stores the flag.
     */
    public int setExerciseDone(String trainingRoutineId, String exerciseId, String sequence, boolean
            done) {

        String[] WHERE_ARGS = {trainingRoutineId, exerciseId, sequence};
        ContentValues cv = new ContentValues();
        cv.put("done", Boolean.toString(done));

        return mResolver.update(Provider.EXERCISES_CONTENT_URI, cv,
                "training_routine_id=? AND _id=? AND sequence=?", WHERE_ARGS);
    }

    /**
     * Marks one series of one exercise position as done; the four keys together pick a single
     * series when the stored data has no duplicates.
     */
    public int setSerieDone(String trainingRoutineId, String exerciseId, String exerciseSequence,
            String serieSequence, boolean done) {
        String[] WHERE_ARGS = {trainingRoutineId, exerciseId, exerciseSequence, serieSequence};
        ContentValues cv = new ContentValues();
        cv.put("done", Boolean.toString(done));

        return mResolver.update(Provider.SERIES_CONTENT_URI, cv, "training_routine_id=? AND " +
                "exercise_id=? AND exercise_sequence=? AND sequence=?", WHERE_ARGS);
    }

    /**
     * Writes the friend list in one bulkInsert, one row per friend with id, user name and email,
     * and returns the count.
     */
    public int bulkInsertFacebookFriend(List<FacebookFriend> facebooksFriends) {
        List<ContentValues> feedbacks = new ArrayList<>();

        for (FacebookFriend facebookFriend : facebooksFriends) {
            ContentValues cv = new ContentValues();

            cv.put("id_facebook_friend", facebookFriend.id);
            cv.put("user_name", facebookFriend.userName);
            cv.put("email", facebookFriend.email);

            feedbacks.add(cv);
        }

        return mResolver.bulkInsert(Provider.FACEBOOK_FRIEND_CONTENT_URI,
                feedbacks.toArray(new ContentValues[feedbacks.size()]));
    }

    /**
     * Empties the partner table and returns the number of rows removed.
     */
    public int deleteAllPartners() {
        return mResolver.delete(Provider.PARTNER_CONTENT_URI, null, null);
    }

    /**
     * Removes only the rows of one partner, matched by partner_id bound as text.
     */
    public int clearPartner(int partnerId) {
        String[] WHERE_ARGS = { String.valueOf(partnerId) };
        return mResolver.delete(Provider.PARTNER_CONTENT_URI, "partner_id=?", WHERE_ARGS);
    }

    /**
     * Writes every partner with its images and colours in one bulkInsert and returns the count.
     */
    public int bulkInsertPartner(List<Partner> partnerList) {
        List<ContentValues> listValues = new ArrayList<>();
        for (Partner partner : partnerList) {
            ContentValues cv = new ContentValues();

            cv.put("partner_id", partner.partnerId);
            cv.put("name", partner.name);
            cv.put("image", partner.image);
            cv.put("background", partner.backgroundImage);
            cv.put("light_color", partner.lightColor);
            cv.put("dark_color", partner.darkColor);
            cv.put("tablet_background", partner.tabletBackgroundImage);

            listValues.add(cv);
        }

        return mResolver.bulkInsert(Provider.PARTNER_CONTENT_URI,
                listValues.toArray(new ContentValues[listValues.size()]));
    }

    /**
     * Empties the friend table that bulkInsertFacebookFriend fills.
     */
    public void deleteAllFacebookFriend() {
        mResolver.delete(Provider.FACEBOOK_FRIEND_CONTENT_URI, null, null);
    }

    /**
     * Returns every stored friend row with all columns.
     */
    public Cursor getFacebookFriendList() {
        return mResolver.query(Provider.FACEBOOK_FRIEND_CONTENT_URI, null, null, null, null);
    }

    /**
     * Matches on _id alone, so every routine and position holding this exercise gets the note. The
     * synced column is not changed here; getAllPendingNotes selects by that column, which
     * updatePendingSyncNote sets.
     */
    public int updateExerciseNote(String exerciseId, String note) {
        String[] WHERE_ARGS = { exerciseId };

        ContentValues values = new ContentValues();
        values.put("note", note);

        return mResolver.update(Provider.EXERCISES_CONTENT_URI, values, "_id=?", WHERE_ARGS);
    }

    /**
     * The three lists are parallel: index i gives one exercise's id, sequence and new enabled flag
     * within the routine. If their sizes differ nothing is written and -1 is returned. Otherwise
     * one update per index is sent in a single applyBatch; success returns 1, not a row count.
     * Example: ids [a, b], sequences ["1", "2"], flags [true, false] set enabled to "true" on (a,
     * 1) and "false" on (b, 2).
     */
    public int updateExerciseState(List<String> exerciseIdList, List<String> sequenceList,
            List<Boolean> enabledList, String routineId) {
        int result = -1;

        if (exerciseIdList.size() == sequenceList.size() && exerciseIdList.size() == enabledList.size()) {

            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            for (int index = 0; index < exerciseIdList.size(); index++) {
                String[] selectionArgs = { exerciseIdList.get(index), routineId, sequenceList.get(index) };

                ContentProviderOperation op = ContentProviderOperation.newUpdate(Provider.EXERCISES_CONTENT_URI)
                        .withSelection("_id=? and training_routine_id=? and sequence=?", selectionArgs)
                        .withValue("enabled", Boolean.toString(enabledList.get(index)))
                        .build();

                ops.add(op);
            }

            try {
                // applyBatch routes operations by authority, so this string must be the authority
                // that EXERCISES_CONTENT_URI belongs to; a batch failure is caught, printed and
                // reported as -1.
                mResolver.applyBatch("com.quabenex.provider", ops);
                result = 1;
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the _id and note of every exercise row whose synced column equals "0".
     */
    public Cursor getAllPendingNotes() {
        String[] RETURN_COLUMNS = { "_id", "note" };
        String[] WHERE_ARGS = { "0" };

        return mResolver.query(Provider.EXERCISES_CONTENT_URI, RETURN_COLUMNS, "synced=?",
                WHERE_ARGS, null);
    }

    /**
     * Sets synced on every exercise row with that id; getAllPendingNotes picks up rows whose
     * status is 0.
     */
    public void updatePendingSyncNote(String exerciseId, int status) {
        String[] WHERE_ARGS = { exerciseId };

        ContentValues values = new ContentValues();
        values.put("synced", status);

        mResolver.update(Provider.EXERCISES_CONTENT_URI, values, "_id=?", WHERE_ARGS);
    }

    /**
     * Builds an Exercise from the first matching row through the cursor-reading constructor, or
     * returns null when there is none; the cursor is closed before returning.
     */
    public Exercise getExercise(String exerciseId) {
        Exercise exercise = null;
        String[] WHERE_ARGS = { exerciseId };
        Cursor response = null;

        try {
            response = mResolver.query(Provider.EXERCISES_CONTENT_URI, null, "_id=?",
                    WHERE_ARGS, null);

            if (response != null && response.moveToNext()) {
                exercise = new Exercise(response);
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return exercise;
    }

    /**
     * Writes all disclosures in one bulkInsert and returns the count; they are looked up later by
     * product id.
     */
    public int insertPtoDisclosures(List<PtoDisclosure> ptoDisclosureList) {
        List<ContentValues> values = new ArrayList<>();

        for (PtoDisclosure ptoDisclosure : ptoDisclosureList) {
            ContentValues cv = new ContentValues();

            cv.put("product_id", ptoDisclosure.productId);
            cv.put("product_name", ptoDisclosure.productName);
            cv.put("days_of_trial", ptoDisclosure.daysOfTrial);
            cv.put("type", ptoDisclosure.type);
            cv.put("price", ptoDisclosure.price);
            cv.put("store_code", ptoDisclosure.storeProductCode);
            cv.put("plan_type", ptoDisclosure.planType);
            cv.put("plan_description", ptoDisclosure.planDescription);
            cv.put("original_price", ptoDisclosure.originalPrice);

            values.add(cv);
        }
        return mResolver.bulkInsert(Provider.PTO_DISCLOSURE_CONTENT_URI,
                values.toArray(new ContentValues[values.size()]));
    }

    /**
     * Empties the disclosure table and returns the number of rows removed.
     */
    public int deleteAllPtoDisclosures() {
        return mResolver.delete(Provider.PTO_DISCLOSURE_CONTENT_URI, null, null);
    }

    /**
     * Returns the disclosure rows of one product, with the id bound as text.
     */
    public Cursor getPtoDisclosures(int productId) {
        String[] WHERE_ARGS = { String.valueOf(productId) };

        return mResolver.query(Provider.PTO_DISCLOSURE_CONTENT_URI, null, "product_id=?",
                WHERE_ARGS, null);
    }

    /**
     * Returns the last backend update recorded for every area.
     */
    public Cursor getLastBackendUpdates() {
        return mResolver.query(Provider.LAST_BACKEND_UPDATES_CONTENT_URI, null, null, null, null);
    }

    /**
     * Returns the rows recorded for one area; more than one can exist since inserts do not replace
     * earlier rows.
     */
    public Cursor getLastBackendUpdate(String area) {
        String[] WHERE_ARGS = { area };

        return mResolver.query(Provider.LAST_BACKEND_UPDATES_CONTENT_URI, null,
                "area=?", WHERE_ARGS, null);
    }

    /**
     * Writes one row per area and time in one bulkInsert; earlier rows are not removed here, so
     * callers clear the table first when replacing the whole set.
     */
    public int insertLastBackendUpdates(List<LastUpdate> lastUpdateList) {
        List<ContentValues> values = new ArrayList<>();

        for (LastUpdate lastUpdate : lastUpdateList) {
            ContentValues cv = new ContentValues();

            cv.put("area", lastUpdate.area);
            cv.put("last_update", lastUpdate.lastUpdate);

            values.add(cv);
        }
        return mResolver.bulkInsert(Provider.LAST_BACKEND_UPDATES_CONTENT_URI,
                values.toArray(new ContentValues[values.size()]));
    }

    /**
     * Empties the backend update table and returns the number of rows removed.
     */
    public int deleteAllLastBackendUpdates() {
        return mResolver.delete(Provider.LAST_BACKEND_UPDATES_CONTENT_URI, null, null);
    }

    /**
     * Reads the local counterpart of getLastBackendUpdate, kept in a separate table so the two
     * times can be compared per area.
     */
    public Cursor getLastLocalUpdate(String area) {
        String[] WHERE_ARGS = { area };

        return mResolver.query(Provider.LAST_LOCAL_UPDATES_CONTENT_URI, null,
                "area=?", WHERE_ARGS, null);
    }

    /**
     * Adds a local update time for an area; no earlier row for that area is removed here.
     */
    public Uri insertLastLocalUpdate(LastUpdate lastUpdate) {
        ContentValues cv = new ContentValues();

        cv.put("area", lastUpdate.area);
        cv.put("last_update", lastUpdate.lastUpdate);

        return mResolver.insert(Provider.LAST_LOCAL_UPDATES_CONTENT_URI, cv);
    }

    /**
     * Used only by clearDataBase to empty the local update table.
     */
    private int deleteAllLastLocalUpdates() {
        return mResolver.delete(Provider.LAST_LOCAL_UPDATES_CONTENT_URI, null, null);
    }

    /**
     * Called by deleteAllPrograms so goals are cleared with their programs.
     */
    private int deleteAllProgramGoals() {
        return mResolver.delete(Provider.PROGRAM_GOALS_CONTENT_URI, null, null);
    }

    /**
     * Returns every stored program row with all columns.
     */
    public Cursor getPrograms() {

        return mResolver.query(Provider.PROGRAMS_DISCLOSURES_CONTENT_URI, null, null, null, null);
    }

    /**
     * Goals are collected for every program, tagged with the program id, and written before the
     * programs themselves. The returned count covers program rows only. Each program's goal list
     * must be non-null, since it is iterated directly.
     */
    public int insertPrograms(List<Program> programList) {
        List<ContentValues> listValues = new ArrayList<>();
        List <ContentValues> goalsValues = new ArrayList<>();

        for (Program programItem : programList) {
            ContentValues cv = new ContentValues();

            cv.put("class_duration", programItem.classDuration);
            cv.put("classes_per_week", programItem.classesPerWeek);
            cv.put("description", programItem.description);
            cv.put("instructor_name", programItem.instructor);
            cv.put("is_featured", programItem.isFeatured);
            cv.put("name", programItem.name);
            cv.put("number_of_payments", programItem.numberOfPayments);
            cv.put("number_of_weeks", programItem.numberOfWeeks);
            cv.put("sequence", programItem.order);
            cv.put("price", programItem.price);
            cv.put("product_id", programItem.productId);
            cv.put("program_id", programItem.id);
            cv.put("program_image", programItem.programImage);
            cv.put("publish_date", programItem.publishDate);
            cv.put("showcase_image", programItem.showCaseImage);
            cv.put("thumbnail_image", programItem.thumbnailImage);
            cv.put("store_product_code", programItem.storeProductCode);
            listValues.add(cv);

            for (ProgramGoal programGoal : programItem.programGoalList) {
                ContentValues goalsCv = new ContentValues();

                goalsCv.put("description", programGoal.description);
                goalsCv.put("image_url", programGoal.imageURL);
                goalsCv.put("title", programGoal.title);
                goalsCv.put("program_id", programItem.id);

                goalsValues.add(goalsCv);
            }
        }
        mResolver.bulkInsert(Provider.PROGRAM_GOALS_CONTENT_URI,
                goalsValues.toArray(new ContentValues[goalsValues.size()]));

        return mResolver.bulkInsert(Provider.PROGRAMS_DISCLOSURES_CONTENT_URI,
                listValues.toArray(new ContentValues[listValues.size()]));
    }

    /**
     * Goals are removed before programs, mirroring the order of insertPrograms; the return value
     * counts program rows only.
     */
    public int deleteAllPrograms() {

        deleteAllProgramGoals();
        return mResolver.delete(Provider.PROGRAMS_DISCLOSURES_CONTENT_URI, null, null);
    }

    /**
     * One row per day for the given user, carrying the caloric and the time totals of the three
     * activity kinds. Each entry's caloric and time tracks must be non-null, since their getters
     * are called directly.
     */
    public int insertSingleDashboardInfoTrackList(Integer userId, List<DashboardInfoTrack> dashboardInfoTrackList) {
        ContentValues[] bulkValues = new ContentValues[dashboardInfoTrackList.size()];

        for (int i = 0; i < dashboardInfoTrackList.size(); i++) {
            ContentValues cv = new ContentValues(8);

            cv.put("user_id", userId);
            cv.put("track_date", dashboardInfoTrackList.get(i).getDate());
            cv.put("kcal_group_class", dashboardInfoTrackList.get(i).getCaloricTrack().getGroupClass());
            cv.put("kcal_personal_trainer", dashboardInfoTrackList.get(i).getCaloricTrack().getPersonalTrainer());
            cv.put("kcal_training_prog", dashboardInfoTrackList.get(i).getCaloricTrack().getTrainingProgram());
            cv.put("time_group_class", dashboardInfoTrackList.get(i).getTimeTrack().getGroupClass());
            cv.put("time_personal_trainer", dashboardInfoTrackList.get(i).getTimeTrack().getPersonalTrainer());
            cv.put("time_training_prog", dashboardInfoTrackList.get(i).getTimeTrack().getTrainingProgram());

            bulkValues[i] = cv;
        }
        return mResolver.bulkInsert(Provider.SINGLE_DASHBOARD_INFO_TRACK_URI, bulkValues);
    }

    /**
     * Both date bounds are inclusive and are compared with the stored track_date values; rows come
     * back in ascending date order. A null userId is bound as the text "null".
     */
    public Cursor getUserDashboardInfoTrack(Integer userId, String startDate, String endDate) {
        String[] WHERE_ARGS = { userId + "", startDate, endDate };

        return mResolver.query(Provider.SINGLE_DASHBOARD_INFO_TRACK_URI, null,
                "user_id=? and track_date>=? and track_date<=?", WHERE_ARGS, "track_date ASC");
    }

    private int deleteAllSingleDashboardInfoTrack() {
        return mResolver.delete(Provider.SINGLE_DASHBOARD_INFO_TRACK_URI, null, null);
    }

    /**
     * The item's name is stored in the type column, which getUserPersonalTrainerItemByType later
     * matches on.
     */
    public Uri insertPersonalTrainerItem(Integer userId, PersonalTrainerItem item) {
        ContentValues values = new ContentValues(4);
        values.put("user_id", userId);
        values.put("type", item.getName());
        values.put("completed_exercises", item.getExercisesCompleted());
        values.put("total_exercises", item.getExcercisesTotal());

        return mResolver.insert(Provider.PERSONAL_TRAINER_ITEM_CONTENT_URI, values);
    }

    /**
     * Returns the user's items sorted by type, which holds each item's name.
     */
    public Cursor getUserPersonalTrainerItems(Integer userId) {
        String[] WHERE_ARGS = { userId + "" };

        return mResolver.query(Provider.PERSONAL_TRAINER_ITEM_CONTENT_URI, null,
                "user_id=?", WHERE_ARGS, "type ASC");
    }

    /**
     * Matches one user and one item name; the id column of the result is what
     * updatePersonalTrainerItem needs.
     */
    public Cursor getUserPersonalTrainerItemByType(Integer userId, String type) {
        String[] WHERE_ARGS = { userId + "", type };

        return mResolver.query(Provider.PERSONAL_TRAINER_ITEM_CONTENT_URI, null,
                "user_id=? and type=?", WHERE_ARGS, null);
    }

    /**
     * Matches the item by its row id, not by user, so the caller must first read that id from a
     * query.
     */
    public void updatePersonalTrainerItem(Integer personalTrainerItemId, Integer completedExercises, Integer totalExercises) {
        String[] WHERE_ARGS = { personalTrainerItemId + "" };
        ContentValues values = new ContentValues();
        values.put("completed_exercises", completedExercises);
        values.put("total_exercises", totalExercises);

        mResolver.update(Provider.PERSONAL_TRAINER_ITEM_CONTENT_URI, values, "id=?", WHERE_ARGS);
    }

    /**
     * Used only by clearDataBase to empty the personal trainer item table.
     */
    private int deleteAllPersonalTrainerItem() {
        return mResolver.delete(Provider.PERSONAL_TRAINER_ITEM_CONTENT_URI, null, null);
    }

    /**
     * Stores a user's current progress and level number as one row.
     */
    public Uri insertPersonalTrainerRecord(Integer userId, PersonalTrainerRecord record) {
        ContentValues values = new ContentValues(3);
        values.put("user_id", userId);
        values.put("progress", record.getCurrentProgress());
        values.put("level_number", record.getLevelNumber());

        return mResolver.insert(Provider.PERSONAL_TRAINER_RECORD_CONTENT_URI, values);
    }

    /**
     * Returns the user's stored record rows; their id column feeds updatePersonalTrainerRecord.
     */
    public Cursor getUserPersonalTrainerRecord(Integer userId) {
        String[] WHERE_ARGS = { userId + "" };

        return mResolver.query(Provider.PERSONAL_TRAINER_RECORD_CONTENT_URI, null,
                "user_id=?", WHERE_ARGS, null);
    }

    /**
     * Updates progress and level of one record chosen by its row id.
     */
    public void updatePersonalTrainerRecord(Integer personalTrainerRecordId, String progress, String levelNumber) {
        String[] WHERE_ARGS = { personalTrainerRecordId + "" };
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        values.put("level_number", levelNumber);

        mResolver.update(Provider.PERSONAL_TRAINER_RECORD_CONTENT_URI, values, "id=?", WHERE_ARGS);
    }

    /**
     * Used only by clearDataBase to empty the record table.
     */
    private int deleteAllPersonalTrainerRecord() {
        return mResolver.delete(Provider.PERSONAL_TRAINER_RECORD_CONTENT_URI, null, null);
    }

    /**
     * One calorie entry of a week; value holds the calorie figure, while the time detail table
     * uses the same layout with a time figure.
     */
    public Uri insertSingleKcalTrackDetail(Integer userId, DetailCaloricWeek caloricWeek) {
        ContentValues values = new ContentValues(6);
        values.put("user_id", userId);
        values.put("name", caloricWeek.getName());
        values.put("track_date", caloricWeek.getDate());
        values.put("type", caloricWeek.getType());
        values.put("value", caloricWeek.getCaloric());
        values.put("activity_name", caloricWeek.getActivityName());

        return mResolver.insert(Provider.SINGLE_KCAL_TRACK_DETAIL_CONTENT_URI, values);
    }

    /**
     * Selects one user's entries of one program type between two inclusive dates, in ascending
     * date order.
     */
    public Cursor getUserSingleKcalTrackDetailByType(Integer userId, Integer typeProgram, String startDate,
            String endDate) {
        String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(typeProgram), startDate, endDate };

        return mResolver.query(Provider.SINGLE_KCAL_TRACK_DETAIL_CONTENT_URI, null,
                "user_id=? and type=? and track_date>=? and track_date<=?", WHERE_ARGS, "track_date ASC");
    }

    /**
     * Narrows the type query to entries with one name, again between two inclusive dates.
     */
    public Cursor getUserSingleKcalTrackDetailByName(Integer userId, Integer typeProgram, String name,
            String startDate, String endDate) {
        String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(typeProgram), name, startDate, endDate };

        return mResolver.query(Provider.SINGLE_KCAL_TRACK_DETAIL_CONTENT_URI, null,
                "user_id=? and type=? and name=? and track_date>=? and track_date<=?", WHERE_ARGS, "track_date ASC");
    }

    /**
     * Used only by clearDataBase to empty the calorie detail table.
     */
    private int deleteAllSingleKcalTrackDetail() {
        return mResolver.delete(Provider.SINGLE_KCAL_TRACK_DETAIL_CONTENT_URI, null, null);
    }

    /**
     * Mirrors insertSingleKcalTrackDetail with the value column holding the time figure instead of
     * calories.
     */
    public Uri insertSingleTimeTrackDetail(Integer userId, DetailTimeWeek timeCaloricWeek) {
        ContentValues values = new ContentValues(6);
        values.put("user_id", userId);
        values.put("name", timeCaloricWeek.getName());
        values.put("track_date", timeCaloricWeek.getDate());
        values.put("type", timeCaloricWeek.getType());
        values.put("value", timeCaloricWeek.getTime());
        values.put("activity_name", timeCaloricWeek.getActivityName());

        return mResolver.insert(Provider.SINGLE_TIME_TRACK_DETAIL_CONTENT_URI, values);
    }

    /**
     * Same selection as the calorie query by type, on the time table.
     */
    public Cursor getUserSingleTimeTrackDetailByType(Integer userId, Integer typeProgram, String startDate,
            String endDate) {
        String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(typeProgram), startDate, endDate };

        return mResolver.query(Provider.SINGLE_TIME_TRACK_DETAIL_CONTENT_URI, null,
                "user_id=? and type=? and track_date>=? and track_date<=?", WHERE_ARGS, "track_date ASC");
    }

    /**
     * Same selection as the calorie query by name, on the time table.
     */
    public Cursor getUserSingleTimeTrackDetailByName(Integer userId, Integer typeProgram, String name,
            String startDate, String endDate) {
        String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(typeProgram), name, startDate, endDate };

        return mResolver.query(Provider.SINGLE_TIME_TRACK_DETAIL_CONTENT_URI, null,
                "user_id=? and type=? and name=? and track_date>=? and track_date<=?", WHERE_ARGS, "track_date ASC");
    }

    /**
     * Used only by clearDataBase to empty the time detail table.
     */
    private int deleteAllSingleTimeTrackDetail() {
        return mResolver.delete(Provider.SINGLE_TIME_TRACK_DETAIL_CONTENT_URI, null, null);
    }

    /**
     * Each code in the missing-measure list turns one flag column to 1: 0 height, 1 weight, 2
     * waist, 3 hip, 4 age, 5 gender. For [1, 3], missing_weight and missing_hip are 1 and the
     * other four are 0. The list must be non-null.
     */
    public Uri insertAnthropometricIndicator(Integer userId, AnthropometricIndicator anthropometricIndicator) {
        ContentValues values = new ContentValues(10);
        values.put("user_id", userId);
        values.put("rcq", anthropometricIndicator.getRcq());
        values.put("bmi", anthropometricIndicator.getBmi());
        values.put("bmr", anthropometricIndicator.getBmr());
        List<Integer> missingMeasures = anthropometricIndicator.getMissingMeasure();
        values.put("missing_height", missingMeasures.contains(0) ? 1 : 0);
        values.put("missing_weight", missingMeasures.contains(1) ? 1 : 0);
        values.put("missing_waist", missingMeasures.contains(2) ? 1 : 0);
        values.put("missing_hip", missingMeasures.contains(3) ? 1 : 0);
        values.put("missing_age", missingMeasures.contains(4) ? 1 : 0);
        values.put("missing_gender", missingMeasures.contains(5) ? 1 : 0);

        return mResolver.insert(Provider.ANTHROPOMETRIC_INDICATOR_CONTENT_URI, values);
    }

    /**
     * Updates the user's stored indicators, matched by user id, and recomputes all six flags from
     * the list with the same code mapping as the insert.
     */
    public void updateUserAnthropometricIndicator(Integer userId, AnthropometricIndicator indicator) {
        String[] WHERE_ARGS = { userId + "" };
        ContentValues values = new ContentValues(9);
        values.put("rcq", indicator.getRcq());
        values.put("bmi", indicator.getBmi());
        values.put("bmr", indicator.getBmr());
        List<Integer> missingMeasures = indicator.getMissingMeasure();
        values.put("missing_height", missingMeasures.contains(0) ? 1 : 0 );
        values.put("missing_weight", missingMeasures.contains(1) ? 1 : 0);
        values.put("missing_waist", missingMeasures.contains(2) ? 1 : 0);
        values.put("missing_hip", missingMeasures.contains(3) ? 1 : 0);
        values.put("missing_age", missingMeasures.contains(4) ? 1 : 0);
        values.put("missing_gender", missingMeasures.contains(5) ? 1 : 0);

        mResolver.update(Provider.ANTHROPOMETRIC_INDICATOR_CONTENT_URI, values, "user_id=?", WHERE_ARGS);
    }

    /**
     * Returns the indicator rows stored for one user.
     */
    public Cursor getUserAnthropometricIndicator(Integer userId) {
        String[] WHERE_ARGS = { userId + "" };

        return mResolver.query(Provider.ANTHROPOMETRIC_INDICATOR_CONTENT_URI, null,
                "user_id=?", WHERE_ARGS, null);
    }

    /**
     * Empties the indicator table and returns the number of rows removed.
     */
    public int deleteAllAnthropometricIndicator() {
        return mResolver.delete(Provider.ANTHROPOMETRIC_INDICATOR_CONTENT_URI, null, null);
    }

    /**
     * Stores a single chart point of the given type for the user.
     */
    public Uri insertChartMeasure(Integer userId, ChartPointMeasure chartPointMeasure, String type) {
        ContentValues values = new ContentValues(4);
        values.put("user_id", userId);
        values.put("record_date", chartPointMeasure.getDate());
        values.put("value", chartPointMeasure.getValue());
        values.put("type", type);

        return mResolver.insert(Provider.CHART_MEASURE_CONTENT_URI, values);
    }

    /**
     * Writes a whole series of points of one type in one bulkInsert and returns the count.
     */
    public int insertChartMeasureList(Integer userId, List<ChartPointMeasure> chartPointMeasureList, String type) {
        ContentValues[] bulkValues = new ContentValues[chartPointMeasureList.size()];

        for (int i = 0; i < chartPointMeasureList.size(); i++) {
            ContentValues cv = new ContentValues(4);
            cv.put("user_id", userId);
            cv.put("record_date", chartPointMeasureList.get(i).getDate());
            cv.put("value", chartPointMeasureList.get(i).getValue());
            cv.put("type", type);

            bulkValues[i] = cv;
        }
        return mResolver.bulkInsert(Provider.CHART_MEASURE_CONTENT_URI, bulkValues);
    }

    /**
     * Only the value changes; the point is chosen by its row id.
     */
    public void updateChartMeasure(Integer chartMeasureId, ChartPointMeasure chartPointMeasure) {
        String[] WHERE_ARGS = { chartMeasureId + "" };
        ContentValues values = new ContentValues(1);
        values.put("value", chartPointMeasure.getValue());

        mResolver.update(Provider.CHART_MEASURE_CONTENT_URI, values, "id=?", WHERE_ARGS);
    }

    /**
     * The start date is inclusive and the end date exclusive, unlike the track-detail queries
     * where both ends are inclusive; points come back in ascending date order.
     */
    public Cursor getUserChartMeasureByTypeAndPeriod(Integer userId, String type, String startDate, String endDate) {
        String[] WHERE_ARGS = { userId + "", type, startDate, endDate };

        return mResolver.query(Provider.CHART_MEASURE_CONTENT_URI, null,
                "user_id=? and type=? and record_date>=? and record_date<?", WHERE_ARGS, "record_date ASC");
    }

    /**
     * Same half-open date range as the typed query, across every type.
     */
    public Cursor getUserChartMeasureByPeriod(Integer userId, String startDate, String endDate) {
        String[] WHERE_ARGS = { userId + "", startDate, endDate };

        return mResolver.query(Provider.CHART_MEASURE_CONTENT_URI, null,
                "user_id=? and record_date>=? and record_date<?", WHERE_ARGS, "record_date ASC");
    }

    /**
     * Removes one user's point of one type on one date.
     */
    public int deleteUserChartMeasure(Integer userId, String recordDate, String type) {
        String[] WHERE_ARGS = { userId + "", recordDate, type };

        return mResolver.delete(Provider.CHART_MEASURE_CONTENT_URI,
                "user_id=? and record_date=? and type=?", WHERE_ARGS);
    }

    /**
     * Removes every point of every type for the user.
     */
    public int deleteAllUserChartMeasure(Integer userId) {
        String[] WHERE_ARGS = { userId + "" };

        return mResolver.delete(Provider.CHART_MEASURE_CONTENT_URI,
                "user_id=?", WHERE_ARGS);
    }

    /**
     * Empties the chart table for all users; clearDataBase calls it.
     */
    public int deleteAllChartMeasure() {
        return mResolver.delete(Provider.CHART_MEASURE_CONTENT_URI, null, null);
    }

    /**
     * Writes one row per exercise performance for the user in one bulkInsert and returns the
     * count.
     */
    public int insertExercisePerformanceList(Integer userId, List<ExercisePerformance> exercisePerformanceList) {
        ContentValues[] bulkValues = new ContentValues[exercisePerformanceList.size()];

        for (int i = 0; i < exercisePerformanceList.size(); i++) {
            ContentValues cv = new ContentValues(7);
            cv.put("user_id", userId);
            cv.put("name", exercisePerformanceList.get(i).getName());
            cv.put("exercise_id", exercisePerformanceList.get(i).getExerciseId());
            cv.put("environment_id", exercisePerformanceList.get(i).getEnvironmentId());
            cv.put("program_id", exercisePerformanceList.get(i).getProgramId());
            cv.put("icon", exercisePerformanceList.get(i).getIcon());
            cv.put("muscular_group", exercisePerformanceList.get(i).getMuscularGroup());

            bulkValues[i] = cv;
        }
        return mResolver.bulkInsert(Provider.EXERCISE_PERFORMANCE_CONTENT_URI, bulkValues);
    }

    /**
     * Returns every performance row of the user.
     */
    public Cursor getUserExercisePerformance(Integer userId) {
        String[] WHERE_ARGS = { userId + "" };

        return mResolver.query(Provider.EXERCISE_PERFORMANCE_CONTENT_URI, null,
                "user_id=?", WHERE_ARGS, null);
    }

    /**
     * All four keys must match, each bound as text; a null userId is bound as "null".
     */
    public Cursor getUserExercisePerformance(Integer userId, String exerciseId, String environmentId, String programId) {
        String[] WHERE_ARGS = { userId + "", exerciseId, environmentId, programId };

        return mResolver.query(Provider.EXERCISE_PERFORMANCE_CONTENT_URI, null,
                "user_id=? AND exercise_id=? AND environment_id=? AND program_id=?", WHERE_ARGS, null);
    }

    /**
     * Details are removed before the performances they refer to, so no detail row outlives its
     * parent.
     */
    public int deleteAllExercisePerformance() {
        deleteAllExercisePerformanceDetail();
        return mResolver.delete(Provider.EXERCISE_PERFORMANCE_CONTENT_URI, null, null);
    }

    /**
     * The detail is linked to its performance through the id the caller supplies; this method does
     * not check that such a performance row exists.
     */
    public Uri insertExercisePerformanceDetail(Integer userId, ExercisePerformanceDetail exercisePerformanceDetail,
            Integer exercisePerformanceId) {
        ContentValues values = new ContentValues(13);
        values.put("user_id", userId);
        values.put("exercise_performance_id", exercisePerformanceId);
        values.put("last_session", exercisePerformanceDetail.getLastSession());
        values.put("load", exercisePerformanceDetail.getLoad());
        values.put("date", exercisePerformanceDetail.getDate());
        values.put("repetition", exercisePerformanceDetail.getRepetition());
        values.put("series_quantity", exercisePerformanceDetail.getSeriesQuantity());
        values.put("cardio", exercisePerformanceDetail.isCardio());
        values.put("average_feedback", exercisePerformanceDetail.getAverageFeedback());
        values.put("cardio_type", exercisePerformanceDetail.getCardioType());
        values.put("distance", exercisePerformanceDetail.getDistance());
        values.put("duration", exercisePerformanceDetail.getDuration());
        values.put("steps", exercisePerformanceDetail.getSteps());

        return mResolver.insert(Provider.EXERCISE_PERFORMANCE_DETAIL_CONTENT_URI, values);
    }

    /**
     * Returns the details of one performance for one user.
     */
    public Cursor getUserExercisePerformanceDetailByExercisePerformanceId(Integer userId,
            Integer exercisePerformanceId) {

        String[] WHERE_ARGS = { userId + "", exercisePerformanceId + "" };

        return mResolver.query(Provider.EXERCISE_PERFORMANCE_DETAIL_CONTENT_URI, null,
                "user_id=? AND exercise_performance_id=?", WHERE_ARGS, null);
    }

    /**
     * Empties the detail table; deleteAllExercisePerformance calls it first.
     */
    public int deleteAllExercisePerformanceDetail() {
        return mResolver.delete(Provider.EXERCISE_PERFORMANCE_DETAIL_CONTENT_URI, null, null);
    }

    /**
     * clearDataBase does not call this, so the timetable is kept when the rest of the database is
     * cleared.
     */
    public void deleteTimetable() {
        mResolver.delete(Provider.TIMETABLE_CONTENT_URI, null, null);
    }

    public Cursor getTimetable() {
        return mResolver.query(Provider.TIMETABLE_CONTENT_URI, null, null, null, null);
    }

    /**
     * Stores the timetable as one raw JSON string; an earlier row is not removed here.
     */
    public Uri insertTimetable(String timetableJson) {
        ContentValues cv = new ContentValues(1);
        cv.put("timetable_json", timetableJson);

        return mResolver.insert(Provider.TIMETABLE_CONTENT_URI, cv);
    }

    /**
     * Sets isfavorite to 1 or 0 on every free class row with that id, whatever its teacher; the
     * favorites table is maintained separately by insertFreeClassFavorite and
     * deleteFreeClassFavorite.
     */
    public int updateFreeClassFavorite(FreeClassInformation freeClass) {
        String[] WHERE_ARGS = { freeClass.id };

        ContentValues cv = new ContentValues();
        cv.put("isfavorite", freeClass.isFavorite ? 1 : 0);

        return mResolver.update(Provider.FREECLASSES_CONTENT_URI, cv, "classid=?", WHERE_ARGS);
    }

    /**
     * Calls each table's delete-all method in turn. Because deleteAllVideos runs first, media
     * files and rows are already gone when deleteAllTrainings walks the training tree, so its
     * deleteMedia calls find no media type. The timetable table is not among the tables cleared
     * here.
     */
    public void clearDataBase() {
        deleteAllVideos();
        deleteAllDownload();
        deleteAllTerm();
        deleteAllGenericContent();
        deleteAllClassInformation();
        deleteAllFreeClassFavorites();
        deleteRanking();
        deleteAllAchievement();
        deleteAllFeed();
        deleteAllMeasureHistory();
        deleteAllEquipment();
        deleteAllTrainings();
        deleteAllCustomerProducts();
        deleteAllTrainingFeedbacks();
        deleteAllSyncEvents();
        deleteAllFacebookFriend();
        deleteAllLastBackendUpdates();
        deleteAllPtoDisclosures();
        deleteAllPrograms();
        deleteAllLastLocalUpdates();
        deleteAllPartners();
        deleteAllBanners();
        deleteAnamnese();
        deleteAllFreeClassCategory();
        deleteAllFreeClassCategoryWithTeachers();
        deleteAllSingleDashboardInfoTrack();
        deleteAllPersonalTrainerItem();
        deleteAllPersonalTrainerRecord();
        deleteAllSingleKcalTrackDetail();
        deleteAllSingleTimeTrackDetail();
        deleteAllAnthropometricIndicator();
        deleteAllChartMeasure();
        deleteAllExercisePerformance();
    }
}
