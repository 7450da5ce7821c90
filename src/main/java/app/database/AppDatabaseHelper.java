/*
 * Creates and migrates the app's local SQLite schema through Android's SQLiteOpenHelper, which
 * opens DATABASE_NAME and compares the version stored in the file with DATABASE_VERSION. A file
 * with no version gets every table from onCreate. A file with an older version goes through
 * onUpgrade, whose switch enters at the stored version and falls through each later case until the
 * break after case 32. A file with a newer version goes to onDowngrade, which wipes the tables
 * through dropAllTables and then rebuilds them with onCreate. executeStatements is the shared
 * runner for the statement arrays held by the SchemaUpdates classes.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The framework calls onCreate, onUpgrade and onDowngrade lazily, from the first
 * getWritableDatabase or getReadableDatabase call rather than from the constructor. Schema work
 * therefore runs on whichever thread opens the database first.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper stamps this version into the file after a successful create, upgrade or
     * downgrade. Raising it makes the next open call onUpgrade with the stored number as
     * oldVersion and this value as newVersion.
     */
    private static final int DATABASE_VERSION = 35;
    /**
     * File name inside the app's database directory. Changing it opens a different file, and a new
     * file gets a fresh onCreate instead of a migration.
     */
    private static final String DATABASE_NAME = "quabenex.db";

    /**
     * The null cursor factory keeps the default cursors. No database file is opened or touched
     * here.
     */
    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs each statement on the given connection in array order, one execSQL per entry. An empty
     * array does nothing. A null array throws NullPointerException from the loop. The first
     * statement that fails throws SQLException, so the entries after it never run.
     */
    private void executeStatements(String[] statements, SQLiteDatabase db) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    /**
     * Called only from onDowngrade. IF EXISTS lets each drop succeed whether or not that table
     * exists, so this works on a file from any version. freeclasses, freeclassfavorites and
     * measure are not in this list. onCreate makes the first two with IF NOT EXISTS, so after a
     * downgrade those two keep their old shape and rows.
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

    /**
     * Runs once, when the file has no version yet. The helper stamps DATABASE_VERSION afterwards,
     * so a fresh install never passes through onUpgrade. Declared final, so a subclass cannot
     * replace the full schema.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // media comes before freeclasses and freeclassfavorites because their videopreviewid and
        // videoid columns reference media(media_id). ON DELETE CASCADE removes a class row when
        // its media row is deleted, but SQLite applies it only while foreign key enforcement is on
        // for the connection.
        db.execSQL("CREATE TABLE media ( media_id TEXT PRIMARY KEY,videourl TEXT,videourlhd TEXT,videourlsd TEXT,download_status INTEGER ,islocal INTEGER ,thumbpath TEXT ,localpath TEXT ,imageurl480 TEXT  ,imageurl720 TEXT ,media_type TEXT ,audio_url TEXT ,download_url TEXT ,source TEXT ,download_size TEXT ,upload_type TEXT )");
        // downloads keeps one downloadid per media_id. A second row for the same media_id
        // conflicts on the key.
        db.execSQL("CREATE TABLE downloads ( media_id TEXT PRIMARY KEY,downloadid INTEGER )");
        db.execSQL("CREATE TABLE userterms ( _id INTEGER PRIMARY KEY AUTOINCREMENT,html TEXT,atualization TEXT,type INTEGER)");
        db.execSQL("CREATE TABLE genericcontent ( _id INTEGER PRIMARY KEY AUTOINCREMENT,area TEXT,json TEXT,last_update_at_this_table TEXT)");
        // Only some creates carry IF NOT EXISTS. That lets onCreate run again inside onDowngrade
        // for a table dropAllTables left in place. A plain CREATE TABLE on a table that already
        // exists throws.
        db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
        db.execSQL("CREATE TABLE IF NOT EXISTS freeclassfavorites ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
        // ranking holds one row per id_user. points is TEXT, so any ordering by it in SQL compares
        // text, not numbers.
        db.execSQL("CREATE TABLE ranking ( id_user TEXT PRIMARY KEY,image_url TEXT,user_name TEXT,points TEXT,position INTEGER)");
        db.execSQL("CREATE TABLE achievement ( id_achievement TEXT PRIMARY KEY,achieved TEXT,description TEXT,name TEXT,typeAchievement TEXT,level TEXT,levelApperance TEXT,evolutive TEXT,image_url TEXT,image_url_hover TEXT)");
        db.execSQL("CREATE TABLE feed ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,id_user TEXT ,image_url TEXT,message TEXT,date TEXT,canView TEXT)");
        db.execSQL("CREATE TABLE measurehistory (  _id INTEGER PRIMARY KEY AUTOINCREMENT, Key TEXT,XAxisMobile TEXT,IMC TEXT,YAxis TEXT,last_update_at_this_table TEXT)");
        db.execSQL("CREATE TABLE equipmentlist ( id_equipment TEXT PRIMARY KEY,image_url TEXT,name TEXT,description TEXT,environment TEXT,selected INTEGER,keyword_list TEXT ,selected_by_user INTEGER,in_use_by_user INTEGER)");
        // The four-column key allows a given routine, exercise, exercise sequence and set sequence
        // only once. For example, (r1, e1, 1, 2) can be stored a single time, while (r1, e1, 1, 3)
        // is a separate row.
        db.execSQL("CREATE TABLE series ( training_routine_id TEXT,exercise_id TEXT,exercise_sequence TEXT,load TEXT,sequence INTEGER,repetition TEXT,description TEXT,fc TEXT,duration TEXT,interval TEXT,done TEXT,video_id TEXT,audio_id TEXT, PRIMARY KEY (training_routine_id,exercise_id,exercise_sequence,sequence))");
        // The key (_id, training_routine_id, sequence) lets one exercise appear at several
        // positions in the same routine, such as sequence 1 and sequence 4, as two rows.
        db.execSQL("CREATE TABLE exercises ( _id TEXT,training_routine_id TEXT,description TEXT,grouping_id TEXT,grouping_name TEXT,image_preview TEXT,image_thumbnail TEXT,name TEXT,video_preview_id TEXT,audio_preview_id TEXT,accessories TEXT,category TEXT,equipment TEXT,exercise_type TEXT,form TEXT,genre TEXT,caloric_expendeture TEXT,method TEXT,method_id TEXT,repetitions TEXT,done TEXT,sequence INTEGER,note TEXT,has_overload INTEGER,overload TEXT,execution_block INTEGER,synced INTEGER,enabled TEXT,cardio_type INTEGER, PRIMARY KEY (_id,training_routine_id,sequence) )");
        // One calorie value per routine and intensity pair.
        db.execSQL("CREATE TABLE calories ( training_routine_id TEXT,intensity TEXT,value TEXT, PRIMARY KEY (training_routine_id,intensity) )");
        db.execSQL("CREATE TABLE installments ( id TEXT,training_id TEXT,description TEXT,is_training_of_the_day TEXT,duration TEXT,name TEXT,total_training TEXT,finished_training TEXT,total_exercises TEXT,training_routine_id TEXT PRIMARY KEY )");
        db.execSQL("CREATE TABLE training ( id TEXT PRIMARY KEY ,program_id TEXT,change_training TEXT,date TEXT,environment TEXT,environment_id TEXT,name TEXT,number_of_trainings TEXT TEXT )");
        db.execSQL("CREATE TABLE exercises_images ( training_routine_id TEXT,exercise_id TEXT,sequence TEXT,image_url TEXT, PRIMARY KEY (training_routine_id,exercise_id) )");
        db.execSQL("CREATE TABLE customer_products ( product_id TEXT PRIMARY KEY ,status TEXT,cancellation_date TEXT,next_billing_date TEXT,product_name TEXT,store_code TEXT,store_type INTEGER,purchase_date TEXT,term_of_contract_accept TEXT,type TEXT,days_of_trial TEXT,price TEXT,anamnese_answered TEXT,plan_type TEXT,plan_description TEXT,last_update_at_this_table TEXT )");
        // Feedback is keyed per routine, exercise, set sequence and exercise sequence. program_id
        // is not part of the key, so the same routine under two programs shares these rows.
        db.execSQL("CREATE TABLE training_feedbacks ( training_routine_id TEXT,program_id TEXT,exercise_id TEXT,load TEXT,serie_sequence TEXT,exercise_sequence TEXT,feedback TEXT,duration_performed INTEGER,repetitions_performed INTEGER,cardio_value_performed TEXT,PRIMARY KEY (training_routine_id,exercise_id,serie_sequence,exercise_sequence) )");
        db.execSQL("CREATE TABLE sync_events ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,sync_area TEXT )");
        // receipts uses IF NOT EXISTS but is also listed in dropAllTables, so a downgrade still
        // empties it.
        db.execSQL("CREATE TABLE IF NOT EXISTS receipts ( product_id TEXT PRIMARY KEY ,store_code TEXT,purchase_token TEXT,coupon_id INTEGER )");
        // friend keys on (id_achievement, user_id), so one user can appear once per achievement.
        db.execSQL("CREATE TABLE friend ( _id INTEGER,user_id INTEGER ,image_url TEXT,user_name TEXT,level TEXT,id_achievement TEXT,PRIMARY KEY (id_achievement,user_id))");
        db.execSQL("CREATE TABLE program_goals ( title TEXT,image_url TEXT,program_id TEXT,description TEXT, PRIMARY KEY (title,program_id))");
        // Both update-time tables key on area, so each area holds at most one row. The backend
        // table also keeps last_update_at_this_table.
        db.execSQL("CREATE TABLE last_backend_updates (area TEXT PRIMARY KEY,last_update TEXT,last_update_at_this_table TEXT)");
        db.execSQL("CREATE TABLE last_local_updates (area TEXT PRIMARY KEY,last_update TEXT)");
        // pto_disclosure keys on store_code rather than product_id. Two rows may share a
        // product_id but never a store code.
        db.execSQL("CREATE TABLE pto_disclosure ( product_id TEXT,product_name TEXT,store_code TEXT PRIMARY KEY,type TEXT,days_of_trial TEXT,price TEXT,plan_type TEXT,plan_description TEXT,last_update_at_this_table TEXT,original_price TEXT )");
        db.execSQL("CREATE TABLE programs ( program_id TEXT PRIMARY KEY,class_duration TEXT,classes_per_week TEXT,instructor_cref TEXT,instructor_name TEXT,name TEXT,number_of_payments TEXT,number_of_weeks TEXT,sequence TEXT,price TEXT,is_featured TEXT,product_id TEXT,program_image TEXT,prompt_payment TEXT,publish_date TEXT,published TEXT,store_product_code TEXT,description TEXT,showcase_image TEXT,thumbnail_image TEXT,video_id TEXT,video_image TEXT,video_url TEXT,last_update_at_this_table TEXT)");
        // partners keys on partner_id. _id here is an ordinary column with no uniqueness.
        db.execSQL("CREATE TABLE partners ( _id INTEGER ,partner_id INTEGER PRIMARY KEY,name TEXT,image TEXT,background TEXT,light_color TEXT,dark_color TEXT,tablet_background TEXT)");
        db.execSQL("CREATE TABLE banner ( id INTEGER PRIMARY KEY ,response_json TEXT);");
        // anamnese has no key, so each insert adds a row rather than replacing one.
        db.execSQL("CREATE TABLE IF NOT EXISTS anamnese ( anamnese_json TEXT)");
        db.execSQL("CREATE TABLE timetable ( _id INTEGER PRIMARY KEY AUTOINCREMENT, timetable_json TEXT)");
        // pilot, premium and freemiumAvaliable default to 0. Rows inserted without them read back
        // as 0 instead of NULL. categories_with_teachers declares the same columns.
        db.execSQL("CREATE TABLE categories ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE categories_with_teachers ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
        // The tracking tables use AUTOINCREMENT ids and carry user_id as a plain column, so
        // several users' rows can share one table.
        db.execSQL("CREATE TABLE IF NOT EXISTS single_dashboard_info_track ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,track_date TEXT,kcal_group_class TEXT,kcal_training_prog TEXT,kcal_personal_trainer TEXT,time_group_class TEXT,time_training_prog TEXT,time_personal_trainer TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS personal_trainer_item ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,type TEXT,completed_exercises INTEGER,total_exercises INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS personal_trainer_record ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,progress TEXT,level_number TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS single_kcal_track_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,name TEXT,track_date TEXT,activity_name TEXT,type INTEGER,value INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS single_time_track_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,name TEXT,track_date TEXT,type INTEGER,activity_name TEXT,value INTEGER);");
        // DOUBLE gives bmi, rcq and bmr REAL affinity in SQLite. The missing_* columns are
        // INTEGER.
        db.execSQL("CREATE TABLE anthropometric_table ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,bmi DOUBLE,rcq DOUBLE,bmr DOUBLE,missing_age INTEGER,missing_gender INTEGER,missing_height INTEGER,missing_weight INTEGER,missing_waist INTEGER,missing_hip INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS chart_measure ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,record_date TEXT,type TEXT,value TEXT);");
        db.execSQL("CREATE TABLE exercise_performance ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,exercise_id TEXT,environment_id INTEGER,program_id INTEGER,name TEXT,icon TEXT,muscular_group TEXT);");
        // load and distance are REAL, and every other measure here is INTEGER.
        // exercise_performance_id is a plain column with no foreign key constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS exercise_performance_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,exercise_performance_id INTEGER,last_session TEXT,load REAL,date TEXT,repetition INTEGER,cardio INTEGER,average_feedback INTEGER,cardio_type INTEGER,series_quantity INTEGER,distance REAL,duration INTEGER,steps INTEGER,id_mode INTEGER,has_overload INTEGER);");
    }

    /**
     * Called when the stored version is above DATABASE_VERSION, for example a file at 36 opened by
     * this build at 35. No data is migrated: every listed table is dropped and recreated empty, so
     * cached rows must be fetched again.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first. Most creates in onCreate lack IF NOT EXISTS and would throw on
        // a table that is still present.
        dropAllTables(db);
        // Rebuilds the current schema. The helper then stamps DATABASE_VERSION, so the next open
        // sees no version gap.
        onCreate(db);
    }

    /**
     * Each step is written for one stored version and relies on switch fall-through. Control
     * enters at the case equal to oldVersion and runs every later case in source order until the
     * break; for example, oldVersion 29 runs cases 29, 30, 31 and 32. SQLiteOpenHelper runs this
     * inside a transaction, so a throw from any statement rolls back every step and leaves the old
     * version stamped.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Skips the switch entirely when oldVersion is not below newVersion.
        if(oldVersion < newVersion){
            // The entry point depends only on oldVersion; newVersion plays no part in which steps
            // run.
            switch (oldVersion){
                // Step from 19. IF NOT EXISTS makes these creates no-ops for any of these tables
                // already present.
                case 19:
                    //single dashboard
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_dashboard_info_track ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,track_date TEXT,kcal_group_class TEXT,kcal_training_prog TEXT,kcal_personal_trainer TEXT,time_group_class TEXT,time_training_prog TEXT,time_personal_trainer TEXT);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS personal_trainer_item ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,type TEXT,completed_exercises INTEGER,total_exercises INTEGER);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS personal_trainer_record ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,progress TEXT,level_number TEXT);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_kcal_track_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,name TEXT,track_date TEXT,activity_name TEXT,type INTEGER,value INTEGER);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_time_track_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,name TEXT,track_date TEXT,type INTEGER,activity_name TEXT,value INTEGER);");
                    //anthropometric information
                    db.execSQL("CREATE TABLE IF NOT EXISTS anthropometric_table ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,bmi DOUBLE,rcq DOUBLE);");
                    // anthropometric_table is first created with only id, user_id, bmi and rcq,
                    // then widened one column at a time. The new columns are NULL on existing
                    // rows. ALTER TABLE throws if the column is already there, which would abort
                    // the whole upgrade.
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN bmr DOUBLE; ");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_age INTEGER; ");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_gender INTEGER; ");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_height INTEGER; ");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_weight INTEGER; ");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_waist INTEGER; ");
                    db.execSQL("ALTER TABLE anthropometric_table ADD COLUMN missing_hip INTEGER; ");
                    //charts
                    db.execSQL("CREATE TABLE IF NOT EXISTS chart_measure ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,record_date TEXT,type TEXT,value TEXT);");
                    //cardio
                    db.execSQL("CREATE TABLE IF NOT EXISTS exercise_performance ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,exercise_id INTEGER,name TEXT,icon TEXT,muscular_group TEXT);");
                // Step from 20, also reached by fall-through from 19. Because of DEFAULT 0,
                // existing exercises rows read cardio_type as 0 rather than NULL.
                case 20:
                    //cardio better
                    db.execSQL("ALTER TABLE exercises ADD COLUMN cardio_type INTEGER DEFAULT 0; ");
                    // Runs ExerciseSchemaUpdates.statements after the ALTER, in array order, on
                    // the same connection and in the same transaction.
                    executeStatements(ExerciseSchemaUpdates.statements, db);
                // Step from 21: adds exercise_performance_detail, then runs
                // PerformanceSchemaUpdates.statements.
                case 21:
                    //exercise performance detail
                    db.execSQL("CREATE TABLE IF NOT EXISTS exercise_performance_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,exercise_performance_id INTEGER,last_session TEXT,load REAL,date TEXT,repetition INTEGER,cardio INTEGER,average_feedback INTEGER,cardio_type INTEGER,series_quantity INTEGER,distance REAL,duration INTEGER,steps INTEGER,id_mode INTEGER,has_overload INTEGER);");
                    executeStatements(PerformanceSchemaUpdates.statements, db);
                // Step from 22: upload_type starts NULL on existing media rows. measure is removed
                // here, and onCreate never creates it.
                case 22:
                    //media upload
                    db.execSQL("ALTER TABLE media ADD COLUMN upload_type TEXT;");
                    // delete measure
                    db.execSQL("DROP TABLE IF EXISTS measure");
                // Step from 23: both new equipmentlist columns start NULL on existing rows.
                case 23:
                    //best equipment
                    db.execSQL("ALTER TABLE equipmentlist ADD COLUMN selected_by_user DOUBLE; ");
                    db.execSQL("ALTER TABLE equipmentlist ADD COLUMN in_use_by_user INTEGER; ");
                    // freeclasses is dropped here and created again in step 25 when fall-through
                    // reaches it. An entry at 24 therefore also ends up with the table.
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                // Step from 24: partners gets four columns here, fewer than onCreate declares.
                // Step 25 runs PartnerSchemaUpdates.statements right after.
                case 24:
                    db.execSQL("CREATE TABLE IF NOT EXISTS partners ( _id INTEGER ,partner_id INTEGER PRIMARY KEY,name TEXT,image TEXT)");
                // Step from 25: runs the class, partner and category arrays in that order, each
                // array completing before the next starts. It then creates freeclasses with its
                // media foreign keys.
                case 25:
                    //class update
                    executeStatements(ClassSchemaUpdates.statements, db);
                    // best img and colors to partners
                    executeStatements(PartnerSchemaUpdates.statements, db);
                    //jsonteachers to category
                    executeStatements(CategorySchemaUpdates.statements, db);
                    //associar freeclass e media para que freeclasse seja deletada quando uma media tiver todos os seus dados excluidos
                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
                // Step from 26: this CREATE TABLE has no IF NOT EXISTS, so it requires that no
                // banner table exists at this point.
                case 26 :
                //banner
                db.execSQL("CREATE TABLE banner ( id INTEGER PRIMARY KEY ,response_json TEXT);");
                // Step from 27: dropping freeclasses discards its cached rows before recreating
                // it. anamnese is created only if missing.
                case 27:
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                    //associar freeclass e media para que freeclasse seja deletada quando uma media tiver todos os seus dados excluidos
                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
                    db.execSQL("CREATE TABLE IF NOT EXISTS anamnese ( anamnese_json TEXT)");
                // Step from 28: timetable and both category tables use plain CREATE TABLE, so none
                // of them may exist yet when control arrives here. The class tables are reset by
                // drop and create.
                case 28:
                    db.execSQL("CREATE TABLE timetable ( _id INTEGER PRIMARY KEY AUTOINCREMENT, timetable_json TEXT)");
                    db.execSQL("CREATE TABLE categories ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    db.execSQL("CREATE TABLE categories_with_teachers ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    //associar freeclass e media para que freeclasse seja deletada quando uma media tiver todos os seus dados excluidos
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
                    db.execSQL(("CREATE TABLE IF NOT EXISTS freeclassfavorites ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"));
                    // Both track detail tables are emptied and rebuilt in their current column
                    // order. This replaces whatever shape step 19 gave them.
                    db.execSQL("DROP TABLE IF EXISTS single_kcal_track_detail");
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_kcal_track_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,name TEXT,track_date TEXT,activity_name TEXT,type INTEGER,value INTEGER);");
                    db.execSQL("DROP TABLE IF EXISTS single_time_track_detail");
                    db.execSQL("CREATE TABLE IF NOT EXISTS single_time_track_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,name TEXT,track_date TEXT,type INTEGER,activity_name TEXT,value INTEGER);");

                // Step from 29: each drop precedes its create. For the class tables, IF NOT EXISTS
                // would otherwise keep the old table. For timetable, the plain CREATE would throw
                // on an existing table.
                case 29:
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
                    db.execSQL("DROP TABLE IF EXISTS freeclassfavorites");
                    db.execSQL(("CREATE TABLE IF NOT EXISTS freeclassfavorites ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"));
                    db.execSQL("DROP TABLE IF EXISTS timetable");
                    db.execSQL("CREATE TABLE timetable ( _id INTEGER PRIMARY KEY AUTOINCREMENT, timetable_json TEXT)");

                // Step from 30: rebuilds the class, category and banner tables and
                // exercise_performance_detail, clearing their rows. Tables not named here keep
                // their data.
                case 30:
                    //EXERCISE PERFORMANCE
                    //apaga tabelas com modificacoes
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
                    db.execSQL("DROP TABLE IF EXISTS freeclassfavorites");
                    db.execSQL(("CREATE TABLE IF NOT EXISTS freeclassfavorites ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"));
                    db.execSQL("DROP TABLE IF EXISTS categories");
                    db.execSQL("CREATE TABLE categories ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    db.execSQL("DROP TABLE IF EXISTS categories_with_teachers");
                    db.execSQL("CREATE TABLE categories_with_teachers ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    db.execSQL("DROP TABLE IF EXISTS banner");
                    db.execSQL("CREATE TABLE banner ( id INTEGER PRIMARY KEY ,response_json TEXT);");
                    //reset tabela
                    db.execSQL("DROP TABLE IF EXISTS exercise_performance_detail");
                    db.execSQL("CREATE TABLE IF NOT EXISTS exercise_performance_detail ( id INTEGER PRIMARY KEY AUTOINCREMENT,user_id INTEGER,exercise_performance_id INTEGER,last_session TEXT,load REAL,date TEXT,repetition INTEGER,cardio INTEGER,average_feedback INTEGER,cardio_type INTEGER,series_quantity INTEGER,distance REAL,duration INTEGER,steps INTEGER,id_mode INTEGER,has_overload INTEGER);");
                // Step from 31: the same class and category resets, plus customer_products, whose
                // stored product rows are cleared and must be loaded again.
                case 31:
                    db.execSQL("DROP TABLE IF EXISTS freeclasses");
                    db.execSQL("CREATE TABLE IF NOT EXISTS freeclasses ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );");
                    db.execSQL("DROP TABLE IF EXISTS freeclassfavorites");
                    db.execSQL(("CREATE TABLE IF NOT EXISTS freeclassfavorites ( _id INTEGER,classid TEXT PRIMARY KEY,professionalRegistration TEXT,professionalRegistrationType TEXT,teacher TEXT,description TEXT,commentscount INTEGER,activityid TEXT,teacherid INTEGER,activity TEXT,ActivityData TEXT,reference TEXT,tags TEXT,caloriesspent TEXT,duration INTEGER,publisheddate TEXT,cover TEXT,thumbnail TEXT,partnerid INTEGER,partnername TEXT,partnerwatermark TEXT,usewatermark TEXT,last_update_at_this_table TEXT,isfavorite INTEGER,isliked INTEGER,likes INTEGER,videopreviewid TEXT,videoid TEXT,publisheddateticksmobile TEXT,imageurl TEXT,FOREIGN KEY (videopreviewid) REFERENCES media (media_id) ON DELETE CASCADE FOREIGN KEY (videoid) REFERENCES media (media_id) ON DELETE CASCADE );"));
                    db.execSQL("DROP TABLE IF EXISTS categories");
                    db.execSQL("CREATE TABLE categories ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    db.execSQL("DROP TABLE IF EXISTS categories_with_teachers");
                    db.execSQL("CREATE TABLE categories_with_teachers ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    db.execSQL("DROP TABLE IF EXISTS customer_products");
                    db.execSQL("CREATE TABLE customer_products ( product_id TEXT PRIMARY KEY ,status TEXT,cancellation_date TEXT,next_billing_date TEXT,product_name TEXT,store_code TEXT,store_type INTEGER,purchase_date TEXT,term_of_contract_accept TEXT,type TEXT,days_of_trial TEXT,price TEXT,anamnese_answered TEXT,plan_type TEXT,plan_description TEXT,last_update_at_this_table TEXT )");
                // Step from 32, the last listed case: rebuilds only the two category tables. A
                // file entering at 19 reaches here after every step above. For example, the
                // category tables are created at 28, then dropped and recreated at 30, 31 and 32.
                case 32:
                    db.execSQL("DROP TABLE IF EXISTS categories");
                    db.execSQL("CREATE TABLE categories ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    db.execSQL("DROP TABLE IF EXISTS categories_with_teachers");
                    db.execSQL("CREATE TABLE categories_with_teachers ( id INTEGER PRIMARY KEY ,image_url TEXT ,tablet_image_url TEXT ,position INTEGER ,name TEXT,cover_url TEXT,share_url TEXT,share_text TEXT,end_date INTEGER,short_description TEXT,teachersJSON TEXT ,pilot INTEGER DEFAULT 0 ,premium INTEGER DEFAULT 0 ,freemiumAvaliable INTEGER DEFAULT 0)");
                    // Ends the fall-through chain.
                    break;
                // Reached for any oldVersion without a case, such as 18, 33 or 34. It returns with
                // no statement run, and the helper still stamps the new version.
                default:
                    return;
            }
        }
    }

}
