package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for Picasso, which uses the shared Apache 2.0 description text, like most entries
 * here.
 */
public class PicassoLicense extends LibraryInfo {

    public PicassoLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_picasso);
        licenseCopyright    = resources.getString(R.string.license_copyright_picasso);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
