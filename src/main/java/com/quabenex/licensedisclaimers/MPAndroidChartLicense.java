package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for MPAndroidChart, which uses the shared Apache 2.0 description text, like most
 * entries here.
 */
public class MPAndroidChartLicense extends LibraryInfo {

    public MPAndroidChartLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_mp_android_chart);
        licenseCopyright    = resources.getString(R.string.license_copyright_mp_android_chart);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
