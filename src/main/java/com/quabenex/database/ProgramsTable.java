/*
 * Holds the table name, column names and SQL for the programs table, so that queries, inserts and
 * the schema all name columns through the same constants. SQL_CREATE is built from these
 * constants. Renaming a constant therefore changes new tables and every query that uses it. A
 * table that already exists keeps its old column until it is dropped with SQL_DROP and recreated
 * with SQL_CREATE.
 */
package com.quabenex.database;

/**
 * Interface que contém os nossos atributos fixos de nossa tabela e
 * invariáveis que vamos utilizar para recuperar os dados da tabela ou inserir
 * valores na mesma.
 */

public interface ProgramsTable {

	String TABLE_NAME = "programs";
        
    // Fields
    String PROGRAM_ID = "program_id";
    String CLASS_DURATION = "class_duration";
    String CLASSES_PER_WEEK = "classes_per_week";
    String INSTRUCTOR_CREF = "instructor_cref";
    String INSTRUCTOR_NAME = "instructor_name";
    String NAME = "name";
    String NUMBER_OF_PAYMENTS = "number_of_payments";
    String NUMBER_OF_WEEKS = "number_of_weeks";
    String SEQUENCE = "sequence";
    String PRICE = "price";
    String IS_FEATURED = "is_featured";
    String PRODUCT_ID = "product_id";
    String PROGRAM_IMAGE = "program_image";
    String PROMPT_PAYMENT = "prompt_payment";
    String PUBLISH_DATE = "publish_date";
    String PUBLISHED = "published";
    String STORE_PRODUCT_CODE = "store_product_code";

    String DESCRIPTION = "description";
    String SHOWCASE_IMAGE = "showcase_image";
    String THUMBNAIL_IMAGE = "thumbnail_image";
    String VIDEO_ID = "video_id";
    String VIDEO_IMAGE = "video_image";
    String VIDEO_URL = "video_url";

    String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";

    /**
     * Selects exactly one program: program_id is the primary key, so binding one id argument
     * matches at most one row.
     */
    String WHERE_ID_EQUALS = PROGRAM_ID + "=?";

    /**
     * Every column except program_id is TEXT, so prices, counts and flags are stored and compared
     * as text. For example, ORDER BY sequence puts "10" before "2".
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
            + PROGRAM_ID + " TEXT PRIMARY KEY,"
            + CLASS_DURATION + " TEXT,"
            + CLASSES_PER_WEEK + " TEXT,"
            + INSTRUCTOR_CREF + " TEXT,"
            + INSTRUCTOR_NAME + " TEXT,"
            + NAME + " TEXT,"
            + NUMBER_OF_PAYMENTS + " TEXT,"
            + NUMBER_OF_WEEKS + " TEXT,"
            + SEQUENCE + " TEXT,"
            + PRICE + " TEXT,"
            + IS_FEATURED + " TEXT,"
            + PRODUCT_ID + " TEXT,"
            + PROGRAM_IMAGE + " TEXT,"
            + PROMPT_PAYMENT + " TEXT,"
            + PUBLISH_DATE + " TEXT,"
            + PUBLISHED + " TEXT,"
            + STORE_PRODUCT_CODE + " TEXT,"
            + DESCRIPTION + " TEXT,"
            + SHOWCASE_IMAGE + " TEXT,"
            + THUMBNAIL_IMAGE + " TEXT,"
            + VIDEO_ID + " TEXT,"
            + VIDEO_IMAGE + " TEXT,"
            + VIDEO_URL + " TEXT,"
            + LAST_UPDATE_AT_THIS_TABLE + " TEXT)";

    /**
     * SQL_CREATE has no IF NOT EXISTS and fails on an existing table, so this drop has to run
     * before it.
     */
    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
