package app.utils;

/**
 * Mutable holder for a single action.
 */
public final class ActionHolder {

  /**
   * Public and unsynchronized; callers own any coordination when reading or replacing it.
   */
  public Runnable action;
}
