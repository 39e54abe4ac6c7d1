/*
 * Starts an identity verification flow by launching GetIdActivity with an intent that carries the
 * API URL, flow name, credentials and any optional data the caller passed. The companion object
 * holds one session at a time: isCreated, di and broadCastManager are set when a flow starts and
 * are reset together by close(). The public overloads all end in the main startVerificationFlow,
 * which marks the session active and builds di before launching the activity, then wraps the
 * caller's listener. Cancel, complete and fail events are forwarded to that listener and then call
 * close(), so a new flow can start afterwards.
 */
package com.sdk.getidlib.config

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION

import androidx.appcompat.app.AppCompatDelegate

import com.sdk.getidlib.app.common.receivers.BroadcastReceiverListener
import com.sdk.getidlib.app.common.receivers.BroadcastReceiverManager
import com.sdk.getidlib.app.di.DI
import com.sdk.getidlib.model.app.auth.AcceptableDocuments
import com.sdk.getidlib.model.app.auth.AuthInterface
import com.sdk.getidlib.model.app.auth.Key
import com.sdk.getidlib.model.app.auth.Label
import com.sdk.getidlib.model.app.auth.ProfileData
import com.sdk.getidlib.model.app.auth.Token
import com.sdk.getidlib.model.app.document.DocumentEnum
import com.sdk.getidlib.model.app.metadata.Metadata
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.ui.activity.GetIdActivity

class GetIDSDK {
    companion object {
        /**
         * Built by startVerificationFlow for each session and cleaned and nulled by close().
         */
        internal var di: DI? = null
        /**
         * Guards the single session: while true, a further startVerificationFlow call returns
         * early and does nothing.
         */
        private var isCreated: Boolean = false
        private var broadCastManager: BroadcastReceiverManager? = null

        /**
         * Each step accepts the already-cleared state, so calling close() again after a flow has
         * ended only resets the values once more.
         */
        fun close() {
            isCreated = false
            broadCastManager?.stop()
            broadCastManager = null
            di?.clean()
            di = null
        }
    }

    /**
     * Wraps the caller's listener so the three terminal events also end the session through
     * close(); verificationFlowStart is only forwarded, so the session stays open.
     */
    private fun initListeners(context: Context, eventListener: BroadcastReceiverListener?) {
        val localEventReceiver = object : BroadcastReceiverListener {
            override fun verificationFlowCancel() {
                eventListener?.verificationFlowCancel()
                close()
            }

            override fun verificationFlowComplete(application: GetIDApplication) {
                eventListener?.verificationFlowComplete(application)
                close()
            }

            override fun verificationFlowFail(error: GetIDError) {
                eventListener?.verificationFlowFail(error)
                close()
            }

            override fun verificationFlowStart() {
                eventListener?.verificationFlowStart()
            }
        }
        // The manager is kept in the companion so close() can stop it and drop the reference.
        broadCastManager = BroadcastReceiverManager(
            context,
            localEventReceiver,
        )
    }

    /**
     * Callers pass either a token or a key, never both, and that choice decides whether the intent
     * gets "token" or "api_key" plus an optional "customer_id".
     */
    private fun startActivityWithToken(
        context: Context,
        token: String? = null,
        key: Key? = null,
        url: String,
        flowName: String,
        metadata: Metadata?,
        locale: String?,
        dictionary: String?,
        acceptableDocuments: Map<String, List<DocumentEnum>>?,
        profileData: Map<String, String>?,
    ) {
        // startVerificationFlow sets isCreated just before calling here, so the launch goes ahead
        // on that path.
        if (isCreated) {
            val intent = Intent(context, GetIdActivity::class.java).apply {
                // Android requires FLAG_ACTIVITY_NEW_TASK when the given context is not an
                // Activity, such as an application context.
                this.addFlags(FLAG_ACTIVITY_NEW_TASK)
                this.addFlags(FLAG_ACTIVITY_NO_ANIMATION)
                putExtra("url", url)
                putExtra("flow_name", flowName)
                profileData?.let {
                    putExtra("profile_data", ProfileData(it))
                }
                acceptableDocuments?.let {
                    putExtra(
                        "acceptable_documents",
                        AcceptableDocuments(it)
                    )
                }
                // Labels are wrapped in Label under the "metadata" key, while externalId goes in
                // its own extra; a null field adds no extra.
                metadata?.let {
                    (it.labels)?.let { it1 -> putExtra("metadata", Label(it1)) }
                    (it.externalId)?.let { it1 -> putExtra("externalId", it1) }
                }
                token?.let {
                    putExtra("token", it)
                }
                key?.let {
                    putExtra("api_key", it.sdkKey)
                }
                key?.customerId?.let {
                    putExtra("customer_id", it)
                }
                locale?.let {
                    putExtra("locale", it)
                }
                dictionary?.let {
                    putExtra("dictionary", it)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Main overload: every other overload ends here, and the dictionary and acceptableDocuments
     * extras are set only through this one.
     */
    fun startVerificationFlow(
        context: Context,
        apiUrl: String,
        auth: AuthInterface,
        flowName: String,
        metadata: Metadata? = null,
        locale: String? = null,
        dictionary: String? = null,
        profileData: Map<String, String>? = null,
        acceptableDocuments: Map<String, List<DocumentEnum>>? = null,
        listener: BroadcastReceiverListener? = null,
    ) {
        // Turns on vector drawable support from resources before the activity starts, so that
        // vector images can be loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // A repeated call while a flow is active keeps the existing di and listener and launches
        // no second activity.
        if (isCreated) return
        isCreated = true
        di = DI(context)
        // A Key is passed through as the key, while a Token contributes only its jwt string.
        when (auth) {
            is Key -> startActivityWithToken(
                context,
                null,
                auth,
                apiUrl,
                flowName,
                metadata,
                locale,
                dictionary,
                acceptableDocuments,
                profileData,
            )

            is Token -> startActivityWithToken(
                context,
                auth.jwt,
                null,
                apiUrl,
                flowName,
                metadata,
                locale,
                dictionary,
                acceptableDocuments,
                profileData,
            )
        }
        // The listener wrapper is built only after the activity launch has been requested.
        initListeners(context = context, eventListener = listener)
    }

    /**
     * With nine arguments this call matches the overload below, with acceptableDocuments as null,
     * which then calls the main overload with dictionary as null.
     */
    fun startVerificationFlow(
        context: Context,
        apiUrl: String,
        auth: AuthInterface,
        flowName: String,
        metadata: Metadata? = null,
        locale: String? = null,
        profileData: Map<String, String>? = null,
        listener: BroadcastReceiverListener? = null,
    ) {
        startVerificationFlow(
            context,
            apiUrl,
            auth,
            flowName,
            metadata,
            locale,
            profileData,
            null,
            listener,
        )
    }

    /**
     * Forwards to the main overload with dictionary set to null, keeping the remaining arguments
     * in order.
     */
    fun startVerificationFlow(
        context: Context,
        apiUrl: String,
        auth: AuthInterface,
        flowName: String,
        metadata: Metadata? = null,
        locale: String? = null,
        profileData: Map<String, String>? = null,
        acceptableDocuments: Map<String, List<DocumentEnum>>? = null,
        listener: BroadcastReceiverListener? = null,
    ) {
        startVerificationFlow(
            context,
            apiUrl,
            auth,
            flowName,
            metadata,
            locale,
            null,
            profileData,
            acceptableDocuments,
            listener,
        )
    }

}
