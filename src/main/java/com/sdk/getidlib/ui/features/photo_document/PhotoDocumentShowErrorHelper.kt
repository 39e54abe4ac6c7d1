/*
 * Provides default methods for document-photo views that turn each validation failure into a
 * localized error dialog. Every specific method picks a header and message from translation keys
 * and routes them through showError. showError fills in a generic error title when the header is
 * null, appends the can-skip hint when skipping is allowed, and then hands the result to
 * showErrorDialog from BaseContract.View.
 */
package com.sdk.getidlib.ui.features.photo_document

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.presentation.global.BaseContract

interface PhotoDocumentShowErrorHelper {
    interface View : BaseContract.View {
        /**
         * Example with withSkip true: the message "Blurry" becomes "Blurry\n" followed by the
         * can-skip text, while an empty message becomes the can-skip text alone; with withSkip
         * false the message is passed through unchanged.
         */
        fun showError(header: String?, message: String, withSkip: Boolean) {
            showErrorDialog(header ?: Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR), message.run {
                if (withSkip) {
                    if (!this.isNullOrEmpty()) {
                        "$this\n${Localization.translation(TranslationKey.DOCUMENT_SHARED_CANSKIPVALIDATION)}"
                    } else Localization.translation(TranslationKey.DOCUMENT_SHARED_CANSKIPVALIDATION)
                } else this
            })
        }

        /**
         * The message is empty, so the dialog body shows only the can-skip hint when withSkip is
         * true, and nothing otherwise.
         */
        fun showAcceptableDocumentsError(withSkip: Boolean) {
            showError(
                Localization
                    .translation(TranslationKey.DOCUMENT_ERRORS_UNACCEPTABLEDOCUMENTTYPE),
                String.empty,
                withSkip
            )
        }

        fun showExpiredError(withSkip: Boolean) {
            showError(
                header = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR),
                message = Localization.translation(TranslationKey.DOCUMENT_ERRORS_EXPIRED),
                withSkip = withSkip
            )
        }

        /**
         * A null maxAge is replaced by 99 before it is formatted into the translated too-old
         * template.
         */
        fun showTooOldError(maxAge: Int?, allowSkip: Boolean) {
            showError(
                header = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR),
                message = String.format(
                    Localization.translation(TranslationKey.DOCUMENT_ERRORS_TOOOLD),
                    maxAge ?: 99
                ),
                withSkip = allowSkip
            )
        }

        /**
         * A null minAge is replaced by 18 before it is formatted into the translated too-young
         * template.
         */
        fun showTooYoungError(minAge: Int?, allowSkip: Boolean) {
            showError(
                header = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR),
                message = String.format(
                    Localization.translation(TranslationKey.DOCUMENT_ERRORS_TOOYOUNG),
                    minAge ?: 18
                ),
                withSkip = allowSkip
            )
        }

        fun showAcceptableCountryError(withSkip: Boolean) {
            // Follows the same pattern as the unacceptable-document case: a header only, with an
            // empty message.
            showError(Localization.translation(TranslationKey.DOCUMENT_ERRORS_UNACCEPTABLECOUNTRY), String.empty, withSkip = withSkip)
        }

        fun showBadPhotoError(withSkip: Boolean) {
            showError(
                Localization.translation(TranslationKey.DOCUMENT_BADPHOTO_NODOCUMENT),
                Localization.translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE),
                withSkip
            )
        }

        /**
         * Uses the same two keys as showBadPhotoError, so the user sees identical text for both
         * cases.
         */
        fun showUnknownSidesError(withSkip: Boolean) {
            showError(
                Localization.translation(TranslationKey.DOCUMENT_BADPHOTO_NODOCUMENT),
                Localization.translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE),
                withSkip
            )
        }
    }
}
