/*
 * Lists the columns that a download query reads from the media table. Most names are MediaTable
 * constants, so they follow that table's columns when those are renamed.
 */
package com.quabenex.database;

public interface JoinDownloadsMediaTable {

	/**
	 * Only the media id is qualified, with mid, the value of MediaTable.TABLE_ALIAS, so the query
	 * must give the media table that alias. The other names stay unqualified.
	 */
	public static final String MEDIA_ID 			= "mid." + MediaTable.MEDIA_ID;
	public static final String VIDEOURL 			= MediaTable.VIDEOURLSTREAMING;
	public static final String VIDEOURLHD 			= MediaTable.VIDEOURLHD;
	public static final String VIDEOURLSD 			= MediaTable.VIDEOURLSD;
	/**
	 * A literal rather than a MediaTable constant. Media has no downloadid column, so a query
	 * using this projection must supply it from another table.
	 */
	public static final String DOWNLOADID 			= "downloadid";
	public static final String DOWNLOAD_STATUS 		= MediaTable.DOWNLOAD_STATUS;
	public static final String IS_LOCAL 			= MediaTable.IS_LOCAL;
	public static final String THUMB_PATH 			= MediaTable.THUMB_PATH;
	public static final String LOCAL_PATH 			= MediaTable.LOCAL_PATH;
	public static final String IMAGE_URL_480 		= MediaTable.IMAGEURL480;
	public static final String IMAGE_URL_720 		= MediaTable.IMAGEURL720;
	public static final String TYPE 				= MediaTable.TYPE;
	public static final String AUDIO_URL 			= MediaTable.AUDIO_URL;
	public static final String DOWNLOAD_URL 		= MediaTable.DOWNLOAD_URL;
	public static final String SOURCE 				= MediaTable.SOURCE;
		
	public static final String[] ALL_COLUMNS = new String[] {
		MEDIA_ID,
		VIDEOURL,
		VIDEOURLHD,
		VIDEOURLSD,
		DOWNLOADID,
		DOWNLOAD_STATUS,
		IS_LOCAL,
		THUMB_PATH,
		LOCAL_PATH,
		IMAGE_URL_480,
		IMAGE_URL_720,
		TYPE,
		AUDIO_URL,
		DOWNLOAD_URL,
		SOURCE
	};
}
