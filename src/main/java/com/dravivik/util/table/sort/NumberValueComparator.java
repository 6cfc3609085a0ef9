package com.dravivik.util.table.sort;

import java.util.Comparator;

public class NumberValueComparator implements Comparator {
  /**
   * @return &lt;0 if the first object is smaller, 0 if equal, &gt;0 if
   *  the second object is smaller
   */
  public int compare(Object oa, Object ob) {
    // Null sorts before any number, and two nulls compare equal.
    if (oa == null) {
      return ob == null ? 0 : -1;
    }
    if (ob == null) {
      return 1;
    }
    // Values are compared as doubles, so Integer 2 and Double 2.0 compare as 0.
    double va = ((Number)oa).doubleValue();
    double vb = ((Number)ob).doubleValue();
    if (va == vb) return 0;
    return (va < vb) ? -1 : 1;
  }
}
