/*
 * A compound button that inflates a layout with a background image, a title, a progress spinner
 * and a lock icon, then keeps references to them for its setters. XML attributes supply the text,
 * image and lock state. The title container is made visible only for non-empty XML text or after
 * setTitle. Subclasses swap the layout by overriding initView, and the overriding method must call
 * loadUI.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class BTRoundedButton extends RelativeLayout {
    /**
     * These fields are public, so callers can change these views directly.
     */
    public ImageView backgroundImageView;
    public ImageView lockImageView;
    public LinearLayout buttonTitleContainer;

    private TextView titleTextView;
    private ProgressBar progressBar;

    public BTRoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because setAttributes writes into the views it looks up.
        initView();
        setAttributes(attrs);
    }

    public BTRoundedButton(Context context) {
        super(context);
        // Without attributes, each child keeps the state its layout file defines.
        initView();
    }

    public BTRoundedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        setAttributes(attrs);
    }

    /**
     * Called from the constructor, so an override runs before any subclass fields are set. The
     * inflated layout must contain the same ids, or loadUI's fields stay null.
     */
    protected void initView(){
        inflate(getContext(), R.layout.custom_bt_rounded_button, this);
        loadUI();
    }

    protected void loadUI(){
        titleTextView = (TextView)findViewById(R.id.button_title);
        backgroundImageView = (ImageView)findViewById(R.id.background_image);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        titleTextView.setTypeface(BTLiveApplication.Typefaces.get(getContext(), "Exo2-BoldItalic.ttf"));
        lockImageView = (ImageView)findViewById(R.id.lock_image_view);
        buttonTitleContainer = (LinearLayout)findViewById(R.id.button_title_container);
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BTRoundedButton, 0, 0);
        try {
            // A missing attribute gives null, which TextView shows as empty, so the container then
            // keeps its layout visibility.
            titleTextView.setText(typedArray.getString(R.styleable.BTRoundedButton_buttonText));
            if(!titleTextView.getText().toString().isEmpty()) {
                buttonTitleContainer.setVisibility(View.VISIBLE);
            }
            backgroundImageView.setImageDrawable(typedArray.getDrawable(R.styleable.BTRoundedButton_backgroundImage));

            // The lock is hidden (GONE, taking no space) unless the attribute is true.
            lockImageView.setVisibility(
                    typedArray.getBoolean(R.styleable.BTRoundedButton_isButtonLocked, false) ?
                            View.VISIBLE : View.GONE
            );

        } finally {
            // Recycling sits in finally so the TypedArray is returned even if a view call throws.
            typedArray.recycle();
        }
    }

    public void setTitle(String title){
        titleTextView.setText(title);
        // The container is shown even for an empty title.
        buttonTitleContainer.setVisibility(View.VISIBLE);
        // Both calls are made because new text can change the button's size as well as its
        // content.
        invalidate();
        requestLayout();
    }

    public void setProgressBarVisibility(int visibility){
        progressBar.setVisibility(visibility);
    }

    public void setLockerIconVisibility(int visibility) {
        lockImageView.setVisibility(visibility);
    }

    public String getTitle(){
        return titleTextView.getText().toString();
    }

    public void setBackgroundImage(Bitmap bitmap){
        backgroundImageView.setImageBitmap(bitmap);
        invalidate();
        requestLayout();
    }

    public Drawable getBackgroundImage(){
        return backgroundImageView.getDrawable();
    }
}
