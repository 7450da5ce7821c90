/*
 * Builds DownloadService with Robolectric on a plain Application, with the ObservedDownloads
 * shadow installed through Config and the database content Provider registered. It hands
 * startDownloadIfNeeded two Video entities that share a media id and a URL, one without a local
 * path and one with one. The shadow DownloadManager must then count exactly one request.
 */
package com.quabenex.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import com.quabenex.database.Provider;
import com.quabenex.entity.Media;
import com.quabenex.entity.Video;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.FreeClassDetailActivityTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older version's download service, as its coordinators hand it medias. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FreeClassDetailActivityTest.ObservedDownloads.class)
public class DownloadServiceTest {

    /**
     * Every call gives the same media id, source and URL; only localPath differs between the two
     * copies.
     */
    private static Video video(String localPath) {
        Video video = new Video();
        video.mediaId = "v1";
        video.source = Media.SOURCE_FREECLASS;
        video.downloadUrl = "http://media.example/v1.mp4";
        video.localPath = localPath;
        return video;
    }

    /** A video asked for twice, once with the path its row keeps, is downloaded once. */
    @Test
    public void theSameVideoAskedTwiceIsDownloadedOnce() {
        // The test runs on a plain Application, so the static configuration on BTLiveApplication
        // is set here before the service is built.
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(RuntimeEnvironment.getApplication());
        // Registers the Provider under its authority so the service's content queries resolve
        // during the test.
        Robolectric.setupContentProvider(Provider.class, Provider.AUTHORITY);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();

        service.startDownloadIfNeeded(Arrays.asList(video(null), video("/data/media/v1.mp4")));

        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow counts enqueued requests; two equal videos must make exactly one.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
