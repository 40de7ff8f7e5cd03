/*
 * Holds two values of any types in final fields, and either value may be null. The pair compares,
 * hashes and prints by those two values.
 */
package app.result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A,B> implements Serializable {

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Type arguments are not compared, only the two members via Intrinsics.areEqual.
        if (obj instanceof Pair) {
            Pair<?, ?> other = (Pair<?, ?>) obj;
            return Intrinsics.areEqual(this.first, other.first) &&
                    Intrinsics.areEqual(this.second, other.second);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null member hashes as 0. For example, a first hash of 1 and a second hash of 2 give
        // 31*1+2 = 33.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints as (first, second), and a null member prints as the text null.
        return "(" + first + ", " + second + ")";
    }
}
