/*
 * Passes TData for a service to every registered listener. With none registered it only logs a
 * warning, and nothing answers.
 */
package app.security

import android.util.Log
import app.sdk.Service
import app.sdk.TData
import app.listener.TDataListener

class TDataDispatcher : ItemHolder<TDataListener>(), TDataListener {
    override fun notifyTData(service: Service, tData: TData) {
        if (items.isEmpty()) {
            SdkLog.log(Log.WARN, "TDataListener not set")
        }
        for (listener in items) {
            listener.notifyTData(service, tData)
        }
    }
}
