package i;

import android.view.View;

import butterknife.internal.Utils;

/** Stands in for ButterKnife's internal Utils under its shrunk name; the work is ButterKnife's. */
public class a_2 {
  protected a_2() {
  }

  /** findOptionalViewAsType */
  public static <T> T b(View source, int id, String who, Class<T> cls) {
    return Utils.findOptionalViewAsType(source, id, who, cls);
  }

  /** findRequiredView */
  public static View c(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  /** findRequiredViewAsType */
  public static <T> T d(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }
}
