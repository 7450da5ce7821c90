package com.quabenex.database;

/**
 * Interface que contém os nossos atributos fixos de nossa tabela e
 * invariáveis que vamos utilizar para recuperar os dados da tabela ou inserir
 * valores na mesma.
 */

public interface RankingTable {

	String TABLE_NAME = "ranking";
        
    // Fields
    String ID_USER = "id_user";
    String IMAGE_URL = "image_url";
    String USER_NAME = "user_name";
    String POINTS = "points";
    String POSITION = "position";
    
    /**
     * Ranking position is the only INTEGER column here, so ordering by position is numeric while
     * points, being TEXT, would sort as strings.
     */
    String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " + ID_USER + " TEXT PRIMARY KEY," + IMAGE_URL + " TEXT," + USER_NAME + " TEXT," + POINTS + " TEXT," + POSITION + " INTEGER)";
	
	String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
