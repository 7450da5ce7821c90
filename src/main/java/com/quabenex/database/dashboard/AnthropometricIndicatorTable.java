/*
 * Column names and SQL for anthropometric_table. SQL_CREATE makes only id, user_id, bmi and rcq,
 * and only when the table is absent. SQL_CREATE_FULL makes all eleven columns. SQL_ALTER adds the
 * seven columns that SQL_CREATE leaves out, so both paths can end with the same layout.
 */
package com.quabenex.database.dashboard;

public interface AnthropometricIndicatorTable {

    String TABLE_NAME = "anthropometric_table";

    // Fields
    String ID = "id";
    String USER_ID = "user_id";
    String BMI = "bmi";
    String RCQ = "rcq";

    String BMR = "bmr";
    String MISSING_AGE = "missing_age";
    String MISSING_GENDER = "missing_gender";
    String MISSING_HEIGHT = "missing_height";
    String MISSING_WEIGHT = "missing_weight";
    String MISSING_WAIST = "missing_waist";
    String MISSING_HIP = "missing_hip";


    /**
     * Four-column layout. IF NOT EXISTS leaves an existing table untouched.
     */
    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + BMI + " DOUBLE,"
            + RCQ + " DOUBLE);";

    /**
     * Has no IF NOT EXISTS, so it fails on an existing table unless SQL_DROP runs first.
     */
    String SQL_CREATE_FULL = "CREATE TABLE " + TABLE_NAME + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_ID + " INTEGER,"
            + BMI + " DOUBLE,"
            + RCQ + " DOUBLE,"
            + BMR + " DOUBLE,"
            + MISSING_AGE + " INTEGER,"
            + MISSING_GENDER + " INTEGER,"
            + MISSING_HEIGHT + " INTEGER,"
            + MISSING_WEIGHT + " INTEGER,"
            + MISSING_WAIST + " INTEGER,"
            + MISSING_HIP + " INTEGER);";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * One string holding seven ALTER statements separated by semicolons; each adds bmr or one of
     * the missing flags to a table created by SQL_CREATE.
     */
    String SQL_ALTER = "ALTER TABLE "+ TABLE_NAME + " ADD COLUMN "+ BMR + " DOUBLE; "
            + "ALTER TABLE "+ TABLE_NAME + " ADD COLUMN "+ MISSING_AGE + " INTEGER; "
            + "ALTER TABLE "+ TABLE_NAME + " ADD COLUMN "+ MISSING_GENDER + " INTEGER; "
            + "ALTER TABLE "+ TABLE_NAME + " ADD COLUMN "+ MISSING_HEIGHT + " INTEGER; "
            + "ALTER TABLE "+ TABLE_NAME + " ADD COLUMN "+ MISSING_WEIGHT + " INTEGER; "
            + "ALTER TABLE "+ TABLE_NAME + " ADD COLUMN "+ MISSING_WAIST + " INTEGER; "
            + "ALTER TABLE "+ TABLE_NAME + " ADD COLUMN "+ MISSING_HIP + " INTEGER; ";


    }
