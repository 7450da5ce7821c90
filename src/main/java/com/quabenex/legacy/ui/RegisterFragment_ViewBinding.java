/*
 * Fills RegisterFragment's view fields from an inflated layout, one ViewFinder lookup per field by
 * view id. Each call passes the id, a description naming the target field and the class the view
 * is cast to; required lookups are used for views that both layouts contain, optional ones for
 * views that only one has. The base binding runs first through super.
 */
package com.quabenex.legacy.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;

import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ViewFinder;

/**
 * Binds the views of RegisterFragment. The e-mail layout lacks the phone and country views and the
 * phone layout lacks the e-mail confirmation: those are looked up as optional and stay null when absent.
 */
public class RegisterFragment_ViewBinding extends BaseFragment_ViewBinding {

  /**
   * Must run on the main thread, where views may be touched.
   */
  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    super(target, source);

    // Name, e-mail, password, next and newsletter views are looked up as required, since every
    // register layout has them.
    target.mNameLayout = ViewFinder.findRequiredView(source, R.id.name_layout, "field 'mNameLayout'", TextInputLayout.class);
    target.mNameText = ViewFinder.findRequiredView(source, R.id.name_field, "field 'mNameText'", TextInputEditText.class);
    target.mEmailLayout = ViewFinder.findRequiredView(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailText = ViewFinder.findRequiredView(source, R.id.email_field, "field 'mEmailText'", TextInputEditText.class);
    // May be null in the phone layout, so any use of these two fields needs a null check.
    target.mEmailConfirmationText = ViewFinder.findOptionalView(source, R.id.email_confirmation_field, "field 'mEmailConfirmationText'", TextInputEditText.class);
    target.mEmailConfirmationLayout = ViewFinder.findOptionalView(source, R.id.email_confirmation_layout, "field 'mEmailConfirmationLayout'", TextInputLayout.class);
    target.mPasswordLayout = ViewFinder.findRequiredView(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordText = ViewFinder.findRequiredView(source, R.id.password_field, "field 'mPasswordText'", TextInputEditText.class);
    target.mNextText = ViewFinder.findRequiredView(source, R.id.next_text, "field 'mNextText'", TextView.class);
    target.mNextButton = ViewFinder.findRequiredView(source, R.id.next_button, "field 'mNextButton'", RelativeLayout.class);
    // May be null in the e-mail layout, as may the country fields below.
    target.mPhoneNumberText = ViewFinder.findOptionalView(source, R.id.phone_field, "field 'mPhoneNumberText'", TextInputEditText.class);
    target.mPhoneNumberLayout = ViewFinder.findOptionalView(source, R.id.phone_layout, "field 'mPhoneNumberLayout'", TextInputLayout.class);
    target.mNewsletterCheckBox = ViewFinder.findRequiredView(source, R.id.newsletter_checkbox, "field 'mNewsletterCheckBox'", CheckBox.class);
    target.mNewsletterCheckBoxLayout = ViewFinder.findRequiredView(source, R.id.newsletter_layout, "field 'mNewsletterCheckBoxLayout'", LinearLayout.class);
    target.mCountryCodeLayout = ViewFinder.findOptionalView(source, R.id.country_code_layout, "field 'mCountryCodeLayout'", TextInputLayout.class);
    target.mCountryCodeText = ViewFinder.findOptionalView(source, R.id.country_code_field, "field 'mCountryCodeText'", TextInputEditText.class);
  }
}
