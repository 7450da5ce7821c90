/*
 * Declares the achievement table's name, alias and column names, with SQL to create it keyed by
 * id_achievement and to drop it.
 */
package com.quabenex.database;

public interface AchievementTable {

    String TABLE_NAME = "achievement";
    String TABLE_ALIAS = "a";
    String ID_ACHIEVEMENT = "id_achievement";
    String ACHIEVED = "achieved";
    String DESCRIPTION = "description";
    String NAME = "name";
    String TYPE_ACHIEVEMENT = "typeAchievement";
    String LEVEL = "level";
    String LEVEL_APPERANCE = "levelApperance";
    String IS_EVOLUTIVE = "evolutive";
    String IMAGE_URL = "image_url";
    String IMAGE_URL_HOVER = "image_url_hover";

    /**
     * Every column, including the achieved flag, level and evolutive, is TEXT, so readers must
     * parse these values themselves; ids must be unique.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +

            ID_ACHIEVEMENT + " TEXT PRIMARY KEY," +
            ACHIEVED + " TEXT," +
            DESCRIPTION + " TEXT," +
            NAME  + " TEXT," +
            TYPE_ACHIEVEMENT + " TEXT," +
            LEVEL + " TEXT," +
            LEVEL_APPERANCE + " TEXT," +
            IS_EVOLUTIVE + " TEXT," +
            IMAGE_URL + " TEXT," +
            IMAGE_URL_HOVER + " TEXT" +
            ")";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
