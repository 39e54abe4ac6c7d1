package flutterplugin

import android.content.Intent
import android.net.Uri
import app.api.RespondInteractionCallback
import app.authn.CustomerAuthn
import app.authn.RespondInteractionRequest
import app.authn.SdkError
import common.ResultErrorHandler
import io.flutter.plugin.common.MethodChannel

/**
 * Handles a universal link that opened the Flutter app: the client responds to the interaction the
 * link names (its joinCode query parameter) and joins it.
 */
class UniversalLinkManager(
    private val requestStore: ResultErrorHandler,
    private val customerAuthn: CustomerAuthn
) {

    /**
     * Arguments: link, the link as a string. The client checks the link itself and reports a
     * missing joinCode as an SDK error.
     */
    fun handle(args: Any?, result: MethodChannel.Result) {
        val link = (args as? Map<*, *>)?.get("link") as? String
        if (link == null) {
            result.error("InvalidArgument", "Invalid arguments", "Invalid arguments")
            return
        }
        customerAuthn.respondToInteraction(
            RespondInteractionRequest(Intent(Intent.ACTION_VIEW, Uri.parse(link))),
            object : RespondInteractionCallback {
                override fun onSuccess() {
                    result.success(null)
                }

                override fun onError(error: SdkError) {
                    requestStore.sendSdkError(error, result)
                }
            }
        )
    }
}
