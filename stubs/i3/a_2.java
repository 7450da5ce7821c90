package i3;

import android.app.Activity;

/**
 * Stands in for the Facebook SDK's share dialog under its shrunk name. The Facebook app and its
 * web dialog can't be had here, so n (canShow) answers false for every content type and callers
 * take their own fallback; j (show) does nothing.
 */
public class a_2 {
  public a_2(Activity activity) {
  }

  /** canShow */
  public static boolean n(Class<?> contentType) {
    return false;
  }

  /** show */
  public void j(h3.f_2 content) {
  }
}
