/*
 * Screen that shows the equipment layout under a toolbar with the equipment title.
 */
package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;

public class EquipmentActivity extends ToolbarActivity
{
    /**
     * Builds the launch intent with a program_id extra of 1.
     */
    public static Intent newIntent(Context ctx)
    {
        Intent intent = new Intent(ctx, EquipmentActivity.class);
        intent.putExtra("program_id", 1);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_activity);
        setTitle(R.string.equipment_title);
    }
}
