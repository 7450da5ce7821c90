/*
 * Unbinder whose unbind does nothing, so there is nothing to release.
 */
package app.binding;

import butterknife.Unbinder;

public final class ViewUnbinder implements Unbinder {
  @Override public void unbind() {}
}
