package viewbinding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Finds the views that the generated *_ViewBinding classes bind. The Required lookups are
 * ButterKnife's own (they throw naming the field when a view is missing); the others return
 * null when the layout lacks the view.
 */
public final class ViewFinder {
  private ViewFinder() {
  }

  public static View findRequiredView(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
    return Utils.findOptionalViewAsType(source, id, who, cls);
  }

  /** The typed forms under the untyped names (LoginFragment_ViewBinding). */
  public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
    return findRequiredViewAsType(source, id, who, cls);
  }

  public static <T> T findOptionalView(View source, int id, String who, Class<T> cls) {
    return findOptionalViewAsType(source, id, who, cls);
  }

  public static View findOptionalView(View source, int id, String who) {
    return source.findViewById(id);
  }

  public static View findView(View source, int id, String who) {
    return source.findViewById(id);
  }

  public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
    return Utils.castView(source.findViewById(id), id, who, cls);
  }
}
