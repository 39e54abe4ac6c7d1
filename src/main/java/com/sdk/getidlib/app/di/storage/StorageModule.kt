/*
 * Builds the storage graph from one Context. Each preferences and state holder is created lazily
 * on first access and then kept for the module's life. clean resets these same instances in place
 * rather than replacing them.
 */
package com.sdk.getidlib.app.di.storage

import android.content.Context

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

internal class StorageModule(context: Context) : StorageComponent {

    /**
     * With by lazy, a holder is built on its first read, so an unused one is never created. Of
     * these holders, only AppPreferences and FormState take the context.
     */
    override val preferences: AppPreferences by lazy { AppPreferences(context) }
    override val setupState: SetupState by lazy { SetupState() }
    override val flowState: FlowState by lazy { FlowState() }
    override val consentState: ConsentState by lazy { ConsentState() }
    override val documentTypeState: DocumentTypeState by lazy { DocumentTypeState() }
    override val formState: FormState by lazy { FormState(context) }
    override val photoState: PhotoState by lazy { PhotoState() }
    override val livenessState: LivenessState by lazy { LivenessState() }
    override val videoRecordingState: VideoRecordingState by lazy { VideoRecordingState() }
    override val thankYouState: ThankYouState by lazy { ThankYouState() }

    /**
     * Each property read here forces any holder not yet created to be built just so it can be
     * cleaned. setupState is skipped, so its contents remain after a clean.
     */
    override fun clean() {
        preferences.clear()
        flowState.clean()
        consentState.clean()
        documentTypeState.clean()
        formState.clean()
        photoState.clean()
        livenessState.clean()
        videoRecordingState.clean()
        thankYouState.clean()
    }
}
