package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for the Cast Companion Library, which uses the shared Apache 2.0 description text.
 */
public class CastCompanionLibraryLicense extends LibraryInfo {

    public CastCompanionLibraryLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_cast_companion_library);
        licenseCopyright    = resources.getString(R.string.license_copyright_cast_companion_library);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
