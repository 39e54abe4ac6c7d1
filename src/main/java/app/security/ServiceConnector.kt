/*
 * Starts a connection in the background: connect logs, then hands routerConnection.connect to
 * backgroundRunner with the CONNECTING state and CONNECT_CALLED event, passing the request through
 * unchanged even when it is null.
 */
package app.security

import app.callback.ConnectRequest
import app.sdk.Events

internal class ServiceConnector(
    private val backgroundRunner: BackgroundRunner,
    private val routerConnection: ConnectionManager
) : SyncConnection {

    override fun connect(connectRequest: ConnectRequest?) {
        SdkLog.d("connect")

        backgroundRunner.execute {
            routerConnection.connect(
                Events.ConnectionState.CONNECTING,
                Events.Event2.CONNECT_CALLED,
                connectRequest
            )
        }
    }
}
