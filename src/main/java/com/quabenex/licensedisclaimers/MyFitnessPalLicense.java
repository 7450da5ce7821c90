package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for MyFitnessPal, which uses the shared Apache 2.0 description text, like most
 * entries here.
 */
public class MyFitnessPalLicense extends LibraryInfo {

    public MyFitnessPalLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_my_fitness_pal);
        licenseCopyright    = resources.getString(R.string.license_copyright_my_fitness_pal);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
