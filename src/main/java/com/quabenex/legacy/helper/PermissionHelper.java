/*
 * Asks the user for one runtime permission, chosen by index, and hands the outcome back as the
 * activity's result code. A caller builds the launch intent with createIntent and starts this
 * screen for a result. onCreate either shows the rationale first or requests at once, and
 * onRequestPermissionsResult maps the answer to one of the result constants. The deniedOnce flag,
 * set on both paths, keeps the rationale to one showing per launch. checkPermission is a static
 * check a caller can make before launching.
 */
package com.quabenex.legacy.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

/**
 * Screen without a layout that asks for one runtime permission and reports the outcome as its
 * result code; the rationale is shown at most once per launch.
 */
public class PermissionHelper extends AppCompatActivity {
    private static final String EXTRA_PERMISSION_REQUEST = "permission_request";
    private static final String EXTRA_SHOW_CONTINUE_ANYWAY = "permission_continue_anyway";

    public static final int REQUEST_READ_PHONE_STATE = 0;
    public static final int REQUEST_GET_ACCOUNTS = 1;

    public static final int PERMISSION_WAS_GRANTED = 0;
    public static final int PERMISSION_WAS_DENIED = -1;
    public static final int PERMISSION_WAS_DENIED_NEVER_ASK_AGAIN = -3251;
    public static final int PERMISSION_IGNORED_IN_RATIONALE = -1351;
    public static final int PERMISSION_NOT_NEEDED = 1251;

    /**
     * Indexed by the REQUEST_ constants, and RATIONALES holds the message for the same index, so
     * the two arrays must grow together.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS
    };
    private static final int[] RATIONALES = {
            R.string.permission_rationale_READ_PHONE_STATE, R.string.permission_rationale_GENERIC
    };

    /**
     * Set once the rationale has been shown, whether that happened before the first request or
     * after a first denial.
     */
    private boolean deniedOnce;
    private boolean showContinueAnyway;
    private int permissionId;

    /**
     * A PackageManager result, PERMISSION_NOT_NEEDED when the phone state is not needed (a usable
     * android id), or -1 for an unknown id.
     */
    public static int checkPermission(int permissionId, Context context) {
        // Bounds check against PERMISSIONS; for example, id 2 returns -1 without asking the
        // system.
        if (permissionId < 0 || permissionId >= PERMISSIONS.length) {
            return -1;
        }
        // The phone-state permission only matters when the device lacks a usable android id.
        if (permissionId == REQUEST_READ_PHONE_STATE && !AppUtils.DeviceIdHelper.hasInvalidAndroidId(context)) {
            return PERMISSION_NOT_NEEDED;
        }
        return context.checkSelfPermission(PERMISSIONS[permissionId]);
    }

    public static Intent createIntent(int permissionId, boolean showContinueAnyway, Context context) {
        Intent intent = new Intent(context, PermissionHelper.class);
        intent.putExtra(EXTRA_PERMISSION_REQUEST, permissionId);
        intent.putExtra(EXTRA_SHOW_CONTINUE_ANYWAY, showContinueAnyway);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionId = getIntent().getIntExtra(EXTRA_PERMISSION_REQUEST, -1);
        // A missing extra defaults to offering the continue-anyway button.
        showContinueAnyway = getIntent().getBooleanExtra(EXTRA_SHOW_CONTINUE_ANYWAY, true);
        // An id outside the table ends the screen at once as a denial, before any array lookup.
        if (permissionId < 0 || permissionId >= PERMISSIONS.length) {
            setResult(PERMISSION_WAS_DENIED);
            finish();
            return;
        }
        String permission = PERMISSIONS[permissionId];
        // When the system says a rationale is due, the request waits until the user presses OK in
        // the dialog.
        if (shouldShowRequestPermissionRationale(permission)) {
            deniedOnce = true;
            showRationale(permission);
        } else {
            // The permission id doubles as the request code.
            requestPermissions(new String[]{permission}, permissionId);
        }
    }

    private void showRationale(String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_rationale_title)
                .setMessage(RATIONALES[permissionId])
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> requestPermissions(new String[]{permission}, permissionId))
                .setCancelable(false);
        // Without this button the dialog cannot be cancelled, so OK, which requests again, is the
        // only way out.
        if (showContinueAnyway) {
            builder.setNegativeButton(R.string.permission_rationale_continue, (dialog, which) -> {
                setResult(PERMISSION_IGNORED_IN_RATIONALE);
                finish();
            });
        }
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result array other than a single entry is ignored, and the screen stays as it is.
        if (grantResults.length != 1) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setResult(PERMISSION_WAS_GRANTED);
            finish();
        } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
            setResult(PERMISSION_WAS_DENIED_NEVER_ASK_AGAIN);
            finish();
        } else if (!deniedOnce) {
            deniedOnce = true;
            showRationale(permissions[0]);
        } else {
            setResult(PERMISSION_WAS_DENIED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a denial, and the result is set before super finishes the activity.
        setResult(PERMISSION_WAS_DENIED);
        super.onBackPressed();
    }
}
