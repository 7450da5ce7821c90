/*
 * Expanded cast controller screen that can relay playback progress of the current cast session as
 * app-wide broadcasts. createIntent tags the launch with a type. For a non-zero type, onCreate
 * registers a progress listener on the session's RemoteMediaClient, and onDestroy removes that
 * same listener, which is why both are kept in fields.
 */
package com.quabenex.presentation.common.chrome_cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.quabenex.R;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class ExpandedControlsActivity extends ExpandedControllerActivity {

	private RemoteMediaClient mRemoteMediaClient;
	private RemoteMediaClient.ProgressListener mProgressListener;

	/**
	 * The type travels as the TYPE_EXTRA int and is echoed back in every progress broadcast; a
	 * type of 0 means no listener is registered.
	 */
	public static Intent createIntent(Context context, int emomType) {
		Intent start = new Intent(context, ExpandedControlsActivity.class);
		start.putExtra("TYPE_EXTRA", emomType);
		return start;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = 0;
		if (getIntent() != null) {
			type = getIntent().getIntExtra("TYPE_EXTRA", 0);
		}
		if (type != 0) {
			final int progressType = type;
			mRemoteMediaClient = CastContext.getSharedInstance(getApplicationContext())
					.getSessionManager()
					.getCurrentCastSession()
					.getRemoteMediaClient();
			// The listener asks for updates every 1000 ms.
			mRemoteMediaClient.addProgressListener(mProgressListener = (progress, duration) -> {
						// Progress as a whole percentage, for example 30000 of 120000 gives 25; a
						// tick with a duration of 0 is skipped.
						if (duration == 0) {
							return;
						}
						int mProgress = (int) (progress * 100 / duration);
						// Each update goes out as a CAST_PROGRESS_UPDATE broadcast carrying the
						// launch type and the percentage, for receivers elsewhere in the app.
						getApplicationContext().sendBroadcast(new Intent().putExtra("CAST_PROGRESS_TYPE", progressType).putExtra("CAST_PROGRESS_VALUE", mProgress).setAction("CAST_PROGRESS_UPDATE"));
					}, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Both fields stay null when the type was 0, so nothing is removed in that case.
		if (mRemoteMediaClient != null && mProgressListener != null) {
			mRemoteMediaClient.removeProgressListener(mProgressListener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		this.getMenuInflater().inflate(R.menu.menu_expanded_player, menu);
		// Binds the cast route button to a menu item from the menu inflated just above, so the
		// inflate must come first.
		CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
		return true;
	}
}
