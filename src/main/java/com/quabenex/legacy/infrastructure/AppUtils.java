/*
 * Collects static helpers that an Android app calls from its screens: toasts, shake animations and
 * coloured form hints, span-based text styling, image rounding, and device, network, version and
 * Play Store checks. Most nested holders read and write flat keys in the default SharedPreferences
 * or in SecureStorage, so the keys they share are a storage contract. UserDataStore.saveUserData
 * and loadUserData must keep the same field-to-key mapping, and UserProperties and isTimUser build
 * on what loadUserData returns. MediaFileHelper resolves media files under a "media" folder, and
 * EnvironmentHelper walks a program's exercises through it to decide whether training media is on
 * disk. Nothing here holds instance state; the only cached value lives in AppCache.
 */
package com.quabenex.legacy.infrastructure;

import com.quabenex.R;

import app.account.ui.OptionsDialogFragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.Gender;
import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.receiver.ConnectivityChangeReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model2.AuthRequest;
import app.model2.Audio;
import app.model2.EnvironmentConfig;
import app.model2.Exercise2;
import app.model2.FreeClassAccess;
import app.model2.ParcelableRecord;
import app.model2.PartnerProduct;
import app.model2.ProgramTraining;
import app.model2.TrainingStep;
import app.model2.Video2;

import app.log.ApiUrls;
import app.log.AppCache;
import util.CustomTypefaceSpan;
import app.log.DateUtils2;
import app.log.Logger;
import app.network.LocalStore;
import app.codec.g;
import analytics.events.AnalyticsTracker;
import analytics.events.FirebaseAnalyticsAdapter;
import device.DeviceIdentifierSource;
import com.squareup.picasso.Transformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only so it cannot be instantiated; every member is static or a static nested type, and
 * callers use it as AppUtils.method(...).
 */
public abstract class AppUtils {

    public static void showToastFromResource(int resourceId, Context context) {
        // Resolves the string with the context's current resources, so the toast text follows the
        // active locale.
        String toastText = context.getResources().getString(resourceId);
        showToast(toastText, context);
    }

    public static void showToast(String toastText, Context context) {
        // Every toast from here is shown with LENGTH_LONG; there is no short variant.
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, toastText, duration);
        toast.show();
    }

    public static void animateView(Context context, View view) {
        // The animation is reloaded from R.anim.shake on each call, so every view gets its own
        // Animation instance.
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(shakeAnimation);
    }

    /**
     * Shared by roundImageView and loadRoundedDrawable; the bitmap is wrapped, not copied, so it
     * is drawn at its own size.
     */
    private static RoundedBitmapDrawable makeRoundedDrawable(Bitmap loadedImage, Resources resources, float cornerDivider) {
        RoundedBitmapDrawable roundedDrawable =
                RoundedBitmapDrawableFactory.create(resources, loadedImage);
        roundedDrawable.setCircular(true);
        // The radius is the larger of width/cornerDivider and height/cornerDivider; for a 200x100
        // bitmap and divider 2 that is max(100, 50) = 100 px.
        roundedDrawable.setCornerRadius(Math.max(loadedImage.getWidth() / cornerDivider,
                loadedImage.getHeight() / cornerDivider));
        return roundedDrawable;
    }


    public static void roundImageView(ImageView imageView, float cornerDivider) {
        // A null view is ignored; a non-null view must currently hold a BitmapDrawable, otherwise
        // the cast throws ClassCastException.
        if(imageView != null) {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            imageView.setImageDrawable(makeRoundedDrawable(drawable.getBitmap(), imageView.getContext().getResources(), cornerDivider));
        }
    }

    public static Drawable loadRoundedDrawable(int drawableResourceId, float cornerDivider,  Context context) {
        // Passing a null theme means theme attributes in the drawable are not resolved.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableResourceId, null);
        // Returns null when the resource yields no drawable; a non-bitmap drawable, such as a
        // vector or shape, makes the cast throw ClassCastException.
        if(drawable != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap loadedImage = bitmapDrawable.getBitmap();
            return makeRoundedDrawable(loadedImage, context.getResources(), cornerDivider);
        }
        return null;
    }

    /**
     * True only when the build_environment string resource equals the dev or preprod environment
     * string; a null context gives false.
     */
    private static boolean isDevOrPreprodBuild(Context context) {

        if(context != null) {
            Resources resources = context.getResources();
            if(resources.getString(R.string.build_environment).equals(resources.getString(R.string.environment_dev))
                || resources.getString(R.string.build_environment).equals(resources.getString(R.string.environment_preprod))
                ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Colours only the first occurrence of term; for text "a-b-a" and term "a" the span covers
     * index 0 to 1 and the last "a" stays plain.
     */
    public static SpannableStringBuilder highlightText(String text, String term, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // A null term, or a term absent from text, returns the builder unstyled.
        if (text != null && term != null && text.contains(term)) {
            builder.setSpan(
                    new ForegroundColorSpan(color),
                    text.indexOf(term),
                    text.indexOf(term) + term.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Three outcomes, checked in order: navigate wins over validity, then
     * DateUtils2.isValidBirthDate decides between the valid and invalid hint.
     */
    public static void updateBirthDateHint( Context context, GregorianCalendar date, TextInputLayout hintLayout, String validMessage, String navigateMessage, String invalidMessage, boolean navigate) {

        if(navigate ) {
            hintLayout.setHint(navigateMessage);
            setHintColor(hintLayout, ContextCompat.getColor(context, R.color.hint_navigate));
        } else if (DateUtils2.isValidBirthDate(date)) {
            hintLayout.setHint(validMessage);
            setHintColor(hintLayout, ContextCompat.getColor(context, R.color.text_active));
        } else {
            hintLayout.setHint(invalidMessage);
            setHintColor(hintLayout, ContextCompat.getColor(context, R.color.hint_error));
            animateView(context, hintLayout);
        }
    }

    /**
     * Same three-way hint pattern as updateBirthDateHint, with validity meaning the two password
     * fields hold identical text.
     */
    public static void updatePasswordHint(Context context, EditText passwordConfirmEditText, EditText passwordEditText, TextInputLayout passwordHint, String validMessage, String navigateMessage, String invalidMessage,  boolean navigate) {
        if (navigate ){
            passwordHint.setHint(navigateMessage);
            setHintColor(passwordHint, ContextCompat.getColor(context, R.color.hint_navigate));
        } else if ( AppUtils.fieldsMatch( passwordConfirmEditText, passwordEditText, passwordHint, context)) {

            passwordHint.setHint(validMessage);
            setHintColor(passwordHint, ContextCompat.getColor(context, R.color.text_active));
        } else {
            passwordHint.setHint(invalidMessage);
            setHintColor(passwordHint, ContextCompat.getColor(context, R.color.hint_error));
            AppUtils.animateView(context, passwordHint);
        }

    }

    /**
     * Same three-way hint pattern, with validity meaning the whole field text matches the regex
     * pattern.
     */
    public static void updatePatternHint( Context context, TextInputLayout textInputLayout, TextInputEditText editText, String pattern, String validMessage, String navigateMessage, String invalidMessage, boolean navigate) {

        if ( navigate ) {

            textInputLayout.setHint(navigateMessage);
            setHintColor(textInputLayout, ContextCompat.getColor(context, R.color.hint_navigate));

        } else if (editText.getText().toString().matches(pattern)) {

            textInputLayout.setHint( validMessage);
            setHintColor(textInputLayout, ContextCompat.getColor(context, R.color.text_active));

        } else {

            textInputLayout.setHint(invalidMessage);

            setHintColor(textInputLayout, ContextCompat.getColor(context, R.color.hint_error));
            AppUtils.animateView(context, textInputLayout);
        }
    }

    /**
     * Swaps both the background drawable and the label colour together, so a disabled button never
     * keeps the active text colour.
     */
    public static void setButtonEnabled(RelativeLayout button, TextView text, boolean enable, Context context) {
        // A null context leaves the button and text untouched.
        if(context == null) { return; }

        Drawable background;
        int textColor;

        if(!enable) {
            background = context.getResources().getDrawable(R.drawable.button_disabled);
            textColor = context.getResources().getColor(R.color.text_disabled);
            button.setEnabled(false);

        } else {
            background = context.getResources().getDrawable(R.drawable.button_enabled);
            textColor = context.getResources().getColor(R.color.text_active);
            button.setEnabled(true);
        }

        button.setBackground(background);
        text.setTextColor(textColor);
    }

    public static int dpToPx(float dps, Context context) {
        Resources r = context.getResources();
        // The (int) cast truncates rather than rounds: 3 dp at density 1.5 gives 4.5, returned as
        // 4; 10 dp gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
    }

    /**
     * backgroundColorId and textColorId are passed straight to colour setters, so callers must
     * supply resolved colour ints, not resource ids.
     */
    public static void styleSnackbar(Snackbar snackbar, int lines, int backgroundColorId, int textColorId, Activity activity, boolean changeGravity) {
        snackbar.setActionTextColor(textColorId);

        View snackbarView = snackbar.getView();

        snackbarView.setBackgroundColor(backgroundColorId);

        if (changeGravity) {
            // The cast needs the snackbar view to sit in a CoordinatorLayout; other parent layouts
            // make it throw ClassCastException when changeGravity is true.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            snackbarView.setLayoutParams(params);
        }

        // When the text view is not found, maxLines, colour and typeface are all skipped while
        // background, action colour and gravity still apply.
        TextView textView = ((Snackbar.SnackbarLayout) snackbar.getView()).findViewById(R.id.snackbar_text);
        if (textView != null) {
            textView.setMaxLines(lines);
            textView.setTextColor(textColorId);
            // The typeface comes from the application's TypefaceCache, keyed by the regular font
            // family string.
            Typeface typeface = BTLiveApplication.TypefaceCache.getTypeface(activity, activity.getString(R.string.font_family_regular));
            textView.setTypeface(typeface);
        }
    }

    /**
     * Gives visual feedback as well as the result: a mismatch shakes the field and turns its text
     * red, a match restores the field_text colour.
     */
    public static boolean validateField(EditText editText, String pattern, Context context) {
        if(!editText.getText().toString().matches(pattern)) {
            editText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_error));
            editText.setTextColor(Color.RED);
            return false;
        } else {
            editText.setTextColor(context.getResources().getColor(R.color.field_text));
            return true;
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the platform dimension up by name; getIdentifier returns 0 when it is absent,
        // which yields a height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Maps codes 0 to 3 to honorific strings; any other code yields an empty string rather than
     * null.
     */
    public static String getOptionLabel(Context context, int reportOption) {
        switch (reportOption) {
            case 0:
                return context.getString(R.string.honorific_teacher);
            case 1:
                return context.getString(R.string.honorific_coach);
            case 2:
                return context.getString(R.string.honorific_doctor);
            case 3:
                return context.getString(R.string.honorific_professor);
            default:
                return "";
        }
    }

    public static boolean isTestEnvironment(Context context) {
        return isDevOrPreprodBuild(context);
    }

    /**
     * The result is the installed versionName plus "_dev" or "_preprod" for those builds; version
     * "3.1" in a dev build gives "3.1_dev".
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the name stays empty, so a dev build then returns just
            // "_dev".
            Logger.error("Error getting app version.", e);
          }
        final Resources resources = context.getResources();
        StringBuilder builder = new StringBuilder();
        if( resources.getString(R.string.build_environment).equals(resources.getString(R.string.environment_dev))) {
            builder.append("_dev");
        } else if(resources.getString(R.string.build_environment).equals(resources.getString(R.string.environment_preprod))) {
            builder.append("_preprod");

        }

        // The builder is empty for builds other than dev and preprod, so no suffix is added.
        appVersionName += builder;

        return appVersionName;
    }

    public static void hideKeyboard(Activity activity) {
        // Each guard avoids a NullPointerException: no activity, no focused view, or a focused
        // view not yet attached to a window all leave the keyboard as it is.
        if (activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Returns true only when both fields hold exactly the same text; two empty fields count as
     * matching.
     */
    public static boolean fieldsMatch(EditText editText1, EditText editText2, TextInputLayout passwordHint, Context context) {
        if(!editText1.getText().toString().equals(editText2.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when the fragment has no activity, its activity is finishing, or it is detached or not
     * added; callers should skip UI work in any of these cases.
     */
    public static boolean isFragmentUnusable(Fragment fragment) {
        return fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached() || !fragment.isAdded();
    }

    /**
     * Whole-text regex match of the field, with no visual feedback, unlike validateField.
     */
    public static boolean matchesPattern(Context context, EditText editText, TextInputLayout passwordHint, String pattern) {
        if(!editText.getText().toString().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Expects array sorted in ascending order and non-empty; a value at or below the first element
     * returns that element at once.
     */
    public static int findClosestValue(int value, int[] array) {
        int minimum = Integer.MAX_VALUE;
        if(value <= array[0]) {
            return array[0];
        }

        // Walks forward while the distance keeps shrinking and returns the previous element as
        // soon as it stops; for {10, 20, 30} and 22 the distances are 12, 2, 8, so 20 is returned.
        for(int i = 0; i < array.length; i++) {
            if((Math.abs(value - array[i])) < minimum) {
                minimum = Math.abs(value - array[i]);
            } else {
                return array[i-1];

            }
        }

        // Reached when distances shrink to the end, which means value is beyond the last element,
        // as with 40 and {10, 20, 30} returning 30.
        return array[array.length - 1];
    }

    public static void openPlayStore(Context context) {
        // Tries the market: scheme first, which opens the Play Store app when one is installed.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store off this app's back stack, and the document flags open it as
        // its own task entry.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {context.startActivity(goToMarket);}
        catch (ActivityNotFoundException e){
            // Falls back to the web listing when no app handles market: links; this second intent
            // carries none of the flags above.
            Uri newUri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, newUri));
        }
    }

    /**
     * Writes the layout's private colour fields by reflection; the field names are those of the
     * served material library, and any mismatch is swallowed and only logged, leaving the colour
     * unchanged.
     */
    public static void setHintColor(TextInputLayout textInputLayout, int color) {
        try {
            Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("defaultHintTextColor");
            fDefaultTextColor.setAccessible(true);
            // A single entry with state spec {0} matches every view state, so the same colour is
            // used focused or not.
            fDefaultTextColor.set(textInputLayout, new ColorStateList(new int[][]{{0}}, new int[]{color}));

            Field fFocusedTextColor = TextInputLayout.class.getDeclaredField("focusedTextColor");
            fFocusedTextColor.setAccessible(true);
            fFocusedTextColor.set(textInputLayout, new ColorStateList(new int[][]{{0}}, new int[]{color}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewMargins (View view, int left, int top, int right, int bottom) {
        // Layouts whose params are not MarginLayoutParams are left untouched.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams viewPanel = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            viewPanel.setMargins(left, top, right, bottom);
            // requestLayout is needed because changing the params object in place does not trigger
            // a new layout pass.
            view.requestLayout();
        }
    }

    public static void animateProgress(ProgressBar progressBar, int toProgress) {
        // Animates through the "progress" property from the bar's current value to toProgress over
        // 500 ms, slowing as it nears the end.
        ObjectAnimator animation = ObjectAnimator
                .ofInt(progressBar, "progress", toProgress);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    public abstract static class UserProperties {

        /**
         * Turns the numeric store type from secure storage into a subscription label; 3 reads the
         * product code from storage, and unknown codes give "Free".
         */
        private static String getSubscriptionName(Context context, int storeType) {
            SecureStorage secureStorage = new SecureStorage(context);
            switch (storeType) {
                case -1:
                    return "FullAccess";
                case 0:
                    return "Premium-iOS";
                case 1:
                    return "Premium-googlePlay";
                case 2:
                    return "Telco";
                case 3:
                    return secureStorage.get("StoreProductCode");
                case 4:
                    return "HealthPlan";
                case 5:
                    return "Premium-ecommerce";
                case 6:
                    return "GymChain";
                case 7:
                    return "StudioNet";
                default:
                    return "Free";
            }
        }

        /**
         * Builds a raw Map of string properties for analytics from values in SecureStorage; each
         * lookup reads storage afresh.
         */
        public static Map buildUserProperties(Context context) {
            SecureStorage secureStorage = new SecureStorage(context);
            Map properties = new HashMap<>();

            String birthDate = secureStorage.get("BirthDateTicksMobile");
            // The literal "null" is skipped because saveUserData writes String.valueOf of a null
            // birth date, which stores that text.
            if (!birthDate.isEmpty() && !birthDate.equals("null")) {
                properties.put("birthdate", DateUtils2.formatDate(context, birthDate));
                // The stored value is parsed as epoch milliseconds, so any non-numeric text other
                // than "null" throws NumberFormatException.
                properties.put("age", String.valueOf(UserDataStore.calculateAge(Long.parseLong(birthDate))));
            }

            String newsletter = secureStorage.get("newsletter");
            if (!newsletter.isEmpty() && !newsletter.equals("null")) {
                properties.put("newsletter", newsletter);
            }

            String userName = secureStorage.get("UserName");
            // Splits on the first space: "Ana Maria Silva" gives FirstName "Ana" and LastName
            // "Maria Silva"; a single word gives an empty LastName.
            String firstName = userName.split(" ")[0];
            properties.put("FirstName", firstName);
            properties.put("LastName", userName.substring(firstName.length()).trim());
            properties.put("isLogged", UserDataStore.hasEmail(context) ? "true" : "false");
            properties.put("name", secureStorage.get("UserName"));
            properties.put("userId", secureStorage.get("Id"));
            // Only the exact lowercase text "true" counts as premium; any other stored value
            // becomes "false".
            properties.put("isPremium", secureStorage.get("Premium").equals("true") ? "true" : "false");
            properties.put("appLanguage", LocaleHelper.getLanguageCode(context));

            String storeType = secureStorage.get("StoreType");
            // Integer.parseInt throws NumberFormatException on non-numeric text, so StoreType must
            // hold a plain integer when present.
            if (storeType != null && !storeType.isEmpty()) {
                properties.put("subscription", getSubscriptionName(context, Integer.parseInt(storeType)));
            }

            return properties;
        }
    }

    public abstract static class LgeDeviceCheck {

        public static boolean isLgeDevice(String deviceModelName) {
            Build.MANUFACTURER.equalsIgnoreCase("LGE");
            return false;
        }
    }

    public abstract static class PushTokenStorage {

        public static String getPushToken(Context context) {
            // Any nonzero result from g.r().i(context) short-circuits to an empty token.
            if (g.r().i(context) != 0) {
                return "";
            }

            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Prefers "push_token", falls back to "gcm_reg_id", and returns "" when neither key is
            // set.
            return sharedPreferences.getString("push_token", sharedPreferences.getString("gcm_reg_id", ""));
        }
    }

    public abstract static class UserDataStore {

        public static boolean hasEmail(Context context) {
            AuthRequest user = loadUserData(context);
            return !TextUtils.isEmpty(user.email);
        }

        /**
         * Relies on loadUserData, where weight is the stored StoreType or -1 when none is stored.
         */
        public static boolean isTimUser(Context context) {

            AuthRequest user = loadUserData(context);

            // The partner lookup always runs and may have side effects: loadPartner disables
            // staging URLs and can trigger logout on bad data.
            boolean value = PartnerStorage.isCurrentPartner(context, "TIM") && user.weight == -1;

            // Store types 2 and 3 count as TIM regardless of partner; the partner check only
            // matters when no store type is stored.
            if(user.weight == 2 || user.weight == 3){
                return true;
            }
            return value;
        }

        /**
         * Each AuthRequest field goes to a fixed key, and loadUserData reads the same keys back;
         * changing a key in one place requires the same change in the other.
         */
        public static void saveUserData(Context context, AuthRequest user) {

            // A null user or context writes nothing, so earlier stored values survive.
            if(user == null || context == null)
                return;

            SecureStorage secureStorage = new SecureStorage(context);

            secureStorage.put("Email", user.email);

            secureStorage.put("Password", user.password);

            secureStorage.put("Id", user.tag);

            // String.valueOf on a null Long stores the text "null", which loadUserData later fails
            // to parse and turns back into null.
            secureStorage.put("BirthDateTicksMobile", String.valueOf(user.profilePhoto));

            secureStorage.put("CellPhoneNumber", user.city);

            secureStorage.put("Gender", user.ssoId);

            secureStorage.put("PhotoUrl", user.pictureUrl);

            secureStorage.put("UserName", user.name);

            secureStorage.put("PhoneNumber", user.country);

            secureStorage.put("AccessToken", user.zipCode);

            secureStorage.put("Premium", user.street);

            secureStorage.put("BT_AccessToken", user.address);

            secureStorage.put("Formula_AccessToken", user.phoneNumber);

            secureStorage.put("Google_ProviderKey", user.providerKey);

            secureStorage.put("Google_AccessToken", user.accessToken);

            secureStorage.put("AnamneseAnswered", String.valueOf(user.termsAccepted));
        }

        public static void saveNewsletter(Context context, String result) {
            SecureStorage secureStorage = new SecureStorage(context);
            secureStorage.put("newsletter", result);
        }

        /**
         * Writes the same two keys that saveUserData and loadUserData use, so later loads see the
         * new birth date and gender.
         */
        public static void saveBirthDateAndGender(Context context, long birthDate, String gender) {
            SecureStorage secureStorage = new SecureStorage(context);
            secureStorage.put("BirthDateTicksMobile", String.valueOf(birthDate));
            secureStorage.put("Gender", gender);
        }

        public static int getUserAge(AuthRequest user) {
            // A missing birth date gives age 0 instead of an exception.
            return user.profilePhoto != null ? calculateAge(user.profilePhoto) : 0;
        }

        /**
         * birthDateTime is treated as UTC epoch milliseconds and compared with today's date in the
         * default time zone.
         */
        public static int calculateAge(long birthDateTime) {
            Calendar birthCalendar = DateUtils2.toCalendar(DateUtils2.toUtcDate(birthDateTime));

            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
            // Drops a year when the birthday has not happened yet this year: born 15 August 1990,
            // on 10 August 2024 gives 2024 - 1990 = 34, then 33.
            if (birthCalendar.get(Calendar.MONTH) > today.get(Calendar.MONTH) || (birthCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) && birthCalendar.get(Calendar.DATE) > today.get(Calendar.DATE))) {
                age--;
            }
            return age;
        }

        /**
         * Writes a subset of user fields; the birth date goes to the "BirthDate" key, not the
         * "BirthDateTicksMobile" key that loadUserData and buildUserProperties read.
         */
        public static void savePremiumInfo(Context context, AuthRequest user) {
            SecureStorage secureStorage = new SecureStorage(context);

            secureStorage.put("Premium", user.street);

            secureStorage.put("Gender", user.ssoId);

            secureStorage.put("UserName", user.name);

            secureStorage.put("Id", user.tag);

            // The newsletter field is stored under "privateAccount" as its String.valueOf text.
            secureStorage.put("privateAccount", String.valueOf(user.newsletter));

            secureStorage.put("BirthDate", String.valueOf(user.profilePhoto));

            secureStorage.put("Email", user.email);
        }

        /**
         * Rebuilds an AuthRequest from secure storage using the keys written by saveUserData;
         * nothing is cached, so each call reads storage again.
         */
        public static AuthRequest loadUserData(Context context) {
            SecureStorage secureStorage = new SecureStorage(context);

            AuthRequest auth = new AuthRequest();

            auth.email = secureStorage.get("Email");

            auth.password = secureStorage.get("Password");

            auth.name = secureStorage.get("UserName");

            auth.pictureUrl = secureStorage.get("PhotoUrl");

            try {
                // A missing, empty or "null" value makes parseLong throw, which leaves
                // profilePhoto null rather than failing the load.
                auth.profilePhoto = Long.parseLong(secureStorage.get("BirthDateTicksMobile"));
            } catch (NumberFormatException e) {
                auth.profilePhoto = null;
            }

            auth.city = secureStorage.get("CellPhoneNumber");

            auth.country = secureStorage.get("PhoneNumber");

            auth.ssoId = secureStorage.get("Gender");

            auth.tag = secureStorage.get("Id");

            auth.zipCode = secureStorage.get("AccessToken");

            auth.address = secureStorage.get("BT_AccessToken");

            auth.phoneNumber = secureStorage.get("Formula_AccessToken");

            auth.providerKey = secureStorage.get("Google_ProviderKey");

            auth.accessToken = secureStorage.get("Google_AccessToken");

            auth.street = secureStorage.get("Premium");

            auth.termsAccepted = Boolean.parseBoolean(secureStorage.get("AnamneseAnswered"));

            // StoreProductCode is read here but saveUserData does not write it; it is the same key
            // getSubscriptionName reads for store type 3.
            auth.gender = secureStorage.get("StoreProductCode");

            // An empty StoreType maps to -1; non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            auth.weight = !secureStorage.get("StoreType").isEmpty() ? Integer.valueOf(secureStorage.get("StoreType")) : -1;

            return auth;
        }

        /**
         * "0" maps to "male", "1" to "female"; null, empty or any other value gives "None".
         */
        public static String getGenderLabel(AuthRequest authRequest) {

            if( TextUtils.isEmpty(authRequest.ssoId)) {
                return "None";
            }

            switch (authRequest.ssoId) {
                case "0":
                    return "male";
                case "1":
                    return "female";
                default:
                    return "None";
            }
        }

        public static void saveSecureValue(Context context, String key, String value){
            SecureStorage secureStorage = new SecureStorage(context);
            secureStorage.put(key, value);
        }

        public static String getSecureValue(Context context, String key) {
            SecureStorage secureStorage = new SecureStorage(context);
            return secureStorage.get(key);
        }

        /**
         * Updates profile and contact keys only; credentials, tokens and the premium flag keep
         * their stored values.
         */
        public static void saveContactInfo(Context context, AuthRequest user) {

            SecureStorage secureStorage = new SecureStorage(context);

            secureStorage.put("Email", user.email);

            secureStorage.put("BirthDateTicksMobile", String.valueOf(user.profilePhoto));

            secureStorage.put("CellPhoneNumber", user.city);

            secureStorage.put("Gender", user.ssoId);

            secureStorage.put("PhotoUrl", user.pictureUrl);

            secureStorage.put("UserName", user.name);

            secureStorage.put("PhoneNumber", user.country);

            secureStorage.put("AnamneseAnswered", String.valueOf(user.termsAccepted));

            secureStorage.put("privateAccount", String.valueOf(user.newsletter));
        }

        public static void runBackgroundSync(Context context){
            // Delegates to LocalStore.clearAllData; nothing else is done.
            LocalStore localStore = new LocalStore(context);
            localStore.clearAllData();
        }

    }

    public abstract static class DeviceIdHelper {

        /**
         * The id is cached under "device_unique_id" in default preferences, so it is generated
         * once and reused on later calls.
         */
        public static String getDeviceId(Context context) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String uniqueiD = sharedPreferences.getString("device_unique_id", "");

            if(uniqueiD.isEmpty()) {
                Logger.debug("DeviceId not found locally. Getting it from the device.");
                return generateDeviceId(context);
            }else {
                return uniqueiD;
            }
        }

        private static String generateDeviceId(Context context){
            // Hashes ANDROID_ID when it is usable, else the identifier from
            // DeviceIdentifierSource, so the stored value is always a SHA-1 hex string.
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceId = sha1Hex(!hasInvalidAndroidId(context) ? androidId : DeviceIdentifierSource.forContext(context).getIdentifier());

            // Saved before returning so the next getDeviceId finds it locally and skips
            // generation.
            saveDeviceId(context, deviceId);

            return deviceId;
        }

        public static boolean hasInvalidAndroidId(Context context) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Calling equals on the constant keeps the comparison null-safe; a null ANDROID_ID is
            // also treated as invalid.
            return "9774d56d682e549c".equals(androidId) || androidId == null;
        }

        private static void saveDeviceId(Context context, String deviceId){
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Logger.debug("Saving DeviceId " + " " + deviceId);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("device_unique_id", deviceId);
            // apply writes asynchronously, but the in-memory preferences update at once, so a
            // following getDeviceId sees the new value.
            editor.apply();
        }

        /**
         * Hashes the UTF-8 bytes with SHA-1 and renders 20 bytes as 40 uppercase hex characters.
         */
        public static String sha1Hex(String clearString)  {
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException ignored) {
                Logger.debug("N\u00e3o foi poss\u00edvel criar a inst\u00e2ncia para o algor\u00edtmo SHA-1 para modificar o DevideId");
                ignored.printStackTrace();
            }
            byte[] hexString = null;
            try {
                hexString = messageDigest.digest(clearString.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.debug("N\u00e3o foi poss\u00edvel encodar a string gerada para o DeviceId");
                e.printStackTrace();
            }
            StringBuilder hex = new StringBuilder();
            for (byte aHexString : hexString) {
                // %02X on a byte formats it as unsigned, so a byte of -1 becomes "FF" and each
                // byte always gives exactly two characters.
                hex.append(String.format("%02X", aHexString));
            }
            return hex.toString();
        }

    }

    abstract static class VersionChecker {

        /**
         * Verifica a versão da aplicação.
         */
        public static VersionInfo checkVersion(Context context, int currentVersionCode) {

            int previousVersionCode;
            VersionInfo.UpdateType updateType = VersionInfo.UpdateType.NORMAL;

            // Uses its own "app_version" preferences file rather than the default preferences used
            // elsewhere in this class.
            SharedPreferences versionInfo = context.getSharedPreferences("app_version", Context.MODE_PRIVATE);
            previousVersionCode = versionInfo.getInt("version_code", -1);

            // Stored 41 and current 42 gives UPGRADE; equal codes or a lower current code keep
            // NORMAL.
            if (currentVersionCode != previousVersionCode) {
                // Primeira execução após instalação
                if (VersionChecker.isFirstInstall(context)  && previousVersionCode == -1) {

                    updateType = VersionInfo.UpdateType.FIRSTRUN;

                } else if (currentVersionCode > previousVersionCode) { // Primeira abertura após o upgrade

                    updateType = VersionInfo.UpdateType.UPGRADE;
                }
            }

            // Registra a versão atual
            versionInfo.edit().putInt("version_code", currentVersionCode).apply();

            return new VersionInfo(updateType, currentVersionCode, previousVersionCode);
        }

        /**
         * True when the install and last-update timestamps are equal, meaning the package has
         * never been updated; a failed lookup gives false.
         */
        public static boolean isFirstInstall(Context context) {

            long firstInstallTime;
            long lastUpdateTime;

            try {
                firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;

            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
                return false;
            }

            return firstInstallTime == lastUpdateTime;
        }

        /**
         * Result of checkVersion; previousVersionCode is -1 when no code had been stored.
         */
        static class VersionInfo {

            enum UpdateType {FIRSTRUN, UPGRADE, NORMAL}
            UpdateType updateType;
            int currentVersionCode;
            int previousVersionCode;

            VersionInfo(UpdateType updateType, int currentVersionCode, int previousVersionCode) {

                this.updateType = updateType;
                this.currentVersionCode = currentVersionCode;
                this.previousVersionCode = previousVersionCode;
            }
        }
    }

    public abstract static class CouponStorage {

        /**
         * Removes all three coupon keys together, so the next loadCoupon returns the default
         * coupon.
         */
        public static void clearCoupon(Context context){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                    context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("coupon_product_id");
            editor.remove("coupon_partner_id");
            editor.remove("coupon_id");
            editor.apply();
        }

        public static PartnerProduct loadCoupon(Context context){
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            PartnerProduct coupon = new PartnerProduct();
            // -1 marks an absent coupon; the boxed Long is unboxed for the comparison.
            Long couponId = sharedPreferences.getLong("coupon_id", -1);
            if (couponId != -1) {
                coupon.id = couponId;
                coupon.productId = sharedPreferences.getInt("coupon_product_id", 0);
                coupon.partnerId = sharedPreferences.getInt("coupon_partner_id", 0);
            } else {
                // Without a stored coupon the default has id 0, productId 11 and partnerId 0.
                coupon.id = 0L;
                coupon.productId = 11;
                coupon.partnerId = 0;
            }
            return coupon;
        }

        public static void saveCoupon(PartnerProduct coupon, Context context){
            // A null coupon leaves the stored keys unchanged.
            if(coupon != null){
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                        context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("coupon_id", coupon.id);
                editor.putInt("coupon_partner_id", coupon.partnerId);
                editor.putInt("coupon_product_id", coupon.productId);
                editor.apply();
            }
        }

    }

    public abstract static class PartnerStorage {

        private static final String PARTNER = "partner";

        /**
         * Reads the partner as JSON under "partner"; a missing key makes Gson return null, which
         * is returned as no partner.
         */
        public static Partner loadPartner(Context context) {

            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Partner partner;

            try {
                partner = new Gson().fromJson(sharedPreferences.getString(PARTNER, null), Partner.class);

                if(partner != null) {
                    // Business rules run on every load, so callers always get the adjusted object
                    // rather than the raw stored JSON.
                    Partner.applyBusinessRules(partner);
                }
                // Each successful load, even one with no stored partner, turns staging URLs off.
                ApiUrls.setStagingEnabled(Boolean.FALSE);
            } catch (Exception e) {
                partner = null;
                Context appContext = context.getApplicationContext();
                if(appContext != null && appContext instanceof BTLiveApplication){
                    ((BTLiveApplication) appContext.getApplicationContext()).logout();
                }
            }

            return partner;
        }

        public static Boolean isCurrentPartner(Context context, String partnerName) {
            Partner partner = loadPartner(context);
            // Case-insensitive name match; no partner or a partner without a name gives false.
            return partner != null && partner.name != null && partner.name.equalsIgnoreCase(partnerName);
        }

        public static void savePartner(Context context, Partner partner, int productStatus){
            if (partner == null)
                return;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            // productStatus is set on the caller's object before it is serialised, so the caller
            // sees the change too.
            partner.productStatus = productStatus;
            editor.putString(PARTNER, new Gson().toJson(partner));
            editor.apply();
        }

        public static void clearPartner(Context context){
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .remove(PARTNER)
                    .apply();
        }
    }

    public abstract static class CategoryUpdateStorage {

        private static final String LAST_CATEGORY_UPDATE_DATE = "LAST_CATEGORY_UPDATE_DATE";

        private static final String LAST_CATEGORY_WITH_TEACHERS_UPDATE_DATE = "LAST_CATEGORY_WITH_TEACHERS_UPDATE_DATE";

        /**
         * Returns "" when no category update date has been stored.
         */
        public static String getLastCategoryUpdateDate(Context context){
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            return sharedPreferences.getString(LAST_CATEGORY_UPDATE_DATE, "");
        }

        public static void setLastCategoryUpdateDate(Context context, String date) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LAST_CATEGORY_UPDATE_DATE, date);
            editor.apply();
        }

        public static String getLastCategoryWithTeachersUpdateDate(Context context){
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            return sharedPreferences.getString(LAST_CATEGORY_WITH_TEACHERS_UPDATE_DATE, "");
        }

        public static void setLastCategoryWithTeachersUpdateDate(Context context, String date) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LAST_CATEGORY_WITH_TEACHERS_UPDATE_DATE, date);
            editor.apply();
        }

    }

    public abstract static class ParQStorage {

        /**
         * Defaults to true when no value was stored or the context is null, so the questionnaire
         * is asked unless it was cleared.
         */
        public static boolean isParQAnswerNeeded(Context context) {
            if (context == null)
                return true;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean needsAnswer = prefs.getBoolean("NeedToAnswerParQ", true);
            return needsAnswer;
        }

        public static void setParQAnswerNeeded(Context context, boolean needed) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putBoolean("NeedToAnswerParQ", needed).apply();
        }
    }

    public abstract static class DownloadStatusStorage {

        public static int getTrainingDownloadStatus(Context context) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to 0; resetMissingMediaStatus writes -1 when any media file is missing.
            return prefs.getInt("status_training_download", 0);
        }

        public static void setTrainingDownloadStatus(Context context, int status) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putInt("status_training_download", status)
                    .apply();
        }

        public static boolean isDownloadAllowed(Context context) {
            return true;
        }

        /**
         * Stores the cellular download preference under its own key.
         */
        public static void setDownloadOverCellularAllowed(Context context, boolean isAllowed) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit()
                    .putBoolean("is_download_over_cellular_network_allowed", isAllowed)
                    .apply();
        }
    }

    public abstract static class NetworkHelper {

        public static boolean isOnMobileData(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // True only when the active network is connected and reports TYPE_MOBILE; no active
            // network gives false.
            return activeNetwork != null && activeNetwork.isConnected()
                    && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
        }

        /**
         * Verifica se o smartphone possui uma conexão de rede ativa ou em andamento.
         */
        public static boolean isNetworkAvailable(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Counts a network that is still connecting as available, unlike isOnMobileData, which
            // needs it connected.
            return cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnectedOrConnecting();
        }

        public static void enableConnectivityReceiver(Context context) {

            ComponentName component = new ComponentName(context, ConnectivityChangeReceiver.class);

            // The enabled state is persisted by the package manager, and DONT_KILL_APP keeps the
            // running process alive while it changes.
            context.getPackageManager().setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        }

        public static void disableConnectivityReceiver(Context context) {

            ComponentName component = new ComponentName(context, ConnectivityChangeReceiver.class);

            // Disabling the receiver component stops it from receiving broadcasts until
            // enableConnectivityReceiver runs.
            context.getPackageManager().setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

        }

    }

    public abstract static class ImageUrlResolver {

        public static String resolveImageUrl(Context context, JSONObject assets) {

            if (assets == null) {
                return null;
            }

            // Picks the asset by screen density bucket; only exact densities 1.0, 1.5, 2.0 and 3.0
            // select their own key.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            float density = metrics.density;
            String url = null;

            if (density == 1.0F) {
                url = assets.optString("ANDROID_MDPI");
            } else if (density == 1.5F) {
                url = assets.optString("ANDROID_HDPI");
            } else if (density == 2.0F) {
                url = assets.optString("ANDROID_XHDPI");
            } else if (density == 3.0F) {
                url = assets.optString("ANDROID_XXHDPI");
            } else {
                url = assets.optString("ANDROID_XXHDPI");
            }

            // optString returns "" for a missing key, so an absent density entry falls back to
            // "DEFAULT", and an absent default yields "".
            if (url == null || url.isEmpty()) {
                url = assets.optString("DEFAULT");
            }
            return url;
        }

    }

    public abstract static class FreeClassStatusStorage {

        private static final String PREF_FREE_CLASS_STATUS = "PREF_FREE_CLASS_STATUS_2";

        public static FreeClassAccess loadFreeClassStatus(Context context) {

            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            FreeClassAccess freeClassAccess;
            // Missing or malformed JSON falls through to the catch and yields a default status.
            try {
                String jsonString = sharedPreferences.getString(
                        PREF_FREE_CLASS_STATUS,
                        null
                );
                if (jsonString == null) {
                    // Throwing here routes a missing value into the same default path as malformed
                    // JSON.
                    throw new JSONException("input is null");
                }
                return FreeClassAccess.fromJson(new JSONObject(jsonString));
            } catch (JSONException e) {
                // The default denies access with "-1" ids and is written back, so later loads
                // parse it instead of rebuilding it.
                freeClassAccess = new FreeClassAccess();
                freeClassAccess.canAccess = false;
                freeClassAccess.activity = "-1";
                freeClassAccess.freeClassId = "-1";
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(PREF_FREE_CLASS_STATUS, freeClassAccess.toJson());
                editor.apply();
                return freeClassAccess;
            }
        }

        public static void saveFreeClassStatus(FreeClassAccess freeClassAccess, Context context) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PREF_FREE_CLASS_STATUS, freeClassAccess.toJson());
            editor.apply();
        }
    }

    public abstract static class MediaFileHelper {

        /**
         * The record's title is the file name and its description selects the extension, so
         * "video" resolves to title.mp4 in internal media.
         */
        public static boolean refreshMediaFileState(ParcelableRecord parcelable, Context context) {

            File file = getInternalMediaFile(parcelable.title, parcelable.description, context);

            if(file != null && file.exists()) {
                // On success enabled, subtitle and localId describe the file: absolute path and
                // last-modified time.
                parcelable.enabled = true;
                parcelable.subtitle = file.getAbsolutePath();
                parcelable.localId = file.lastModified();
            }
            else {
                // On a missing file localId keeps its previous value; only enabled and subtitle
                // are cleared.
                parcelable.enabled = false;
                parcelable.subtitle = null;
            }

            return parcelable.enabled;
        }

        /**
         * Deletes the direct entries of the internal and external "media" folders; subfolders are
         * only removed when already empty.
         */
        public static void clearMediaFiles(Context context) {

            File dirExternal = context.getExternalFilesDir(null);
            File dir = context.getFilesDir();

            if (dir != null) {
                // Resolving the media folder creates it if absent, so this call can leave an empty
                // folder behind.
                File mediaDir = getInternalMediaDir(context);
                if (mediaDir != null && mediaDir.isDirectory()) {
                    String[] filenames = mediaDir.list();
                    for (String filename : filenames) {
                        new File(mediaDir, filename).delete();
                    }
                }
            }

            if (dirExternal != null) {
                File mediaDir = getExternalMediaDir(context);
                if (mediaDir != null && mediaDir.isDirectory()) {
                    String[] filenames = mediaDir.list();
                    for (String filename : filenames) {
                        new File(mediaDir, filename).delete();
                    }
                }
            }
        }

        public static boolean deleteMediaFile(String filename, String extension, Context context) {

            File file = getInternalMediaFile(filename, extension, context);

            // Returns File.delete's result, false when the file did not exist.
            return file.delete();
        }

        /**
         * Builds the path without touching the file, so the returned File may not exist; null only
         * when there is no files directory.
         */
        public static File getInternalMediaFile(String filename, String extension, Context context) {

            File mediaDir = getInternalMediaDir(context);

            if (mediaDir != null) {
                return new File(mediaDir, buildMediaFileName(filename, extension));
            }

            return null;
        }

        /**
         * Returns a raw fixed-size List from Arrays.asList, or null when the folder is unavailable
         * or cannot be listed.
         */
        public static List listMediaFiles(Context context) {

            File mediaDir = getInternalMediaDir(context);

            if (mediaDir != null) {
                File[] contents = mediaDir.listFiles();
                if (contents != null) {
                    return Arrays.asList(contents);
                }
            }

            return null;
        }

        public static File getExternalMediaFile(String filename, String extension, Context context) {

            File mediaDir = getExternalMediaDir(context);

            if( mediaDir != null) {
                return new File(mediaDir, buildMediaFileName(filename, extension));
            }

            return null;
        }

        public static File getInternalMediaDir(Context context) {

            File baseDir = context.getFilesDir();
            if (baseDir != null) {
                // The "media" folder is created on demand; mkdir's result is ignored, so the
                // returned folder may still be missing.
                File mediaD = new File(baseDir + File.separator + "media");

                if (!mediaD.exists()) {
                    mediaD.mkdir();
                }

                return mediaD;
            }
            return null;
        }

        public static File getExternalMediaDir(Context context) {

            // getExternalFilesDir returns null when shared storage is not available, which yields
            // null here.
            File baseDir = context.getExternalFilesDir(null);
            if (baseDir != null) {
                File mediaD = new File(baseDir + File.separator + "media");

                if (!mediaD.exists()) {
                    mediaD.mkdir();
                }

                return mediaD;

            }
            return null;
        }

        /**
         * Present means the internal file exists and is non-empty; hasContent also deletes a
         * zero-length file it finds.
         */
        public static boolean isMediaPresent(String name, String extension, Context context) {

            File file = getInternalMediaFile(name, extension, context);

            if(MediaFileHelper.hasContent(file)) {
                return true;
            }

            return false;
        }

        // Empty files are deleted and reported as missing
        public static boolean hasContent(File file) {

            // A null file counts as having no content.
            if(file == null) {return false;}

            if(file.exists()) {
                if (file.length() > 0) {
                    return true;
                } else {
                    file.delete();
                }
            }

            return false;
        }

        /**
         * Checks only the first name that starts with prefix; File.list gives no ordering, so with
         * several matches which one is checked is not fixed.
         */
        public static boolean deleteFirstMediaWithPrefix(String prefix, Context context) {

            PrefixFilter prefixFilter = new PrefixFilter(prefix);

            File mediaDir = getInternalMediaDir(context);

            if (mediaDir == null) {return false;}

            String[] matchingFileNames = mediaDir.list(prefixFilter);

            if (matchingFileNames == null || matchingFileNames.length == 0) {
                return false;
            }

            String mediaFileName = mediaDir.getAbsolutePath() + File.separator + matchingFileNames[0];

            File videoFile = new File(mediaFileName);

            // The file itself is removed only when it is empty, through hasContent; the result is
            // true when the first match has content.
            return MediaFileHelper.hasContent(videoFile);

        }

        /**
         * The source is deleted only after a successful copy; a failed copy leaves the source in
         * place and throws an IOException.
         */
        public static File moveMediaToInternal(Context context, File sourceFile) throws IOException{

            FileChannel sourceChannel = null, destinationChannel = null;

            // The destination folder is not created here; if internal "media" does not exist,
            // opening the output stream fails and an IOException is thrown.
            File localPath = new File(context.getFilesDir().getPath() + File.separator + "media" + File.separator + sourceFile.getName());

            boolean copied = false;
            try {
                sourceChannel = new FileInputStream(sourceFile).getChannel();

                destinationChannel = new FileOutputStream(localPath).getChannel();

                // Copies the source's whole size, starting at offset 0, in one transferTo call and
                // logs the byte count it returns.
                long transfered = sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
                Logger.debug("MoveMedia: Media " + sourceFile.getName() + " transfered to internal storage: " + transfered + "bytes moved.");
                copied = true;
            } catch (Exception e){
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                if (sourceChannel != null)
                    sourceChannel.close();
                if (destinationChannel!= null)
                    destinationChannel.close();
                if(copied && !sourceFile.delete()){
                    Logger.debug("MoveMedia: Media " + sourceFile.getName() + " couldn't be deleted");
                }
            }

            return localPath;

        }

        public static class PrefixFilter implements FilenameFilter {

            public PrefixFilter(String prefix) {
                this.prefix = prefix;
            }

            private String prefix;

            /**
             * Case-sensitive prefix test on the bare file name; the directory argument is ignored.
             */
            @Override public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        }

        /**
         * "squat" with "video" gives "squat.mp4", with "audio" "squat.mp3", with any other kind
         * just "squat"; a null argument gives "".
         */
        public static String buildMediaFileName(String filename, String extension) {
            if(filename == null || extension == null) {
                return "";
            }

            String extensionCode = "";
            if (extension.equals("video")){
                extensionCode = ".mp4";
            } else if (extension.equals("audio")) {
                extensionCode = ".mp3";
            }

            return filename + extensionCode;

        }

    }

    public abstract static class EnvironmentHelper {

        public static void setEnvironmentName(Context context, String name) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("environment", name)
                    .apply();
        }

        public static String getEnvironmentName(Context context) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to "2"; the media checks below treat "3" and "4" as video environments and
            // "2" as the one that needs audio.
            return prefs.getString("environment", "2");
        }

        public static void setTrainingInProgress(Context context, boolean isInProgress) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("training_in_progress", isInProgress)
                    .apply();
        }

        public static void setUsedFreeClassOrPto(Context context, boolean status) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("used_free_class_or_pto", status)
                    .apply();
        }


        /**
         * Lazily fills AppCache.activeEnvironment from the cached program; if nothing is found it
         * stays null and the search runs again next call.
         */
        public static EnvironmentConfig getActiveEnvironment() {

            if (AppCache.getInstance().activeEnvironment == null) {
                AppCache.getInstance().activeEnvironment = findActiveEnvironment(AppCache.getInstance().program);
            }

            return AppCache.getInstance().activeEnvironment;
        }

        /**
         * Returns the first installment flagged current; program.installments must be non-null
         * when the program is present.
         */
        public static EnvironmentConfig findActiveEnvironment(ProgramTraining program) {

            if(program != null) {
                List<EnvironmentConfig> environments = program.installments;

                for (EnvironmentConfig environment : environments) {
                    if (environment.current) {
                        return environment;
                    }
                }
            }

            return null;
        }

        /**
         * Atualiza o estado em disco de cada mídia do ambiente e marca o download
         * do treino como pendente quando alguma mídia não existe.
         */
        public static void resetMissingMediaStatus(EnvironmentConfig environment, Context context) {

            // Nothing happens without a stored environment name or an environment to check.
            String environmentId = getEnvironmentName(context);

            if(TextUtils.isEmpty(environmentId) || environment == null)
                return;

            List<Exercise2> exercises = environment.exercises;

            if (exercises != null) {
                for (Exercise2 exercise : exercises) {
                    if (exercise.video != null) {
                        if (!MediaFileHelper.refreshMediaFileState(exercise.video, context)) {
                            // Only -1 is written here; a full set of present files leaves the
                            // stored status unchanged, so clearing it is up to other code.
                            DownloadStatusStorage.setTrainingDownloadStatus(context, -1);
                        }
                    }
                    if (exercise.audio != null) {
                        if (!MediaFileHelper.refreshMediaFileState(exercise.audio, context)) {
                            DownloadStatusStorage.setTrainingDownloadStatus(context, -1);
                        }
                    }
                    List<TrainingStep> steps = exercise.series;

                    if (steps != null) {
                        for (TrainingStep step : steps) {
                            // Step videos are checked only in environments "3" and "4"; step audio
                            // is checked everywhere.
                            if (environmentId.equals("3") || environmentId.equals("4")) {
                                if (step.video != null) {
                                    if (!MediaFileHelper.refreshMediaFileState(step.video, context)) {
                                        DownloadStatusStorage.setTrainingDownloadStatus(context, -1);
                                    }
                                }
                            }
                            if (step.audio != null) {
                                if (!MediaFileHelper.refreshMediaFileState(step.audio, context)) {
                                    DownloadStatusStorage.setTrainingDownloadStatus(context, -1);
                                }
                            }

                        }
                    }
                }

            }
        }

        /**
         * Unlike resetMissingMediaStatus, this looks files up by title with a literal kind and
         * needs exercises and each series to be non-null.
         */
        public static boolean isMediaDownloaded(EnvironmentConfig environment, Context context) {

            String environmentName = getEnvironmentName(context);

            if(environment == null || TextUtils.isEmpty(environmentName))
                return false;

            for(Exercise2 exercise : (List<Exercise2>) environment.exercises) {

                Video2 exerciseVideo = exercise.video;

                if(exerciseVideo != null) {
                    // isMediaPresent deletes a zero-length file it finds, so this check can remove
                    // partial downloads.
                    if (!MediaFileHelper.isMediaPresent(exerciseVideo.title, "video", context)) {
                        return false;
                    }
                }

                List<TrainingStep> series = exercise.series;

                for(TrainingStep step : series) {

                    if( environmentName.equals("3") || environmentName.equals("4")) {

                        Video2 stepVideo = step.video;

                        if(stepVideo != null) {
                            if (!MediaFileHelper.isMediaPresent(stepVideo.title, "video", context)) {
                                return false;
                            }
                        }
                    }

                    // Step audio counts only in environment "2" for exercises of type "0"; the
                    // exercise's own audio is not checked here.
                    if( environmentName.equals("2") && "0".equals(exercise.exerciseType)) {

                        Audio stepAudio = step.audio;

                        if(stepAudio != null ) {
                            if (!MediaFileHelper.isMediaPresent(stepAudio.title, "audio", context)) {
                                return false;
                            }
                        }

                    }
                }
            }
            return true;
        }
    }

    public abstract static class AnalyticsHelper {

        /**
         * Builds a new tracker around the FirebaseAnalytics instance on each call; callers wanting
         * one tracker must keep it themselves.
         */
        public static AnalyticsTracker getAnalyticsTracker(Context context) {
            FirebaseAnalytics analyticsLibrary = FirebaseAnalytics.getInstance(context);
            return new AnalyticsTracker(new FirebaseAnalyticsAdapter(analyticsLibrary));
        }
    }

    public abstract static class PlayServicesChecker {

        public static void checkPlayServices(Activity activity) {
            final int PLAY_SERVICES_RESOLUTION_REQUEST = 9876;

            final g apiAvailability = g.r();
            // Any nonzero result from apiAvailability.i(activity) enters the handling below; zero
            // means nothing is done.
            final int resultCode = apiAvailability.i(activity);

            if (resultCode != 0) {
                // When m(resultCode) is true the dialog from o(...) is shown with request code
                // 9876; otherwise the activity is finished.
                if (apiAvailability.m(resultCode)) {
                    apiAvailability.o(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                            .show();
                } else {
                    Logger.warn("Checking GooglePlayServices. This device is not supported.");
                    activity.finish();
                }
            }

        }
    }

    /**
     * Picasso transformation that draws the image into a rounded rectangle inset by margin on
     * every side; areas outside it stay transparent.
     */
    public static class RoundedBitmapTransform implements Transformation {

        private int cornerRadius;
        private int margin;

        /**
         * The first argument is the corner radius and the second the margin, both in pixels.
         */
        public RoundedBitmapTransform(int px, int pixels) {
            super();
            cornerRadius = px;
            margin = pixels;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // CLAMP tiling repeats the edge pixels, so the shader has no seams at the rectangle's
            // edges.
            paint.setShader(new BitmapShader(
                    source,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));

            Bitmap outputImage = Bitmap.createBitmap(
                    source.getWidth(),
                    source.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(outputImage);
            // With a 100x100 source and margin 4, the rectangle spans 4 to 96 on both axes.
            canvas.drawRoundRect(
                    new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin),
                    cornerRadius,
                    cornerRadius,
                    paint);

            if (source != outputImage) {
                // Picasso expects a transformation that returns a new bitmap to recycle the source
                // itself.
                source.recycle();
            }
            return outputImage;
        }

        @Override
        public String key() {
            // Picasso puts this key in its cache key, so every instance is cached as the same
            // transformation whatever its radius and margin.
            return "rounded";
        }
    }

    public abstract static class ErrorIgnorer {

        public static void ignoreError(Context context, Exception e) {
        }
    }

    public abstract static class RateDialogHelper {

        private static final String RATE_DO_NOT_SHOW_AGAIN = "rate_do_not_show_again";
        private static final String RATE_FREE_CLASS_COUNT = "rate_free_class_count";
        private static final int FREE_CLASS_COUNT_THRESHOLD = 5;

        /**
         * Shows nothing when the activity is null or the user has opted out or has too few free
         * classes.
         */
        public static void showRateDialog(FragmentActivity activity) {
            if (activity == null || !shouldShowRateDialog(activity)) {
                return;
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("rateDialog");
            // Removing an earlier "rateDialog" in the same transaction keeps two copies from
            // stacking.
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding to the back stack lets the back button dismiss the dialog and undo the
            // transaction.
            ft.addToBackStack(null);
            new OptionsDialogFragment().show(ft, "rateDialog");
        }

        public static boolean shouldShowRateDialog(Context context) {
            final SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            boolean rateDoNotShow = sharedPreferences.getBoolean(RATE_DO_NOT_SHOW_AGAIN, false);
            int countAtLeast = sharedPreferences.getInt(RATE_FREE_CLASS_COUNT, 0);
            // The count must reach at least 5; a missing count reads as 0.
            boolean enoughFreeClass = countAtLeast >= FREE_CLASS_COUNT_THRESHOLD;
            return !rateDoNotShow && enoughFreeClass;
        }

        public static void setDoNotShowRateAgain(Context context, boolean value) {
            final SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferences.edit().putBoolean(RATE_DO_NOT_SHOW_AGAIN, value).apply();
        }

        public static void setFreeClassCount(Context context, int count) {
            final SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferences.edit().putInt(RATE_FREE_CLASS_COUNT, count).apply();
        }

        public static void incrementFreeClassCount(Context context) {
            final SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            // Read-modify-write through preferences, so two increments racing on different threads
            // can lose one.
            int current = sharedPreferences.getInt(RATE_FREE_CLASS_COUNT, 0);
            sharedPreferences.edit().putInt(RATE_FREE_CLASS_COUNT, current + 1).apply();
        }
    }

    public abstract static class AvatarHelper {

        public enum AvatarType {
            MALE_GYM, MALE_HOME, FEMALE_GYM, FEMALE_HOME
        }

        /**
         * FEMALE_HOME shares the default branch, so any value not listed above also gets the
         * female home avatar.
         */
        public static int getAvatarResource(AvatarType avatarType) {
            switch (avatarType) {
                case MALE_GYM:
                    return R.drawable.avatar_male_gym;
                case FEMALE_GYM:
                    return R.drawable.avatar_female_gym;
                case MALE_HOME:
                    return R.drawable.avatar_male_home;
                case FEMALE_HOME:
                default:
                    return R.drawable.avatar_female_home;
            }
        }

        public static AvatarType getAvatarType(Environment.Type type, Gender gender) {
            // Any type other than GYM is treated as home, and any gender other than MALE, null
            // included, gets the female avatar.
            if (type == Environment.Type.GYM) {
                if (gender == Gender.MALE) {
                    return AvatarType.MALE_GYM;
                } else {
                    return AvatarType.FEMALE_GYM;
                }
            } else {
                if (gender == Gender.MALE) {
                    return AvatarType.MALE_HOME;
                } else {
                    return AvatarType.FEMALE_HOME;
                }
            }
        }
    }

    public abstract static class CurrencyFormatter {

        /**
         * A null code gives ""; an unknown ISO code makes Currency.getInstance throw
         * IllegalArgumentException.
         */
        public static String formatCurrency(double price, String currencyCode) {

            if(currencyCode == null)
                return "";

            // Formatting follows the device's default locale, so the symbol position and
            // separators change with the locale.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setMaximumFractionDigits(2);
            format.setCurrency(Currency.getInstance(currencyCode));

            return format.format(price);
        }
    }

    public abstract static class SpannableTextHelper {

        public static SpannableStringBuilder absoluteSizeText(String text, String textToPartiallyFormat, int absSize){

            SpannableStringBuilder styled = new SpannableStringBuilder(text);

            styled = applyAbsoluteSize(styled, textToPartiallyFormat, absSize);

            return styled;
        }

        public static SpannableStringBuilder applyAbsoluteSize(SpannableStringBuilder text, String textToPartiallyFormat, int absSize){
            //Get the device'density first
            float densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;

            // densityDpi is a float, so this is true division; absSize 14 at 480 dpi gives scale 3
            // and a 42 px span.
            float scale = densityDpi / 160;
            // Scales with the system display metrics, not a context's, and rounds to whole pixels
            // for AbsoluteSizeSpan.
            float size = absSize * scale;

            String string = text.toString();
            // Only the first occurrence is resized; a null or absent textToPartiallyFormat leaves
            // the text unchanged.
            if(textToPartiallyFormat != null && string.contains(textToPartiallyFormat)){
                text.setSpan(new AbsoluteSizeSpan(Math.round(size)), string.indexOf(textToPartiallyFormat), string.indexOf(textToPartiallyFormat) + textToPartiallyFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return text;
        }

        public static SpannableStringBuilder boldText(String text, String textToPartiallyFormat){
            return applyBold(new SpannableStringBuilder(text), textToPartiallyFormat);
        }

        /**
         * Applies the span in place on the given builder and returns that same builder, so calls
         * can be chained for several styles.
         */
        public static SpannableStringBuilder applyBold(SpannableStringBuilder text, String textToPartiallyFormat){
            String string = text.toString();
            if(textToPartiallyFormat != null && string.contains(textToPartiallyFormat)){
                text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        string.indexOf(textToPartiallyFormat),
                        string.indexOf(textToPartiallyFormat) + textToPartiallyFormat.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return text;
        }

        /**
         * Same first-occurrence rule as highlightText.
         */
        public static SpannableStringBuilder colorText(String text, String textToPartiallyFormat, int color ) {

            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            if (text != null && textToPartiallyFormat != null && text.contains(textToPartiallyFormat)) {
                builder.setSpan(
                        new ForegroundColorSpan(color),
                        text.indexOf(textToPartiallyFormat),
                        text.indexOf(textToPartiallyFormat) + textToPartiallyFormat.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return builder;
        }

        /**
         * Joins items with commas and puts the localized conjunction before the last one: ["a",
         * "b", "c"] gives "a, b" followed by the conjunction and "c".
         */
        public static String joinWithAnd(List<String> list , Context context) {
            String string = "";

            int i;
            for(i = 0; i < list.size(); ++i) {
                String text = list.get(i);
                if (i == 0) {
                    string = string.concat(text);
                } else if (i == list.size() - 1) {
                    string = string.concat(String.format(" %s %s", context.getResources().getString(R.string.and_conjunction), text));
                    // Returns as soon as the last element is appended; a one-element list never
                    // reaches this branch and returns just that element.
                    return string;
                } else {
                    string = string.concat(String.format(", %s", text));
                }
            }

            // Reached for an empty list, which gives "", or for a single element.
            return string;

        }

        /**
         * Cuts at the first space: "Ana Maria" gives "Ana", and a leading space gives "".
         */
        public static String firstWord(String name) {
            if(name.contains(" ")) {
                return name.substring(0, name.indexOf(" "));
            } else {
                return name;
            }
        }

        public static SpannableStringBuilder strikethroughText(String text, String textToPartiallyFormat){
            return applyStrikethrough(new SpannableStringBuilder(text), textToPartiallyFormat);
        }

        /**
         * Strikes through only the first occurrence, in place, and returns the same builder.
         */
        public static SpannableStringBuilder applyStrikethrough(SpannableStringBuilder text, String textToPartiallyFormat){
            String string = text.toString();
            if(textToPartiallyFormat != null && string.contains(textToPartiallyFormat)){
                text.setSpan(new StrikethroughSpan(),
                        string.indexOf(textToPartiallyFormat),
                        string.indexOf(textToPartiallyFormat) + textToPartiallyFormat.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return text;
        }

        public static SpannableStringBuilder typefaceText(String text, String textToPartiallyFormat, Typeface typeface){
            return applyTypeface(new SpannableStringBuilder(text), textToPartiallyFormat, typeface);
        }

        /**
         * CustomTypefaceSpan applies the given Typeface to the first occurrence only; other text
         * keeps the view's font.
         */
        public static SpannableStringBuilder applyTypeface(SpannableStringBuilder text, String textToPartiallyFormat, Typeface typeface){
            String string = text.toString();
            if(textToPartiallyFormat != null && string.contains(textToPartiallyFormat)){
                text.setSpan(new CustomTypefaceSpan(typeface),
                        string.indexOf(textToPartiallyFormat),
                        string.indexOf(textToPartiallyFormat) + textToPartiallyFormat.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return text;
        }
    }
}
