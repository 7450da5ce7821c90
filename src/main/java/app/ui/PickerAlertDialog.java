/*
 * Builds a configurable alert from dialog_picker_alert, with an optional title, message, icon,
 * radio list, number picker, checkbox and two buttons. The Builder stores its settings in fields
 * where -1 or null means unset. The private Builder constructor then applies each set value to
 * views that bindViews has already looked up. Button clicks call the supplied listener and then
 * dismiss. Callers read the choice back through getNumberPicker, getRadioGroup or isChecked.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;

import java.lang.reflect.Field;

import app.dialog.ProgressIndicator;

public class PickerAlertDialog extends ProgressIndicator {
    private final Context context;
    /**
     * Holds this dialog so the button lambdas can pass it as the DialogInterface argument to the
     * caller's listeners.
     */
    private final PickerAlertDialog dialogSelf;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private Button negativeButton;
    private Button positiveButton;
    private ImageView checkboxIcon;
    private LinearLayout checkboxLayout;
    private TextView checkboxText;
    private RadioGroup radioGroup;
    private NumberPicker numberPicker;
    /**
     * Flipped by each tap on the checkbox row and read through isChecked; it starts false and is
     * never reset between shows.
     */
    private boolean checked = false;

    /**
     * The window feature must be requested before setContentView, and bindViews must run after it,
     * because findViewById only finds views once the layout is inflated.
     */
    private PickerAlertDialog(Context context, int themeResId) {
        super(context, themeResId);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picker_alert);

        dialogSelf = this;
        this.context = context;

        bindViews();
    }

    /**
     * Exposed so callers can read getValue(), which is an index into the array given to
     * Builder.setItems, not the displayed text.
     */
    public NumberPicker getNumberPicker() {
        return numberPicker;
    }

    /**
     * Each radio button's id equals its item index, so getCheckedRadioButtonId() gives the chosen
     * position, or -1 when nothing is checked.
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * The order of these steps decides which value wins: the string title overrides titleRes,
     * message overrides messageRes, and the text-based buttons overwrite the resource-based ones.
     */
    private PickerAlertDialog(Builder builder) {
        this(builder.context, builder.themeResId);

        if (builder.titleRes != -1) {
            setTitleRes(builder.titleRes);
        }

        if (builder.title != null) {
            setTitle(builder.title);
        }

        if (builder.messageRes != -1) {
            setMessageRes(builder.messageRes);
        }

        if (builder.positiveTextColor != -1) {
            setPositiveTextColor(builder.positiveTextColor);
        }

        if (builder.checkboxFont != null) {
            setCheckboxFont(builder.negativeFont);
        }

        if (builder.message != null) {
            setMessage(builder.message);
        }

        // Radio items and picker values are independent: both can be shown in the same dialog if
        // both were set.
        if (builder.items != null) {
            setRadioItems(builder.items, builder.radioCheckedIndex, builder.radioPaddingTop, builder.radioPaddingBottom);
        }

        if (builder.pickerValues != null) {
            setPickerValues(builder.pickerValues, builder.wrapSelectorWheel);
        }

        if (builder.positiveButtonRes != -1) {
            setPositiveButton(builder.positiveButtonRes, builder.positiveListener);
        }

        // The resource-based and text-based negative setups share one negativeListener, so
        // whichever Builder call came last decides the listener for both.
        if (builder.negativeButtonRes != -1) {
            setNegativeButton(builder.negativeButtonRes, builder.negativeListener);
        }

        if (builder.negativeButtonText != null) {
            setNegativeButtonText(builder.negativeButtonText, builder.negativeListener);
        }

        // This must follow the negative button setup, which resets the text colour to picker_text;
        // otherwise the chosen colour would be overwritten.
        if (builder.negativeTextColor != -1) {
            setNegativeTextColor(builder.negativeTextColor);
        }

        // Likewise, this runs after the button setup, which puts the regular font on the button,
        // so a custom font wins.
        if (builder.negativeFont != null) {
            setNegativeFont(builder.negativeFont);
        }

        if (builder.checkboxTextRes != -1) {
            setCheckboxText(builder.checkboxTextRes);
        }

        if (builder.positiveButtonText != null) {
            setPositiveButtonText(builder.positiveButtonText, builder.positiveListener);
        }

        // setPositiveButtonText sets the bold font, so a font set here replaces it.
        if (builder.positiveFont != null) {
            setPositiveFont(builder.positiveFont);
        }

        if (builder.iconRes != -1) {
            setIconRes(builder.iconRes);
        }

        // Both flags default to true in the Builder, so the dialog can be cancelled unless the
        // caller turns this off.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * A null message leaves the message view as the layout defines it.
     */
    private void setMessage(String message) {
        if (message != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * The divider tint is applied here, at bind time, so it is in place before any picker values
     * are set.
     */
    private void bindViews() {
        titleView = findViewById(R.id.alert_title);
        messageView = findViewById(R.id.alert_message);
        iconView = findViewById(R.id.alert_icon);
        negativeButton = findViewById(R.id.alert_negative);
        positiveButton = findViewById(R.id.alert_positive);
        checkboxIcon = findViewById(R.id.checkbox_icon);
        checkboxLayout = findViewById(R.id.checkbox_layout);
        checkboxText = findViewById(R.id.checkbox_text);
        radioGroup = findViewById(R.id.alert_radio_group);
        numberPicker = findViewById(R.id.alert_number_picker);
        tintPickerDivider(numberPicker);
    }

    private void setTitleRes(int titleRes) {
        titleView.setText(context.getResources().getString(titleRes));
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * A null title hides the title view; the Builder path only calls this with a non-null value.
     */
    private void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Scans NumberPicker's declared fields through reflection for the private mSelectionDivider
     * and replaces it with a solid picker_divider colour. If no field has that name the picker
     * keeps its own divider, and errors while setting it are only printed.
     */
    private void tintPickerDivider(NumberPicker picker) {
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (final Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    final ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.picker_divider));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setIconRes(int iconRes) {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(iconRes);
    }

    /**
     * The label is upper-cased in the default locale, and the font and colour are reset to the
     * regular font and picker_text. The listener is optional, but a click always dismisses the
     * dialog.
     */
    private void setNegativeButton(int buttonRes, final OnClickListener listener) {
        negativeButton.setText(context.getResources().getString(buttonRes).toUpperCase());
        negativeButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, getContext().getString(R.string.font_family_regular)));
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.picker_text));
        negativeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialogSelf, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        });
        // Only the negative setup makes its button visible; the positive button keeps the
        // visibility given in the layout.
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * buttonText must not be null, since toUpperCase is called on it; the Builder only calls this
     * with a non-null text.
     */
    private void setNegativeButtonText(String buttonText, final OnClickListener listener) {
        negativeButton.setText(buttonText.toUpperCase());
        negativeButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, getContext().getString(R.string.font_family_regular)));
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.picker_text));
        negativeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialogSelf, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        });
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * colorRes is a colour resource id resolved through ContextCompat, not a packed colour value.
     */
    private void setNegativeTextColor(int colorRes) {
        if (negativeButton != null) {
            negativeButton.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    private void setNegativeFont(String fontName) {

        if (negativeButton != null) {
            negativeButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, fontName));
        }
    }

    /**
     * A null or empty array leaves the picker as the layout defines it. Three values give a range
     * of 0 to 2, and the picker shows the strings in place of those numbers.
     */
    private void setPickerValues(String[] pickerValues, boolean wrapSelectorWheel) {
        if (pickerValues != null && pickerValues.length != 0) {
            numberPicker.setVisibility(View.VISIBLE);
            numberPicker.setOrientation(NumberPicker.VERTICAL);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(pickerValues.length - 1);
            numberPicker.setDisplayedValues(pickerValues);
            numberPicker.setWrapSelectorWheel(wrapSelectorWheel);
        }
    }

    /**
     * Unlike the negative setup, this leaves the text colour alone, so a colour from
     * setPositiveTextColor is kept.
     */
    private void setPositiveButton(int buttonRes, final OnClickListener listener) {
        positiveButton.setText(context.getResources().getString(buttonRes).toUpperCase());
        positiveButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, getContext().getString(R.string.font_family_regular)));
        positiveButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialogSelf, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        });
    }

    /**
     * This text-based variant uses the bold font family, while the resource-based one uses the
     * regular family.
     */
    private void setPositiveButtonText(String buttonText, final OnClickListener listener) {
        positiveButton.setText(buttonText.toUpperCase());
        positiveButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, getContext().getString(R.string.font_family_bold)));
        positiveButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialogSelf, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        });
    }

    private void setPositiveTextColor(int colorRes) {
        if (positiveButton != null) {
            positiveButton.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    private void setPositiveFont(String fontName) {
        if (positiveButton != null) {
            positiveButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, fontName));
        }
    }

    /**
     * Buttons are numbered from 0 in item order. The one whose index equals radioCheckedIndex
     * starts checked, so the default of 0 checks the first item and an out-of-range index checks
     * none. Float paddings are truncated: 12.7 becomes 12 pixels.
     */
    private void setRadioItems(CharSequence[] items, int radioCheckedIndex, float radioPaddingTop, float radioPaddingBottom) {
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        for (int i = 0; i < items.length; i++) {
            final AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
            radioButton.setId(i);
            radioButton.setText(items[i]);
            radioButton.setTextColor(context.getResources().getColor(R.color.picker_text));
            // TextView.setTextSize with a bare float takes scaled pixels, so this is 18sp.
            radioButton.setTextSize(18.f);
            radioButton.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, getContext().getString(R.string.font_family_regular)));
            radioButton.setPadding((int) context.getResources().getDimension(R.dimen.picker_radio_padding_start), (int) radioPaddingTop, 0, (int) radioPaddingBottom);
            radioButton.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.picker_radio_button));

            if (i == radioCheckedIndex) {
                radioButton.setChecked(true);
            }

            radioGroup.addView(radioButton);
        }
    }

    private void setCheckboxFont(String fontName) {
        if (checkboxText != null) {
            checkboxText.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, fontName));
        }
    }

    /**
     * Shows the checkbox row and toggles checked on each tap, swapping the icon to match; until
     * the first tap the icon comes from the layout.
     */
    private void setCheckboxText(int checkboxTextRes) {
        checkboxText.setText(context.getResources().getString(checkboxTextRes));
        checkboxText.setTextColor(ContextCompat.getColor(context, R.color.picker_text));
        checkboxLayout.setVisibility(View.VISIBLE);
        checkboxLayout.setOnClickListener(view -> {
            checked = !checked;
            checkboxIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), checked ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));
        });
    }

    private void setMessageRes(int messageRes) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(context.getResources().getString(messageRes));
    }

    /**
     * Settings are package-private fields read directly by the dialog's private constructor. The
     * -1 and null defaults mark a setting as unset; cancelable, canceledOnTouchOutside and
     * radioCheckedIndex have real defaults instead.
     */
    public static class Builder {
        final Context context;
        int themeResId;
        int positiveTextColor = -1;
        int negativeTextColor = -1;
        String positiveFont = null;
        String negativeFont = null;
        String checkboxFont = null;
        int titleRes = -1;
        String title = null;
        int messageRes = -1;
        String message = null;
        int iconRes = -1;
        int positiveButtonRes = -1;
        String positiveButtonText = null;
        int checkboxTextRes = -1;
        int negativeButtonRes = -1;
        String negativeButtonText = null;
        int radioCheckedIndex = 0;
        float radioPaddingTop = 0.f;
        float radioPaddingBottom = 0.f;
        boolean cancelable = true;
        boolean wrapSelectorWheel = false;
        boolean canceledOnTouchOutside = true;
        CharSequence[] items = null;
        /**
         * Has no explicit initializer, so it defaults to null like the other array and object
         * fields.
         */
        String[] pickerValues;
        OnClickListener positiveListener = null;
        OnClickListener negativeListener = null;
        OnCancelListener cancelListener = null;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Creates and configures the dialog without showing it, so the caller decides when to show
         * it.
         */
        public PickerAlertDialog build() {
            return new PickerAlertDialog(this);
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets the same negativeListener as setNegativeButtonText, so calling both keeps only the
         * later listener.
         */
        public Builder setNegativeButton(int buttonRes, final OnClickListener listener) {
            this.negativeButtonRes = buttonRes;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButtonText(String buttonText, final OnClickListener listener) {
            this.negativeButtonText = buttonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeTextColor(int colorRes) {
            this.negativeTextColor = colorRes;
            return this;
        }

        public Builder setOnCancelListener2(final OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Despite its name, this fills the number picker, not the radio group; wrapSelectorWheel
         * controls whether scrolling past the last value wraps back to the first.
         */
        public Builder setItems(String[] pickerValues, boolean wrapSelectorWheel) {
            this.pickerValues = pickerValues;
            this.wrapSelectorWheel = wrapSelectorWheel;
            return this;
        }

        public Builder setPositiveButton(int buttonRes, final OnClickListener listener) {
            this.positiveButtonRes = buttonRes;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonText(String buttonText, final OnClickListener listener) {
            this.positiveButtonText = buttonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int colorRes) {
            this.positiveTextColor = colorRes;
            return this;
        }

        public Builder setPositiveFont(String typeface) {
            this.positiveFont = typeface;
            return this;
        }

        /**
         * Paddings are in pixels, and radioCheckedIndex picks the item that starts checked.
         */
        public Builder setRadioItems(CharSequence[] items, int radioCheckedIndex, float radioPaddingTop, float radioPaddingBottom) {
            this.items = items;
            this.radioCheckedIndex = radioCheckedIndex;
            this.radioPaddingTop = radioPaddingTop;
            this.radioPaddingBottom = radioPaddingBottom;
            return this;
        }

        public Builder setCheckboxText(int checkboxText) {
            this.checkboxTextRes = checkboxText;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** setTitleRes, setMessageRes and setCancelable2 under the names the home screen calls. */
        public Builder setTitle(int titleRes) {
            return setTitleRes(titleRes);
        }

        public Builder setMessage(int messageRes) {
            return setMessageRes(messageRes);
        }

        public Builder setCancelable(boolean cancelable) {
            return setCancelable2(cancelable);
        }

        /**
         * Returns null without building when the context is null, is not an Activity, or is an
         * Activity that is finishing; for example, an application context yields null. Callers
         * must check the result for null.
         */
        public PickerAlertDialog show() {
            if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return null;
            }

            final PickerAlertDialog dialog = build();
            dialog.show();

            return dialog;
        }
    }
}
