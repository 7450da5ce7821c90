/*
 * Names the media table's columns and holds its create, alter and drop statements, plus the two
 * aliases the join projections use to read the table twice.
 */
package com.quabenex.database;

public interface MediaTable {
	public static final String TABLE_NAME = "media";	
	/**
	 * mid qualifies the complete-video copy of media in joins, and vid_prev qualifies the preview
	 * copy. The join projections and the mid. prefix in JoinDownloadsMediaTable depend on these
	 * values.
	 */
	public static final String TABLE_ALIAS = "mid";	
	public static final String TABLE_PREVIEW_ALIAS = "vid_prev";
	public static final String MEDIA_ID = "media_id";
	public static final String VIDEOURLSTREAMING = "videourl";
	public static final String VIDEOURLHD = "videourlhd";
	public static final String VIDEOURLSD = "videourlsd";
	public static final String UPLOAD_TYPE = "upload_type";
	public static final String DOWNLOAD_SIZE = "download_size";
	public static final String DOWNLOAD_STATUS = "download_status";
	public static final String IS_LOCAL = "islocal";
	public static final String THUMB_PATH = "thumbpath";
	public static final String LOCAL_PATH = "localpath";
	public static final String IMAGEURL480 = "imageurl480";
	public static final String IMAGEURL720 = "imageurl720";
	public static final String TYPE = "media_type";
	public static final String AUDIO_URL = "audio_url";
	public static final String DOWNLOAD_URL = "download_url";
	public static final String SOURCE = "source";
	/**
	 * Selection on media_id, the TEXT primary key, with one bound argument.
	 */
	public static final String WHERE_ID_EQUALS = MEDIA_ID + "=?";
	public static final String SQL_CREATE = "CREATE TABLE " +
			TABLE_NAME + " ( " +
			MEDIA_ID + " TEXT PRIMARY KEY," +
			VIDEOURLSTREAMING + " TEXT," +
			VIDEOURLHD + " TEXT," +
			VIDEOURLSD + " TEXT," +
			DOWNLOAD_STATUS + " INTEGER ," +
			IS_LOCAL + " INTEGER ," +
			THUMB_PATH + " TEXT ," +
			LOCAL_PATH + " TEXT ," +
			IMAGEURL480 + " TEXT  ," +
			IMAGEURL720 + " TEXT ," +
			TYPE + " TEXT ," +
			AUDIO_URL + " TEXT ," +
			DOWNLOAD_URL + " TEXT ," +
			SOURCE + " TEXT ," +
			DOWNLOAD_SIZE + " TEXT ," +
	        UPLOAD_TYPE + " TEXT )";
	/**
	 * Adds upload_type to a table created before that column existed. SQL_CREATE already includes
	 * the column, so running this on a newly created table fails in SQLite with a duplicate column
	 * error.
	 */
	public static final String SQL_ALTER_UPLOAD_TYPE = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + UPLOAD_TYPE + " TEXT;";
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + MediaTable.TABLE_NAME;
}
