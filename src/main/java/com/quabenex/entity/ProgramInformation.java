/*
 * Builds two lists of programs from either a database cursor or a JSON array: every program goes
 * into programList, and one whose isFeatured flag is set is also added to featuredProgramList.
 */
package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramInformation implements Serializable
{
	private static final long serialVersionUID = 1752859432064384045L;

	public List<Program> programList = new ArrayList<Program>();
	public List<Program> featuredProgramList = new ArrayList<Program>();

	public String description;

    public ProgramInformation()
    {

    }

    public ProgramInformation(Cursor programCursor)
    {
        // The do-while reads the current row before advancing, so the cursor must already sit on
        // its first row; each row yields one Program.
        do
        {
            Program program = new Program(programCursor);
            if(program.isFeatured)
            {
                featuredProgramList.add(program);
            }
            programList.add(program);

        }while (programCursor.moveToNext());
    }

	public ProgramInformation(JSONArray programInformation, Context ctx)
	{
		for(int i = 0; i < programInformation.length(); i++)
		{
			JSONObject programItem = programInformation.optJSONObject(i);
			// An entry that is not a JSON object comes back null from optJSONObject and is
			// skipped.
			if(programItem != null)
			{
				Program program = new Program(programItem, ctx);
				if(program.isFeatured)
				{
					featuredProgramList.add(program);
				}
				programList.add(program);
			}
		}
	}
}
