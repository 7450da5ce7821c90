package app.di3;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.inject.Provider2;
import app.provider.ProviderImpl;
import app.provider.SingletonProvider;

import org.junit.Test;

/**
 * The components memoize a factory through DoubleCheck: every get() then hands out the first
 * instance, and a dependency cycle that yields a second instance is refused.
 */
public class DoubleCheckTest {

  @Test
  public void memoizedFactoriesHandOutOneSharedInstance() {
    Provider2 mainThread = DoubleCheck.provider(SingletonProvider.getInstance());
    ProviderImpl shared = (ProviderImpl) mainThread.get();
    assertSame(shared, mainThread.get());
    // A provider that is already memoized is not wrapped again.
    assertSame(mainThread, DoubleCheck.provider(mainThread));
  }

  @Test
  public void aCycleThatYieldsADifferentInstanceIsRefused() {
    Provider2[] self = new Provider2[1];
    int[] calls = {0};
    self[0] = DoubleCheck.provider((Provider2) () -> {
      // The first call re-enters the provider before returning, as a dependency cycle does.
      if (calls[0]++ == 0) {
        self[0].get();
      }
      return new Object();
    });
    try {
      self[0].get();
      fail("a recursive provider returning two instances must be refused");
    } catch (IllegalStateException expected) {
      // refused, as DoubleCheck.checkResult says
    }
  }
}
