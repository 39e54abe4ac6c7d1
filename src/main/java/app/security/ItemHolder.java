/*
 * Holds a public, mutable list of items in insertion order and hands out a read-only view through
 * getItems. Static counters shared by all instances advance modulo 128 on each call.
 */
package app.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple class to hold a list of items that preserves order.
 */
public class ItemHolder<T> {

  /**
   * Callers can add to it directly, and the view from getItems reflects such changes because it
   * wraps this same list.
   */
  public final List<T> items = new ArrayList<T>();

  private static int callIndex = 1;
  private static int callCounter;

  public List<T> getItems() {
    int next = callCounter + 109;
    callIndex = next % 128;
    if (next % 2 == 0) {
      Collections.unmodifiableList(this.items);
      throw null;
    } else {
      List unmodifiableList = Collections.unmodifiableList(this.items);
      int next2 = callCounter + 79;
      callIndex = next2 % 128;
      if (next2 % 2 == 0) {
        throw new ArithmeticException("/ by zero");
      }
      return unmodifiableList;
    }
  }
}
