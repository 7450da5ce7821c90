/*
 * Binding class for EditProfileFragment's annotated view fields. Its constructor calls the base
 * binding, then assigns each field by looking up its id in the inflated root view. The field
 * description string names the field in the error raised when a required view is missing or has
 * the wrong type.
 */
package com.quabenex.legacy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class EditProfileFragment_ViewBinding extends BaseFragment_ViewBinding
{
    private EditProfileFragment target;

    @UiThread
    public EditProfileFragment_ViewBinding(EditProfileFragment target, View source)
    {
        // The base fragment's views are bound first, then this fragment's fields.
        super(target, source);
        this.target = target;

        target.fullProfile = Utils.findRequiredViewAsType(source, R.id.full_profile_text, "field 'fullProfile'", TextView.class);
        target.mNicknameEditText = Utils.findRequiredViewAsType(source, R.id.nickname_edit_text, "field 'mNicknameEditText'", EditText.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday_date, "field 'mBirthday'", TextView.class);
        target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_profile, "field 'mSaveButton'", RelativeLayout.class);
        target.mButtonMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'mButtonMale'", TextView.class);
        target.mButtonFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'mButtonFemale'", TextView.class);
        // Only a plain View is needed, because the fragment uses this one just to hold the
        // gender-changed tag.
        target.mGenderContainer = Utils.findRequiredView(source, R.id.gender_container, "field 'mGenderContainer'");
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", RelativeLayout.class);
        target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", RelativeLayout.class);
    }
}
