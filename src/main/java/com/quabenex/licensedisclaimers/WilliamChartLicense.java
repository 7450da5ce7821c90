package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for WilliamChart, which uses the shared Apache 2.0 description text, like most
 * entries here.
 */
public class WilliamChartLicense extends LibraryInfo {

    public WilliamChartLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_william_chart);
        licenseCopyright    = resources.getString(R.string.license_copyright_william_chart);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
