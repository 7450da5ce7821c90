/*
 * Checks the cast options the provider builds: the expanded controls screen, and how the image
 * picker chooses among a media item's images for a hint type.
 */
package com.quabenex.presentation.common.chrome_cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CastOptionsProviderTest {

    @Test
    public void optionsOpenExpandedControlsAndPickArtworkByHint() {
        // The app's context is passed here, while ShadowCastContext builds the same options with
        // null.
        CastOptions options = new CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getExpandedControllerActivityClassName());
        ImagePicker picker = options.getCastMediaOptions().getImagePicker();

        MediaMetadata metadata = new MediaMetadata();
        // With no images the picker returns null.
        assertNull(picker.onPickImage(metadata, new ImageHints(4, 0, 0)));
        WebImage first = new WebImage(Uri.parse("http://127.0.0.1/a.png"));
        metadata.addImage(first);
        // With one image, hint type 4 gets it.
        assertEquals(first, picker.onPickImage(metadata, new ImageHints(4, 0, 0)));
        WebImage second = new WebImage(Uri.parse("http://127.0.0.1/b.png"));
        metadata.addImage(second);
        // With two images, hint type 4 gets the second and hint type 2 the first; widths and
        // heights of 0 don't change the pick here.
        assertEquals(second, picker.onPickImage(metadata, new ImageHints(4, 0, 0)));
        assertEquals(first, picker.onPickImage(metadata, new ImageHints(2, 0, 0)));
    }
}
