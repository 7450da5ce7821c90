package L5;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Stands in for Picasso's Transformation under its shrunk name: b(source) transforms, a() is the
 * key. It is a Picasso Transformation, so Picasso calls it as it is.
 */
public interface e_2 extends Transformation {
  Bitmap b(Bitmap source);

  String a();

  @Override
  default Bitmap transform(Bitmap source) {
    return b(source);
  }

  @Override
  default String key() {
    return a();
  }
}
