/*
 * Binds the fragment's view fields to views in the inflated layout by their ids. ButterKnife.bind
 * finds this class from the fragment's class name and calls the constructor with the fragment and
 * its root view.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class LinkedAccountsDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LinkedAccountsDetailFragment target;

  @UiThread
  public LinkedAccountsDetailFragment_ViewBinding(LinkedAccountsDetailFragment target, View source) {
    // The base binding runs first, so views declared for BaseFragment are bound before this
    // fragment's own fields.
    super(target, source);
    this.target = target;
    // Each lookup fails if the id is missing or the view is not a TextView, and the quoted field
    // name appears in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'mEmail'", TextView.class);
    target.mPlanTitle = Utils.findRequiredViewAsType(source, R.id.tvPlan, "field 'mPlanTitle'", TextView.class);
    target.mPlantTitleDesc = Utils.findRequiredViewAsType(source, R.id.tvPlanDesc, "field 'mPlantTitleDesc'", TextView.class);
    // The container is kept as a plain View, so no type check is made.
    target.mContainerDetail = Utils.findRequiredView(source, R.id.viContainerDetail, "field 'mContainerDetail'");
    target.mDateTitle = Utils.findRequiredViewAsType(source, R.id.tvDateTitle, "field 'mDateTitle'", TextView.class);
    target.mDateTitleDesc = Utils.findRequiredViewAsType(source, R.id.tvDateDesc, "field 'mDateTitleDesc'", TextView.class);
    target.mBenefit = Utils.findRequiredViewAsType(source, R.id.tvBenefitTitle, "field 'mBenefit'", TextView.class);
    target.mBenefitDesc = Utils.findRequiredViewAsType(source, R.id.tvBenefitDesc, "field 'mBenefitDesc'", TextView.class);
    target.mNextDate = Utils.findRequiredViewAsType(source, R.id.tvNextDateTitle, "field 'mNextDate'", TextView.class);
    target.mNextDateDesc = Utils.findRequiredViewAsType(source, R.id.tvNextDateDesc, "field 'mNextDateDesc'", TextView.class);
  }

}
