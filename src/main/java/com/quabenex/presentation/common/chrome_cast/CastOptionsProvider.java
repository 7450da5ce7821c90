/*
 * Configures the Cast framework: the media notification and the expanded controller both open
 * ExpandedControlsActivity, and an image picker chooses artwork from the casting media's metadata.
 * The framework reads these options through getCastOptions, and getAdditionalSessionProviders adds
 * no session providers.
 */
package com.quabenex.presentation.common.chrome_cast;

import com.google.android.gms.cast.MediaMetadata;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

	@Override
	public List<SessionProvider> getAdditionalSessionProviders(@NonNull Context context) {
		return null;
	}

	@Override
	@NonNull
	public CastOptions getCastOptions(@NonNull Context context) {

		// The notification's tap target is the same activity that is set as the expanded
		// controller below, so both entry points land on one screen.
		final NotificationOptions notification = new NotificationOptions.Builder().setTargetActivityClassName(ExpandedControlsActivity.class.getName()).build();

		final CastMediaOptions MediaOptions = new CastMediaOptions.Builder()
				.setNotificationOptions(notification)
				.setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
				.setImagePicker(new ImagePicker() {
					@Override
					public WebImage onPickImage(MediaMetadata currentCastSession, ImageHints castMediaMetadata) {
						// A picture is chosen only when metadata exists and carries images;
						// otherwise the null at the end is returned and the framework gets no
						// image.
						if (currentCastSession != null && currentCastSession.hasImages()) {
							final List<WebImage> images = currentCastSession.getImages();

							if (images.size() == 1)
								return images.get(0);

							// With two or more images, a hints type of 4 selects the second image
							// and any other type selects the first; a single image is used
							// whatever the type.
							return (castMediaMetadata.getType() == 4) ? images.get(1) : images.get(0);
						}

						return null;
					}
				}).build();
		return new CastOptions.Builder()
				.setReceiverApplicationId("CAST_RECEIVER_APP_ID")
				.setCastMediaOptions(MediaOptions)
				.build();
	}
}
