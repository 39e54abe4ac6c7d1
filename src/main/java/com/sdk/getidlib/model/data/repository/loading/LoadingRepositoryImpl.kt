/*
 * Gathers what the other repositories have collected and packs it into one application request,
 * which is then sent over the network. sendEnvelopedApp calls getEA, which fills in metadata,
 * fields, faces and documents in that order. Each part is read from the injected repositories at
 * call time. Form values over the length limit are shortened, and the shorter value is written
 * back onto the form field object. Nothing is cached here, so every send rebuilds the whole
 * payload from the repositories' current state.
 */
package com.sdk.getidlib.model.data.repository.loading

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.app.utils.getCurrentDateTime
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.entity.documents.FileIds
import com.sdk.getidlib.model.entity.ea.Document
import com.sdk.getidlib.model.entity.ea.EnvelopedAppRequest
import com.sdk.getidlib.model.entity.ea.EnvelopedApplication
import com.sdk.getidlib.model.entity.ea.Face
import com.sdk.getidlib.model.entity.ea.Field
import com.sdk.getidlib.model.entity.ea.MetadataRequest
import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import com.sdk.getidlib.utils.FormFieldCreator
import retrofit2.Response

/**
 * Holds no state of its own; every dependency is read only when a request is built.
 */
internal class LoadingRepositoryImpl(
    private val setupRepository: SetupRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val formRepository: FormRepository,
    private val photoRepository: PhotoRepository,
    private val livenessRepository: LivenessRepository,
    private val videoRecordingRepository: VideoRecordingRepository,
    private val networkComponent: NetworkComponent
) : LoadingRepository {


    /**
     * Always returns a list with exactly one document, whose country and type may be null.
     */
    private fun getDocuments(): List<Document> {
        val documents = mutableListOf<Document>()
        // Country is sent as null when it is null or empty, or when the document name is
        // "unknown", even if a country was chosen.
        val country = documentTypeRepository.country.country.let {
            if (it.isNullOrEmpty() || documentTypeRepository.document.name == "unknown")
                null else documentTypeRepository.country.country
        }
        // Same rule for the document type: a null or empty name and the name "unknown" all become
        // null.
        val slug = documentTypeRepository.document.name.let {
            if (it.isNullOrEmpty() || documentTypeRepository.document.name == "unknown")
                null else documentTypeRepository.document.name
        }
        // Front and back file ids are passed as they are, with no null check here.
        val fileIds = FileIds(documentTypeRepository.frontId, documentTypeRepository.backId)
        documents.add(Document().apply {
            issuingCountry = country
            documentType = slug
            images = fileIds
            fromGallery = documentTypeRepository.fromGallery
        })
        return documents
    }

    /**
     * The parts are filled in the order metadata, fields, faces, documents; getFields may shorten
     * form values as a side effect.
     */
    private fun getEA(): EnvelopedApplication {
        val ea = EnvelopedApplication()
        ea.apply {
            metadata = getMetaData()
            fields = getFields()
            faces = getFaces()
            documents = getDocuments().ifEmpty { emptyList() }// get documents
        }
        return ea
    }

    /**
     * Collects face entries in a fixed order: liveness full face, liveness video, selfie, then
     * recorded video. Each entry is added only when its data is present, so the list can be empty.
     */
    private fun getFaces(): List<Face> {
        val faces = mutableListOf<Face>()
        // The full-face entry needs both a non-empty signature and a non-empty id; if either is
        // missing, the entry is dropped.
        if (livenessRepository.getLivenessFullFaceSignature().isNullOrEmpty().not()) {
            if (livenessRepository.getFullFaceId().isNullOrEmpty().not())
                faces.add(
                    Face(
                        "liveness-full-face",
                        livenessRepository.getFullFaceId(),
                        livenessRepository.getLivenessFullFaceSignature()
                    )
                )
        }
        // The video entry likewise needs both its id and its signature to be non-empty.
        if (livenessRepository.getLivenessVideoId().isNullOrEmpty().not() && livenessRepository.getLivenessVideoSignature().isNullOrEmpty().not())
            faces.add(
                Face(
                    "liveness-video",
                    livenessRepository.getLivenessVideoId(),
                    livenessRepository.getLivenessVideoSignature()
                )
            )
        // Selfie and recorded video carry only an id and are added whenever it is non-null, even
        // if it is empty; the type is the lowercased enum name, so SELFIE becomes "selfie".
        photoRepository.getFileId()?.let {
            faces.add(
                Face(
                    PhotoEnum.SELFIE.name.lowercase(),
                    it
                )
            )
        }
        videoRecordingRepository.videoRecordingId?.let {
            faces.add(
                Face(
                    PhotoEnum.VIDEO.name.lowercase(),
                    it
                )
            )
        }
        return faces

    }

    /**
     * Builds fields from two sources, form categories first and then profile data. Empty form
     * values are skipped, while each profile entry produces a field.
     */
    private fun getFields(): List<Field> {
        val fields = mutableListOf<Field>()

        val formFields = formRepository.getFormFields()
        val profileData = formRepository.getProfileData()

        // Fields are added in the map's iteration order, which sets their order in the request.
        formFields.values.forEach { categoryFields ->

            val filteredFields = mutableListOf<FormField>()

            categoryFields.forEach { field ->
                if (!(field.value.isEmpty() && field.isRequired) && field.valueType != FormValueType.FILE) {
                    filteredFields.add(field)
                }
            }

            categoryFields.forEach { formField ->

                if (formField.value.length > 257) {
                    // Only values longer than 257 characters are cut, down to their first 256. A
                    // 300-character value becomes 256 long, while one of exactly 257 is kept
                    // whole.
                    formField.value = formField.value.substring(0, 256)
                }

                if (formField.value.isNotEmpty()) {
                    // Custom fields are sent with type "string" and the field type as the name;
                    // other categories put the field type first and leave the name null.
                    if (formField.category == CategoryType.CUSTOM) {
                        fields.add(
                            Field(
                                "string",
                                formField.fieldType,
                                formField.value.trim()
                            )
                        )
                    } else if (formField.valueType == FormValueType.COUNTRY) {
                        // The value is mapped to its country key when Localization knows it;
                        // otherwise the value itself is uppercased, so an unmatched "Germany"
                        // becomes "GERMANY".
                        val countryKey =
                            Localization.keyFromCountry(formField.value)?.uppercase()
                                ?: formField.value.uppercase()
                        fields.add(
                            Field(
                                formField.fieldType,
                                null,
                                countryKey.trim()
                            )
                        )
                    } else {
                        fields.add(
                            Field(
                                formField.fieldType,
                                null,
                                formField.value.trim()
                            )
                        )
                    }
                }

            }

        }

        // If profile data is null, no extra fields are added. Each entry is first turned into a
        // form field, so the same truncation and category rules apply.
        profileData?.forEach { field ->
            val formField = FormFieldCreator.createFormField(field)

            if (formField.value.length > 257) {
                formField.value = formField.value.substring(0, 256)
            }
            // Custom and plain profile fields take their type from the profile entry, while the
            // country branch uses the type of the created form field.
            if (formField.category == CategoryType.CUSTOM) {
                fields.add(
                    Field(
                        "string",
                        field.fieldType,
                        formField.value.trim()
                    )
                )
            } else if (formField.valueType == FormValueType.COUNTRY) {
                val countryKey =
                    Localization.keyFromCountry(formField.value)?.uppercase() ?: formField.value.uppercase()
                fields.add(
                    Field(
                        formField.fieldType,
                        null,
                        countryKey.trim()
                    )
                )
            } else {
                fields.add(
                    Field(
                        field.fieldType,
                        null,
                        formField.value.trim()
                    )
                )
            }
        }
        return fields
    }

    /**
     * Returns null both when no extensions are set and when none pass the filters, so an empty
     * label map is never sent.
     */
    private fun getLabels(): MutableMap<String, String>? {
        return if (setupRepository.getExtensions() == null) {
            null
        } else {
            // linkedMapOf keeps the extensions' iteration order, so with 40 qualifying entries
            // only the first 30 are kept.
            val labels: MutableMap<String, String> = linkedMapOf()

            // at most 30 labels, keys and values shorter than 257 characters
            setupRepository.getExtensions()?.forEach { (key, value) ->
                if (labels.size < 30 && key.length < 257 && value.length < 257) {
                    labels[key] = value
                }
            }

            if (labels.isNotEmpty()) labels else null
        }
    }

    /**
     * Values are read from the setup repository at call time, and the timestamp marks when the
     * request is built.
     */
    private fun getMetaData(): MetadataRequest {
        val timestamp = getCurrentDateTime()
        val version = "0.5"
        val locale = setupRepository.getLocale()
        val selectedLocale = setupRepository.selectedLocale
        val deviceId = setupRepository.getDeviceId()
        val configurationName = setupRepository.getConfigurationName()
        val externalId = setupRepository.externalId
        val labels = getLabels()

        // Arguments are positional, so their order must match the MetadataRequest constructor.
        return MetadataRequest(
            timestamp,
            version,
            locale,
            selectedLocale,
            deviceId,
            configurationName,
            externalId,
            labels
        )
    }

    /**
     * Builds the whole payload before the network call, then returns the response without checking
     * it; callers must inspect its status and body.
     */
    override suspend fun sendEnvelopedApp(): Response<VerifyDataResponse> {
        val envelopedAppRequest = EnvelopedAppRequest()

        envelopedAppRequest.application = getEA()

        // Nothing here catches exceptions, so any failure of the call propagates to the caller.
        return networkComponent.appService().sendEA(envelopedAppRequest)
    }

}
