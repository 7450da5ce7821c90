package L5;

import com.squareup.picasso.Callback;

/**
 * Stands in for Picasso's Callback under its shrunk name: a() on success, b(e) on error. It is a
 * Picasso Callback, so Picasso calls it as it is.
 */
public interface b_2 extends Callback {
  void a();

  void b(Exception e);

  @Override
  default void onSuccess() {
    a();
  }

  @Override
  default void onError() {
    b(new Exception("The image could not be loaded"));
  }
}
