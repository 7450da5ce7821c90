/*
 * Holds the column names and the create and drop statements for the freeclasses table, which
 * stores one row per class keyed by its classid. The join projections reuse these names, so
 * renaming a constant here also changes their SQL. Two columns, videoid and videopreviewid, point
 * at media_id rows in the media table: one for the complete video and one for the preview.
 */
package com.quabenex.database;

/**
 * Represents the FreeClasses json object inside the database.
 * Do not make changes here without updating the database classe schema version. 
 * 
 *
 */
public interface FreeClassesTable {
	
	public static final String TABLE_NAME = "freeclasses";
	
	
	/**
	 * Used as the fc table prefix. The free-class join qualifies its videoid column with this same
	 * literal, so both must change together.
	 */
	public static final String TABLE_ALIAS = "fc";
	
	/**
	 * Declared INTEGER but not as the primary key, so SQLite does not fill it from the rowid. Each
	 * row holds whatever value the insert supplies.
	 */
	public static final String ID = "_id";
	
	public static final String CLASSID = "classid";
	
	public static final String CREF = "cref";
	
	public static final String TEACHER = "teacher";
	
	public static final String DESCRIPTION = "description";
	
	public static final String COMMENTSCOUNT = "commentscount";
		
	public static final String INTENSITYID = "intensityid";
	
	public static final String INTENSITY = "intensity";
		
	/**
	 * The constant is named CATEGORYID but the stored column is activityid. Queries should use the
	 * constant rather than the spelled-out name.
	 */
	public static final String CATEGORYID = "activityid";
	
	public static final String ACTIVITY = "activity";
	
	public static final String TEACHERID = "teacherid";
	
	public static final String REFERENCE = "reference";
	
	public static final String TAGS = "tags";
			
	public static final String CALORIESSPENT = "caloriesspent";
	
	public static final String DURATION = "duration";
	
	public static final String PUBLISHEDDATE = "publisheddate";
	
	public static final String COVER = "cover";

	public static final String THUMBNAIL = "thumbnail";
	
	public static final String IMAGEURL = "imageurl";
	
	/**
	 * Partner Id of partner who generated this free class.
	 */
	public static final String PARTNER_ID = "partnerid";
	
	/**
	 * Partner Name of partner who generated this free class.
	 */
	public static final String PARTNER_NAME = "partnername";
	
	/**
	 * The watermark of partner who generated this free class.
	 */
	public static final String PARTNER_WATERMARK = "partnerwatermark";
	
	/**
	 * The watermark flag information used to add watermark to this video.
	 */
	public static final String USE_WATERMARK = "usewatermark";
	
    public static final String HOST = "host";
	
	/**
	 * The date when freeclasses table was updated.
	 */
	public static final String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";
	
	/**
	 * The flag used to indicate the class is a favorite one.
	 */
	public static final String IS_FAVORITE = "isfavorite";
	
	public static final String VIDEOID = "videoid";
	
	public static final String VIDEOPREVIEWID = "videopreviewid";
	
	public static final String PUBLISHEDDATETICKSMOBILE = "publisheddateticksmobile";
	
	/**
	 * Selection string for update, delete and query calls. It matches on classid, the primary key,
	 * not on _id, and takes the class id as its single argument.
	 */
	public static final String WHERE_ID_EQUALS = CLASSID + "=?";
	
	/**
	 * IF NOT EXISTS makes this a no-op when the table already exists, so it never adds columns to
	 * an older table. Because classid is the TEXT PRIMARY KEY, a second plain insert of the same
	 * classid fails. The ON DELETE CASCADE clauses remove a class when the media row its video or
	 * preview id points to is deleted. SQLite enforces this only while foreign keys are switched
	 * on.
	 */
	public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + 
			FreeClassesTable.TABLE_NAME + " (" + 
			                
			" " + FreeClassesTable.ID + " INTEGER," +
			FreeClassesTable.CLASSID + " TEXT PRIMARY KEY," +
			FreeClassesTable.CREF + " TEXT," +
			FreeClassesTable.TEACHER + " TEXT," +
			FreeClassesTable.DESCRIPTION + " TEXT," +
			FreeClassesTable.COMMENTSCOUNT + " INTEGER," +
			FreeClassesTable.INTENSITYID + " TEXT," +
			FreeClassesTable.CATEGORYID + " TEXT," +
			FreeClassesTable.TEACHERID + " INTEGER," +
			FreeClassesTable.ACTIVITY + " TEXT," +
			FreeClassesTable.INTENSITY + " TEXT," +
			FreeClassesTable.REFERENCE + " TEXT," +
			FreeClassesTable.TAGS + " TEXT," +
			FreeClassesTable.HOST + " TEXT," +
			FreeClassesTable.CALORIESSPENT + " TEXT," +
			FreeClassesTable.DURATION + " INTEGER," +
			FreeClassesTable.PUBLISHEDDATE + " TEXT," +
			FreeClassesTable.COVER + " TEXT," +
			FreeClassesTable.THUMBNAIL + " TEXT," +
			FreeClassesTable.PARTNER_ID + " INTEGER," +
			FreeClassesTable.PARTNER_NAME + " TEXT," +
			FreeClassesTable.PARTNER_WATERMARK + " TEXT," +
			FreeClassesTable.USE_WATERMARK + " TEXT," + 
			FreeClassesTable.LAST_UPDATE_AT_THIS_TABLE + " TEXT," + 
			FreeClassesTable.IS_FAVORITE + " INTEGER," +
	    	FreeClassesTable.VIDEOPREVIEWID + " TEXT," +
	    	FreeClassesTable.VIDEOID + " TEXT," +
	    	FreeClassesTable.PUBLISHEDDATETICKSMOBILE + " TEXT," +
	    	FreeClassesTable.IMAGEURL + " TEXT," +
			
			"FOREIGN KEY (" + FreeClassesTable.VIDEOPREVIEWID + ") REFERENCES " + MediaTable.TABLE_NAME + " (" + MediaTable.MEDIA_ID + ") ON DELETE CASCADE"+ 
			" FOREIGN KEY (" + FreeClassesTable.VIDEOID + ") REFERENCES " + MediaTable.TABLE_NAME + " (" + MediaTable.MEDIA_ID + ") ON DELETE CASCADE"+ 
			" );";


	/**
	 * Run before SQL_CREATE to rebuild the table from scratch. IF EXISTS keeps it from failing on
	 * a database that has no such table yet.
	 */
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + FreeClassesTable.TABLE_NAME;

	

}
