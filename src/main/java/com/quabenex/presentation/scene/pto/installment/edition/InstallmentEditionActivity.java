/*
 * Hosts the installment edition screen. It is started from an Intent carrying the installment id
 * and places an InstallmentEditionFragment built from those extras in its content container. Back
 * presses become events on a relay instead of closing the screen.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.ui.ToolbarActivity;

import com.jakewharton.rxrelay2.PublishRelay;

public class InstallmentEditionActivity extends ToolbarActivity {

  private final PublishRelay bus = PublishRelay.create();

  /**
   * Stores the id under INSTALLMENT_ID_KEY, and the fragment later receives all extras as its
   * arguments.
   */
  public static Intent createIntent(Context context, int installmentId) {
    Intent intent = new Intent(context, InstallmentEditionActivity.class);
    intent.putExtra("INSTALLMENT_ID_KEY", installmentId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    inflateLayout(R.layout.activity_container, false);
    attachContentFragment();
    showFragment();
  }

  /**
   * super is not called, so back never closes the screen here; subscribers to getBus decide what
   * happens.
   */
  @Override
  public void onBackPressed() {
    bus.accept(new Empty());
  }

  private void showFragment() {
    replaceContentFragment(InstallmentEditionFragment.newInstance(getIntent().getExtras()));
  }

  public Observable getBus() {
    return bus;
  }

}
