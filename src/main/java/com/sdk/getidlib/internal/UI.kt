/*
 * Describes a flow's screens, the data each screen is given and the result it reports. A caller
 * displays a Screen through UIInterface.show, and a screen built with an Input value gets its data
 * from that value. When the step finishes, it hands an Output to UIDelegate.didPassScreen.
 */
package com.sdk.getidlib.internal

internal class UI {
    /**
     * Screens that need data take one Input value as their only constructor argument and expose it
     * as input; the others take no arguments.
     */
    sealed class Screen {
        sealed class Consent : Screen() { }
        sealed class Form(val input: Input.Form) : Screen() {}
        sealed class Selfie : Screen() { }
        sealed class AnimatedGuide(val input: Input.AnimatedGuide) : Screen() { }
        sealed class DocumentTypeChoice(val input: Input.DocumentTypeChoice) { }
        sealed class DocumentSourceChoice : Screen() { }
        sealed class DocumentPhoto(val input: Input.DocumentPhoto) { }
        sealed class DocumentFromGallery(val input: Input.DocumentFromGallery) { }
        sealed class Liveness(val input: Input.Liveness) { }
        sealed class Video(val input: Input.Video) { }
        sealed class VideoPreview(val input: Input.VideoPreview) { }
        sealed class VideoThanks : Screen() { }
        sealed class Loading(val input: Input.Loading) { }
        sealed class Thanks : Screen() { }
    }

    /**
     * Payloads are data classes, so equality, hashing and copy all go by field values.
     */
    sealed class Input {
        data class Form(val fields: List<FormField>) {}
        data class AnimatedGuide(val type: AnimatedGuideType) {}
        data class DocumentTypeChoice(val countriesDocumentTypes: List<CountryDocumentTypes>) {}
        data class DocumentPhoto(val pageType: ExpectedPageType) {}
        data class DocumentFromGallery(val expectedComposition: ExpectedDocumentFromGalleryComposition) {}
        data class Liveness(val servers: List<String>, val jwt: String) {}
        data class Video(val maxVideoDuration: Int, val phrases: List<String>) {}
        /**
         * The file location is kept as a plain string and is neither parsed nor checked here.
         */
        data class VideoPreview(val localFileURL: String) {}
        data class Loading(val application: Application) {}
    }

    /**
     * Each step's result; variants with a constructor value carry an id, such as fileId or
     * applicationID, back to the delegate.
     */
    sealed class Output {
        sealed class Void : Output() { }
        sealed class Form : Output() { }
        sealed class Selfie(val fileId: String) : Output() { }
        sealed class DocumentType(val country: String) { }
        sealed class DocumentSource(): Output() { }
        sealed class DocumentPhoto : Output() { }
        sealed class DocumentFromGallery : Output() { }
        sealed class Liveness: Output() { }
        sealed class Video: Output() { }
        sealed class VideoPreview(val fileId: String): Output() { }
        sealed class Loading(val applicationID: String): Output() { }
    }
}
