/*
 * Creates and migrates the app's local SQLite schema through Android's SQLiteOpenHelper, which
 * calls onCreate for a new database file, onUpgrade when the stored version is below
 * DATABASE_VERSION and onDowngrade when it is above. onCreate issues one statement per table and
 * builds the version-30 schema in a single pass. onUpgrade is a fall-through switch keyed by the
 * stored version, so an older file replays every step from its own version to the last case; some
 * steps take column lists from other table classes and run them through alterTableAddColumns.
 * onDowngrade calls dropAllTables and then onCreate, so rows in every table it drops are lost. The
 * helper runs each callback inside a transaction and commits it only if the callback returns
 * normally.
 */
package com.quabenex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quabenex.database.dashboard.ExercisePerformanceTable;

/**
 * Creating an instance does no database work; the helper opens or creates the file, and picks
 * which callback to run, only when a caller first asks it for a readable or writable database.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * The helper stores this value in the database file's user_version. Raising it makes existing
     * installs call onUpgrade with their old number. Each raise therefore needs a case for the
     * previous number at the end of the switch, plus matching statements in onCreate, because
     * fresh installs run only onCreate and never pass through the switch. Lowering it sends
     * existing installs into onDowngrade, which drops and rebuilds the tables.
     */
    private static final int DATABASE_VERSION = 30;
	/**
	 * The file lives in the app's databases directory; a different name makes the helper open a
	 * separate, empty file and run onCreate there, leaving any earlier file on disk untouched.
	 */
	private static final String DATABASE_NAME = "quabenex.db";

	/**
	 * The null argument selects the default cursor factory. The version constant passed here is
	 * what the helper compares with the stored version to choose between onCreate, onUpgrade and
	 * onDowngrade.
	 */
	public Database(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

    // called only one time
	@Override
	public final void onCreate(SQLiteDatabase db) {
        // Declared final, so subclasses cannot replace the schema. All columns an upgrade adds
        // must also be written into these statements, since a fresh install receives them only
        // here. If any statement throws, the helper rolls back the transaction and leaves the
        // stored version at 0, so the next open starts onCreate again on an empty file. media is
        // keyed by media_id, one row per id, and is the table the free class tables point at.
        db.execSQL(
                "CREATE TABLE media ( media_id TEXT PRIMARY KEY," +
                        "videourl TEXT," +
                        "videourlhd TEXT," +
                        "videourlsd TEXT," +
                        "download_status INTEGER ," +
                        "islocal INTEGER ," +
                        "thumbpath TEXT ," +
                        "localpath TEXT ," +
                        "imageurl480 TEXT  ," +
                        "imageurl720 TEXT ," +
                        "media_type TEXT ," +
                        "audio_url TEXT ," +
                        "download_url TEXT ," +
                        "source TEXT ," +
                        "download_size TEXT ," +
                        "upload_type TEXT )"
        );

        // media_id is the primary key, so each media id has at most one downloadid; a second plain
        // insert for the same media_id fails on the key instead of adding a row.
        db.execSQL(
                "CREATE TABLE downloads ( media_id TEXT PRIMARY KEY," +
                        "downloadid INTEGER )"
        );

        // AUTOINCREMENT makes SQLite record the highest _id in its sqlite_sequence table and never
        // reuse a value, even after the newest row is deleted.
        db.execSQL(
                "CREATE TABLE userterms ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "html TEXT," +
                        "atualization TEXT," +
                        "type INTEGER)"
        );

        // Nothing here makes area unique, so several rows may share one area, each with its own
        // autoincrement _id; a lookup by area can return more than one row.
        db.execSQL(
                "CREATE TABLE genericcontent ( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "area TEXT," +
                        "json TEXT," +
                        "last_update_at_this_table TEXT)"
        );


        // classid, not _id, is the primary key: rows are unique per classid while _id is a plain
        // INTEGER that may repeat or be NULL. The IF NOT EXISTS clause matters for onDowngrade,
        // because dropAllTables does not drop this table and this statement then keeps it, with
        // its rows, instead of throwing.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS freeclasses ( " +
                        "_id INTEGER," +
                        "classid TEXT PRIMARY KEY," +
                        "cref TEXT," +
                        "teacher TEXT," +
                        "description TEXT," +
                        "commentscount INTEGER," +
                        "intensityid TEXT," +
                        "activityid TEXT," +
                        "teacherid INTEGER," +
                        "activity TEXT," +
                        "intensity TEXT," +
                        "reference TEXT," +
                        "tags TEXT," +
                        "host TEXT," +
                        "caloriesspent TEXT," +
                        "duration INTEGER," +
                        "publisheddate TEXT," +
                        "cover TEXT," +
                        "thumbnail TEXT," +
                        "partnerid INTEGER," +
                        "partnername TEXT," +
                        "partnerwatermark TEXT," +
                        "usewatermark TEXT," +
                        "last_update_at_this_table TEXT," +
                        "isfavorite INTEGER," +
                        "videopreviewid TEXT," +
                        "videoid TEXT," +
                        "publisheddateticksmobile TEXT," +
                    "imageurl TEXT," +
                        "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                        "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"
        );

        // Same columns and keys as freeclasses, so rows can be copied between the two tables
        // column by column. Like freeclasses it is not dropped by dropAllTables and survives a
        // downgrade through IF NOT EXISTS. SQLite applies the media references and their ON DELETE
        // CASCADE only while foreign key enforcement is turned on for the connection.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS freeclassfavorites ( " +
                        "_id INTEGER," +
                        "classid TEXT PRIMARY KEY," +
                        "cref TEXT," +
                        "teacher TEXT," +
                        "description TEXT," +
                        "commentscount INTEGER," +
                        "intensityid TEXT," +
                        "activityid TEXT," +
                        "teacherid INTEGER," +
                        "activity TEXT," +
                        "intensity TEXT," +
                        "reference TEXT," +
                        "tags TEXT," +
                        "host TEXT," +
                        "caloriesspent TEXT," +
                        "duration INTEGER," +
                        "publisheddate TEXT," +
                        "cover TEXT," +
                        "thumbnail TEXT," +
                        "partnerid INTEGER," +
                        "partnername TEXT," +
                        "partnerwatermark TEXT," +
                        "usewatermark TEXT," +
                        "last_update_at_this_table TEXT," +
                        "isfavorite INTEGER," +
                        "videopreviewid TEXT," +
                        "videoid TEXT," +
                        "publisheddateticksmobile TEXT," +
                    "imageurl TEXT," +
                        "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                        "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"
        );

        // One row per id_user. position is INTEGER, so ordering by it is numeric, while points is
        // TEXT, so ordering by points in SQL compares strings and puts '10' before '9'.
        db.execSQL(
                "CREATE TABLE ranking ( id_user TEXT PRIMARY KEY," +
                        "image_url TEXT," +
                        "user_name TEXT," +
                        "points TEXT," +
                        "position INTEGER)"
        );
        // Every column besides the key is TEXT, including achieved, level and evolutive, so
        // filters on them in SQL match strings exactly as they were stored.
        db.execSQL(
                "CREATE TABLE achievement ( id_achievement TEXT PRIMARY KEY," +
                        "achieved TEXT," +
                        "description TEXT," +
                        "name TEXT," +
                        "typeAchievement TEXT," +
                        "level TEXT," +
                        "levelApperance TEXT," +
                        "evolutive TEXT," +
                        "image_url TEXT," +
                        "image_url_hover TEXT)"
        );
        // id_user is not unique here, unlike in ranking, so one user may own many rows; the
        // autoincrement _id gives them a stable insertion order.
        db.execSQL(
                "CREATE TABLE feed ( _id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "id_user TEXT ," +
                        "image_url TEXT," +
                        "message TEXT," +
                        "date TEXT," +
                        "canView TEXT)"
        );
        // SQLite column names are case-insensitive, so Key, XAxisMobile, IMC and YAxis can be
        // queried in any letter case; only _id is unique, so repeated inserts add rows.
        db.execSQL(
                "CREATE TABLE measurehistory (  _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "Key TEXT," +
                        "XAxisMobile TEXT," +
                        "IMC TEXT," +
                        "YAxis TEXT," +
                        "last_update_at_this_table TEXT)"
        );

        // On a fresh install selected_by_user and in_use_by_user come from this statement;
        // databases upgraded from version 23 or lower get them from the ALTER statements in case
        // 23 instead.
        db.execSQL(
                "CREATE TABLE equipmentlist ( id_equipment TEXT PRIMARY KEY," +
                        "image_url TEXT," +
                        "name TEXT," +
                        "description TEXT," +
                        "environment TEXT," +
                        "selected INTEGER," +
                        "keyword_list TEXT ," +
                        "selected_by_user INTEGER," +
                        "in_use_by_user INTEGER)"
        );

        // The four-column key lets one routine hold the same exercise several times: rows (r1, e1,
        // 1, 1) and (r1, e1, 1, 2) can coexist, while a second (r1, e1, 1, 1) fails on the key.
        // sequence is INTEGER but exercise_sequence is TEXT, so they sort differently in SQL.
        db.execSQL(
                "CREATE TABLE series ( training_routine_id TEXT," +
                        "exercise_id TEXT," +
                        "exercise_sequence TEXT," +
                        "load TEXT," +
                        "sequence INTEGER," +
                        "repetition TEXT," +
                        "description TEXT," +
                        "fc TEXT," +
                        "duration TEXT," +
                        "interval TEXT," +
                        "done TEXT," +
                        "video_id TEXT," +
                        "audio_id TEXT, " +
                        "PRIMARY KEY (training_routine_id,exercise_id,exercise_sequence,sequence))"
        );
        // The key (_id, training_routine_id, sequence) lets the same exercise _id appear in one
        // routine at several sequence positions. cardio_type is declared here for fresh installs;
        // older databases receive it through case 20.
        db.execSQL(
                "CREATE TABLE exercises ( _id TEXT," +
                        "training_routine_id TEXT," +
                        "description TEXT," +
                        "grouping_id TEXT," +
                        "grouping_name TEXT," +
                        "image_preview TEXT," +
                        "image_thumbnail TEXT," +
                        "name TEXT," +
                        "video_preview_id TEXT," +
                        "audio_preview_id TEXT," +
                        "accessories TEXT," +
                        "category TEXT," +
                        "equipment TEXT," +
                        "exercise_type TEXT," +
                        "form TEXT," +
                        "genre TEXT," +
                        "caloric_expendeture TEXT," +
                        "method TEXT," +
                        "method_id TEXT," +
                        "repetitions TEXT," +
                        "done TEXT," +
                        "sequence INTEGER," +
                        "note TEXT," +
                        "has_overload INTEGER," +
                        "overload TEXT," +
                        "execution_block INTEGER," +
                        "synced INTEGER," +
                        "enabled TEXT," +
                        "cardio_type INTEGER, " +
                        "PRIMARY KEY (_id,training_routine_id,sequence) )"
        );
        // At most one value per pair of routine and intensity, e.g. (r1, i1) and (r1, i2) can both
        // exist but a second (r1, i1) fails on the key.
        db.execSQL(
                "CREATE TABLE calories ( training_routine_id TEXT," +
                        "intensity TEXT," +
                        "value TEXT, " +
                        "PRIMARY KEY (training_routine_id,intensity) )"
        );
        // The key is training_routine_id, the last column, not id, so two rows may share an id as
        // long as their training_routine_id differs.
        db.execSQL(
                "CREATE TABLE installments ( id TEXT," +
                        "training_id TEXT," +
                        "description TEXT," +
                        "is_training_of_the_day TEXT," +
                        "duration TEXT," +
                        "name TEXT," +
                        "total_training TEXT," +
                        "finished_training TEXT," +
                        "total_exercises TEXT," +
                        "training_routine_id TEXT PRIMARY KEY )"
        );
        // Keyed by id; program_id is an ordinary column, so any number of rows may carry the same
        // program_id.
        db.execSQL(
                "CREATE TABLE training ( id TEXT PRIMARY KEY ," +
                        "program_id TEXT," +
                        "change_training TEXT," +
                        "date TEXT," +
                        "environment TEXT," +
                        "environment_id TEXT," +
                        "name TEXT," +
                        "number_of_trainings TEXT TEXT )"
        );
        // The key leaves out sequence, so a routine holds one image_url per exercise_id; writing
        // the same pair with another sequence conflicts rather than adding a second image.
        db.execSQL(
                "CREATE TABLE exercises_images ( training_routine_id TEXT," +
                        "exercise_id TEXT," +
                        "sequence TEXT," +
                        "image_url TEXT, " +
                        "PRIMARY KEY (training_routine_id,exercise_id) )"
        );
        // One row per product_id. Dates and price are TEXT, so any date or amount arithmetic has
        // to happen after the value is read, not inside SQL.
        db.execSQL(
                "CREATE TABLE customer_products ( product_id TEXT PRIMARY KEY ," +
                        "status TEXT," +
                        "cancellation_date TEXT," +
                        "next_billing_date TEXT," +
                        "product_name TEXT," +
                        "store_code TEXT," +
                        "purchase_date TEXT," +
                        "term_of_contract_accept TEXT," +
                        "type TEXT," +
                        "days_of_trial TEXT," +
                        "price TEXT," +
                        "anamnese_answered TEXT," +
                        "plan_type TEXT," +
                        "plan_description TEXT," +
                        "last_update_at_this_table TEXT )"
        );
        // Its key has the same shape as the series key, with serie_sequence in the place of
        // sequence. Older databases receive further columns here from the array applied in case
        // 20.
        db.execSQL(
                "CREATE TABLE training_feedbacks ( training_routine_id TEXT," +
                        "program_id TEXT," +
                        "exercise_id TEXT," +
                        "load TEXT," +
                        "serie_sequence TEXT," +
                        "exercise_sequence TEXT," +
                        "feedback TEXT," +
                        "duration_performed INTEGER," +
                        "repetitions_performed INTEGER," +
                        "cardio_value_performed TEXT," +
                        "PRIMARY KEY (training_routine_id,exercise_id,serie_sequence,exercise_sequence) )"
        );
        // Rows carry only an autoincrement _id and a sync_area, so the same area can appear in
        // many rows and ascending _id gives their insertion order.
        db.execSQL(
                "CREATE TABLE sync_events ( _id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "sync_area TEXT )"
        );
        // IF NOT EXISTS makes this statement harmless when onDowngrade reaches it after
        // dropAllTables, and product_id as the key allows one receipt row per product.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS receipts ( product_id TEXT PRIMARY KEY ," +
                        "store_code TEXT," +
                        "purchase_token TEXT," +
                        "coupon_id INTEGER )"
        );
        // The composite key lets one user appear once for each id_achievement; _id is a plain
        // INTEGER without uniqueness, so it cannot identify a row on its own.
        db.execSQL(
                "CREATE TABLE friend ( _id INTEGER," +
                        "user_id INTEGER ," +
                        "image_url TEXT," +
                        "user_name TEXT," +
                        "level TEXT," +
                        "id_achievement TEXT," +
                        "PRIMARY KEY (id_achievement,user_id))"
        );
        // Only the autoincrement _id is unique, so running the same insert twice stores two
        // identical rows with different _id values.
        db.execSQL(
                "CREATE TABLE facebook_friend ( _id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "id_facebook_friend INTEGER ," +
                        "user_name TEXT," +
                        "email TEXT)"
        );
        // The key (title, program_id) allows the same title in different programs but only once
        // within one program.
        db.execSQL(
                "CREATE TABLE program_goals ( title TEXT," +
                        "image_url TEXT," +
                        "program_id TEXT," +
                        "description TEXT, " +
                        "PRIMARY KEY (title,program_id))"
        );
        // One row per area; because area is the key, recording a newer value for an area that
        // already exists needs an update or an insert that replaces, since a plain insert
        // conflicts.
        db.execSQL(
                "CREATE TABLE last_backend_updates (area TEXT PRIMARY KEY," +
                        "last_update TEXT," +
                        "last_update_at_this_table TEXT)"
        );
        // Same one-row-per-area rule as the table above, without the last_update_at_this_table
        // column.
        db.execSQL(
                "CREATE TABLE last_local_updates (area TEXT PRIMARY KEY," +
                        "last_update TEXT)"
        );
        // Unlike customer_products, the key is store_code, so two rows may share a product_id as
        // long as their store_code values differ.
        db.execSQL(
                "CREATE TABLE pto_disclosure ( product_id TEXT," +
                        "product_name TEXT," +
                        "store_code TEXT PRIMARY KEY," +
                        "type TEXT," +
                        "days_of_trial TEXT," +
                        "price TEXT," +
                        "plan_type TEXT," +
                        "plan_description TEXT," +
                        "last_update_at_this_table TEXT," +
                        "original_price TEXT )"
        );
        // Every column is TEXT, including price, sequence, is_featured and published, so
        // comparisons or ordering on them in SQL are string comparisons.
        db.execSQL(
                "CREATE TABLE programs ( program_id TEXT PRIMARY KEY," +
                        "class_duration TEXT," +
                        "classes_per_week TEXT," +
                        "instructor_cref TEXT," +
                        "instructor_name TEXT," +
                        "name TEXT," +
                        "number_of_payments TEXT," +
                        "number_of_weeks TEXT," +
                        "sequence TEXT," +
                        "price TEXT," +
                        "is_featured TEXT," +
                        "product_id TEXT," +
                        "program_image TEXT," +
                        "prompt_payment TEXT," +
                        "publish_date TEXT," +
                        "published TEXT," +
                        "store_product_code TEXT," +
                        "description TEXT," +
                        "showcase_image TEXT," +
                        "thumbnail_image TEXT," +
                        "video_id TEXT," +
                        "video_image TEXT," +
                        "video_url TEXT," +
                        "last_update_at_this_table TEXT)"
        );
        // partner_id INTEGER PRIMARY KEY becomes an alias of SQLite's rowid, so inserting NULL
        // there assigns the next free rowid. Databases upgraded through case 24 first get only the
        // first four columns.
        db.execSQL(
                "CREATE TABLE partners ( _id INTEGER ," +
                        "partner_id INTEGER PRIMARY KEY," +
                        "name TEXT," +
                        "image TEXT," +
                        "background TEXT," +
                        "light_color TEXT," +
                        "dark_color TEXT," +
                        "tablet_background TEXT)"
        );
        // id INTEGER PRIMARY KEY is the rowid alias. Neither this statement nor the one in case 26
        // has IF NOT EXISTS, so each runs only against a database that lacks banner.
        db.execSQL(
                "CREATE TABLE banner ( id INTEGER PRIMARY KEY ," +
                        "image_url TEXT ," +
                        "action_id INTEGER," +
                        "type INTEGER," +
                        "name TEXT," +
                        "description TEXT ," +
                        "first_title TEXT," +
                        "second_title TEXT," +
                        "subtitle TEXT)"
        );
        // A single JSON column without a key: nothing limits the table to one row, so storing a
        // new document leaves older rows in place unless they are deleted first.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS anamnese ( " +
                        "anamnese_json TEXT)"
        );

        // Plain CREATE TABLE, so this runs only on a file without timetable; onDowngrade
        // guarantees that by dropping it first in dropAllTables.
        db.execSQL(
                "CREATE TABLE timetable ( " +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "timetable_json TEXT)"
        );

        // premium DEFAULT 0 means a row inserted without premium reads 0; id is the rowid alias,
        // so one row per category id.
        db.execSQL(
                "CREATE TABLE categories ( " +
                        "id INTEGER PRIMARY KEY ," +
                        "image_url TEXT ," +
                        "position INTEGER ," +
                        "name TEXT," +
                        "cover_url TEXT," +
                        "teachersJSON TEXT ," +
                        "premium INTEGER DEFAULT 0)"
        );

        // Same columns, key and premium default as categories, so a row can move between the two
        // tables column by column.
        db.execSQL(
                "CREATE TABLE categories_with_teachers ( " +
                        "id INTEGER PRIMARY KEY ," +
                        "image_url TEXT ," +
                        "position INTEGER ," +
                        "name TEXT," +
                        "cover_url TEXT," +
                        "teachersJSON TEXT ," +
                        "premium INTEGER DEFAULT 0)"
        );


        // The dashboard tables from here on are also created by case 19, with IF NOT EXISTS in
        // both places, so running either path against a file that already has them keeps their
        // rows.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS single_dashboard_info_track ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "track_date TEXT," +
                        "kcal_group_class TEXT," +
                        "kcal_training_prog TEXT," +
                        "kcal_personal_trainer TEXT," +
                        "time_group_class TEXT," +
                        "time_training_prog TEXT," +
                        "time_personal_trainer TEXT);"
        );
        // id autoincrements per row while user_id is not unique, so one user can own many item
        // rows.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS personal_trainer_item ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "type TEXT," +
                        "completed_exercises INTEGER," +
                        "total_exercises INTEGER);"
        );
        // Same key pattern as personal_trainer_item: many rows per user_id, ordered by the
        // autoincrement id.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS personal_trainer_record ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "progress TEXT," +
                        "level_number TEXT);"
        );
        // activity_name sits before type in this fresh-install order, while upgraded databases get
        // it appended last by case 28, so code that reads columns by position would see different
        // values; read by column name.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS single_kcal_track_detail ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "name TEXT," +
                        "track_date TEXT," +
                        "activity_name TEXT," +
                        "type INTEGER," +
                        "value INTEGER);"
        );
        // Here activity_name follows type, and on upgraded databases it is again the last column,
        // added by case 28; reading by column name works on both.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS single_time_track_detail ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "name TEXT," +
                        "track_date TEXT," +
                        "type INTEGER," +
                        "activity_name TEXT," +
                        "value INTEGER);"
        );
        // Plain CREATE TABLE with the full column list; case 19 reaches the same columns in the
        // same order by creating bmi and rcq first and appending the rest with ALTER TABLE.
        db.execSQL(
                "CREATE TABLE anthropometric_table ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "bmi DOUBLE," +
                        "rcq DOUBLE," +
                        "bmr DOUBLE," +
                        "missing_age INTEGER," +
                        "missing_gender INTEGER," +
                        "missing_height INTEGER," +
                        "missing_weight INTEGER," +
                        "missing_waist INTEGER," +
                        "missing_hip INTEGER);"
        );
        // value and record_date are TEXT, so ordering rows by date or value in SQL compares
        // strings.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS chart_measure ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "record_date TEXT," +
                        "type TEXT," +
                        "value TEXT);"
        );
        // Fresh installs get environment_id and program_id here; case 19 builds this table without
        // them and case 21 applies its own column list for this table afterwards.
        db.execSQL(
                "CREATE TABLE exercise_performance ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "exercise_id TEXT," +
                        "environment_id INTEGER," +
                        "program_id INTEGER," +
                        "name TEXT," +
                        "icon TEXT," +
                        "muscular_group TEXT);"
        );
        // Rows link to exercise_performance only by the value in exercise_performance_id; no
        // FOREIGN KEY is declared, so deleting a performance row leaves its detail rows in place.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS exercise_performance_detail ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "user_id INTEGER," +
                        "exercise_performance_id INTEGER," +
                        "last_session TEXT," +
                        "load INTEGER," +
                        "date TEXT," +
                        "repetition INTEGER," +
                        "cardio INTEGER," +
                        "average_feedback INTEGER," +
                        "cardio_type INTEGER," +
                        "series_quantity INTEGER," +
                        "distance INTEGER," +
                        "duration INTEGER," +
                        "steps INTEGER," +
                        "id_mode INTEGER," +
                        "has_overload INTEGER);"
        );

    }

    /**
     * SQLiteOpenHelper's own onDowngrade throws, so this override lets a file with a higher stored
     * version still open. The cost is every row in the dropped tables; freeclasses and
     * freeclassfavorites are not in dropAllTables and keep theirs, because onCreate creates them
     * with IF NOT EXISTS.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must run before onCreate: most statements there are plain CREATE TABLE and
        // would throw on a table that still exists. Any table added to onCreate without IF NOT
        // EXISTS must also be dropped in dropAllTables.
        dropAllTables(db);
        // Rebuilds the schema at version 30; the helper then stores the lower version it was asked
        // for once this transaction commits.
        onCreate(db);
    }

    // called to update the database
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion is the file's stored version and newVersion is DATABASE_VERSION. Only stored
        // versions 19 to 29 match a case. Example: a version-25 file runs cases 25, 26, 27, 28 and
        // 29 in that order, adding columns, creating banner, anamnese, timetable and both category
        // tables, then rebuilding freeclasses, freeclassfavorites and timetable.
        if (newVersion > oldVersion) {
            //Cases fall through, so every later migration step runs as well.
            switch (oldVersion) {

                // Entry point for version-19 files. The CREATE statements keep any table already
                // present, but the ALTER statements below throw if anthropometric_table already
                // has those columns, which would roll back the whole upgrade and leave the file at
                // version 19.
                case 19:
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_dashboard_info_track ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "track_date TEXT," +
                            "kcal_group_class TEXT," +
                            "kcal_training_prog TEXT," +
                            "kcal_personal_trainer TEXT," +
                            "time_group_class TEXT," +
                            "time_training_prog TEXT," +
                            "time_personal_trainer TEXT);");
                    // personal_trainer_item and personal_trainer_record are created here with the
                    // same columns as in onCreate.
                    db.execSQL("CREATE TABLE IF NOT EXISTS personal_trainer_item ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "type TEXT," +
                            "completed_exercises INTEGER," +
                            "total_exercises INTEGER);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS personal_trainer_record ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "progress TEXT," +
                            "level_number TEXT);");
                    // Created without activity_name; case 28 appends that column later, so
                    // upgraded files end with it as the last column.
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_kcal_track_detail ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "name TEXT," +
                            "track_date TEXT," +
                            "type INTEGER," +
                            "value INTEGER);");
                    // Also lacks activity_name until case 28 appends it, matching the kcal detail
                    // table above.
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_time_track_detail ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "name TEXT," +
                            "track_date TEXT," +
                            "type INTEGER," +
                            "value INTEGER);");
                    // Only bmi and rcq beyond the keys; the ALTER statements that follow add the
                    // remaining onCreate columns in the same order.
                    db.execSQL("CREATE TABLE IF NOT EXISTS anthropometric_table ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "bmi DOUBLE," +
                            "rcq DOUBLE);");
                    //execSQL runs a single statement, so each column is added separately
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN bmr DOUBLE;");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_age INTEGER;");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_gender INTEGER;");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_height INTEGER;");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_weight INTEGER;");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_waist INTEGER;");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_hip INTEGER;");
                    // chart_measure has the same columns here as in onCreate.
                    db.execSQL("CREATE TABLE IF NOT EXISTS chart_measure ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "record_date TEXT," +
                            "type TEXT," +
                            "value TEXT);");
                    // Created without environment_id and program_id; the column list run in case
                    // 21 is what changes this table further for upgraded files.
                    db.execSQL("CREATE TABLE IF NOT EXISTS exercise_performance ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "exercise_id INTEGER," +
                            "name TEXT," +
                            "icon TEXT," +
                            "muscular_group TEXT);");

                // DEFAULT 0 gives every existing exercises row a cardio_type of 0 rather than
                // NULL.
                case 20:
                    //Add field cardio_type to exercises table.
                    db.execSQL("ALTER TABLE exercises ADD COLUMN cardio_type INTEGER DEFAULT 0; ");

                    //Add new columns to training_feedbacks table.
                    String[] sqlAlterFeedbackArray = TrainingFeedbacksTable.SQL_ALTER_20;
                    // Each string in the array is run as one statement, in array order, before
                    // falling into case 21.
                    alterTableAddColumns(sqlAlterFeedbackArray, db);

                // IF NOT EXISTS keeps an existing exercise_performance_detail table and its rows.
                case 21:
                    //Created new table.
                    db.execSQL("CREATE TABLE IF NOT EXISTS exercise_performance_detail ( " +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "user_id INTEGER," +
                            "exercise_performance_id INTEGER," +
                            "last_session TEXT," +
                            "load INTEGER," +
                            "date TEXT," +
                            "repetition INTEGER," +
                            "cardio INTEGER," +
                            "average_feedback INTEGER," +
                            "cardio_type INTEGER," +
                            "series_quantity INTEGER," +
                            "distance INTEGER," +
                            "duration INTEGER," +
                            "steps INTEGER," +
                            "id_mode INTEGER," +
                            "has_overload INTEGER);");

                    //Add new columns to exercise_performance table.
                    String[] sqlAlterPerformanceDetailArray = ExercisePerformanceTable.SQL_ALTER_21;
                    // These column additions apply to exercise_performance even though the local
                    // variable is named after the detail table.
                    alterTableAddColumns(sqlAlterPerformanceDetailArray, db);

                // ALTER TABLE ADD COLUMN on media throws if upload_type already exists, which
                // would roll back the whole upgrade.
                case 22:
                    //adding upload_type column in mediatable
                    db.execSQL("ALTER TABLE media ADD COLUMN upload_type TEXT;");

                    //Removing the old measure table
                    db.execSQL("DROP TABLE IF EXISTS measure");
                // Dropping freeclasses here removes it until case 25 recreates it, so a file
                // entering at 23 or 24 has no freeclasses table between those steps.
                case 23:
                    //adding selected_by_user and in_use_by_user columns to equipmentlist
                    db.execSQL("ALTER TABLE equipmentlist ADD COLUMN selected_by_user DOUBLE;");
                    db.execSQL("ALTER TABLE equipmentlist ADD COLUMN in_use_by_user INTEGER;");

                    //dropping freeclasses table
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                // IF NOT EXISTS keeps an existing partners table; this shape has only four
                // columns.
                case 24:
                    db.execSQL("CREATE TABLE IF NOT EXISTS partners ( _id INTEGER ," +
                            "partner_id INTEGER PRIMARY KEY," +
                            "name TEXT," +
                            "image TEXT)");
                // The three arrays run in order, partners first, then pto_disclosure, then
                // receipts; a failure in any of them rolls back all steps of this upgrade.
                case 25:
                    String[] sqlAlterPartnerArray = PartnersTable.SQL_ALTER_25;
                    alterTableAddColumns(sqlAlterPartnerArray, db);

                    String[] sqlAlterPto = PtoDisclosureTable.SQL_ALTER_25;
                    alterTableAddColumns(sqlAlterPto, db);

                    String[] sqlAlterReceipts = ReceiptsTable.SQL_ALTER_25;
                    alterTableAddColumns(sqlAlterReceipts, db);
                    
                    // IF NOT EXISTS keeps the rows of a version-25 file's freeclasses table, but
                    // case 27 below drops it anyway.
                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( " +
                            "_id INTEGER," +
                            "classid TEXT PRIMARY KEY," +
                            "cref TEXT," +
                            "teacher TEXT," +
                            "description TEXT," +
                            "commentscount INTEGER," +
                            "intensityid TEXT," +
                            "activityid TEXT," +
                            "teacherid INTEGER," +
                            "activity TEXT," +
                            "intensity TEXT," +
                            "reference TEXT," +
                            "tags TEXT," +
                            "host TEXT," +
                            "caloriesspent TEXT," +
                            "duration INTEGER," +
                            "publisheddate TEXT," +
                            "cover TEXT," +
                            "thumbnail TEXT," +
                            "partnerid INTEGER," +
                            "partnername TEXT," +
                            "partnerwatermark TEXT," +
                            "usewatermark TEXT," +
                            "last_update_at_this_table TEXT," +
                            "isfavorite INTEGER," +
                            "videopreviewid TEXT," +
                            "videoid TEXT," +
                            "publisheddateticksmobile TEXT," +
                           "imageurl TEXT," +
                            "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                            "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");

                // Plain CREATE TABLE, so this step expects a file without banner and throws
                // otherwise.
                case 26:
                    db.execSQL("CREATE TABLE banner ( id INTEGER PRIMARY KEY ," +
                            "image_url TEXT ," +
                            "action_id INTEGER," +
                            "type INTEGER," +
                            "name TEXT," +
                            "description TEXT ," +
                            "first_title TEXT," +
                            "second_title TEXT," +
                            "subtitle TEXT)");
                // Files entering at 26 or lower reach this drop too, so their freeclasses table is
                // emptied whatever cases 23 and 25 left.
                case 27:
                    //drop and recreate freeclasses table
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                    db.execSQL(
                            "CREATE TABLE IF NOT EXISTS freeclasses ( " +
                                    "_id INTEGER," +
                                    "classid TEXT PRIMARY KEY," +
                                    "cref TEXT," +
                                    "teacher TEXT," +
                                    "description TEXT," +
                                    "commentscount INTEGER," +
                                    "intensityid TEXT," +
                                    "activityid TEXT," +
                                    "teacherid INTEGER," +
                                    "activity TEXT," +
                                    "intensity TEXT," +
                                    "reference TEXT," +
                                    "tags TEXT," +
                                    "host TEXT," +
                                    "caloriesspent TEXT," +
                                    "duration INTEGER," +
                                    "publisheddate TEXT," +
                                    "cover TEXT," +
                                    "thumbnail TEXT," +
                                    "partnerid INTEGER," +
                                    "partnername TEXT," +
                                    "partnerwatermark TEXT," +
                                    "usewatermark TEXT," +
                                    "last_update_at_this_table TEXT," +
                                    "isfavorite INTEGER," +
                                    "videopreviewid TEXT," +
                                    "videoid TEXT," +
                                    "publisheddateticksmobile TEXT," +
                                   "imageurl TEXT," +
                                    "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                                    "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");

                    // IF NOT EXISTS keeps any existing anamnese rows, unlike the freeclasses
                    // rebuild just above.
                    db.execSQL("CREATE TABLE IF NOT EXISTS anamnese ( " +
                            "anamnese_json TEXT)");
                // timetable, categories and categories_with_teachers are all created without IF
                // NOT EXISTS, so a file entering here must not have them yet.
                case 28:
                    //timetable table creation
                    db.execSQL("CREATE TABLE timetable ( " +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "timetable_json TEXT)");

                    db.execSQL(
                            "CREATE TABLE categories ( " +
                                    "id INTEGER PRIMARY KEY ," +
                                    "image_url TEXT ," +
                                    "position INTEGER ," +
                                    "name TEXT," +
                                    "cover_url TEXT," +
                                    "teachersJSON TEXT ," +
                                    "premium INTEGER DEFAULT 0)"
                    );

                    db.execSQL(
                            "CREATE TABLE categories_with_teachers ( " +
                                    "id INTEGER PRIMARY KEY ," +
                                    "image_url TEXT ," +
                                    "position INTEGER ," +
                                    "name TEXT," +
                                    "cover_url TEXT," +
                                    "teachersJSON TEXT ," +
                                    "premium INTEGER DEFAULT 0)"
                    );

                    //empty freeclasses table
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");

                    // Rebuilds freeclasses a second time in this chain; the drop just above means
                    // this always creates a new, empty table.
                    db.execSQL(
                            "CREATE TABLE IF NOT EXISTS freeclasses ( " +
                                    "_id INTEGER," +
                                    "classid TEXT PRIMARY KEY," +
                                    "cref TEXT," +
                                    "teacher TEXT," +
                                    "description TEXT," +
                                    "commentscount INTEGER," +
                                    "intensityid TEXT," +
                                    "activityid TEXT," +
                                    "teacherid INTEGER," +
                                    "activity TEXT," +
                                    "intensity TEXT," +
                                    "reference TEXT," +
                                    "tags TEXT," +
                                    "host TEXT," +
                                    "caloriesspent TEXT," +
                                    "duration INTEGER," +
                                    "publisheddate TEXT," +
                                    "cover TEXT," +
                                    "thumbnail TEXT," +
                                    "partnerid INTEGER," +
                                    "partnername TEXT," +
                                    "partnerwatermark TEXT," +
                                    "usewatermark TEXT," +
                                    "last_update_at_this_table TEXT," +
                                    "isfavorite INTEGER," +
                                    "videopreviewid TEXT," +
                                    "videoid TEXT," +
                                    "publisheddateticksmobile TEXT," +
                                   "imageurl TEXT," +
                                    "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                                    "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"
                    );

                    // Files entering at 28 or lower get freeclassfavorites here, then case 29
                    // drops and recreates it.
                    db.execSQL(
                            "CREATE TABLE IF NOT EXISTS freeclassfavorites ( " +
                                    "_id INTEGER," +
                                    "classid TEXT PRIMARY KEY," +
                                    "cref TEXT," +
                                    "teacher TEXT," +
                                    "description TEXT," +
                                    "commentscount INTEGER," +
                                    "intensityid TEXT," +
                                    "activityid TEXT," +
                                    "teacherid INTEGER," +
                                    "activity TEXT," +
                                    "intensity TEXT," +
                                    "reference TEXT," +
                                    "tags TEXT," +
                                    "host TEXT," +
                                    "caloriesspent TEXT," +
                                    "duration INTEGER," +
                                    "publisheddate TEXT," +
                                    "cover TEXT," +
                                    "thumbnail TEXT," +
                                    "partnerid INTEGER," +
                                    "partnername TEXT," +
                                    "partnerwatermark TEXT," +
                                    "usewatermark TEXT," +
                                    "last_update_at_this_table TEXT," +
                                    "isfavorite INTEGER," +
                                    "videopreviewid TEXT," +
                                    "videoid TEXT," +
                                    "publisheddateticksmobile TEXT," +
                                   "imageurl TEXT," +
                                    "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                                    "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"
                    );

                    //Column to Detail Kcal
                    db.execSQL("ALTER TABLE single_kcal_track_detail ADD COLUMN activity_name TEXT DEFAULT ''");

                    //Column to Detail Time
                    db.execSQL("ALTER TABLE single_time_track_detail ADD COLUMN activity_name TEXT DEFAULT ''");
                case 29:

                    // Every upgrade from 19 on passes through this final case, so the freeclasses and
                    // freeclassfavorites tables are always rebuilt empty on any upgrade that
                    // reaches 30.
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                    db.execSQL(
                            "CREATE TABLE IF NOT EXISTS freeclasses ( " +
                                    "_id INTEGER," +
                                    "classid TEXT PRIMARY KEY," +
                                    "cref TEXT," +
                                    "teacher TEXT," +
                                    "description TEXT," +
                                    "commentscount INTEGER," +
                                    "intensityid TEXT," +
                                    "activityid TEXT," +
                                    "teacherid INTEGER," +
                                    "activity TEXT," +
                                    "intensity TEXT," +
                                    "reference TEXT," +
                                    "tags TEXT," +
                                    "host TEXT," +
                                    "caloriesspent TEXT," +
                                    "duration INTEGER," +
                                    "publisheddate TEXT," +
                                    "cover TEXT," +
                                    "thumbnail TEXT," +
                                    "partnerid INTEGER," +
                                    "partnername TEXT," +
                                    "partnerwatermark TEXT," +
                                    "usewatermark TEXT," +
                                    "last_update_at_this_table TEXT," +
                                    "isfavorite INTEGER," +
                                    "videopreviewid TEXT," +
                                    "videoid TEXT," +
                                    "publisheddateticksmobile TEXT," +
                                   "imageurl TEXT," +
                                    "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                                    "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"
                    );

                    // Drops freeclassfavorites with its rows, including on a version-29 file where
                    // no earlier case ran.
                    db.execSQL("DROP TABLE IF EXISTS freeclassfavorites");

                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclassfavorites ( " +
                            "_id INTEGER," +
                            "classid TEXT PRIMARY KEY," +
                            "cref TEXT," +
                            "teacher TEXT," +
                            "description TEXT," +
                            "commentscount INTEGER," +
                            "intensityid TEXT," +
                            "activityid TEXT," +
                            "teacherid INTEGER," +
                            "activity TEXT," +
                            "intensity TEXT," +
                            "reference TEXT," +
                            "tags TEXT," +
                            "host TEXT," +
                            "caloriesspent TEXT," +
                            "duration INTEGER," +
                            "publisheddate TEXT," +
                            "cover TEXT," +
                            "thumbnail TEXT," +
                            "partnerid INTEGER," +
                            "partnername TEXT," +
                            "partnerwatermark TEXT," +
                            "usewatermark TEXT," +
                            "last_update_at_this_table TEXT," +
                            "isfavorite INTEGER," +
                            "videopreviewid TEXT," +
                            "videoid TEXT," +
                            "publisheddateticksmobile TEXT," +
                            "imageurl TEXT," +
                            "FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE " +
                            "FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");

                    //recreate timetable table
                    db.execSQL("DROP TABLE IF EXISTS timetable");
                    // A file entering at 28 creates timetable in case 28 and rebuilds it here, so
                    // it ends empty on both paths; a version-29 file loses its existing timetable
                    // rows.
                    db.execSQL("CREATE TABLE timetable ( " +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "timetable_json TEXT)");
            }
        }
    }

    /**
     * Runs each string through execSQL in array order; an empty array runs nothing, and an
     * exception stops the loop and rolls back the enclosing upgrade transaction.
     */
    private void alterTableAddColumns(String[] sqlAlterArray, SQLiteDatabase db) {
        for (String addColumn : sqlAlterArray) {
            db.execSQL(addColumn);
        }
    }
    /**
     * IF EXISTS lets each drop succeed whether or not the table exists, so this works on files
     * from any version. freeclasses and freeclassfavorites are not in this list.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS media");
        db.execSQL("DROP TABLE IF EXISTS downloads");
        db.execSQL("DROP TABLE IF EXISTS userterms");
        db.execSQL("DROP TABLE IF EXISTS genericcontent");
        db.execSQL("DROP TABLE IF EXISTS ranking");
        db.execSQL("DROP TABLE IF EXISTS achievement");
        db.execSQL("DROP TABLE IF EXISTS feed");
        db.execSQL("DROP TABLE IF EXISTS measurehistory");
        db.execSQL("DROP TABLE IF EXISTS equipmentlist");
        db.execSQL("DROP TABLE IF EXISTS series");
        db.execSQL("DROP TABLE IF EXISTS exercises");
        db.execSQL("DROP TABLE IF EXISTS calories");
        db.execSQL("DROP TABLE IF EXISTS installments");
        db.execSQL("DROP TABLE IF EXISTS training");
        db.execSQL("DROP TABLE IF EXISTS exercises_images");
        db.execSQL("DROP TABLE IF EXISTS customer_products");
        db.execSQL("DROP TABLE IF EXISTS training_feedbacks");
        db.execSQL("DROP TABLE IF EXISTS sync_events");
        db.execSQL("DROP TABLE IF EXISTS receipts");
        db.execSQL("DROP TABLE IF EXISTS friend");
        db.execSQL("DROP TABLE IF EXISTS facebook_friend");
        db.execSQL("DROP TABLE IF EXISTS program_goals");
        db.execSQL("DROP TABLE IF EXISTS last_backend_updates");
        db.execSQL("DROP TABLE IF EXISTS last_local_updates");
        db.execSQL("DROP TABLE IF EXISTS pto_disclosure");
        db.execSQL("DROP TABLE IF EXISTS programs");
        db.execSQL("DROP TABLE IF EXISTS partners");
        db.execSQL("DROP TABLE IF EXISTS banner");
        db.execSQL("DROP TABLE IF EXISTS anamnese");
        db.execSQL("DROP TABLE IF EXISTS timetable");
        db.execSQL("DROP TABLE IF EXISTS categories");
        db.execSQL("DROP TABLE IF EXISTS categories_with_teachers");

        // The dashboard tables below are dropped too, so a downgrade also clears the data created
        // by cases 19 and 21.
        db.execSQL("DROP TABLE IF EXISTS single_dashboard_info_track");
        db.execSQL("DROP TABLE IF EXISTS personal_trainer_item");
        db.execSQL("DROP TABLE IF EXISTS personal_trainer_record");
        db.execSQL("DROP TABLE IF EXISTS single_kcal_track_detail");
        db.execSQL("DROP TABLE IF EXISTS single_time_track_detail");
        db.execSQL("DROP TABLE IF EXISTS anthropometric_table");
        db.execSQL("DROP TABLE IF EXISTS chart_measure");
        db.execSQL("DROP TABLE IF EXISTS exercise_performance");
        db.execSQL("DROP TABLE IF EXISTS exercise_performance_detail");
    }
}
