/*
 * Immutable video dimensions with rotation and pixel aspect ratio, convertible to and from an
 * Android Bundle. toBundle writes each field under a short key derived from its field index, and
 * CREATOR reads the same keys back. Missing ints default to 0 and a missing ratio to 1.0. Equality
 * compares all four fields, and EMPTY is the 0 by 0 instance.
 */
package video.codec;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class VideoSize implements Bundleable {
  public static final VideoSize EMPTY = new VideoSize(0, 0);
  public final int width;
  public final int height;

  public VideoSize(int width, int height) {
    // The two-argument form means no rotation and square pixels.
    this(width, height, /* unappliedRotationDegrees= */ 0, /* pixelWidthHeightRatio= */ 1.0f);
  }

  public VideoSize(int width, int height, int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
    this.width = width;
    this.height = height;
    this.rotation = unappliedRotationDegrees;
    this.pixelRatio = pixelWidthHeightRatio;
  }

  public final int rotation;
  public final float pixelRatio;

  private static final int FIELD_WIDTH = 0;
  private static final int FIELD_HEIGHT = 1;
  private static final int FIELD_UNAPPLIED_ROTATION_DEGREES = 2;
  private static final int FIELD_PIXEL_WIDTH_HEIGHT_RATIO = 3;

  
  /**
   * Every read has a default, so any bundle yields a VideoSize. For example, an empty bundle gives
   * 0 by 0 with no rotation and a ratio of 1.0.
   */
  public static final Bundleable.Creator CREATOR =
          bundle -> {
            int width = bundle.getInt(keyFor(FIELD_WIDTH), /* defaultValue= */ 0);
            int height = bundle.getInt(keyFor(FIELD_HEIGHT), /* defaultValue= */ 0);
            int unappliedRotationDegrees = bundle.getInt(keyFor(FIELD_UNAPPLIED_ROTATION_DEGREES),
                    /* defaultValue= */ 0);
            float pixelWidthHeightRatio =
                    bundle.getFloat(
                            keyFor(FIELD_PIXEL_WIDTH_HEIGHT_RATIO), /* defaultValue= */ 1.0f);
            return new VideoSize(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
          };

  /**
   * Writes the index in base 36, so fields 0 to 3 get keys "0" to "3". Bundles stay readable only
   * while these indices keep their values.
   */
  private static String keyFor(int field) {
    return Integer.toString(field, Character.MAX_RADIX);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if ((obj instanceof VideoSize)) {
      VideoSize other = (VideoSize) obj;
      // All four fields must match, and the ratio is compared with exact float equality.
      return width == other.width
              && height == other.height
              && rotation == other.rotation
              && pixelRatio == other.pixelRatio;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 7;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + rotation;
    // The ratio enters the hash as its raw bits, after the seed 7 and a multiply by 31 for each
    // field.
    result = 31 * result + Float.floatToRawIntBits(pixelRatio);
    return result;
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(keyFor(FIELD_WIDTH), width);
    bundle.putInt(keyFor(FIELD_HEIGHT), height);
    bundle.putInt(keyFor(FIELD_UNAPPLIED_ROTATION_DEGREES), rotation);
    bundle.putFloat(keyFor(FIELD_PIXEL_WIDTH_HEIGHT_RATIO), pixelRatio);
    return bundle;
  }
}
