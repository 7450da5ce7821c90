/*
 * Binds a circuit row's name text view and checked image view into
 * InstallmentAdapter.CircuitViewHolder, and clears both on unbind.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quabenex.R;

public class InstallmentAdapter$CircuitViewHolder_ViewBinding implements Unbinder {
    private InstallmentAdapter.CircuitViewHolder target;

    @UiThread
    public InstallmentAdapter$CircuitViewHolder_ViewBinding(final InstallmentAdapter.CircuitViewHolder target, final View source) {
        this.target = target;
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.circuit_header_name_text_view, "field 'nameTextView'", TextView.class);
        target.checkedImageView = Utils.findRequiredViewAsType(source, R.id.checked_image_view, "field 'checkedImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws IllegalStateException because the first one nulls target. Nulling
        // the holder's fields drops its references to the views.
        final InstallmentAdapter.CircuitViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.nameTextView = null;
        target.checkedImageView = null;
    }
}
