/*
 * Hosts RegisterFragment in a toolbar activity that doesn't require login. Back presses, both
 * hardware and toolbar home, pass through an optional handler. When that handler returns true, a
 * discard dialog must be confirmed before leaving.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import navigation.FragmentMembersInjector;
import navigation.RegisterNavigator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

public class RegisterActivity extends ToolbarActivity implements RegisterNavigator {

	/**
	 * The "source_from" value reaches RegisterFragment because showRegisterFragment forwards all
	 * intent extras.
	 */
	public static Intent createIntent(Context context, int sourceFrom) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.putExtra("source_from", sourceFrom);

		return intent;
	}

	private FragmentMembersInjector backPressHandler;

	/**
	 * Until a handler is set, back presses fall straight through to the default behaviour.
	 */
	public void setBackPressHandler(FragmentMembersInjector backPressHandler) {
		this.backPressHandler = backPressHandler;
	}

	@Override
	public void onBackPressed() {
		// Discard calls super.onBackPressed directly, so the check isn't run again; cancel just
		// closes the dialog.
		if (backPressHandler != null && backPressHandler.onBackPressed()) {
			// Ask before leaving when the handler reports pending changes
			new PickerAlertDialog.Builder(this, R.style.dialogpicker)
					.setMessage(getString(R.string.message_discard_changes))
					.setPositiveButtonText(getString(R.string.global_title_discard), (dialog, which) -> super.onBackPressed())
					.setNegativeButtonText(getString(R.string.global_title_cancel), null)
					.show();
			return;
		}

		super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags are set after super.onCreate and before the layout and toolbar are set up.
		requiresLogin = false;
		showToolbar = false;
		inflateLayout(R.layout.activity_register, true);
		applyImmersiveLayout();
		initToolbar();
		setToolbarStyle(true, true);

		showRegisterFragment();
	}

	protected void showRegisterFragment() {
		replaceContentFragment(RegisterFragment.newInstance(getIntent().getExtras()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home is routed through onBackPressed, so the toolbar's up button gets the same
			// discard prompt.
			case android.R.id.home:
				this.onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
