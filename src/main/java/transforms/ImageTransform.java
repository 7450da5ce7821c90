package transforms;

import com.quabenex.infrastructure.Utilities;

/**
 * The exercise thumbnails' Picasso transformation: corners rounded by 12 px, no margin.
 */
public class ImageTransform extends Utilities.RoundedCornersTransform {
    public ImageTransform() {
        super(12f, 0);
    }
}
