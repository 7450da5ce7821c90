package jp.wasabeef.picasso.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Stand-in for picasso-transformations' RoundedCornersTransformation (not served): the source drawn
 * with corners of the given radius, inset by the margin.
 */
public class RoundedCornersTransformation implements Transformation {
  private final int radius;
  private final int margin;

  public RoundedCornersTransformation(int radius, int margin) {
    this.radius = radius;
    this.margin = margin;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    RectF rect = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);
    new Canvas(output).drawRoundRect(rect, radius, radius, paint);
    if (output != source) {
      source.recycle();
    }
    return output;
  }

  @Override
  public String key() {
    // Picasso caches results under this key, and the real class's key also names the diameter and
    // corner type, so the two strings differ.
    return "rounded(radius=" + radius + ", margin=" + margin + ")";
  }
}
