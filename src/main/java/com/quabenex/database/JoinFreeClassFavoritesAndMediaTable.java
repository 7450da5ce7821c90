/*
 * Builds the projection for a query that reads favorite free classes together with two copies of
 * the media table, one for the complete video and one for the preview. Free-class columns reuse
 * FreeClassesTable names unqualified. Every media column is qualified with one of the two
 * MediaTable aliases and renamed with AS, because both joined copies have identical column names.
 * Each renamed column pairs a select expression with an _ALIAS constant, and that alias is the
 * name the result exposes. ALL_COLUMNS gathers the expressions into the array passed to the query.
 */
package com.quabenex.database;

/**
 * Column projection for the join of favorite free classes with their complete and preview media.
 * 
 *
 */
public interface JoinFreeClassFavoritesAndMediaTable {
	
	/**
	 * Declared here but left out of ALL_COLUMNS, so results from this projection carry no _id
	 * column.
	 */
	public static final String ID = "_id";
	/**
	 * Qualified with fcf, so the query must give the favorites source that alias. The fc value of
	 * FreeClassesTable.TABLE_ALIAS is not used in this projection.
	 */
	public static final String FREECLASSVIDEOID = "fcf." + FreeClassesTable.VIDEOID;
	/**
	 * These free-class names are left unqualified. No MediaTable column has any of these names, so
	 * they do not clash with the two media joins.
	 */
	public static final String FREECLASSID = FreeClassesTable.CLASSID;
	public static final String PUBLISHEDDATE = FreeClassesTable.PUBLISHEDDATE;
	public static final String CREF = FreeClassesTable.CREF;
	//TODO Treat this field as a foreign key.
	public static final String TEACHER = FreeClassesTable.TEACHER;
	//TODO Treat this field as a foreign key.
	public static final String DESCRIPTION = FreeClassesTable.DESCRIPTION;
	public static final String IMAGEURL = FreeClassesTable.IMAGEURL;
	public static final String INTENSITYID = FreeClassesTable.INTENSITYID;
	public static final String CATEGORYID = FreeClassesTable.CATEGORYID;
	public static final String TEACHERID = FreeClassesTable.TEACHERID;
	public static final String ACTIVITY = FreeClassesTable.ACTIVITY;
	public static final String INTENSITY = FreeClassesTable.INTENSITY;
	public static final String REFERENCE = FreeClassesTable.REFERENCE;
	public static final String CALORIESSPENT = FreeClassesTable.CALORIESSPENT;
	public static final String DURATION = FreeClassesTable.DURATION;
	/**
	 * This is the free-class column holding the preview's media id. The media-side value of the
	 * same id is projected separately as preview_video_id.
	 */
	public static final String VIDEOPREVIEWID = FreeClassesTable.VIDEOPREVIEWID;
	public static final String PUBLISHEDDATETICKSMOBILE = FreeClassesTable.PUBLISHEDDATETICKSMOBILE;
	public static final String COMMENTSCOUNT = FreeClassesTable.COMMENTSCOUNT;
	public static final String IS_FAVORITE = FreeClassesTable.IS_FAVORITE;
	public static final String TAGS = FreeClassesTable.TAGS;
	public static final String COVER = FreeClassesTable.COVER;
	public static final String THUMBNAIL = FreeClassesTable.THUMBNAIL;
    public static final String PARTNER_ID = FreeClassesTable.PARTNER_ID;
	
	/**
	 * Partner Name of partner who generated this free class.
	 */
	public static final String PARTNER_NAME = FreeClassesTable.PARTNER_NAME;
	
	/**
	 * The watermark of partner who generated this free class.
	 */
	public static final String PARTNER_WATERMARK = FreeClassesTable.PARTNER_WATERMARK;
	
	/**
	 * The watermark flag information used to add watermark to this video.
	 */
	public static final String USE_WATERMARK = FreeClassesTable.USE_WATERMARK;

	public static final String HOST = FreeClassesTable.HOST;

	/**
	 * The date when freeclasses table was updated.
	 */
	public static final String LAST_UPDATE_AT_THIS_TABLE = FreeClassesTable.LAST_UPDATE_AT_THIS_TABLE;


	/**
	 * Alias and expression come in pairs. With MediaTable.TABLE_ALIAS set to mid, this expression
	 * reads mid.media_id AS complete_video_id, so a cursor finds the value under
	 * complete_video_id, not under media_id.
	 */
	public static final String VIDEOID_ALIAS = "complete_video_id";
	public static final String VIDEOID = MediaTable.TABLE_ALIAS + "." + MediaTable.MEDIA_ID + " AS " + VIDEOID_ALIAS;

	public static final String VIDEOURL_ALIAS = "complete_videourl_streaming";
	public static final String VIDEOURL = MediaTable.TABLE_ALIAS + "." + MediaTable.VIDEOURLSTREAMING + " AS " + VIDEOURL_ALIAS;

	public static final String VIDEOURLHD_ALIAS = "complete_videourl_hd";
	public static final String VIDEOURLHD = MediaTable.TABLE_ALIAS + "." + MediaTable.VIDEOURLHD + " AS " + VIDEOURLHD_ALIAS;

	public static final String VIDEOURLSD_ALIAS = "complete_videourl_sd";
	public static final String VIDEOURLSD = MediaTable.TABLE_ALIAS + "." + MediaTable.VIDEOURLSD + " AS " + VIDEOURLSD_ALIAS;

	public static final String UPLOAD_TYPE_ALIAS = "complete_upload_type";
	public static final String UPLOAD_TYPE = MediaTable.TABLE_ALIAS + "." + MediaTable.UPLOAD_TYPE + " AS " + UPLOAD_TYPE_ALIAS;

	/**
	 * The download url is projected only for the complete video; no preview counterpart is
	 * defined.
	 */
	public static final String VIDEOURLDOWNLOAD_ALIAS = "complete_videourl_download";
	public static final String VIDEOURLDOWNLOAD = MediaTable.TABLE_ALIAS + "." + MediaTable.DOWNLOAD_URL + " AS " + VIDEOURLDOWNLOAD_ALIAS;
	
	public static final String DOWNLOAD_STATUS_ALIAS = "complete_download_status";
	public static final String DOWNLOAD_STATUS = MediaTable.TABLE_ALIAS + "." + MediaTable.DOWNLOAD_STATUS + " AS " + DOWNLOAD_STATUS_ALIAS;
	
	/**
	 * The alias text is complete_local_alias. Read the column through this constant rather than
	 * retyping the string.
	 */
	public static final String IS_LOCAL_ALIAS = "complete_local_alias";
	public static final String IS_LOCAL = MediaTable.TABLE_ALIAS + "." + MediaTable.IS_LOCAL + " AS " + IS_LOCAL_ALIAS;
	
	public static final String THUMB_PATH_ALIAS = "complete_thumb_path";
	public static final String THUMB_PATH = MediaTable.TABLE_ALIAS + "." + MediaTable.THUMB_PATH + " AS " + THUMB_PATH_ALIAS;
	
	public static final String LOCAL_PATH_ALIAS = "complete_local_path";
	public static final String LOCAL_PATH = MediaTable.TABLE_ALIAS + "." + MediaTable.LOCAL_PATH + " AS " + LOCAL_PATH_ALIAS;

	/**
	 * Preview columns use MediaTable.TABLE_PREVIEW_ALIAS, vid_prev, so the query must join media a
	 * second time under that alias. For example, this yields vid_prev.media_id AS
	 * preview_video_id.
	 */
	public static final String PREVIEW_VIDEOID_ALIAS = "preview_video_id";
	public static final String PREVIEW_VIDEOID = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.MEDIA_ID + " AS " + PREVIEW_VIDEOID_ALIAS;

	public static final String PREVIEW_VIDEOURL_ALIAS = "preview_videourl_streaming";
	public static final String PREVIEW_VIDEOURL = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.VIDEOURLSTREAMING + " AS " + PREVIEW_VIDEOURL_ALIAS;

	public static final String PREVIEW_VIDEOURLHD_ALIAS = "preview_videourl_hd";
	public static final String PREVIEW_VIDEOURLHD = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.VIDEOURLHD + " AS " + PREVIEW_VIDEOURLHD_ALIAS;

	public static final String PREVIEW_VIDEOURLSD_ALIAS = "preview_videourl_sd";
	public static final String PREVIEW_VIDEOURLSD = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.VIDEOURLSD + " AS " + PREVIEW_VIDEOURLSD_ALIAS;

	public static final String PREVIEW_UPLOAD_TYPE_ALIAS = "preview_upload_type";
	public static final String PREVIEW_UPLOAD_TYPE = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.UPLOAD_TYPE + " AS " + PREVIEW_UPLOAD_TYPE_ALIAS;
	
	public static final String PREVIEW_DOWNLOAD_STATUS_ALIAS = "preview_download_status";
	public static final String PREVIEW_DOWNLOAD_STATUS = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.DOWNLOAD_STATUS + " AS " + PREVIEW_DOWNLOAD_STATUS_ALIAS;
	
	public static final String PREVIEW_IS_LOCAL_ALIAS = "preview_local_alias";
	public static final String PREVIEW_IS_LOCAL = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.IS_LOCAL + " AS " + PREVIEW_IS_LOCAL_ALIAS;
	
	public static final String PREVIEW_THUMB_PATH_ALIAS = "preview_thumb_path";
	public static final String PREVIEW_THUMB_PATH = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.THUMB_PATH + " AS " + PREVIEW_THUMB_PATH_ALIAS;
	
	public static final String PREVIEW_LOCAL_PATH_ALIAS = "preview_local_path";
	public static final String PREVIEW_LOCAL_PATH = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.LOCAL_PATH + " AS " + PREVIEW_LOCAL_PATH_ALIAS;
	
	/**
	 * Source and download size follow the same pattern: mid for the complete video and vid_prev
	 * for the preview. Each gets its own alias so the two values stay apart in the result.
	 */
	public static final String SOURCE_ALIAS = "complete_source";
	public static final String SOURCE = MediaTable.TABLE_ALIAS + "." + MediaTable.SOURCE + " AS " + SOURCE_ALIAS;
	
	public static final String PREVIEW_SOURCE_ALIAS = "preview_source";
	public static final String PREVIEW_SOURCE = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.SOURCE + " AS " + PREVIEW_SOURCE_ALIAS;
	
	public static final String DOWNLOAD_SIZE_ALIAS = "complete_download_size";
	public static final String DOWNLOAD_SIZE = MediaTable.TABLE_ALIAS + "." + MediaTable.DOWNLOAD_SIZE + " AS " + DOWNLOAD_SIZE_ALIAS;
	
	public static final String PREVIEW_DOWNLOAD_SIZE_ALIAS = "preview_download_size";
	public static final String PREVIEW_DOWNLOAD_SIZE = MediaTable.TABLE_PREVIEW_ALIAS + "." + MediaTable.DOWNLOAD_SIZE + " AS " + PREVIEW_DOWNLOAD_SIZE_ALIAS;
	
	/**
	 * A cursor built from this array lists columns in this order, starting with the media
	 * expressions. Every media expression here carries AS, so names such as media_id, present in
	 * both media joins, stay distinct. A new column needs both its constant and an entry here, or
	 * the query will not return it. The trailing comma after the last element is allowed in a Java
	 * array initializer and adds no element.
	 */
	public static final String[] ALL_COLUMNS = new String[] {
		VIDEOID,
		VIDEOURL,
		VIDEOURLHD,
		VIDEOURLSD,
		UPLOAD_TYPE,
		DOWNLOAD_STATUS,
		IS_LOCAL,
		THUMB_PATH,
		LOCAL_PATH,
		PREVIEW_VIDEOID,
		PREVIEW_VIDEOURL,
		PREVIEW_VIDEOURLHD,
		VIDEOURLDOWNLOAD,
		PREVIEW_VIDEOURLSD,
		PREVIEW_UPLOAD_TYPE,
		PREVIEW_DOWNLOAD_STATUS,
		PREVIEW_IS_LOCAL,
		PREVIEW_THUMB_PATH,
		PREVIEW_LOCAL_PATH,
		SOURCE,
		PREVIEW_SOURCE,
		LAST_UPDATE_AT_THIS_TABLE,
    	FREECLASSID, 
    	PUBLISHEDDATE, 
    	CREF, 
    	TEACHER, 
    	DESCRIPTION,
    	IMAGEURL, 
    	INTENSITYID, 
    	CATEGORYID, 
    	TEACHERID, 
    	ACTIVITY, 
    	INTENSITY, 
    	REFERENCE, 
    	HOST, 
    	CALORIESSPENT, 
    	DURATION, 
    	VIDEOPREVIEWID,
    	FREECLASSVIDEOID,
    	PUBLISHEDDATETICKSMOBILE,
    	COMMENTSCOUNT,
    	IS_FAVORITE,    	
    	TAGS,
    	COVER,
    	THUMBNAIL,
        PARTNER_ID,
		PARTNER_NAME,
		PARTNER_WATERMARK,
		USE_WATERMARK,
		DOWNLOAD_SIZE,
		PREVIEW_DOWNLOAD_SIZE,
	};
	
}
