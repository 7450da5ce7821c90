/*
 * Holds a single beta flag read from JSON; IsBeta is set only when the key is present and
 * otherwise stays false.
 */
package com.quabenex.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class BetaInformation implements Serializable{

	private static final long serialVersionUID = -6456547440411667331L;
	public boolean IsBeta;
	
	public BetaInformation(){}

    public BetaInformation(JSONObject jsonObject) {
        if(jsonObject.has("IsBeta")){
            IsBeta = jsonObject.optBoolean("IsBeta");
        }
    }
}
