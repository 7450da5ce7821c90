/*
 * Binds the custom-training fragment's logo image and SVG fill loader from its inflated view,
 * after the base binding has run.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.github.jorgecastillo.FillableLoader;

import butterknife.internal.Utils;

public class CustomTrainingFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CustomTrainingFragment target;

    @UiThread
    public CustomTrainingFragment_ViewBinding(CustomTrainingFragment target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the quoted
        // field if the id is missing from the layout or the view has another type, so a renamed id
        // fails at bind time.
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
        target.mSvgLoader = Utils.findRequiredViewAsType(source, R.id.custom_svg_loader, "field 'mSvgLoader'", FillableLoader.class);
    }
}
