/*
 * Defines the friend table, which stores rows of user id, name, image url and level for each
 * achievement id, along with its create and drop statements.
 */
package com.quabenex.database;

public interface FriendTable {

	public static final String TABLE_NAME = "friend";
	
	public static final String TABLE_ALIAS = "f";
	
	public static final String ID = "_id";
	
	public static final String ID_ACHIEVEMENT = "id_achievement";
	
	public static final String USER_ID = "user_id";
	
	public static final String USER_NAME = "user_name";
	
	public static final String IMAGE_URL = "image_url";
		
	public static final String ACHIEVEMENT_LEVEL = "level";
	
	
	/**
	 * The primary key is the pair of achievement id and user id, so each user appears once per
	 * achievement. Without IF NOT EXISTS, this statement fails if the table is already there.
	 */
	public static final String SQL_CREATE = "CREATE TABLE " +
			TABLE_NAME + " (" +
			" " + ID + " INTEGER," + 
			USER_ID +" INTEGER ,"+ 
			IMAGE_URL +" TEXT,"+ 
			USER_NAME +" TEXT," +
			ACHIEVEMENT_LEVEL + " TEXT," +
			ID_ACHIEVEMENT + " TEXT," +			
			"PRIMARY KEY (" + ID_ACHIEVEMENT + "," +
			USER_ID + "))";
	
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + FriendTable.TABLE_NAME;


}
