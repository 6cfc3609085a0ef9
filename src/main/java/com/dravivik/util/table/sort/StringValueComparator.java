package com.dravivik.util.table.sort;

import java.util.Comparator;

public class StringValueComparator implements Comparator {
  /**
   * @return &lt;0 if the first object is smaller, 0 if equal, &gt;0 if
   *  the second object is smaller
   */
  public int compare(Object oa, Object ob) {
    // Null sorts first, and two nulls compare equal.
    if (oa == null) {
      return ob == null ? 0 : -1;
    }
    if (ob == null) {
      return 1;
    }
    // Text order is used, so "10" sorts before "9".
    return oa.toString().compareTo(ob.toString());
  }
}
