/*
 * Lets the user enter a phone number to bind to the account. onCreateView binds the views and
 * wires their listeners, then loads the country codes and the detected country through the parent;
 * the overridden callbacks write the results into the views. Each keystroke reruns
 * applyPhoneValidation on the submit button and hint, and the submit button hands the number to
 * the parent's submitPhoneNumber. navigateToVerification then opens
 * PinConfirmationPreferencesActivity with the carrier and the parsed number. onAttach registers
 * this fragment as back handler when the host is BindPhonePreferencesActivity.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.legacy.infrastructure.AppUtils;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.d_2;

import app.log.PhoneNumberFormattingWatcher;

import navigation.FragmentMembersInjector;

public class BindPhoneFragment2 extends PhoneNumberFragment implements FragmentMembersInjector {


    /**
     * Kept so the formatter for the previous country can be removed, leaving only one formatter
     * attached to the field.
     */
    private TextWatcher phoneTextWatcher;
    private View rootView;
    private TextView messageView;
    private TextView countryCodeView;
    private EditText phoneInput;
    private FrameLayout progressContainer;
    private RelativeLayout submitButton;
    private TextView hintView;

    @Override
    protected void setLoading(boolean loading) {
        // INVISIBLE keeps the container's space in the layout, so the screen does not shift while
        // loading.
        progressContainer.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onCountryChanged(String selectedCountry) {
        // The existing text is checked again because the selected country has just changed.
        applyPhoneValidation(submitButton, hintView, phoneInput.getText().toString());

        if (phoneTextWatcher != null) {
            phoneInput.removeTextChangedListener(phoneTextWatcher);
        }
        // Built from the newly selected country code, so typed digits are formatted for that
        // country.
        phoneTextWatcher = new PhoneNumberFormattingWatcher(getSelectedCountryCode(), phoneUtil);
        phoneInput.addTextChangedListener(phoneTextWatcher);

        countryCodeView.setText(selectedCountry);
    }

    @Override
    protected void navigateToVerification(String carrier) {
        // Navigate to the code verification
        Intent codeVerification = new Intent(getActivity(), PinConfirmationPreferencesActivity.class);
        codeVerification.putExtra("CARRIER", carrier);
        // Stays null when parsing fails, and the intent then carries a null PHONE extra.
        d_2 phone = null;
        try {
            phone = parsePhoneNumber(phoneInput.getText().toString());
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        codeVerification.putExtra("PHONE", phone);
        startActivity(codeVerification);
    }

    @Override
    protected void setDetectedNumber(String phoneNum, boolean newNumberNeedConfirm) {
        // newNumberNeedConfirm is not used on this screen.
        phoneInput.setText(phoneNum);
        phoneInput.clearFocus();
    }

    @Override
    protected void setHintText(String s) {
        messageView.setText(s);
    }

    private void bindViews() {
        messageView = rootView.findViewById(R.id.textView_message);
        countryCodeView = rootView.findViewById(R.id.countryCode);
        phoneInput = rootView.findViewById(R.id.phone);
        progressContainer = rootView.findViewById(R.id.progressContainer);
        submitButton = rootView.findViewById(R.id.button_submit);
        hintView = rootView.findViewById(R.id.textView_hint);
        // Listeners are wired last because they capture the views found above.
        setupListeners();
    }

    private void setupListeners() {
        countryCodeView.setOnClickListener((View v) -> showCountryPicker());

        submitButton.setOnClickListener((View v) -> {
            this.submitPhoneNumber(phoneInput.getText().toString());
            AppUtils.hideKeyboard(getActivity());
        });

        phoneInput.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                phoneInput.setHint("");
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the field, alongside the formatting watcher added in
                // onCountryChanged.
                applyPhoneValidation(submitButton, hintView, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // replaces the focus listener set above
        phoneInput.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (v.getId() == R.id.phone && !hasFocus) {
                // Hides the keyboard whenever the phone field loses focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host does not route Back to this fragment.
        if (context instanceof BindPhonePreferencesActivity) {
            BindPhonePreferencesActivity mainActivity = (BindPhonePreferencesActivity) context;
            mainActivity.setBackHandler(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // True when either field holds text; only both fields empty gives false.
        return !this.phoneInput.getText().toString().isEmpty() || !this.countryCodeView.getText().toString().isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bindphone2_fragment, container, false);
        // The views must exist before the country loading below, because the callbacks of this
        // class write into them without null checks.
        bindViews();

        this.loadCountryCodes();

        this.loadDetectedCountry();

        return rootView;
    }


}
