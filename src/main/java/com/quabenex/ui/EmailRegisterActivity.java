/*
 * Hosts the email registration layout and reacts to its register-flow callbacks: target screen 4
 * opens the terms screen, the home button acts as back, and each resume tags the screen as
 * "Register" in Localytics.
 */
package com.quabenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.quabenex.R;
import com.quabenex.legacy.ui.UserTermsActivity;
import com.quabenex.listener.RegisterFlowListener;
import com.localytics.android.Localytics;

public class EmailRegisterActivity extends FacebookActivity implements RegisterFlowListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emailregister);
	}

	/**
	 * Close requests from the register flow are ignored here.
	 */
	@Override
	public void onClose() {
		
	}
	
	@Override
    public void onAction( int targetScreen ) 
	{
		// Only target 4 is handled; other targets do nothing. The terms screen receives termType
		// 1.
		if ( targetScreen == 4 )
		{
			Intent intent = new Intent( getApplicationContext(), UserTermsActivity.class );
            intent.putExtra( "termType" , 1 );
			startActivity( intent );
		}
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        onBackPressed();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
		Localytics.tagScreen("Register");
	}
}
