/*
 * Hosts the music-source screen: onCreate inflates the activity layout, sets the title and swaps
 * in a UserMusicTypeFragment as content.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class UserMusicTypeActivity extends ToolbarActivity {

    /**
     * The intent carries no extras, so getExtras yields null and the fragment receives a null
     * bundle when launched through it.
     */
    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, UserMusicTypeActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_user_music_type, true);
        setTitle(getString(R.string.music_source_title));
        showFragment();
    }

    private void showFragment() {
        UserMusicTypeFragment fragment = UserMusicTypeFragment.newInstance(getIntent().getExtras());
        replaceContentFragment(fragment);
    }
}
