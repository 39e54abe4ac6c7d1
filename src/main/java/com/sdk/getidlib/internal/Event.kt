/*
 * Wraps one Step value, which FlowAPIClient.sendEvent reports to the server. The Step values cover
 * consent, form, document capture, guides, selfie, liveness, NFC, video and completion stages.
 */
package com.sdk.getidlib.internal

data class Event(val step: Step) {
    enum class Step {
        CONSENT,
        FORM,
        DOCUMENT_TYPE,
        DOCUMENT_SOURCE_CHOICE,
        DOCUMENT_FROM_GALLERY,
        FRONT,
        BACK,
        SINGLE,
        FRONT_OR_SINGLE,
        LIVENESS,
        SELFIE,
        LOADING,
        NFC,
        VIDEO,
        VIDEO_PREVIEW,
        VIDEO_THANKS,
        THANKS,
        FRONT_GUIDE,
        BACK_GUIDE,
        FRONT_OR_SINGLE_GUIDE,
        SINGLE_GUIDE,
        SELFIE_GUIDE
    }

}
