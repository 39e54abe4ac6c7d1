/*
 * Builds the SDK's dependency graph from one Context. Storage, network, service and repository
 * components are created eagerly, in order. The presentation component and navigation are created
 * lazily on first access, and clean() clears the shared storage.
 */
package com.sdk.getidlib.app.di

import android.content.Context

import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.app.di.network.NetworkModule
import com.sdk.getidlib.app.di.presentation.PresentationComponent
import com.sdk.getidlib.app.di.presentation.PresentationModule
import com.sdk.getidlib.app.di.repository.RepositoryComponent
import com.sdk.getidlib.app.di.repository.RepositoryModule
import com.sdk.getidlib.app.di.service.ServiceComponent
import com.sdk.getidlib.app.di.service.ServiceModule
import com.sdk.getidlib.app.di.storage.StorageComponent
import com.sdk.getidlib.app.di.storage.StorageModule
import com.sdk.getidlib.app.navigation.CiceroneNavigation

internal class DI(context: Context) {

    /**
     * Property initializers run from top to bottom, so storage must be declared before network and
     * repository, which receive it.
     */
    private val storage: StorageComponent = StorageModule(context)
    private val network: NetworkComponent = NetworkModule(storage)
    private val service: ServiceComponent = ServiceModule(context)
    val repository: RepositoryComponent = RepositoryModule(storage, network, service)

    /**
     * Built on first access by pulling each repository from the repository component together with
     * storage preferences; later accesses return the same instance.
     */
    val presentation: PresentationComponent by lazy {
        PresentationModule(
            repository.setupRepository(),
            repository.flowRepository(),
            repository.loadingRepository(),
            repository.consentRepository(),
            repository.formRepository(),
            repository.documentTypeRepository(),
            repository.photoRepository(),
            repository.videoRecordingRepository(),
            repository.livenessRepository(),
            repository.thankYouRepository(),
            storage.preferences
        )
    }

    /**
     * A single CiceroneNavigation is created on first use and shared afterwards.
     */
    val ciceroneNavigation: CiceroneNavigation by lazy { CiceroneNavigation() }

    /**
     * Очистка хранилища.
     *
     */
    fun clean() {
        storage.clean()
    }
}
