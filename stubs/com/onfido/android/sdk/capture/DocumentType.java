// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here.
package com.onfido.android.sdk.capture;

public enum DocumentType {
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_IDENTITY_CARD
}
