/*
 * Defines the navigation destinations used with the Cicerone router. Each nested singleton builds
 * a new fragment on every getFragment call and supplies a fixed screen key, and several also
 * expose an Android string resource id as a title. Form is the companion object, so its formTitle
 * is shared state: setTitle has to run before navigating to Form, because the title is read only
 * when the fragment is created. ExternalBrowserFlow differs from the rest: it is a data class that
 * yields an activity intent for a URL instead of a fragment.
 */
package com.sdk.getidlib.app.common.objects

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sdk.getidlib.R
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.ui.features.consent.ConsentFragment
import com.sdk.getidlib.ui.features.document_type.ChoosingDocumentTypeFragment
import com.sdk.getidlib.ui.features.document_type.PickDocumentImageFragment
import com.sdk.getidlib.ui.features.form.FormFieldsFragment
import com.sdk.getidlib.ui.features.guideline.BackGuidelineFragment
import com.sdk.getidlib.ui.features.guideline.FrontGuidelineFragment
import com.sdk.getidlib.ui.features.guideline.PassportGuidelineFragment
import com.sdk.getidlib.ui.features.guideline.SelfieGuidelineFragment
import com.sdk.getidlib.ui.features.liveness.LivenessFragment
import com.sdk.getidlib.ui.features.loading.LoadingFragment
import com.sdk.getidlib.ui.features.photo_document.BackPhotoDocumentFragment
import com.sdk.getidlib.ui.features.photo_document.FrontPhotoDocumentFragment
import com.sdk.getidlib.ui.features.photo_document.LibraryDocumentFragment
import com.sdk.getidlib.ui.features.selfie.SelfieFragment
import com.sdk.getidlib.ui.features.thank_you.ThankYouFragment
import com.sdk.getidlib.ui.features.video_recording.VideoRecordingFragment
import com.sdk.getidlib.ui.features.video_recording.VideoRecordingPreviewFragment
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Used only as a namespace; because Form is its companion, Form's members are also reachable
 * directly as Screens.formTitle and Screens.setTitle.
 */
internal class Screens {

    object Welcome : SupportAppScreen() {
        override fun getFragment(): WelcomeFragment {
            return WelcomeFragment()
        }

        /**
         * Cicerone identifies screens in the back stack by this key, for example in backTo, so
         * changing a key string changes which screen such calls match.
         */
        override fun getScreenKey(): String {
            return "Welcome"
        }
    }

    object Consent : SupportAppScreen() {
        override fun getFragment(): ConsentFragment {
            return ConsentFragment()
        }

        override fun getScreenKey(): String {
            return "Consent"
        }
    }

    /**
     * As a companion singleton, Form keeps formTitle across navigations until setTitle replaces
     * it.
     */
    companion object Form : SupportAppScreen() {
        override fun getFragment(): FormFieldsFragment {
            // formTitle is passed at creation time, so a later setTitle call has no effect on a
            // fragment that already exists.
            return FormFieldsFragment.create(formTitle)
        }

        override fun getScreenKey(): String {
            return "Form"
        }

        /**
         * title is a resource id (Int), separate from formTitle, which is runtime text handed to
         * the fragment.
         */
        val title = R.string.screen_title_form
        /**
         * Stays String.empty until setTitle is called.
         */
        var formTitle: String = String.empty

        fun setTitle(title: String) {
            formTitle = title
        }
    }

    object ChooseDocumentType : SupportAppScreen() {
        override fun getFragment(): ChoosingDocumentTypeFragment {
            return ChoosingDocumentTypeFragment()
        }

        override fun getScreenKey(): String {
            // The key text differs from the object name, so any code that compares keys must use
            // this exact string.
            return "Document (type choice + capturing)"
        }
    }

    object PickDocumentImage : SupportAppScreen() {
        override fun getFragment(): PickDocumentImageFragment {
            return PickDocumentImageFragment()
        }

        override fun getScreenKey(): String {
            return "Pick document image"
        }

        /**
         * Uses the document-type-choice title resource rather than a resource named after this
         * screen.
         */
        val title = R.string.screen_title_choosing_document_type
    }

    object FrontPhotoDocument : SupportAppScreen() {
        override fun getFragment(): FrontPhotoDocumentFragment {
            return FrontPhotoDocumentFragment()
        }

        override fun getScreenKey(): String {
            return "Front photo document"
        }
    }

    object BackPhotoDocument : SupportAppScreen() {
        override fun getFragment(): BackPhotoDocumentFragment {
            return BackPhotoDocumentFragment()
        }

        override fun getScreenKey(): String {
            return "Back photo document"
        }
    }

    object LibraryPhotoDocument : SupportAppScreen() {
        override fun getFragment(): LibraryDocumentFragment {
            return LibraryDocumentFragment()
        }

        /**
         * The key "Photo document" does not match the object name LibraryPhotoDocument.
         */
        override fun getScreenKey(): String {
            return "Photo document"
        }
    }

    object Selfie : SupportAppScreen() {
        override fun getFragment(): SelfieFragment {
            return SelfieFragment()
        }

        override fun getScreenKey(): String {
            return "Selfie"
        }
    }

    object SelfieGuideline : SupportAppScreen() {
        override fun getFragment(): SelfieGuidelineFragment {
            return SelfieGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "SelfieGuideline"
        }

        val title = R.string.screen_title_selfie_photo

    }

    object PassportGuideline : SupportAppScreen() {
        override fun getFragment(): PassportGuidelineFragment {
            return PassportGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "PassportGuideline"
        }

        /**
         * Unlike the other guideline screens, this title reuses the general passport string
         * instead of a screen_title_ resource.
         */
        val title = R.string.passport
    }

    object FrontGuideline : SupportAppScreen() {
        override fun getFragment(): FrontGuidelineFragment {
            return FrontGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "FrontGuideline"
        }

        val title = R.string.screen_title_front_side_photo

    }

    object BackGuideline : SupportAppScreen() {
        override fun getFragment(): BackGuidelineFragment {
            return BackGuidelineFragment()
        }

        override fun getScreenKey(): String {
            return "BackGuideline"
        }

        val title = R.string.screen_title_back_side_photo

    }

    object VideoRecording : SupportAppScreen() {
        override fun getFragment(): VideoRecordingFragment {
            return VideoRecordingFragment()
        }

        override fun getScreenKey(): String {
            return "Video recording"
        }

        val title = R.string.screen_title_video_recording
    }

    object VideoRecordingPreview : SupportAppScreen() {
        override fun getFragment(): VideoRecordingPreviewFragment {
            return VideoRecordingPreviewFragment()
        }

        override fun getScreenKey(): String {
            return "Video recording preview"
        }

        /**
         * Shares the same title resource as VideoRecording, so both screens show the same title.
         */
        val title = R.string.screen_title_video_recording
    }

    object LivenessCheck : SupportAppScreen() {
        override fun getFragment(): LivenessFragment {
            return LivenessFragment()
        }

        override fun getScreenKey(): String {
            return "Liveness check"
        }
    }

    object ThankYou : SupportAppScreen() {
        override fun getFragment(): ThankYouFragment {
            return ThankYouFragment()
        }

        override fun getScreenKey(): String {
            return "Thank you"
        }
    }

    object Loading : SupportAppScreen() {
        override fun getFragment(): LoadingFragment {
            return LoadingFragment()
        }

        override fun getScreenKey(): String {
            return "Loading"
        }
    }

    /**
     * Being a data class, two instances with the same url are equal. It overrides neither
     * getFragment nor getScreenKey, so the navigator launches the returned intent and the key
     * falls back to SupportAppScreen's default.
     */
    data class ExternalBrowserFlow(private val url: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context?): Intent {
            // Uri.parse does not validate the string; a malformed url still produces an intent,
            // and whether any app can open it is decided only when the intent is started.
            return Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
    }
}
