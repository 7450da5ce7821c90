/*
 * Exposes the app's SQLite tables to ContentResolver callers under one authority. A static
 * UriMatcher turns each Uri into an int code, and getType, insert, bulkInsert, update, delete and
 * query each switch on that code to pick a table, a join or a row filter. Nested classes supply
 * each Uri's path segment and MIME strings. Inserts are refused while the user is logged out.
 * applyBatch opens one transaction and stores it in mBatchOperationReference so that each insert
 * it triggers writes into that transaction instead of committing alone, while writes report
 * changes through notifyChange to the cursors query hands out.
 */
package com.quabenex.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;

import java.util.ArrayList;

/**
 * Content provider giving access to the {@link com.quabenex.database.Database Database}.
 *
 * @see android.content.ContentResolver
 * @see android.database.Cursor
 */
public class Provider extends ContentProvider {
    /**
     * Log tag passed to BTLiveLog.error only by insert's exception handler; the other log calls in
     * this class pass a message alone.
     */
    private static final String TAG = "com.quabenex.Provider";

    // Authority
    public static final String AUTHORITY = "com.quabenex.provider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    // Content URIs
    public static final Uri MEDIA_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, MediaContent.CONTENT_PATH);
    public static final Uri DOWNLOADS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, DownloadsContent.CONTENT_PATH);
    /**
     * Path medias_with_downloads, built in DownloadsContent as media + s_with_ + downloads. query
     * is the only operation with cases for its codes; it serves media LEFT JOIN downloads.
     */
    public static final Uri MEDIA_WITH_DOWNLOADS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, DownloadsContent.CONTENT_PATH_MEDIA_WITH_DOWNLOADS);
    /**
     * Path downloads_with_medias, the reverse join: query starts from downloads and LEFT JOINs
     * media on media_id, so every download row appears even when no media row matches it.
     */
    public static final Uri DOWNLOADS_WITH_MEDIA_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, DownloadsContent.CONTENT_PATH_DOWNLOADS_WITH_MEDIA);
    /**
     * The Uri segment is termsofuse, but the table behind it is userterms; insert, update, delete,
     * query and defaultBulkInsert all name userterms directly instead of using CONTENT_PATH.
     */
    public static final Uri TERMS_OF_USE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TermsOfUseContent.CONTENT_PATH);
    public static final Uri GENERICCONTENT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, GenericContentContent.CONTENT_PATH);
    /**
     * Path freeclasses_with_medias. query joins freeclasses to the media table twice, once on
     * videoid and once on videopreviewid, so one row carries both media records.
     */
    public static final Uri FREECLASSES_WITH_MEDIA_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FreeClassesContent.CONTENT_PATH_FREECLASSES_MEDIA);
    public static final Uri FREECLASSES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FreeClassesContent.CONTENT_PATH);
    /**
     * Plain Uri for the freeclassfavorites table; its item form .../freeclassfavorites/<digits> is
     * filtered on the classid column by update, delete and query.
     */
    public static final Uri FREECLASS_FAVORITES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FreeClassFavoritesContent.CONTENT_PATH);
    /**
     * Path freeclassfavorites_with_medias, the favorites counterpart of the free-class join Uri,
     * with the same two media joins under the alias fcf.
     */
    public static final Uri FREECLASS_FAVORITES_WITH_MEDIA_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FreeClassFavoritesContent.CONTENT_PATH_FREECLASSES_MEDIA);
    public static final Uri FREECLASS_CATEGORIES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FreeClassCategoryContent.CONTENT_PATH);
    /**
     * Path categories_with_teachers; unlike the join Uris above this names a table of its own,
     * which insert writes under the same name.
     */
    public static final Uri FREECLASS_CATEGORIES_WITH_TEACHERS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FreeClassCategoryWithTeachersContent.CONTENT_PATH);
    public static final Uri RANKING_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, RankingContent.CONTENT_PATH);
    public static final Uri BANNER_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, BannerContent.CONTENT_PATH);
    public static final Uri ANAMNESE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, AnamneseContent.CONTENT_PATH);
    public static final Uri ACHIEVEMENT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, AchievementContent.CONTENT_PATH);
    public static final Uri FEED_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FeedContent.CONTENT_PATH);
    public static final Uri MEASURE_HISTORY_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, MeasureHistoryContent.CONTENT_PATH);
    public static final Uri EQUIPMENT_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, EquipmentContent.CONTENT_PATH);
    public static final Uri SERIES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, SeriesContent.CONTENT_PATH);
    public static final Uri EXERCISES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ExercisesContent.CONTENT_PATH);
    public static final Uri CALORIES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, CaloriesContent.CONTENT_PATH);
    public static final Uri INSTALLMENTS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, InstallmentsContent.CONTENT_PATH);
    public static final Uri TRAINING_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TrainingContent.CONTENT_PATH);
    public static final Uri EXERCISES_IMAGES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ExercisesImagesContent.CONTENT_PATH);
    public static final Uri CUSTOMER_PRODUCTS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, CustomerProductsContent.CONTENT_PATH);
    public static final Uri TRAINING_FEEDBACKS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TrainingFeedbacksContent.CONTENT_PATH);
    public static final Uri SYNC_EVENTS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, SyncEventsContent.CONTENT_PATH);
    public static final Uri RECEIPTS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ReceiptsContent.CONTENT_PATH);
    public static final Uri FRIEND_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FriendContent.CONTENT_PATH);
    public static final Uri FACEBOOK_FRIEND_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, FacebookFriendContent.CONTENT_PATH);
    /**
     * LAST_BACKEND_UPDATES and LAST_LOCAL_UPDATES point at separate tables, but their nested
     * classes give getType the same MIME type string ending in vnd.mdsdacp.last_updates.
     */
    public static final Uri LAST_BACKEND_UPDATES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, LastBackendUpdatesContent.CONTENT_PATH);
    public static final Uri LAST_LOCAL_UPDATES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, LastLocalUpdatesContent.CONTENT_PATH);
    /**
     * PtoDiscolureContent is used as it is spelled in its nested class; its path and table are
     * pto_disclosure.
     */
    public static final Uri PTO_DISCLOSURE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PtoDiscolureContent.CONTENT_PATH);
    /**
     * This Uri's path is programs, which is also the table name insert writes to for it.
     */
    public static final Uri PROGRAMS_DISCLOSURES_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ProgramDisclosureContent.CONTENT_PATH);
    public static final Uri PROGRAM_GOALS_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ProgramGoalsContent.CONTENT_PATH);
    public static final Uri PARTNER_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PartnerContent.CONTENT_PATH);
    public static final Uri TIMETABLE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TimetableContent.CONTENT_PATH);
    /**
     * Unlike its neighbours this constant ends in _URI rather than _CONTENT_URI; its path is
     * single_dashboard_info_track.
     */
    public static final Uri SINGLE_DASHBOARD_INFO_TRACK_URI = Uri.withAppendedPath(AUTHORITY_URI, SingleDashboardInfoTrackContent.CONTENT_PATH);
    public static final Uri PERSONAL_TRAINER_ITEM_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PersonalTrainerItemContent.CONTENT_PATH);
    public static final Uri PERSONAL_TRAINER_RECORD_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PersonalTrainerRecordContent.CONTENT_PATH);
    public static final Uri SINGLE_KCAL_TRACK_DETAIL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, SingleKcalTrackDetailContent.CONTENT_PATH);
    public static final Uri SINGLE_TIME_TRACK_DETAIL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, SingleTimeTrackDetailContent.CONTENT_PATH);

    /**
     * The Uri segment is anthropometric_indicator while the table is anthropometric_table, so
     * every method maps this code to that table by hand, and defaultBulkInsert overrides the
     * segment before inserting.
     */
    public static final Uri ANTHROPOMETRIC_INDICATOR_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, AnthropometricIndicatorContent.CONTENT_PATH);
    public static final Uri CHART_MEASURE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ChartMeasureContent.CONTENT_PATH);
    public static final Uri EXERCISE_PERFORMANCE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ExercisePerformanceContent.CONTENT_PATH);
    public static final Uri EXERCISE_PERFORMANCE_DETAIL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, ExercisePerformanceDetailContent.CONTENT_PATH);

    // UriMatcher stuff
    private static final int MEDIA_DIR = 0;
    /**
     * Match codes come in pairs: a _DIR code for the bare path and an _ID code for path/<digits>.
     * The values are not in order and only need to be distinct, since every switch below lists
     * them as case labels and two equal values in the same switch would not compile. 61 is the
     * highest in use.
     */
    private static final int MEDIA_ID = 1;
    private static final int DOWNLOADS_DIR = 2;
    private static final int DOWNLOADS_ID = 3;
    private static final int MEDIA_WITH_DOWNLOADS_DIR = 4;
    private static final int MEDIA_WITH_DOWNLOADS_ID = 5;
    private static final int DOWNLOADS_WITH_MEDIA_DIR = 6;
    private static final int DOWNLOADS_WITH_MEDIA_ID = 7;
    private static final int TERMS_OF_USE_DIR = 8;
    private static final int GENERICCONTENT_DIR = 9;
    private static final int GENERICCONTENT_ID = 10;
    private static final int FREECLASSES_DIR = 11;
    private static final int FREECLASSES_ID = 12;
    private static final int FREECLASSES_WITH_MEDIA_DIR = 13;
    private static final int FREECLASSES_WITH_MEDIA_ID = 14;
    /**
     * 54 sits out of sequence among 11 to 19; matching and every switch compare codes for equality
     * only, so the numeric order has no effect.
     */
    private static final int FREE_CLASS_CATEGORY_DIR = 54;
    private static final int FREE_CLASS_CATEGORY_WITH_TEACHERS_DIR = 61;
    private static final int RANKING_DIR = 15;
    private static final int ACHIEVEMENT_DIR = 16;
    private static final int FEED_DIR = 17;
    private static final int MEASURE_HISTORY_DIR = 19;
    private static final int SERIE_DIR = 20;
    private static final int EXERCISES_DIR = 21;
    private static final int INSTALLMENTS_DIR = 23;
    private static final int INSTALLMENTS_ID = 24;
    private static final int TRAINING_DIR = 25;
    private static final int TRAINING_ID = 26;
    private static final int EQUIPMENT_DIR = 27;
    private static final int EXERCISES_IMAGES_DIR = 28;
    private static final int CUSTOMER_PRODUCTS_DIR = 29;
    private static final int CUSTOMER_PRODUCTS_ID = 30;
    private static final int TRAINING_FEEDBACKS_DIR = 31;
    private static final int SYNC_EVENTS_DIR = 32;
    private static final int RECEIPTS_DIR = 33;
    private static final int FRIEND_DIR = 34;
    private static final int FACEBOOK_FRIEND_DIR = 35;
    private static final int LAST_BACKEND_UPDATES_DIR = 36;
    private static final int LAST_LOCAL_UPDATES_DIR = 40;
    private static final int PTO_DISCLOSURE_DIR = 37;
    private static final int PROGRAMS_DISCLOSURES_DIR = 38;
    private static final int PROGRAM_GOALS_DIR = 39;
    private static final int CALORIES_DIR = 41;
    private static final int PARTNER_DIR = 51;
    private static final int BANNER_DIR = 52;
    private static final int ANAMNESE_DIR = 53;
    /**
     * For timetable the item code 55 is below the directory code 56; query relies on the order of
     * its case labels, not these values, to let the item case fall into the directory case.
     */
    private static final int TIMETABLE_ID = 55;
    private static final int TIMETABLE_DIR = 56;
    private static final int SINGLE_DASHBOARD_INFO_TRACK_DIR = 42;
    private static final int PERSONAL_TRAINER_ITEM_DIR = 43;
    private static final int PERSONAL_TRAINER_RECORD_DIR = 44;
    private static final int SINGLE_KCAL_TRACK_DETAIL_DIR = 45;
    private static final int SINGLE_TIME_TRACK_DETAIL_DIR = 46;

    private static final int ANTHROPOMETRIC_INDICATOR_DIR = 47;
    private static final int CHART_MEASURE_DIR = 48;
    private static final int EXERCISE_PERFORMANCE_DIR = 49;
    private static final int EXERCISE_PERFORMANCE_DETAIL_DIR = 50;

    /**
     * Codes 57 to 60 mirror the free-class codes: directory and item for favorites, plus the
     * with-media join and its item form.
     */
    private static final int FREE_CLASS_FAVORITES_ID = 57;
    private static final int FREE_CLASS_FAVORITES_DIR = 58;
    private static final int FREE_CLASS_FAVORITES_WITH_MEDIA_ID = 59;
    private static final int FREE_CLASS_FAVORITES_WITH_MEDIA_DIR = 60;

    /**
     * Root code -1 is UriMatcher.NO_MATCH, so match returns -1 for any Uri not registered below.
     * No switch has a case for -1: getType, update, delete and query throw
     * IllegalArgumentException, insert logs and returns null, and bulkInsert hands the Uri to
     * defaultBulkInsert.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    static {
        // Registration runs once when the class loads. In each /# pattern the # accepts only a run
        // of digits, so media/42 matches MEDIA_ID while media/abc matches nothing; update, delete
        // and query later read that digit segment back from the Uri.
        URI_MATCHER.addURI(AUTHORITY, MediaContent.CONTENT_PATH, MEDIA_DIR);
        URI_MATCHER.addURI(AUTHORITY, MediaContent.CONTENT_PATH + "/#", MEDIA_ID);

        URI_MATCHER.addURI(AUTHORITY, DownloadsContent.CONTENT_PATH, DOWNLOADS_DIR);
        URI_MATCHER.addURI(AUTHORITY, DownloadsContent.CONTENT_PATH + "/#", DOWNLOADS_ID);

        // Join paths are registered like tables, each with its own directory and item code; query
        // is the only operation with cases for these codes.
        URI_MATCHER.addURI(AUTHORITY, DownloadsContent.CONTENT_PATH_MEDIA_WITH_DOWNLOADS, MEDIA_WITH_DOWNLOADS_DIR);
        URI_MATCHER.addURI(AUTHORITY, DownloadsContent.CONTENT_PATH_MEDIA_WITH_DOWNLOADS + "/#",
                MEDIA_WITH_DOWNLOADS_ID);

        URI_MATCHER.addURI(AUTHORITY, DownloadsContent.CONTENT_PATH_DOWNLOADS_WITH_MEDIA, DOWNLOADS_WITH_MEDIA_DIR);
        URI_MATCHER.addURI(AUTHORITY, DownloadsContent.CONTENT_PATH_DOWNLOADS_WITH_MEDIA + "/#",
                DOWNLOADS_WITH_MEDIA_ID);

        URI_MATCHER.addURI(AUTHORITY, TermsOfUseContent.CONTENT_PATH, TERMS_OF_USE_DIR);

        URI_MATCHER.addURI(AUTHORITY, GenericContentContent.CONTENT_PATH, GENERICCONTENT_DIR);
        URI_MATCHER.addURI(AUTHORITY, GenericContentContent.CONTENT_PATH + "/#", GENERICCONTENT_ID);

        // Both category paths have directory codes only, so a Uri with a trailing id under either
        // path does not match.
        URI_MATCHER.addURI(AUTHORITY, FreeClassCategoryContent.CONTENT_PATH, FREE_CLASS_CATEGORY_DIR);
        URI_MATCHER.addURI(AUTHORITY, FreeClassCategoryWithTeachersContent.CONTENT_PATH, FREE_CLASS_CATEGORY_WITH_TEACHERS_DIR);

        URI_MATCHER.addURI(AUTHORITY, FreeClassesContent.CONTENT_PATH, FREECLASSES_DIR);
        URI_MATCHER.addURI(AUTHORITY, FreeClassesContent.CONTENT_PATH + "/#", FREECLASSES_ID);

        URI_MATCHER.addURI(AUTHORITY, FreeClassesContent.CONTENT_PATH_FREECLASSES_MEDIA, FREECLASSES_WITH_MEDIA_DIR);
        URI_MATCHER.addURI(AUTHORITY, FreeClassesContent.CONTENT_PATH_FREECLASSES_MEDIA + "/#",
                FREECLASSES_WITH_MEDIA_ID);

        // Favorites register the same four shapes as free classes, using
        // FreeClassFavoritesContent's two paths.
        URI_MATCHER.addURI(AUTHORITY, FreeClassFavoritesContent.CONTENT_PATH, FREE_CLASS_FAVORITES_DIR);
        URI_MATCHER.addURI(AUTHORITY, FreeClassFavoritesContent.CONTENT_PATH + "/#", FREE_CLASS_FAVORITES_ID);

        URI_MATCHER.addURI(AUTHORITY, FreeClassFavoritesContent.CONTENT_PATH_FREECLASSES_MEDIA, FREE_CLASS_FAVORITES_WITH_MEDIA_DIR);
        URI_MATCHER.addURI(AUTHORITY, FreeClassFavoritesContent.CONTENT_PATH_FREECLASSES_MEDIA + "/#",
                FREE_CLASS_FAVORITES_WITH_MEDIA_ID);

        URI_MATCHER.addURI(AUTHORITY, RankingContent.CONTENT_PATH, RANKING_DIR);

        URI_MATCHER.addURI(AUTHORITY, AchievementContent.CONTENT_PATH, ACHIEVEMENT_DIR);

        URI_MATCHER.addURI(AUTHORITY, FeedContent.CONTENT_PATH, FEED_DIR);

        URI_MATCHER.addURI(AUTHORITY, MeasureHistoryContent.CONTENT_PATH, MEASURE_HISTORY_DIR);

        // SERIE_DIR is the code for the series path.
        URI_MATCHER.addURI(AUTHORITY, SeriesContent.CONTENT_PATH, SERIE_DIR);

        URI_MATCHER.addURI(AUTHORITY, ExercisesContent.CONTENT_PATH, EXERCISES_DIR);

        URI_MATCHER.addURI(AUTHORITY, InstallmentsContent.CONTENT_PATH, INSTALLMENTS_DIR);
        URI_MATCHER.addURI(AUTHORITY, InstallmentsContent.CONTENT_PATH + "/#", INSTALLMENTS_ID);

        URI_MATCHER.addURI(AUTHORITY, TrainingContent.CONTENT_PATH, TRAINING_DIR);
        URI_MATCHER.addURI(AUTHORITY, TrainingContent.CONTENT_PATH + "/#", TRAINING_ID);

        URI_MATCHER.addURI(AUTHORITY, EquipmentContent.CONTENT_PATH, EQUIPMENT_DIR);

        URI_MATCHER.addURI(AUTHORITY, ExercisesImagesContent.CONTENT_PATH, EXERCISES_IMAGES_DIR);

        URI_MATCHER.addURI(AUTHORITY, CustomerProductsContent.CONTENT_PATH, CUSTOMER_PRODUCTS_DIR);
        URI_MATCHER.addURI(AUTHORITY, CustomerProductsContent.CONTENT_PATH + "/#", CUSTOMER_PRODUCTS_ID);

        URI_MATCHER.addURI(AUTHORITY, TrainingFeedbacksContent.CONTENT_PATH, TRAINING_FEEDBACKS_DIR);

        URI_MATCHER.addURI(AUTHORITY, SyncEventsContent.CONTENT_PATH, SYNC_EVENTS_DIR);

        URI_MATCHER.addURI(AUTHORITY, ReceiptsContent.CONTENT_PATH, RECEIPTS_DIR);

        URI_MATCHER.addURI(AUTHORITY, FriendContent.CONTENT_PATH, FRIEND_DIR);

        URI_MATCHER.addURI(AUTHORITY, FacebookFriendContent.CONTENT_PATH, FACEBOOK_FRIEND_DIR);

        URI_MATCHER.addURI(AUTHORITY, LastBackendUpdatesContent.CONTENT_PATH, LAST_BACKEND_UPDATES_DIR);

        URI_MATCHER.addURI(AUTHORITY, LastLocalUpdatesContent.CONTENT_PATH, LAST_LOCAL_UPDATES_DIR);

        URI_MATCHER.addURI(AUTHORITY, PtoDiscolureContent.CONTENT_PATH, PTO_DISCLOSURE_DIR);

        URI_MATCHER.addURI(AUTHORITY, ProgramDisclosureContent.CONTENT_PATH, PROGRAMS_DISCLOSURES_DIR);

        URI_MATCHER.addURI(AUTHORITY, ProgramGoalsContent.CONTENT_PATH, PROGRAM_GOALS_DIR);

        URI_MATCHER.addURI(AUTHORITY, CaloriesContent.CONTENT_PATH, CALORIES_DIR);

        URI_MATCHER.addURI(AUTHORITY, PartnerContent.CONTENT_PATH, PARTNER_DIR);

        URI_MATCHER.addURI(AUTHORITY, BannerContent.CONTENT_PATH, BANNER_DIR);

        URI_MATCHER.addURI(AUTHORITY, AnamneseContent.CONTENT_PATH, ANAMNESE_DIR);

        // Timetable is the one table whose item form filters on BaseColumns._ID, which is _id, in
        // both query and delete.
        URI_MATCHER.addURI(AUTHORITY, TimetableContent.CONTENT_PATH, TIMETABLE_DIR);
        URI_MATCHER.addURI(AUTHORITY, TimetableContent.CONTENT_PATH + "/#", TIMETABLE_ID);

        URI_MATCHER.addURI(AUTHORITY, SingleDashboardInfoTrackContent.CONTENT_PATH, SINGLE_DASHBOARD_INFO_TRACK_DIR);

        URI_MATCHER.addURI(AUTHORITY, PersonalTrainerItemContent.CONTENT_PATH, PERSONAL_TRAINER_ITEM_DIR);

        URI_MATCHER.addURI(AUTHORITY, PersonalTrainerRecordContent.CONTENT_PATH, PERSONAL_TRAINER_RECORD_DIR);

        URI_MATCHER.addURI(AUTHORITY, SingleKcalTrackDetailContent.CONTENT_PATH, SINGLE_KCAL_TRACK_DETAIL_DIR);
        URI_MATCHER.addURI(AUTHORITY, SingleTimeTrackDetailContent.CONTENT_PATH, SINGLE_TIME_TRACK_DETAIL_DIR);

        // These last four paths register directory codes only, so codes 47 to 50 accept no item
        // Uri.
        URI_MATCHER.addURI(AUTHORITY, AnthropometricIndicatorContent.CONTENT_PATH, ANTHROPOMETRIC_INDICATOR_DIR);
        URI_MATCHER.addURI(AUTHORITY, ChartMeasureContent.CONTENT_PATH, CHART_MEASURE_DIR);
        URI_MATCHER.addURI(AUTHORITY, ExercisePerformanceContent.CONTENT_PATH, EXERCISE_PERFORMANCE_DIR);
        URI_MATCHER.addURI(AUTHORITY, ExercisePerformanceDetailContent.CONTENT_PATH, EXERCISE_PERFORMANCE_DETAIL_DIR);
    }

    // private fields
    private Database db;

    /**
     * Builds the Database object the other methods share; db is assigned only here, and every
     * operation later asks it for a writable or readable SQLiteDatabase when it runs. Returning
     * true reports the provider as loaded.
     */
    @Override
    public final boolean onCreate() {
        // Start database class and access it
        db = new Database(getContext());
        return true;
    }

    /**
     * Maps a Uri to its MIME type through its match code. Directory codes return a
     * vnd.android.cursor.dir/... string and item codes a vnd.android.cursor.item/... string from
     * the nested classes; for example media/5 gives vnd.android.cursor.item/vnd.mdsdacp.media. Any
     * code not listed, including -1, reaches the default and throws.
     */
    @Override
    public final String getType(final Uri uri) {
        final int uriType = URI_MATCHER.match(uri);
        String type = "";
        switch (uriType) {
            case MEDIA_ID:
                type = MediaContent.CONTENT_ITEM_TYPE;
                break;
            case MEDIA_DIR:
                type = MediaContent.CONTENT_TYPE;
                break;

            case DOWNLOADS_ID:
                type = DownloadsContent.CONTENT_ITEM_TYPE;
                break;
            case DOWNLOADS_DIR:
                type = DownloadsContent.CONTENT_TYPE;
                break;

            // Terms of use has only a directory type, matching its single registration.
            case TERMS_OF_USE_DIR:
                type = TermsOfUseContent.CONTENT_TYPE;
                break;

            case GENERICCONTENT_DIR:
                type = GenericContentContent.CONTENT_TYPE;
                break;
            case GENERICCONTENT_ID:
                type = GenericContentContent.CONTENT_ITEM_TYPE;
                break;

            case FREECLASSES_DIR:
                type = FreeClassesContent.CONTENT_TYPE;
                break;
            case FREECLASSES_ID:
                type = FreeClassesContent.CONTENT_ITEM_TYPE;
                break;

            case FREE_CLASS_CATEGORY_DIR:
                type = FreeClassCategoryContent.CONTENT_TYPE;
                break;

            case FREE_CLASS_CATEGORY_WITH_TEACHERS_DIR:
                type = FreeClassCategoryWithTeachersContent.CONTENT_TYPE;
                break;

            // Favorites follow the same item/directory pattern as free classes, with the item type
            // for FREE_CLASS_FAVORITES_ID.
            case FREE_CLASS_FAVORITES_ID:
                type = FreeClassFavoritesContent.CONTENT_ITEM_TYPE;
                break;
            case FREE_CLASS_FAVORITES_DIR:
                type = FreeClassFavoritesContent.CONTENT_TYPE;
                break;

            case RANKING_DIR:
                type = RankingContent.CONTENT_TYPE;
                break;

            case ACHIEVEMENT_DIR:
                type = AchievementContent.CONTENT_TYPE;
                break;

            case FEED_DIR:
                type = FeedContent.CONTENT_TYPE;
                break;

            case MEASURE_HISTORY_DIR:
                type = MeasureHistoryContent.CONTENT_TYPE;
                break;

            case SERIE_DIR:
                type = SeriesContent.CONTENT_TYPE;
                break;

            case EXERCISES_DIR:
                type = ExercisesContent.CONTENT_ITEM_TYPE;
                break;

            case INSTALLMENTS_ID:
                type = InstallmentsContent.CONTENT_ITEM_TYPE;
                break;
            case INSTALLMENTS_DIR:
                type = InstallmentsContent.CONTENT_TYPE;
                break;

            case TRAINING_ID:
                type = TrainingContent.CONTENT_ITEM_TYPE;
                break;
            case TRAINING_DIR:
                type = TrainingContent.CONTENT_TYPE;
                break;

            case EQUIPMENT_DIR:
                type = EquipmentContent.CONTENT_TYPE;
                break;

            case EXERCISES_IMAGES_DIR:
                type = ExercisesImagesContent.CONTENT_TYPE;
                break;

            case CUSTOMER_PRODUCTS_ID:
                type = CustomerProductsContent.CONTENT_ITEM_TYPE;
                break;
            case CUSTOMER_PRODUCTS_DIR:
                type = CustomerProductsContent.CONTENT_TYPE;
                break;

            case TRAINING_FEEDBACKS_DIR:
                type = TrainingFeedbacksContent.CONTENT_TYPE;
                break;

            case SYNC_EVENTS_DIR:
                type = SyncEventsContent.CONTENT_TYPE;
                break;

            case RECEIPTS_DIR:
                type = ReceiptsContent.CONTENT_TYPE;
                break;

            case FRIEND_DIR:
                type = FriendContent.CONTENT_TYPE;
                break;

            case FACEBOOK_FRIEND_DIR:
                type = FacebookFriendContent.CONTENT_TYPE;
                break;

            // Returns the shared last_updates type; LAST_LOCAL_UPDATES_DIR below returns the
            // identical string.
            case LAST_BACKEND_UPDATES_DIR:
                type = LastBackendUpdatesContent.CONTENT_TYPE;
                break;

            case PTO_DISCLOSURE_DIR:
                type = PtoDiscolureContent.CONTENT_TYPE;
                break;

            case PROGRAMS_DISCLOSURES_DIR:
                type = ProgramDisclosureContent.CONTENT_TYPE;
                break;

            case PROGRAM_GOALS_DIR:
                type = ProgramGoalsContent.CONTENT_TYPE;
                break;

            case LAST_LOCAL_UPDATES_DIR:
                type = LastLocalUpdatesContent.CONTENT_TYPE;
                break;

            case CALORIES_DIR:
                type = CaloriesContent.CONTENT_TYPE;
                break;
            case PARTNER_DIR:
                type = PartnerContent.CONTENT_TYPE;
                break;
            case BANNER_DIR:
                type = BannerContent.CONTENT_TYPE;
                break;
            case ANAMNESE_DIR:
                type = AnamneseContent.CONTENT_TYPE;
                break;
            // Timetable's type constants are package-private in its nested class, which this outer
            // class can read.
            case TIMETABLE_ID:
                type = TimetableContent.CONTENT_ITEM_TYPE;
                break;
            case TIMETABLE_DIR:
                type = TimetableContent.CONTENT_TYPE;
                break;
            case SINGLE_DASHBOARD_INFO_TRACK_DIR:
                type = SingleDashboardInfoTrackContent.CONTENT_TYPE;
                break;
            case PERSONAL_TRAINER_ITEM_DIR:
                type = PersonalTrainerItemContent.CONTENT_TYPE;
                break;
            case PERSONAL_TRAINER_RECORD_DIR:
                type = PersonalTrainerRecordContent.CONTENT_TYPE;
                break;
            case SINGLE_KCAL_TRACK_DETAIL_DIR:
                type = SingleKcalTrackDetailContent.CONTENT_TYPE;
                break;
            case SINGLE_TIME_TRACK_DETAIL_DIR:
                type = SingleTimeTrackDetailContent.CONTENT_TYPE;
                break;
            case ANTHROPOMETRIC_INDICATOR_DIR:
                type = AnthropometricIndicatorContent.CONTENT_TYPE;
                break;
            case CHART_MEASURE_DIR:
                type = ChartMeasureContent.CONTENT_TYPE;
                break;
            case EXERCISE_PERFORMANCE_DIR:
                type = ExercisePerformanceContent.CONTENT_TYPE;
                break;
            case EXERCISE_PERFORMANCE_DETAIL_DIR:
                type = ExercisePerformanceDetailContent.CONTENT_TYPE;
                break;
            // The exception carries the whole Uri in its message, which is the only hint a caller
            // gets about which path failed to match.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return type;
    }

    /**
     * Inserts one row and returns its Uri, or null when the user is logged out or any step throws.
     * It is synchronized on the provider, as applyBatch is, so it cannot overlap a batch or
     * another insert, which keeps mBatchOperationReference stable for the whole call. Inside a
     * batch it writes into the batch's open transaction and leaves the commit to applyBatch.
     */
    @Override
    public final synchronized Uri insert(final Uri uri, final ContentValues values) {

        // Checked before any database work, so a logged-out caller gets null with nothing written
        // and no notification sent.
        if(!Utilities.BTUserUtils.isLoggedIn(getContext())) {
            BTLiveLog.error("Trying to insert on database, but user is not logged in. Returning...");
            return null;
        }

        String tableName; // Setting the table name, according to the input URI
        Uri resultUri = null; // Empty resultUri
        long insertedId; // Initially empty inserted id
        SQLiteDatabase _db = null; // Init empty Database object

        // _db stays null until a connection is chosen, so if getWritableDatabase itself throws,
        // the finally block skips endTransaction.
        try {
            // Inside a batch the batch transaction is reused
            if (mBatchOperationReference == null) {
                // Outside a batch this call owns the transaction: it begins it here, marks it
                // successful in the matched case and ends it in finally, which commits or rolls
                // back.
                _db = db.getWritableDatabase();
                _db.beginTransaction();
            } else {
                // Inside a batch _db is the batch's connection; insert neither marks nor ends that
                // transaction, so applyBatch alone decides whether the row is kept.
                _db = mBatchOperationReference;
            }

            // Each case names its table, inserts, appends the new row id to that table's content
            // Uri, notifies, and marks success only when it owns the transaction. Item codes share
            // their directory case, so the id in an item Uri such as media/9 is not used and the
            // row comes from values alone.
            final int uriType = URI_MATCHER.match(uri); // match the URI
            switch (uriType) {
                case MEDIA_ID:
                case MEDIA_DIR:
                    tableName = "media";
                    // CONFLICT_REPLACE deletes any existing row that breaks a unique or
                    // primary-key constraint and then inserts the new one, so resending a media
                    // row with an existing key replaces it instead of failing.
                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(MEDIA_CONTENT_URI, insertedId);
                    // notifyChange runs before the transaction is committed: outside a batch the
                    // commit comes in finally, inside a batch only when applyBatch ends its
                    // transaction.
                    getContext().getContentResolver().notifyChange(resultUri, null);

                    // Marked only when insert began the transaction itself; inside a batch the
                    // flag belongs to applyBatch, which sets it once after every operation has
                    // run.
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Downloads is the one table inserted with CONFLICT_IGNORE: a row that breaks a
                // constraint is skipped and the stored row kept. insertWithOnConflict then returns
                // -1, so the caller gets .../downloads/-1 rather than null, and notifyChange still
                // fires.
                case DOWNLOADS_ID:
                case DOWNLOADS_DIR:
                    tableName = "downloads";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_IGNORE);
                    resultUri = ContentUris.withAppendedId(DOWNLOADS_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case TERMS_OF_USE_DIR:
                    // Stored in userterms although the Uri path is termsofuse; the returned Uri
                    // uses the termsofuse path.
                    tableName = "userterms";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(TERMS_OF_USE_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case GENERICCONTENT_DIR:
                case GENERICCONTENT_ID:
                    tableName = "genericcontent";

                    // Stamps the row with the current time in milliseconds. put writes into the
                    // caller's ContentValues, so the caller's object keeps this key after the
                    // call, and any value the caller gave for it is overwritten.
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(GENERICCONTENT_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Free classes are stamped the same way. The id in the returned Uri is the row id
                // insertWithOnConflict reports, while the item forms in update, delete and query
                // filter on classid.
                case FREECLASSES_ID:
                case FREECLASSES_DIR:
                    tableName = "freeclasses";

                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(FREECLASSES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case RANKING_DIR:
                    tableName = "ranking";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(RANKING_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case ACHIEVEMENT_DIR:
                    tableName = "achievement";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(ACHIEVEMENT_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case FEED_DIR:
                    tableName = "feed";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(FEED_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case MEASURE_HISTORY_DIR:
                    tableName = "measurehistory";
                    values.put("last_update_at_this_table", System.currentTimeMillis());
                    insertedId = _db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(MEASURE_HISTORY_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case SERIE_DIR:
                    tableName = "series";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(SERIES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case EXERCISES_DIR:
                    tableName = "exercises";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(EXERCISES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Both installment codes insert alike; which stored row a replace hits depends
                // only on the key columns present in values.
                case INSTALLMENTS_DIR:
                case INSTALLMENTS_ID:
                    tableName = "installments";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(INSTALLMENTS_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case TRAINING_ID:
                case TRAINING_DIR:
                    tableName = "training";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(TRAINING_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                // The equipment path and table are both equipmentlist.
                case EQUIPMENT_DIR:
                    tableName = "equipmentlist";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(EQUIPMENT_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case EXERCISES_IMAGES_DIR:
                    tableName = "exercises_images";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(EXERCISES_IMAGES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Customer products are stamped before the insert; their item form elsewhere
                // filters on product_id.
                case CUSTOMER_PRODUCTS_ID:
                case CUSTOMER_PRODUCTS_DIR:
                    tableName = "customer_products";

                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(CUSTOMER_PRODUCTS_CONTENT_URI,
                            insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                case TRAINING_FEEDBACKS_DIR:
                    tableName = "training_feedbacks";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(TRAINING_FEEDBACKS_CONTENT_URI,
                            insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Sync events, receipts and friends follow the plain pattern: no timestamp,
                // CONFLICT_REPLACE, notify, and mark success only when owning the transaction.
                case SYNC_EVENTS_DIR:
                    tableName = "sync_events";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(SYNC_EVENTS_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;
                case RECEIPTS_DIR:
                    tableName = "receipts";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(RECEIPTS_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;
                case FRIEND_DIR:
                    tableName = "friend";

                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(FRIEND_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null) {
                        _db.setTransactionSuccessful();
                    }
                    break;
                // last_backend_updates rows get the insert timestamp; the last_local_updates case
                // below does not add one.
                case LAST_BACKEND_UPDATES_DIR:
                    tableName = "last_backend_updates";

                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(LAST_BACKEND_UPDATES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                // pto_disclosure rows are stamped like last_backend_updates.
                case PTO_DISCLOSURE_DIR:
                    tableName = "pto_disclosure";

                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(PTO_DISCLOSURE_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                // This code writes to the table programs, which is also ProgramDisclosureContent's
                // path.
                case PROGRAMS_DISCLOSURES_DIR:
                    tableName = "programs";

                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(PROGRAMS_DISCLOSURES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case PROGRAM_GOALS_DIR:
                    tableName = "program_goals";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(PROGRAM_GOALS_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                // No timestamp is added for last_local_updates; values are inserted exactly as
                // given.
                case LAST_LOCAL_UPDATES_DIR:
                    tableName = "last_local_updates";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(LAST_LOCAL_UPDATES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case PARTNER_DIR:
                    tableName = "partners";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(PARTNER_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;
                case BANNER_DIR:
                    tableName = "banner";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(BANNER_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case ANAMNESE_DIR:
                    tableName = "anamnese";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(ANAMNESE_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Free-class categories are stored in categories, the only code registered for
                // that path.
                case FREE_CLASS_CATEGORY_DIR:
                    tableName = "categories";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(FREECLASS_CATEGORIES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Both timetable codes insert into timetable; the digits in an item Uri are not
                // used here.
                case TIMETABLE_ID:
                case TIMETABLE_DIR:
                    tableName = "timetable";
                    insertedId = _db.insertWithOnConflict(tableName, // Table name
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(TIMETABLE_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Favorites carry the timestamp too, and the item code is accepted with its id
                // unused, as with free classes.
                case FREE_CLASS_FAVORITES_DIR:
                case FREE_CLASS_FAVORITES_ID:
                    tableName = "freeclassfavorites";

                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(FREECLASS_FAVORITES_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;
                // Stored in categories_with_teachers with no timestamp.
                case FREE_CLASS_CATEGORY_WITH_TEACHERS_DIR:
                    tableName = "categories_with_teachers";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(FREECLASS_CATEGORIES_WITH_TEACHERS_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case SINGLE_DASHBOARD_INFO_TRACK_DIR:
                    tableName = "single_dashboard_info_track";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(SINGLE_DASHBOARD_INFO_TRACK_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case PERSONAL_TRAINER_ITEM_DIR:
                    tableName = "personal_trainer_item";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(PERSONAL_TRAINER_ITEM_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case PERSONAL_TRAINER_RECORD_DIR:
                    tableName = "personal_trainer_record";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(PERSONAL_TRAINER_RECORD_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case SINGLE_KCAL_TRACK_DETAIL_DIR:
                    tableName = "single_kcal_track_detail";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(SINGLE_KCAL_TRACK_DETAIL_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case SINGLE_TIME_TRACK_DETAIL_DIR:
                    tableName = "single_time_track_detail";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(SINGLE_TIME_TRACK_DETAIL_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;
                // Stored in anthropometric_table, while the returned Uri uses the
                // anthropometric_indicator path, so the Uri and the table names differ.
                case ANTHROPOMETRIC_INDICATOR_DIR:
                    tableName = "anthropometric_table";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(ANTHROPOMETRIC_INDICATOR_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }

                    break;

                case CHART_MEASURE_DIR:
                    tableName = "chart_measure";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(CHART_MEASURE_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                case EXERCISE_PERFORMANCE_DIR:
                    tableName = "exercise_performance";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(EXERCISE_PERFORMANCE_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }

                    break;
                case EXERCISE_PERFORMANCE_DETAIL_DIR:
                    tableName = "exercise_performance_detail";

                    insertedId = _db.insertWithOnConflict(tableName,
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    resultUri = ContentUris.withAppendedId(EXERCISE_PERFORMANCE_DETAIL_CONTENT_URI, insertedId);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    if (mBatchOperationReference == null){
                        _db.setTransactionSuccessful();
                    }
                    break;

                // Every unlisted code, including -1, throws here; the catch below turns that into
                // a logged null return instead of an exception reaching the caller.
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }

        } catch (Exception e) {
            // Any exception from matching, inserting or notifying is logged with its stack and
            // swallowed. Resetting resultUri means a failure after insertWithOnConflict, for
            // example in notifyChange, still returns null; the transaction was not marked
            // successful on that path, so outside a batch the row is rolled back.
            BTLiveLog.error(TAG, "Insert Exception", e);
            resultUri = null;
        } finally {
            // Ends only a transaction this call began; a batch's transaction is left open for
            // applyBatch to end.
            if (_db != null && mBatchOperationReference == null) {
                _db.endTransaction();
            }
        }

        return resultUri; // Result Uri with the new row URI

    }

    /**
     * Inserts an array of rows and returns how many were written. Eight table codes take a fast
     * path with one compiled SQL statement whose column list is fixed here; every other code goes
     * to defaultBulkInsert, which inserts each ContentValues as given. Unlike insert, this method
     * is not synchronized and opens its own transaction instead of using mBatchOperationReference.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] contentValuesArray) {

        // Returns 0 with nothing written while the user is logged out, the same result an empty
        // array gives.
        if(!Utilities.BTUserUtils.isLoggedIn(getContext())) {
            BTLiveLog.error("Trying to bulkInsert on database, but user is not logged in. Returning...");
            return 0;
        }

        // Each fast-path code matches a one-segment Uri, so the last segment is the table name,
        // for example media or calories; the SQL strings below are built from it.
        String tableName = uri.getLastPathSegment();
        int countInserted = 0;

        // This local db shadows the Database field; the field is reached through this.db.
        final SQLiteDatabase db = this.db.getWritableDatabase();
        final int uriType = URI_MATCHER.match(uri);

        // Each fast-path case repeats one shape: begin a transaction, bind and execute per row,
        // mark success, set the count, end the transaction in finally, then notify if the count is
        // nonzero.
        switch (uriType){
            case MEDIA_DIR:
                BTLiveLog.debug("Inserting Medias. Opening connection to DB.");
                db.beginTransaction();
                try{
                    // insert or replace keyed by the media table's constraints; the 14 column
                    // names must line up with the 14 placeholders and with bind indexes 1 to 14
                    // below. A table column not named here takes its default value on bulk insert.
                    SQLiteStatement statement = db.compileStatement("insert or replace into " + tableName + "(media_id,videourl,videourlhd,videourlsd,islocal,localpath,imageurl480,imageurl720,media_type,audio_url,download_url,source,download_size,upload_type) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {
                        // Every value is bound as text, and a missing or null key binds an empty
                        // string rather than NULL, so rows written here hold no NULL in these
                        // columns; SQLite then converts the text by each column's declared type
                        // affinity.
                        statement.bindString(1, contentValues.getAsString("media_id") != null ? contentValues.getAsString("media_id") : "");
                        statement.bindString(2, contentValues.getAsString("videourl") != null ? contentValues.getAsString("videourl") : "");
                        statement.bindString(3, contentValues.getAsString("videourlhd") != null ? contentValues.getAsString("videourlhd") : "");
                        statement.bindString(4, contentValues.getAsString("videourlsd") != null ? contentValues.getAsString("videourlsd") : "");
                        statement.bindString(5, contentValues.getAsString("islocal") != null ? contentValues.getAsString("islocal") : "");
                        statement.bindString(6, contentValues.getAsString("localpath") != null ? contentValues.getAsString("localpath") : "");
                        statement.bindString(7, contentValues.getAsString("imageurl480") != null ? contentValues.getAsString("imageurl480") : "");
                        statement.bindString(8, contentValues.getAsString("imageurl720") != null ? contentValues.getAsString("imageurl720") : "");
                        statement.bindString(9, contentValues.getAsString("media_type") != null ? contentValues.getAsString("media_type") : "");
                        statement.bindString(10, contentValues.getAsString("audio_url") != null ? contentValues.getAsString("audio_url") : "");
                        statement.bindString(11, contentValues.getAsString("download_url") != null ? contentValues.getAsString("download_url") : "");
                        statement.bindString(12, contentValues.getAsString("source") != null ? contentValues.getAsString("source") : "");
                        statement.bindString(13, contentValues.getAsString("download_size") != null ? contentValues.getAsString("download_size") : "");
                        statement.bindString(14, contentValues.getAsString("upload_type") != null ? contentValues.getAsString("upload_type") : "");

                        // The one compiled statement is executed again with fresh bindings, so the
                        // SQL is parsed once per call, and every row runs in the transaction begun
                        // above.
                        statement.execute();
                    }
                    // Reached only when every row executed. countInserted is set to the array
                    // length, not counted per row, and stays 0 if any execute throws; that
                    // exception leaves bulkInsert after finally has rolled the transaction back.
                    db.setTransactionSuccessful();
                    countInserted = contentValuesArray.length; //Retornar o total de inseridos
                }finally {
                    // Logs before ending the transaction, so the logged count is 0 when a row
                    // failed; endTransaction commits only if setTransactionSuccessful ran.
                    BTLiveLog.debug("Medias insertion completed. Closing connection. Inserted " + countInserted + " rows.");
                    db.endTransaction();
                }
                // Like defaultBulkInsert, these fast paths call notifyChange when rows were
                // inserted, so observers of these tables are told about bulk inserts.
                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            // Exercises bind 26 columns including _id, so an incoming _id decides which stored row
            // insert or replace overwrites.
            case EXERCISES_DIR:
                BTLiveLog.debug("Inserting Exercises. Opening connection to DB.");
                db.beginTransaction();
                try{
                    // The column list, the placeholder count and the bind indexes 1 to 26 below
                    // must stay in step; adding a column means changing all three.
                    SQLiteStatement statement = db.compileStatement("insert or replace into " + tableName + "(_id,training_routine_id,description,grouping_id,grouping_name,image_preview,image_thumbnail,name,video_preview_id,audio_preview_id,accessories,exercise_type,form,genre,caloric_expendeture,method,method_id,repetitions,sequence,note,has_overload,overload,execution_block,enabled,cardio_type,done) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {
                        statement.bindString(1, contentValues.getAsString("_id") != null ? contentValues.getAsString("_id") : "");
                        statement.bindString(2, contentValues.getAsString("training_routine_id") != null ? contentValues.getAsString("training_routine_id") : "");
                        statement.bindString(3, contentValues.getAsString("description") != null ? contentValues.getAsString("description") : "");
                        statement.bindString(4, contentValues.getAsString("grouping_id") != null ? contentValues.getAsString("grouping_id") : "");
                        statement.bindString(5, contentValues.getAsString("grouping_name") != null ? contentValues.getAsString("grouping_name") : "");
                        statement.bindString(6, contentValues.getAsString("image_preview") != null ? contentValues.getAsString("image_preview") : "");
                        statement.bindString(7, contentValues.getAsString("image_thumbnail") != null ? contentValues.getAsString("image_thumbnail") : "");
                        statement.bindString(8, contentValues.getAsString("name") != null ? contentValues.getAsString("name") : "");
                        statement.bindString(9, contentValues.getAsString("video_preview_id") != null ? contentValues.getAsString("video_preview_id") : "");
                        statement.bindString(10, contentValues.getAsString("audio_preview_id") != null ? contentValues.getAsString("audio_preview_id") : "");
                        statement.bindString(11, contentValues.getAsString("accessories") != null ? contentValues.getAsString("accessories") : "");
                        statement.bindString(12, contentValues.getAsString("exercise_type") != null ? contentValues.getAsString("exercise_type") : "");
                        statement.bindString(13, contentValues.getAsString("form") != null ? contentValues.getAsString("form") : "");
                        statement.bindString(14, contentValues.getAsString("genre") != null ? contentValues.getAsString("genre") : "");
                        statement.bindString(15, contentValues.getAsString("caloric_expendeture") != null ? contentValues.getAsString("caloric_expendeture") : "");
                        statement.bindString(16, contentValues.getAsString("method") != null ? contentValues.getAsString("method") : "");
                        statement.bindString(17, contentValues.getAsString("method_id") != null ? contentValues.getAsString("method_id") : "");
                        statement.bindString(18, contentValues.getAsString("repetitions") != null ? contentValues.getAsString("repetitions") : "");
                        statement.bindString(19, contentValues.getAsString("sequence") != null ? contentValues.getAsString("sequence") : "");
                        statement.bindString(20, contentValues.getAsString("note") != null ? contentValues.getAsString("note") : "");
                        statement.bindString(21, contentValues.getAsString("has_overload") != null ? contentValues.getAsString("has_overload") : "");
                        statement.bindString(22, contentValues.getAsString("overload") != null ? contentValues.getAsString("overload") : "");
                        statement.bindString(23, contentValues.getAsString("execution_block") != null ? contentValues.getAsString("execution_block") : "");
                        // enabled falls back to the text true instead of an empty string, the only
                        // non-empty fallback in this statement.
                        statement.bindString(24, contentValues.getAsString("enabled") != null ? contentValues.getAsString("enabled") : "true");
                        statement.bindString(25, contentValues.getAsString("cardio_type") != null ? contentValues.getAsString("cardio_type") : "");
                        statement.bindString(26, contentValues.getAsString("done") != null ? contentValues.getAsString("done") : "");

                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    countInserted = contentValuesArray.length; //Retornar o total de inseridos
                }finally {
                    BTLiveLog.debug("Exercises insertion completed. Closing connection. Inserted " + countInserted + " rows.");
                    db.endTransaction();
                }
                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            case SERIE_DIR:
                BTLiveLog.debug("Inserting Series. Opening connection to DB.");
                db.beginTransaction();
                try{
                    // The series statement names no id column; its 12 values bind in order 1 to
                    // 12, and a replace happens only through the unique constraints of the series
                    // table.
                    SQLiteStatement statement = db.compileStatement("insert or replace into " + tableName + "(training_routine_id,exercise_id,load,sequence,repetition,description,fc,duration,interval,video_id,audio_id,exercise_sequence) values (?,?,?,?,?,?,?,?,?,?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {

                        statement.bindString(1, contentValues.getAsString("training_routine_id") != null ? contentValues.getAsString("training_routine_id") : "");
                        statement.bindString(2, contentValues.getAsString("exercise_id") != null ? contentValues.getAsString("exercise_id") : "");
                        statement.bindString(3, contentValues.getAsString("load") != null ? contentValues.getAsString("load") : "");
                        statement.bindString(4, contentValues.getAsString("sequence") != null ? contentValues.getAsString("sequence") : "");
                        statement.bindString(5, contentValues.getAsString("repetition") != null ? contentValues.getAsString("repetition") : "");
                        statement.bindString(6, contentValues.getAsString("description") != null ? contentValues.getAsString("description") : "");
                        statement.bindString(7, contentValues.getAsString("fc") != null ? contentValues.getAsString("fc") : "");
                        statement.bindString(8, contentValues.getAsString("duration") != null ? contentValues.getAsString("duration") : "");
                        statement.bindString(9, contentValues.getAsString("interval") != null ? contentValues.getAsString("interval") : "");
                        statement.bindString(10, contentValues.getAsString("video_id") != null ? contentValues.getAsString("video_id") : "");
                        statement.bindString(11, contentValues.getAsString("audio_id") != null ? contentValues.getAsString("audio_id") : "");
                        statement.bindString(12, contentValues.getAsString("exercise_sequence") != null ? contentValues.getAsString("exercise_sequence") : "");
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    countInserted = contentValuesArray.length; //Retornar o total de inseridos
                }finally {
                    BTLiveLog.debug("Series insertion completed. Closing connection. Inserted " + countInserted + " rows.");
                    db.endTransaction();
                }
                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            case INSTALLMENTS_DIR:
                BTLiveLog.debug("Inserting Installments. Opening connection to DB.");
                db.beginTransaction();
                try{
                    // Installments bind ten columns, with id first, in the order listed.
                    SQLiteStatement statement = db.compileStatement("insert or replace into " + tableName + "(id,training_id,description,is_training_of_the_day,duration,name,total_training,finished_training,training_routine_id,total_exercises) values (?,?,?,?,?,?,?,?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {
                        statement.bindString(1, contentValues.getAsString("id") != null ? contentValues.getAsString("id") : "");
                        statement.bindString(2, contentValues.getAsString("training_id") != null ? contentValues.getAsString("training_id") : "");
                        statement.bindString(3, contentValues.getAsString("description") != null ? contentValues.getAsString("description") : "");
                        statement.bindString(4, contentValues.getAsString("is_training_of_the_day") != null ? contentValues.getAsString("is_training_of_the_day") : "");
                        statement.bindString(5, contentValues.getAsString("duration") != null ? contentValues.getAsString("duration") : "");
                        statement.bindString(6, contentValues.getAsString("name") != null ? contentValues.getAsString("name") : "");
                        statement.bindString(7, contentValues.getAsString("total_training") != null ? contentValues.getAsString("total_training") : "");
                        statement.bindString(8, contentValues.getAsString("finished_training") != null ? contentValues.getAsString("finished_training") : "");
                        statement.bindString(9, contentValues.getAsString("training_routine_id") != null ? contentValues.getAsString("training_routine_id") : "");
                        // total_exercises falls back to 0 instead of an empty string, the only
                        // such default among the installments columns.
                        statement.bindString(10, contentValues.getAsString("total_exercises") != null ? contentValues.getAsString("total_exercises") : "0");
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    countInserted = contentValuesArray.length; //Retornar o total de inseridos
                }finally {
                    BTLiveLog.debug("Installments insertion completed. Closing connection. Inserted " + countInserted + " rows.");
                    db.endTransaction();
                }
                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            case TRAINING_DIR:
                BTLiveLog.debug("Inserting Trainings. Opening connection to DB.");
                db.beginTransaction();
                try{
                    // Trainings bind eight columns; the id supplied in values decides which stored
                    // row is replaced.
                    SQLiteStatement statement = db.compileStatement("insert or replace into " + tableName + "(id,program_id,change_training,date,environment,environment_id,name,number_of_trainings) values (?,?,?,?,?,?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {
                        statement.bindString(1, contentValues.getAsString("id") != null ? contentValues.getAsString("id") : "");
                        statement.bindString(2, contentValues.getAsString("program_id") != null ? contentValues.getAsString("program_id") : "");
                        statement.bindString(3, contentValues.getAsString("change_training") != null ? contentValues.getAsString("change_training") : "");
                        statement.bindString(4, contentValues.getAsString("date") != null ? contentValues.getAsString("date") : "");
                        statement.bindString(5, contentValues.getAsString("environment") != null ? contentValues.getAsString("environment") : "");
                        statement.bindString(6, contentValues.getAsString("environment_id") != null ? contentValues.getAsString("environment_id") : "");
                        statement.bindString(7, contentValues.getAsString("name") != null ? contentValues.getAsString("name") : "");
                        statement.bindString(8, contentValues.getAsString("number_of_trainings") != null ? contentValues.getAsString("number_of_trainings") : "");
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    countInserted = contentValuesArray.length; //Retornar o total de inseridos
                }finally {
                    BTLiveLog.debug("Trainings insertion completed. Closing connection. Inserted " + countInserted + " rows.");
                    db.endTransaction();
                }
                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            case FACEBOOK_FRIEND_DIR:
                BTLiveLog.debug("Inserting FacebookFriends. Opening connection to DB.");
                db.beginTransaction();
                try{
                    // Facebook friends use insert or ignore, so a row that conflicts with a stored
                    // one is dropped and the stored row kept.
                    SQLiteStatement statement = db.compileStatement("insert or ignore into " + tableName + "(id_facebook_friend,user_name,email) values (?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {
                        statement.bindString(1, contentValues.getAsString("id_facebook_friend") != null ? contentValues.getAsString("id_facebook_friend") : "");
                        statement.bindString(2, contentValues.getAsString("user_name") != null ? contentValues.getAsString("user_name") : "");
                        statement.bindString(3, contentValues.getAsString("email") != null ? contentValues.getAsString("email") : "");
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    // The count is the array length here as well, so rows skipped by insert or
                    // ignore are still included in the returned number.
                    countInserted = contentValuesArray.length; //Retornar o total de inseridos
                }finally {
                    BTLiveLog.debug("FacebookFriends insertion completed. Closing connection. Inserted " + countInserted + " rows.");
                    db.endTransaction();
                }
                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            case EXERCISES_IMAGES_DIR:
                BTLiveLog.debug("Inserting ExercisesImages. Opening connection to DB.");
                db.beginTransaction();

                try {
                    // Exercise images also use insert or ignore, keeping stored rows on conflict;
                    // four columns bind in the order written.
                    final SQLiteStatement statement = db.compileStatement("insert or ignore into " + tableName + "(training_routine_id,exercise_id,sequence,image_url) values (?,?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {
                        statement.bindString(1, contentValues.getAsString("training_routine_id") != null ? contentValues.getAsString("training_routine_id") : "");
                        statement.bindString(2, contentValues.getAsString("exercise_id") != null ? contentValues.getAsString("exercise_id") : "");
                        statement.bindString(3, contentValues.getAsString("sequence") != null ? contentValues.getAsString("sequence") : "");
                        statement.bindString(4, contentValues.getAsString("image_url") != null ? contentValues.getAsString("image_url") : "");

                        statement.execute();
                    }

                    db.setTransactionSuccessful();

                    countInserted = contentValuesArray.length;
                } finally {
                    BTLiveLog.debug("ExercisesImages insertion completed. Closing connection. Inserted " + countInserted + " rows.");

                    db.endTransaction();
                }

                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            case CALORIES_DIR:
                BTLiveLog.debug("Inserting Calories. Opening connection to DB.");
                db.beginTransaction();

                try {
                    // Calories bind three columns with insert or replace.
                    final SQLiteStatement statement = db.compileStatement("insert or replace into " + tableName + "(training_routine_id,intensity,value) values (?,?,?)");
                    for (ContentValues contentValues : contentValuesArray) {

                        // Calories bind 0 for every missing value, including training_routine_id,
                        // where the other fast paths bind an empty string.
                        statement.bindString(1, contentValues.getAsString("training_routine_id") != null ? contentValues.getAsString("training_routine_id") : "0");
                        statement.bindString(2, contentValues.getAsString("intensity") != null ? contentValues.getAsString("intensity") : "0");
                        statement.bindString(3, contentValues.getAsString("value") != null ? contentValues.getAsString("value") : "0");
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                    countInserted = contentValuesArray.length; //Retornar o total de inseridos
                } finally {
                    BTLiveLog.debug("Calories insertion completed. Closing connection. Inserted " + countInserted + " rows.");
                    db.endTransaction();
                }

                if(countInserted != 0) getContext().getContentResolver().notifyChange(uri, null);
                return countInserted;
            // Every remaining code is handled by defaultBulkInsert, after the login check above
            // has passed.
            default:
                return defaultBulkInsert(uri, contentValuesArray);

        }

    }

    /**
     * Generic bulk insert: one transaction, one insertWithOnConflict per ContentValues with
     * CONFLICT_REPLACE, a timestamp on most tables, and a count of rows SQLite accepted. It is
     * called only from bulkInsert's default branch, so the login check has already run.
     */
    private int defaultBulkInsert(final Uri uri, final ContentValues[] contentValuesArray) {

        // The table is the Uri's first path segment, e.g. receipts from .../receipts; for an item
        // Uri such as .../installments/3 it is still installments.
        String tableName = uri.getPathSegments().get(0);
        // Without these two lines the insert would target termsofuse or anthropometric_indicator,
        // names the other methods never use as tables.
        if (URI_MATCHER.match(uri) == TERMS_OF_USE_DIR) tableName = "userterms";
        if (URI_MATCHER.match(uri) == ANTHROPOMETRIC_INDICATOR_DIR) tableName = "anthropometric_table";
        int countInserted = 0;

        final SQLiteDatabase db = this.db.getWritableDatabase();
        // One transaction covers the whole array, though the yield inside the loop can commit it
        // in pieces.
        db.beginTransaction();

        try{

            for (ContentValues contentValues : contentValuesArray) {
                // The match is repeated for every row although its result cannot change within one
                // call; the listed codes skip the timestamp and go straight to the insert.
                switch (URI_MATCHER.match(uri)) {
                    // No last update timestamp is written for these tables
                    case MEDIA_DIR:
                    case MEDIA_ID:
                    case TERMS_OF_USE_DIR:
                    case SYNC_EVENTS_DIR:
                    case RECEIPTS_DIR:
                    case FEED_DIR:
                    case TRAINING_FEEDBACKS_DIR:
                    case CALORIES_DIR:
                    case SINGLE_DASHBOARD_INFO_TRACK_DIR:
                    case PERSONAL_TRAINER_ITEM_DIR:
                    case PERSONAL_TRAINER_RECORD_DIR:
                    case SINGLE_KCAL_TRACK_DETAIL_DIR:
                    case SINGLE_TIME_TRACK_DETAIL_DIR:
                    case PROGRAM_GOALS_DIR:
                    case LAST_LOCAL_UPDATES_DIR:
                    case ANTHROPOMETRIC_INDICATOR_DIR:
                    case CHART_MEASURE_DIR:
                    case EXERCISE_PERFORMANCE_DIR:
                    case EXERCISE_PERFORMANCE_DETAIL_DIR:
                    case ANAMNESE_DIR:
                    case BANNER_DIR:
                    case PARTNER_DIR:
                    case EQUIPMENT_DIR:
                    case FREE_CLASS_CATEGORY_DIR:
                    case FREE_CLASS_CATEGORY_WITH_TEACHERS_DIR:
                        break;
                    // Every other code stamps the row with the current milliseconds, writing into
                    // the caller's ContentValues; genericcontent and freeclassfavorites rows, for
                    // example, get last_update_at_this_table here.
                    default:
                        contentValues.put("last_update_at_this_table",
                                System.currentTimeMillis());
                        break;
                }

                // The table is named by the Uri's first path segment, so an item Uri inserts into
                // its table; terms of use and anthropometric indicator name their tables above.
                long id = db.insertWithOnConflict(tableName,
                        null,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE);
                // When another thread is waiting for the database, this ends the transaction as
                // successful and begins a new one, so rows inserted before a yield stay committed
                // even if a later row throws and the final endTransaction rolls back.
                db.yieldIfContendedSafely();
                // insertWithOnConflict returns -1 for a row it did not insert, and such a row is
                // left out of the count; five rows with one refused give 4.
                if(id != -1) countInserted += 1;

            }

            // Reached only when no insert threw; an exception skips it, so rows since the last
            // yield are rolled back and the exception propagates out of bulkInsert.
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        // One notification for the whole array, on the Uri as passed; none is sent when the count
        // is 0.
        if(countInserted != 0) getContext()
                .getContentResolver().notifyChange(uri, null);

        return countInserted;
    }

    /**
     * Updates rows in the matched table and returns how many changed. Directory codes pass
     * selection and selectionArgs through; item codes prepend a key filter built from the Uri id.
     * There is no login check, and some tables get last_update_at_this_table stamped into the
     * caller's ContentValues before the update.
     */
    @Override
    public final int update(final Uri uri, final ContentValues values,
                            final String selection, final String[] selectionArgs) {
        int updatedRowsCount = 0;
        Long id;

        // Each call uses its own transaction; update does not read mBatchOperationReference.
        final SQLiteDatabase _db = db.getWritableDatabase(); // Get the writable Database token
        try {
            // Each case marks success after its update; the default throws before that, so the
            // finally block's endTransaction then rolls back.
            _db.beginTransaction();

            final int uriType = URI_MATCHER.match(uri);
            switch (uriType) {
                // Directory updates pass selection through untouched, so a null selection updates
                // every row in media.
                case MEDIA_DIR:

                    updatedRowsCount = _db.update(
                            MediaContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // parseId reads the Uri's last segment as a number and puts it straight into the
                // SQL, then any caller selection is ANDed in parentheses. For media/42 with
                // selection islocal=? the clause is media_id=42 AND (islocal=?), and selectionArgs
                // still binds the ?.
                case MEDIA_ID:
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            MediaContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("media_id=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case DOWNLOADS_DIR:

                    updatedRowsCount = _db.update(
                            DownloadsContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // Download items are keyed by media_id, the same column as media items.
                case DOWNLOADS_ID:
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            DownloadsContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("media_id=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );

                    _db.setTransactionSuccessful();
                    break;
                // userterms is named directly because the Uri segment is termsofuse.
                case TERMS_OF_USE_DIR:

                    updatedRowsCount = _db.update(
                            "userterms"
                            , values
                            , selection
                            , selectionArgs
                    );

                    _db.setTransactionSuccessful();
                    break;
                // The stamp goes into values before the update; genericcontent items are keyed by
                // _id.
                case GENERICCONTENT_ID:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            GenericContentContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("_id=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // The directory form stamps every row the selection reaches with the same
                // timestamp.
                case GENERICCONTENT_DIR:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    updatedRowsCount = _db.update(
                            GenericContentContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case FREECLASSES_DIR:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    updatedRowsCount = _db.update(
                            FreeClassesContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // Free-class items are keyed by classid, here as in delete and query.
                case FREECLASSES_ID:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            FreeClassesContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("classid=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case RANKING_DIR:

                    updatedRowsCount = _db.update(
                            RankingContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case ACHIEVEMENT_DIR:

                    updatedRowsCount = _db.update(
                            AchievementContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );

                    _db.setTransactionSuccessful();
                    break;
                case FEED_DIR:

                    updatedRowsCount = _db.update(
                            FeedContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case MEASURE_HISTORY_DIR:

                    updatedRowsCount = _db.update(
                            MeasureHistoryContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case SERIE_DIR:

                    updatedRowsCount = _db.update(
                            SeriesContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case EXERCISES_DIR:
                    updatedRowsCount = _db.update(
                            ExercisesContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case INSTALLMENTS_DIR:
                    updatedRowsCount = _db.update(
                            InstallmentsContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Installment items are updated by matching the Uri id against _id.
                case INSTALLMENTS_ID:
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            InstallmentsContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("_id=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case TRAINING_DIR:
                    updatedRowsCount = _db.update(
                            TrainingContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Training items are keyed by id.
                case TRAINING_ID:
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            TrainingContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("id=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case EQUIPMENT_DIR:
                    updatedRowsCount = _db.update(
                            EquipmentContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case EXERCISES_IMAGES_DIR:
                    updatedRowsCount = _db.update(
                            ExercisesImagesContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case CUSTOMER_PRODUCTS_DIR:
                    updatedRowsCount = _db.update(
                            CustomerProductsContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Customer product items are keyed by product_id.
                case CUSTOMER_PRODUCTS_ID:
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            CustomerProductsContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("product_id=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case TRAINING_FEEDBACKS_DIR:
                    updatedRowsCount = _db.update(
                            TrainingFeedbacksContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case SYNC_EVENTS_DIR:
                    updatedRowsCount = _db.update(
                            SyncEventsContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case RECEIPTS_DIR:
                    updatedRowsCount = _db.update(
                            ReceiptsContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case FRIEND_DIR:
                    updatedRowsCount = _db.update(
                            FriendContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case FACEBOOK_FRIEND_DIR:
                    updatedRowsCount = _db.update(
                            FacebookFriendContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // last_backend_updates, pto_disclosure, programs and the favorites codes are
                // stamped on update, as they are on insert.
                case LAST_BACKEND_UPDATES_DIR:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    updatedRowsCount = _db.update(
                            LastBackendUpdatesContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PTO_DISCLOSURE_DIR:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    updatedRowsCount = _db.update(
                            PtoDiscolureContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PROGRAMS_DISCLOSURES_DIR:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    updatedRowsCount = _db.update(
                            ProgramDisclosureContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PROGRAM_GOALS_DIR:
                    updatedRowsCount = _db.update(
                            ProgramGoalsContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case LAST_LOCAL_UPDATES_DIR:
                    updatedRowsCount = _db.update(
                            LastLocalUpdatesContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PARTNER_DIR:
                    updatedRowsCount = _db.update(
                            PartnerContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case SINGLE_DASHBOARD_INFO_TRACK_DIR:
                    updatedRowsCount = _db.update(
                            SingleDashboardInfoTrackContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PERSONAL_TRAINER_ITEM_DIR:
                    updatedRowsCount = _db.update(
                            PersonalTrainerItemContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PERSONAL_TRAINER_RECORD_DIR:
                    updatedRowsCount = _db.update(
                            PersonalTrainerRecordContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case SINGLE_KCAL_TRACK_DETAIL_DIR:
                    updatedRowsCount = _db.update(
                            SingleKcalTrackDetailContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case SINGLE_TIME_TRACK_DETAIL_DIR:
                    updatedRowsCount = _db.update(
                            SingleTimeTrackDetailContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // The anthropometric code updates anthropometric_table, not its Uri segment.
                case ANTHROPOMETRIC_INDICATOR_DIR:
                    updatedRowsCount = _db.update(
                            "anthropometric_table"
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case CHART_MEASURE_DIR:
                    updatedRowsCount = _db.update(
                            ChartMeasureContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case EXERCISE_PERFORMANCE_DIR:
                    updatedRowsCount = _db.update(
                            ExercisePerformanceContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case EXERCISE_PERFORMANCE_DETAIL_DIR:
                    updatedRowsCount = _db.update(
                            ExercisePerformanceDetailContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case FREE_CLASS_FAVORITES_DIR:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    updatedRowsCount = _db.update(
                            FreeClassFavoritesContent.CONTENT_PATH
                            , values
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // Favorite items get the stamp and are keyed by classid, the same column as free
                // classes.
                case FREE_CLASS_FAVORITES_ID:
                    values.put("last_update_at_this_table",
                            System.currentTimeMillis());
                    id = ContentUris.parseId(uri); // get ID from the URI
                    updatedRowsCount = _db.update(
                            FreeClassFavoritesContent.CONTENT_PATH
                            , values
                            , new StringBuilder()
                            .append("classid=")
                            .append(id)
                            .append(TextUtils.isEmpty(selection) ? "" : " AND ("
                                    + selection + ")").toString()
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Unlisted codes throw IllegalArgumentException to the caller; unlike in insert,
                // nothing catches it.
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);

            }
        }finally {
            // Commits if the case marked success, otherwise rolls back; an exception from
            // _db.update also ends here with a rollback.
            _db.endTransaction();
        }

        // Observers are told only when at least one row changed, and only on the Uri as given.
        if (updatedRowsCount > 0)
            getContext().getContentResolver().notifyChange(
                    uri, null);
        return updatedRowsCount;
    }

    /**
     * Deletes rows and returns the count. Directory codes pass selection through, so a null
     * selection empties the table; item codes ignore selection and selectionArgs and bind the
     * Uri's id segment as the only argument. As in update, there is no login check and each call
     * has its own transaction.
     */
    @Override
    public final int delete(final Uri uri, final String selection,
                            final String[] selectionArgs) {
        int deletedRowsCount = 0;
        final SQLiteDatabase _db = db.getWritableDatabase(); // Get the writable Database token

        try {
            _db.beginTransaction();

            final int uriType = URI_MATCHER.match(uri);
            switch (uriType) {
                // With a null selection SQLiteDatabase.delete removes every media row.
                case MEDIA_DIR:
                    deletedRowsCount = _db.delete(
                            MediaContent.CONTENT_PATH
                            , selection
                            , selectionArgs);
                    _db.setTransactionSuccessful();
                    break;
                // For media/42 getPathSegments() is [media, 42], so get(1) is 42 and the clause
                // media_id=? is bound to the string 42.
                case MEDIA_ID:
                    deletedRowsCount = _db.delete(
                            MediaContent.CONTENT_PATH
                            , "media_id=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;

                case DOWNLOADS_DIR:
                    deletedRowsCount = _db.delete(
                            DownloadsContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case DOWNLOADS_ID:
                    // Download items are deleted by media_id, as media items are.
                    deletedRowsCount = _db.delete(
                            DownloadsContent.CONTENT_PATH
                            , "media_id=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;
                // Deletes from userterms because the Uri segment is termsofuse.
                case TERMS_OF_USE_DIR:
                    deletedRowsCount = _db.delete(
                            "userterms"
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case GENERICCONTENT_DIR:
                    deletedRowsCount = _db.delete(
                            GenericContentContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // genericcontent items are deleted by _id.
                case GENERICCONTENT_ID:
                    deletedRowsCount = _db.delete(
                            GenericContentContent.CONTENT_PATH
                            , "_id=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;
                case FREECLASSES_DIR:
                    deletedRowsCount = _db.delete(
                            FreeClassesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // Free-class items are deleted by classid.
                case FREECLASSES_ID:
                    deletedRowsCount = _db.delete(
                            FreeClassesContent.CONTENT_PATH
                            , "classid=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;
                case RANKING_DIR:
                    deletedRowsCount = _db.delete(
                            RankingContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case ACHIEVEMENT_DIR:
                    deletedRowsCount = _db.delete(
                            AchievementContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case FEED_DIR:
                    deletedRowsCount = _db.delete(
                            FeedContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case MEASURE_HISTORY_DIR:
                    deletedRowsCount = _db.delete(
                            MeasureHistoryContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case SERIE_DIR:
                    deletedRowsCount = _db.delete(
                            SeriesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case EXERCISES_DIR:
                    deletedRowsCount = _db.delete(
                            ExercisesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case INSTALLMENTS_DIR:
                    deletedRowsCount = _db.delete(
                            InstallmentsContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Installment items are deleted by matching the id segment against the id column.
                case INSTALLMENTS_ID:
                    deletedRowsCount = _db.delete(
                            InstallmentsContent.CONTENT_PATH
                            , "id=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;

                case TRAINING_DIR:
                    deletedRowsCount = _db.delete(
                            TrainingContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Training items are deleted by id.
                case TRAINING_ID:
                    deletedRowsCount = _db.delete(
                            TrainingContent.CONTENT_PATH
                            , "id=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;

                case EQUIPMENT_DIR:
                    deletedRowsCount = _db.delete(
                            EquipmentContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case EXERCISES_IMAGES_DIR:
                    deletedRowsCount = _db.delete(
                            ExercisesImagesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case CUSTOMER_PRODUCTS_DIR:
                    deletedRowsCount = _db.delete(
                            CustomerProductsContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Customer product items are deleted by product_id.
                case CUSTOMER_PRODUCTS_ID:
                    deletedRowsCount = _db.delete(
                            CustomerProductsContent.CONTENT_PATH
                            , "product_id=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;

                case TRAINING_FEEDBACKS_DIR:
                    deletedRowsCount = _db.delete(
                            TrainingFeedbacksContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case SYNC_EVENTS_DIR:
                    deletedRowsCount = _db.delete(
                            SyncEventsContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case RECEIPTS_DIR:
                    deletedRowsCount = _db.delete(
                            ReceiptsContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case FRIEND_DIR:
                    deletedRowsCount = _db.delete(
                            FriendContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case FACEBOOK_FRIEND_DIR:
                    deletedRowsCount = _db.delete(
                            FacebookFriendContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case LAST_BACKEND_UPDATES_DIR:
                    deletedRowsCount = _db.delete(
                            LastBackendUpdatesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PTO_DISCLOSURE_DIR:
                    deletedRowsCount = _db.delete(
                            PtoDiscolureContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PROGRAMS_DISCLOSURES_DIR:
                    deletedRowsCount = _db.delete(
                            ProgramDisclosureContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PROGRAM_GOALS_DIR:
                    deletedRowsCount = _db.delete(
                            ProgramGoalsContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;


                case LAST_LOCAL_UPDATES_DIR:
                    deletedRowsCount = _db.delete(
                            LastLocalUpdatesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // Calories have a delete case, so rows bulk-inserted into calories can be removed
                // by selection.
                case CALORIES_DIR:
                    deletedRowsCount = _db.delete(
                            CaloriesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case PARTNER_DIR:
                    deletedRowsCount = _db.delete(
                            PartnerContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case BANNER_DIR:
                    deletedRowsCount = _db.delete(
                            BannerContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case ANAMNESE_DIR:
                    deletedRowsCount = _db.delete(
                            AnamneseContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case FREE_CLASS_CATEGORY_DIR:
                    deletedRowsCount = _db.delete(
                            FreeClassCategoryContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                case TIMETABLE_DIR:
                    deletedRowsCount = _db.delete(
                            TimetableContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;

                // BaseColumns._ID is _id, so timetable items are deleted by _id.
                case TIMETABLE_ID:
                    deletedRowsCount = _db.delete(
                            TimetableContent.CONTENT_PATH
                            , TimetableContent._ID + "=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;

                // Favorite items are deleted by classid.
                case FREE_CLASS_FAVORITES_ID:
                    deletedRowsCount = _db.delete(
                            FreeClassFavoritesContent.CONTENT_PATH
                            , "classid=?"
                            , new String[]{uri.getPathSegments().get(1)});
                    _db.setTransactionSuccessful();
                    break;
                case FREE_CLASS_FAVORITES_DIR:
                    deletedRowsCount = _db.delete(
                            FreeClassFavoritesContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case FREE_CLASS_CATEGORY_WITH_TEACHERS_DIR:
                    deletedRowsCount = _db.delete(
                            FreeClassCategoryWithTeachersContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case SINGLE_DASHBOARD_INFO_TRACK_DIR:
                    deletedRowsCount = _db.delete(
                            SingleDashboardInfoTrackContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case PERSONAL_TRAINER_ITEM_DIR:
                    deletedRowsCount = _db.delete(
                            PersonalTrainerItemContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case PERSONAL_TRAINER_RECORD_DIR:
                    deletedRowsCount = _db.delete(
                            PersonalTrainerRecordContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case SINGLE_KCAL_TRACK_DETAIL_DIR:
                    deletedRowsCount = _db.delete(
                            SingleKcalTrackDetailContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case SINGLE_TIME_TRACK_DETAIL_DIR:
                    deletedRowsCount = _db.delete(
                            SingleTimeTrackDetailContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                // The anthropometric code deletes from anthropometric_table.
                case ANTHROPOMETRIC_INDICATOR_DIR:
                    deletedRowsCount = _db.delete(
                            "anthropometric_table"
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case CHART_MEASURE_DIR:
                    deletedRowsCount = _db.delete(
                            ChartMeasureContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case EXERCISE_PERFORMANCE_DIR:
                    deletedRowsCount = _db.delete(
                            ExercisePerformanceContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;
                case EXERCISE_PERFORMANCE_DETAIL_DIR:
                    deletedRowsCount = _db.delete(
                            ExercisePerformanceDetailContent.CONTENT_PATH
                            , selection
                            , selectionArgs
                    );
                    _db.setTransactionSuccessful();
                    break;



                // Unlisted codes, including -1, throw before any delete, and the empty transaction
                // is rolled back in finally.
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } finally {
            // Commits when a case marked success; a delete that throws rolls back and propagates.
            _db.endTransaction();
        }


        // No notification when nothing was deleted, so observers are not woken by empty deletes.
        if (deletedRowsCount > 0)
            getContext().getContentResolver().notifyChange(
                    uri, null);
        return deletedRowsCount;
    }

    /**
     * Sets a SQLiteQueryBuilder's table or join for the matched code and, for item codes, a fixed
     * where clause, then runs it with the caller's projection, selection, selectionArgs and
     * sortOrder. No grouping is applied. The returned cursor watches the Uri for changes.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] projection,
                              final String selection, final String[] selectionArgs,
                              final String sortOrder) {
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Reads use the readable database and no transaction.
        final SQLiteDatabase _db = db.getReadableDatabase();

        final int uriType = URI_MATCHER.match(uri);
        switch (uriType) {
            case MEDIA_DIR:
                queryBuilder.setTables(MediaContent.CONTENT_PATH);
                break;
            case MEDIA_ID:
                queryBuilder.setTables(MediaContent.CONTENT_PATH);
                // appendWhere puts the id segment into the SQL unquoted; the /# pattern admits
                // digits only. SQLiteQueryBuilder ANDs this clause with the caller's selection, so
                // a row must pass both.
                queryBuilder.appendWhere("media_id="
                        + uri.getPathSegments().get(1));
                break;

            case DOWNLOADS_DIR:
                queryBuilder.setTables(DownloadsContent.CONTENT_PATH);
                break;
            case DOWNLOADS_ID:
                queryBuilder.setTables(DownloadsContent.CONTENT_PATH);
                // Download items are read by media_id.
                queryBuilder.appendWhere("media_id="
                        + uri.getPathSegments().get(1));
                break;

            // media aliased mid, LEFT JOIN downloads aliased down on media_id: each media row
            // appears once per matching download, or once with null download columns. Both tables
            // have media_id, so an unqualified media_id in projection or selection is ambiguous to
            // SQLite; prefix it with mid. or down.
            case MEDIA_WITH_DOWNLOADS_DIR:
                queryBuilder.setTables(MediaContent.CONTENT_PATH + " AS mid LEFT JOIN "
                        + DownloadsContent.CONTENT_PATH + " AS down  ON down."
                        + "media_id" + " = mid."
                        + "media_id");
                break;
            case MEDIA_WITH_DOWNLOADS_ID:
                queryBuilder.setTables(MediaContent.CONTENT_PATH + " AS mid LEFT JOIN "
                        + DownloadsContent.CONTENT_PATH + " AS down  ON down."
                        + "media_id" + " = mid."
                        + "media_id");
                // The item form filters on mid.media_id, the media side of the join.
                queryBuilder.appendWhere("mid.media_id="
                        + uri.getPathSegments().get(1));
                break;

            // Downloads come first in this join, so each download row appears even when no media
            // row matches.
            case DOWNLOADS_WITH_MEDIA_DIR:
                queryBuilder.setTables(DownloadsContent.CONTENT_PATH + " AS down LEFT JOIN "
                        + MediaContent.CONTENT_PATH + " AS mid  ON down."
                        + "media_id" + " = mid."
                        + "media_id");
                break;
            case DOWNLOADS_WITH_MEDIA_ID:
                queryBuilder.setTables(DownloadsContent.CONTENT_PATH + " AS down LEFT JOIN "
                        + MediaContent.CONTENT_PATH + " AS mid  ON down."
                        + "media_id" + " = mid."
                        + "media_id");
                // The item form filters on down.media_id, the downloads side.
                queryBuilder.appendWhere("down.media_id="
                        + uri.getPathSegments().get(1));
                break;

            // Reads userterms for the termsofuse Uri.
            case TERMS_OF_USE_DIR:
                queryBuilder.setTables("userterms");
                break;

            case GENERICCONTENT_DIR:
                queryBuilder.setTables(GenericContentContent.CONTENT_PATH);
                break;
            case GENERICCONTENT_ID:
                queryBuilder.setTables(GenericContentContent.CONTENT_PATH);
                queryBuilder.appendWhere("_id="
                        + uri.getPathSegments().get(1));
                break;
            case FREECLASSES_DIR:
                queryBuilder.setTables(FreeClassesContent.CONTENT_PATH);
                break;
            case FREECLASSES_ID:
                queryBuilder.setTables(FreeClassesContent.CONTENT_PATH);
                // Free-class items are read by classid.
                queryBuilder.appendWhere("classid="
                        + uri.getPathSegments().get(1));
                break;

            // freeclasses aliased fc is joined to media twice under different aliases, mid on
            // videoid and vid_prev on videopreviewid. Both joins are LEFT, so a class with neither
            // video still appears; the two media copies have the same column names, so projection
            // needs the alias prefixes to tell them apart.
            case FREECLASSES_WITH_MEDIA_DIR:
                queryBuilder
                        .setTables(FreeClassesContent.CONTENT_PATH + " AS fc LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS mid ON fc."
                                + "videoid" + " = mid."
                                + "media_id" + " LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS vid_prev ON fc."
                                + "videopreviewid" + " = vid_prev."
                                + "media_id"
                        )
                ;
                break;
            case FREECLASSES_WITH_MEDIA_ID:
                queryBuilder
                        .setTables(FreeClassesContent.CONTENT_PATH + " AS fc LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS mid ON fc."
                                + "videoid" + " = mid."
                                + "media_id" + " LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS vid_prev ON fc."
                                + "videopreviewid" + " = vid_prev."
                                + "media_id"
                        )
                ;

                // The item segment is compared with the videoid column, so
                // freeclasses_with_medias/42 returns classes whose videoid is 42.
                queryBuilder.appendWhere("videoid="
                        + uri.getPathSegments().get(1));
                break;
            case RANKING_DIR:
                queryBuilder.setTables(RankingContent.CONTENT_PATH);
                break;

            case ACHIEVEMENT_DIR:
                queryBuilder.setTables(AchievementContent.CONTENT_PATH);
                break;

            case FEED_DIR:
                queryBuilder.setTables(FeedContent.CONTENT_PATH);
                break;

            case MEASURE_HISTORY_DIR:
                queryBuilder.setTables(MeasureHistoryContent.CONTENT_PATH);
                break;

            case SERIE_DIR:
                queryBuilder.setTables(SeriesContent.CONTENT_PATH);
                break;

            case EXERCISES_DIR:
                queryBuilder.setTables(ExercisesContent.CONTENT_PATH);
                break;

            case INSTALLMENTS_DIR:
                queryBuilder.setTables(InstallmentsContent.CONTENT_PATH);
                break;

            case INSTALLMENTS_ID:
                queryBuilder.setTables(InstallmentsContent.CONTENT_PATH);
                // The installments item form filters on training_routine_id.
                queryBuilder.appendWhere("training_routine_id="
                        + uri.getPathSegments().get(1));
                break;

            case TRAINING_DIR:
                queryBuilder.setTables(TrainingContent.CONTENT_PATH);
                break;

            case TRAINING_ID:
                queryBuilder.setTables(TrainingContent.CONTENT_PATH);
                // Training items are read by id.
                queryBuilder.appendWhere("id="
                        + uri.getPathSegments().get(1));
                break;

            case EQUIPMENT_DIR:
                queryBuilder.setTables(EquipmentContent.CONTENT_PATH);
                break;

            case EXERCISES_IMAGES_DIR:
                queryBuilder.setTables(ExercisesImagesContent.CONTENT_PATH);
                break;

            case CUSTOMER_PRODUCTS_DIR:
                queryBuilder.setTables(CustomerProductsContent.CONTENT_PATH);
                break;

            case CUSTOMER_PRODUCTS_ID:
                queryBuilder.setTables(CustomerProductsContent.CONTENT_PATH);
                // Customer product items are read by product_id.
                queryBuilder.appendWhere("product_id="
                        + uri.getPathSegments().get(1));
                break;

            case TRAINING_FEEDBACKS_DIR:
                queryBuilder.setTables(TrainingFeedbacksContent.CONTENT_PATH);
                break;
            case SYNC_EVENTS_DIR:
                queryBuilder.setTables(SyncEventsContent.CONTENT_PATH);
                break;
            case RECEIPTS_DIR:
                queryBuilder.setTables(ReceiptsContent.CONTENT_PATH);
                break;
            case FRIEND_DIR:
                queryBuilder.setTables(FriendContent.CONTENT_PATH);
                break;

            case FACEBOOK_FRIEND_DIR:
                queryBuilder.setTables(FacebookFriendContent.CONTENT_PATH);
                break;

            case LAST_BACKEND_UPDATES_DIR:
                queryBuilder.setTables(LastBackendUpdatesContent.CONTENT_PATH);
                break;
            case PTO_DISCLOSURE_DIR:
                queryBuilder.setTables(PtoDiscolureContent.CONTENT_PATH);
                break;
            case PROGRAMS_DISCLOSURES_DIR:
                queryBuilder.setTables(ProgramDisclosureContent.CONTENT_PATH);
                break;
            case PROGRAM_GOALS_DIR:
                queryBuilder.setTables(ProgramGoalsContent.CONTENT_PATH);
                break;

            case LAST_LOCAL_UPDATES_DIR:
                queryBuilder.setTables(LastLocalUpdatesContent.CONTENT_PATH);
                break;

            case CALORIES_DIR:
                queryBuilder.setTables(CaloriesContent.CONTENT_PATH);
                break;

            case PARTNER_DIR:
                queryBuilder.setTables(PartnerContent.CONTENT_PATH);
                break;

            case BANNER_DIR:
                queryBuilder.setTables(BannerContent.CONTENT_PATH);
                break;

            case ANAMNESE_DIR:
                queryBuilder.setTables(AnamneseContent.CONTENT_PATH);
                break;
            case FREE_CLASS_CATEGORY_DIR:
                queryBuilder.setTables(FreeClassCategoryContent.CONTENT_PATH);
                break;

            // No break: after adding _id=<segment> the item case falls into TIMETABLE_DIR, which
            // sets the table. The order of the two calls does not matter because the builder
            // assembles the SQL only when query runs.
            case TIMETABLE_ID:
                queryBuilder.appendWhere(TimetableContent._ID + "="
                        + uri.getPathSegments().get(1));
            case TIMETABLE_DIR:
                queryBuilder.setTables(TimetableContent.CONTENT_PATH);
                break;
            case SINGLE_DASHBOARD_INFO_TRACK_DIR:
                queryBuilder.setTables(SingleDashboardInfoTrackContent.CONTENT_PATH);
                break;
            case PERSONAL_TRAINER_ITEM_DIR:
                queryBuilder.setTables(PersonalTrainerItemContent.CONTENT_PATH);
                break;
            case PERSONAL_TRAINER_RECORD_DIR:
                queryBuilder.setTables(PersonalTrainerRecordContent.CONTENT_PATH);
                break;
            case SINGLE_KCAL_TRACK_DETAIL_DIR:
                queryBuilder.setTables(SingleKcalTrackDetailContent.CONTENT_PATH);
                break;
            case SINGLE_TIME_TRACK_DETAIL_DIR:
                queryBuilder.setTables(SingleTimeTrackDetailContent.CONTENT_PATH);
                break;
            case ANTHROPOMETRIC_INDICATOR_DIR:
                // The anthropometric code reads anthropometric_table.
                queryBuilder.setTables("anthropometric_table");
                break;
            case CHART_MEASURE_DIR:
                queryBuilder.setTables(ChartMeasureContent.CONTENT_PATH);
                break;
            case EXERCISE_PERFORMANCE_DIR:
                queryBuilder.setTables(ExercisePerformanceContent.CONTENT_PATH);
                break;
            case EXERCISE_PERFORMANCE_DETAIL_DIR:
                queryBuilder.setTables(ExercisePerformanceDetailContent.CONTENT_PATH);
                break;
            case FREE_CLASS_FAVORITES_DIR:
                queryBuilder.setTables(FreeClassFavoritesContent.CONTENT_PATH);
                break;
            case FREE_CLASS_FAVORITES_ID:
                queryBuilder.setTables(FreeClassFavoritesContent.CONTENT_PATH);
                // Favorite items are read by classid.
                queryBuilder.appendWhere("classid="
                        + uri.getPathSegments().get(1));
                break;
            // Favorites aliased fcf get the same two LEFT JOINs as free classes, mid on videoid
            // and vid_prev on videopreviewid.
            case FREE_CLASS_FAVORITES_WITH_MEDIA_DIR:
                queryBuilder
                        .setTables(FreeClassFavoritesContent.CONTENT_PATH + " AS fcf LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS mid ON fcf."
                                + "videoid" + " = mid."
                                + "media_id" + " LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS vid_prev ON fcf."
                                + "videopreviewid" + " = vid_prev."
                                + "media_id"
                        )
                ;
                break;
            case FREE_CLASS_FAVORITES_WITH_MEDIA_ID:
                queryBuilder
                        .setTables(FreeClassFavoritesContent.CONTENT_PATH + " AS fcf LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS mid ON fcf."
                                + "videoid" + " = mid."
                                + "media_id" + " LEFT JOIN "
                                + MediaContent.CONTENT_PATH + " AS vid_prev ON fcf."
                                + "videopreviewid" + " = vid_prev."
                                + "media_id"
                        )
                ;

                // The item segment is compared with videoid, as in the free-class join.
                queryBuilder.appendWhere("videoid="
                        + uri.getPathSegments().get(1));
                break;
            case FREE_CLASS_CATEGORY_WITH_TEACHERS_DIR:
                queryBuilder.setTables(FreeClassCategoryWithTeachersContent.CONTENT_PATH);
                break;
            // Unlisted codes throw before any query runs.
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }

        // The arguments are database, projection, selection, selectionArgs, groupBy, having and
        // sortOrder; a null projection returns every column of the table or join.
        final Cursor queryCursor = queryBuilder.query(
                _db
                , projection
                , selection
                , selectionArgs
                , null
                , null
                , sortOrder
        );

        // setNotificationUri registers for the Uri and its descendants, so a notifyChange on
        // .../media/12 from insert reaches a cursor opened on .../media and lets it reload.
        queryCursor.setNotificationUri(getContext().getContentResolver(), uri);

        // The caller owns the returned cursor and must close it.
        return queryCursor;
    }


    // Shared transaction used by insert() while a batch is being applied
    private SQLiteDatabase mBatchOperationReference = null;

    /**
     * Applies the operations in one transaction. Setting mBatchOperationReference before running
     * them makes each insert reuse that transaction, while update and delete still begin their
     * own. Synchronized like insert, so another thread's insert waits for the whole batch. If
     * anything throws, the transaction is never marked successful and finally rolls back every
     * insert.
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // One result slot per operation, filled in order, so later operations can read earlier
        // results as back-references.
        ContentProviderResult[] result = new ContentProviderResult[operations.size()];

        int i = 0;
        // Set before the loop so insert, called back through operation.apply on this same thread,
        // sees it; Java monitors are reentrant, so insert can enter while applyBatch holds the
        // lock.
        mBatchOperationReference = db.getWritableDatabase();
        mBatchOperationReference.beginTransaction();
        try {
            for (ContentProviderOperation operation : operations) {
                // Java evaluates the index i before the argument ++i: the first operation stores
                // into result[0] and gets 1 as numBackRefs, the second stores into result[1] with
                // 2, so operation k may refer back to results 0 to k-1.
                // ContentProviderOperation.apply throws OperationApplicationException when an
                // insert returns null, so a failed or logged-out insert aborts the batch.
                result[i] = operation.apply(this, result, ++i);
            }
            // Marked only after every operation returned without an exception.
            mBatchOperationReference.setTransactionSuccessful();
        } catch (OperationApplicationException e) {
            // Logged and rethrown unchanged; other exception types skip this block and propagate
            // without a log.
            BTLiveLog.error("batch failed: " + e.getLocalizedMessage());
            throw e;
        } finally {
            // Commits if marked, else rolls back; clearing the field afterwards makes insert own
            // its transactions again.
            mBatchOperationReference.endTransaction();
            mBatchOperationReference = null;
        }
        // Reached only on success; on failure the caller gets the exception instead of partial
        // results.
        return result;
    }


    /**
     * Path and directory MIME type for the feed table; CONTENT_TYPE resolves to
     * vnd.android.cursor.dir/vnd.mdsdacp.feed. Implementing BaseColumns adds the _ID and _COUNT
     * column-name constants.
     */
    public static final class FeedContent implements BaseColumns {
        public static final String CONTENT_PATH = "feed";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Anamnese has a directory type only, matching its single registration.
     */
    public static final class AnamneseContent implements BaseColumns {
        public static final String CONTENT_PATH = "anamnese";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Banner: path banner, type vnd.android.cursor.dir/vnd.mdsdacp.banner.
     */
    public static final class BannerContent implements BaseColumns {
        public static final String CONTENT_PATH = "banner";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * The partner path is partners, which is also the table insert writes to.
     */
    public static final class PartnerContent implements BaseColumns {
        public static final String CONTENT_PATH = "partners";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Achievement has one path and a directory type; no item Uri is registered for it.
     */
    public static final class AchievementContent implements BaseColumns {
        public static final String CONTENT_PATH = "achievement";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Ranking has a directory type only, vnd.android.cursor.dir/vnd.mdsdacp.ranking.
     */
    public static final class RankingContent  implements BaseColumns {
        public static final String CONTENT_PATH = "ranking";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Free classes carry an item type, a directory type and the extra path for the media join.
     */
    public static final class FreeClassesContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "freeclasses";
        /**
         * CURSOR_ITEM_BASE_TYPE is vnd.android.cursor.item, giving
         * vnd.android.cursor.item/vnd.mdsdacp.freeclasses for a single row.
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;

        /**
         * freeclasses + _with_medias gives freeclasses_with_medias, the path of the join Uri.
         */
        public static final String CONTENT_PATH_FREECLASSES_MEDIA = CONTENT_PATH + "_with_medias";
    }

    /**
     * Favorites have the same three members as free classes, built from the freeclassfavorites
     * path.
     */
    public static final class FreeClassFavoritesContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "freeclassfavorites";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;

        /**
         * freeclassfavorites + _with_medias gives freeclassfavorites_with_medias.
         */
        public static final String CONTENT_PATH_FREECLASSES_MEDIA = CONTENT_PATH + "_with_medias";
    }

    /**
     * genericcontent has item and directory types; its items are keyed by _id in update, delete
     * and query.
     */
    public static final class GenericContentContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "genericcontent";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Sync events: path and table sync_events, directory type only.
     */
    public static final class SyncEventsContent implements BaseColumns {
        public static final String CONTENT_PATH = "sync_events";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Training feedbacks: path and table training_feedbacks, directory type only.
     */
    public static final class TrainingFeedbacksContent implements BaseColumns {
        public static final String CONTENT_PATH = "training_feedbacks";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Customer products have both types; their items are keyed by product_id.
     */
    public static final class CustomerProductsContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "customer_products";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Exercise images have a directory type only; bulk inserts into this table use insert or
     * ignore.
     */
    public static final class ExercisesImagesContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "exercises_images";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Equipment path and table are both equipmentlist.
     */
    public static final class EquipmentContent implements BaseColumns {
        public static final String CONTENT_PATH = "equipmentlist";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Training has both types; its items are keyed by id.
     */
    public static final class TrainingContent implements BaseColumns {
        public static final String CONTENT_PATH = "training";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Installments have both types and an item Uri registered under their path.
     */
    public static final class InstallmentsContent implements BaseColumns {
        public static final String CONTENT_PATH = "installments";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Exercises carry only an item MIME type, vnd.android.cursor.item/vnd.mdsdacp.exercises.
     */
    public static final class ExercisesContent implements BaseColumns {
        public static final String CONTENT_PATH = "exercises";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Series has a directory type only; its bulk inserts bind twelve columns with no id.
     */
    public static final class SeriesContent implements BaseColumns {
        public static final String CONTENT_PATH = "series";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Calories has a directory type only; its bulk inserts fall back to 0 for missing values.
     */
    public static final class CaloriesContent implements BaseColumns {
        public static final String CONTENT_PATH = "calories";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * measurehistory has a directory type only; insert stamps its rows with
     * last_update_at_this_table.
     */
    public static final class MeasureHistoryContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "measurehistory";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Media's path is the table name used by update, delete and query; both type strings end in
     * vnd.mdsdacp.media.
     */
    public static final class MediaContent implements BaseColumns {
        public static final String CONTENT_PATH = "media";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Downloads has both types plus the two join paths built from it and MediaContent.
     */
    public static final class DownloadsContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "downloads";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;

        /**
         * media + s_with_ + downloads gives medias_with_downloads.
         */
        public static final String CONTENT_PATH_MEDIA_WITH_DOWNLOADS = MediaContent.CONTENT_PATH
                + "s_with_" + CONTENT_PATH;
        /**
         * downloads + _with_ + media + s gives downloads_with_medias.
         */
        public static final String CONTENT_PATH_DOWNLOADS_WITH_MEDIA = CONTENT_PATH
                + "_with_" + MediaContent.CONTENT_PATH + "s";

    }

    /**
     * The path is last_local_updates, but CONTENT_TYPE uses the fixed suffix last_updates instead
     * of the path.
     */
    public static final class LastLocalUpdatesContent implements BaseColumns {
        public static final String CONTENT_PATH = "last_local_updates";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp.last_updates";
    }

    /**
     * Shares the last_updates type string with LastLocalUpdatesContent while keeping its own path,
     * last_backend_updates.
     */
    public static final class LastBackendUpdatesContent implements BaseColumns {
        public static final String CONTENT_PATH = "last_backend_updates";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp.last_updates";
    }

    /**
     * Receipts: path and table receipts, directory type only.
     */
    public static final class ReceiptsContent implements BaseColumns {
        public static final String CONTENT_PATH = "receipts";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Friend: path and table friend, directory type only.
     */
    public static final class FriendContent implements BaseColumns {
        public static final String CONTENT_PATH = "friend";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Facebook friends: path facebook_friend; bulk inserts use insert or ignore on three columns.
     */
    public static final class FacebookFriendContent implements BaseColumns {
        public static final String CONTENT_PATH = "facebook_friend";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path pto_disclosure, directory type only.
     */
    public static final class PtoDiscolureContent  implements BaseColumns {
        public static final String CONTENT_PATH = "pto_disclosure";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path programs, which is also the table name; directory type only.
     */
    public static final class ProgramDisclosureContent implements BaseColumns {
        public static final String CONTENT_PATH = "programs";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Program goals: path and table program_goals, directory type only.
     */
    public static final class ProgramGoalsContent implements BaseColumns {
        public static final String CONTENT_PATH = "program_goals";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * The path termsofuse appears only in Uris and types; the stored table is userterms.
     */
    public static final class  TermsOfUseContent implements BaseColumns {
        // Headers
        public static final String CONTENT_PATH = "termsofuse";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Its constants are package-private, unlike those of the other nested classes, so code outside
     * com.quabenex.database cannot read them; this class uses them for matching, typing and the
     * _ID filter.
     */
    public static final class TimetableContent  implements BaseColumns {

        static final String CONTENT_PATH = "timetable";
        static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
        static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Personal trainer items: path and table personal_trainer_item, directory type only.
     */
    public static final class PersonalTrainerItemContent implements BaseColumns {
        public static final String CONTENT_PATH = "personal_trainer_item";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Personal trainer records: path and table personal_trainer_record, directory type only.
     */
    public static final class PersonalTrainerRecordContent implements BaseColumns {
        public static final String CONTENT_PATH = "personal_trainer_record";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * The category path is categories, also its table; directory type only.
     */
    public static final class FreeClassCategoryContent implements BaseColumns {
        public static final String CONTENT_PATH = "categories";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path and table single_dashboard_info_track, directory type only.
     */
    public static final class SingleDashboardInfoTrackContent implements BaseColumns {
        public static final String CONTENT_PATH = "single_dashboard_info_track";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path and table single_kcal_track_detail, directory type only.
     */
    public static final class SingleKcalTrackDetailContent implements BaseColumns {
        public static final String CONTENT_PATH = "single_kcal_track_detail";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path and table single_time_track_detail, directory type only.
     */
    public static final class SingleTimeTrackDetailContent implements BaseColumns {
        public static final String CONTENT_PATH = "single_time_track_detail";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * The Uri segment anthropometric_indicator differs from the stored table anthropometric_table,
     * so the MIME type names the segment.
     */
    public static final class AnthropometricIndicatorContent implements BaseColumns {
        public static final String CONTENT_PATH = "anthropometric_indicator";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path and table chart_measure, directory type only.
     */
    public static final class ChartMeasureContent implements BaseColumns {
        public static final String CONTENT_PATH = "chart_measure";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path and table exercise_performance, directory type only.
     */
    public static final class ExercisePerformanceContent implements BaseColumns {
        public static final String CONTENT_PATH = "exercise_performance";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path and table exercise_performance_detail, directory type only.
     */
    public static final class ExercisePerformanceDetailContent implements BaseColumns {
        public static final String CONTENT_PATH = "exercise_performance_detail";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }

    /**
     * Path and table categories_with_teachers, directory type only; no item Uri is registered for
     * it.
     */
    public static final class FreeClassCategoryWithTeachersContent implements BaseColumns {
        public static final String CONTENT_PATH = "categories_with_teachers";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.mdsdacp." + CONTENT_PATH;
    }
}
