package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for TwoWayView, which uses the shared Apache 2.0 description text, like most
 * entries here.
 */
public class TwoWayViewLicense extends LibraryInfo {

    public TwoWayViewLicense(Context context){
        Resources resources = context.getResources();

        libraryTitle        = resources.getString(R.string.license_title_two_way_view);
        licenseCopyright    = resources.getString(R.string.license_copyright_two_way_view);
        licenseDescription  = resources.getString(R.string.license_description_apache2);
    }

}
