/*
 * Lets the user pick a carrier plan and enter a phone number, then either buys the plan or
 * verifies the number first. Plans come from purchaseData, set through setPurchaseData, and become
 * radio buttons whose ids are their list indices, so getSelectedPlan maps the checked id back to
 * an item. When the field still holds the number given to setDetectedNumber with its confirm flag
 * set, the continue button calls startPurchase. Otherwise submitPhoneNumber looks the number up,
 * requests an SMS if none was sent, and opens CarrierPurchaseConfirmationActivity. Three dialogs,
 * built once in bindViews, report lookup failure, purchase success and purchase failure.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.d_2;

import java.util.List;
import java.util.Locale;

import app.model2.CarrierSettings;
import app.model2.ProgressEntry;
import app.model2.Routine;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.PhoneNumberFormattingWatcher;

import app.presenter.NavigationPresenter;
import app.presenter.ProductAsyncService;

import app.ui.PickerAlertDialog;

public class CarrierPlanFragment extends PhoneNumberFragment {

    /**
     * Set from setDetectedNumber; together with lastPhone it decides whether the number is still
     * the known one.
     */
    private boolean hasSavedPhone = false;
    private TextView priceLabel;
    private TextWatcher phoneTextWatcher;
    private FrameLayout progressContainer;
    private EditText phoneInput;
    private TextView messageView;
    private TextView countryCodeView;
    private TextView secondaryLabelView;
    private View rootView;
    private TextView titleView;
    private TextView descriptionView;
    private RadioGroup planGroup;
    private RelativeLayout continueButton;
    private TextView termsLinkView;
    /**
     * Created in onCreateView and used only for the purchase request.
     */
    private ProductAsyncService presenter;
    /**
     * Must be set before onCreateView, because bindViews reads its id and its items.
     */
    private Routine purchaseData;
    private TextView actionLabelView;
    private PickerAlertDialog lookupErrorDialog;
    private PickerAlertDialog successDialog;
    private PickerAlertDialog checkoutErrorDialog;
    /**
     * The field text right after setDetectedNumber filled it, including whatever the text watchers
     * changed.
     */
    private String lastPhone;

    private void createDialogs() {
        // Built once and reused; the callbacks check isShowing, so a repeated error does not stack
        // dialogs.
        lookupErrorDialog = new PickerAlertDialog.Builder(getContext(), R.style.BTLiveAlertDialogTheme)
                .setTitle(getString(R.string.alert_atention_title))
                .setMessage(getString(R.string.carrier_number_purchase_error_message))
                .setPositiveButtonText(getString(R.string.label_accept), null)
                .build();
        // Touching outside does not close it, so the user must accept it to leave the screen.
        successDialog = new PickerAlertDialog.Builder(getContext(), R.style.BTLiveAlertDialogTheme)
                .setTitle(getString(R.string.alert_atention_title))
                .setMessage(getString(R.string.purchase_success_message))
                .setCanceledOnTouchOutside2(false)
                .setPositiveButtonText(getString(R.string.label_accept), (dialogInterface, which) -> {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NavigationPresenter navigation = new NavigationPresenter(getContext());
                    // The stored original intent is cleared before home starts; the intent adds
                    // NEW_TASK but not CLEAR_TASK.
                    navigation.clearOriginalIntent();
                    startActivity(intent);
                })
                .build();
        checkoutErrorDialog = new PickerAlertDialog.Builder(getContext(), R.style.BTLiveAlertDialogTheme)
                .setTitle(getString(R.string.alert_atention_title))
                .setMessage(getString(R.string.purchase_error_message))
                .setPositiveButtonText(getString(R.string.label_accept), null)
                .build();
    }

    private void updateContinueState() {
        // Returns quietly when called before the views are bound.
        if (phoneInput == null || phoneInput.getText() == null) {
            return;
        }

        ProgressEntry carrier = getSelectedPlan();
        boolean phoneOk = isValidPhoneNumber(phoneInput.getText().toString());
        // Both parts are required. With a valid number but no radio checked, getSelectedPlan
        // returns null and the button stays disabled.
        boolean enabled = phoneOk && carrier != null;

        AppUtils.setButtonEnabled(continueButton, actionLabelView, enabled, getContext());

        // Without a non-empty subtitle the price label keeps its previous text, which at first is
        // the legend set in bindViews.
        if (carrier != null && carrier.getSubtitle() != null && !carrier.getSubtitle().isEmpty()) {

            // The subtitle is first put into the plan subtitle format, and that result is put into
            // the call-to-action text.
            String formattedSubtitle = getString(R.string.carrier_plan_subtitle_format, carrier.getSubtitle());

            priceLabel.setText(getString(R.string.carrier_call_to_action, formattedSubtitle));
        }
    }

    private void updateActionLabel() {
        // A new number needs an SMS, so the label reads send SMS; the known number reads continue.
        String label = isNewPhone() ? getString(R.string.carrier_send_sms) : getString(R.string.carrier_continue);
        actionLabelView.setText(label);
    }

    private void setupListeners() {
        countryCodeView.setOnClickListener((View v) -> showCountryPicker());

        termsLinkView.setOnClickListener((View v) -> openTerms());

        phoneInput.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                phoneInput.setHint("");
            }
        });

        continueButton.setOnClickListener((View v) -> {
            String phoneNumber = phoneInput.getText().toString();

            // The known number skips verification and goes straight to the purchase.
            if (!isNewPhone()) {
                startPurchase();
            } else {
                submitPhoneNumber(phoneNumber);
            }
        });


        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke updates both the button state and its label, since either may
                // change with the text.
                refreshUi();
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
            if (v.getId() == R.id.phone && !hasFocus && getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        // A plan change affects only the enabled state and the price label, not the action label.
        planGroup.setOnCheckedChangeListener((group, checkedId) -> updateContinueState());
    }

    private void openTerms() {
        Intent intent = new Intent(getActivity(), UserTermsActivity.class);
        intent.putExtra("termType", 1);
        // Falls back to an empty partner name when the purchase data or its title is missing.
        String carrier = (purchaseData != null && purchaseData.getTitle() != null) ? purchaseData.getTitle() : "";
        intent.putExtra("termPartner", carrier);
        startActivity(intent);
    }

    private ProgressEntry getSelectedPlan() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which the range test turns
        // into null. For example, id 2 with three items returns the third item. purchaseData must
        // not be null here.
        int checkedId = planGroup.getCheckedRadioButtonId();
        if (checkedId >= 0 && checkedId < purchaseData.getItems().size()) {
            return (ProgressEntry) purchaseData.getItems().get(checkedId);
        }
        return null;
    }

    private void bindViews() {
        // Nothing is bound when the view has not been inflated.
        if (rootView == null) {
            return;
        }

        progressContainer = rootView.findViewById(R.id.progressContainer);
        titleView = rootView.findViewById(R.id.textView_title);
        planGroup = rootView.findViewById(R.id.radioGroup_planType);
        descriptionView = rootView.findViewById(R.id.textView_description);
        countryCodeView = rootView.findViewById(R.id.countryCode);
        secondaryLabelView = rootView.findViewById(R.id.carrier);
        phoneInput = rootView.findViewById(R.id.phone);
        messageView = rootView.findViewById(R.id.textView_message);
        priceLabel = rootView.findViewById(R.id.textView_carrier_price_label);
        termsLinkView = rootView.findViewById(R.id.textView_carrier_terms);
        String planType = getString(R.string.carrier_plan_monthly_label);
        String finalLegend = getString(R.string.carrier_call_to_action, planType);
        // One specific plan id swaps the call-to-action legend for the pay wording.
        if (purchaseData.getId().equals("VIVO")) {
            finalLegend = getString(R.string.carrier_call_to_pay, planType);
        }
        priceLabel.setText(finalLegend);
        String linkTerms = termsLinkView.getText().toString();
        String meusDadosPart = getString(R.string.carrier_complete_terms);
        // Colors, then bolds, the complete-terms part inside the existing link text.
        SpannableStringBuilder spannableBuilder = AppUtils.SpannableTextHelper.colorText(linkTerms, meusDadosPart, getResources().getColor(R.color.primaryLight));
        AppUtils.SpannableTextHelper.applyTypeface(spannableBuilder, meusDadosPart, BTLiveApplication.TypefaceCache.getTypeface(getActivity(), getString(R.string.product_sans_bold)));
        termsLinkView.setText(spannableBuilder);
        continueButton = rootView.findViewById(R.id.button_continuar);
        actionLabelView = rootView.findViewById(R.id.textView_continue);

        planGroup.setOrientation(LinearLayout.VERTICAL);

        if (purchaseData != null && purchaseData.getItems() != null && getContext() != null) {
            for (ProgressEntry carrier : (List<ProgressEntry>) purchaseData.getItems()) {
                AppCompatRadioButton radioButton = new AppCompatRadioButton(getContext());
                radioButton.setText(carrier.getTitleText());
                radioButton.setTextColor(getContext().getResources().getColor(R.color.iconLight));
                radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                radioButton.setTextSize(16);
                // The id is the item's list index, which getSelectedPlan relies on; indexOf uses
                // equals, so equal items would share the first one's id.
                radioButton.setId(purchaseData.getItems().indexOf(carrier));
                radioButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.product_sans_medium)));
                radioButton.setPadding((int) getContext().getResources().getDimension(R.dimen.plan_radio_padding_left), (int) getContext().getResources().getDimension(R.dimen.plan_radio_padding_top), 0, (int) getContext().getResources().getDimension(R.dimen.plan_radio_padding_bottom));
                radioButton.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.radio_flag));
                planGroup.addView(radioButton);
            }

        }

        // The dialogs are built once binding is done, with the fragment's context.
        createDialogs();
    }

    private void startPurchase() {
        // Being offline or detached shows the server error dialog, any other failure shows the
        // checkout error, and success shows the success dialog.
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onError(ErrorResponse error) {
                setLoading(false);
                if (getContext() == null || !AppUtils.NetworkHelper.isNetworkAvailable(getContext())) {
                    showServerErrorDialog();
                    return;
                }

                if (checkoutErrorDialog != null && !checkoutErrorDialog.isShowing()) {
                    checkoutErrorDialog.show();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object data) {
                setLoading(false);
                if (successDialog != null && !successDialog.isShowing()) {
                    successDialog.show();
                }
            }

            @Override
            public void onCancel() {
            }
        };

        setLoading(true);
        // Sends the checked plan; loading stays on until a callback turns it off.
        presenter.fetchAccountProduct(getSelectedPlan(), callback);
    }

    private boolean isNewPhone() {
        // With no views, the number is treated as new, which leads to the SMS path.
        if (phoneInput == null || phoneInput.getText() == null) {
            return true;
        }
        String phone = phoneInput.getText().toString();
        // False only when a saved number exists and the text equals lastPhone exactly. For
        // example, any edit, even one added space, makes it true.
        return !(hasSavedPhone && phone.equals(lastPhone));
    }

    private void refreshUi() {
        updateContinueState();
        updateActionLabel();
    }

    @Override
    protected void setLoading(boolean loading) {
        // GONE, unlike INVISIBLE, frees the container's space while it is hidden.
        progressContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCountryChanged(String selectedCountry) {
        if (phoneTextWatcher != null) {
            // Removes the old formatter so only the one for the new country remains.
            phoneInput.removeTextChangedListener(phoneTextWatcher);
        }

        phoneTextWatcher = new PhoneNumberFormattingWatcher(getSelectedCountryCode(), phoneUtil);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        countryCodeView.setText(selectedCountry);

        // Rechecks the button, because the number's validity may depend on the selected country.
        updateContinueState();
    }

    @Override
    protected void navigateToVerification(String carrier) {
        // Does nothing once detached, since the intent needs a context.
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), CarrierPurchaseConfirmationActivity.class);
        // The CARRIER extra holds the selected plan object, not the carrier argument.
        intent.putExtra("CARRIER", getSelectedPlan());
        if (intent.hasExtra("SOURCE_FROM")) {
            int fromSource = intent.getIntExtra("SOURCE_FROM", 1);
            intent.putExtra("SOURCE_FROM", fromSource);
        }

        // Stays null when parsing fails; the PHONE extra is then null.
        d_2 phone = null;
        try {
            phone = parsePhoneNumber(phoneInput.getText().toString());
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        intent.putExtra("PHONE", phone);
        startActivity(intent);
    }

    @Override
    protected void setDetectedNumber(String phoneNum, boolean newNumberNeedConfirm) {
        // The confirm flag marks the detected number as the known one that allows a direct
        // purchase.
        hasSavedPhone = newNumberNeedConfirm;
        if (phoneInput != null) {
            phoneInput.setText(phoneNum);
            // Read back after setText, so any reformatting by the watchers is part of the stored
            // value.
            lastPhone = phoneInput.getText().toString();
            phoneInput.clearFocus();
        }
        refreshUi();
    }

    @Override
    protected void setHintText(String s) {
        messageView.setText(s);
    }

    /**
     * Call before the fragment's view is created.
     */
    public void setPurchaseData(Routine data) {
        this.purchaseData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.carrier_plan_fragment, container, false);

        presenter = new ProductAsyncService(getContext());

        bindViews();
        // Listeners come after bindViews because they use the bound views.
        setupListeners();
        this.loadCountryCodes();
        this.loadDetectedCountry();

        return rootView;
    }

    @Override
    protected void submitPhoneNumber(String phoneNumber) {
        try {
            final d_2 phone = this.parsePhoneNumber(phoneNumber);
            // Joins the values of phone.c() and phone.f() after a plus sign; for example, 12 and
            // 345 give +12345.
            String finalPhone = String.format(Locale.getDefault(), "+%d%d", phone.c(), phone.f());

            LoadCallback callback = new LoadCallback() {
                @Override
                public void onError(ErrorResponse error) {
                    setLoading(false);
                    // Failures of the SMS request come here; being offline or detached gets the
                    // server error dialog.
                    if (getContext() == null || !AppUtils.NetworkHelper.isNetworkAvailable(getContext())) {
                        showServerErrorDialog();
                        return;
                    }

                    if (lookupErrorDialog != null && !lookupErrorDialog.isShowing()) {
                        lookupErrorDialog.show();
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(Object data) {
                    // Navigation needs the purchase id, and loading turns off in either case.
                    if (purchaseData != null && purchaseData.getId() != null) {
                        navigateToVerification(purchaseData.getId());
                    }

                    setLoading(false);
                }

                @Override
                public void onCancel() {
                }
            };
            // validate phone
            LoadCallback lookup = new LoadCallback() {
                @Override
                public void onError(ErrorResponse error) {
                    // Codes from 7000 up are treated as server errors. For example, 7002 shows the
                    // server dialog and 400 shows the invalid number dialog.
                    if (error.getCode() >= 7000) {
                        showServerErrorDialog();
                    } else {
                        showInvalidNumberDialog();
                    }

                    setLoading(false);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(Object data) {
                    // The lookup result is cast to CarrierSettings; any other type throws
                    // ClassCastException.
                    CarrierSettings settings = (CarrierSettings) data;
                    // request the SMS only when it has not been sent yet
                    if (!settings.getSmsSend() && purchaseData != null) {
                        verificationService.fetchSchedule(finalPhone, purchaseData.getId(), callback);
                    } else {
                        // Skips the second request and goes straight to the success path.
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onCancel() {
                }
            };

            if (phoneUtil.J(phone)) {
                // Loading starts only when a request will actually be sent.
                setLoading(true);
                // send mobile phone to backend
                verificationService.fetchCategory(finalPhone, lookup);
            } else {
                showInvalidNumberDialog();
            }

        } catch (NumberParseException e) {
            // An unparsable number gets the same dialog as one that phoneUtil.J rejects.
            showInvalidNumberDialog();
        }
    }


}
