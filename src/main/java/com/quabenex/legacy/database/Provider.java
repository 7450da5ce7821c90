/*
 * Exposes the app's local SQLite tables through a content provider. Each content URI under one
 * authority maps to an integer code, and query, getType, insert, bulkInsert, update and delete
 * switch on that code to pick a table, a join, or a row filter taken from the path. Writes run in
 * SQLite transactions on the writable database from AppDatabaseHelper, and successful writes call
 * notifyChange so cursors registered by query can refresh. applyBatch stores its database in
 * batchDatabase so that insert calls made by its operations join one transaction. Inserts and bulk
 * inserts are refused while UserDataStore reports no email; reads, updates and deletes are not.
 */
package com.quabenex.legacy.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.quabenex.legacy.infrastructure.AppUtils.UserDataStore;

import java.util.ArrayList;

import app.database.AppDatabaseHelper;

import app.log.Logger;

/**
 * Every public entry point follows the same order: match the URI, pick the table or join for the
 * code, run the SQL, then notify observers. Code -1 and codes without a case in a given method end
 * in IllegalArgumentException, except in bulkInsert, whose default branch hands every such code to
 * insertRows.
 */
public class Provider extends ContentProvider {

    /**
     * This is the authority of every URI below. It must stay equal to the authority string passed
     * to each addURI call in the static block. If the two drift apart, no URI built from these
     * constants will match, and every operation will throw IllegalArgumentException.
     */
    public static final Uri BASE_URI = Uri.parse("content://com.quabenex.provider");
    /**
     * Each path constant is the base URI plus one segment. That segment must equal the path
     * registered in URI_MATCHER; for example, media here pairs with codes 0 and 1 there.
     * ContentUris.withAppendedId on these constants builds the single-row URIs that insert
     * returns.
     */
    public static final Uri MEDIA_URI = Uri.withAppendedPath(BASE_URI, "media");
    public static final Uri DOWNLOADS_URI = Uri.withAppendedPath(BASE_URI, "downloads");
    /**
     * This is a join path. query reads media left-joined with downloads, so media rows without a
     * download still appear, with null download columns.
     */
    public static final Uri MEDIAS_WITH_DOWNLOADS_URI = Uri.withAppendedPath(BASE_URI, "medias_with_downloads");
    /**
     * This is the reverse join. Every download row appears, and its media columns are null when no
     * media row shares its media_id.
     */
    public static final Uri DOWNLOADS_WITH_MEDIAS_URI = Uri.withAppendedPath(BASE_URI, "downloads_with_medias");
    /**
     * The segment termsofuse is stored in the table userterms. query, insert, update and delete
     * name that table directly, and insertRows renames the segment the same way before writing.
     */
    public static final Uri TERMS_OF_USE_URI = Uri.withAppendedPath(BASE_URI, "termsofuse");
    public static final Uri GENERIC_CONTENT_URI = Uri.withAppendedPath(BASE_URI, "genericcontent");
    /**
     * This path reads freeclasses joined twice with media, once for the class video and once for
     * the preview, so one class row carries both media rows.
     */
    public static final Uri FREE_CLASSES_WITH_MEDIAS_URI = Uri.withAppendedPath(BASE_URI, "freeclasses_with_medias");
    public static final Uri FREE_CLASSES_URI = Uri.withAppendedPath(BASE_URI, "freeclasses");
    public static final Uri FREE_CLASS_FAVORITES_URI = Uri.withAppendedPath(BASE_URI, "freeclassfavorites");
    public static final Uri FREE_CLASS_FAVORITES_WITH_MEDIAS_URI = Uri.withAppendedPath(BASE_URI, "freeclassfavorites_with_medias");
    public static final Uri CATEGORIES_URI = Uri.withAppendedPath(BASE_URI, "categories");
    /**
     * Unlike the other paths containing _with_, this one names a table of its own,
     * categories_with_teachers, and query builds no join for it.
     */
    public static final Uri CATEGORIES_WITH_TEACHERS_URI = Uri.withAppendedPath(BASE_URI, "categories_with_teachers");
    public static final Uri RANKING_URI = Uri.withAppendedPath(BASE_URI, "ranking");
    public static final Uri BANNER_URI = Uri.withAppendedPath(BASE_URI, "banner");
    public static final Uri ANAMNESE_URI = Uri.withAppendedPath(BASE_URI, "anamnese");
    public static final Uri ACHIEVEMENT_URI = Uri.withAppendedPath(BASE_URI, "achievement");
    public static final Uri FEED_URI = Uri.withAppendedPath(BASE_URI, "feed");
    public static final Uri MEASURE_HISTORY_URI = Uri.withAppendedPath(BASE_URI, "measurehistory");
    public static final Uri EQUIPMENT_LIST_URI = Uri.withAppendedPath(BASE_URI, "equipmentlist");
    public static final Uri SERIES_URI = Uri.withAppendedPath(BASE_URI, "series");
    public static final Uri EXERCISES_URI = Uri.withAppendedPath(BASE_URI, "exercises");
    public static final Uri CALORIES_URI = Uri.withAppendedPath(BASE_URI, "calories");
    public static final Uri INSTALLMENTS_URI = Uri.withAppendedPath(BASE_URI, "installments");
    public static final Uri TRAINING_URI = Uri.withAppendedPath(BASE_URI, "training");
    public static final Uri EXERCISES_IMAGES_URI = Uri.withAppendedPath(BASE_URI, "exercises_images");
    public static final Uri CUSTOMER_PRODUCTS_URI = Uri.withAppendedPath(BASE_URI, "customer_products");
    public static final Uri TRAINING_FEEDBACKS_URI = Uri.withAppendedPath(BASE_URI, "training_feedbacks");
    public static final Uri SYNC_EVENTS_URI = Uri.withAppendedPath(BASE_URI, "sync_events");
    public static final Uri RECEIPTS_URI = Uri.withAppendedPath(BASE_URI, "receipts");
    public static final Uri FRIEND_URI = Uri.withAppendedPath(BASE_URI, "friend");
    public static final Uri LAST_BACKEND_UPDATES_URI = Uri.withAppendedPath(BASE_URI, "last_backend_updates");
    public static final Uri LAST_LOCAL_UPDATES_URI = Uri.withAppendedPath(BASE_URI, "last_local_updates");
    public static final Uri PTO_DISCLOSURE_URI = Uri.withAppendedPath(BASE_URI, "pto_disclosure");
    public static final Uri PROGRAMS_URI = Uri.withAppendedPath(BASE_URI, "programs");
    public static final Uri PROGRAM_GOALS_URI = Uri.withAppendedPath(BASE_URI, "program_goals");
    public static final Uri PARTNERS_URI = Uri.withAppendedPath(BASE_URI, "partners");

    /**
     * Timetable has a list code, 56, and a single-row code, 55. The single row is selected by _id
     * in query and delete.
     */
    public static final Uri TIMETABLE_URI = Uri.withAppendedPath(BASE_URI, "timetable");

    /**
     * The constants from here on pair with codes 42 through 50. Only list paths exist for them.
     * insertRows writes them without the last_update_at_this_table stamp.
     */
    public final static Uri SINGLE_DASHBOARD_INFO_TRACK_URI = Uri.withAppendedPath(BASE_URI, "single_dashboard_info_track");
    public final static Uri PERSONAL_TRAINER_ITEM_URI = Uri.withAppendedPath(BASE_URI, "personal_trainer_item");
    public final static Uri PERSONAL_TRAINER_RECORD_URI = Uri.withAppendedPath(BASE_URI, "personal_trainer_record");
    public final static Uri SINGLE_KCAL_TRACK_DETAIL_URI = Uri.withAppendedPath(BASE_URI, "single_kcal_track_detail");
    public final static Uri SINGLE_TIME_TRACK_DETAIL_URI = Uri.withAppendedPath(BASE_URI, "single_time_track_detail");
    /**
     * The path anthropometric_indicator is stored in the table anthropometric_table. Each switch
     * names the table directly, and insertRows renames the segment.
     */
    public final static Uri ANTHROPOMETRIC_INDICATOR_URI = Uri.withAppendedPath(BASE_URI, "anthropometric_indicator");
    public final static Uri CHART_MEASURE_URI = Uri.withAppendedPath(BASE_URI, "chart_measure");
    public final static Uri EXERCISE_PERFORMANCE_URI = Uri.withAppendedPath(BASE_URI, "exercise_performance");
    public final static Uri EXERCISE_PERFORMANCE_DETAIL_URI = Uri.withAppendedPath(BASE_URI, "exercise_performance_detail");

    // The names app.network.LocalStore gives these tables
    public static final Uri HTML_CONTENT_URI = TERMS_OF_USE_URI, CLASSES_URI = FREE_CLASSES_URI, FAVORITE_CLASSES_URI = FREE_CLASS_FAVORITES_URI;
    /**
     * These aliases hold the same Uri objects as the constants they name, so they match the same
     * codes. For example, CLASS_LIST_URI reads the freeclasses join with media, not the plain
     * freeclasses table.
     */
    public static final Uri CLASS_LIST_URI = FREE_CLASSES_WITH_MEDIAS_URI, FAVORITE_CLASS_LIST_URI = FREE_CLASS_FAVORITES_WITH_MEDIAS_URI;
    /**
     * PURCHASES_URI and SUBSCRIPTIONS_URI are both the customer_products path, so rows written
     * through either share one table and one set of notifications. COUPON_PURCHASES_URI is the
     * receipts path, code 33.
     */
    public static final Uri PURCHASES_URI = CUSTOMER_PRODUCTS_URI, SUBSCRIPTIONS_URI = CUSTOMER_PRODUCTS_URI, COUPON_PURCHASES_URI = RECEIPTS_URI;
    /**
     * These aliases point at paths whose segments differ from the alias names. SETTINGS_URI is
     * measurehistory, code 19; CACHED_ITEMS_URI is friend, code 34; PLAN_DETAILS_URI is feed, code
     * 17; DOWNLOADS_CACHE_URI is achievement, code 16.
     */
    public static final Uri DOWNLOADS_CACHE_URI = ACHIEVEMENT_URI, CACHED_ITEMS_URI = FRIEND_URI, PLAN_DETAILS_URI = FEED_URI, SETTINGS_URI = MEASURE_HISTORY_URI;
    /**
     * RESPONSES_URI is the banner path, code 52, and SYNCHRONIZATION_URI is sync_events, code 32,
     * so reads and writes through these names land in those tables.
     */
    public static final Uri EQUIPMENTS_URI = EQUIPMENT_LIST_URI, SYNCHRONIZATION_URI = SYNC_EVENTS_URI, RESPONSES_URI = BANNER_URI;
    /**
     * TRAINING_ROUTINES_URI is installments, codes 23 and 24. ROUTINE_INTENSITIES_URI is calories,
     * code 41. A bulk insert through either uses a prepared statement in bulkInsert rather than
     * insertRows.
     */
    public static final Uri TRAINING_PROGRAMS_URI = TRAINING_URI, TRAINING_ROUTINES_URI = INSTALLMENTS_URI, ROUTINE_INTENSITIES_URI = CALORIES_URI;
    /**
     * ROUTINE_EXERCISES_URI and EXERCISE_IMAGES_URI reach codes 21 and 28. Bulk inserts through
     * them use the prepared-statement paths, the second with insert or ignore instead of replace.
     */
    public static final Uri ROUTINE_EXERCISES_URI = EXERCISES_URI, EXERCISE_IMAGES_URI = EXERCISES_IMAGES_URI;
    /**
     * AREA_RECORDS_URI and AREAS_URI are the tables last_backend_updates (36) and
     * last_local_updates (40). insert stamps last_update_at_this_table for 36 but not for 40.
     * METAS_URI is pto_disclosure, code 37.
     */
    public static final Uri AREA_RECORDS_URI = LAST_BACKEND_UPDATES_URI, AREAS_URI = LAST_LOCAL_UPDATES_URI, METAS_URI = PTO_DISCLOSURE_URI;
    /**
     * PLANS_URI is categories_with_teachers, code 61, a plain table. WORKOUT_PLANS_URI is
     * program_goals, code 39, and TRAINING_DATA_URI is programs, code 38, which insert and update
     * stamp with the current time.
     */
    public static final Uri WORKOUT_PLANS_URI = PROGRAM_GOALS_URI, TRAINING_DATA_URI = PROGRAMS_URI, PLANS_URI = CATEGORIES_WITH_TEACHERS_URI;
    /**
     * These three aliases reach codes 42, 43 and 44. All are list-only, with no number allowed
     * after the path.
     */
    public static final Uri CALORIE_SUMMARIES_URI = SINGLE_DASHBOARD_INFO_TRACK_URI, TRAINING_PROGRESS_URI = PERSONAL_TRAINER_ITEM_URI, LEVELS_URI = PERSONAL_TRAINER_RECORD_URI;
    /**
     * TRACK_ACTIVITIES_URI and OTHER_ACTIVITIES_URI reach codes 45 and 46, list-only tables
     * written without the timestamp in insertRows.
     */
    public static final Uri TRACK_ACTIVITIES_URI = SINGLE_KCAL_TRACK_DETAIL_URI, OTHER_ACTIVITIES_URI = SINGLE_TIME_TRACK_DETAIL_URI;
    /**
     * BODY_METRICS_URI is anthropometric_indicator, code 47, whose rows live in
     * anthropometric_table. DATED_VALUES_URI is chart_measure, code 48.
     */
    public static final Uri BODY_METRICS_URI = ANTHROPOMETRIC_INDICATOR_URI, DATED_VALUES_URI = CHART_MEASURE_URI;
    /**
     * PERFORMED_EXERCISES_URI and EXERCISE_LOADS_URI reach codes 49 and 50, the last codes
     * registered in the static block.
     */
    public static final Uri PERFORMED_EXERCISES_URI = EXERCISE_PERFORMANCE_URI, EXERCISE_LOADS_URI = EXERCISE_PERFORMANCE_DETAIL_URI;

    /**
     * Maps each path under the com.quabenex.provider authority to an integer code. The codes are not
     * contiguous and not in path order. Several list and single-row paths share a table. For
     * example, 57 is the single-row path and 58 the list path for freeclassfavorites.
     */
    private static final UriMatcher URI_MATCHER;

    /**
     * This is assigned in onCreate and asked for a readable or writable database on each call, so
     * no method holds a database between calls except applyBatch through batchDatabase.
     */
    private AppDatabaseHelper databaseHelper;
    // Set while applyBatch runs, so that insert() joins the batch transaction
    private SQLiteDatabase batchDatabase = null;

    static {
        // NO_MATCH makes match return -1 for any URI not registered below, including URIs of
        // another authority. Since -1 has no case in any switch, such a URI reaches each method's
        // default branch.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "media",
                0);
        // The # wildcard matches one path segment made only of digits. So media/42 gives code 1,
        // while media/abc and media/42/x give no match. query therefore only ever appends digits
        // after the equals sign in its row filters.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "media/#",
                1);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "downloads",
                2);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "downloads/#",
                3);

        // Codes 4 to 7, 13, 14, 59 and 60 are join paths; query builds a joined FROM clause for
        // each.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "medias_with_downloads",
                4);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "medias_with_downloads/#",
                5);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "downloads_with_medias",
                6);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "downloads_with_medias/#",
                7);

        // termsofuse has only a list path, and the table behind it is named userterms.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "termsofuse",
                8);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "genericcontent",
                9);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "genericcontent/#",
                10);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclasses",
                11);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclasses/#",
                12);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclasses_with_medias",
                13);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclasses_with_medias/#",
                14);

        // Favorites use 57 for the single row and 58 for the list. The two patterns differ in
        // segment count, so registering the # pattern first changes nothing.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclassfavorites/#",
                57);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclassfavorites",
                58);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclassfavorites_with_medias/#",
                59);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "freeclassfavorites_with_medias",
                60);

        // ranking, achievement, feed and measurehistory have list paths only. Code 18 is not
        // registered, so no URI produces it.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "ranking",
                15);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "achievement",
                16);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "feed",
                17);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "measurehistory",
                19);


        // series and exercises are list-only. bulkInsert writes both with compiled statements
        // under codes 20 and 21.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "series",
                20);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "exercises",
                21);

        // installments has a list code, 23, and a single-row code, 24. query uses the number in
        // installments/# as a training_routine_id.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "installments",
                23);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "installments/#",
                24);

        // In training/# (26), the number selects by the id column in query, update and delete
        // alike.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "training",
                25);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "training/#",
                26);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "equipmentlist",
                27);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "exercises_images",
                28);

        // In customer_products/# (30), the number is a product_id, not a row id, in query, update
        // and delete.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "customer_products",
                29);
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "customer_products/#",
                30);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "training_feedbacks",
                31);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "sync_events",
                32);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "receipts",
                33);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "friend",
                34);

        // Code 35 is skipped. The two update tables are 36, last_backend_updates, and 40,
        // last_local_updates, which getType reports with one shared subtype.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "last_backend_updates",
                36);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "last_local_updates",
                40);

        // calories is registered out of numeric order. Codes are only labels, so order here does
        // not matter, provided no path and no code is registered twice; a repeated code would make
        // every switch treat two paths as one.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "calories",
                41);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "pto_disclosure",
                37);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "programs",
                38);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "program_goals",
                39);

        // Codes 51 to 54 and 61 cover partners, banner, anamnese, categories and
        // categories_with_teachers. All are list-only.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "partners",
                51);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "banner",
                52);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "anamnese",
                53);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "categories",
                54);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "categories_with_teachers",
                61);

        // In timetable/# (55), the number selects by _id in query and delete.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "timetable/#",
                55);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "timetable",
                56);

        // Codes 42 to 50 are list-only. insertRows writes them without the
        // last_update_at_this_table stamp, and insert writes them with replace on conflict.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "single_dashboard_info_track",
                42);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "personal_trainer_item",
                43);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "personal_trainer_record",
                44);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "single_kcal_track_detail",
                45);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "single_time_track_detail",
                46);

        // anthropometric_indicator is the path; the table is anthropometric_table.
        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "anthropometric_indicator",
                47);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "chart_measure",
                48);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "exercise_performance",
                49);

        URI_MATCHER.addURI(
                "com.quabenex.provider",
                "exercise_performance_detail",
                50);
    }

    /**
     * This only constructs the helper. Returning true tells the platform the provider loaded, and
     * no table is read here.
     */
    @Override
    public final boolean onCreate() {
        databaseHelper = new AppDatabaseHelper(getContext());
        return true;
    }

    /**
     * Builds the FROM clause and an optional row filter from the matched code, then lets
     * SQLiteQueryBuilder join that filter with the caller's selection by AND. An unmatched code
     * throws before any database work beyond opening the readable database.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();

        switch (URI_MATCHER.match(uri)) {
            case 0:
                queryBuilder.setTables("media");
                break;
            // The segment after media is digits because of #. So media/42 yields the filter
            // media_id=42, which the builder ANDs with any caller selection, such as media_id=42
            // AND (islocal=?).
            case 1:
                queryBuilder.appendWhere("media_id=" + uri.getPathSegments().get(1));
                queryBuilder.setTables("media");
                break;

            case 2:
                queryBuilder.setTables("downloads");
                break;
            case 3:
                queryBuilder.appendWhere("media_id=" + uri.getPathSegments().get(1));
                queryBuilder.setTables("downloads");
                break;

            // The left join keeps every media row. Both tables carry media_id, so projections and
            // selections must qualify that column with the mid or down alias, or SQLite rejects it
            // as ambiguous.
            case 4:
                queryBuilder.setTables("media AS mid LEFT JOIN downloads AS down  ON down.media_id = mid.media_id");
                break;
            // The filter is written as mid.media_id because both joined tables have a media_id
            // column.
            case 5:
                queryBuilder.appendWhere("mid.media_id=" + uri.getPathSegments().get(1));
                queryBuilder.setTables("media AS mid LEFT JOIN downloads AS down  ON down.media_id = mid.media_id");
                break;

            // This is the same pair reversed. Every download row is kept, and media columns are
            // null when no media row has its media_id.
            case 6:
                queryBuilder.setTables("downloads AS down LEFT JOIN media AS mid  ON down.media_id = mid.media_id");
                break;
            case 7:
                // This qualifies the column with the downloads alias. The ON clause makes both
                // media_id values equal wherever a media row matched.
                queryBuilder.appendWhere("down.media_id=" + uri.getPathSegments().get(1));
                queryBuilder.setTables("downloads AS down LEFT JOIN media AS mid  ON down.media_id = mid.media_id");
                break;

            // termsofuse is read from the table userterms, because the path and table names
            // differ.
            case 8:
                queryBuilder.setTables("userterms");
                break;

            case 9:
                queryBuilder.setTables("genericcontent");
                break;
            case 10:
                // In genericcontent/#, the number selects by _id.
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
                queryBuilder.setTables("genericcontent");
                break;

            case 11:
                queryBuilder.setTables("freeclasses");
                break;
            case 12:
                // In freeclasses/#, the number filters by classid.
                queryBuilder.appendWhere("classid=" + uri.getPathSegments().get(1));
                queryBuilder.setTables("freeclasses");
                break;
            case 13:
                // media is joined twice under different aliases: mid for videoid and vid_prev for
                // videopreviewid. Callers must qualify media columns with one alias to pick the
                // video or the preview.
                queryBuilder.setTables("freeclasses AS fc LEFT JOIN media AS mid ON fc.videoid = mid.media_id LEFT JOIN media AS vid_prev ON fc.videopreviewid = vid_prev.media_id");
                break;
            case 14:
                // Here the number is matched against videoid, not classid as in freeclasses/#. So
                // freeclasses_with_medias/7 returns classes whose video is media 7.
                queryBuilder.appendWhere("videoid=" + uri.getPathSegments().get(1));
                queryBuilder.setTables("freeclasses AS fc LEFT JOIN media AS mid ON fc.videoid = mid.media_id LEFT JOIN media AS vid_prev ON fc.videopreviewid = vid_prev.media_id");
                break;
            // There is no break here. The single-row case adds the classid filter and falls
            // through to 58 to set the table. A break here would leave no table set, and the query
            // would fail.
            case 57:
                queryBuilder.appendWhere("classid=" + uri.getPathSegments().get(1));
            case 58:
                queryBuilder.setTables("freeclassfavorites");
                break;
            // This falls through to 60, as 57 does, with the number matched against videoid in the
            // favorites join.
            case 59:
                queryBuilder.appendWhere("videoid=" + uri.getPathSegments().get(1));
            // The favorites join mirrors code 13: aliases mid and vid_prev attach the video and
            // the preview media to each favorite row.
            case 60:
                queryBuilder.setTables("freeclassfavorites AS fcf LEFT JOIN media AS mid ON fcf.videoid = mid.media_id LEFT JOIN media AS vid_prev ON fcf.videopreviewid = vid_prev.media_id");
                break;

            case 54:
                queryBuilder.setTables("categories");
                break;

            // This reads a table of its own, and no join is built for this path.
            case 61:
                queryBuilder.setTables("categories_with_teachers");
                break;

            case 15:
                queryBuilder.setTables("ranking");
                break;

            case 16:
                queryBuilder.setTables("achievement");
                break;

            case 17:
                queryBuilder.setTables("feed");
                break;

            case 19:
                queryBuilder.setTables("measurehistory");
                break;

            case 27:
                queryBuilder.setTables("equipmentlist");
                break;

            case 20:
                queryBuilder.setTables("series");
                break;

            case 21:
                queryBuilder.setTables("exercises");
                break;

            case 41:
                queryBuilder.setTables("calories");
                break;

            // This falls through to 23. installments/5 returns every installment whose
            // training_routine_id is 5, which can be several rows.
            case 24:
                queryBuilder.appendWhere("training_routine_id=" + uri.getPathSegments().get(1));
            case 23:
                queryBuilder.setTables("installments");
                break;

            // This falls through to 25 after filtering training by its id column.
            case 26:
                queryBuilder.appendWhere("id=" + uri.getPathSegments().get(1));
            case 25:
                queryBuilder.setTables("training");
                break;

            case 28:
                queryBuilder.setTables("exercises_images");
                break;

            // This falls through to 29, with the number compared against product_id.
            case 30:
                queryBuilder.appendWhere("product_id=" + uri.getPathSegments().get(1));
            case 29:
                queryBuilder.setTables("customer_products");
                break;

            case 31:
                queryBuilder.setTables("training_feedbacks");
                break;

            case 32:
                queryBuilder.setTables("sync_events");
                break;

            case 33:
                queryBuilder.setTables("receipts");
                break;

            case 34:
                queryBuilder.setTables("friend");
                break;

            case 40:
                queryBuilder.setTables("last_local_updates");
                break;

            case 36:
                queryBuilder.setTables("last_backend_updates");
                break;

            case 37:
                queryBuilder.setTables("pto_disclosure");
                break;

            case 38:
                queryBuilder.setTables("programs");
                break;

            case 39:
                queryBuilder.setTables("program_goals");
                break;

            case 51:
                queryBuilder.setTables("partners");
                break;

            case 52:
                queryBuilder.setTables("banner");
                break;

            case 53:
                queryBuilder.setTables("anamnese");
                break;

            // This falls through to 56 after filtering timetable by _id.
            case 55:
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
            case 56:
                queryBuilder.setTables("timetable");
                break;

            case 42:
                queryBuilder.setTables("single_dashboard_info_track");
                break;

            case 43:
                queryBuilder.setTables("personal_trainer_item");
                break;

            case 44:
                queryBuilder.setTables("personal_trainer_record");
                break;

            case 45:
                queryBuilder.setTables("single_kcal_track_detail");
                break;

            case 46:
                queryBuilder.setTables("single_time_track_detail");
                break;

            case 47:
                // The path anthropometric_indicator reads the table anthropometric_table.
                queryBuilder.setTables("anthropometric_table");
                break;

            case 48:
                queryBuilder.setTables("chart_measure");
                break;

            case 49:
                queryBuilder.setTables("exercise_performance");
                break;

            case 50:
                queryBuilder.setTables("exercise_performance_detail");
                break;

            default:
                // URIs the matcher does not know give -1 and land here, as do registered codes
                // without a case. The exception reaches the caller before any cursor exists.
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }

        // Group-by and having are null. The caller's projection, selection, arguments and sort
        // order pass through unchanged, with any appendWhere text combined into the WHERE clause.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // This registers the exact URI that was requested. insert notifies row URIs built on each
        // table's base URI, while update and delete notify the URI they were given.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }


    @Override
    public final String getType(Uri uri) {

        switch (URI_MATCHER.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.mdsdacp.media";
            case 1:
                return "vnd.android.cursor.item/vnd.mdsdacp.media";
            case 2:
                return "vnd.android.cursor.dir/vnd.mdsdacp.downloads";
            case 3:
                return "vnd.android.cursor.item/vnd.mdsdacp.downloads";

            case 8:
                return "vnd.android.cursor.dir/vnd.mdsdacp.termsofuse";

            case 9:
                return "vnd.android.cursor.dir/vnd.mdsdacp.genericcontent";
            case 10:
                return "vnd.android.cursor.item/vnd.mdsdacp.genericcontent";

            case 11:
                return "vnd.android.cursor.dir/vnd.mdsdacp.freeclasses";
            case 12:
                return "vnd.android.cursor.item/vnd.mdsdacp.freeclasses";

            case 15:
                return "vnd.android.cursor.dir/vnd.mdsdacp.ranking";

            case 16:
                return "vnd.android.cursor.dir/vnd.mdsdacp.achievement";

            case 17:
                return "vnd.android.cursor.dir/vnd.mdsdacp.feed";

            case 19:
                return "vnd.android.cursor.dir/vnd.mdsdacp.measurehistory";

            case 27:
                return "vnd.android.cursor.dir/vnd.mdsdacp.equipmentlist";

            case 20:
                return "vnd.android.cursor.dir/vnd.mdsdacp.series";

            case 21:
                return "vnd.android.cursor.item/vnd.mdsdacp.exercises";

            case 41:
                return "vnd.android.cursor.dir/vnd.mdsdacp.calories";

            case 24:
                return "vnd.android.cursor.item/vnd.mdsdacp.installments";

            case 23:
                return "vnd.android.cursor.dir/vnd.mdsdacp.installments";

            case 26:
                return "vnd.android.cursor.item/vnd.mdsdacp.training";

            case 25:
                return "vnd.android.cursor.dir/vnd.mdsdacp.training";

            case 28:
                return "vnd.android.cursor.dir/vnd.mdsdacp.exercises_images";

            case 29:
                return "vnd.android.cursor.dir/vnd.mdsdacp.customer_products";

            case 30:
                return "vnd.android.cursor.item/vnd.mdsdacp.customer_products";

            case 31:
                return "vnd.android.cursor.dir/vnd.mdsdacp.training_feedbacks";

            case 32:
                return "vnd.android.cursor.dir/vnd.mdsdacp.sync_events";

            case 33:
                return "vnd.android.cursor.dir/vnd.mdsdacp.receipts";

            case 34:
                return "vnd.android.cursor.dir/vnd.mdsdacp.friend";

            case 40:
                // Codes 40 and 36 report the same subtype, so the type alone cannot tell the two
                // update tables apart.
                return "vnd.android.cursor.dir/vnd.mdsdacp.last_updates";

            case 36:
                return "vnd.android.cursor.dir/vnd.mdsdacp.last_updates";

            case 58:
                // Favorites follow the list and item pattern: 58 is dir and 57 is item.
                return  "vnd.android.cursor.dir/vnd.mdsdacp.freeclassfavorites";

            case 57:
                return  "vnd.android.cursor.item/vnd.mdsdacp.freeclassfavorites";

            case 54:
                return  "vnd.android.cursor.dir/vnd.mdsdacp.categories";

            case 61:
                return  "vnd.android.cursor.dir/vnd.mdsdacp.categories_with_teachers";

            case 37:
                return "vnd.android.cursor.dir/vnd.mdsdacp.pto_disclosure";

            case 38:
                return "vnd.android.cursor.dir/vnd.mdsdacp.programs";

            case 39:
                return "vnd.android.cursor.dir/vnd.mdsdacp.program_goals";

            case 55:
                // timetable is one of the few paths with both types: 55 is item and 56 is dir.
                return "vnd.android.cursor.item/vnd.mdsdacp.timetable";

            case 56:
                return "vnd.android.cursor.dir/vnd.mdsdacp.timetable";

            case 51:
                return "vnd.android.cursor.dir/vnd.mdsdacp.partners";

            case 52:
                return "vnd.android.cursor.dir/vnd.mdsdacp.banner";

            case 53:
                return "vnd.android.cursor.dir/vnd.mdsdacp.anamnese";

            case 42:
                return "vnd.android.cursor.dir/vnd.mdsdacp.single_dashboard_info_track";

            case 43:
                return "vnd.android.cursor.dir/vnd.mdsdacp.personal_trainer_item";

            case 44:
                return "vnd.android.cursor.dir/vnd.mdsdacp.personal_trainer_record";

            case 45:
                return "vnd.android.cursor.dir/vnd.mdsdacp.single_kcal_track_detail";

            case 46:
                return "vnd.android.cursor.dir/vnd.mdsdacp.single_time_track_detail";

            case 47:
                return "vnd.android.cursor.dir/vnd.mdsdacp.anthropometric_indicator";

            case 48:
                return "vnd.android.cursor.dir/vnd.mdsdacp.chart_measure";

            case 49:
                return "vnd.android.cursor.dir/vnd.mdsdacp.exercise_performance";

            case 50:
                return "vnd.android.cursor.dir/vnd.mdsdacp.exercise_performance_detail";

            default:
                // Callers such as ContentResolver.getType receive this exception rather than a
                // null type.
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * Runs every operation of the batch inside one transaction on one writable database. Each
     * operation receives the results gathered so far and the count of operations applied before
     * it, so back-references can only point at earlier entries. If any operation throws
     * OperationApplicationException, nothing is committed and the exception passes to the caller,
     * as do runtime exceptions, after the finally block has rolled back and cleared batchDatabase.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // The array is sized to the batch, and an empty list gives an empty array after an empty,
        // committed transaction. Each slot is filled as its operation returns.
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];

        // This is set before beginTransaction so that insert on this thread sees it. While it is
        // set, insert skips its own begin, commit and end and writes inside this transaction.
        batchDatabase = databaseHelper.getWritableDatabase();
        batchDatabase.beginTransaction();
        try {

            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // results[i] is resolved with the old i before ++i runs in the argument list. With
                // two operations, the first is stored in results[0] and given 1, and the second is
                // stored in results[1] and given 2.
                results[i] = operation.apply(this, results, ++i);
            }
            // This is reached only when every apply returned. Without it, endTransaction would
            // roll back all the operations.
            batchDatabase.setTransactionSuccessful();

        } catch (OperationApplicationException e) {
            // Only OperationApplicationException is logged here. Runtime exceptions skip the log
            // but still pass through the finally block before reaching the caller.
            Logger.warn("batch failed: " + e.getLocalizedMessage());
            throw e;
        } finally {
            // This commits if the transaction was marked successful and rolls back otherwise.
            // Resetting batchDatabase afterwards means later inserts open their own transactions
            // again.
            batchDatabase.endTransaction();
            batchDatabase = null;
        }

        return results;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // Without a stored email, nothing is written and 0 comes back with no exception. Callers
        // cannot tell this apart from an empty input array.
        if(!UserDataStore.hasEmail(getContext())){
            Logger.warn("Trying to bulkInsert on database, but user is not logged in. Returning...");
            return 0;
        }

        // This stays 0 unless a prepared path completes. If a statement throws, the finally log
        // reports 0 rows, and the exception reaches the caller after the rollback.
        int i = 0;
        // The table name is taken from the last path segment, not from the matched code. The
        // prepared-statement paths below match only list URIs, whose last segment is the table
        // name; every other URI goes to insertRows, which names the table itself.
        String tableName = uri.getLastPathSegment();
        // This database is used by whichever prepared branch runs. The default branch leaves it
        // unused and insertRows opens its own.
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        switch (URI_MATCHER.match(uri)) {

            case 21:
                Logger.info("Inserting Exercises. Opening connection to DB.");
                // One transaction covers the whole array, so either every exercise row is written
                // or, on an exception, none is.
                db.beginTransaction();
                try {
                    // insert or replace deletes any row clashing on a unique key before inserting.
                    // Resending an exercise with the same key therefore overwrites it instead of
                    // failing. The list names 26 columns for 26 placeholders.
                    String sqlIns = "insert or replace into " + tableName + "(_id,training_routine_id,description,grouping_id,grouping_name,image_preview,image_thumbnail," +
                            "name,video_preview_id,audio_preview_id,accessories,exercise_type,form,genre,caloric_expendeture,method,method_id,repetitions," +
                            "sequence,note,has_overload,overload,execution_block,enabled,cardio_type,done) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    // The statement is compiled once and reused for every row. Each of the 26
                    // positions is rebound on every pass, so no value carries over from the
                    // previous row.
                    SQLiteStatement stmt = db.compileStatement(sqlIns);

                    for(ContentValues value : values) {
                        // Every column is read with getAsString, so numbers and booleans in the
                        // ContentValues are bound as text, and column affinity decides the stored
                        // type. A missing key makes getAsString return null, which is bound as an
                        // empty string rather than SQL NULL.
                        String _id = value.getAsString("_id");
                        if(_id == null) _id = "";
                        stmt.bindString(1, _id);
                        String training_routine_id = value.getAsString("training_routine_id");
                        if(training_routine_id == null) training_routine_id = "";
                        stmt.bindString(2, training_routine_id);
                        String description = value.getAsString("description");
                        if(description == null) description = "";
                        stmt.bindString(3, description);
                        String grouping_id = value.getAsString("grouping_id");
                        if(grouping_id == null) grouping_id = "";
                        stmt.bindString(4, grouping_id);
                        String grouping_name = value.getAsString("grouping_name");
                        if(grouping_name == null) grouping_name = "";
                        stmt.bindString(5, grouping_name);
                        String image_preview = value.getAsString("image_preview");
                        if(image_preview == null) image_preview = "";
                        stmt.bindString(6, image_preview);
                        String image_thumbnail = value.getAsString("image_thumbnail");
                        if(image_thumbnail == null) image_thumbnail = "";
                        stmt.bindString(7, image_thumbnail);
                        String name = value.getAsString("name");
                        if(name == null) name = "";
                        stmt.bindString(8, name);
                        String video_preview_id = value.getAsString("video_preview_id");
                        if(video_preview_id == null) video_preview_id = "";
                        stmt.bindString(9, video_preview_id);
                        String audio_preview_id = value.getAsString("audio_preview_id");
                        if(audio_preview_id == null) audio_preview_id = "";
                        stmt.bindString(10, audio_preview_id);
                        String accessories = value.getAsString("accessories");
                        if(accessories == null) accessories = "";
                        stmt.bindString(11, accessories);
                        String exercise_type = value.getAsString("exercise_type");
                        if(exercise_type == null) exercise_type = "";
                        stmt.bindString(12, exercise_type);
                        String form = value.getAsString("form");
                        if(form == null) form = "";
                        stmt.bindString(13, form);
                        String genre = value.getAsString("genre");
                        if(genre == null) genre = "";
                        stmt.bindString(14, genre);
                        String caloric_expendeture = value.getAsString("caloric_expendeture");
                        if(caloric_expendeture == null) caloric_expendeture = "";
                        stmt.bindString(15, caloric_expendeture);
                        String method = value.getAsString("method");
                        if(method == null) method = "";
                        stmt.bindString(16, method);
                        String method_id = value.getAsString("method_id");
                        if(method_id == null) method_id = "";
                        stmt.bindString(17, method_id);
                        String repetitions = value.getAsString("repetitions");
                        if(repetitions == null) repetitions = "";
                        stmt.bindString(18, repetitions);
                        String sequence = value.getAsString("sequence");
                        if(sequence == null) sequence = "";
                        stmt.bindString(19, sequence);
                        // The ContentValues key is note and the column bound at position 20 is
                        // note; only the local variable is called notes.
                        String notes = value.getAsString("note");
                        if(notes == null) notes = "";
                        stmt.bindString(20, notes);
                        String has_overload = value.getAsString("has_overload");
                        if(has_overload == null) has_overload = "";
                        stmt.bindString(21, has_overload);
                        String overload = value.getAsString("overload");
                        if(overload == null) overload = "";
                        stmt.bindString(22, overload);
                        String execution_block = value.getAsString("execution_block");
                        if(execution_block == null) execution_block = "";
                        stmt.bindString(23, execution_block);
                        String enabled = value.getAsString("enabled");
                        // enabled defaults to the text true rather than an empty string, so a row
                        // sent without it is stored with enabled set to true.
                        if(enabled == null) enabled = "true";
                        stmt.bindString(24, enabled);
                        String cardio_type = value.getAsString("cardio_type");
                        if(cardio_type == null) cardio_type = "";
                        stmt.bindString(25, cardio_type);
                        String done = value.getAsString("done");
                        if(done == null) done = "";
                        stmt.bindString(26, done);

                        // Observers are notified once after the switch, when this path or another
                        // prepared-statement path has ended its transaction.
                        stmt.execute();
                    }

                    db.setTransactionSuccessful();
                    // This is set only after the loop and setTransactionSuccessful, so it equals
                    // the array length even when some rows replaced existing ones.
                    i = values.length;
                } finally {
                    // The finally block runs on success and on failure, so this log always
                    // appears, reading 0 rows when an exception skipped the assignment above.
                    Logger.info("Exercises insertion completed. Closing connection. Inserted "+ i + " rows.");
                    // This commits all exercise rows if the transaction was marked successful, and
                    // otherwise rolls them all back.
                    db.endTransaction();
                }
                break;

            case 20:
                Logger.info("Inserting Series. Opening connection to DB.");
                // Series rows are written in their own transaction, the same all-or-none way as
                // exercises.
                db.beginTransaction();
                try {
                    // There are 12 columns and 12 placeholders. The order in the column list must
                    // match the bind positions below; for example, exercise_id is position 2 and
                    // exercise_sequence position 12.
                    String sqlIns = "insert or replace into " + tableName + "(training_routine_id,exercise_id,load,sequence,repetition," +
                            "description,fc,duration,interval,video_id,audio_id,exercise_sequence) values (?,?,?,?,?,?,?,?,?,?,?,?)";

                    SQLiteStatement stmt = db.compileStatement(sqlIns);

                    for(ContentValues value : values) {

                        String training_routine_id = value.getAsString("training_routine_id");
                        if(training_routine_id == null) training_routine_id = "";
                        stmt.bindString(1, training_routine_id);
                        String exercise_id = value.getAsString("exercise_id");
                        if(exercise_id == null) exercise_id = "";
                        stmt.bindString(2, exercise_id);
                        String load = value.getAsString("load");
                        if(load == null) load = "";
                        stmt.bindString(3, load);
                        String sequence = value.getAsString("sequence");
                        if(sequence == null) sequence = "";
                        stmt.bindString(4, sequence);
                        String repetition = value.getAsString("repetition");
                        if(repetition == null) repetition = "";
                        stmt.bindString(5, repetition);
                        String description = value.getAsString("description");
                        if(description == null) description = "";
                        stmt.bindString(6, description);
                        String fc = value.getAsString("fc");
                        if(fc == null) fc = "";
                        stmt.bindString(7, fc);
                        String duration = value.getAsString("duration");
                        if(duration == null) duration = "";
                        stmt.bindString(8, duration);
                        String interval = value.getAsString("interval");
                        if(interval == null) interval = "";
                        stmt.bindString(9, interval);
                        String video_id = value.getAsString("video_id");
                        if(video_id == null) video_id = "";
                        stmt.bindString(10, video_id);
                        String audio_id = value.getAsString("audio_id");
                        if(audio_id == null) audio_id = "";
                        stmt.bindString(11, audio_id);
                        String exercise_sequence = value.getAsString("exercise_sequence");
                        if(exercise_sequence == null) exercise_sequence = "";
                        stmt.bindString(12, exercise_sequence);

                        stmt.execute();
                    }

                    db.setTransactionSuccessful();
                    // Set only after commit is marked, so a failure partway through leaves 0 for
                    // the log and the return.
                    i = values.length;
                } finally {
                    Logger.info("Series insertion completed. Closing connection. Inserted "+ i + " rows.");
                    db.endTransaction();
                }
                break;
            case 41:
                Logger.info("Inserting Calories. Opening connection to DB.");
                // Calories have three columns and no key column of their own in the insert list,
                // so conflicts depend on the table's unique constraints.
                db.beginTransaction();
                try {
                    // Calories bind the text 0 for any missing column, unlike the empty string
                    // used by the other prepared paths.
                    String sqlIns = "insert or replace into " + tableName + "(training_routine_id,intensity,value) values (?,?,?)";

                    SQLiteStatement stmt = db.compileStatement(sqlIns);

                    for(ContentValues value : values) {

                        String training_routine_id = value.getAsString("training_routine_id");
                        if(training_routine_id == null) training_routine_id = "0";
                        stmt.bindString(1, training_routine_id);
                        String intensity = value.getAsString("intensity");
                        if(intensity == null) intensity = "0";
                        stmt.bindString(2, intensity);
                        // The name _value avoids a clash with the loop variable value.
                        String _value = value.getAsString("value");
                        if(_value == null) _value = "0";
                        stmt.bindString(3, _value);

                        stmt.execute();
                    }

                    db.setTransactionSuccessful();
                    i = values.length;
                } finally {
                    Logger.info("Calories insertion completed. Closing connection. Inserted "+ i + " rows.");
                    db.endTransaction();
                }
                break;
            case 23:
                Logger.info("Inserting Installments. Opening connection to DB.");
                db.beginTransaction();
                try {
                    // There are ten columns and ten placeholders. id is position 1 and
                    // total_exercises position 10.
                    String sqlIns = "insert or replace into " + tableName + "(id,training_id,description,is_training_of_the_day,duration,name," +
                            "total_training,finished_training,training_routine_id,total_exercises) values (?,?,?,?,?,?,?,?,?,?)";

                    SQLiteStatement stmt = db.compileStatement(sqlIns);

                    for(ContentValues value : values) {

                        String id = value.getAsString("id");
                        if(id == null) id = "";
                        stmt.bindString(1, id);
                        String training_id = value.getAsString("training_id");
                        if(training_id == null) training_id = "";
                        stmt.bindString(2, training_id);
                        String description = value.getAsString("description");
                        if(description == null) description = "";
                        stmt.bindString(3, description);
                        String is_training_of_the_day = value.getAsString("is_training_of_the_day");
                        if(is_training_of_the_day == null) is_training_of_the_day = "";
                        stmt.bindString(4, is_training_of_the_day);
                        String duration = value.getAsString("duration");
                        if(duration == null) duration = "";
                        stmt.bindString(5, duration);
                        String name = value.getAsString("name");
                        if(name == null) name = "";
                        stmt.bindString(6, name);
                        String total_training = value.getAsString("total_training");
                        if(total_training == null) total_training = "";
                        stmt.bindString(7, total_training);
                        String finished_training = value.getAsString("finished_training");
                        if(finished_training == null) finished_training = "";
                        stmt.bindString(8, finished_training);
                        String training_routine_id = value.getAsString("training_routine_id");
                        if(training_routine_id == null) training_routine_id = "";
                        stmt.bindString(9, training_routine_id);
                        String total_exercises = value.getAsString("total_exercises");
                        // total_exercises is the only installments column that defaults to 0; the
                        // others default to empty strings.
                        if(total_exercises == null) total_exercises = "0";
                        stmt.bindString(10, total_exercises);

                        stmt.execute();
                    }

                    db.setTransactionSuccessful();
                    i = values.length;
                } finally {
                    Logger.info("Installments insertion completed. Closing connection. Inserted "+ i + " rows.");
                    db.endTransaction();
                }
                break;
            case 28:
                Logger.info("Inserting ExercisesImages. Opening connection to DB.");
                db.beginTransaction();
                try {
                    // insert or ignore keeps the existing row on a key clash, so a repeated image
                    // row leaves the stored one unchanged. The row still counts toward the
                    // returned total, since i is set to the array length.
                    String sqlIns = "insert or ignore into " + tableName + "(training_routine_id,exercise_id,sequence,image_url) values (?,?,?,?)";

                    SQLiteStatement stmt = db.compileStatement(sqlIns);

                    for(ContentValues value : values) {

                        String training_routine_id = value.getAsString("training_routine_id");
                        if(training_routine_id == null) training_routine_id = "";
                        stmt.bindString(1, training_routine_id);
                        String exercise_id = value.getAsString("exercise_id");
                        if(exercise_id == null) exercise_id = "";
                        stmt.bindString(2, exercise_id);
                        String sequence = value.getAsString("sequence");
                        if(sequence == null) sequence = "";
                        stmt.bindString(3, sequence);
                        String image_url = value.getAsString("image_url");
                        if(image_url == null) image_url = "";
                        stmt.bindString(4, image_url);

                        stmt.execute();
                    }

                    db.setTransactionSuccessful();
                    // Set to the array length whether or not some rows were ignored as duplicates.
                    i = values.length;
                } finally {
                    Logger.info("ExercisesImages insertion completed. Closing connection. Inserted "+ i + " rows.");
                    db.endTransaction();
                }
                break;
            case 25:
                Logger.info("Inserting Trainings. Opening connection to DB.");
                db.beginTransaction();
                try {
                    // There are eight training columns and eight placeholders. id is position 1
                    // and number_of_trainings position 8.
                    String sqlIns = "insert or replace into " + tableName + "(id,program_id,change_training,date,environment,environment_id,name,number_of_trainings) " +
                            "values (?,?,?,?,?,?,?,?)";

                    SQLiteStatement stmt = db.compileStatement(sqlIns);

                    for(ContentValues value : values) {

                        String id = value.getAsString("id");
                        if(id == null) id = "";
                        stmt.bindString(1, id);
                        String program_id = value.getAsString("program_id");
                        if(program_id == null) program_id = "";
                        stmt.bindString(2, program_id);
                        String change_training = value.getAsString("change_training");
                        if(change_training == null) change_training = "";
                        stmt.bindString(3, change_training);
                        String date = value.getAsString("date");
                        if(date == null) date = "";
                        stmt.bindString(4, date);
                        String environment = value.getAsString("environment");
                        if(environment == null) environment = "";
                        stmt.bindString(5, environment);
                        String environment_id = value.getAsString("environment_id");
                        if(environment_id == null) environment_id = "";
                        stmt.bindString(6, environment_id);
                        String name = value.getAsString("name");
                        if(name == null) name = "";
                        stmt.bindString(7, name);
                        String number_of_trainings = value.getAsString("number_of_trainings");
                        if(number_of_trainings == null) number_of_trainings = "";
                        stmt.bindString(8, number_of_trainings);

                        stmt.execute();
                    }

                    db.setTransactionSuccessful();
                    i = values.length;
                } finally {
                    Logger.info("Trainings insertion completed. Closing connection. Inserted "+ i + " rows.");
                    db.endTransaction();
                }
                break;
            case 0:
                Logger.info("Inserting Medias. Opening connection to DB.");
                db.beginTransaction();
                try {
                    // There are 14 media columns and 14 placeholders. media_id comes first, so a
                    // replace on that key swaps the whole media row, including localpath and
                    // islocal.
                    String sqlIns = "insert or replace into " + tableName + "(media_id,videourl,videourlhd,videourlsd,islocal,localpath,imageurl480,imageurl720," +
                            "media_type," +
                            "audio_url," +
                            "download_url," +
                            "source," +
                            "download_size," +
                            "upload_type) " +
                            "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    SQLiteStatement stmt = db.compileStatement(sqlIns);

                    for(ContentValues value : values) {

                        // A media row sent without media_id binds an empty string for the key. It
                        // therefore collides with any other keyless row, and with replace only the
                        // last one is kept.
                        String media_id = value.getAsString("media_id");
                        if(media_id == null) media_id = "";
                        stmt.bindString(1, media_id);
                        String videourl = value.getAsString("videourl");
                        if(videourl == null) videourl = "";
                        stmt.bindString(2, videourl);
                        String videourlhd = value.getAsString("videourlhd");
                        if(videourlhd == null) videourlhd = "";
                        stmt.bindString(3, videourlhd);
                        String videourlsd = value.getAsString("videourlsd");
                        if(videourlsd == null) videourlsd = "";
                        stmt.bindString(4, videourlsd);
                        String islocal = value.getAsString("islocal");
                        if(islocal == null) islocal = "";
                        stmt.bindString(5, islocal);
                        String localpath = value.getAsString("localpath");
                        if(localpath == null) localpath = "";
                        stmt.bindString(6, localpath);
                        String imageurl480 = value.getAsString("imageurl480");
                        if(imageurl480 == null) imageurl480 = "";
                        stmt.bindString(7, imageurl480);
                        String imageurl720 = value.getAsString("imageurl720");
                        if(imageurl720 == null) imageurl720 = "";
                        stmt.bindString(8, imageurl720);

                        String media_type = value.getAsString("media_type");
                        if(media_type == null) media_type = "";
                        stmt.bindString(9, media_type);

                        String audio_url = value.getAsString("audio_url");
                        if(audio_url == null) audio_url = "";
                        stmt.bindString(10, audio_url);

                        String download_url = value.getAsString("download_url");
                        if(download_url == null) download_url = "";
                        stmt.bindString(11, download_url);

                        String source = value.getAsString("source");
                        if(source == null) source = "";
                        stmt.bindString(12, source);

                        String download_size = value.getAsString("download_size");
                        if(download_size == null) download_size = "";
                        stmt.bindString(13, download_size);

                        String upload_type = value.getAsString("upload_type");
                        if(upload_type == null) upload_type = "";
                        stmt.bindString(14, upload_type);

                        stmt.execute();
                    }

                    db.setTransactionSuccessful();
                    // This reaches the shared notify below with the full array length.
                    i = values.length;
                } finally {
                    Logger.info("Medias insertion completed. Closing connection. Inserted "+ i + " rows.");
                    db.endTransaction();
                }
                break;
            default:
                // Every code without a prepared path comes here. insertRows writes each
                // ContentValues with replace on conflict and returns how many rows got a row id.
                i = insertRows(uri,values);
                // insertRows has already notified observers
                return i;
        }

        // Only the prepared paths reach here. Each has already ended its own transaction, so
        // observers are told after the rows were committed.
        if (i > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return i;
    }

    /**
     * This is the generic bulk path. It inserts each ContentValues into the table named by the
     * URI's first path segment, with replace on conflict, inside one transaction that yields can
     * split. It stamps rows for codes outside the exempt list, counts rows that got a row id, and
     * notifies the URI when at least one did.
     */
    private int insertRows(Uri uri, ContentValues[] values) {

        // This takes the first segment, so timetable/3 and timetable both write to the timetable
        // table. The two renames below cover the paths whose table names differ from their
        // segments.
        String tableName = uri.getPathSegments().get(0);
        if ("termsofuse".equals(tableName)) tableName = "userterms";
        if ("anthropometric_indicator".equals(tableName)) tableName = "anthropometric_table";
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // This counts rows whose insert returned a row id. A row rejected with -1 is skipped
        // without stopping the loop.
        int numInserted = 0;

        db.beginTransaction();
        try {

            // Each caller-supplied ContentValues may gain the timestamp key, so the caller's
            // objects are changed by this loop.
            for(ContentValues value: values) {
                // These tables are inserted without the last-update timestamp
                switch (URI_MATCHER.match(uri)) {
                    case 0:
                    case 1:
                    case 8:
                    case 17:
                    case 27:
                    case 61:
                    case 31:
                    case 32:
                    case 33:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                        break;
                    // Every other code gets the current time in milliseconds, so its table must
                    // have a last_update_at_this_table column. This list is separate from
                    // insert's: ranking (15) and friend (34), for example, are stamped here but
                    // not in insert.
                    default:
                        value.put("last_update_at_this_table",System.currentTimeMillis());
                }

                // On a unique-key clash, replace deletes the old row and inserts the new one, so a
                // resent row overwrites rather than fails.
                long rowId = db.insertWithOnConflict(tableName, null, value, SQLiteDatabase.CONFLICT_REPLACE);
                // If another thread is waiting for the database, this commits the rows so far and
                // starts a new transaction. A failure later in the loop then rolls back only the
                // rows after the last yield.
                db.yieldIfContendedSafely();
                if (rowId != -1) {
                    numInserted++;
                }
            }
            // This marks the final segment of the transaction, the one after the last yield, as
            // successful.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The notification goes out after the transaction has ended. bulkInsert returns straight
        // after this call without notifying again.
        if (numInserted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return numInserted;
    }


    @Override
    public final Uri insert(Uri uri, ContentValues values) {

        // Without a stored email, the row is not written and null is returned; this return skips
        // the try block entirely, so no transaction is opened.
        if(!UserDataStore.hasEmail(getContext())){
            Logger.warn("Trying to insert on database, but user is not logged in. Returning...");
            return null;
        }

        long rowId;
        Uri rowUri = null;
        // This stays null if getWritableDatabase throws, so the finally block skips
        // endTransaction.
        SQLiteDatabase db = null;
        // Only the thread running applyBatch holds its transaction, so only that thread joins it
        SQLiteDatabase batchDatabase = this.batchDatabase;
        // The field is read once into a local, so a batch ending on another thread during this
        // call cannot switch the call between the batch and standalone modes.
        if (batchDatabase != null && !batchDatabase.inTransaction()) {
            batchDatabase = null;
        }

        try {
            // Inside a batch, no nested transaction is begun; the insert runs directly in the
            // batch's transaction.
            db = batchDatabase != null ? batchDatabase : databaseHelper.getWritableDatabase();
            if (batchDatabase == null) {
                db.beginTransaction();
            }
            switch (URI_MATCHER.match(uri)) {
                case 0:
                case 1:
                    // Both the list and the single-row media codes insert the given values. The
                    // number in media/42 is not used, so the row's key comes from the values.
                    rowId = db.insertWithOnConflict("media", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(MEDIA_URI, rowId);
                    // The notification goes out while the transaction is still open, before
                    // endTransaction in the finally block commits it.
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    // Only a call that began its own transaction marks it successful. Inside a
                    // batch, applyBatch decides the outcome.
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 2:
                case 3:
                    // Downloads use ignore, not replace. A row clashing with an existing download
                    // leaves the old one in place, SQLite returns -1 as the row id, and the
                    // returned URI ends in -1.
                    rowId = db.insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    rowUri = ContentUris.withAppendedId(DOWNLOADS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 8:
                    // termsofuse rows go into the userterms table, and the returned URI uses the
                    // termsofuse path.
                    rowId = db.insertWithOnConflict("userterms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(TERMS_OF_USE_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 9:
                case 10:
                    // This stamps the row with the current time in milliseconds, and the caller's
                    // ContentValues object keeps the added key.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    rowId = db.insertWithOnConflict("genericcontent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(GENERIC_CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 11:
                case 12:
                    // freeclasses rows are stamped the same way for both codes, and a number in
                    // the path is not used.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    rowId = db.insertWithOnConflict("freeclasses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(FREE_CLASSES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 58:
                case 57:
                    // Favorites are stamped and written with replace. The returned URI appends the
                    // row id, not the classid used by update and delete.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    rowId = db.insertWithOnConflict("freeclassfavorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(FREE_CLASS_FAVORITES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 54:
                    rowId = db.insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(CATEGORIES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 61:
                    // This writes the plain categories_with_teachers table, which query also reads
                    // without a join.
                    rowId = db.insertWithOnConflict("categories_with_teachers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(CATEGORIES_WITH_TEACHERS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 15:
                    rowId = db.insertWithOnConflict("ranking", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(RANKING_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 16:
                    rowId = db.insertWithOnConflict("achievement", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(ACHIEVEMENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 17:
                    rowId = db.insertWithOnConflict("feed", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(FEED_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 27:
                    rowId = db.insertWithOnConflict("equipmentlist", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(EQUIPMENT_LIST_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 20:
                    // A single series insert writes the ContentValues as given. By contrast,
                    // bulkInsert's prepared statement fills every missing column with an empty
                    // string.
                    rowId = db.insertWithOnConflict("series", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(SERIES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 21:
                    rowId = db.insertWithOnConflict("exercises", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(EXERCISES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 24:
                case 23:
                    // Both installments codes insert into the same table, and a number in the path
                    // is not used.
                    rowId = db.insertWithOnConflict("installments", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(INSTALLMENTS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 25:
                case 26:
                    rowId = db.insertWithOnConflict("training", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(TRAINING_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 28:
                    // Single inserts use replace here, while bulkInsert for the same code uses
                    // insert or ignore, so the two paths treat a duplicate row differently.
                    rowId = db.insertWithOnConflict("exercises_images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(EXERCISES_IMAGES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 29:
                case 30:
                    // customer_products rows are stamped for both codes, list and single-row.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    rowId = db.insertWithOnConflict("customer_products", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(CUSTOMER_PRODUCTS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 31:
                    rowId = db.insertWithOnConflict("training_feedbacks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(TRAINING_FEEDBACKS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 32:
                    rowId = db.insertWithOnConflict("sync_events", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(SYNC_EVENTS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 33:
                    rowId = db.insertWithOnConflict("receipts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(RECEIPTS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 34:
                    rowId = db.insertWithOnConflict("friend", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(FRIEND_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 36:
                    // last_backend_updates rows are stamped with the current time;
                    // last_local_updates rows, code 40, are not.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    rowId = db.insertWithOnConflict("last_backend_updates", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(LAST_BACKEND_UPDATES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                // The returned URI is built on LAST_LOCAL_UPDATES_URI, the URI of the table the
                // row goes into.
                case 40:
                    rowId = db.insertWithOnConflict("last_local_updates", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(LAST_LOCAL_UPDATES_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 37:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    rowId = db.insertWithOnConflict("pto_disclosure", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(PTO_DISCLOSURE_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 39:
                    rowId = db.insertWithOnConflict("program_goals", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(PROGRAM_GOALS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 38:
                    // programs rows are stamped; program_goals rows, code 39, are not.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    rowId = db.insertWithOnConflict("programs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(PROGRAMS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 51:
                    rowId = db.insertWithOnConflict("partners", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(PARTNERS_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 52:
                    rowId = db.insertWithOnConflict("banner", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(BANNER_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 53:
                    rowId = db.insertWithOnConflict("anamnese", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(ANAMNESE_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 56:
                case 55:
                    // Both timetable codes insert into the same table; the _id in timetable/# is
                    // not used here.
                    rowId = db.insertWithOnConflict("timetable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(TIMETABLE_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 42:
                    rowId = db.insertWithOnConflict("single_dashboard_info_track", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(SINGLE_DASHBOARD_INFO_TRACK_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 43:
                    rowId = db.insertWithOnConflict("personal_trainer_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(PERSONAL_TRAINER_ITEM_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 44:
                    rowId = db.insertWithOnConflict("personal_trainer_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(PERSONAL_TRAINER_RECORD_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 45:
                    rowId = db.insertWithOnConflict("single_kcal_track_detail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(SINGLE_KCAL_TRACK_DETAIL_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 46:
                    rowId = db.insertWithOnConflict("single_time_track_detail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(SINGLE_TIME_TRACK_DETAIL_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 47:
                    // Code 47 writes anthropometric_table and returns a URI on the
                    // anthropometric_indicator path.
                    rowId = db.insertWithOnConflict("anthropometric_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(ANTHROPOMETRIC_INDICATOR_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 48:
                    rowId = db.insertWithOnConflict("chart_measure", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(CHART_MEASURE_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 49:
                    rowId = db.insertWithOnConflict("exercise_performance", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(EXERCISE_PERFORMANCE_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                case 50:
                    rowId = db.insertWithOnConflict("exercise_performance_detail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    rowUri = ContentUris.withAppendedId(EXERCISE_PERFORMANCE_DETAIL_URI, rowId);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                    if (batchDatabase == null) {
                        db.setTransactionSuccessful();
                    }
                    break;

                // Codes without a case throw here, and the catch below turns that into a logged
                // null rather than an exception to the caller.
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } catch (Exception e) {
            // Every failure is logged and turned into a null result. Inside applyBatch, the
            // operation then throws OperationApplicationException, which rolls back the batch.
            Logger.error("com.quabenex.Provider", "Insert Exception", e);
            rowUri = null;
        } finally {
            // Only a transaction begun by this call is ended here. Inside a batch, ending it would
            // end the transaction that applyBatch ends itself.
            if (db != null && batchDatabase == null) {
                db.endTransaction();
            }
        }
        return rowUri;

    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Every case assigns count, so -1 is never returned; it is only the start value before the
        // switch.
        int count = -1;
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            db.beginTransaction();
            switch (URI_MATCHER.match(uri)) {

                //Mídia
                case 0:
                    // A null selection updates every media row.
                    count = db.update("media", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 1:
                    // parseId reads the last segment as a long, and # guarantees it is digits. So
                    // media/42 gives the where clause media_id=42 AND (caller selection), or just
                    // media_id=42 when the selection is empty. A segment too long for a long makes
                    // parseId throw NumberFormatException.
                    Long mediaId = ContentUris.parseId(uri);
                    count = db.update("media",
                            values,
                            "media_id" +"="+ mediaId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 2:
                    count = db.update("downloads", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 3:
                    Long downloadId = ContentUris.parseId(uri);
                    // downloads/# is keyed by media_id, the same column as media, so downloads/42
                    // updates the download of media 42.
                    count = db.update("downloads",
                            values, "media_id" +"="+ downloadId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                //Termos de Uso
                case 8:
                    count = db.update("userterms", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                //Conteúdo Genérico
                case 9:
                    // genericcontent updates always refresh last_update_at_this_table, and the
                    // caller's values object keeps the added key.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    count = db.update("genericcontent", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 10:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    // genericcontent/# matches _id, so genericcontent/3 becomes _id=3 plus any
                    // caller selection in parentheses.
                    Long contentId = ContentUris.parseId(uri);
                    count = db.update("genericcontent",
                            values,
                            "_id" + "=" + contentId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 11:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    count = db.update("freeclasses", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 12:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    // The class number is compared with classid. The stamp added above applies to
                    // every row the clause selects.
                    Long classId = ContentUris.parseId(uri);
                    count = db.update("freeclasses",
                            values,
                            "classid" + "=" + classId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 57:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    // A favorite row is addressed by classid, so freeclassfavorites/9 updates rows
                    // with classid=9 that also match any caller selection.
                    Long favClassId = ContentUris.parseId(uri);
                    count = db.update("freeclassfavorites",
                            values,
                            "classid" + "=" + favClassId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 58:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    count = db.update("freeclassfavorites", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 15:
                    count = db.update("ranking", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 16:
                    count = db.update("achievement", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 17:
                    count = db.update("feed", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 19:
                    count = db.update("measurehistory", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 27:
                    count = db.update("equipmentlist", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 20:
                    count = db.update("series", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 21:
                    count = db.update("exercises", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 23:
                    count = db.update("installments", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 24:
                    // The number in installments/5 is compared with _id here.
                    Long installmentId = ContentUris.parseId(uri);
                    count = db.update("installments",
                            values,
                            "_id" + "=" + installmentId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 25:
                    count = db.update("training", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 26:
                    // training/# updates by the id column, matching how query and delete address a
                    // training row.
                    Long trainingId = ContentUris.parseId(uri);
                    count = db.update("training",
                            values,
                            "id" + "=" + trainingId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 28:
                    count = db.update("exercises_images", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 29:
                    count = db.update("customer_products", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 30:
                    // customer_products/# updates by product_id. Unlike insert, this update does
                    // not stamp last_update_at_this_table for either customer_products code.
                    Long productId = ContentUris.parseId(uri);
                    count = db.update("customer_products",
                            values,
                            "product_id" + "=" + productId
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 31:
                    count = db.update("training_feedbacks", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 32:
                    count = db.update("sync_events", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 33:
                    count = db.update("receipts", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 34:
                    count = db.update("friend", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 40:
                    // last_local_updates is updated without a stamp.
                    count = db.update("last_local_updates", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 36:
                    // last_backend_updates, pto_disclosure and programs get a fresh stamp on every
                    // update, matching their insert cases.
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    count = db.update("last_backend_updates", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 37:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    count = db.update("pto_disclosure", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 39:
                    count = db.update("program_goals", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 38:
                    values.put("last_update_at_this_table",System.currentTimeMillis());
                    count = db.update("programs", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 51:
                    count = db.update("partners", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 42:
                    count = db.update("single_dashboard_info_track", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 43:
                    count = db.update("personal_trainer_item", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 44:
                    count = db.update("personal_trainer_record", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 45:
                    count = db.update("single_kcal_track_detail", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 46:
                    count = db.update("single_time_track_detail", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 47:
                    count = db.update("anthropometric_table", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 48:
                    count = db.update("chart_measure", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case 49:
                    count = db.update("exercise_performance", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case 50:
                    count = db.update("exercise_performance_detail", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                default:
                    // Codes without a case end here. The finally block then ends the transaction
                    // without the successful mark, rolling it back, and the exception reaches the
                    // caller.
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }

        } finally {
            db.endTransaction();
        }

        // This notifies the URI as given, list or single-row, after the transaction has ended. An
        // update matching no rows sends nothing.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // As in update, every case sets count before its break, and the default throws, so -1 is
        // never returned.
        int count = -1;

        try {
            String mediaId;
            db.beginTransaction();
            switch (URI_MATCHER.match(uri)) {

                case 0:
                    // A null selection deletes every row of media.
                    count = db.delete("media", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 1:
                    // The path number is bound as a ? argument rather than joined into the SQL, so
                    // media/42 deletes rows where media_id equals the bound text 42.
                    mediaId = uri.getPathSegments().get(1);
                    count = db.delete("media", "media_id"+"=?", new String[]{mediaId});
                    db.setTransactionSuccessful();
                    break;

                case 2:
                    count = db.delete("downloads", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 3:
                    mediaId = uri.getPathSegments().get(1);
                    // downloads/# is keyed by media_id, the same column as media, so downloads/42
                    // removes the download of media 42.
                    count = db.delete("downloads", "media_id"+"=?", new String[]{mediaId});
                    db.setTransactionSuccessful();
                    break;


                case 8:
                    count = db.delete("userterms", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 9:
                    count = db.delete("genericcontent", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 10:
                    String contentId = uri.getPathSegments().get(1);
                    // genericcontent/# deletes by _id and ignores any selection passed with it.
                    count = db.delete("genericcontent", "_id"+"=?", new String[]{contentId});
                    db.setTransactionSuccessful();
                    break;

                case 11:
                    count = db.delete("freeclasses", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 12:
                    String classId = uri.getPathSegments().get(1);
                    count = db.delete("freeclasses", "classid"+"=?", new String[]{classId});
                    db.setTransactionSuccessful();
                    break;

                case 58:
                    count = db.delete("freeclassfavorites", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 57:
                    String favClassId = uri.getPathSegments().get(1);
                    // The favorite is removed by classid, the same key update uses for code 57.
                    count = db.delete("freeclassfavorites", "classid"+"=?", new String[]{favClassId});
                    db.setTransactionSuccessful();
                    break;

                case 15:
                    count = db.delete("ranking", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 16:
                    count = db.delete("achievement", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 17:
                    count = db.delete("feed", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 19:
                    count = db.delete("measurehistory", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 27:
                    count = db.delete("equipmentlist", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 20:
                    count = db.delete("series", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 21:
                    count = db.delete("exercises", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 41:
                    count = db.delete("calories", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 23:
                    count = db.delete("installments", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 24:
                    String installmentsId = uri.getPathSegments().get(1);
                    // installments/# is deleted by the id column.
                    count = db.delete("installments", "id"+"=?", new String[]{installmentsId});
                    db.setTransactionSuccessful();
                    break;

                case 25:
                    count = db.delete("training", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 26:
                    String trainingId = uri.getPathSegments().get(1);
                    // training/# is deleted by id, consistent with query and update.
                    count = db.delete("training", "id"+"=?", new String[]{trainingId});
                    db.setTransactionSuccessful();
                    break;

                case 28:
                    count = db.delete("exercises_images", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 29:
                    count = db.delete("customer_products", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 30:
                    String customerProductId = uri.getPathSegments().get(1);
                    // The number is bound as a product_id, so customer_products/12 removes the
                    // rows with product_id 12.
                    count = db.delete("customer_products", "product_id" +"=?", new String[]{customerProductId});
                    db.setTransactionSuccessful();
                    break;

                case 31:
                    count = db.delete("training_feedbacks", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 32:
                    count = db.delete("sync_events", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 33:
                    count = db.delete("receipts", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 34:
                    count = db.delete("friend", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 40:
                    count = db.delete("last_local_updates", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 36:
                    count = db.delete("last_backend_updates", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 37:
                    count = db.delete("pto_disclosure", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 39:
                    count = db.delete("program_goals", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 38:
                    count = db.delete("programs", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 51:
                    count = db.delete("partners", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 52:
                    count = db.delete("banner", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 53:
                    count = db.delete("anamnese", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                
                case 54:
                    count = db.delete("categories", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 61:
                    count = db.delete("categories_with_teachers", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 55:
                    String timetableId = uri.getPathSegments().get(1);
                    // timetable/# deletes by _id, the same column query filters on.
                    count = db.delete("timetable", "_id"+"=?", new String[]{timetableId});
                    db.setTransactionSuccessful();
                    break;

                case 56:
                    count = db.delete("timetable", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 42:
                    count = db.delete("single_dashboard_info_track", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 43:
                    count = db.delete("personal_trainer_item", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 44:
                    count = db.delete("personal_trainer_record", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 45:
                    count = db.delete("single_kcal_track_detail", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 46:
                    count = db.delete("single_time_track_detail", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 47:
                    count = db.delete("anthropometric_table", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 48:
                    count = db.delete("chart_measure", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 49:
                    count = db.delete("exercise_performance", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                case 50:
                    count = db.delete("exercise_performance_detail", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;

                default:
                    // Codes without a case throw here, and the transaction is ended unmarked, so
                    // nothing is deleted.
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } finally {
            db.endTransaction();
        }

        // A delete that removes no rows sends no notification; otherwise the given URI is notified
        // after the transaction has ended.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;

    }
}
