package com.quabenex.database;

/**
 * Interface que contém os nossos atributos fixos de nossa tabela e
 * invariáveis que vamos utilizar para recuperar os dados da tabela ou inserir
 * valores na mesma.
 */

public interface ProgramGoalsTable {

	/**
	 * Composite key on title plus program id, so the same goal title can appear once per program
	 * and a repeated pair conflicts on insert.
	 */
	String TABLE_NAME = "program_goals";
        
    // Fields
    String TITLE = "title";
    String IMAGE_URL = "image_url";

    String PROGRAM_ID = "program_id";
    String DESCRIPTION = "description";
    
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " + TITLE + " TEXT," + IMAGE_URL + " TEXT," + PROGRAM_ID + " TEXT," + DESCRIPTION + " TEXT, " + "PRIMARY KEY (" + TITLE + "," + PROGRAM_ID + "))";
	
	String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
