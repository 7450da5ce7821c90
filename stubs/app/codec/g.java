package app.codec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Google Play services' availability check (GoogleApiAvailability under its shrunk
 * name): the services are not on this machine and their push stand-in needs none, so the check
 * reports them usable (0, success) and no resolution is ever offered.
 */
public class g {
    private static final g INSTANCE = new g();

    public static g r() {
        return INSTANCE;
    }

    /** Availability result for the context: 0 means usable. */
    public int i(Context context) {
        return 0;
    }

    /** Whether the user can resolve the given result: nothing to resolve here. */
    public boolean m(int resultCode) {
        return false;
    }

    /** The dialog that would resolve the result code. */
    public Dialog o(Activity activity, int resultCode, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services: " + resultCode).create();
    }
}
