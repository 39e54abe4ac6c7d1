/*
 * Contract for choosing a document image source: the presenter opens either the camera path or the
 * library path.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.presentation.global.BaseContract

interface PickDocumentImageContract {
    interface View : BaseContract.View {

    }

    interface Presenter : BaseContract.Presenter<View> {
        fun showDocumentImageCamera()

        fun showDocumentImageLibrary()
    }
}
