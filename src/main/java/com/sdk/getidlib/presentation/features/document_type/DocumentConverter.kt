/*
 * Turns setup data into UI values: the capture composition for a country's document type, and a
 * localized Document entry for the type list. Each method matches fixed string keys; unknown keys
 * end in a default or null.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

internal object DocumentConverter {
    /**
     * Wraps the translated title and the raw type key; the middle flag is always passed as false
     * here.
     */
    private fun getField(title: String, name: String): Document {
        return Document(title, false, name)
    }

    fun getDocumentComposition(country: Country, document: String): DocumentState {
        // Uses the first composition listed for this document in the country's sideCompositions
        // map; for example, an entry "passport" -> ["booklet"] yields BOOKLET.
        when (country.sideCompositions?.let { it[document] }?.firstOrNull()) {
            "top-bottom" -> return DocumentState.TOP_BOTTOM
            "front-back" -> return DocumentState.FRONT_BACK
            "booklet" -> return DocumentState.BOOKLET
            "single" -> return DocumentState.SINGLE
        }
        // A null map, a missing key, an empty list or an unrecognised string all fall back to
        // FRONT_BACK, so callers always get a state.
        return DocumentState.FRONT_BACK
    }

    /**
     * Same string-to-state mapping, but with no default: a null or unknown name gives null and
     * leaves the fallback to the caller.
     */
    fun getDocumentCompositionByName(compositionName: String?): DocumentState? {
        when (compositionName) {
            "single" -> return DocumentState.SINGLE
            "front-back" -> return DocumentState.FRONT_BACK
            "booklet" -> return DocumentState.BOOKLET
            "top-bottom" -> return DocumentState.TOP_BOTTOM
        }
        return null
    }

    /**
     * Only the eight listed type keys produce an entry, titled in the current localization and
     * keeping the key as its name; any other key gives null.
     */
    fun getDocumentField(document: String): Document? {
        return when (document) {
            "driving-licence" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_DRIVINGLICENCE), document)
            }
            "domestic-passport" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_DOMESTICPASSPORT), document)
            }
            "voter-card" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_VOTERCARD), document)
            }
            "id-card" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_IDCARD), document)
            }
            "tax-card" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_TAXCARD), document)
            }
            "passport" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_PASSPORT), document)
            }
            "address-card" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_ADDRESSCARD), document)
            }
            "residence-permit" -> {
                getField(Localization.translation(TranslationKey.DOCUMENT_TYPES_RESIDENCEPERMIT), document)
            }
            else -> null
        }
    }

}
