/*
 * Models one flow step as one of eight cases, each holding the Configuration subtype of the same
 * name, so a step's kind and its settings always match.
 */
package com.sdk.getidlib.internal

/**
 * Sealed, so a when over these cases can be exhaustive.
 */
internal sealed class FlowItem {
    class Welcome(val configuration: Configuration.Welcome): FlowItem()
    class Form(val configuration: Configuration.Form): FlowItem()
    class Selfie(val configuration: Configuration.Selfie): FlowItem()
    class Document(val configuration: Configuration.Document): FlowItem()
    class Video(val configuration: Configuration.Video): FlowItem()
    class Liveness(val configuration: Configuration.Liveness): FlowItem()
    class Thanks(val configuration: Configuration.Thanks): FlowItem()
    class Consent(val configuration: Configuration.Consent): FlowItem()
}
