/*
 * Confirms a six-digit SMS code for a phone number and then completes the pending entry tied to
 * it. The host must call setPhoneNumber and setPendingVerification before the view is created,
 * because bindViews formats the number and builds the consent dialog from the pending entry at
 * that point. The resend link calls fetchSchedule and shows the code-sent dialog on success. The
 * confirm button is enabled only at six digits and opens a consent dialog. Its OK sends the code
 * through fetchScheduleDetail and, unless the reply is "success", calls fetchAccountProduct. Each
 * request raises a loading overlay, and network availability decides between the error message and
 * the no-connection message.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import app.navigation.ActivityNavigator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.custom.PinEntryEditText;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import app.model2.ProgressEntry;

import app.legacy.util.AnalyticsEvents;

import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.presenter.NavigationPresenter;
import app.presenter.ProductAsyncService;
import app.presenter.CategoryAsyncService;

import app.phone.PhoneFormatter;

public class PhoneVerificationFragment extends Fragment {
    private View rootView;
    private TextView phoneNumberText;
    private PinEntryEditText pinEntry;
    private RelativeLayout confirmContainer;
    private TextView pinErrorText;
    private TextView resendButton;
    /**
     * The overlay is shown when a request starts and hidden again by each error and success
     * callback.
     */
    FrameLayout loadingOverlay;
    private CategoryAsyncService verificationService;
    ProductAsyncService authHelper;


    private Phonenumber.PhoneNumber phoneNumber;
    /**
     * This must be set before onCreateView, because the consent dialog's message reads its title
     * text when the dialogs are built.
     */
    ProgressEntry pendingVerification;
    private PhoneNumberUtil phoneNumberUtil;

    /**
     * The dialogs are built once per view and reused. Every show is guarded by isShowing, so
     * repeated callbacks never stack copies.
     */
    PickerAlertDialog phoneInvalidDialog;
    PickerAlertDialog codeSentDialog;
    PickerAlertDialog codeExpiredDialog;
    PickerAlertDialog noNetworkDialog;
    private PickerAlertDialog verifiedDialog;
    private PickerAlertDialog confirmDialog;
    private PickerAlertDialog errorDialog;

    /**
     * The default is 1 and is replaced by the activity's SOURCE_FROM extra when that extra is
     * present. Only the value 2 changes behaviour, in the verified dialog.
     */
    private int sourceFrom = 1;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        rootView = inflater.inflate(R.layout.fragment_phone_verification, container, false);

        verificationService = new CategoryAsyncService(getContext());
        authHelper = new ProductAsyncService(getContext());
        // The phone number utility is created for each view, from the current context.
        phoneNumberUtil = PhoneNumberUtil.createInstance(getContext());

        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("SOURCE_FROM")) {
            sourceFrom = getActivity().getIntent().getIntExtra("SOURCE_FROM", 1);
        }

        bindViews();
        return rootView;
    }

    private void bindViews() {
        phoneNumberText = (TextView) rootView.findViewById(R.id.phone_number);
        pinEntry = (PinEntryEditText) rootView.findViewById(R.id.sms_code_edit_text);
        confirmContainer = (RelativeLayout) rootView.findViewById(R.id.confirm_code_container);
        pinErrorText = (TextView) rootView.findViewById(R.id.sms_code_error);
        resendButton = (TextView) rootView.findViewById(R.id.resend_code);
        loadingOverlay = (FrameLayout) rootView.findViewById(R.id.loading_spot_dialog);

        // Dialogs are built here first, so the confirm click wired in setListeners finds
        // confirmDialog set.
        createDialogs();
        setListeners();
        // This needs phoneNumber already set, because it is formatted directly.
        showPhoneNumber();
        pinEntry.requestFocus();
    }

    private void createDialogs() {
        phoneInvalidDialog =
                new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat)
                        .setTitle(getContext().getString(R.string.phone))
                        .setMessage(getString(R.string.phone_invalid_error))
                        .setPositiveButtonText(getString(R.string.button_ok), null)
                        .build();

        codeSentDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat)
                .setTitle(getContext().getString(R.string.phone))
                .setMessage(getString(R.string.phone_sent))
                .setPositiveButtonText(getString(R.string.button_ok), null)
                .build();

        codeExpiredDialog =
                new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat)
                        .setTitle(getContext().getString(R.string.phone))
                        .setMessage(getString(R.string.phone_expired))
                        .setPositiveButtonText(getString(R.string.button_ok),
                                (DialogInterface dialog, int which) ->
                                        pinEntry.setText(""))
                        .build();

        noNetworkDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat)
                .setTitle(getContext().getString(R.string.phone))
                .setMessage(getResources().getString(R.string.no_internet_connection))
                .setPositiveButtonText(getString(R.string.button_ok), null)
                .build();

        verifiedDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat)
                .setTitle(getContext().getString(R.string.phone))
                .setMessage(getString(R.string.phone_verified))
                .setCanceledOnTouchOutside2(false)
                .setPositiveButtonText(getString(R.string.button_ok),
                        (DialogInterface dialog, int which) -> {
                            // With value 2, the plan-selection and phone-verified events are sent
                            // and custom training opens. Any other value clears the saved original
                            // intent and starts HomeActivity in a new task.
                            if (sourceFrom == 2) {
                                AnalyticsEvents.trackOnboardingPhonePlanSelected(getActivity().getApplicationContext());

                                AppUtils.AnalyticsHelper.getAnalyticsTracker(getActivity()
                                        .getApplicationContext()).phoneVerifiedEvent().send();
                                ActivityNavigator.openCustomTraining(getContext());
                            }else {
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                NavigationPresenter presenter = new NavigationPresenter(getContext());
                                presenter.clearOriginalIntent();
                                startActivity(intent);
                            }
                        })
                .build();

        // This is the shared final step of the confirm flow. It is called directly on a "success"
        // reply, or passed to fetchAccountProduct otherwise. On error it shows the generic verify
        // error when online, or the no-connection dialog when offline.
        final LoadCallback verifyCallback = new LoadCallback() {
            @Override
            public void onError(ErrorResponse status) {
                loadingOverlay.setVisibility(View.INVISIBLE);
                if (AppUtils.NetworkHelper.isNetworkAvailable(getContext())) {
                    // errorDialog is assigned later in createDialogs, and the null check covers
                    // any call made before that.
                    if (null != errorDialog && !errorDialog.isShowing()) {
                        errorDialog.show();
                    }
                } else {
                    if (null != noNetworkDialog && !noNetworkDialog.isShowing()) {
                        noNetworkDialog.show();
                    }
                }
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Object aBoolean) {
                loadingOverlay.setVisibility(View.INVISIBLE);
                if (null != verifiedDialog && !verifiedDialog.isShowing()) {
                    verifiedDialog.show();
                }
            }
        };

        confirmDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat)
                .setTitle(getContext().getString(R.string.phone))
                .setMessage(String.format(getString(R.string.phone_payment_consent_msg),
                        pendingVerification.getTitleText()))
                .setPositiveButtonText(getString(R.string.button_ok),
                        (DialogInterface dialog, int which) -> {
                            // Analytics are sent only when the application context is available.
                            // The request below runs either way.
                            Context application = getActivity().getApplication();
                            if (application != null) {
                                AnalyticsEvents.trackVasSubscriptionAttempt(pendingVerification.getRoutine().getTitle(), pendingVerification.getTitleText(), application.getApplicationContext());

                                AppUtils.AnalyticsHelper.getAnalyticsTracker(
                                        application.getApplicationContext()).subscriptionAttemptEvent().send();
                            }

                            loadingOverlay.setVisibility(View.VISIBLE);
                            ProgressEntry settlementPending = pendingVerification;

                            // No request is sent when the pending entry or its routine is missing.
                            if (settlementPending != null && settlementPending.getRoutine() != null) {
                                // The request carries the formatted phone, the routine id and the
                                // typed code.
                                verificationService.fetchScheduleDetail(getFormattedPhone(),
                                        pendingVerification.getRoutine().getId(),
                                        pinEntry.getText().toString(), new LoadCallback() {
                                            @Override
                                            public void onError(ErrorResponse response) {
                                                loadingOverlay.setVisibility(View.INVISIBLE);
                                                // When online, any failure here is reported as an
                                                // expired code, whose OK clears the typed code.
                                                if (AppUtils.NetworkHelper.isNetworkAvailable(
                                                        getContext())) {
                                                    if (null != codeExpiredDialog &&
                                                            !codeExpiredDialog.isShowing()) {
                                                        codeExpiredDialog.show();
                                                    }
                                                } else {
                                                    if (null != noNetworkDialog &&
                                                            !noNetworkDialog.isShowing()) {
                                                        noNetworkDialog.show();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onProgress(int percent) {

                                            }

                                            @Override
                                            public void onSuccess(Object response) {
                                                String result = (String) response;
                                                // An exact match on "success" finishes at once. Any
                                                // other string lets fetchAccountProduct decide the
                                                // outcome through verifyCallback.
                                                if (result.equals("success")) {
                                                    verifyCallback.onSuccess(null);
                                                } else {
                                                    authHelper.fetchAccountProduct(
                                                            pendingVerification, verifyCallback);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        })
                .setNegativeButtonText(getString(R.string.button_cancel), null)
                .build();

        errorDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat)
                .setTitle(getContext().getString(R.string.phone))
                .setMessage(getString(R.string.phone_verify_error))
                .setPositiveButtonText(getString(R.string.button_ok), null)
                .build();
    }

    private void showPhoneNumber() {
        // The number is formatted once in international style. The same string goes into the
        // message and is also passed as the substring shown in the semibold typeface.
        String phoneNumberRaw = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        String fullText = String.format(getString(R.string.text_remember_phone_number), phoneNumberRaw);
        CharSequence phoneSpannable = AppUtils.SpannableTextHelper.typefaceText(
                fullText,
                phoneNumberRaw,
                BTLiveApplication.TypefaceCache.getTypeface(
                        getActivity(),
                        getActivity().getString(R.string.typeface_semibold)));
        phoneNumberText.setText(phoneSpannable);
    }

    private void setListeners() {
        resendButton.setOnClickListener(
                (View v) -> {
                    loadingOverlay.setVisibility(View.VISIBLE);
                    ProgressEntry w = pendingVerification;

                    // A new code is requested for the same phone and routine. Nothing is sent when
                    // the entry or its routine is missing.
                    if (w != null && w.getRoutine() != null) {
                        verificationService
                                .fetchSchedule(getFormattedPhone(), pendingVerification.getRoutine().getId(),
                                        new LoadCallback() {
                                            @Override
                                            public void onError(ErrorResponse response) {
                                                loadingOverlay.setVisibility(View.INVISIBLE);
                                                // Online failures appear as an invalid-phone
                                                // message, and offline ones as no connection.
                                                if (AppUtils.NetworkHelper.isNetworkAvailable(
                                                        getContext())) {
                                                    if (null != phoneInvalidDialog &&
                                                            !phoneInvalidDialog.isShowing()) {
                                                        phoneInvalidDialog.show();
                                                    }
                                                } else {
                                                    if (null != noNetworkDialog &&
                                                            !noNetworkDialog.isShowing()) {
                                                        noNetworkDialog.show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onProgress(int percent) {
                                            }

                                            @Override
                                            public void onSuccess(Object aVoid) {
                                                loadingOverlay.setVisibility(View.INVISIBLE);
                                                if (null != codeSentDialog &&
                                                        !codeSentDialog.isShowing()) {
                                                    codeSentDialog.show();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                    }
                });

        // Opens disabled, as the layout draws it, until six digits are typed.
        confirmContainer.setEnabled(false);
        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled state follows the exact length on every change: six characters
                // enables the button, and any other length, such as five, disables it. The error
                // text view is passed along as well.
                AppUtils.setButtonEnabled(confirmContainer,
                        pinErrorText, s.length() == 6, getContext());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmContainer.setOnClickListener(
                (View view) -> {
                    // Confirm only opens the consent dialog. The code itself is sent from that
                    // dialog's OK button.
                    if (confirmDialog != null && !confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                });
    }

    private String getFormattedPhone() {
        // Formatting is delegated to PhoneFormatter, and the result is the phone string sent with
        // every request.
        return PhoneFormatter.format(phoneNumber);
    }

    public void setPendingVerification(ProgressEntry progressEntry) {
        // Call this before the view is created, because the consent dialog is built from this
        // entry.
        this.pendingVerification = progressEntry;
    }

    public void setPhoneNumber(Phonenumber.PhoneNumber phoneNumber) {
        // Call this before the view is created, because showPhoneNumber formats it during
        // bindViews.
        this.phoneNumber = phoneNumber;
    }
}
