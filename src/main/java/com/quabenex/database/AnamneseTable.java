/*
 * Holds the DDL for a one-column table that stores an anamnese JSON document as text; creating it
 * again is a no-op.
 */
package com.quabenex.database;

public interface AnamneseTable {

    String TABLE_NAME = "anamnese";

    String ANAMNESE_JSON = "anamnese_json";

    String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +

            ANAMNESE_JSON + " TEXT)";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
