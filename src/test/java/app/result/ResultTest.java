/*
 * Checks the result types through their public behavior. Pair is tested for equality, hashing and
 * printing, Failure for exception identity and Success for printing. UnsafeLazy is tested for
 * single evaluation, retry after a throw and serialization as a Success.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ResultTest {

  @Test
  public void pairComparesAndPrintsItsMembers() {
    assertEquals(new Pair<>("a", null), new Pair<>("a", null));
    assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
    assertEquals(0, new Pair<>(null, null).hashCode());
    // Worked hash: a null member adds 0, so Pair("a", null) gives 31 * "a".hashCode(), and (null,
    // null) gives 0.
    assertEquals(31 * "a".hashCode(), new Pair<>("a", null).hashCode());
    assertEquals("(a, 1)", new Pair<>("a", 1).toString());
  }

  @Test
  public void failureFollowsItsException() {
    IllegalStateException boom = new IllegalStateException("boom");
    assertEquals(new Failure(boom), new Failure(boom));
    // Equal messages do not make two exceptions equal, because Throwable keeps identity equality,
    // so these Failures differ.
    assertNotEquals(new Failure(boom), new Failure(new IllegalStateException("boom")));
    assertEquals("Failure(java.lang.IllegalStateException: boom)", new Failure(boom).toString());
    assertThrows(NullPointerException.class, () -> new Failure(null));
  }

  @Test
  public void successHoldsItsValue() {
    assertEquals("v", new Success<>("v").getValue());
    assertEquals("null", new Success<>(null).toString());
  }

  @Test
  public void unsafeLazyComputesOnceAndSerializesAsItsValue() throws Exception {
    AtomicInteger runs = new AtomicInteger();
    UnsafeLazy<String> lazy = new UnsafeLazy<>(() -> "value" + runs.incrementAndGet(), null, 0);
    // Before the first getValue, toString gives the uninitialized message without running the
    // initializer.
    assertEquals("Lazy value not initialized yet.", lazy.toString());
    assertEquals("value1", lazy.getValue());
    assertEquals("value1", lazy.getValue());
    assertEquals("value1", lazy.toString());
    // runs stays 1 after two getValue calls and a toString, so the result is cached.
    assertEquals(1, runs.get());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(lazy);
    }
    Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // Serializing the lazy holder writes its computed value, and reading it back yields a Success.
    assertTrue(read instanceof Success);
    assertEquals("value1", ((Success<?>) read).getValue());
  }

  @Test
  public void unsafeLazyRetriesAnInitializerThatThrew() {
    AtomicInteger runs = new AtomicInteger();
    UnsafeLazy<String> lazy = new UnsafeLazy<>(() -> {
      if (runs.incrementAndGet() == 1) {
        throw new IllegalStateException("first try");
      }
      return "second";
    }, null, 0);
    // A failed first run leaves the holder uninitialized, so the next call runs the initializer
    // again and gets second.
    assertThrows(IllegalStateException.class, lazy::getValue);
    assertEquals("second", lazy.getValue());
    assertThrows(NullPointerException.class, () -> new UnsafeLazy<String>(null, null, 0));
  }
}
