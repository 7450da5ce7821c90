/*
 * Reads, checks and submits a phone number for subclass screens, which show it through the
 * abstract callbacks. onAttach builds the phone library and the verification service that every
 * other method uses, so none of them may run before attachment. The chosen country lives in
 * currentRegion, which only selectRegion changes and each parse reads, so a number typed without a
 * leading + belongs to that country. submitPhoneNumber chains two requests and reports through
 * setLoading, navigateToVerification and the two message dialogs.
 */
package com.quabenex.legacy.ui;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.presentation.common.base.BaseFragment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.CarrierSettings;
import app.phone.PhoneFormatter;
import app.presenter.CategoryAsyncService;
import app.ui.PickerAlertDialog;

/**
 * Base of the screens that take a phone number: the country list and picker, parsing and
 * validation for the chosen country, and the default submit, which looks the number's carrier up
 * and has an SMS code sent (verificationService: fetchCategory checks the number, fetchSchedule
 * sends the code) before navigateToVerification.
 */
public abstract class PhoneNumberFragment extends BaseFragment {

    /**
     * Null until onAttach creates it from the attached context.
     */
    protected PhoneNumberUtil phoneUtil;
    protected CategoryAsyncService verificationService;

    /**
     * Filled lazily by loadCountryCodes; the picker's radio positions index this list, so its
     * order must stay the same while a picker is open.
     */
    private final List<String> regionCodes = new ArrayList<>();
    /**
     * A region code, not a calling code; "BR" is also what selectRegion falls back to for a region
     * the library does not know.
     */
    protected String currentRegion = "BR";

    protected abstract void setLoading(boolean loading);

    /** selectedCountry is the calling code shown to the user, e.g. "+55". */
    protected abstract void onCountryChanged(String selectedCountry);

    protected abstract void navigateToVerification(String carrier);

    protected abstract void setDetectedNumber(String phoneNum, boolean newNumberNeedConfirm);

    protected void setHintText(String s) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        phoneUtil = PhoneNumberUtil.createInstance(context);
        verificationService = new CategoryAsyncService(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        verificationService.cancelAll();
    }

    protected String getSelectedCountryCode() {
        return currentRegion;
    }

    /** The regions the phone library knows, ordered by their country name. */
    protected void loadCountryCodes() {
        regionCodes.clear();
        regionCodes.addAll(phoneUtil.getSupportedRegions());
        // Sorted by display name in the device's language, so the order changes with it; for
        // example "BR" sorts as "Brazil" under an English locale.
        Collections.sort(regionCodes, (a, b) -> countryName(a).compareTo(countryName(b)));
    }

    /**
     * Selects the country of the stored phone number, else the SIM's, else the device locale's;
     * a stored number is then shown as already confirmed.
     */
    protected void loadDetectedCountry() {
        String storedPhone = AppUtils.UserDataStore.loadUserData(getContext()).city;
        d_2 stored = null;
        if (!TextUtils.isEmpty(storedPhone)) {
            try {
                // Parsed against currentRegion, so a stored number without a leading + counts as a
                // number of the current country; a parse failure is treated as no stored number.
                stored = phoneUtil.parse(storedPhone, currentRegion);
            } catch (NumberParseException e) {
                stored = null;
            }
        }
        String region;
        if (stored != null) {
            region = phoneUtil.getRegionCodeForCountryCode(stored.c());
        } else {
            TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // With no telephony service or an empty SIM country, the locale's country is used; a
            // lower-case SIM code such as "br" is upper-cased by selectRegion.
            region = telephony != null ? telephony.getSimCountryIso() : null;
            if (TextUtils.isEmpty(region)) {
                region = Locale.getDefault().getCountry();
            }
        }
        selectRegion(region);
        if (stored != null) {
            // National format only, since onCountryChanged already shows the calling code.
            setDetectedNumber(phoneUtil.format(stored, PhoneNumberUtil.PhoneNumberFormat.NATIONAL), true);
        }
    }

    protected void showCountryPicker() {
        if (regionCodes.isEmpty()) {
            loadCountryCodes();
        }
        String[] labels = new String[regionCodes.size()];
        for (int i = 0; i < labels.length; i++) {
            // Each label is the country name with its calling code, e.g. "Brazil (+55)" for "BR".
            labels[i] = countryName(regionCodes.get(i)) + " (+" + phoneUtil.getCountryCodeForRegion(regionCodes.get(i)) + ")";
        }
        // A current region missing from the list gives indexOf -1, which Math.max turns into 0, so
        // the first country is preselected instead.
        new PickerAlertDialog.Builder(getActivity(), R.style.PickerDialog)
                .setTitleRes(R.string.title_select_country)
                .setRadioItems(labels, Math.max(0, regionCodes.indexOf(currentRegion)),
                        getResources().getDimension(R.dimen.dimen_16), getResources().getDimension(R.dimen.dimen_16))
                .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    int checked = ((PickerAlertDialog) dialog).getRadioGroup().getCheckedRadioButtonId();
                    // The checked button's id is used as its index in regionCodes; an id outside
                    // the list, such as -1 with nothing checked, leaves the region unchanged.
                    if (checked >= 0 && checked < regionCodes.size()) {
                        selectRegion(regionCodes.get(checked));
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    protected void selectRegion(String region) {
        // Null becomes empty, and Locale.ROOT keeps the upper-casing independent of the device's
        // language.
        region = region == null ? "" : region.toUpperCase(Locale.ROOT);
        // The library gives calling code 0 for a region it does not know, so "", "ZZ" or any
        // unknown code all end as "BR".
        if (phoneUtil.getCountryCodeForRegion(region) == 0) {
            region = "BR";
        }
        currentRegion = region;
        // For "BR" the screen receives "+55".
        onCountryChanged("+" + phoneUtil.getCountryCodeForRegion(region));
        d_2 example = phoneUtil.getExampleNumber(region);
        // A region without an example number keeps the previous hint.
        if (example != null) {
            setHintText(getString(R.string.phone_number_example, phoneUtil.format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)));
        }
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    protected d_2 parsePhoneNumber(String text) throws NumberParseException {
        // A number starting with + keeps its own country; only other input takes currentRegion.
        return phoneUtil.parse(text, currentRegion);
    }

    protected boolean isValidPhoneNumber(String text) {
        try {
            // Returns the library's J answer on the parsed number; input that cannot be parsed is
            // simply false.
            return phoneUtil.J(parsePhoneNumber(text));
        } catch (NumberParseException e) {
            return false;
        }
    }

    protected void applyPhoneValidation(RelativeLayout button, TextView hint, String text) {
        AppUtils.setButtonEnabled(button, hint, isValidPhoneNumber(text), getContext());
    }

    /**
     * Looks the number's carrier up; when that carrier has not sent an SMS code yet, asks for one,
     * then opens the code verification. Error codes of 7000 and above are server errors.
     */
    protected void submitPhoneNumber(String phoneNumber) {
        final String phone;
        try {
            d_2 parsed = parsePhoneNumber(phoneNumber);
            // Unparsable and rejected numbers get the same dialog, and no request is sent.
            if (!phoneUtil.J(parsed)) {
                showInvalidNumberDialog();
                return;
            }
            // This one string goes to both requests, so the carrier lookup and the code request
            // see the same number.
            phone = PhoneFormatter.format(parsed);
        } catch (NumberParseException e) {
            showInvalidNumberDialog();
            return;
        }
        // Every outcome below except onProgress turns loading off again.
        setLoading(true);
        verificationService.fetchCategory(phone, new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                CarrierSettings settings = (CarrierSettings) data;
                if (settings.getSmsSend()) {
                    setLoading(false);
                    navigateToVerification(settings.getCarrier());
                    return;
                }
                // The code is requested for the carrier the lookup returned; the verification step
                // opens only after this succeeds.
                verificationService.fetchSchedule(phone, settings.getCarrier(), new LoadCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        setLoading(false);
                        navigateToVerification(settings.getCarrier());
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        setLoading(false);
                        // Any failure here is shown as a server error, whatever its code.
                        showServerErrorDialog();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onCancel() {
                        setLoading(false);
                    }
                });
            }

            @Override
            public void onError(ErrorResponse error) {
                setLoading(false);
                // A code of 7000 shows the server message; 6999 or a null error shows the
                // invalid-number message.
                if (error != null && error.getCode() >= 7000) {
                    showServerErrorDialog();
                } else {
                    showInvalidNumberDialog();
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
                setLoading(false);
            }
        });
    }

    protected void showServerErrorDialog() {
        showPhoneMessage(R.string.phone_server_error);
    }

    protected void showInvalidNumberDialog() {
        showPhoneMessage(R.string.phone_invalid_error);
    }

    private void showPhoneMessage(int messageRes) {
        // A callback can arrive after the screen has closed; with no live activity the message is
        // dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new PickerAlertDialog.Builder(getActivity(), R.style.PickerDialog)
                .setTitleRes(R.string.phone)
                .setMessageRes(messageRes)
                .setPositiveButton(R.string.button_ok, null)
                .show();
    }
}
