/*
 * Starts OnfidoActivity for an identify-customer message. As intent extras it passes the value of
 * the interaction's sdk_token custom data set, a receiver built with this launcher and a
 * main-looper Handler, and the authentication factors.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.authn.ActivityLauncher
import com.fensatia.customerauthn.sdk.CustomDataSet
import com.fensatia.customerauthn.sdk.internal.identifycustomer.IdentifyCustomerPayload
import com.fensatia.customerauthn.sdk.internal.identifycustomer.OnfidoActivity
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto

internal class OnfidoLauncher(
    val payload: IdentifyCustomerPayload,
    val message: IncomingMessageDto,
    val sender: EndpointEngagedSender,
    val channelId: String
) : ActivityLauncher {

    val logTag = "OnfidoIdentifyCustomerR"

    override fun launch(activity: Activity) {
        val intent = Intent(activity, OnfidoActivity::class.java)
        Log.d(logTag, message.toString())

        // The first data set named sdk_token wins; a null customDataSets list also yields null.
        val sdkToken: CustomDataSet? = payload.interaction.customDataSets?.firstOrNull { i -> i.name == "sdk_token" }

        // Without a token the activity is not started and nothing is reported back.
        if (sdkToken == null) {
            return
        }

        intent.putExtra("sdkToken", sdkToken.value)

        val authenticationFactors = payload.authentication.authenticationFactors

        val mainExecutor = Handler(Looper.getMainLooper())

        intent.putExtra(
            "callback",
            EndpointEngagedReceiver(
                this,
                mainExecutor
            )
        )

        // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type.
        intent.putParcelableArrayListExtra(
            "Authentication",
            ArrayList(authenticationFactors)
        )

        activity.startActivity(intent)
    }
}
