/*
 * Hosts a single ChallengeCompletedFragment. newIntent stores the challenge id under the
 * "CHALLENGE_ID" extra, and onCreate inflates the single-fragment layout, then builds the fragment
 * from that extra and shows it as content.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class ChallengeCompletedActivity extends ToolbarActivity {

  private ChallengeCompletedFragment fragment;

  public static Intent newIntent(Context context, String challengeId) {

    Intent intent = new Intent(context, ChallengeCompletedActivity.class);

    intent.putExtra("CHALLENGE_ID", challengeId);

    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateLayout(com.quabenex.R.layout.activity_single_fragment, false);
    initFragment();
  }

  private void initFragment() {
    if (findViewById(R.id.content_frage_layout_id) != null) {
      // The fragment is created once per activity instance and reused on later calls. A missing
      // extra gives a null id, which the fragment's argument lookup turns into an empty string.
      if (fragment == null) {
        fragment = ChallengeCompletedFragment.newInstance(
            getIntent().getStringExtra("CHALLENGE_ID")
        );
      }

      setToolbarAlpha(this, 0);
      replaceContentFragment(fragment);
    }
  }
}
