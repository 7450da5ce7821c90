/*
 * Binds the views LoginFragment uses by looking each id up in the inflated view and assigning it
 * to the fragment's field, after the parent binding has run. Fields that only one of the two login
 * layouts holds are looked up as optional, so they may end up null.
 */
package com.quabenex.legacy.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;

import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ViewFinder;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment whose fields were filled, tying this binding to that instance.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    // E-mail, country and phone views use optional lookups because each exists in just one of the
    // e-mail and phone layouts.
    target.mEmailText = ViewFinder.findOptionalView(source, R.id.field_email, "field 'mEmailText'", TextInputEditText.class);
    target.mEmailLayout = ViewFinder.findOptionalView(source, R.id.field_email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    // Password, button, label and forgot-password views use required lookups; setupFields and
    // updateLoginButton use them in both modes without null checks.
    target.mPasswordText = ViewFinder.findRequiredView(source, R.id.field_pin, "field 'mPasswordText'", TextInputEditText.class);
    target.mPasswordLayout = ViewFinder.findRequiredView(source, R.id.field_pin_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mLoginButton = ViewFinder.findRequiredView(source, R.id.button_login, "field 'mLoginButton'", RelativeLayout.class);
    target.mLoginText = ViewFinder.findRequiredView(source, R.id.label_login, "field 'mLoginText'", TextView.class);
    target.mCountryCodeText = ViewFinder.findOptionalView(source, R.id.field_number_country_code, "field 'mCountryCodeText'", TextInputEditText.class);
    target.mCountryCodeLayout = ViewFinder.findOptionalView(source, R.id.field_number_country_code_layout, "field 'mCountryCodeLayout'", TextInputLayout.class);
    target.mPhoneNumberText = ViewFinder.findOptionalView(source, R.id.field_phone_number, "field 'mPhoneNumberText'", TextInputEditText.class);
    target.mPhoneNumberLayout = ViewFinder.findOptionalView(source, R.id.field_phone_number_layout, "field 'mPhoneNumberLayout'", TextInputLayout.class);
    target.mForgotPassword = ViewFinder.findRequiredView(source, R.id.label_forgot_password, "field 'mForgotPassword'", TextView.class);
  }
}
