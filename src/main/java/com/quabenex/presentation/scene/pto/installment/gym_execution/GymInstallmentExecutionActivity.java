/*
 * Hosts the gym installment execution screen: createIntent puts the installment id into the
 * launching intent, and onCreate inflates the layout, places a fragment built from those extras,
 * and opens the music player whenever the fragment asks for it.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.training_music_player.TrainingMusicPlayerActivity;

/**
 * Activity based on GymInstallmentExecutionFragment
 */
public class GymInstallmentExecutionActivity extends TrainingMusicPlayerActivity {
  private GymInstallmentExecutionFragment fragment2;

  /**
   * The id travels under the "INSTALLMENT_ID_KEY" extra, and setupFragment hands the whole extras
   * bundle to the fragment.
   */
  public static Intent createIntent(Context context, int installmentId) {
    Intent intent = new Intent(context, GymInstallmentExecutionActivity.class);
    intent.putExtra("INSTALLMENT_ID_KEY", installmentId);

    return intent;
  }

  private void setupFragment() {
    // An existing fragment is reused, so a repeat call puts the same instance back as content.
    if (fragment2 == null) {
      fragment2 = GymInstallmentExecutionFragment.newInstance(getIntent().getExtras());
    }

    replaceContentFragment(fragment2);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    inflateLayout(R.layout.activity_gym_execution, false);
    attachContentFragment();
    setupFragment();

    fragment2.observeMusicPlayerRequests().subscribe(it -> showMusicPlayer());
  }
}
