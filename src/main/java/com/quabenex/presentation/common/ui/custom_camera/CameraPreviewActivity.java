/*
 * Hosts the custom camera screen. createIntent packs a camera mode and a feature id into extras,
 * and onCreate inflates the layout, locks the orientation and, on first creation only, places a
 * CameraPreviewFragment that receives those extras as its arguments.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

public class CameraPreviewActivity extends ToolbarActivity {

  public static Intent createIntent(Context context, CameraMode filter_mode, String featureId) {
    Intent intent = new Intent(context, CameraPreviewActivity.class);
    // These keys must match the ones CameraPreviewFragment reads from its arguments in
    // onCreateView.
    intent.putExtra("FILTER_MODE", filter_mode);
    intent.putExtra("FEATURE_ID_KEY", featureId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateLayout(R.layout.activity_camera_preview, false);
    boolean isTablet = getResources().getBoolean(R.bool.isTablet);
    // Phones, where the isTablet resource is false, are locked to portrait; tablets are locked to
    // landscape.
    setRequestedOrientation(!isTablet ?
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    // On recreation the fragment manager restores the existing fragment, so replacing it again
    // would discard that restored instance.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.camera_preview_container,
              CameraPreviewFragment.newInstance(getIntent().getExtras()))
          .commit();
    }
  }

  /**
   * Chooses which overlay array CameraPreviewAdapter offers.
   */
  public enum CameraMode {
    PTO,
    CHALLENGE,
    PDT
  }
}
