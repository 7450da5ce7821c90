/*
 * Runs the login screen in one of two modes, e-mail or phone, chosen by the "source_from" argument
 * that onAttach reads; the mode picks the layout inflated in onCreateView and the fields
 * setupFields wires. Every input field shares validationWatcher, so each keystroke calls
 * updateLoginButton, which asks canStartLogin whether the fields match their patterns and enables
 * or greys the login button to suit. A button click or the keyboard's done action calls
 * startLogin. proceedWithLogin shows the loading dialog, builds the request and passes it to
 * loginPresenter, whose callback either loads user data and navigates or shows a toast chosen by
 * error code. onAttach creates the presenter and dialog, and onDetach dismisses and cancels them.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.navigation.ActivityNavigator;

import signin.AuthResult;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.michaelrocks.libphonenumber.android.NumberParseException;

import app.log.ErrorResponse;
import app.log.PhoneNumberFormattingWatcher;
import app.log.LoadCallback;

import app.presenter.CardAsyncService;

import app.model2.AuthRequest;

import app.phone.PhoneFormatter;

import app.ui.LoadingDialog;

public class LoginFragment extends BaseEntranceFragment {

    @BindView(R.id.field_email_layout)
    @Nullable
    TextInputLayout mEmailLayout;
    @BindView(R.id.field_email)
    @Nullable
    TextInputEditText mEmailText;
    @BindView(R.id.field_number_country_code_layout)
    @Nullable
    TextInputLayout mCountryCodeLayout;

    @BindView(R.id.field_number_country_code)
    @Nullable
    TextInputEditText mCountryCodeText;
    @BindView(R.id.field_phone_number_layout)
    @Nullable
    TextInputLayout mPhoneNumberLayout;
    @BindView(R.id.field_phone_number)
    @Nullable
    TextInputEditText mPhoneNumberText;
    @BindView(R.id.label_forgot_password)
    TextView mForgotPassword;
    @BindView(R.id.field_pin_layout)
    TextInputLayout mPasswordLayout;

    @BindView(R.id.field_pin)
    TextInputEditText mPasswordText;

    @BindView(R.id.button_login)
    RelativeLayout mLoginButton;

    @BindView(R.id.label_login)
    TextView mLoginText;
    // 1: e-mail login, 2: phone login
    private int sourceFrom = 1;
    /**
     * Kept so that a country change can detach the old formatter before attaching a new one;
     * otherwise each change would stack another watcher on the phone field.
     */
    private android.text.TextWatcher phoneWatcher;


    /**
     * Stops copy, cut and paste on the field: long clicks are off, and the callback's false from
     * onCreateActionMode keeps the selection action mode from ever starting.
     */
    private void disableTextSelection(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
    }

    @Override
    protected void setLoading(boolean loading) {

    }

    /**
     * Swaps the phone formatter for one built on the newly selected country, shows the code in the
     * country field (which fires validationWatcher) and then recolours the phone hint for the new
     * country.
     */
    @Override
    protected void onCountryChanged(String countryCode) {
        if (phoneWatcher != null && mPhoneNumberText != null) {
            mPhoneNumberText.removeTextChangedListener(phoneWatcher);
        }
        phoneWatcher = new PhoneNumberFormattingWatcher(getSelectedCountryCode(), phoneUtil);
        mPhoneNumberText.addTextChangedListener(phoneWatcher);

        if (mCountryCodeText != null) {
            mCountryCodeText.setText(countryCode);
        }
        validatePhoneNumber();
    }

    @Override
    protected void navigateToVerification(String phoneNumber) {

    }

    @Override
    protected void setDetectedNumber(String formattedPhone, boolean isEdit) {
        if (mPhoneNumberText != null) {
            mPhoneNumberText.setText(formattedPhone);
        }
    }

    @Override
    protected void setHintText(String hint) {
        if (mPhoneNumberLayout != null) {
            mPhoneNumberLayout.setHint(hint);
        }
    }

    @Override
    protected void handleSignInResult(AuthResult result) {

    }

    /**
     * The dialog is shown only while the host is not finishing. In phone mode the e-mail stays ""
     * and the number is parsed and formatted. If parsing throws, the number stays null and the
     * request is still sent, as it is in e-mail mode.
     */
    @Override
    protected void proceedWithLogin() {
        if (!hostActivity.isFinishing()) {
            loadingDialog.show();
        }
        String email = "";

        if (mEmailText != null) {
            email = mEmailText.getText().toString();
        }
        String password = mPasswordText.getText().toString();
        AuthRequest authRequest = new AuthRequest(email, password);

        String phoneNumber = null;
        if (sourceFrom == 2) {
            if (mPhoneNumberText != null) {
                try {
                    phoneNumber = PhoneFormatter.format(parsePhoneNumber(mPhoneNumberText.getText().toString()));
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
            }
        }
        loginPresenter.updateCard(authRequest, phoneNumber, new LoadCallback<Void>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Void data) {
                // Both checks guard against a reply that arrives after the user has left the
                // screen; the user data is loaded before navigation so the next screen can read
                // it.
                if (!hostActivity.isFinishing() && isAdded()) {
                    AppUtils.UserDataStore.loadUserData(hostActivity);
                    navigateAfterLogin();
                }
            }

            // A cancel, from the dialog's cancel listener or from onDetach, clears every
            // credential field so that none is left on screen.
            @Override
            public void onCancel() {
                if (mEmailText != null) mEmailText.setText("");
                if (mPhoneNumberText != null) mPhoneNumberText.setText("");
                mPasswordText.setText("");
            }

            @Override
            public void onError(ErrorResponse error) {
                if (!hostActivity.isFinishing() && isAdded()) {
                    loadingDialog.dismiss();
                    // Code 7002 shows the expired-token message, 400 shows the wrong-login
                    // message, and any other code shows the generic error.
                    switch (error.getCode()) {
                        case 7002:
                            AppUtils.showToast(getString(R.string.token_is_expired), hostActivity);
                            break;
                        case 400:
                            AppUtils.showToast(getString(R.string.wrong_login), hostActivity);
                            break;
                        default:
                            AppUtils.showToast(getString(R.string.default_error), hostActivity);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Clickability, listener, background and text colour all follow the same canStartLogin result.
     * Removing the listener as well as the clickable flag means a disabled button does nothing
     * even if it is made clickable again.
     */
    private void updateLoginButton() {
        mLoginButton.setClickable(canStartLogin());
        mLoginButton.setOnClickListener(canStartLogin() ? loginClickListener : null);

        mLoginButton.setBackground(ContextCompat.getDrawable(getContext(), canStartLogin() ? R.drawable.button_enabled : R.drawable.button_disabled));
        mLoginText.setTextColor(canStartLogin() ? getResources().getColor(R.color.text_active) : getResources().getColor(R.color.text_disabled));
    }

    @Override
    protected boolean canStartLogin() {
        if (sourceFrom == 1) {
            // Single & evaluates both pattern checks, so the password check runs even when the
            // e-mail fails. The password pattern needs at least one digit and one letter and 6 to
            // 12 characters, so "abc123" passes and "abcdef" fails.
            return AppUtils.matchesPattern(getContext(), mEmailText, mEmailLayout, "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,8}|[0-9]{1,3})(\\]?)$")
                    & AppUtils.matchesPattern(getContext(), mPasswordText, mPasswordLayout, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})");
        } else {
            // Short-circuit && here: the phone checks run only when the password passes, and the
            // null check keeps isValidPhoneNumber from reading a field the e-mail layout lacks.
            return AppUtils.matchesPattern(getContext(), mPasswordText, mPasswordLayout, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})")
                    && mPhoneNumberText != null
                    && isValidPhoneNumber(mPhoneNumberText.getText().toString());
        }
    }

    final View.OnClickListener loginClickListener = view -> startLogin();

    /**
     * One instance is shared by every field, so a change to any of them re-runs the whole button
     * check.
     */
    final TextWatcher validationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Callers pass the mode in the bundle under "source_from"; onAttach reads it back, and 1 is
     * the default.
     */
    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog cannot be dismissed by touching outside it; a back-press cancel stops the
        // presenter's pending work instead.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(dialog -> loginPresenter.cancelAll());
        hostActivity = (ToolbarActivity) context;
        loginPresenter = new CardAsyncService(hostActivity);
        // Read here because onAttach runs before onCreateView, which picks the layout from this
        // value.
        this.sourceFrom = getArguments().getInt("source_from", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutResId = (sourceFrom == 1) ? R.layout.fragment_login_email : R.layout.fragment_login_phone;
        View view = inflater.inflate(layoutResId, container, false);
        // Binding must come before setupFields, which uses the bound views.
        ButterKnife.bind(this, view);
        setupFields();
        return view;
    }

    private void setupFields() {
        // Each mode's fields are null-checked because only the matching layout contains them; the
        // password, forgot-password and button views are used unchecked after the branch because
        // both layouts hold them.
        if (sourceFrom == 1) {
            if (getActivity() != null) {
                getActivity().setTitle(getString(R.string.login_title_email));
            }
            if (mEmailLayout != null && mEmailText != null) {
                mEmailLayout.setHint(getString(R.string.login_hint_email));
                mEmailLayout.setHintTextAppearance(R.style.HintTextAppearance);
                mEmailText.addTextChangedListener(validationWatcher);
                // On each focus change the e-mail hint is updated against the same pattern
                // canStartLogin uses, and then the button is refreshed.
                mEmailText.setOnFocusChangeListener((view1, bool) -> {
                    AppUtils.updatePatternHint(getContext(), mEmailLayout, mEmailText, "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,8}|[0-9]{1,3})(\\]?)$", getString(R.string.login_hint_email), getString(R.string.login_hint_email), getString(R.string.login_hint_email_invalid), bool);
                    updateLoginButton();
                });
                disableTextSelection(mEmailText);
            }
        } else {
            // Country codes are loaded only in phone mode, before the country and phone fields are
            // wired; the number is read in the country shown (the stored, SIM or locale one), as
            // the sign-up reads it.
            loadCountryCodes();
            loadDetectedCountry();
            if (getActivity() != null) {
                getActivity().setTitle(getString(R.string.login_title_phone));
            }

            // Tapping the country field opens the picker; the listener on it keeps the button in
            // step when onCountryChanged writes a new code.
            if (mCountryCodeLayout != null && mCountryCodeText != null) {
                mCountryCodeLayout.setHint(getString(R.string.hint_country_code));
                mCountryCodeLayout.setHintTextAppearance(R.style.HintTextAppearance);
                mCountryCodeText.setOnClickListener(v -> showCountryPicker());
                mCountryCodeText.addTextChangedListener(validationWatcher);
            }
            if (mPhoneNumberLayout != null && mPhoneNumberText != null) {
                mPhoneNumberLayout.setHint(getString(R.string.hint_phone_number));
                mPhoneNumberLayout.setHintTextAppearance(R.style.HintTextAppearance);
                mPhoneNumberText.setOnFocusChangeListener((view1, bool) -> {
                    validatePhoneNumber();
                    updateLoginButton();
                });
                mPhoneNumberText.addTextChangedListener(validationWatcher);
            }


        }

        mPasswordLayout.setHint(getString(R.string.login_hint_password));
        mPasswordLayout.setHintTextAppearance(R.style.HintTextAppearance);
        mPasswordText.addTextChangedListener(validationWatcher);
        mPasswordText.setOnFocusChangeListener((view, bool) -> {
            AppUtils.updatePatternHint(getContext(), mPasswordLayout, mPasswordText, "((?=.*\\d)(?=.*[a-zA-Z]).{6,12})", getString(R.string.login_hint_password), getString(R.string.login_hint_password_invalid), getString(R.string.login_hint_password_invalid), bool);
            updateLoginButton();
        });
        mPasswordText.setOnEditorActionListener((v, actionId, event) -> {
            // Hardware Enter or IME done both hide the keyboard and start login. Returning false
            // leaves the event unconsumed, so the default editor handling still runs.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                AppUtils.hideKeyboard(getActivity());
                startLogin();
                updateLoginButton();
            }
            return false;
        });
        mForgotPassword.setOnClickListener(v -> ActivityNavigator.openForgotPassword(getContext()));
    }

    /**
     * The dialog is dismissed so it does not outlive the host, and pending requests are cancelled,
     * which also runs the callback's onCancel.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loginPresenter.cancelAll();
    }

    /**
     * Focused field: navigation hint colour. Unfocused and invalid: error colour plus a shake
     * animation. Unfocused and valid: active colour. With no phone field it does nothing.
     */
    private void validatePhoneNumber() {
        if (mPhoneNumberText != null) {
            if (mPhoneNumberText.hasFocus()) {
                AppUtils.setHintColor(mPhoneNumberLayout, ContextCompat.getColor(getContext(), R.color.hint_navigate));
            } else if (!isValidPhoneNumber(mPhoneNumberText.getText().toString())) {
                AppUtils.setHintColor(mPhoneNumberLayout, ContextCompat.getColor(getContext(), R.color.hint_error));
                AppUtils.animateView(this.getContext(), mPhoneNumberLayout);
            } else {
                AppUtils.setHintColor(mPhoneNumberLayout, ContextCompat.getColor(getContext(), R.color.text_active));
            }
        }
    }
}
