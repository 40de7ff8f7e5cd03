/*
 * Singleton comparator for the natural ascending order of Comparable values, rejecting nulls;
 * reversed() returns the descending singleton instead of wrapping this one.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {
  public static final AscendingComparator INSTANCE = new AscendingComparator();

  @Override
  public int compare(Object first, Object second) {
    // An argument that is not Comparable fails this cast with a ClassCastException.
    Comparable a = (Comparable) first;
    Comparable b = (Comparable) second;
    // A null in either position throws before compareTo runs.
    Intrinsics.checkNotNullParameter(a, "a");
    Intrinsics.checkNotNullParameter(b, "b");
    // Example: compare(1, 2) is negative, so 1 sorts before 2.
    return a.compareTo(b);
  }

  @Override
  public final Comparator<Comparable<Object>> reversed() {
    return DescendingComparator.INSTANCE;
  }
}
