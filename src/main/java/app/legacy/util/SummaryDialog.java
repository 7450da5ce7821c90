/*
 * Builds a non-cancelable summary dialog and, in its constructor, warns about missing body
 * measurements. The constructor inflates layout_dialog_summary, looks up its views and loads
 * BodyMetrics through BodyStatsManager. When the list of missing measures is not empty, it joins a
 * warning sentence into the description label and shows the warning container. Tapping the close
 * area dismisses the dialog and then asks the CaloricDataListener to refresh its charts. show()
 * displays the already prepared dialog.
 */
package app.legacy.util;

import com.quabenex.R;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.tracking.BodyMetrics;
import app.listener.CaloricDataListener;
import manager.BodyStatsManager;

public class SummaryDialog
{
    private final Activity activity;
    private final Dialog dialog;

    private final CaloricDataListener listener;

    private RelativeLayout closeArea;

    private LinearLayout warningBox;
    private LinearLayout header;
    private TextView primaryLabel;
    private TextView tertiaryLabel;
    private TextView secondaryLabel;
    private TextView title;
    private TextView messageText;

    public SummaryDialog(Activity activity, CaloricDataListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_summary);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // initViews has to run before the warning code below, which writes to title, messageText
        // and warningBox; those fields stay null until initViews runs.
        initViews();
        setListeners();

        BodyStatsManager statsManager = new BodyStatsManager(activity);
        BodyMetrics bodyStats = statsManager.loadStats();

        if(bodyStats != null && bodyStats.getMissingMeasures() != null && bodyStats.getMissingMeasures().size() > 0)
        {
            List<Integer> missingMeasures = bodyStats.getMissingMeasures();
            // drawBox turns true only when some code has a warning string, so a list made only of
            // other codes leaves the container hidden.
            boolean drawBox = false;
            String message = "";
            for(int i = 0; i < missingMeasures.size(); i++)
            {
                int item = missingMeasures.get(i);

                // Codes 0, 1, 4 and 5 append their msg_warning_* strings; any other code adds no
                // text.
                switch(item)
                {
                    case 0:
                        drawBox = true;
                        message = message.concat(this.activity.getResources()
                                .getString(R.string.msg_warning_weight));
                        break;

                    case 1:
                        drawBox = true;
                        message = message.concat(this.activity.getResources()
                                .getString(R.string.msg_warning_height));
                        break;

                    case 4:
                        drawBox = true;
                        message = message.concat(this.activity.getResources()
                                .getString(R.string.msg_warning_waist));
                        break;

                    case 5:
                        drawBox = true;
                        message = message.concat(this.activity.getResources()
                                .getString(R.string.msg_warning_hip));
                        break;
                }

                // The separator depends only on position, even for codes that added no text. The
                // last item ends with ".", the second to last is followed by " e ", and earlier
                // ones by ", ". For [0, 1, 4] this gives the weight text, ", ", the height text, "
                // e ", the waist text and ".".
                if(i == missingMeasures.size() -1)
                    message = message.concat(".");
                else if(i == missingMeasures.size() - 2)
                    message = message.concat(" e ");
                else
                    message = message.concat(", ");

            }

            // With exactly one missing measure, the title switches to the singular string;
            // otherwise the layout's title stays.
            if(missingMeasures.size() == 1)
                title.setText(
                    this.activity.getResources().getString(R.string.msg_warning_title_singular)
                );

            if(drawBox)
            {
                messageText.setText(message);
                warningBox.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initViews()
    {
        header = (LinearLayout) dialog.findViewById(R.id.header);
        header.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
        // The status_bar_height dimension pads the header's bottom edge.
        header.setPadding(0, 0, 0, (int) activity.getResources().getDimensionPixelSize(R.dimen.status_bar_height));
        primaryLabel = (TextView) dialog.findViewById(R.id.textViewTodayCalories);
        tertiaryLabel = (TextView) dialog.findViewById(R.id.textViewActiveMinutes);
        closeArea = (RelativeLayout) dialog.findViewById(R.id.closeArea);
        secondaryLabel = (TextView) dialog.findViewById(R.id.textViewTotalCalories);
        warningBox = (LinearLayout) dialog.findViewById(R.id.missingContainer);
        title = (TextView) dialog.findViewById(R.id.lblTitle);
        messageText = (TextView) dialog.findViewById(R.id.lblDescription);
    }

    private void setListeners()
    {
        closeArea.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // listener must be non-null, since refreshCharts is called on it after
                        // dismiss without a check.
                        listener.refreshCharts();
                    }
                }
        );
    }

    public void show()
    {
        dialog.show();
    }
}
