/*
 * Builds a dialog from layout_dialog_info with no title bar, a transparent window background and a
 * yellow header. It can't be cancelled by the back key or an outside touch; tapping the close area
 * dismisses it.
 */
package app.legacy.util;

import com.quabenex.R;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InfoDialog
{
    private final Activity activity;
    private final Dialog dialog;
    private LinearLayout header;
    private RelativeLayout closeArea;
    private TextView message;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;

    public InfoDialog(Activity activity)
    {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_info);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // setContentView must come before initViews, whose findViewById calls search that layout.
        // initViews must come before setListeners, which would otherwise find closeArea null and
        // throw.
        initViews();
        setListeners();

    }

    private void initViews()
    {

        header = (LinearLayout) dialog.findViewById(R.id.infoHeader);
        header.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
        // Only the top edge is padded, by the status_bar_height dimension in pixels.
        header.setPadding(0, (int) activity.getResources().getDimensionPixelSize(R.dimen.status_bar_height) , 0, 0);
        icon = (ImageView) dialog.findViewById(R.id.imageViewIcon);
        title = (TextView) dialog.findViewById(R.id.textViewTitle);
        subtitle = (TextView) dialog.findViewById(R.id.textViewSubtitle);
        closeArea = (RelativeLayout) dialog.findViewById(R.id.infoCloseArea);
        message = (TextView) dialog.findViewById(R.id.textViewMessage);

    }

    private void setListeners()
    {
        // This is the only place in the class that dismisses the dialog.
        closeArea.setOnClickListener(v -> dialog.dismiss());

    }


}
