/*
 * Shows a non-cancelable message dialog whose title and text are fixed when the helper is
 * constructed. The constructor builds the dialog, finds its views, wires the button to dismiss it
 * and sets fonts. showDialog copies the stored strings into the views and shows the dialog.
 * hideButton and setBackground change views that are already built, so they can be called before
 * or after showing.
 */
package com.quabenex.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class InformativeDialogHelper {

    public static final String NO_CONNECTION_ON_MEASURE_ADD_INFO = "NO_CONNECTION_ON_MEASURE_ADD_INFO";

    private Context mContext;
    private String mErrorTitle;
    private String mErrorText;
    private Dialog mDialog;

    private LinearLayout mButton;
    private TextView mDescription;
    private LinearLayout mLinearLayout;
    private TextView mTitle;
    private TextView mButtonText;

    public InformativeDialogHelper(Context context, String errorTitle, String errorText) {

        mContext = context;
        mErrorTitle = errorTitle;
        mErrorText = errorText;

        mDialog = new Dialog(mContext);
        // Requested before setContentView, as Android requires for window features.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_no_connection_on_measure_add);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadUI();
        setListener();
        setFonts();
    }

    private void loadUI() {
        mLinearLayout = (LinearLayout) mDialog.findViewById(R.id.no_connection_information_linearlayout);
        mLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        // The same padding resource is used for both top and bottom.
        mLinearLayout.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.bmr_dialog_bottom_padding), 0, mContext.getResources().getDimensionPixelSize(R.dimen.bmr_dialog_bottom_padding));

        mTitle = (TextView) mDialog.findViewById(R.id.no_connection_information_title_text_view);
        mDescription = (TextView) mDialog.findViewById(R.id.no_connection_information_description_text_view);
        mButton = (LinearLayout) mDialog.findViewById(R.id.no_connection_information_button_linear_layout);
        mButtonText = (TextView) mDialog.findViewById(R.id.no_connection_information_button_text_view);
    }

    private void setContent() {
        // Text is applied at show time rather than in the constructor, so each showDialog call
        // rewrites the views from the stored strings.
        mTitle.setText(mErrorTitle);
        mDescription.setText(mErrorText);
    }

    private void setFonts() {
        mTitle.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
        mDescription.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf"));
        mButtonText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-SemiBold.otf"));
    }

    private void setListener() {

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void showDialog() {
        setContent();
        mDialog.show();
    }

    public void hideButton() {
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE; the dialog
        // stays non-cancelable.
        mButton.setVisibility(View.INVISIBLE);
    }

    public void setBackground(int color) {
        // Replaces the black background set in loadUI; color must be a resolved ARGB value, not a
        // resource id.
        mLinearLayout.setBackgroundColor(color);
    }
}
