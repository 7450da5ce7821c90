package com.quabenex.database;

import android.provider.BaseColumns;

/**
 * Interface que contém os nossos atributos fixos de nossa tabela e
 * invariáveis que vamos utilizar para recuperar os dados da tabela ou inserir
 * valores na mesma.
 */

public interface TimetableTable extends BaseColumns {

    String TABLE_NAME = "timetable";

    String TIMETABLE_JSON = "timetable_json";

    String WHERE_ID_EQUALS = _ID + "=?";

    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TIMETABLE_JSON + " TEXT)";

    String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	
}
