package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for Facebook, which has its own description string, not the shared Apache 2.0
 * text.
 */
public class FacebookLicense extends LibraryInfo {

    public FacebookLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_facebook);
        licenseCopyright    = resources.getString(R.string.license_copyright_facebook);
        licenseDescription  = resources.getString(R.string.license_description_facebook);

    }

}
