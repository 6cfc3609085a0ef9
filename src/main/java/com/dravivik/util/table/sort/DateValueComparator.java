package com.dravivik.util.table.sort;

import java.util.Comparator;
import java.util.Date;

public class DateValueComparator implements Comparator {
  /**
   * @return &lt;0 if the first object is smaller, 0 if equal, &gt;0 if
   *  the second object is smaller
   */
  public int compare(Object oa, Object ob) {
    // Null sorts before any date, and two nulls compare equal.
    if (oa == null) {
      return ob == null ? 0 : -1;
    }
    if (ob == null) {
      return 1;
    }
    // A value that is not a Date throws ClassCastException.
    long va = ((Date)oa).getTime();
    long vb = ((Date)ob).getTime();
    if (va == vb) return 0;
    return (va < vb) ? -1 : 1;
  }
}
