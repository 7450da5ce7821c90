/*
 * Builds a dialog from one fixed layout that holds a title, a message, an icon, an optional radio
 * list and two buttons. Callers fill a Builder through chained setters. create() passes the
 * Builder to a private constructor, which inflates the layout, looks up the views and then applies
 * each option the Builder marked as set; -1 and null mean unset. show() creates and displays the
 * dialog only when the context is an Activity that is not finishing. Each button click calls the
 * supplied listener with the dialog and then dismisses it.
 */
package com.quabenex.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication.Typefaces;

public class CustomDialog  extends Dialog {

    /**
     * Points at this instance so the anonymous click listeners below can hand the dialog itself to
     * DialogInterface callbacks, since inside them this is the listener.
     */
    private CustomDialog dialog;

    private TextView titleTextView;
    private TextView textTextView;
    private Button positiveButton;
    private Button negativeButton;
    private RadioGroup radioGroup;
    private ImageView icon;


    /**
     * Used for string and dimension lookups, for typefaces and for creating the radio buttons at
     * runtime.
     */
    private Context context;


    /**
     * The no-title request must come before setContentView, because window features can't be
     * requested once content is set. loadViews must come after it, because the views exist only
     * after the layout is inflated.
     */
    private CustomDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        this.dialog= this;
        this.context = context;
        loadViews();
    }


    /**
     * Applies options in a fixed order. When both a resource id and a string are set for one part,
     * the string step runs later and wins: with titleId set and title "Hi", the dialog shows "Hi".
     * Messages and both buttons follow the same rule.
     */
    private CustomDialog(Builder cdb) {
        this(cdb.context, cdb.themeResId);


        // Final Step: Build
        if (cdb.titleId != -1)
            setCustomTitle(cdb.titleId);

        if (cdb.title != null)
            setCustomTitle(cdb.title);

        if (cdb.messageId != -1)
            setText(cdb.messageId);

        if (cdb.message != null)
            setText(cdb.message);

        // The radio list appears only when items were given; otherwise the group keeps its layout
        // visibility.
        if (cdb.radioItems != null) {
            setRadioGroup(cdb.radioItems, cdb.selectedRadioItem);
        }
        if (cdb.positiveTextId != -1)
            setPositiveButton(cdb.positiveTextId, cdb.positiveListener);

        if (cdb.negativeTextId != -1)
            setNegativeButton(cdb.negativeTextId, cdb.negativeListener);

        if (cdb.negativeText != null)
            setNegativeButton(cdb.negativeText, cdb.negativeListener);

        if (cdb.positiveText != null)
            setPositiveButton(cdb.positiveText, cdb.positiveListener);

        if (cdb.iconId != -1)
            setIcon(cdb.iconId);

        // Both cancel flags are always applied, and each defaults to true in the Builder.
        setCancelable(cdb.cancelable);

        setCanceledOnTouchOutside(cdb.canceledOnTouchOutside);

        if (cdb.cancelListener != null)
            setOnCancelListener(cdb.cancelListener);
    }

    /**
     * Caches the layout's views. Every setter below dereferences these fields, so any part the
     * Builder sets needs its view in the layout.
     */
    private void loadViews() {

        titleTextView = (TextView) findViewById(R.id.dialog_title);
        textTextView = (TextView) findViewById(R.id.dialog_text);
        positiveButton = (Button) findViewById(R.id.dialog_positive_button);
        negativeButton = (Button) findViewById(R.id.dialog_negative_button);
        radioGroup = (RadioGroup) findViewById(R.id.dialog_radio_group);
        icon = (ImageView) findViewById(R.id.dialog_icon);
    }

    /**
     * Shows the title in the medium typeface, or hides the title view when given null.
     */
    private void setCustomTitle(String title) {
        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setTypeface(Typefaces.get(context, "Exo2-Medium.ttf"));
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    private void setCustomTitle(int titleId) {
        titleTextView.setText(context.getResources().getString(titleId));
        titleTextView.setTypeface(Typefaces.get(context, "Exo2-Medium.ttf"));
        titleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one radio button per item and uses the item's index as its view id, so the group's
     * checked id maps back to the array position. For items {"A","B","C"} with selectedRadioItem
     * 1, "B" is checked and reports id 1. An index outside 0..length-1 leaves nothing checked, and
     * an empty array shows an empty group.
     */
    private void setRadioGroup(CharSequence[] radioItems, int selectedRadioItem) {
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0 ; i < radioItems.length ; i++){
            AppCompatRadioButton rdbtn = new AppCompatRadioButton(context);
            rdbtn.setId(i);
            rdbtn.setText(radioItems[i]);
            rdbtn.setTextColor(context.getResources().getColor(R.color.text_gray));
            // The plain float overload of setTextSize treats 18 as scaled pixels.
            rdbtn.setTextSize(18);
            rdbtn.setTypeface(Typefaces.get(context, "Exo2-Regular.ttf"));
            // Left padding uses the drawable padding dimension, top and bottom use the item
            // spacing, and right is zero; each dimension is cut down to whole pixels.
            rdbtn.setPadding((int)context.getResources().getDimension(R.dimen.radio_drawable_padding),(int)context.getResources().getDimension(R.dimen.radio_button_item_spacing),0,(int)context.getResources().getDimension(R.dimen.radio_button_item_spacing));

            rdbtn.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.apptheme_btn_radio_holo_light));

            // The button is checked before it joins the group, so the group picks up the checked
            // state as it is added.
            if(i == selectedRadioItem)
                rdbtn.setChecked(true);
            radioGroup.addView(rdbtn);
        }
    }

    /**
     * Unlike setCustomTitle(String), a null text leaves the message view as it is instead of
     * hiding it.
     */
    private void setText(String text) {
        if (text != null) {
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setText(text);
            textTextView.setTypeface(Typefaces.get(context, "Exo2-Regular.ttf"));
        }
    }

    private void setText(int textId) {
        textTextView.setVisibility(View.VISIBLE);
        textTextView.setText(context.getResources().getString(textId));
        textTextView.setTypeface(Typefaces.get(context, "Exo2-Regular.ttf"));
    }

    /**
     * Labels set from a resource id use the medium typeface, while the string overloads use the
     * regular one. The handler calls the listener, if any, with BUTTON_POSITIVE and then
     * dismisses, so a listener cannot keep the dialog open; with a null listener the button only
     * dismisses.
     */
    private void setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        positiveButton.setText(context.getResources().getString(textId));
        positiveButton.setTypeface(Typefaces.get(context, "Exo2-Medium.ttf"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
    }

    /**
     * Works like the positive variant but passes BUTTON_NEGATIVE, and it also makes the button
     * visible. The positive button's visibility is left to the layout.
     */
    private void setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        negativeButton.setText(context.getResources().getString(textId));
        negativeButton.setTypeface(Typefaces.get(context, "Exo2-Medium.ttf"));
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * String overload of the positive button, using the regular typeface.
     */
    private void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setTypeface(Typefaces.get(context, "Exo2-Regular.ttf"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
    }

    /**
     * String overload of the negative button; it also makes the button visible.
     */
    private void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setTypeface(Typefaces.get(context, "Exo2-Regular.ttf"));
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The icon shows only when the Builder was given an id other than -1.
     */
    private void setIcon(int iconId) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(iconId);
    }

    /**
     * Lets callers read the choice after showing: getCheckedRadioButtonId returns the chosen
     * item's index, or -1 when nothing is checked.
     */
    public RadioGroup getRadioGroup(){
        return radioGroup;
    }


    /**
     * Holds options until create(). Setters return the Builder for chaining and can be called in
     * any order, because only the private constructor decides precedence.
     */
    public static class Builder  {


        int themeResId = -1;

        String title = null;
        String message = null;
        String positiveText = null;
        String negativeText = null;

        int titleId = -1;
        int messageId = -1;
        int positiveTextId = -1;
        int negativeTextId = -1;
        /**
         * Defaults to 0, so the first radio item starts checked unless the caller passes another
         * index.
         */
        int selectedRadioItem = 0;
        int iconId = -1;
        boolean cancelable = true;
        boolean canceledOnTouchOutside=true;

        CharSequence[] radioItems = null;

        Context context;

        DialogInterface.OnClickListener positiveListener = null;
        DialogInterface.OnClickListener negativeListener = null;
        DialogInterface.OnCancelListener cancelListener = null;


        public Builder(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }


        /**
         * Builds without showing; each call makes a new dialog from the current options.
         */
        @SuppressWarnings("UnusedDeclaration")
        public CustomDialog create() {
            CustomDialog cd = new CustomDialog(this);
            return cd;
        }

        @SuppressWarnings("UnusedDeclaration")
        public CustomDialog show() {
            CustomDialog cd = null;

            if (context != null && context instanceof Activity &&! ((Activity) context).isFinishing()){

                cd = create();
                cd.show();
            }
            return cd;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setTitle(final int titleId) {
            this.titleId = titleId;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setMessage(final int messageId) {
            this.messageId = messageId;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setMessage(final String message) {
            this.message = message;
            return this;
        }

        /**
         * The id and string overloads share one listener field, so whichever is called last
         * supplies the listener.
         */
        @SuppressWarnings("UnusedDeclaration")
        public Builder setPositiveButton(final int positiveTextId, final
        DialogInterface.OnClickListener positiveListener) {
            this.positiveTextId = positiveTextId;
            this.positiveListener = positiveListener;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setNegativeButton(final int negativeTextId, final
        DialogInterface.OnClickListener negativeListener) {
            this.negativeTextId = negativeTextId;
            this.negativeListener = negativeListener;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setPositiveButton(final String positiveText, final
        DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setNegativeButton(final String negativeText, final
        DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Keeps the array reference; the radio buttons are made from it only when create() runs.
         */
        @SuppressWarnings("UnusedDeclaration")
        public Builder setRadioGroup(final CharSequence[] items, final
        int selectedRadioItem){
            this.radioItems = items;
            this.selectedRadioItem = selectedRadioItem;
            return this;
        }



        @SuppressWarnings("UnusedDeclaration")
        public Builder setIcon(final int iconId) {
            this.iconId = iconId;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setCancelable(final boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @SuppressWarnings("UnusedDeclaration")
        public Builder setOnCancelListener(final DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }
}
