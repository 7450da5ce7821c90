/*
 * Drives a two-mode registration screen: when the "source_from" argument is 1 it inflates the
 * email layout with an email-confirmation field, otherwise the phone layout with country-code and
 * phone fields. onAttach must run before onCreateView, because it sets hostActivity, the loading
 * dialog, the presenter and source, and these choose the layout and the listeners wired in
 * setupFieldListeners. Text and focus listeners on the input fields call updateNextButton, which
 * re-checks canStartLogin and enables the next button only when the fields pass. proceedWithLogin
 * sends the card-creation request. On success, email mode opens phone binding, while phone mode
 * looks up carrier settings to choose between PIN verification and finishing registration.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.PhoneNumberFormattingWatcher;
import app.model2.AuthRequest;
import app.model2.CarrierSettings;
import app.presenter.CardAsyncService;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import signin.AuthResult;

import app.phone.PhoneFormatter;

import navigation.FragmentMembersInjector;
import navigation.RegisterNavigator;

/**
 * Relies on members inherited from BaseEntranceFragment, such as hostActivity, loadingDialog,
 * loginPresenter, verificationService, the country lists and the phone helpers. hostActivity,
 * loadingDialog and loginPresenter are assigned in onAttach.
 */
@SuppressLint("DefaultLocale")
public class RegisterFragment extends BaseEntranceFragment implements FragmentMembersInjector {

    @BindView(R.id.name_layout)
    TextInputLayout mNameLayout;

    @BindView(R.id.name_field)
    TextInputEditText mNameText;

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;

    @BindView(R.id.email_field)
    TextInputEditText mEmailText;

    @BindView(R.id.email_confirmation_field)
    @Nullable
    TextInputEditText mEmailConfirmationText;

    @BindView(R.id.email_confirmation_layout)
    @Nullable
    TextInputLayout mEmailConfirmationLayout;

    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;

    @BindView(R.id.password_field)
    TextInputEditText mPasswordText;

    @BindView(R.id.next_text)
    TextView mNextText;

    @BindView(R.id.next_button)
    RelativeLayout mNextButton;

    @BindView(R.id.phone_field)
    @Nullable
    TextInputEditText mPhoneNumberText;

    @BindView(R.id.phone_layout)
    @Nullable
    TextInputLayout mPhoneNumberLayout;

    @BindView(R.id.newsletter_checkbox)
    CheckBox mNewsletterCheckBox;

    @BindView(R.id.newsletter_layout)
    LinearLayout mNewsletterCheckBoxLayout;

    @BindView(R.id.country_code_layout)
    @Nullable
    TextInputLayout mCountryCodeLayout;

    @BindView(R.id.country_code_field)
    @Nullable
    TextInputEditText mCountryCodeText;

    /**
     * Built on the first showCountryPicker call and reused afterwards, so its item list and
     * preselected country are set only once.
     */
    protected PickerAlertDialog pickerDialog;

    /**
     * The formatting watcher currently attached to the phone field, kept so onCountryChanged can
     * detach it before attaching one for the new region.
     */
    private TextWatcher phoneWatcher;

    private RegisterNavigator navigator;
    /**
     * Null in email mode. In phone mode proceedWithLogin sets it from the parsed number, and
     * handleSuccess reuses it for the carrier lookup; a failed parse leaves the previous value,
     * null on the first attempt.
     */
    String formattedPhone = null;
    /**
     * onCreateView and setupFieldListeners treat 1 as email mode and any other value as phone
     * mode, while proceedWithLogin and handleSuccess test for 2. onAttach overwrites it from the
     * arguments.
     */
    private int source = 1;

    /**
     * Installed on the next button only while canStartLogin returns true, so a click cannot start
     * registration with invalid fields.
     */
    final View.OnClickListener nextClickListener = view -> RegisterFragment.this.proceedWithLogin();

    /**
     * Added to each text input so the next button's state is recomputed on every keystroke, not
     * only when focus changes.
     */
    final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            RegisterFragment.this.updateNextButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Turns off long-press and selection, and returns false from onCreateActionMode so the
     * cut/copy/paste action bar never opens. It is applied to the email and confirmation fields,
     * so an address cannot be copied out of one of them through that bar.
     */
    private void disableTextSelection(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * Calls canStartLogin for every property it sets, so clickability, listener, background and
     * text colour all reflect the same current validity. The background step is skipped when the
     * fragment has no context.
     */
    private void updateNextButton() {
        mNextButton.setClickable(canStartLogin());
        mNextButton.setOnClickListener(canStartLogin() ? nextClickListener : null);
        if (getContext() != null) {
            mNextButton.setBackground(ContextCompat.getDrawable(getContext(), (canStartLogin() ? R.drawable.button_enabled : R.drawable.button_disabled)));
        }
        mNextText.setTextColor(canStartLogin() ? getResources().getColor(R.color.text_active) : getResources().getColor(R.color.text_disabled));
    }

    /**
     * Called once from onCreateView after binding; the branch must match the layout chosen there
     * by source. Each field gets the shared textWatcher plus a focus listener that updates its
     * hint through AppUtils and then refreshes the button.
     */
    private void setupFieldListeners() {
        if (source == 1) {
            // The phone and country-code views are hidden in email mode only when the inflated
            // layout actually contains them.
            View mPhoneNumberLay3er = mPhoneNumberLayout;

            if (mPhoneNumberLay3er != null) {
                mPhoneNumberLayout.setVisibility(View.GONE);
            }

            View mCountryCodeLayer = mCountryCodeLayout;

            if (mCountryCodeLayer != null) {
                mCountryCodeLayout.setVisibility(View.GONE);
            }
            if (getActivity() != null) {
                getActivity().setTitle(getString(R.string.register_title_email));
            }
            mEmailLayout.setHint(getString(R.string.login_hint_email));
            mEmailLayout.setHintTextAppearance(R.style.HintTextAppearance);

            mEmailText.addTextChangedListener(textWatcher);
            mEmailText.setOnFocusChangeListener((view, hasFocus) -> {
                AppUtils.updatePatternHint(this.getContext(), this.mEmailLayout, this.mEmailText, "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,8}|[0-9]{1,3})(\\]?)$", RegisterFragment.this.getString(R.string.login_hint_email), RegisterFragment.this.getString(R.string.register_hint_email_navigate), RegisterFragment.this.getString(R.string.login_hint_email_invalid), hasFocus);
                RegisterFragment.this.updateNextButton();
            });
            disableTextSelection(this.mEmailText);

            if (mEmailConfirmationLayout != null && mEmailConfirmationText != null) {
                mEmailConfirmationLayout.setHint(getString(R.string.register_hint_email_confirmation));
                mEmailConfirmationLayout.setHintTextAppearance(R.style.HintTextAppearance);
                mEmailConfirmationText.addTextChangedListener(textWatcher);
                mEmailConfirmationText.setOnFocusChangeListener((view, hasFocus) -> {
                    // Uses the password-comparison helper with mEmailText as the reference value;
                    // the mismatch text is passed for both of its message arguments.
                    AppUtils.updatePasswordHint(getContext(), mEmailText, mEmailConfirmationText, mEmailConfirmationLayout, getString(R.string.register_hint_email_confirmation), getString(R.string.register_hint_email_mismatch), getString(R.string.register_hint_email_mismatch), hasFocus);
                    RegisterFragment.this.updateNextButton();
                });
                disableTextSelection(this.mEmailConfirmationText);
            }

            mPasswordLayout.setHint(getString(R.string.login_hint_password));
            mPasswordLayout.setHintTextAppearance(R.style.HintTextAppearance);

            mPasswordText.addTextChangedListener(textWatcher);
            mPasswordText.setOnFocusChangeListener((view, hasFocus) -> {
                // The lookaheads require at least one digit and one letter, and .{6,12} requires a
                // run of 6 to 12 characters; abc123 satisfies all three. canStartLogin uses the
                // same pattern.
                AppUtils.updatePatternHint(this.getContext(), this.mPasswordLayout, this.mPasswordText, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})", RegisterFragment.this.getString(R.string.login_hint_password), RegisterFragment.this.getString(R.string.login_hint_password_invalid), RegisterFragment.this.getString(R.string.login_hint_password_invalid), hasFocus);
                RegisterFragment.this.updateNextButton();
            });

            mNameLayout.setHint(getString(R.string.register_hint_name));
            mNameLayout.setHintTextAppearance(R.style.HintTextAppearance);

            mNameText.setOnFocusChangeListener((view, hasFocus) -> {
                // .{2,} needs at least two characters, so a one-letter name such as A is rejected.
                AppUtils.updatePatternHint(this.getContext(), this.mNameLayout, this.mNameText, ".{2,}", RegisterFragment.this.getString(R.string.register_hint_name), RegisterFragment.this.getString(R.string.register_hint_name_invalid), RegisterFragment.this.getString(R.string.register_hint_name_invalid), hasFocus);
                RegisterFragment.this.updateNextButton();
            });
            // The Enter key or the IME Done action refreshes the button and hides the keyboard.
            // Returning false leaves the event to the default editor handling.
            mNameText.setOnEditorActionListener((v, actionId, event) -> {
                // Hide the keyboard and update the button state
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    updateNextButton();
                    AppUtils.hideKeyboard(getActivity());
                }

                return false;
            });
            mNameText.addTextChangedListener(textWatcher);

        } else {
            // In phone mode the inherited initPhoneInput runs first, before the hints and
            // listeners below are set.
            initPhoneInput();
            if (getActivity() != null) {
                getActivity().setTitle(getString(R.string.register_title_phone));
            }
            if (mEmailConfirmationLayout != null) {
                mEmailConfirmationLayout.setVisibility(View.GONE);
            }
            if (mCountryCodeLayout != null && mCountryCodeText != null) {
                mCountryCodeLayout.setHint(getString(R.string.hint_country_code));
                mCountryCodeLayout.setHintTextAppearance(R.style.HintTextAppearance);

                // Tapping the country-code field opens the picker; it also carries the shared text
                // watcher so a new code re-evaluates the button.
                mCountryCodeText.setOnClickListener(view -> RegisterFragment.this.showCountryPicker());
                mCountryCodeText.addTextChangedListener(textWatcher);
            }
            if (mPhoneNumberLayout != null && mPhoneNumberText != null) {
                mPhoneNumberLayout.setHint(getString(R.string.hint_phone_number));
                mPhoneNumberLayout.setHintTextAppearance(R.style.HintTextAppearance);

                // The phone hint is recoloured by updatePhoneNumberStatus rather than by a regex,
                // because phone validity comes from isValidPhoneNumber.
                mPhoneNumberText.setOnFocusChangeListener((view, hasFocus) -> {
                    RegisterFragment.this.updatePhoneNumberStatus();
                    RegisterFragment.this.updateNextButton();
                });
                mPhoneNumberText.addTextChangedListener(textWatcher);
            }
            mPasswordLayout.setHint(getString(R.string.login_hint_password));
            mPasswordLayout.setHintTextAppearance(R.style.HintTextAppearance);

            mPasswordText.addTextChangedListener(textWatcher);
            mPasswordText.setOnFocusChangeListener((view, hasFocus) -> {
                AppUtils.updatePatternHint(this.getContext(), this.mPasswordLayout, this.mPasswordText, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})", RegisterFragment.this.getString(R.string.login_hint_password), RegisterFragment.this.getString(R.string.login_hint_password_invalid), RegisterFragment.this.getString(R.string.login_hint_password_invalid), hasFocus);
                RegisterFragment.this.updateNextButton();
            });
            mNameLayout.setHint(getString(R.string.register_hint_name));
            mNameLayout.setHintTextAppearance(R.style.HintTextAppearance);
            mNameText.addTextChangedListener(textWatcher);

            mNameText.setOnFocusChangeListener((view, hasFocus) -> {
                AppUtils.updatePatternHint(this.getContext(), this.mNameLayout, this.mNameText, ".{2,}", RegisterFragment.this.getString(R.string.register_hint_name), RegisterFragment.this.getString(R.string.register_hint_name_invalid), RegisterFragment.this.getString(R.string.register_hint_name_invalid), hasFocus);
                RegisterFragment.this.updateNextButton();
            });


            mEmailLayout.setHint(getString(R.string.login_hint_email));
            mEmailLayout.setHintTextAppearance(R.style.HintTextAppearance);

            // In phone mode the Enter/Done handling is attached to the email field instead of the
            // name field.
            mEmailText.setOnEditorActionListener((v, actionId, event) -> {
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    updateNextButton();
                    AppUtils.hideKeyboard(getActivity());
                }
                return false;
            });

            mEmailText.addTextChangedListener(textWatcher);
            mEmailText.setOnFocusChangeListener((view, hasFocus) -> {
                AppUtils.updatePatternHint(this.getContext(), this.mEmailLayout, this.mEmailText, "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,8}|[0-9]{1,3})(\\]?)$", RegisterFragment.this.getString(R.string.login_hint_email), RegisterFragment.this.getString(R.string.register_hint_email_navigate), RegisterFragment.this.getString(R.string.login_hint_email_invalid), hasFocus);
                RegisterFragment.this.updateNextButton();
            });
            disableTextSelection(this.mEmailText);
        }

        // Tapping anywhere on the newsletter row flips the checkbox, in both modes.
        mNewsletterCheckBoxLayout.setOnClickListener(view -> RegisterFragment.this.mNewsletterCheckBox.setChecked(!RegisterFragment.this.mNewsletterCheckBox.isChecked()));
    }

    /**
     * onAttach reads the int "source_from" from these arguments, using 1 when the key is absent,
     * so the bundle decides between email and phone mode.
     */
    public static RegisterFragment newInstance(Bundle arguments) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Sets one of three hint colours. It uses navigate while the field has focus, and active once
     * focus leaves with a number that isValidPhoneNumber accepts. Otherwise it uses error and also
     * runs AppUtils.animateView on the layout.
     */
    private void updatePhoneNumberStatus() {
        View phoneNumberText = mPhoneNumberText;

        if (phoneNumberText != null) {
            if (mPhoneNumberText.hasFocus()) {
                AppUtils.setHintColor(mPhoneNumberLayout, ContextCompat.getColor(getContext(), R.color.hint_navigate));

            } else if (isValidPhoneNumber(mPhoneNumberText.getText().toString())) {
                AppUtils.setHintColor(mPhoneNumberLayout, ContextCompat.getColor(getContext(), R.color.text_active));
            } else {
                AppUtils.setHintColor(mPhoneNumberLayout, ContextCompat.getColor(getContext(), R.color.hint_error));
                AppUtils.animateView(getContext(), mPhoneNumberLayout);
            }
        }

    }

    @Override
    protected void setLoading(boolean loading) {
    }

    /**
     * Swaps the formatting watcher, removing the old one first so watchers do not stack and
     * reformat the same text twice. The new watcher is built from the inherited currentRegion,
     * while countryCode only fills the country-code field before the hint colour is refreshed.
     */
    @Override
    protected void onCountryChanged(String countryCode) {
        if (phoneWatcher != null) {
            TextView textView = mPhoneNumberText;
            if (textView != null) {
                textView.removeTextChangedListener(phoneWatcher);
            }
        }
        phoneWatcher = new PhoneNumberFormattingWatcher(getPhoneUtil(), currentRegion);
        mPhoneNumberText.addTextChangedListener(phoneWatcher);

        if (mCountryCodeText != null) {
            mCountryCodeText.setText(countryCode);
        }
        updatePhoneNumberStatus();
    }

    @Override
    protected void showCountryPicker() {
        // The dialog and its items are created once; later calls only show the existing dialog
        // again.
        if (pickerDialog == null) {
            pickerDialog = new PickerAlertDialog.Builder(getActivity(), R.style.CountryPickerDialog).setTitleRes(R.string.country_picker_title).setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
                int value = ((PickerAlertDialog) dialogInterface).getNumberPicker().getValue();
                if (value > 0) {
                    RegisterFragment.this.countryNames.size();
                }
                // The picker value is an index into countryNames, and the name at that index is
                // passed to the inherited selectCountry.
                RegisterFragment.this.selectCountry(RegisterFragment.this.countryNames.get(value));
            }).setNegativeButton(R.string.action_cancel, null).setItems(countryNames.toArray(new String[0]), true).build();

            // countryCodes is keyed by country name. The entry whose code equals the current
            // locale's country sets the initial picker index; for example, a name mapped to DE is
            // preselected when the locale country is DE.
            for (String s : countryCodes.keySet()) {
                if (countryCodes.get(s).equals(LocaleHelper.getCurrentLocale(getActivity()).getCountry())) {
                    pickerDialog.getNumberPicker().setValue(countryNames.indexOf(s));
                }
            }
        }
        pickerDialog.show();
    }

    /**
     * Opens the PIN confirmation screen with the carrier under "CARRIER" and the parsed number
     * under "PHONE". The number is null when the phone field is not bound or fails to parse, and a
     * parse error is only printed.
     */
    @Override
    protected void navigateToVerification(String str) {
        Intent intent = new Intent(hostActivity, PinConfirmationActivity.class);
        intent.putExtra("CARRIER", str);
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            AppCompatEditText editText = mPhoneNumberText;
            if (editText != null) {
                phoneNumber = parsePhoneNumber(editText.getText().toString());
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        intent.putExtra("PHONE", phoneNumber);
        hostActivity.startActivity(intent);
    }

    @Override
    protected void setDetectedNumber(String str, boolean z) {
        TextView textView = mPhoneNumberText;
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    protected void setHintText(String str) {
        TextInputLayout textInputLayout = mPhoneNumberLayout;
        if (textInputLayout != null) {
            textInputLayout.setHint(str);
        }
    }

    /**
     * Triggered from the next button. The newsletter choice is sent to analytics first, then the
     * loading dialog covers the request, and cancelling that dialog cancels all presenter calls.
     */
    @Override
    protected void proceedWithLogin() {
        // Record the newsletter choice
        AppUtils.AnalyticsHelper.getAnalyticsTracker(getActivity().getApplicationContext())
                .setNewsletterOptIn(mNewsletterCheckBox.isChecked()).subscribe();

        String name = mNameText.getText().toString();
        String email = mEmailText.getText().toString();
        String password = mPasswordText.getText().toString();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(dialog -> loginPresenter.cancelAll());
        // The dialog is not shown while the host is finishing, since a dialog cannot be attached
        // to a window that is being torn down.
        if (!hostActivity.isFinishing()) {
            loadingDialog.show();
        }
        // Phone mode converts the field text into the formatted number sent with the request; in
        // email mode formattedPhone stays null.
        if (source == 2) {
            AppCompatEditText editText = mPhoneNumberText;
            if (editText != null) {
                try {
                    formattedPhone = PhoneFormatter.format(parsePhoneNumber(editText.getText().toString()));
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
            }
        }
        AuthRequest authRequest = new AuthRequest(name, email, password);
        // The phone number travels separately from AuthRequest, which carries only name, email and
        // password.
        loginPresenter.createCard(authRequest, formattedPhone, new LoadCallback<Void>() {
            @Override
            public void onProgress(int i) {
            }

            // After successful creation, the toast is shown only while the fragment is attached.
            // User data is loaded and the newsletter flag is stored as "yes" or "no" in either
            // case, both through hostActivity.
            public void handleSuccess(Void r2) {
                if (RegisterFragment.this.isAdded()) {
                    AppUtils.showToastFromResource(R.string.register_success, RegisterFragment.this.hostActivity);
                }

                AppUtils.UserDataStore.loadUserData(RegisterFragment.this.hostActivity);

                // The application context is taken from hostActivity, as in the line above, rather
                // than from getActivity(), which is null once the fragment is detached.
                AppUtils.UserDataStore.saveNewsletter(RegisterFragment.this.hostActivity.getApplicationContext(), mNewsletterCheckBox.isChecked() ? "yes" : "no");
                // Phone registrations look up carrier settings for the formatted number. If SMS
                // sending is on, the PIN screen opens with the carrier; otherwise, and also on
                // cancel or error, finishRegistration runs. The early return keeps phone
                // registrations away from openBindPhone.
                if (source == 2) {
                    verificationService.fetchCategory(formattedPhone, new LoadCallback<CarrierSettings>() {
                        @Override
                        public void onProgress(int i) {
                        }

                        public void handleLoginResult(CarrierSettings carrierSettings) {
                            if (carrierSettings.getSmsSend()) {
                                navigateToVerification(carrierSettings.getCarrier());
                            } else {
                                RegisterFragment.this.finishRegistration();
                            }
                        }

                        @Override
                        public void onCancel() {
                            RegisterFragment.this.finishRegistration();
                        }

                        @Override
                        public void onSuccess(CarrierSettings responseBody) {
                            handleLoginResult(responseBody);
                        }

                        @Override
                        public void onError(ErrorResponse errorResponse) {
                            RegisterFragment.this.finishRegistration();
                        }
                    });
                    return;
                }

                // Email registrations go straight to the phone-binding screen.
                openBindPhone();
            }

            @Override
            public void onSuccess(Void v) {
                handleSuccess(v);
            }

            // On cancellation every input is cleared, including the confirmation and phone fields
            // when they are bound.
            @Override
            public void onCancel() {
                mNameText.setText("");
                mEmailText.setText("");
                mPasswordText.setText("");
                if (mEmailConfirmationText != null) {
                    mEmailConfirmationText.setText("");
                }
                if (mPhoneNumberText != null) {
                    mPhoneNumberText.setText("");
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // The dialog is dismissed before the isAdded check, so it closes even after the
                // fragment has been detached.
                loadingDialog.dismiss();
                if (RegisterFragment.this.isAdded()) {
                    // Codes 400, 7002 and 412 each map to their own message resource, and any
                    // other code shows the default error.
                    switch (errorResponse.getCode()) {
                        case 400:
                            AppUtils.showToast(RegisterFragment.this.getString(R.string.register_error_400), RegisterFragment.this.hostActivity);
                            return;
                        case 7002:
                            AppUtils.showToast(RegisterFragment.this.getString(R.string.token_is_expired), RegisterFragment.this.hostActivity);
                            return;
                        case 412:
                            AppUtils.showToast(RegisterFragment.this.getString(R.string.register_error_412), RegisterFragment.this.hostActivity);
                            return;
                        default:
                            AppUtils.showToast(RegisterFragment.this.getString(R.string.default_error), RegisterFragment.this.hostActivity);
                            return;
                    }
                }
            }
        });
    }

    @Override
    protected void handleSignInResult(AuthResult authResult) {
    }

    /**
     * The three pattern checks use the non-short-circuit &, so every field is checked even when an
     * earlier one fails. The trailing && calls fieldsMatch only when all three pass. Phone mode
     * instead needs a bound phone field whose text isValidPhoneNumber accepts.
     */
    @Override
    protected boolean canStartLogin() {
        boolean isValid;
        if (source == 1) {
            isValid = AppUtils.matchesPattern(getContext(), mNameText, mNameLayout, ".{2,}") & AppUtils.matchesPattern(getContext(), mEmailText, mEmailLayout, "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,8}|[0-9]{1,3})(\\]?)$") & AppUtils.matchesPattern(getContext(), mPasswordText, mPasswordLayout, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})") && AppUtils.fieldsMatch(mEmailText, mEmailConfirmationText, mEmailConfirmationLayout, getContext());

        } else {
            boolean fieldsValid = AppUtils.matchesPattern(getContext(), mNameText, mNameLayout, ".{2,}") & AppUtils.matchesPattern(getContext(), mEmailText, mEmailLayout, "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,8}|[0-9]{1,3})(\\]?)$") & AppUtils.matchesPattern(getContext(), mPasswordText, mPasswordLayout, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})");
            isValid = mPhoneNumberText != null && fieldsValid && isValidPhoneNumber(mPhoneNumberText.getText().toString());
        }

        return isValid;
    }

    /**
     * Runs before onCreateView, which depends on the hostActivity and source values set here. The
     * context is cast to ToolbarActivity, so the host must be one, and a RegisterActivity host
     * also registers this fragment as its back-press handler.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (ToolbarActivity) context;

        if (hostActivity instanceof RegisterActivity) {
            ((RegisterActivity) hostActivity).setBackPressHandler(this);
        }
        loadingDialog = new LoadingDialog(context);
        loginPresenter = new CardAsyncService(context);
        // getInt falls back to 1 when the key is missing, which selects email mode.
        source = getArguments().getInt("source_from", 1);
    }

    /**
     * Returns true only in email mode with the confirmation field bound and at least one of name,
     * email, confirmation or password holding text. In every other case it returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (source != 1 || mEmailConfirmationText == null) {
            return false;
        }
        if (mNameText.getText().toString().isEmpty() && mEmailText.getText().toString().isEmpty() && mEmailConfirmationText.getText().toString().isEmpty() && mPasswordText.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The host must also implement RegisterNavigator, otherwise this cast throws a
        // ClassCastException.
        navigator = (RegisterNavigator) hostActivity;

        // The layout choice must agree with the source branch in setupFieldListeners, which
        // assumes the matching views are bound.
        int layout = (source == 1) ? R.layout.fragment_register_email : R.layout.fragment_register_phone;
        View rootView = layoutInflater.inflate(layout, viewGroup, false);
        // Binding must happen before setupFieldListeners, which dereferences the bound views.
        ButterKnife.bind(this, rootView);

        setupFieldListeners();

        return rootView;
    }

    /**
     * NEW_TASK combined with CLEAR_TASK clears the existing task before the phone-binding screen
     * starts, so pressing back there does not return to registration.
     */
    protected void openBindPhone() {
        Intent intent = new Intent(this.hostActivity, BindPhonePreferencesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.hostActivity.startActivity(intent);
    }
}
