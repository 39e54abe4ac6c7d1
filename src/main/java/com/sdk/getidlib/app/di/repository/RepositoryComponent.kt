/*
 * Declares accessors for the eleven repositories used by the flow. RepositoryModule implements
 * each one by constructing a new repository object over storage state, network and service
 * components.
 */
package com.sdk.getidlib.app.di.repository

import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.events.EventsRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.loading.LoadingRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.thank_you.ThankYouRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository

internal interface RepositoryComponent {
    fun setupRepository(): SetupRepository
    fun flowRepository(): FlowRepository
    fun loadingRepository(): LoadingRepository
    fun consentRepository(): ConsentRepository
    fun formRepository(): FormRepository
    fun documentTypeRepository(): DocumentTypeRepository
    fun photoRepository(): PhotoRepository
    /**
     * Events is the one repository with no matching parameter in PresentationModule's constructor;
     * in RepositoryModule it feeds LivenessRepositoryImpl.
     */
    fun eventsRepository(): EventsRepository
    fun videoRecordingRepository(): VideoRecordingRepository
    fun livenessRepository(): LivenessRepository
    fun thankYouRepository(): ThankYouRepository
}
