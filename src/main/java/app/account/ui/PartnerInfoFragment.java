/*
 * Fills in the partner-info texts and handles two actions from BaseAccountFragment, which also
 * supplies the fields and syncData used here. The first action writes a support email about the
 * device, the user and the partner, and hands it to a chooser. The second action asks for
 * confirmation and calls syncData only if the user continues.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import com.quabenex.legacy.entity.Partner;

public class PartnerInfoFragment extends BaseAccountFragment {

    @Override
    protected void initContent() {
        // Each view is null-checked. Without a partner name, valueText keeps whatever text it
        // already had.
        if (titleText != null) {
            titleText.setText(getString(R.string.partner_info_step_one_title));
        }
        if (subtitleText != null) {
            subtitleText.setText(getString(R.string.partner_info_step_one_subtitle));
        }
        if (valueText != null && partner != null && partner.name != null) {
            valueText.setText(getString(R.string.partner_info_title, partner.name));
        }
        if (hintText != null) {
            hintText.setText(getString(R.string.title_info));
        }
    }

    @Override
    public void onFirstAction() {
        // Without credentials or a partner name, the action does nothing.
        if (credentials != null && partner != null && partner.name != null) {
            String to = getString(R.string.partner_info_email_address);
            String subject = getString(R.string.partner_info_email_title);
            // The body is the intro text, a blank line, then lines of "label value", with the plan
            // type last and no line break after it. For example, the version line reads
            // "<android_version label> 13" followed by a newline.
            StringBuilder content = new StringBuilder();
            content.append(getString(R.string.partner_info_email_body));
            content.append("\n\n");
            content.append(getString(R.string.android_version)).append(" ").append(Build.VERSION.RELEASE).append("\n");
            content.append(getString(R.string.device)).append(" ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
            content.append(getString(R.string.user_ID)).append(" ").append(credentials.tag).append("\n");
            content.append(getString(R.string.partner)).append(" ").append(partner.name).append("\n");
            // credentials.street holds a text flag; anything other than "true" (ignoring case),
            // including null, counts as a free user.
            boolean isPremium = Boolean.parseBoolean(credentials.street);
            content.append(getString(isPremium ? R.string.premium_user : R.string.free_user));

            // ACTION_SENDTO with a mailto: URI limits the choice to email apps, and the chooser
            // lets the user pick one.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + to));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
            String partnerInfoSendEmail = getResources().getString(R.string.partner_info_send_email);
            startActivity(Intent.createChooser(emailIntent, partnerInfoSendEmail));
        }
    }

    @Override
    protected void onSecondAction() {
        PickerAlertDialog.Builder builder = new PickerAlertDialog.Builder(getContext(), R.style.MessageDialog);
        builder.setTitle(getString(R.string.title_info));
        builder.setMessage(getString(R.string.partner_info_step_two_subtitle));
        // Runs onConfirmed before closing the dialog. The negative button only closes it.
        builder.setPositiveButtonText(getString(R.string.button_continue).toUpperCase(), (dialog, which) -> {
            onConfirmed();
            dialog.dismiss();
        });
        builder.setNegativeButtonText(getString(R.string.partner_info_step_one_button_first).toUpperCase(), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Subclasses can override this. Here it only calls syncData.
     */
    protected void onConfirmed() {
        syncData();
    }
}
