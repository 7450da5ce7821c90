/*
 * A LinearLayout that inflates the banner layout into itself and, once inflation finishes, fills
 * its text view with the banner string resource, colours the part matching the subtext resource
 * with the dashboard_measure_blue colour, and applies the Exo-Regular typeface. The constructors
 * store the context and inflate, and onFinishInflate does all the text styling.
 */
package com.quabenex.ui.dashboard.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class BTDashboardMenuBanner extends LinearLayout {
    private TextView mTextView;
    private Context mContext;

    public BTDashboardMenuBanner(Context context){
        this(context, null, 0);
    }

    public BTDashboardMenuBanner(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    /**
     * The other two constructors chain here. Inflating with this as root attaches the layout's
     * children directly to this view.
     */
    public BTDashboardMenuBanner(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);

        mContext = context;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_bt_dashboard_menu_banner, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTextView = (TextView) this.findViewById(R.id.menu_banner_text_view);

        // Styling is skipped when the layout has no view with this id.
        if (mTextView != null){
            String fulltext = mContext.getResources().getString(R.string.dashboard_menu_banner);
            String subtext = mContext.getResources().getString(R.string.dashboard_menu_banner_subtext);

            // The SPANNABLE buffer type makes getText return an editable Spannable, and the cast
            // below depends on it.
            mTextView.setText(fulltext, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) mTextView.getText();

            int indexOfSubText = fulltext.indexOf(subtext);

            // The colour covers the first match of subtext only. For example, "Tap here now" with
            // subtext "here" colours indexes 4 to 8.
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dashboard_measure_blue)), indexOfSubText, indexOfSubText + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf"));
        }
    }
}
