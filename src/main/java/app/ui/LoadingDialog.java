/*
 * Presents an untitled loading dialog from dialog_loading over a transparent window, plus a helper
 * that dismisses a dialog only while its fragment is still attached.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.fragment.app.Fragment;

import app.dialog.ProgressIndicator;
import com.quabenex.R;

public class LoadingDialog extends ProgressIndicator {
    public LoadingDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
    }

    /**
     * Null or hidden dialogs are skipped, but the fragment must not be null, because isAdded is
     * called on it.
     */
    public static void dismissIfAttached(Dialog dialog, Fragment fragment) {
        if (dialog != null && dialog.isShowing() && fragment.isAdded()) {
            dialog.dismiss();
        }
    }
}
