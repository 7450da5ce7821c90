/*
 * Looks up HomeFragment's views in the inflated layout and stores them in its fields. The base
 * binding runs first; then each card and the logo are found by id and taken as the given class.
 */
package com.quabenex.legacy.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.quabenex.R;

import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.quabenex.presentation.common.ui.HomeCardView;

import viewbinding.ViewFinder;

/**
 * Binds the views of HomeFragment: the four highlight cards, whose roles setupCards assigns, and
 * the toolbar logo.
 */
public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    // Each id must be present in the layout the fragment inflates. The quoted text names the field
    // that the lookup fills.
    target.firstCard = ViewFinder.findRequiredView(source, R.id.first_card, "field 'firstCard'", HomeCardView.class);
    target.secondCard = ViewFinder.findRequiredView(source, R.id.second_card, "field 'secondCard'", HomeCardView.class);
    target.thirdCard = ViewFinder.findRequiredView(source, R.id.third_card, "field 'thirdCard'", HomeCardView.class);
    target.fourthCard = ViewFinder.findRequiredView(source, R.id.fourth_card, "field 'fourthCard'", HomeCardView.class);
    target.mLogoImageView = ViewFinder.findRequiredView(source, R.id.logo_image, "field 'mLogoImageView'", ImageView.class);
  }
}
