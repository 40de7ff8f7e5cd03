/*
 * Polls a condition from a test, moving Robolectric's main looper on by 100 ms of virtual time and
 * then sleeping 20 ms of real time, so work on other threads can finish and the callbacks it posts
 * to the main thread run.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets the app's background work (network calls, executors) finish while the main looper runs
 * what they post back.
 */
public final class Idle {

  private Idle() {
  }

  /** Runs the main looper, its clock moving on, until the condition holds; fails after 15 s. */
  public static void until(BooleanSupplier condition) {
    // The deadline uses wall-clock time, because idleFor only moves the looper's virtual clock; a
    // condition that stays false throws after about 15 real seconds.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      // idleFor also runs delayed posts that fall due within the 100 ms, so timeouts scheduled on
      // the main handler fire as well.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
