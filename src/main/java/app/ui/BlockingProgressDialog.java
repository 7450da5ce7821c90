package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Loading dialog the user cannot dismiss with back; only code can close it.
 */
public class BlockingProgressDialog extends Dialog {

    public BlockingProgressDialog(@NonNull Context context) {
        super(context, 2132017172);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558624);

        setCancelable(false);

    }
}
