/*
 * Builds each screen presenter on demand from the repositories and preferences passed in at
 * construction, implementing PresentationComponent. Every method constructs a new presenter
 * object. The repository objects held here are handed to every presenter that needs them, so those
 * presenters receive the same instances. Most presenters take documentTypeRepository and
 * setupRepository. The activity presenter takes the widest set, eight dependencies, and is the
 * only one that receives appPreferences.
 */
package com.sdk.getidlib.app.di.presentation

import com.sdk.getidlib.model.data.cache.local.AppPreferences
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.loading.LoadingRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.thank_you.ThankYouRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.presentation.activity.GetIdPresenter
import com.sdk.getidlib.presentation.features.consent.ConsentPresenter
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypePresenter
import com.sdk.getidlib.presentation.features.document_type.PickDocumentImagePresenter
import com.sdk.getidlib.presentation.features.form.FormFieldsPresenter
import com.sdk.getidlib.presentation.features.guidelines.BackPhotoGuidelinePresenter
import com.sdk.getidlib.presentation.features.guidelines.FrontPhotoGuidelinePresenter
import com.sdk.getidlib.presentation.features.guidelines.PassportGuidelinePresenter
import com.sdk.getidlib.presentation.features.guidelines.SelfieGuidelinePresenter
import com.sdk.getidlib.presentation.features.liveness.LivenessPresenter
import com.sdk.getidlib.presentation.features.loading.LoadingPresenter
import com.sdk.getidlib.presentation.features.photo_document.BackPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.FrontPhotoDocumentPresenter
import com.sdk.getidlib.presentation.features.photo_document.LibraryDocumentPresenter
import com.sdk.getidlib.presentation.features.selfie.SelfiePresenter
import com.sdk.getidlib.presentation.features.thank_you.ThankYouPresenter
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPresenter
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPreviewPresenter
import com.sdk.getidlib.presentation.features.welcome.WelcomePresenter

/**
 * Holds eleven dependencies: ten repositories plus appPreferences, all supplied by the caller and
 * never replaced.
 */
internal class PresentationModule(
    private val setupRepository: SetupRepository,
    private val flowRepository: FlowRepository,
    private val loadingRepository: LoadingRepository,
    private val consentRepository: ConsentRepository,
    private val formRepository: FormRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val photoRepository: PhotoRepository,
    private val videoRecordingRepository: VideoRecordingRepository,
    private val livenessRepository: LivenessRepository,
    private val thankYouRepository: ThankYouRepository,
    private val appPreferences: AppPreferences,
) : PresentationComponent {

    /**
     * Arguments are positional and follow GetIdPresenter's constructor order, not the order of
     * this module's fields; reordering them means checking that constructor.
     */
    override fun activity() = GetIdPresenter(
        consentRepository, setupRepository, flowRepository, livenessRepository, videoRecordingRepository, formRepository,
        documentTypeRepository, appPreferences
    )

    /**
     * Welcome needs only setup and flow state, not document type data.
     */
    override fun welcome() = WelcomePresenter(setupRepository, flowRepository)

    /**
     * Loading is one of the few presenters built without documentTypeRepository; it takes the
     * loading repository plus setupRepository.
     */
    override fun loading() = LoadingPresenter(loadingRepository, setupRepository)

    /**
     * Despite the method name, builds the consent presenter, which also reads document type and
     * setup repositories.
     */
    override fun contract() = ConsentPresenter(consentRepository, documentTypeRepository, setupRepository)

    /**
     * Form fields take four repositories, including consent and document type alongside the form
     * repository itself.
     */
    override fun formFields() = FormFieldsPresenter(
        formRepository, consentRepository, documentTypeRepository, setupRepository
    )

    override fun choosingDocumentType() = ChoosingDocumentTypePresenter(documentTypeRepository, setupRepository)

    override fun pickDocumentImage() = PickDocumentImagePresenter(documentTypeRepository, setupRepository)

    /**
     * Front, back and library photo presenters take the same three repositories in the same order,
     * documentType, form, setup; only the presenter class differs.
     */
    override fun frontPhotoDocument() = FrontPhotoDocumentPresenter(documentTypeRepository, formRepository, setupRepository)

    override fun backPhotoDocument() =
        BackPhotoDocumentPresenter(documentTypeRepository, formRepository, setupRepository)

    /**
     * The inferred return type is LibraryDocumentPresenter, which must implement
     * LibraryPhotoDocumentContract.Presenter for this override to compile.
     */
    override fun libraryPhotoDocument() =
        LibraryDocumentPresenter(documentTypeRepository, formRepository, setupRepository)

    /**
     * All four guideline presenters are built from the same pair, documentTypeRepository and
     * setupRepository.
     */
    override fun frontPhotoGuideline() = FrontPhotoGuidelinePresenter(documentTypeRepository, setupRepository)

    override fun backPhotoGuideline() = BackPhotoGuidelinePresenter(documentTypeRepository, setupRepository)

    override fun passportGuideline() = PassportGuidelinePresenter(documentTypeRepository, setupRepository)

    override fun selfieGuideline() = SelfieGuidelinePresenter(documentTypeRepository, setupRepository)

    /**
     * Selfie is the only presenter here that receives photoRepository.
     */
    override fun selfie() = SelfiePresenter(photoRepository, documentTypeRepository, setupRepository)

    /**
     * Both video presenters receive only videoRecordingRepository, with no setup or document type
     * repository.
     */
    override fun videoRecording() = VideoRecordingPresenter(videoRecordingRepository)

    override fun videoRecordingPreview() = VideoRecordingPreviewPresenter(videoRecordingRepository)

    /**
     * Liveness combines its own repository with document type and setup, like the photo screens.
     */
    override fun livenessCheck() =
        LivenessPresenter(livenessRepository, documentTypeRepository, setupRepository)

    /**
     * Receives only setupRepository.
     */
    override fun thankYou() = ThankYouPresenter(setupRepository)
}
