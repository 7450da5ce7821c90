/*
 * Hosts the training summary screen. onCreate builds the toolbar layout, starts the toolbar fully
 * transparent and places one TrainingSummaryFragment in the content container. Scroll progress
 * reported through onProgress then fades the toolbar in. onResume marks the gear service context
 * as unsupported and records the current app state each time the screen comes to the front.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.ui.ToolbarActivity;

public class TrainingSummaryActivity extends ToolbarActivity implements ToolbarActivity.ProgressListener {

    /**
     * Clearing the task and starting a new one makes this screen the root of a fresh task, so back
     * navigation does not return to screens opened before it.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TrainingSummaryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private TrainingSummaryFragment summaryFragment;

    /**
     * Does nothing when the layout lacks fragment_container; otherwise it reuses the fragment this
     * activity instance already created instead of building a new one.
     */
    private void setupFragment() {
        if (findViewById(R.id.fragment_container) != null) {
            if (summaryFragment == null) {
                summaryFragment = new TrainingSummaryFragment();
            }
            replaceContentFragment(summaryFragment);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Fades the toolbar in over the first 200 units of scroll progress
        if (progress >= 0 && progress <= 200) {
            // For example, progress 50 gives alpha 0.25, and at 0 the toolbar is also hidden;
            // values outside 0..200 leave it as last set.
            float percents = progress / 200f;
            toolbar.setAlpha(percents);
            toolbar.setVisibility(progress <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupFragment, which looks up fragment_container and
        // skips when it is absent.
        inflateLayout(R.layout.activity_training_summary, true);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setToolbarBackground(false);
        // Starting at alpha 0 matches onProgress at zero, so the toolbar stays invisible until the
        // first scroll.
        setToolbarAlpha(this, 0);
        setTitle(R.string.training_summary_title);
        setDrawerNavigation();
        setupFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about action only shows a toast, and every item, including this one, is still passed
        // to the superclass.
        if (item.getItemId() == R.id.action_about) {
            Toast.makeText(this, "about", Toast.LENGTH_LONG).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so returning to this screen applies
        // both settings again.
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
    }
}
