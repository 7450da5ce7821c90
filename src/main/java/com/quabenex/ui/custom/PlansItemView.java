/*
 * Compound row view that inflates its own layout and fills a title, a description and an icon from
 * XML attributes. The constructor reads and stores the three attribute values. onFinishInflate
 * then finds the child views, applies a medium-weight typeface to both texts and writes the stored
 * values in.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class PlansItemView extends LinearLayout {

    private Context mContext;
    private String mTitle;
    private String mDescription;
    private int mIconDrawable;

    public PlansItemView(Context context) {
        this(context, null, 0);
    }

    public PlansItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlansItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        inflater.inflate(R.layout.plans_item, this);
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.PlansItemView);

        try {
            // Indices 0, 1 and 2 follow the attribute order in the PlansItemView styleable. A
            // missing attribute gives null text, and the icon falls back to a default drawable.
            mTitle = styledAttributes.getString(0);
            mDescription = styledAttributes.getString(1);
            mIconDrawable = styledAttributes.getResourceId(2,
                    R.drawable.ic_feat_workout);
        } finally {
            // Recycling in finally returns the array even if reading an attribute throws.
            styledAttributes.recycle();
        }
    }

    /**
     * Runs once XML inflation of this view finishes. Each child is null-checked, so a layout
     * missing one of them just skips that part.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Typeface trainerHighlightFont = BTLiveApplication.Typefaces.get(mContext, "Exo2-Medium.ttf");

        TextView titleTextView = (TextView) this.findViewById(R.id.text_view_title_plans_item);
        TextView descriptionTextView = (TextView) this.findViewById(R.id.text_view_description_plans_item);
        ImageView imageView = (ImageView) this.findViewById(R.id.image_view_plans_item);

        if (titleTextView != null) {
            titleTextView.setTypeface(trainerHighlightFont);
            titleTextView.setText(mTitle);
        }

        if (descriptionTextView != null) {
            descriptionTextView.setTypeface(trainerHighlightFont);
            descriptionTextView.setText(mDescription);
        }

        if (imageView != null) {
            imageView.setImageResource(mIconDrawable);
        }
    }
}
