/*
 * Declares one factory method per screen of the verification flow, each returning that screen's
 * presenter. PresentationModule implements it by building every presenter from the repositories it
 * holds.
 */
package com.sdk.getidlib.app.di.presentation

import com.sdk.getidlib.presentation.activity.GetIdContract
import com.sdk.getidlib.presentation.features.consent.ConsentContract
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypeContract
import com.sdk.getidlib.presentation.features.document_type.PickDocumentImageContract
import com.sdk.getidlib.presentation.features.form.FormFieldsContract
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.presentation.features.liveness.LivenessContract
import com.sdk.getidlib.presentation.features.loading.LoadingContract
import com.sdk.getidlib.presentation.features.photo_document.BackPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.FrontPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.LibraryPhotoDocumentContract
import com.sdk.getidlib.presentation.features.selfie.SelfieContract
import com.sdk.getidlib.presentation.features.thank_you.ThankYouContract
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingContract
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPreviewContract
import com.sdk.getidlib.presentation.features.welcome.WelcomeContract

/**
 * In PresentationModule every method constructs a fresh presenter, so a caller that needs the same
 * presenter twice must keep the first instance rather than call again.
 */
internal interface PresentationComponent {

    fun activity(): GetIdContract.Presenter
    fun welcome(): WelcomeContract.Presenter
    fun loading(): LoadingContract.Presenter
    /**
     * Named contract but returns the consent presenter; PresentationModule answers it with a
     * ConsentPresenter.
     */
    fun contract(): ConsentContract.Presenter
    fun formFields(): FormFieldsContract.Presenter
    fun choosingDocumentType(): ChoosingDocumentTypeContract.Presenter
    fun pickDocumentImage(): PickDocumentImageContract.Presenter
    /**
     * Unlike the other methods, this one and backPhotoDocument return concrete presenter classes
     * instead of a contract interface, so callers depend on those classes directly.
     */
    fun frontPhotoDocument(): FrontPhotoDocumentPresenter
    fun backPhotoDocument(): BackPhotoDocumentPresenter
    /**
     * Typed as the library contract, while PresentationModule builds a LibraryDocumentPresenter
     * for it.
     */
    fun libraryPhotoDocument(): LibraryPhotoDocumentContract.Presenter
    /**
     * These four guideline methods share one return type, BaseGuidelineContract.Presenter, and
     * PresentationModule returns a different guideline presenter class from each.
     */
    fun frontPhotoGuideline(): BaseGuidelineContract.Presenter
    fun backPhotoGuideline(): BaseGuidelineContract.Presenter
    fun passportGuideline(): BaseGuidelineContract.Presenter
    fun selfieGuideline(): BaseGuidelineContract.Presenter
    fun selfie(): SelfieContract.Presenter
    fun videoRecording(): VideoRecordingContract.Presenter
    fun videoRecordingPreview(): VideoRecordingPreviewContract.Presenter
    fun livenessCheck(): LivenessContract.Presenter
    fun thankYou(): ThankYouContract.Presenter
}
