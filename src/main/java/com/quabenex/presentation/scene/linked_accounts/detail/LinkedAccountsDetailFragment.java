/*
 * Shows the details of one linked account. onCreateView binds the views, injects a presenter and
 * reads the account type from the hosting intent. Each onResume then pushes that type into a relay
 * the presenter listens to. The presenter answers through showLoading, showAccount, hideLoading or
 * showError, and it is disposed in onDestroy.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import errors.ErrorDisplayBuilder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.presentation.common.base.BaseFragment;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;
import com.quabenex.presentation.scene.linked_accounts.detail.LinkedAccountsDetailComponent;
import component.api.ComponentProvider;

public class LinkedAccountsDetailFragment extends BaseFragment
  implements LinkedAccountsDetailView, ComponentProvider {

  @BindView(R.id.tvTitle) TextView mTitle;
  @BindView(R.id.tvEmail) TextView mEmail;
  @BindView(R.id.tvPlan) TextView mPlanTitle;
  @BindView(R.id.tvPlanDesc) TextView mPlantTitleDesc;
  @BindView(R.id.viContainerDetail) View mContainerDetail;
  @BindView(R.id.tvDateTitle) TextView mDateTitle;
  @BindView(R.id.tvDateDesc) TextView mDateTitleDesc;
  @BindView(R.id.tvBenefitTitle) TextView mBenefit;
  @BindView(R.id.tvBenefitDesc) TextView mBenefitDesc;
  @BindView(R.id.tvNextDateTitle) TextView mNextDate;
  @BindView(R.id.tvNextDateDesc) TextView mNextDateDesc;

  LinkedAccountsDetailPresenter presenter;

  /**
   * PublishRelay replays nothing, so a type emitted before the presenter subscribes would be lost;
   * the subscription happens during inject in onCreateView, ahead of the first onResume.
   */
  private final PublishRelay<UserAssociateType> controller = PublishRelay.create();
  UserAssociateType accountType;

  @Override public Observable<UserAssociateType> getPresenter() {
    return controller;
  }

  @Override public void showAccount(LinkedAccountsDetailViewModel account) {
    if (getActivity() != null) {
      getActivity().setTitle(account.title);
    }
    mTitle.setText(account.subtitle);
    mEmail.setText(account.email);
    mPlanTitle.setText(account.planTitle);
    mPlantTitleDesc.setText(account.planDescription);
    mDateTitleDesc.setText(account.dateDescription);
    mBenefitDesc.setText(account.benefitDescription);
    mNextDateDesc.setText(account.nextDateDescription);

    // Each label view and its value view share one flag, so a section appears or disappears as a
    // pair; mDateTitle, mBenefit and mNextDate are only shown or hidden here and never given text.
    mPlanTitle.setVisibility(account.hidePlan ? View.GONE : View.VISIBLE);
    mPlantTitleDesc.setVisibility(account.hidePlan ? View.GONE : View.VISIBLE);
    mContainerDetail.setVisibility(account.hideContainer ? View.GONE : View.VISIBLE);
    mDateTitle.setVisibility(account.hideDate ? View.GONE : View.VISIBLE);
    mDateTitleDesc.setVisibility(account.hideDate ? View.GONE : View.VISIBLE);
    mBenefit.setVisibility(account.hideBenefit ? View.GONE : View.VISIBLE);
    mBenefitDesc.setVisibility(account.hideBenefit ? View.GONE : View.VISIBLE);
    mNextDate.setVisibility(account.hideNextDate ? View.GONE : View.VISIBLE);
    mNextDateDesc.setVisibility(account.hideNextDate ? View.GONE : View.VISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_linked_accounts_detail, container, false);
    ButterKnife.bind(this, view);
    // getComponent builds a new component on each call, so this injection produces a new presenter
    // subscribed to controller.
    getComponent().inject(this);
    // BODYTECH is used only when there is no activity or no intent; if the intent lacks the "TYPE"
    // extra, the cast yields null.
    accountType =
      (getActivity() != null && getActivity().getIntent() != null)
        ? (UserAssociateType) getActivity().getIntent().getSerializableExtra("TYPE")
        : UserAssociateType.BODYTECH;
    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // presenter stays null if onCreateView never ran, hence the guard.
    if (presenter != null) {
      presenter.dispose();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Emitting on every resume makes the presenter reload the account each time the screen returns
    // to the foreground.
    controller.accept(accountType);
  }

  /**
   * The module carries this fragment as the view and its context, which the component hands to the
   * mapper, the error mapper and the presenter.
   */
  @Override public LinkedAccountsDetailComponent getComponent() {
    return DaggerLinkedAccountsDetailComponent.builder()
      .parentComponent(getAppComponent())
      .module(new LinkedAccountsDetailModule(this, getContext()))
      .build();
  }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }
}
