/*
 * Screen that loads the signed-in user's profile, shows its nickname, gender and birthday, and
 * sends back the edited values. onCreateView injects the two services, binds the views and calls
 * loadProfile. loadProfile fills profileData, and bindProfileToViews copies it into the views
 * before setupListeners attaches the listeners. Each editable view's tag holds a Boolean telling
 * whether it differs from the loaded value, and updateSaveButtonState enables the save button when
 * any tag is true. The save button runs startSave, then saveProfile, which posts the values and
 * finishes the activity once the request ends.
 */
package com.quabenex.legacy.ui;

import profile.UserLoadService;
import profile.UserSaveService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.BoundedDatePickerDialog;
import app.ui.LoadingDialog;
import app.model2.AuthRequest;
import app.log.DateUtils2;
import app.legacy.util.AnalyticsEvents;
import io.reactivex.disposables.Disposable;

import com.quabenex.R;
import com.quabenex.domain.model.SaveUserInfoData;
import com.quabenex.domain.model.UpdatedUserInfoData;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.AppUtils.UserDataStore;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.presentation.common.base.BaseFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class EditProfileFragment extends BaseFragment
{
    private Activity activity;
    private Context context;

    private Resources resources;

    @BindView(R.id.full_profile_text)
    TextView fullProfile;

    @BindView(R.id.nickname_edit_text)
    EditText mNicknameEditText;
    @BindView(R.id.birthday_date)
    TextView mBirthday;
    @BindView(R.id.save_profile)
    RelativeLayout mSaveButton;
    @BindView(R.id.gender_male)
    TextView mButtonMale;
    @BindView(R.id.gender_female)
    TextView mButtonFemale;
    @BindView(R.id.gender_container)
    View mGenderContainer;
    @BindView(R.id.edit_password)
    RelativeLayout mEditPassword;
    @BindView(R.id.edit_email)
    RelativeLayout mEditEmail;

    UserLoadService userLoadService;
    UserSaveService userSaveService;

    private AuthRequest profileData;
    private boolean originalPrivateAccount;

    /**
     * Date picker for the birthday view. It reads and writes the outer class's static calendar, so
     * onCreateDialog must run before onDateSet.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener
    {

        private TextView dateView;

        private Activity activity;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Starts from the current time so the calendar still holds a date when the shown text
            // does not parse, for example while it is empty.
            Date date = new Date();
            activity = getActivity();
            dateView = activity.findViewById(R.id.birthday_date);
            String birthday = dateView.getText().toString();
            try
            {
                date = DateUtils2.getUtcDateFormat(activity, true).parse(birthday);
            }
            catch(ParseException pe)
            {
            }

            calendar = new GregorianCalendar();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            // An empty birthday opens the picker on January 1 of the year sixteen years back
            // (month is 0-based). Otherwise it opens on the parsed day, month and year.
            int year = DateUtils2.getSixteenYearsAgo().get(Calendar.YEAR);
            if(!birthday.isEmpty())
            {
                year = calendar.get(Calendar.YEAR);
            }
            else
            {
                day = 1;
                month = 0;
            }

            BoundedDatePickerDialog dialog = BoundedDatePickerDialog.create(activity, year, month, day, this);


            return dialog;
        }

        @Override
        public void onDateSet(
                android.widget.DatePicker datePicker,
                int year,
                int month,
                int day)
        {
            // The calendar keeps the UTC zone set in onCreateDialog. Only a birth date accepted by
            // isValidBirthDate is written to the view, and that text change fires the birthday
            // ProfileTextWatcher, which updates the save button.
            calendar.set(year, month, day);
            if(DateUtils2.isValidBirthDate(calendar))
            {
                String dateText =
                        DateUtils2.formatMillis(activity, calendar.getTimeInMillis(), true);
                dateView.setText(dateText);
                dateView.setTextColor(activity.getResources().getColor(R.color.edit_text_color));
            }
            else
            {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.event_dialog_invalid_date_message,
                                16, 99), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Shared by DatePickerFragment and this fragment. Only the picker sets and reads it.
     */
    private static GregorianCalendar calendar;

    private LoadingDialog loadingDialog;

    private Disposable loadSubscription;
    private Disposable saveSubscription;

    private void loadProfile()
    {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling the loading dialog, for example with Back, closes the whole activity.
        loadingDialog.setOnCancelListener(d -> activity.finish());
        if(!activity.isFinishing())
        {
            loadingDialog.show();
        }
        // Each tag records whether its field differs from the loaded profile
        mNicknameEditText.setTag(false);
        // These tags are set before any listener is attached, so updateSaveButtonState can read
        // them as Booleans.
        mBirthday.setTag(false);
        mGenderContainer.setTag(false);
        SecureStorage storage = new SecureStorage(activity);
        // Saved email and password seed the request object that the load callbacks then fill in.
        profileData = new AuthRequest(storage.read("Email"), storage.read("Password"));

        loadSubscription = userLoadService.execute(null)
                .doOnSuccess(userInfoData -> {
                    UpdatedUserInfoData data = (UpdatedUserInfoData) userInfoData;
                    LoadingDialog.dismissIfAttached(loadingDialog, this);
                    // The profilePhoto field carries the birth date millis, ssoId carries the
                    // gender code and newsletter carries the private-account flag.
                    // bindProfileToViews and saveProfile read them the same way.
                    profileData.profilePhoto = data.birthDate;
                    // A literal "null" user name is shown as an empty field.
                    profileData.name = "null".equals(data.userName) ? "" : data.userName;
                    profileData.ssoId = data.gender != Integer.valueOf("0") ? "1" : "0";
                    profileData.newsletter = data.privateAccount;
                    UserDataStore.saveContactInfo(context, profileData);

                    bindProfileToViews();
                }).onErrorReturn(throwable -> {
                    LoadingDialog.dismissIfAttached(loadingDialog, this);
                    if(isAdded())
                    {
                        AppUtils.showToast(getString(R.string.edit_profile_connectivity_load_profile),
                                activity);
                    }
                    profileData.profilePhoto = null;
                    profileData.name = "";
                    profileData.city = "";
                    profileData.country = "";
                    profileData.ssoId = "";
                    bindProfileToViews();
                    return new UpdatedUserInfoData();

                }).subscribe();
    }

    private void setupViews()
    {
        fullProfile.setText(
                AppUtils.highlightText(getString(R.string.edit_profile_profile_text),
                        getResources().getString(R.string.edit_profile_required),
                        ContextCompat.getColor(context, R.color.profile_text_highlight_color)));
        mBirthday.setHint(getString(R.string.edit_profile_age_bracket));
        // Stays disabled until a field differs from the loaded profile.
        mSaveButton.setEnabled(false);
    }

    /**
     * Marks the watched view's tag TRUE while its full text differs from the text captured at bind
     * time. For example, with original "Sam", typing "Samx" sets TRUE and deleting the x sets
     * FALSE again.
     */
    private class ProfileTextWatcher implements TextWatcher
    {

        private final String originalText;
        private final View watchedView;

        public ProfileTextWatcher(View watchedView, String originalText)
        {
            this.originalText = originalText;
            this.watchedView = watchedView;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if(!s.toString().equals(originalText))
            {
                watchedView.setTag(Boolean.TRUE);
            }
            else
            {
                watchedView.setTag(Boolean.FALSE);
            }
            updateSaveButtonState();

        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }
    }

    private void bindProfileToViews()
    {
        // Called from the load callbacks, which can run after the fragment is detached.
        if(!isAdded())
        {
            return;
        }

        mNicknameEditText.setText(profileData.name);

        // "0" selects male and "1" selects female. Any other code, such as "" after a failed load,
        // leaves both unselected.
        switch(profileData.ssoId)
        {
            case "0":
                mButtonMale.setSelected(true);
                mButtonFemale.setSelected(false);
                break;
            case "1":
                mButtonMale.setSelected(false);
                mButtonFemale.setSelected(true);
                break;
            default:
                mButtonMale.setSelected(false);
                mButtonFemale.setSelected(false);
                break;
        }

        if(profileData.profilePhoto == null)
        {
            // With no birth date the text is left empty, so the hint set in setupViews shows.
            mBirthday.setTextColor(resources.getColor(R.color.birthday_hint_color));
        }
        else
        {
            mBirthday.setText(DateUtils2.formatMillis(activity, profileData.profilePhoto, true));
            mBirthday.setTextColor(resources.getColor(R.color.edit_text_color));
        }
        originalPrivateAccount = profileData.newsletter;

        // Listeners are attached only after the views hold the loaded values, so filling them does
        // not count as an edit.
        setupListeners();
    }


    private boolean isPrivateAccountChanged()
    {
        return originalPrivateAccount != profileData.newsletter;
    }

    private void setupListeners()
    {
        // Formatted the same way as the shown text, so the watcher's comparison matches while the
        // birthday is unchanged.
        String birthday = profileData.profilePhoto != null ?
                DateUtils2.formatMillis(context, profileData.profilePhoto, true) :
                "";

        mBirthday.addTextChangedListener(new ProfileTextWatcher(mBirthday, birthday));
        mNicknameEditText.addTextChangedListener(new ProfileTextWatcher(mNicknameEditText, profileData.name));

        mEditPassword.setOnClickListener(v -> {
            startActivity(new Intent(context, EditPasswordActivity.class));
        });

        mEditEmail.setOnClickListener(v -> {
            startActivity(new Intent(context, EditEmailActivity.class));
        });

        mBirthday.setOnClickListener((birthdayView) -> {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getChildFragmentManager(), "datePicker");
        });

        mButtonMale.setOnClickListener((maleButton) -> {
            maleButton.setSelected(true);
            mButtonFemale.setSelected(false);
            // The tag is true only when the tapped gender differs from the loaded code. For
            // example, with "1" loaded, tapping male sets true and tapping female again sets
            // false.
            mGenderContainer.setTag(!"0".equals(profileData.ssoId));
            updateSaveButtonState();
        });

        mButtonFemale.setOnClickListener((femaleButton) -> {
            femaleButton.setSelected(true);
            mButtonMale.setSelected(false);
            mGenderContainer.setTag(!"1".equals(profileData.ssoId));
            updateSaveButtonState();
        });

        mSaveButton.setOnClickListener((button) -> {
            // The nickname needs at least two characters. "Al" passes and "A" does not.
            if(AppUtils.validateField(mNicknameEditText, ".{2,}", getContext()))
            {
                startSave();
            }
        });
    }

    private void saveProfile()
    {
        // Gender stays null when neither button is selected; the save then stops before any
        // request is sent.
        String gender = null;
        // Female is checked first. The click handlers keep at most one button selected.
        if(mButtonFemale.isSelected())
        {
            gender = "1";
        }

        else if(mButtonMale.isSelected())
        {
            gender = "0";
        }
        if(gender == null)
        {
            LoadingDialog.dismissIfAttached(loadingDialog, this);
            AppUtils.showToast(getString(R.string.edit_profile_required), context);
            return;
        }

        // A copy of the stored user data takes the edited values. Its birth date millis later feed
        // the analytics call.
        AuthRequest originalProfileData = UserDataStore.loadUserData(context);
        originalProfileData.name = mNicknameEditText.getText().toString();

        String birthday = mBirthday.getText().toString();
        Date date = new Date();
        DateFormat birthdayFormat = DateUtils2.getUtcDateFormat(context, true);
        // Parsing uses UTC like the display format, so the saved millis are UTC midnight of the
        // shown day.
        birthdayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try
        {
            // An unparseable or empty birthday stops the save.
            date = birthdayFormat.parse((birthday));
        }
        catch(ParseException pe)
        {
            LoadingDialog.dismissIfAttached(loadingDialog, this);
            AppUtils.showToast(getString(R.string.event_dialog_invalid_date_message, 16, 99), context);
            return;
        }

        // The fields mirror those set by loadProfile: birth date millis and gender code.
        originalProfileData.profilePhoto = date.getTime();
        originalProfileData.ssoId = gender;

        SaveUserInfoData userData = new SaveUserInfoData();
        userData.birthDate = date.getTime();
        userData.gender = Integer.valueOf(gender);
        userData.name = mNicknameEditText.getText().toString();

        // On success the server's reply is stored through savePremiumInfo, the demographics are
        // reported, and a toast is shown if the fragment is still added.
        saveSubscription = userSaveService.execute(userData)
                .doOnSuccess(userInfoData -> {
                    UpdatedUserInfoData data = (UpdatedUserInfoData) userInfoData;
                    AuthRequest request = new AuthRequest();
                    request.street = String.valueOf(data.isPremium);
                    request.ssoId = String.valueOf(data.gender);
                    request.name = data.userName;
                    request.tag = String.valueOf(data.userId);
                    request.newsletter = data.privateAccount;
                    request.profilePhoto = data.birthDate;
                    request.email = data.email;
                    UserDataStore.savePremiumInfo(getContext(), request);
                    AnalyticsEvents.updateUserDemographics(
                            mButtonFemale.isSelected() ? "female" : "male",
                            new Date(originalProfileData.profilePhoto));
                    LoadingDialog.dismissIfAttached(loadingDialog, this);
                    if(isAdded())
                    {
                        AppUtils.showToast(getString(R.string.edit_profile_message_saved), context);
                    }

                }).onErrorReturn(throwable -> {
                    LoadingDialog.dismissIfAttached(loadingDialog, this);
                    if(isAdded())
                    {
                        AppUtils.showToast(getString(R.string.edit_profile_connectivity_save_profile), context);
                    }
                    activity.finish();
                    return new UpdatedUserInfoData();
                })
                .ignoreElement()
                .doOnComplete(activity::finish).subscribe();
    }

    /**
     * Enables saving when any tag is true or the private-account flag differs from its value at
     * bind time. Otherwise it disables saving.
     */
    private void updateSaveButtonState()
    {
        try
        {
            if((boolean) mNicknameEditText.getTag() || (boolean) mBirthday.getTag() || (boolean) mGenderContainer.getTag() || isPrivateAccountChanged())
            {
                mSaveButton.setEnabled(true);
                return;
            }
            mSaveButton.setEnabled(false);
        }
        catch(ClassCastException cce)
        {
        }
    }

    private void startSave()
    {
        // loadingDialog is created in loadProfile, which must have run first. Turning off cancel
        // stops Back from firing the cancel listener, which would finish the activity mid-save.
        loadingDialog.setCancelable(false);
        if(!activity.isFinishing())
        {
            loadingDialog.show();
        }
        saveProfile();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.edit_profile_fragment, container, false);

        // Injection supplies userLoadService and userSaveService, which loadProfile and
        // saveProfile need.
        if(getActivity() != null)
        {
            BTLiveApplication btLiveApplication = (BTLiveApplication) getActivity().getApplication();
            btLiveApplication.getComponent().injectEditProfileView(this);
        }
        // Views must be bound before setupViews and loadProfile use them.
        ButterKnife.bind(this, v);
        setupViews();

        loadProfile();
        return v;
    }

    @Override
    public void onAttach(Context context)
    {
        // These are captured before the view exists, because later callbacks use activity, context
        // and resources directly.
        this.context = context;
        this.activity = getActivity();
        this.resources = getResources();
        super.onAttach(context);
    }

    @Override
    public void onDestroyView()
    {
        // Disposing stops pending load or save callbacks from touching views after they are
        // destroyed.
        if(loadSubscription != null)
        {
            loadSubscription.dispose();
        }
        if(saveSubscription != null)
        {
            saveSubscription.dispose();
        }

        super.onDestroyView();
    }
}
