/*
 * Builds repository implementations from storage state holders, the network component and the
 * service component. Each call creates a new repository object, but the state it wraps comes from
 * storage properties, so repositories built on separate calls share state whenever those
 * properties return the same object. Some repositories compose others: liveness gets a new events
 * repository, and loading gets six freshly built repositories plus the network component.
 */
package com.sdk.getidlib.app.di.repository

import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.app.di.service.ServiceComponent
import com.sdk.getidlib.app.di.storage.StorageComponent
import com.sdk.getidlib.model.data.repository.consent.ConsentRepositoryImpl
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepositoryImpl
import com.sdk.getidlib.model.data.repository.events.EventsRepositoryImpl
import com.sdk.getidlib.model.data.repository.flow.FlowRepositoryImpl
import com.sdk.getidlib.model.data.repository.form.FormRepositoryImpl
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepositoryImpl
import com.sdk.getidlib.model.data.repository.loading.LoadingRepositoryImpl
import com.sdk.getidlib.model.data.repository.photo.PhotoRepositoryImpl
import com.sdk.getidlib.model.data.repository.setup.SetupRepositoryImpl
import com.sdk.getidlib.model.data.repository.thank_you.ThankYouRepositoryImpl
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepositoryImpl

internal class RepositoryModule(
    private val storage: StorageComponent,
    private val networkComponent: NetworkComponent,
    private val service: ServiceComponent
) : RepositoryComponent {

    override fun consentRepository() = ConsentRepositoryImpl(storage.consentState)

    /**
     * Receives photoState as well, the same storage property PhotoRepositoryImpl is built from.
     */
    override fun documentTypeRepository() =
        DocumentTypeRepositoryImpl(storage.documentTypeState, storage.photoState, networkComponent)

    /**
     * The only repository here that uses service.localBroadcast.
     */
    override fun eventsRepository() = EventsRepositoryImpl(networkComponent, service.localBroadcast)

    override fun flowRepository() = FlowRepositoryImpl(storage.flowState)

    override fun formRepository() = FormRepositoryImpl(storage.formState)

    /**
     * Calls eventsRepository(), so each liveness repository gets its own new events repository.
     */
    override fun livenessRepository() = LivenessRepositoryImpl(storage.livenessState, eventsRepository())

    /**
     * Calls six sibling factory methods, so every loading repository constructs new setup,
     * document type, form, photo, liveness and video repositories, and through livenessRepository
     * also a new events repository.
     */
    override fun loadingRepository() = LoadingRepositoryImpl(
        setupRepository(),
        documentTypeRepository(),
        formRepository(),
        photoRepository(),
        livenessRepository(),
        videoRecordingRepository(),
        networkComponent
    )

    override fun photoRepository() = PhotoRepositoryImpl(storage.photoState, networkComponent)

    override fun setupRepository() = SetupRepositoryImpl(networkComponent, storage.setupState)

    override fun thankYouRepository() = ThankYouRepositoryImpl(storage.thankYouState)

    override fun videoRecordingRepository() = VideoRecordingRepositoryImpl(storage.videoRecordingState, networkComponent)
}
