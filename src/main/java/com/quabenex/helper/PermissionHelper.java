/*
 * Runs a runtime permission request as its own activity and reports the outcome through its result
 * code. A caller builds the launch intent with getStartIntent. onCreate either asks the system
 * directly or first shows a rationale dialog. onRequestPermissionsResult then finishes with
 * granted, denied, or denied with never ask again, or it shows the rationale once and asks again.
 * Two static maps tie each request id to a manifest permission and a rationale string, and the
 * static check methods use the same map without starting the activity.
 */
package com.quabenex.helper;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.custom.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper extends AppCompatActivity
{
    private static final String EXTRA_PERMISSION_REQUEST = "permission_request";
    // Whether the rationale dialog shows a button to continue anyway
    private static final String EXTRA_SHOW_CONTINUE_ANYWAY = "permission_continue_anyway";

    // REQUEST IDS
    public static final int REQUEST_READ_PHONE_STATE = 0;
    /**
     * Ids are keys into sPermissionLabels. REQUEST_WRITE_EXTERNAL_STORAGE has no entry there, so
     * onCreate answers it with PERMISSION_WAS_DENIED, and isPermissionGranted returns false for it
     * on API 23 and above.
     */
    public static final int REQUEST_GET_ACCOUNTS = 1;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    // RESULT CODES
    public static final int PERMISSION_WAS_GRANTED = 0;
    /**
     * Callers compare the returned result code with these constants. The values 0 and -1 coincide
     * with Activity.RESULT_CANCELED and RESULT_OK, which mean the opposite here.
     */
    public static final int PERMISSION_WAS_DENIED = -1;
    public static final int PERMISSION_WAS_DENIED_NEVER_ASK_AGAIN = -3251;
    public static final int PERMISSION_IGNORED_IN_RATIONALE = -1351;
    public static final int PERMISSION_NOT_NEEDED = 1251;

    /**
     * Set once a rationale has been shown, either at start or after the first denial, so a later
     * denial ends the flow instead of showing the rationale again.
     */
    private boolean mIsDeniedOnce = false;

    private boolean mShowContinueAnyway;
    private int mPermissionId;

    private static Map<Integer, String> sPermissionLabels = new HashMap<>();
    /**
     * Rationale message per request id. The phone-state request has its own text, and the accounts
     * request uses a generic one.
     */
    private static Map<Integer, Integer> sRationaleLabels;

    static
    {
        sPermissionLabels.put(REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        sPermissionLabels.put(REQUEST_GET_ACCOUNTS, Manifest.permission.GET_ACCOUNTS);
    }

    static
    {
        sRationaleLabels = new HashMap<>();
        sRationaleLabels.put(REQUEST_READ_PHONE_STATE, R.string.permission_rationale_READ_PHONE_STATE);
        sRationaleLabels.put(REQUEST_GET_ACCOUNTS, R.string.permission_rationale_GENERIC);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionGranted(int permissionId, Context context)
    {
        // Starts as true so devices below API 23, where permissions are granted at install, report
        // granted.
        boolean isGranted = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String permission = sPermissionLabels.get(permissionId);

            if (permission != null && !permission.isEmpty())
            {
                int res = context.checkSelfPermission(permission);
                BTLiveLog.info("PH.checkPermission() checkPermission res=" + res);
                isGranted = res == PackageManager.PERMISSION_GRANTED;
            }
            else
            {
                BTLiveLog.error("PH.checkPermission() Invalid request id = " + permissionId);
                isGranted = false;
            }

        }
        return isGranted;
    }

    /**
     * Unlike isPermissionGranted, this returns a status code. It is either a PackageManager grant
     * value or PERMISSION_NOT_NEEDED when the phone-state check is skipped.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static int getPermissionStatus(int permissionId, Context context)
    {
        // Stays -1, the same value as PackageManager.PERMISSION_DENIED, when the id has no mapped
        // permission.
        int res = -1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // with api lower than 23 permissions are granted on install, so will return 0
            BTLiveLog.error("PH.checkPermission() SDK lower than M, permission granted on install");
            res = PackageManager.PERMISSION_GRANTED;
        }
        else
        {
            String permission = sPermissionLabels.get(permissionId);

            if (permission != null && !permission.isEmpty())
            {
                // Without the android id bug the permission isn't needed to get the android id
                if (permissionId == REQUEST_READ_PHONE_STATE && !Utilities.DeviceID.isAndroidIdBugPresent(context))
                {
                    BTLiveLog.debug("PH.checkPermission() REQUEST_READ_PHONE_STATE not needed");
                    res = PERMISSION_NOT_NEEDED;
                }
                else
                {
                    res = context.checkSelfPermission(permission);
                    BTLiveLog.debug("PH.checkPermission() result = " + res);
                }
            }
            else
            {
                BTLiveLog.error("PH.checkPermission() Invalid request id = " + permissionId);
            }
        }
        return res;
    }

    /**
     * onCreate reads these extras back. showContinueAnyway controls the rationale dialog's second
     * button.
     */
    public static Intent getStartIntent(int permissionId, boolean showContinueAnyway, Context context)
    {
        Intent intent = new Intent(context, PermissionHelper.class);
        intent.putExtra(EXTRA_PERMISSION_REQUEST, permissionId);
        intent.putExtra(EXTRA_SHOW_CONTINUE_ANYWAY, showContinueAnyway);

        return intent;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Finishing without setResult returns RESULT_CANCELED, whose value 0 equals
        // PERMISSION_WAS_GRANTED. This matches install-time grants on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            BTLiveLog.info("PH.onCreate() Permission request only in APIs >= 23");
            finish();
            return;
        }

        if (getIntent().hasExtra(EXTRA_PERMISSION_REQUEST))
        {
            mPermissionId = getIntent().getIntExtra(EXTRA_PERMISSION_REQUEST, -1);
            // A missing flag defaults to showing the continue-anyway button.
            mShowContinueAnyway = getIntent().getBooleanExtra(EXTRA_SHOW_CONTINUE_ANYWAY, true);
            // The range check relies on ids running from 0 to size minus one without gaps. With
            // two mapped ids, the id 2 and the -1 default are both rejected.
            if (mPermissionId >= 0 && mPermissionId < sPermissionLabels.size())
            {
                String permission = sPermissionLabels.get(mPermissionId);
                // True here means the user denied the permission before without choosing never ask
                // again. So the rationale comes first, and the flag makes the next denial final.
                if (shouldShowRequestPermissionRationale(permission))
                {
                    mIsDeniedOnce = true;
                    showPermissionRationaleDialog(permission);
                }
                else
                {
                    requestPermissions(new String[]{permission}, mPermissionId);
                }
            }
            else
            {
                BTLiveLog.error("PH.onCreate() Permission request id invalid = " + mPermissionId);
                setResult(PERMISSION_WAS_DENIED);
                finish();
            }
        }
        else
        {
            BTLiveLog.error("PH.onCreate() Permission request extra not found");
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPermissionRationaleDialog(final String permission)
    {
        BTLiveLog.info("PH.showPermissionRationaleDialog() show dialog");
        // The message is looked up through mPermissionId, so that field must be set before this is
        // called.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.BTLiveCustomAlertDialog)
                .setTitle(R.string.permission_rationale_title)
                .setMessage(sRationaleLabels.get(mPermissionId))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        BTLiveLog.info("PH.showPermissionRationaleDialog() User clicked OK, show request dialog");

                        // Asks again with the same request code. The reply returns to
                        // onRequestPermissionsResult, where mIsDeniedOnce is already true.
                        requestPermissions(new String[]{permission}, mPermissionId);
                    }
                });
        // Without this button, OK is the only choice, and the dialog is built with
        // setCancelable(false).
        if (mShowContinueAnyway)
        {
            builder.setNegativeButton(R.string.permission_rationale_continue, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    BTLiveLog.info("PH.showPermissionRationaleDialog() Permission ignored in rationale");
                    setResult(PERMISSION_IGNORED_IN_RATIONALE);
                    finish();
                }
            });
        }

        builder.setCancelable(false)
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Each request asks for one permission, so only a one-element result is handled. Any other
        // length sets no result and does not finish.
        if (grantResults.length == 1)
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {

                BTLiveLog.info("PH.onRequestPermissionsResult() Permission granted!");

                setResult(PERMISSION_WAS_GRANTED);
                finish();
            }
            else
            {
                // After a denial, false here means the user chose never ask again, so the system
                // will not show its prompt again.
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                if (!showRationale)
                {
                    BTLiveLog.info("PH.onRequestPermissionsResult() User denied flagging NEVER ASK AGAIN");
                    setResult(PERMISSION_WAS_DENIED_NEVER_ASK_AGAIN);
                    finish();
                }
                else if (!mIsDeniedOnce)
                {
                    // On a first plain denial, the rationale is shown, and its OK button requests
                    // the permission again.
                    BTLiveLog.info("PH.onRequestPermissionsResult() User denied once, show rationale");

                    mIsDeniedOnce = true;
                    showPermissionRationaleDialog(permissions[0]);
                }
                else
                {
                    BTLiveLog.info("PH.onRequestPermissionsResult() User denied twice or more");
                    setResult(PERMISSION_WAS_DENIED);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // The result is set before super finishes the activity, so backing out reports a denial.
        setResult(PERMISSION_WAS_DENIED);
        super.onBackPressed();
    }

    /**
     * Opens this app's system settings page, where a permission denied with never ask again can
     * still be granted by hand. A null context does nothing.
     */
    public static void startInstalledAppDetailsActivity(final Context context)
    {
        if (context != null)
        {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK lets a non-activity context start the page, and the other flags keep the
            // settings screen out of history and recents.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(i);
        }
    }
}
