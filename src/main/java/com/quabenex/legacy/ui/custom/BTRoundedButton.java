/*
 * Rounded button layout with a background image, an optional title, a lock icon and a progress
 * bar. The constructor calls initLayout, which subclasses override to inflate another layout. It
 * then calls setAttributes, which reads the title, background and lock flag from XML into the
 * views that bindViews looked up.
 */
package com.quabenex.legacy.ui.custom;

import com.quabenex.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.ResourceIds;

public class BTRoundedButton extends RelativeLayout {
    public LinearLayout titleContainer;
    public ImageView backgroundImageView;
    public ImageView lockerIconView;
    private TextView titleView;
    private ProgressBar progressBar;

    public BTRoundedButton(Context context, AttributeSet attr) {
        super(context, attr);
        // Order matters: setAttributes uses the bound views. An override of initLayout must
        // therefore inflate a layout with the same ids and call bindViews.
        this.initLayout();
        this.setAttributes(attr);
    }

    private void setAttributes(AttributeSet attributeSet) {
        Resources.Theme theme = this.getContext().getTheme();
        TypedArray styledAttributes = theme.obtainStyledAttributes(attributeSet, ResourceIds.roundedButtonAttrs, 0, 0);

        try {
            // Index 2 is the title, 0 the background drawable and 1 the lock flag. The title
            // container is made visible only for non-empty text; otherwise it keeps the layout's
            // own visibility.
            this.titleView.setText(styledAttributes.getString(2));
            if (!this.titleView.getText().toString().isEmpty()) {
                this.titleContainer.setVisibility(0);
            }

            this.backgroundImageView.setImageDrawable(styledAttributes.getDrawable(0));
            // The lock icon is gone when the flag is absent.
            this.lockerIconView.setVisibility(styledAttributes.getBoolean(1, false) ? 0 : 8);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a view call throws.
            styledAttributes.recycle();
        }

    }

    protected void initLayout() {
        inflate(this.getContext(), R.layout.bt_rounded_button, this);
        this.bindViews();
    }

    protected void bindViews() {
        this.titleView = (TextView) this.findViewById(R.id.title_text_view);
        this.backgroundImageView = (ImageView) this.findViewById(R.id.background_image_view);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_indicator);
        this.lockerIconView = (ImageView) this.findViewById(R.id.lock_icon_image_view);
        this.titleContainer = (LinearLayout) this.findViewById(R.id.title_container);
    }

    public Drawable getBackgroundImage() {
        return this.backgroundImageView.getDrawable();
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

    public void setBackgroundImage(Bitmap image) {
        this.backgroundImageView.setImageBitmap(image);
        this.invalidate();
        this.requestLayout();
    }

    public void setLockerIconVisibility(int visibility) {
        this.lockerIconView.setVisibility(visibility);
    }

    public void setProgressBarVisibility(int visibility) {
        this.progressBar.setVisibility(visibility);
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
        // Unlike the XML path, this shows the container even for empty text.
        this.titleContainer.setVisibility(0);
        this.invalidate();
        this.requestLayout();
    }
}
