/*
 * Singleton comparator for descending natural order of Comparable values, rejecting nulls;
 * reversed() returns the ascending singleton.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
  public static final DescendingComparator INSTANCE = new DescendingComparator();

  @Override
  public int compare(Object first, Object second) {
    // An argument that is not Comparable fails this cast with a ClassCastException.
    Comparable a = (Comparable) first;
    Comparable b = (Comparable) second;
    Intrinsics.checkNotNullParameter(a, "a");
    Intrinsics.checkNotNullParameter(b, "b");
    // Swapping the operands gives descending order: compare(1, 2) calls 2.compareTo(1), which is
    // positive, so 2 sorts first.
    return b.compareTo(a);
  }

  @Override
  public final Comparator<Comparable<Object>> reversed() {
    return AscendingComparator.INSTANCE;
  }
}
