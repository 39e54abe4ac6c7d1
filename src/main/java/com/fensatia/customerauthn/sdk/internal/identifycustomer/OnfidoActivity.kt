/*
 * Runs an identity capture through the Onfido SDK and reports how it ended to a ResultReceiver.
 * onCreate reads the factor list, the SDK token and the receiver from the launching intent. It
 * then puts a welcome step first, turns each factor into a capture step, builds the config and
 * starts the Onfido flow. onActivityResult passes the outcome to the Onfido client, which calls
 * back on completion or exit, and the activity then sends the result and closes.
 */
package com.fensatia.customerauthn.sdk.internal.identifycustomer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import app.auth.IdentityFactorType
import com.fensatia.customerauthn.sdk.internal.engageendpoint.AuthenticationFactorsMessage
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.Onfido
import com.onfido.android.sdk.capture.OnfidoConfig
import com.onfido.android.sdk.capture.OnfidoFactory
import com.onfido.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.onfido.android.sdk.capture.ui.options.FlowStep
import com.onfido.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder

internal class OnfidoActivity : Activity() {
    /**
     * This is set in onCreate before the flow starts. onActivityResult depends on it already being
     * set.
     */
    private lateinit var onfido: Onfido
    private lateinit var sdkToken: String
    private lateinit var authenticationFactors: ArrayList<AuthenticationFactorsMessage>
    /**
     * This comes from the "callback" extra. When it is null, no result is sent, but the activity
     * still finishes.
     */
    internal var resultCallback: ResultReceiver? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The capture outcome goes back through the launcher's result receiver: a completed flow
        // as RESULT_OK, a flow the user left as RESULT_CANCELED.
        onfido.handleActivityResult(resultCode, data, object : Onfido.OnfidoResultListener {
            override fun userCompleted() {
                resultCallback?.send(RESULT_OK, null)
                finish()
            }

            override fun userExited() {
                resultCallback?.send(RESULT_CANCELED, null)
                finish()
            }
        })
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lateinit fields are set only inside this block. Without extras, reading sdkToken
        // below throws. A missing "Authentication" list fails on !!.
        intent.extras?.let {
            authenticationFactors = it.getParcelableArrayList("Authentication")!!
            sdkToken = "${it.getString("sdkToken")}"

            resultCallback = intent.getParcelableExtra("callback")
        }

        onfido = OnfidoFactory.create(applicationContext).client

        val onfidoConfigBuilder = OnfidoConfig.builder(applicationContext)
            .withSDKToken(sdkToken)

        // create custom flow
        val flow = mutableListOf<FlowStep>()
        // This fills only from the generic document branch. It can hold repeats when several such
        // factors appear.
        val allowedDocumentTypes = mutableListOf<DocumentType>()

        flow.add(FlowStep.WELCOME)

        authenticationFactors.forEach { factor ->
            flow.add(
                // branches follow the declaration order of the factor types
                when (factor.type.ordinal) {
                    // This branch adds the document step itself and returns, so it skips the outer
                    // add. Factors at ordinals 0 and 4 together give two CAPTURE_DOCUMENT steps
                    // and six document-type entries.
                    0, 4 -> {
                        flow.add(FlowStep.CAPTURE_DOCUMENT)
                        allowedDocumentTypes.add(DocumentType.NATIONAL_IDENTITY_CARD)
                        allowedDocumentTypes.add(DocumentType.DRIVING_LICENCE)
                        allowedDocumentTypes.add(DocumentType.PASSPORT)
                        return@forEach
                    }
                    1 -> DocumentCaptureStepBuilder.forNationalIdentity()
                        .build()
                    2 -> DocumentCaptureStepBuilder.forDrivingLicence()
                        .build()
                    3 -> DocumentCaptureStepBuilder.forPassport().build()
                    // This adds a photo capture only when no LIVENESS factor is in the list.
                    // Otherwise this factor adds nothing.
                    5 -> {
                        val facesContain = authenticationFactors
                            .map { it.type }.contains(IdentityFactorType.LIVENESS)

                        if (facesContain) {
                            return@forEach
                        }

                        FaceCaptureStepBuilder.forPhoto().build()
                    }
                    // This adds a video capture only when the list also holds a
                    // BIOMETRICS_FACE_SCAN_PROOFING factor.
                    6 -> {
                        val facesContain = authenticationFactors
                            .map { it.type }.contains(IdentityFactorType.BIOMETRICS_FACE_SCAN_PROOFING)

                        if (!facesContain) {
                            return@forEach
                        }

                        FaceCaptureStepBuilder.forVideo().build()
                    }
                    else -> {
                        return@forEach
                    }
                }
            )
        }

        // The restriction is set only when some factor chose the generic document step.
        if (allowedDocumentTypes.isNotEmpty()) onfidoConfigBuilder.withAllowedDocumentTypes(
            allowedDocumentTypes
        )

        val onfidoConfig = onfidoConfigBuilder.withCustomFlow(
            flow.toTypedArray()
        ).build()

        // This uses request code 1. onActivityResult does not check the request code.
        onfido.startActivityForResult(this, 1, onfidoConfig)
    }

    override fun onResume() {
        super.onResume()

        Log.d("OnFidoActivity", "Activity Resumed")
    }
}
