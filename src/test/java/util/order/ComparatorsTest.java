/*
 * Checks two singleton comparators: ascending gives natural order and descending the reverse, each
 * reversed() returns the other instance, descending keeps the right sign when compareTo returns
 * Integer.MIN_VALUE, and both throw NullPointerException on a null operand.
 */
package util.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {

  @Test
  @SuppressWarnings("unchecked")
  public void sortsInNaturalAndReversedOrder() {
    List<String> words = new ArrayList<>(Arrays.asList("pear", "apple", "fig"));
    words.sort(AscendingComparator.INSTANCE);
    assertEquals(Arrays.asList("apple", "fig", "pear"), words);
    words.sort(DescendingComparator.INSTANCE);
    assertEquals(Arrays.asList("pear", "fig", "apple"), words);
    // assertSame rather than assertEquals, because reversed() must hand back the other singleton,
    // not a new wrapper.
    assertSame(DescendingComparator.INSTANCE, AscendingComparator.INSTANCE.reversed());
    assertSame(AscendingComparator.INSTANCE, DescendingComparator.INSTANCE.reversed());
  }

  @Test
  public void descendingSwapsOperandsInsteadOfNegating() {
    // a compareTo that answers Integer.MIN_VALUE would overflow if negated
    Comparable<Object> low = o -> Integer.MIN_VALUE;
    // Swapping gives high.compareTo(low) = 1 > 0, whereas -low.compareTo(high) =
    // -Integer.MIN_VALUE overflows back to Integer.MIN_VALUE, which is negative.
    Comparable<Object> high = o -> 1;
    assertTrue(DescendingComparator.INSTANCE.compare(low, high) > 0);
  }

  @Test
  public void refusesNulls() {
    assertThrows(NullPointerException.class, () -> AscendingComparator.INSTANCE.compare(null, "a"));
    assertThrows(NullPointerException.class, () -> DescendingComparator.INSTANCE.compare("a", null));
  }
}
