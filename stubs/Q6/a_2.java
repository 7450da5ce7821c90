package Q6;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Stands in for an image-transformation library's circle crop under its shrunk name: the
 * centred square of the source, drawn as a circle.
 */
public class a_2 implements L5.e_2 {
  @Override
  public Bitmap b(Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;
    Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
    if (square != source) {
      source.recycle();
    }
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    float r = size / 2f;
    new Canvas(output).drawCircle(r, r, r, paint);
    square.recycle();
    return output;
  }

  @Override
  public String a() {
    return "circle";
  }
}
