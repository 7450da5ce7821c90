/*
 * Shows a themed, untitled progress dialog from dialog_progress_tim that neither back presses nor
 * outside touches can close.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;
import com.quabenex.R;

public class BlockingProgressDialog extends Dialog {

    public BlockingProgressDialog(@NonNull Context context) {
        super(context, R.style.AlertDialog_Purchase);

        // This has to come before setContentView, because Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_tim);

        setCancelable(false);

    }
}
