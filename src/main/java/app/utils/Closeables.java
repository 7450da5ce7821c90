package app.utils;

import java.io.Closeable;

public abstract class Closeables {
  /**
   * Returns a task that closes both resources. The second one is still closed when closing the
   * first one fails.
   */
  public static Runnable closeBoth(Closeable first, Closeable second) {
    return new Runnable() {
      @Override public void run() {
        // A failure from closing the first resource wins; any failure from the second is dropped
        // so it cannot hide the first.
        try {
          first.close();
        } catch (Throwable failure) {
          try {
            second.close();
          } catch (Throwable suppressed) {
          }
          if (failure instanceof RuntimeException) throw (RuntimeException) failure;
          if (failure instanceof Error) throw (Error) failure;
          // Checked exceptions such as IOException from the first close are wrapped, since run
          // cannot declare them.
          throw new RuntimeException(failure);
        }
        try {
          second.close();
        } catch (Throwable failure) {
          if (failure instanceof RuntimeException) throw (RuntimeException) failure;
          if (failure instanceof Error) throw (Error) failure;
          // Checked exceptions such as IOException from the second close are wrapped, since run
          // cannot declare them.
          throw new RuntimeException(failure);
        }
      }
    };
  }

  /**
   * Returns a task that runs both tasks. The second one still runs when the first one fails.
   */
  public static Runnable runBoth(Runnable first, Runnable second) {
    return new Runnable() {
      @Override public void run() {
        // Same ordering rule as closeBoth: the first failure is rethrown and the second task's
        // failure is swallowed.
        try {
          first.run();
        } catch (Throwable failure) {
          try {
            second.run();
          } catch (Throwable suppressed) {
          }
          if (failure instanceof RuntimeException) throw (RuntimeException) failure;
          throw (Error) failure;
        }
        // Only reached when the first task succeeded, so the second task's own failure propagates
        // unchanged.
        second.run();
      }
    };
  }
}
