/*
 * Hosts the pocket-mode training screen. The PocketModeFragment declared in the layout does the
 * work, while this activity sets up the toolbar, tags the screen for Localytics on each resume,
 * and forwards volume changes and activity results to that fragment. A BackPressedListener
 * registered through setOnBackPressedListener gets the first chance to consume the back key. On
 * first creation only, it may open WorkoutLoadInfoActivity, depending on a stored setting.
 */
package com.quabenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.BackPressedListener;
import com.quabenex.listener.OnVolumeChangedListener;
import com.localytics.android.Localytics;

public class PocketModeActivity extends BaseActivity implements OnVolumeChangedListener {

    private FragmentManager mFragmentManager;
    private PocketModeFragment mPocketModeFragment;
    /**
     * Set by setOnBackPressedListener; while it is null, back keeps its default behaviour.
     */
    private BackPressedListener mOnBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_mode, false);

        mFragmentManager = getSupportFragmentManager();

        setupToolbar();
        loadFragments();

        // savedInstanceState is null only on a fresh start, so the info screen is not reopened
        // when the activity is recreated.
        if ((savedInstanceState == null) && Utilities.TrainingUtils.getShowWorkoutLoadAdvise(this)) {
            Intent workoutLoadInfoIntent = new Intent(this, WorkoutLoadInfoActivity.class);
            startActivity(workoutLoadInfoIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Localytics.tagScreen("PTO Pocket Mode");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflation runs in the prepare step, each time the menu is prepared, so the menu is
        // cleared first. Calls onCreateOptionsMenu rather than super.onPrepareOptionsMenu.
        menu.clear();
        getMenuInflater().inflate(R.menu.pocket_mode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null) {
            // A listener that returns false lets the default back handling run.
            if (!mOnBackPressedListener.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.pocket_toolbar);
        setSupportActionBar(toolbar);

        // mBar is inherited rather than declared here, and setEnabledBackActionBar depends on it
        // having been set here.
        mBar =  getSupportActionBar();
        mBar.setTitle(getString(R.string.pocket_mode_title));
        mBar.setDisplayHomeAsUpEnabled(true);
        mBar.setHomeButtonEnabled(true);
        mBar.setDefaultDisplayHomeAsUpEnabled(true);
        // The bar title is emptied so the activity title appears only in the custom TextView, in
        // its own font.
        mBar.setTitle("");

        TextView title = (TextView)toolbar.findViewById(R.id.textView_title);
        title.setTypeface(BTLiveApplication.Typefaces.get(this, "Exo-Regular.ttf"));
        title.setText(getTitle());
    }


    protected void setEnabledBackActionBar(boolean enable) {
        mBar.setDisplayHomeAsUpEnabled(enable);
    }

    private void loadFragments() {
        // May be null; onVolumeChanged checks it before use.
        mPocketModeFragment = (PocketModeFragment)mFragmentManager.findFragmentById(R.id.training_pocket_mode_fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the fragment before the default handling runs.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.training_pocket_mode_fragment);
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onVolumeChanged(int progress) {
        if (mPocketModeFragment != null) {
            mPocketModeFragment.setVolume(progress);
        }
    }

    public void setOnBackPressedListener(BackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }
}
