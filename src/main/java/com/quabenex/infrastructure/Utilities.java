/*
 * Gathers static helpers that screens and services call directly; the private constructor means no
 * instance is ever made. Many nested classes read and write single keys of the default shared
 * preferences through prefs(), so a value one helper writes is read back by another on a later
 * call, as with the stored user, partner JSON or the free-class warning flag. FileUtils maps media
 * ids to files in one folder, and TrainingUtils uses it to decide whether an installment's videos
 * and audios are all on disk. UrlUtils joins a configurable base with resource paths, while the
 * analytics, push and cast helpers only log or return fixed values.
 */
package com.quabenex.infrastructure;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.integrator.DatabaseIntegrator;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Coupon;
import com.quabenex.entity.FreeClassAccessStatus;
import com.quabenex.entity.FreeClassLanguageInformation;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Media;
import com.quabenex.entity.Music;
import com.quabenex.entity.Partner;
import com.quabenex.entity.RemoteImage;
import com.quabenex.entity.Serie;
import com.quabenex.entity.Training;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.Calorie;
import com.quabenex.entity.Video;
import com.squareup.picasso.Transformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.Normalizer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Shared helpers of the older version: stored user, session and preference values, unit
 * conversions, media files, URLs of the backend, analytics and small view helpers.
 */
public final class Utilities {

    /**
     * Private so the class only serves as a holder of static members and nested classes.
     */
    private Utilities() {
    }

    /**
     * A null context or a null or empty message shows nothing, so callers can pass optional text
     * without checking it first.
     */
    public static void showToast(String message, Context context) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The id is resolved with the context before delegating, so a string resource that resolves to
     * empty text is still dropped by the other overload.
     */
    public static void showToast(int messageId, Context context) {
        if (context != null) {
            showToast(context.getString(messageId), context);
        }
    }

    /** Marks the field with an error when its text does not match the pattern. */
    public static boolean fieldValidation(EditText field, String regex, Context context) {
        // A field with no text is checked as the empty string, so a pattern that accepts empty
        // input passes it.
        String text = field.getText() == null ? "" : field.getText().toString();
        boolean valid = text.matches(regex);
        // Passing null to setError removes any earlier error marker, so a field that becomes valid
        // is cleared on the next check.
        field.setError(valid ? null : context.getString(R.string.field_validation_error));
        return valid;
    }

    public static void setSmoothProgress(ProgressBar progressBar, int progress) {
        if (progressBar != null) {
            // Clamps into 0..max before setting it, so with max 100, a value of 130 shows 100 and
            // a value of -5 shows 0.
            progressBar.setProgress(Math.max(0, Math.min(progress, progressBar.getMax())));
        }
    }

    public static int convertDpToPixels(float dp, Context context) {
        // applyDimension scales by the display density and the result is rounded to the nearest
        // pixel; at density 2.75, 10 dp gives 27.5 and rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name at run time; when the platform has no such
        // resource the id is 0 and the height reported is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Layouts whose params carry no margins are left unchanged, and nothing is reported to the
        // caller.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Margins changed in place on the params take effect only after a new layout pass,
            // which this call requests.
            view.requestLayout();
        }
    }

    /** The value of the sorted array nearest to the given one. */
    public static int nearestInt(int value, int[] values) {
        // The array must hold at least one element, since the first one is the starting guess.
        int nearest = values[0];
        for (int v : values) {
            // The strict comparison keeps the earlier value on a tie: in {10, 20} the value 15
            // yields 10.
            if (Math.abs(v - value) < Math.abs(nearest - value)) nearest = v;
        }
        return nearest;
    }

    /** Honorific code 1 is a female teacher, every other code a male one. */
    public static String getTeacherHonorificFromCode(Context context, int code) {
        // Any code other than 1, including 0 and negative codes, picks the male string.
        return context.getString(code == 1 ? R.string.teacher_honorific_female : R.string.teacher_honorific_male);
    }

    public static Spannable colorSubstring(String text, String part, int color) {
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence of part is coloured; when part is absent the text comes back
        // with no span.
        int start = text.indexOf(part);
        if (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to characters inserted at
            // either end of the span.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static String getVersionLabel(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which is enough for the name and the
            // code.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The label reads as the version name followed by the version code in parentheses.
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // The package is this app's own, so the lookup is not expected to fail; if it does,
            // callers get an empty label.
            return "";
        }
    }

    public static boolean isDevOrTestBuild(Context context) {
        String environment = context.getString(R.string.environment);
        // Any environment string other than the production one, including an empty one, counts as
        // a development or test build.
        return !environment.equals(context.getString(R.string.PRODUCTION));
    }

    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        // The output is a square with the shorter side; a 200 by 100 source gives a 100 by 100
        // bitmap holding a circle of radius 50 centred at (50, 50).
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the source from its top-left corner with no scaling, so on a non-square
        // source the circle shows the top-left square region, not the centre.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    public static Bitmap getRoundedBitmap(Bitmap bitmap, float radius) {
        // The output keeps the source size; only the corners outside the rounded rectangle become
        // transparent in the ARGB_8888 bitmap.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is in pixels of the bitmap, so the same value looks smaller on a larger
        // image.
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    public static Drawable applyRoundedMaskIntoDrawable(int drawableId, float radius, Context context) {
        // decodeResource returns null for drawables that are not bitmaps, such as vector or shape
        // drawables.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // Those drawables are returned as they are, without rounding.
        if (bitmap == null) return context.getResources().getDrawable(drawableId);
        // Wrapping with the resources keeps the density of the device, so the drawable is not
        // scaled as if it had the default density.
        return new BitmapDrawable(context.getResources(), getRoundedBitmap(bitmap, radius));
    }

    public static void applyRoundedMask(ImageView imageView, float radius) {
        Drawable drawable = imageView.getDrawable();
        // Only bitmap drawables that hold a bitmap are rounded; other drawables stay in the view
        // untouched.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), getRoundedBitmap(((BitmapDrawable) drawable).getBitmap(), radius)));
        }
    }

    /** Picasso transformation that rounds the image's corners. */
    public static class RoundedCornersTransform implements Transformation {
        /**
         * Corner radius in pixels of the bitmap Picasso hands to transform.
         */
        private final float mRadius;
        /**
         * Kept for the cache key; the drawing in transform does not read it.
         */
        private final int mMargin;

        /**
         * Two instances with equal radius and margin produce the same key, so Picasso treats them
         * as the same transformation.
         */
        public RoundedCornersTransform(float radius, int margin) {
            mRadius = radius;
            mMargin = margin;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The rounded copy is drawn into a new bitmap of the same size as the source.
            Bitmap output = getRoundedBitmap(source, mRadius);
            // Picasso expects the source to be recycled when a different bitmap is returned; the
            // check keeps the source alive if the same object ever comes back.
            if (output != source) source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso uses this key in its cache key, so images rounded with different values are
            // cached apart; radius 8.0 and margin 0 give "rounded(8.0,0)".
            return "rounded(" + mRadius + "," + mMargin + ")";
        }
    }

    /**
     * The single access point to the default preferences file, shared by the nested helpers;
     * package-private so other classes of this package can use the same file.
     */
    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Google Analytics is not part of this build: events and screens are logged. */
    public static class GAUtils {
        /**
         * Builds a one-entry map from a custom metric index to its value, the form the event
         * methods take for metrics and dimensions.
         */
        public static <T> Map<Integer, T> getCustomMetricsMap(int index, T value) {
            Map<Integer, T> map = new HashMap<>();
            map.put(index, value);
            return map;
        }

        public static void sendScreenAnalyticsData(Context context, String screenName) {
            // The context is not used; only the screen name reaches the debug log.
            BTLiveLog.debug("Analytics screen: " + screenName);
        }

        public static void sendAnalyticsDataEvent(Context context, String category, String action, String label) {
            // Shorter overload with neither metrics nor dimensions.
            sendAnalyticsDataEvent(context, category, action, label, null, null);
        }

        public static void sendAnalyticsDataEvent(Context context, String category, String action, String label, Map<Integer, ?> metrics) {
            // Overload with metrics only; dimensions stay null and are left out of the log line.
            sendAnalyticsDataEvent(context, category, action, label, metrics, null);
        }

        public static void sendAnalyticsDataEvent(Context context, String category, String action, String label,
                                                  Map<Integer, ?> metrics, Map<Integer, ?> dimensions) {
            // Each of metrics and dimensions is appended only when not null, so a simple event
            // logs just category, action and label.
            BTLiveLog.debug("Analytics event: " + category + " / " + action + " / " + label
                    + (metrics != null ? " metrics=" + metrics : "") + (dimensions != null ? " dimensions=" + dimensions : ""));
        }

        public static void sendEventAnalyticsDataWithProfile(Context context, String category, String action, String label, BTUser user) {
            // With a null user the dimension map stays empty, and the event is logged with empty
            // dimensions rather than none.
            Map<Integer, String> dimensions = new HashMap<>();
            if (user != null) {
                // Dimension 1 is the user id, 2 the gender string from getUserGenderString and 3
                // the age from getUserAge, which is "-1" when no birth date is stored.
                dimensions.put(1, user.userId);
                dimensions.put(2, BTUserUtils.getUserGenderString(user));
                dimensions.put(3, String.valueOf(BTUserUtils.getUserAge(user)));
            }
            sendAnalyticsDataEvent(context, category, action, label, null, dimensions);
        }
    }

    /**
     * Backend URLs: each service path (a string resource) is put after the base URL and the older
     * version's root ("legacy/"). The base comes from the "services_base_url" setting (preferences
     * file "server_settings"), else from the "quabenex.backend.url" system property, else from the
     * resource of that name.
     */
    public static class UrlUtils {
        /**
         * A separate preferences file, not the default one, so clearing the default preferences
         * keeps a chosen server.
         */
        public static final String SETTINGS = "server_settings";
        public static final String KEY_BASE_URL = "services_base_url";
        /** Set by the local backend stand-in when it runs (tests, start run). */
        public static final String BACKEND_URL_PROPERTY = "quabenex.backend.url";

        /**
         * Each call resolves the base again, so a value set through setBaseUrl or the system
         * property takes effect on the next URL built.
         */
        public static String getBaseUrl(Context context) {
            String base = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(KEY_BASE_URL, null);
            // TextUtils.isEmpty treats null and "" alike, so an empty stored value falls through
            // to the next source.
            if (TextUtils.isEmpty(base)) base = System.getProperty(BACKEND_URL_PROPERTY);
            if (TextUtils.isEmpty(base)) base = context.getString(R.string.services_base_url);
            // A trailing slash is added only when missing: a base "srv" becomes "srv/" and then
            // has the root resource appended.
            return (base.endsWith("/") ? base : base + "/") + context.getString(R.string.services_root);
        }

        public static void setBaseUrl(Context context, String baseUrl) {
            // commit writes synchronously, so the next getBaseUrl on any thread already sees the
            // new base; null is stored as no value, which restores the fallbacks.
            context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL, baseUrl).commit();
        }

        public static String getUrl(Context context, int pathId) {
            String path = context.getString(pathId);
            // A path resource that already holds a full http or https address is used as it
            // stands, ignoring the base.
            if (path.startsWith("http://") || path.startsWith("https://")) return path;
            // One leading slash is dropped so that the path does not double the slash ending the
            // root; a path "/login" and a root ending in "/" join as "...root/login".
            return getBaseUrl(context) + (path.startsWith("/") ? path.substring(1) : path);
        }

        public static String getVideoUrl(Context context, int videoId) {
            // The video resource is appended to the video base without any slash handling, so one
            // of the two resources must supply the separator.
            return context.getString(R.string.videos_base_url) + context.getString(videoId);
        }

        public static String getShareURL(Context context, int shareType) {
            // The share type goes into the query string unencoded; it is an int, so no escaping is
            // needed.
            return context.getString(R.string.share_base_url) + "?share=" + shareType;
        }

        /** The image of the list that fits the device: the tablet one on tablets, else the phone one. */
        public static String getAppropriateRemoteImageUrl(Context context, List<RemoteImage> images) {
            // A null or empty list yields null, which callers must handle as no image.
            if (images == null || images.isEmpty()) return null;
            // The is_tablet resource decides the wanted channel; the channel match ignores case,
            // so "Tablet" also matches.
            String wanted = context.getResources().getBoolean(R.bool.is_tablet) ? "tablet" : "phone";
            for (RemoteImage image : images) {
                if (image != null && wanted.equalsIgnoreCase(image.channelType)) return image.src;
            }
            // When no image carries the wanted channel, the first image is used whatever its
            // channel; a null first element gives null.
            return images.get(0) != null ? images.get(0).src : null;
        }

        /**
         * The list must not be null; null elements are skipped, and objects of other classes are
         * turned into RemoteImage values by reading their public fields.
         */
        public static String getAppropriateImageUrl(Context context, List<? extends Object> images) {
            List<RemoteImage> remote = new ArrayList<>();
            for (Object o : images) {
                if (o instanceof RemoteImage) {
                    remote.add((RemoteImage) o);
                } else if (o != null) {
                    RemoteImage image = new RemoteImage();
                    // The first of these fields that exists and is not null supplies the source;
                    // an object with only a "text" field still yields its text.
                    image.src = readField(o, "url", "imageUrl", "src", "text");
                    // An object without a channelType or tag field ends with a null channel, so it
                    // can only be chosen as the first-element fallback.
                    image.channelType = readField(o, "channelType", "tag");
                    remote.add(image);
                }
            }
            return getAppropriateRemoteImageUrl(context, remote);
        }

        /**
         * Reads public fields by name through reflection, trying the names in order and returning
         * the first non-null value as a string.
         */
        private static String readField(Object o, String... names) {
            for (String name : names) {
                try {
                    // getField finds only public fields, including inherited ones; private fields
                    // or missing names throw and fall through to the next name.
                    Object v = o.getClass().getField(name).get(o);
                    if (v != null) return v.toString();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    public static class ExercisePerformanceUtils {
        /**
         * Wraps one icon object as a one-element list so the shared chooser picks its source; with
         * a single image the result is that image's source whatever its channel.
         */
        public static String getAppropriateRemoteImageUrl(Context context, JSONObject iconJson) {
            if (iconJson == null) return null;
            List<RemoteImage> images = new ArrayList<>();
            images.add(new RemoteImage(iconJson));
            return UrlUtils.getAppropriateRemoteImageUrl(context, images);
        }
    }

    /** The signed-in user, kept in the default preferences under the BTUser keys. */
    public static class BTUserUtils {
        public static void storeUserInfo(Context context, BTUser user) {
            // All profile fields go into the default preferences; a null field is written as a
            // null value, which drops the key.
            SharedPreferences.Editor editor = prefs(context).edit();
            editor.putString(BTUser.KEY_USER_ID, user.userId);
            editor.putString(BTUser.KEY_USER_EMAIL, user.userEmail);
            editor.putString(BTUser.KEY_USER_NAME, user.userName);
            editor.putString(BTUser.KEY_USER_PHOTO, user.userPhoto);
            // The birth date is kept as the decimal text of its millisecond value, which
            // getStoredUserInfo parses back with Long.valueOf.
            editor.putString(BTUser.KEY_USER_BIRTHDATE_GET, user.userBirthDate == null ? null : String.valueOf(user.userBirthDate));
            editor.putString(BTUser.KEY_USER_CELL_NUMBER, user.userCellNumber);
            editor.putString(BTUser.KEY_USER_PHONE_NUMBER, user.userPhoneNumber);
            editor.putString(BTUser.KEY_USER_GENDER, user.userGender);
            editor.putString(BTUser.KEY_PREMIUM, user.isPremium);
            editor.putString(BTUser.KEY_FACEBOOK_PROVIDER_KEY, user.facebookProviderKey);
            // commit rather than apply, so a getStoredUserInfo right after this call reads the new
            // values.
            editor.commit();
            // The session is renewed with these credentials (BTTokenCoordinator reads them back).
            SecureStorage secure = new SecureStorage(context);
            // Each value goes to SecureStorage only when present, so a user object without a
            // password leaves the stored password as it was.
            if (user.userEmail != null) secure.put(BTUser.KEY_USER_EMAIL, user.userEmail);
            if (user.userPassword != null) secure.put(BTUser.KEY_USER_PASSWORD, user.userPassword);
        }

        /** Keeps the stored values the new user data leaves empty. */
        public static void updateUserInfo(Context context, BTUser user) {
            // Reads the current stored user first; the fields the new data leaves null are copied
            // into the given object, which is then changed in place.
            BTUser stored = getStoredUserInfo(context);
            if (user.userId == null) user.userId = stored.userId;
            if (user.userEmail == null) user.userEmail = stored.userEmail;
            if (user.userName == null) user.userName = stored.userName;
            if (user.userPhoto == null) user.userPhoto = stored.userPhoto;
            if (user.userBirthDate == null) user.userBirthDate = stored.userBirthDate;
            if (user.userCellNumber == null) user.userCellNumber = stored.userCellNumber;
            if (user.userPhoneNumber == null) user.userPhoneNumber = stored.userPhoneNumber;
            if (user.userGender == null) user.userGender = stored.userGender;
            if (user.isPremium == null) user.isPremium = stored.isPremium;
            if (user.facebookProviderKey == null) user.facebookProviderKey = stored.facebookProviderKey;
            // Stores the merged object; the password is not merged here, but storeUserInfo keeps
            // the stored one when the new value is null.
            storeUserInfo(context, user);
        }

        public static void updateUserInfo(Context context, String key, String value) {
            // Writes a single key with no merging; a null value removes the key.
            prefs(context).edit().putString(key, value).commit();
        }

        public static String getUserInfo(Context context, String key) {
            // The plain preferences are checked first; SecureStorage is consulted only when the
            // key has no value there.
            String value = prefs(context).getString(key, null);
            if (value == null) {
                String secure = new SecureStorage(context).getString(key);
                // An empty value in SecureStorage is reported as null, so callers see one form for
                // a missing value.
                return TextUtils.isEmpty(secure) ? null : secure;
            }
            return value;
        }

        public static BTUser getStoredUserInfo(Context context) {
            SharedPreferences p = prefs(context);
            BTUser user = new BTUser();
            user.userId = p.getString(BTUser.KEY_USER_ID, null);
            user.userEmail = p.getString(BTUser.KEY_USER_EMAIL, null);
            user.userName = p.getString(BTUser.KEY_USER_NAME, null);
            user.userPhoto = p.getString(BTUser.KEY_USER_PHOTO, null);
            String birth = p.getString(BTUser.KEY_USER_BIRTHDATE_GET, null);
            try {
                // A birth date stored as anything other than a whole number is read as no birth
                // date instead of throwing.
                user.userBirthDate = birth == null ? null : Long.valueOf(birth);
            } catch (NumberFormatException e) {
                user.userBirthDate = null;
            }
            user.userCellNumber = p.getString(BTUser.KEY_USER_CELL_NUMBER, null);
            user.userPhoneNumber = p.getString(BTUser.KEY_USER_PHONE_NUMBER, null);
            user.userGender = p.getString(BTUser.KEY_USER_GENDER, null);
            // Premium is read as the string "false" when never stored, so getUserPremiumString
            // reports "No".
            user.isPremium = p.getString(BTUser.KEY_PREMIUM, "false");
            user.facebookProviderKey = p.getString(BTUser.KEY_FACEBOOK_PROVIDER_KEY, null);
            // The password is the only field taken from SecureStorage, not from the plain
            // preferences.
            user.userPassword = new SecureStorage(context).getString(BTUser.KEY_USER_PASSWORD);
            return user;
        }

        /** Logged in while a session token is stored. */
        public static boolean isLoggedIn(Context context) {
            // The session token is read from SecureStorage, and an empty token counts as logged
            // out.
            return !TextUtils.isEmpty(new SecureStorage(context).getString(Constants.SharedPreferencesData.KEY_SESSION_TOKEN));
        }

        /** Whole years since the birth date (milliseconds); -1 without one. */
        public static int getUserAge(BTUser user) {
            // A birth date of 0 is treated as unset as well, so a user whose stored date is the
            // epoch gets -1.
            if (user == null || user.userBirthDate == null || user.userBirthDate == 0) return -1;
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(user.userBirthDate);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // Subtracts one when this year's birthday is still ahead: born on day 100 of a year,
            // checked on day 90 thirty years later, the age is 29.
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
            return age;
        }

        public static int getUserBirthDay(BTUser user) {
            Calendar birth = Calendar.getInstance();
            // The birth date must be set; a null value throws when unboxed.
            birth.setTimeInMillis(user.userBirthDate);
            return birth.get(Calendar.DAY_OF_MONTH);
        }

        public static int getUserBirthMonth(BTUser user) {
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(user.userBirthDate);
            // Calendar months count from 0, so one is added to give 1 for January through 12 for
            // December.
            return birth.get(Calendar.MONTH) + 1;
        }

        /** Gender "1" is female, "0" male. */
        public static String getUserGenderString(BTUser user) {
            if (user == null) return "Unknown";
            // Any other gender code, including null, gives "Unknown".
            return "1".equals(user.userGender) ? "Female" : "0".equals(user.userGender) ? "Male" : "Unknown";
        }

        public static String getUserPremiumString(BTUser user) {
            // Boolean.parseBoolean accepts "true" in any case, so "TRUE" counts as premium and
            // null or any other text as not premium.
            return user != null && Boolean.parseBoolean(user.isPremium) ? "Yes" : "No";
        }

        public static String getParqAnsweredString(Context context) {
            // Reports whether the questionnaire was answered: "Yes" only after the stored flag was
            // saved as false.
            return ParqUtils.needAnswerParq(context) ? "No" : "Yes";
        }

        /** birthday in milliseconds; gender "1" or "0". */
        public static void updateUserAgeGenderLocally(Context context, Long birthday, String gender) {
            // Starts from the stored user, so every other field, and the stored password, is
            // written back as it was.
            BTUser user = getStoredUserInfo(context);
            if (birthday != null) user.userBirthDate = birthday;
            // The gender is always replaced, even with null, while the birth date changes only
            // when a new one is given.
            user.userGender = gender;
            storeUserInfo(context, user);
        }

        public static void clearDataBase(Context context) {
            // Delegates the clearing to the database integrator; preferences and stored files are
            // not touched here.
            new DatabaseIntegrator(context).clearDataBase();
        }
    }

    public static class NetworkUtils {
        /**
         * A missing connectivity service is treated the same as having no active network.
         */
        private static NetworkInfo activeNetwork(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        }

        public static boolean isConnectionAvailable(Context context) {
            NetworkInfo info = activeNetwork(context);
            // Connected means the active network reports isConnected; a network that is still
            // connecting counts as offline.
            return info != null && info.isConnected();
        }

        public static boolean isConnectedMobile(Context context) {
            NetworkInfo info = activeNetwork(context);
            // True only for an active, connected mobile network, so Wi-Fi returns false even
            // though isConnectionAvailable is true.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }

        public static void startWatchingNetworkChanges(Context context) {
            // Only records the wish in a preferences flag; the code here registers no listener, so
            // whatever watches must read isWatchingNetworkChanges.
            prefs(context).edit().putBoolean("watch_network_changes", true).apply();
        }

        public static void stopWatchingNetworkChanges(Context context) {
            prefs(context).edit().putBoolean("watch_network_changes", false).apply();
        }

        public static boolean isWatchingNetworkChanges(Context context) {
            // False until startWatchingNetworkChanges has been called.
            return prefs(context).getBoolean("watch_network_changes", false);
        }
    }

    public static class Language {
        public static String getCurrentStoredLanguage(Context context) {
            // A language stored in the preferences wins over the device locale; the device locale
            // is only the fallback.
            String stored = prefs(context).getString(Constants.SharedPreferencesData.KEY_APP_LANGUAGE, null);
            return stored != null ? stored : getAppLocale(context).toLanguageTag();
        }

        public static String getCurrentStoredLanguageName(Context context) {
            // The display name is always in English, for instance "Portuguese (Brazil)" for the
            // tag "pt-BR".
            return Locale.forLanguageTag(getCurrentStoredLanguage(context)).getDisplayName(Locale.ENGLISH);
        }

        /** Stores the device language; true when it differs from the one stored before. */
        public static boolean updateStoredAppLanguage(Context context) {
            String current = getAppLocale(context).toLanguageTag();
            String stored = prefs(context).getString(Constants.SharedPreferencesData.KEY_APP_LANGUAGE, null);
            // The first call, with nothing stored, saves the tag and returns true.
            if (current.equals(stored)) return false;
            prefs(context).edit().putString(Constants.SharedPreferencesData.KEY_APP_LANGUAGE, current).apply();
            return true;
        }

        public static Locale getAppLocale(Context context) {
            Configuration configuration = context.getResources().getConfiguration();
            // Takes the first locale of the configuration's list, falling back to the JVM default
            // locale when the list is empty.
            return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
        }
    }

    /** A stable id of this installation, made once. */
    public static class DeviceID {
        public static String get(Context context) {
            SharedPreferences p = prefs(context);
            // The id is made on the first call and then read back from preferences, so it stays
            // the same until those preferences are cleared.
            String id = p.getString(Constants.SharedPreferencesData.DEVICE_UNIQUE_ID, null);
            if (id == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A name-based UUID from the ANDROID_ID bytes gives the same id again for the same
                // ANDROID_ID after the preferences are cleared; otherwise a random UUID is used
                // and is lost with the preferences.
                id = isAndroidIdBugPresent(context) || androidId == null ? UUID.randomUUID().toString()
                        : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                p.edit().putString(Constants.SharedPreferencesData.DEVICE_UNIQUE_ID, id).apply();
            }
            return id;
        }

        /** Some devices all report the same ANDROID_ID. */
        public static boolean isAndroidIdBugPresent(Context context) {
            // Reads ANDROID_ID afresh on each call and compares it with a single fixed value; a
            // null ANDROID_ID also counts as unusable.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null || "9774d56d682e549c".equals(androidId);
        }
    }

    /** Push registration is not part of this build: no registration id. */
    public static class GcmUtils {
        public static String getGcmRegistrationId(Context context) {
            // Returns "" when no registration id was stored, never null.
            return prefs(context).getString(Constants.SharedPreferencesData.GCM_REG_ID, "");
        }

        public static boolean checkPlayServices(Context context) {
            // Always false, so callers that check services first never attempt a push
            // registration.
            return false;
        }
    }

    public static class ParqUtils {
        public static void saveParqFlag(Context context, boolean needParq) {
            // Saving false marks the questionnaire as answered, and commit makes the change
            // visible at once.
            prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_NEED_PARQ, needParq).commit();
        }

        public static boolean needAnswerParq(Context context) {
            // Defaults to true, so a fresh installation asks for the questionnaire until the flag
            // is saved.
            return prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_NEED_PARQ, true);
        }
    }

    public static class IntroductionUtils {
        public static void saveSoundControlFlag(Context context, boolean soundOn) {
            // Sound defaults to on; apply writes in the background, and reads in the same process
            // see the new value at once.
            prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_INTRODUCTION_SOUND_CONTROL, soundOn).apply();
        }

        public static boolean getSoundControlFlag(Context context) {
            return prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_INTRODUCTION_SOUND_CONTROL, true);
        }
    }

    public static class DownloadUtils {
        public static void setTrainingDownloadStatus(Context context, int status) {
            // A status code from the Constants.Download values, written synchronously so a
            // download screen reads it right away.
            prefs(context).edit().putInt(Constants.SharedPreferencesData.KEY_STATUS_TRAINING_DOWNLOAD, status).commit();
        }

        public static int getTrainingDownloadStatus(Context context) {
            // Reads TRAINING_DOWNLOAD_NONE until a status has been set.
            return prefs(context).getInt(Constants.SharedPreferencesData.KEY_STATUS_TRAINING_DOWNLOAD, Constants.Download.TRAINING_DOWNLOAD_NONE);
        }

        public static boolean isDownloadOverCellularNetworkAllowed(Context context) {
            // Downloads over mobile data are off by default until the user allows them.
            return prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_DOWNLOAD_OVER_CELLULAR_NETWORK_ALLOWED, false);
        }

        public static void setDownloadOverCellularNetworkAllowed(Context context, boolean allowed) {
            prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_DOWNLOAD_OVER_CELLULAR_NETWORK_ALLOWED, allowed).commit();
        }
    }

    /** Measurement system (1 international, 2 imperial) and unit conversions. */
    public static class Measures {
        /**
         * Conversion factors; 70 kg converts to about 154.32 pounds.
         */
        public static final float POUNDS_PER_KG = 2.20462f;
        public static final float CM_PER_INCH = 2.54f;
        public static final float KM_PER_MILE = 1.609344f;

        public static int getSelectedMeasurementSystem(Context context) {
            // INTERNATIONAL is assumed until another system is saved.
            return prefs(context).getInt(Constants.SharedPreferencesData.KEY_MEASUREMENT_SYSTEM, Constants.Measure.System.INTERNATIONAL);
        }

        public static void setSelectedMeasurementSystem(Context context, int system) {
            prefs(context).edit().putInt(Constants.SharedPreferencesData.KEY_MEASUREMENT_SYSTEM, system).commit();
        }

        public static float convertKgToPounds(float kg) {
            // Multiplication and division by the same factor make the two conversions inverse to
            // float precision.
            return kg * POUNDS_PER_KG;
        }

        public static float convertPoundsToKg(float pounds) {
            return pounds / POUNDS_PER_KG;
        }

        public static float convertCentimetersToInches(float cm) {
            return cm / CM_PER_INCH;
        }

        public static float convertInchesToCentimeters(float inches) {
            return inches * CM_PER_INCH;
        }

        public static float convertCentimetersToFeet(float cm) {
            // Goes through inches: 180 cm is about 70.87 inches, and dividing by 12 gives about
            // 5.91 feet.
            return convertCentimetersToInches(cm) / 12f;
        }

        public static float convertKmToMiles(float km) {
            // Dividing by the kilometres per mile turns 10 km into about 6.21 miles.
            return km / KM_PER_MILE;
        }

        public static float convertMilesToKm(float miles) {
            return miles * KM_PER_MILE;
        }

        /** The entry of Constants.Measure.INCH_GRADATION_MAP nearest to a fraction of an inch given in centimetres. */
        public static Map.Entry<Integer, Map.Entry<Float, String>> getClosestValueInInchesGradationMap(float centimeters) {
            // Null until the first entry; an empty map therefore returns null.
            Map.Entry<Integer, Map.Entry<Float, String>> closest = null;
            for (Map.Entry<Integer, Map.Entry<Float, String>> entry : Constants.Measure.INCH_GRADATION_MAP.entrySet()) {
                // Linear scan over the map's entries; the strict comparison keeps the entry met
                // first on a tie, in the map's iteration order.
                if (closest == null || Math.abs(entry.getValue().getKey() - centimeters) < Math.abs(closest.getValue().getKey() - centimeters)) {
                    closest = entry;
                }
            }
            return closest;
        }
    }

    /** Downloaded media live in the app's "media" folder, one file per media id and type. */
    public static class FileUtils {
        public static File getMediaFolder(Context context) {
            // Prefers the app-specific external folder and falls back to internal storage when
            // external storage is unavailable.
            File base = context.getExternalFilesDir(null);
            if (base == null) base = context.getFilesDir();
            File folder = new File(base, Constants.MEDIA_FOLDER);
            // Null when the folder is missing and cannot be created; callers must handle null.
            if (!folder.exists() && !folder.mkdirs()) return null;
            return folder;
        }

        public static String getMediaFileName(String mediaId, String type) {
            // Only the audio type gets the audio extension; any other type, including null, gets
            // the video extension.
            return mediaId + (Media.TYPE_AUDIO.equals(type) ? Constants.AUDIOS_EXTENSION : Constants.VIDEOS_EXTENSION);
        }

        public static File getMediaFile(String mediaId, String type, Context context) {
            File folder = getMediaFolder(context);
            // Null when there is no folder or no media id; the file returned need not exist yet.
            return folder == null || mediaId == null ? null : new File(folder, getMediaFileName(mediaId, type));
        }

        public static boolean isLocalMedia(File file) {
            // A zero-length file counts as not downloaded, so an empty file left behind does not
            // pass as local.
            return file != null && file.exists() && file.length() > 0;
        }

        public static boolean isLocalMedia(String mediaId, Context context) {
            // The video file is checked first and the audio file only when the video is absent.
            return isLocalMedia(getMediaFile(mediaId, Media.TYPE_VIDEO, context)) || isLocalMedia(getMediaFile(mediaId, Media.TYPE_AUDIO, context));
        }

        /** Sets the media's local path when its file is there, clears it otherwise. */
        public static boolean checkLocalFileAndUpdate(Media media, Context context) {
            // Null media gives false without changing anything.
            if (media == null) return false;
            // A media without a type is looked up as a video.
            File file = getMediaFile(media.mediaId, media.type == null ? Media.TYPE_VIDEO : media.type, context);
            media.isLocal = isLocalMedia(file);
            // The path is cleared whenever the file is absent or empty, so a stale path from an
            // earlier download does not survive.
            media.localPath = media.isLocal ? file.getAbsolutePath() : null;
            return media.isLocal;
        }

        /**
         * Null when there is no folder or listing fails; otherwise a mutable copy of all entries
         * in the folder.
         */
        public static List<File> getLocalMedias(Context context) {
            File folder = getMediaFolder(context);
            File[] files = folder == null ? null : folder.listFiles();
            return files == null ? null : new ArrayList<>(Arrays.asList(files));
        }

        public static boolean deleteMedia(String mediaId, String type, Context context) {
            File file = getMediaFile(mediaId, type, context);
            // False when the file is missing or cannot be deleted; an absent file is not treated
            // as success.
            return file != null && file.exists() && file.delete();
        }

        /**
         * Deletes each entry of the folder and ignores the results, so failed deletions are
         * silent; the folder itself stays.
         */
        public static void clearMediaFolder(Context context) {
            List<File> files = getLocalMedias(context);
            if (files != null) {
                for (File f : files) f.delete();
            }
        }
    }

    public static class TrainingUtils {
        /**
         * Returns "" when no environment was ever selected.
         */
        public static String getSelectedEnvironment(Context context) {
            return prefs(context).getString(Constants.SharedPreferencesData.ENVIRONMENT, "");
        }

        public static void setSelectedEnvironment(Context context, String environment) {
            prefs(context).edit().putString(Constants.SharedPreferencesData.ENVIRONMENT, environment).commit();
        }

        /**
         * False until setTrainingInProgress stores true; commit in the setter makes the flag
         * visible right away.
         */
        public static boolean isTrainingInProgress(Context context) {
            return prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_TRAINING_IN_PROGRESS, false);
        }

        public static void setTrainingInProgress(Context context, boolean inProgress) {
            prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_TRAINING_IN_PROGRESS, inProgress).commit();
        }

        /**
         * False until the user is marked as having used a free class or personal training.
         */
        public static boolean getUsedPTOorFreeClass(Context context) {
            return prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_USED_FREE_CLASS_OR_PTO, false);
        }

        public static void setUsedPTOorFreeClass(Context context, boolean used) {
            prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_USED_FREE_CLASS_OR_PTO, used).apply();
        }

        /**
         * The workout load advice shows by default until the user turns it off.
         */
        public static boolean getShowWorkoutLoadAdvise(Context context) {
            return prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_SHOW_WORKOUT_LOAD_ADVISE, true);
        }

        public static void setShowWorkoutLoadAdvise(Context context, boolean show) {
            prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_SHOW_WORKOUT_LOAD_ADVISE, show).apply();
        }

        /**
         * Exercise preview videos are enabled by default.
         */
        public static boolean isExercisePreviewVideoEnable(Context context) {
            return prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_SHOW_EXERCISE_PREVIEW, true);
        }

        public static void setShowExercisePreview(Context context, boolean show) {
            prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_SHOW_EXERCISE_PREVIEW, show).apply();
        }

        /** The session's selected installment, else the training's installment of the day. */
        public static Installment getCurrentInstallment() {
            // Reads the shared session singleton, so the answer changes as the session's
            // installment and training change.
            BTLiveSession session = BTLiveSession.getInstance();
            if (session.currentInstallment != null) return session.currentInstallment;
            // No training in the session gives null.
            return session.training == null ? null : getTrainingOfTheDay(session.training);
        }

        /** The installment flagged as the training of the day, else the first one. */
        public static Installment getTrainingOfTheDay(Training training) {
            // Null for a missing training, a null list or an empty list.
            if (training == null || training.installments == null || training.installments.isEmpty()) return null;
            for (Installment installment : training.installments) {
                // The first flagged installment wins; when none is flagged the first in the list
                // is used.
                if (installment.isTrainingOfTheDay) return installment;
            }
            return training.installments.get(0);
        }

        /**
         * Returns the smallest or largest parseable calorie value, rounded: for "120.4", "98.6"
         * and "abc", the minimum is "99" and the maximum "120".
         */
        private static String calorieValue(List<Calorie> calories, boolean minimum) {
            Float best = null;
            if (calories != null) {
                for (Calorie c : calories) {
                    try {
                        // Null entries and values that do not parse are skipped by the catch,
                        // instead of failing the whole list.
                        float v = Float.parseFloat(c.value);
                        if (best == null || (minimum ? v < best : v > best)) best = v;
                    } catch (NumberFormatException | NullPointerException ignored) {
                    }
                }
            }
            // "0" when the list is null, empty or holds nothing parseable.
            return best == null ? "0" : String.valueOf(Math.round(best));
        }

        public static String getMinimumCalorie(List<Calorie> calories) {
            return calorieValue(calories, true);
        }

        public static String getMaximumCalories(List<Calorie> calories) {
            return calorieValue(calories, false);
        }

        /** Ready when every video and audio of its exercises and series is on the device. */
        public static boolean isInstallmentReady(Installment installment, Context context) {
            // A null installment is not ready.
            if (installment == null) return false;
            for (Media media : medias(installment)) {
                // Same file rule as FileUtils.checkLocalFileAndUpdate, with a missing type meaning
                // video; an installment with no media at all counts as ready.
                if (!FileUtils.isLocalMedia(FileUtils.getMediaFile(media.mediaId, media.type == null ? Media.TYPE_VIDEO : media.type, context))) {
                    return false;
                }
            }
            return true;
        }

        /** Brings the local paths of the installment's media in line with the files on disk. */
        public static void updateInstallmentConsistency(Installment installment, Context context) {
            // Each media object is changed in place, so the installment's own objects carry the
            // updated local state.
            if (installment == null) return;
            for (Media media : medias(installment)) {
                FileUtils.checkLocalFileAndUpdate(media, context);
            }
        }

        /**
         * Collects the previews of each exercise followed by the video and audio of each of its
         * series, in list order; null entries are skipped.
         */
        private static List<Media> medias(Installment installment) {
            List<Media> medias = new ArrayList<>();
            if (installment.exercises != null) {
                for (Exercise exercise : installment.exercises) {
                    if (exercise.videoPreview != null) medias.add(exercise.videoPreview);
                    if (exercise.audioPreview != null) medias.add(exercise.audioPreview);
                    if (exercise.series != null) {
                        for (Serie serie : exercise.series) {
                            if (serie.video != null) medias.add(serie.video);
                            if (serie.audio != null) medias.add(serie.audio);
                        }
                    }
                }
            }
            return medias;
        }
    }

    /**
     * The partners of the user's products, kept in preferences beside the partners table: each as
     * the JSON the server sent, with the status of the user's personal-trainer product.
     */
    public static class PartnerUtils {
        /**
         * Key prefix of a partner's status; it also starts with the partner prefix, which both
         * getDefaultPartner and clearPartners rely on.
         */
        private static final String KEY_PARTNER_STATUS = "partner_status_";
        /**
         * Key prefix of a partner's JSON, followed by the partner id.
         */
        private static final String KEY_PARTNER = "partner_";

        /**
         * The status is stored even when building the JSON fails, so a partner can have a status
         * without stored details.
         */
        public static void storePartner(Partner partner, int status, Context context) {
            try {
                JSONObject json = new JSONObject();
                json.put(Partner.KEY_PARTNER_ID, partner.partnerId);
                json.put(Partner.KEY_NAME, partner.name);
                json.put(Partner.KEY_IMAGE, partner.image);
                json.put(Partner.KEY_BACKGROUND_IMAGE, partner.backgroundImage);
                json.put(Partner.KEY_TABLET_BACKGROUND_IMAGE, partner.tabletBackgroundImage);
                json.put(Partner.KEY_LIGHT_COLOR, partner.lightColor);
                json.put(Partner.KEY_DARK_COLOR, partner.darkColor);
                // One preferences entry per partner id, so storing a partner again replaces its
                // earlier JSON.
                prefs(context).edit().putString(KEY_PARTNER + partner.partnerId, json.toString()).commit();
            } catch (JSONException e) {
                BTLiveLog.error("Partner not stored", e);
            }
            setPartnerStatus(partner.partnerId, status, context);
        }

        /** Null when the user has no product of that partner. */
        public static Partner getPartner(int partnerId, Context context) {
            // Reads the JSON stored by storePartner; unreadable JSON is treated like a partner
            // that was never stored.
            String stored = prefs(context).getString(KEY_PARTNER + partnerId, null);
            try {
                return stored == null ? null : new Partner(new JSONObject(stored));
            } catch (JSONException e) {
                return null;
            }
        }

        /** The stored partner with the lowest id. */
        public static Partner getDefaultPartner(Context context) {
            // Scans every preferences key and keeps the partner with the smallest id; null when no
            // partner is stored.
            Partner first = null;
            for (String key : prefs(context).getAll().keySet()) {
                // Status keys also begin with the partner prefix, so they are excluded before the
                // id suffix is parsed.
                if (key.startsWith(KEY_PARTNER) && !key.startsWith(KEY_PARTNER_STATUS)) {
                    Partner partner = getPartner(Integer.parseInt(key.substring(KEY_PARTNER.length())), context);
                    if (partner != null && (first == null || partner.partnerId < first.partnerId)) first = partner;
                }
            }
            return first;
        }

        public static void clearPartners(Context context) {
            SharedPreferences.Editor editor = prefs(context).edit();
            // The partner prefix covers both the JSON and status keys, so one pass removes all
            // partner data with a single commit.
            for (String key : prefs(context).getAll().keySet()) {
                if (key.startsWith(KEY_PARTNER)) editor.remove(key);
            }
            editor.commit();
        }

        /** -1 not a partner's customer; otherwise the status the server gave. */
        public static int getPartnerStatus(int partnerId, Context context) {
            // Partner.PARTNER_NOT_FOUND is returned for partners never given a status.
            return prefs(context).getInt(KEY_PARTNER_STATUS + partnerId, Partner.PARTNER_NOT_FOUND);
        }

        public static void setPartnerStatus(int partnerId, int status, Context context) {
            prefs(context).edit().putInt(KEY_PARTNER_STATUS + partnerId, status).commit();
        }

        /**
         * Only PARTNER_TIM has a status endpoint; any other id gives -1.
         */
        public static int getStatusServiceEndPointId(int partnerId) {
            return partnerId == Partner.PARTNER_TIM ? Partner.PARTNER_TIM_STATUS_ENDPOINT : -1;
        }

        /**
         * Only PARTNER_TIM has a cancel endpoint; any other id gives -1.
         */
        public static int getCancelServiceEndPointId(int partnerId) {
            return partnerId == Partner.PARTNER_TIM ? Partner.PARTNER_TIM_CANCEL_ENDPOINT : -1;
        }
    }

    /** The coupon the user entered, until it is used or invalidated. */
    public static class CouponUtils {
        /**
         * Only one coupon is kept at a time; storing a new one replaces the old.
         */
        private static final String KEY_COUPON = "stored_coupon";

        /**
         * A coupon with a null id is stored with id 0, which reads back as no coupon.
         */
        public static void storeCoupon(Coupon coupon, Context context) {
            try {
                JSONObject json = new JSONObject();
                json.put("id", coupon.id == null ? 0 : coupon.id);
                json.put("productId", coupon.productId);
                json.put("partnerId", coupon.partnerId);
                prefs(context).edit().putString(KEY_COUPON, json.toString()).commit();
            } catch (JSONException e) {
                BTLiveLog.error("Coupon not stored", e);
            }
        }

        /** The stored coupon; one with id 0 when there is none. */
        public static Coupon getCoupon(Context context) {
            // Never returns null; the id is 0 when nothing is stored or the stored JSON cannot be
            // read.
            Coupon coupon = new Coupon();
            coupon.id = 0L;
            String stored = prefs(context).getString(KEY_COUPON, null);
            if (stored != null) {
                try {
                    JSONObject json = new JSONObject(stored);
                    // The opt getters give 0 for missing fields, so a partial JSON still yields a
                    // coupon.
                    coupon.id = json.optLong("id");
                    coupon.productId = json.optInt("productId");
                    coupon.partnerId = json.optInt("partnerId");
                } catch (JSONException e) {
                    BTLiveLog.error("Stored coupon unreadable", e);
                }
            }
            return coupon;
        }

        /**
         * After clearing, getCoupon returns a coupon with id 0.
         */
        public static void clearCoupon(Context context) {
            prefs(context).edit().remove(KEY_COUPON).commit();
        }
    }

    public static class FreeClassUtils {
        /**
         * Preferences key of the free-class access status JSON.
         */
        private static final String KEY_FREE_CLASS_STATUS = "free_class_access_status";

        /** The languages answer holds the list under its first array. */
        public static List<FreeClassLanguageInformation> buildFreeClassInformationList(JSONObject json) {
            // A null object gives an empty list rather than null.
            List<FreeClassLanguageInformation> list = new ArrayList<>();
            if (json == null) return list;
            JSONArray array = null;
            // Stops at the first key whose value is an array, in the object's key iteration order;
            // keys holding other values are skipped.
            for (java.util.Iterator<String> it = json.keys(); it.hasNext() && array == null; ) {
                array = json.optJSONArray(it.next());
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Array items that are not objects are skipped.
                    if (item != null) list.add(new FreeClassLanguageInformation(item));
                }
            }
            return list;
        }

        /**
         * Storing the languages also raises the warning flag, which
         * shouldShowFreeClassLanguageWarning then consumes once.
         */
        public static void storeFreeClassesLanguages(Context context, String json) {
            prefs(context).edit().putString(Constants.SharedPreferencesData.KEY_FREECLASSES_LANGUAGES, json)
                    .putBoolean(Constants.SharedPreferencesData.KEY_SHOULD_SHOW_FREECLASSES_LANGUAGES_WARNING, true).apply();
        }

        /**
         * Null when nothing is stored or the stored text is not a JSON object, unlike
         * buildFreeClassInformationList, which returns an empty list.
         */
        public static List<FreeClassLanguageInformation> getFreeClassesLanguages(Context context) {
            String stored = prefs(context).getString(Constants.SharedPreferencesData.KEY_FREECLASSES_LANGUAGES, null);
            if (stored == null) return null;
            try {
                return buildFreeClassInformationList(new JSONObject(stored));
            } catch (JSONException e) {
                return null;
            }
        }

        /** True the first time after the languages were stored. */
        public static boolean shouldShowFreeClassLanguageWarning(Context context) {
            // Reading a true flag clears it, so the warning shows once per
            // storeFreeClassesLanguages call.
            boolean show = prefs(context).getBoolean(Constants.SharedPreferencesData.KEY_SHOULD_SHOW_FREECLASSES_LANGUAGES_WARNING, false);
            if (show) {
                prefs(context).edit().putBoolean(Constants.SharedPreferencesData.KEY_SHOULD_SHOW_FREECLASSES_LANGUAGES_WARNING, false).apply();
            }
            return show;
        }

        /**
         * Serialized by the status object itself; getStatus parses that JSON back.
         */
        public static void storeStatus(FreeClassAccessStatus status, Context context) {
            prefs(context).edit().putString(KEY_FREE_CLASS_STATUS, status.toJsonString()).apply();
        }

        /**
         * Returns a fresh default status when none is stored or the stored JSON is unreadable,
         * never null.
         */
        public static FreeClassAccessStatus getStatus(Context context) {
            String stored = prefs(context).getString(KEY_FREE_CLASS_STATUS, null);
            if (stored != null) {
                try {
                    return new FreeClassAccessStatus(new JSONObject(stored));
                } catch (JSONException ignored) {
                }
            }
            return new FreeClassAccessStatus();
        }

        /** No music ships with this build: the playlists are empty. */
        public static List<Music> getPlaylistForFreeClass(Context context, String activityId) {
            // A new, empty and mutable list on each call; the context and activity id are not
            // read.
            return new ArrayList<>();
        }
    }

    /**
     * Keeps the last update dates of the free-class category data, with and without teachers, as
     * plain strings.
     */
    public static class FreeClassCategoryUtils {
        private static final String KEY_LAST_UPDATE = "free_class_categories_last_update";
        private static final String KEY_LAST_UPDATE_TEACHERS = "free_class_categories_teachers_last_update";

        /**
         * The date is kept as given, with no parsing or format check.
         */
        public static void storeLastDatabaseUpdateDate(Context context, String date) {
            prefs(context).edit().putString(KEY_LAST_UPDATE, date).apply();
        }

        public static String getLastDatabaseUpdateDate(Context context) {
            // "" until a date is stored, which callers can read as never updated.
            return prefs(context).getString(KEY_LAST_UPDATE, "");
        }

        public static void storeLastDatabaseWithTeachersUpdateDate(Context context, String date) {
            prefs(context).edit().putString(KEY_LAST_UPDATE_TEACHERS, date).apply();
        }

        /**
         * "" until a teachers update date is stored.
         */
        public static String getLastDatabaseWithTeachersUpdateDate(Context context) {
            return prefs(context).getString(KEY_LAST_UPDATE_TEACHERS, "");
        }
    }

    public static class ShareUtils {
        /** Maps a class category reference ("0".."5") to its Constants.Share type; PTO otherwise. */
        public static int getShareType(String reference) {
            // Null and any unknown reference fall back to PTO, so "6" or "" give PTO.
            if (reference == null) return Constants.Share.PTO;
            switch (reference) {
                case "0": return Constants.Share.FREECLASS_ABDONMINAL;
                case "1": return Constants.Share.FREECLASS_WORKOUT;
                case "2": return Constants.Share.FREECLASS_DANCE;
                case "3": return Constants.Share.FREECLASS_PILATES;
                case "4": return Constants.Share.FREECLASS_YOGA;
                case "5": return Constants.Share.FREECLASS_BALLET_FITNESS;
                default: return Constants.Share.PTO;
            }
        }

        /**
         * The share is logged with category "share", the class name as action, the teacher as
         * label, and the teacher again as custom metric 8.
         */
        public static void sendShareGA(Context context, int shareType, String teacher, String className) {
            GAUtils.sendAnalyticsDataEvent(context, "share", className, teacher, GAUtils.getCustomMetricsMap(8, teacher));
        }
    }

    public static class StringUtils {
        public static String stripAccents(String text) {
            if (text == null) return null;
            // NFD splits accented letters into base letters and combining marks, which the pattern
            // then removes: "ação" becomes "acao".
            return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        }

        /**
         * Both PTO and PROGRAMAS share types use the training text; every other type uses the
         * class text.
         */
        public static String getShareText(Context context, int shareType) {
            return context.getString(shareType == Constants.Share.PTO || shareType == Constants.Share.PROGRAMAS
                    ? R.string.share_text_training : R.string.share_text_class);
        }
    }

    public static class VideoUtils {
        /** Vimeo uploads ("1") are played from their SD file; other uploads stream. */
        public static boolean isDeviceSupportVideoStream(String uploadType) {
            // A null upload type gives false, as does any type other than VIMEO.
            return Constants.UploadType.VIMEO.equals(uploadType);
        }
    }

    /** The cast companion library is not part of this build: the error is logged. */
    public static class ChromecastUtils {
        /**
         * The context is not used; the exception is only written to the error log.
         */
        public static void handleException(Context context, Exception e) {
            BTLiveLog.error("Cast error", e);
        }
    }
}
