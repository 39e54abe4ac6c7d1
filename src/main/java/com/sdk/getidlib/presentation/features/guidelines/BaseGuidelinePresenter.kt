/*
 * Shared presenter for every guideline screen. Subclasses set the screen key, event name and
 * title, and decide where agreeing leads. This class reads the composition and layout direction
 * from the document type repository, and sets up the toolbar and logo when the screen starts.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal abstract class BaseGuidelinePresenter(
    private val documentTypeRepository: DocumentTypeRepository,
    private val setupRepository: SetupRepository,
) : BasePresenterImpl<BaseGuidelineContract.View>(), BaseGuidelineContract.Presenter {

    /**
     * Must be assigned before onStart runs, because reading a lateinit property earlier throws.
     */
    override lateinit var view: BaseGuidelineContract.View

    override var formTitleScreen: String? = null
    abstract var titleScreen: String

    /**
     * Read from the repository on every access, so it reflects later changes there rather than
     * holding a snapshot.
     */
    override val composition: DocumentState
        get() = documentTypeRepository.composition

    override val defaultComposition: DocumentState
        get() = documentTypeRepository.defaultComposition

    override val isRTL: Boolean
        get() = documentTypeRepository.getIsRTL()

    override fun onStart() {
        super.onStart()

        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(String.empty)
        view.setLogo(setupRepository.customLogo)
    }
}
