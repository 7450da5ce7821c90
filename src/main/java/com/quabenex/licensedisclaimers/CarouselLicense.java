/*
 * Fills the three inherited LibraryInfo text fields for the carousel entry from string resources,
 * taking its description from the shared license_description_apache2 string.
 */
package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

public class CarouselLicense extends LibraryInfo {

    public CarouselLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_carousel);
        licenseCopyright    = resources.getString(R.string.license_copyright_carousel);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
