/*
 * Hands out SfmcTracker objects through one shared provider, building a new tracker on every
 * get().
 */
package analytics.events;

import app.inject.Provider2;

final public class SfmcTrackerProvider implements Provider2<SfmcTracker> {

  /**
   * INSTANCE is built when this holder class is first loaded, on the first getInstance() call.
   */
  private static abstract class InstanceHolder {
    private static final SfmcTrackerProvider INSTANCE = new SfmcTrackerProvider();
  }

  public static SfmcTrackerProvider getInstance() {
    return SfmcTrackerProvider.InstanceHolder.INSTANCE;
  }

  public static SfmcTracker createTracker() {
    return new SfmcTracker();
  }

  @Override
  public SfmcTracker get() {
    return SfmcTrackerProvider.createTracker();
  }
}
