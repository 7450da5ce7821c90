/*
 * Defines freeclassfavorites, which stores a copy of each free class keyed by class id, with its
 * teacher, intensity, category, partner, watermark and media ids. The key and the where clause
 * both use classid rather than _id, and the two video columns reference rows of the media table.
 */
package com.quabenex.database;

public interface FreeClassFavoritesTable {

    String TABLE_NAME = "freeclassfavorites";
    String TABLE_ALIAS = "fcf";

    /**
     * _id here is a plain INTEGER with no key or uniqueness; the row key is CLASSID.
     */
    String ID = "_id";
    String CLASSID = "classid";
    String CREF = "cref";
    String DESCRIPTION = "description";
    String COMMENTSCOUNT = "commentscount";
    String INTENSITYID = "intensityid";
    /**
     * The constant is named CATEGORYID, but the column it names is activityid.
     */
    String CATEGORYID = "activityid";
    String TEACHERID = "teacherid";
    String ACTIVITY = "activity";
    String INTENSITY = "intensity";
    String REFERENCE = "reference";
    String TAGS = "tags";
    String HOST = "host";
    String CALORIESSPENT = "caloriesspent";
    String DURATION = "duration";
    String PUBLISHEDDATE = "publisheddate";
    String COVER = "cover";
    String THUMBNAIL = "thumbnail";
    String PARTNER_ID = "partnerid";
    String PARTNER_NAME = "partnername";
    String PARTNER_WATERMARK = "partnerwatermark";
    String USE_WATERMARK = "usewatermark";
    String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";
    String IS_FAVORITE = "isfavorite";
    String VIDEOPREVIEWID = "videopreviewid";
    String VIDEOID = "videoid";
    String PUBLISHEDDATETICKSMOBILE = "publisheddateticksmobile";
    String IMAGEURL = "imageurl";
    String TEACHER = "teacher";

    /**
     * Binds the class id rather than _id, so update and delete calls select rows by the primary
     * key.
     */
    String WHERE_ID_EQUALS = CLASSID + "=?";

    /**
     * IF NOT EXISTS makes this safe to run on every open. ON DELETE CASCADE removes a favorite
     * when its video or preview media row is deleted, and SQLite enforces this only while its
     * foreign_keys setting is on.
     */
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +

            ID + " INTEGER," +
            CLASSID + " TEXT PRIMARY KEY," +
            CREF + " TEXT," +
            TEACHER + " TEXT," +
            DESCRIPTION + " TEXT," +
            COMMENTSCOUNT + " INTEGER," +
            INTENSITYID + " TEXT," +
            CATEGORYID + " TEXT," +
            TEACHERID + " INTEGER," +
            ACTIVITY + " TEXT," +
            INTENSITY + " TEXT," +
            REFERENCE + " TEXT," +
            TAGS + " TEXT," +
            HOST + " TEXT," +
            CALORIESSPENT + " TEXT," +
            DURATION + " INTEGER," +
            PUBLISHEDDATE + " TEXT," +
            COVER + " TEXT," +
            THUMBNAIL + " TEXT," +
            PARTNER_ID + " INTEGER," +
            PARTNER_NAME + " TEXT," +
            PARTNER_WATERMARK + " TEXT," +
            USE_WATERMARK + " TEXT," +
            LAST_UPDATE_AT_THIS_TABLE + " TEXT," +
            IS_FAVORITE + " INTEGER," +
            VIDEOPREVIEWID + " TEXT," +
            VIDEOID + " TEXT," +
            PUBLISHEDDATETICKSMOBILE + " TEXT," +
            IMAGEURL + " TEXT" +
            ",FOREIGN KEY (" + VIDEOPREVIEWID + ") REFERENCES media (media_id) ON DELETE CASCADE" +
            " FOREIGN KEY (" + VIDEOID + ") REFERENCES media (media_id) ON DELETE CASCADE" +
            " );";


    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
