package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for the Google Play services library, which uses the shared Apache 2.0 description
 * text.
 */
public class GooglePlayServicesLibLicense extends LibraryInfo {

    public GooglePlayServicesLibLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_google_play_services_lib);
        licenseCopyright    = resources.getString(R.string.license_copyright_google_play_services_lib);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
