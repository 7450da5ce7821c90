package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public abstract class ProgressIndicator extends Dialog {

    private final Activity activity;

    /**
     * Creates a dialog.
     *
     * @param context The Context in which the Dialog should run. In particular,
     *                it uses the window manager and theme from this context to
     *                present its UI.
     */
    public ProgressIndicator(Context context) {
        super(context);
        // The context must be an Activity. Any other context throws ClassCastException here, and
        // the same holds in the themed constructor.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // With no window, show does nothing.
        if (getWindow() != null) {
            // The window is not focusable while showing, so it takes the activity's system UI
            // flags without disturbing the bars. Focus is allowed again after show.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            if (activity != null) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            }

            super.show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public ProgressIndicator(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }
}
