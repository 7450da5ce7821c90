package usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.concurrent.LinkedAccountsComponent;
import app.provider.SingletonProvider;
import app.usecase.ActionUseCase;

import background.MembersImpl;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A use case built on the application's executor (MembersImpl) and post-execution thread
 * (ProviderImpl from SingletonProvider) does its work off the calling thread and hands its
 * result, or its error, back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleUseCaseTest {
  private final MembersImpl executor = new MembersImpl();
  private final LinkedAccountsComponent mainThread = SingletonProvider.getInstance().get();
  private final CountDownLatch worked = new CountDownLatch(1);
  private volatile Thread worker;

  /** Doubles its request on the executor; a negative request fails. */
  private class Doubling extends SingleUseCase {
    Doubling() {
      super(executor, mainThread);
    }

    @Override
    protected Single execute(Object request) {
      return Single.fromCallable(() -> {
        worker = Thread.currentThread();
        worked.countDown();
        int value = (Integer) request;
        if (value < 0) {
          throw new IllegalArgumentException("negative");
        }
        return value * 2;
      });
    }
  }

  private void awaitWorkThenDeliver() throws InterruptedException {
    assertTrue(worked.await(5, TimeUnit.SECONDS));
    // The work is done; give the executor a moment to post the result, then run the main looper.
    for (int i = 0; i < 50; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void resultIsComputedOffTheCallingThreadAndDeliveredOnTheMainThread() throws Exception {
    List<Object> results = new ArrayList<>();
    List<Thread> deliveredOn = new ArrayList<>();

    new Doubling().run(21).z(value -> {
      results.add(value);
      deliveredOn.add(Thread.currentThread());
    });
    awaitWorkThenDeliver();

    assertNotSame(Thread.currentThread(), worker);
    assertEquals(1, results.size());
    assertEquals(42, results.get(0));
    assertSame(Looper.getMainLooper().getThread(), deliveredOn.get(0));
  }

  @Test
  public void errorReachesTheCallersErrorHandler() throws Exception {
    List<Throwable> errors = new ArrayList<>();
    List<Object> results = new ArrayList<>();

    new Doubling().run(-1).A(results::add, e -> errors.add((Throwable) e));
    awaitWorkThenDeliver();

    assertTrue(results.isEmpty());
    assertEquals(1, errors.size());
    assertEquals("negative", errors.get(0).getMessage());
  }

  @Test
  public void actionUseCaseCompletesOffTheCallingThread() throws Exception {
    List<String> events = new ArrayList<>();
    ActionUseCase action = new ActionUseCase(executor, mainThread) {
      @Override
      protected Completable execute(Object request) {
        return Completable.fromAction(() -> {
          worker = Thread.currentThread();
          worked.countDown();
        });
      }
    };

    action.execute((Object) null).C(() -> events.add("done"), e -> events.add("error"));
    awaitWorkThenDeliver();

    assertNotSame(Thread.currentThread(), worker);
    assertEquals(List.of("done"), events);
  }
}
