package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for Crashlytics; unlike most entries, it has its own description string, not the
 * Apache 2.0 text.
 */
public class CrashlyticsLicense extends LibraryInfo {

    public CrashlyticsLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle            = resources.getString(R.string.license_title_crashlytics);
        licenseCopyright        = resources.getString(R.string.license_copyright_crashlytics);
        licenseDescription      = resources.getString(R.string.license_description_crashlytics);

    }

}
