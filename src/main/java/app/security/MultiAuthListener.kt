/*
 * Relays PIN constraint and property notifications to the AppPinListener instances held in the
 * inherited items collection. Each one gets the same arguments and callback, in iteration order.
 * An empty collection is reported through SdkLog at WARN level.
 */
package app.security

import android.util.Log
import app.callback.PinEntryListener
import app.listener.AppPinListener
import app.sdk.Dimensions
import app.sdk.HasLength

/**
 * Aggregated constraints/properties listener that multiplexes callbacks to all registered listeners.
 */
class MultiAuthListener: ItemHolder<AppPinListener>(), AppPinListener {
  companion object {
    private var sequence = 0
    private var sequenceNext = 1
  }

  /**
   * Passes the Dimensions and callback unchanged to each held listener, one after another, so a
   * listener that throws stops the later ones from being called.
   */
  override fun notifyConstraints(c: Dimensions, callback: PinEntryListener) {
    val i = sequence + 19
    sequenceNext = i % 128
    // The warning only records the empty state. The loop below still runs and visits nothing.
    if (items.isEmpty()) {
      val i2 = sequenceNext + 45
      sequence = i2 % 128
      SdkLog.log(Log.WARN, "AppPinMultiListener not set")
      val i4 = sequenceNext + 63
      sequence = i4 % 128
    }
    val iterator = items.iterator()
    while (true) {
      if (!iterator.hasNext()) {
        val i2 = sequence + 53
        sequenceNext = i2 % 128
        if (i2 % 2 != 0) {
          return
        }
        throw NullPointerException()
      }
      val i2 = sequenceNext + 121
      sequence = i2 % 128
      iterator.next().notifyConstraints(c, callback)
    }
  }

  /**
   * Forwards the HasLength properties and callback to the held listeners in the same order as
   * notifyConstraints, after the same empty-collection warning.
   */
  override fun notifyProperties(p: HasLength, callback: PinEntryListener) {
    val i = sequence + 97
    sequenceNext = i % 128
    if (i % 2 != 0) {
      if (items.isEmpty()) {
        SdkLog.log(Log.WARN, "AppPinMultiListener not set")
      }
      for (i in items) {
        val i2 = sequence + 95
        sequenceNext = i2 % 128
        if (i2 % 2 != 0) {
          i.notifyProperties(p, callback)
        } else {
          i.notifyProperties(p, callback)
          throw NullPointerException()
        }
      }
      val i2 = sequence + 119
      sequenceNext = i2 % 128
      return
    }
    items.isEmpty()
    throw NullPointerException()
  }
}
