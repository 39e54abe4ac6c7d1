/*
 * Declares the view and presenter pair for the host activity. The view exposes base color setup,
 * toolbar mode switches and a call to clear its fragment manager. The presenter takes setup input
 * (acceptable documents, metadata label, profile data, external id and per-step data), handles
 * back presses and changes the toolbar mode. BaseContract.Presenter<View> binds the presenter to
 * this view type.
 */
package com.sdk.getidlib.presentation.activity

import android.content.Context
import com.sdk.getidlib.model.app.auth.AcceptableDocuments
import com.sdk.getidlib.model.app.auth.Label
import com.sdk.getidlib.model.app.auth.ProfileData
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.common.ActionBarMode
import java.util.Locale

interface GetIdContract {

    interface View : BaseContract.View {
        fun setBaseColors(firstColor: String, secondColor: String, thirdColor: String)
        fun hideToolbarMode()
        fun plusToolbarMode()
        fun doneToolbarMode()
        fun backToolbarMode()
        fun goneToolbarMode()
        fun onClickActionMenu()
        fun clearFragmentManager()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun onClickActionMenu()
        fun setAcceptableDocumentsByClient(acceptableDocuments: AcceptableDocuments)
        fun setMetadataLabel(label: Label)
        fun backPressed(countCancel: Int)
        fun changeToolbarMode(mode: ActionBarMode)
        fun setFirstActionBarMode()
        fun addMetadata(nameTag: String?, metaTag: Locale?, data: String?)
        /**
         * docSecondPage is the only non-nullable parameter, so callers must supply a string for it
         * even when the others are null.
         */
        fun setData(lang: String?, applicantId: String?, docFirstPage: String?, docSecondPage: String,
                    faceStart: String?, faceEnd: String?, cameraType: String?)
        fun setProfileData(profileData: ProfileData)
        fun setExternalId(externalId: String?)
        fun init(context: Context)
    }
}
