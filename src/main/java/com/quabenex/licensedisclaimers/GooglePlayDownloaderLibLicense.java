package com.quabenex.licensedisclaimers;

import android.content.Context;
import android.content.res.Resources;

import com.quabenex.R;

/**
 * License entry for the Google Play downloader library, which uses the shared Apache 2.0
 * description text.
 */
public class GooglePlayDownloaderLibLicense extends LibraryInfo {

    public GooglePlayDownloaderLibLicense(Context ctx){

        Resources resources = ctx.getResources();

        libraryTitle        = resources.getString(R.string.license_title_google_play_downloader_lib);
        licenseCopyright    = resources.getString(R.string.license_copyright_google_play_downloader_lib);
        licenseDescription  = resources.getString(R.string.license_description_apache2);

    }

}
