/*
 * Declares the storage graph contract: one AppPreferences store, a set of per-step state holders,
 * and one clean call that resets them. StorageModule implements it from a Context.
 */
package com.sdk.getidlib.app.di.storage

import com.sdk.getidlib.model.data.cache.local.AppPreferences
import com.sdk.getidlib.model.data.cache.runtime.ConsentState
import com.sdk.getidlib.model.data.cache.runtime.DocumentTypeState
import com.sdk.getidlib.model.data.cache.runtime.FlowState
import com.sdk.getidlib.model.data.cache.runtime.FormState
import com.sdk.getidlib.model.data.cache.runtime.LivenessState
import com.sdk.getidlib.model.data.cache.runtime.PhotoState
import com.sdk.getidlib.model.data.cache.runtime.SetupState
import com.sdk.getidlib.model.data.cache.runtime.ThankYouState
import com.sdk.getidlib.model.data.cache.runtime.VideoRecordingState

internal interface StorageComponent {

    val preferences: AppPreferences
    val setupState: SetupState
    val flowState: FlowState
    val consentState: ConsentState
    val documentTypeState: DocumentTypeState
    val formState: FormState
    val photoState: PhotoState
    val livenessState: LivenessState
    val videoRecordingState: VideoRecordingState
    val thankYouState: ThankYouState

    /**
     * StorageModule clears the preferences and cleans every holder except setupState, so setup
     * data survives this call.
     */
    fun clean()
}
