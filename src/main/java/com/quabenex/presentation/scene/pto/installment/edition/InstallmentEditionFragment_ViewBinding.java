/*
 * Adds the save button and start text lookups to the parent binding, which binds the shared
 * summary views first through super.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentSummaryFragment_ViewBinding;

public class InstallmentEditionFragment_ViewBinding extends InstallmentSummaryFragment_ViewBinding {
  private InstallmentEditionFragment target;

  @UiThread
  public InstallmentEditionFragment_ViewBinding(InstallmentEditionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the layout lacks the id or holds another view type there.
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'mSaveButton'", RelativeLayout.class);
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'mStartText'", TextView.class);
  }

}
