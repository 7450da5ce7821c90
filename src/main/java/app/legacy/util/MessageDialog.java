package app.legacy.util;

import android.app.AlertDialog;
import android.content.Context;

/** A titled message with one button that closes it. */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
