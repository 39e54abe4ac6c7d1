/*
 * Checks uploaded documents against maps of acceptable countries and document types. filter
 * intersects the server's types with the client's settings for each country, and checkCountryDoc
 * tests one country and type against such a map.
 */
package com.sdk.getidlib.internal

import com.sdk.getidlib.model.entity.countries.Country
import java.util.HashMap

internal class AcceptableDocumentsFilter {

    /**
     * Null or empty maps accept everything. A country with no entry gives UNACCEPTABLE_COUNTRY,
     * and an unlisted type or a null argument gives UNACCEPTABLE_DOCUMENT_TYPE.
     */
    fun checkCountryDoc(
        country: String?,
        docType: DocumentType?,
        documents: Map<String, Country>?
    ): UploadedDocument.Conclusion {
        return if (documents.isNullOrEmpty()) {
            UploadedDocument.Conclusion.OK
        } else if (country != null && docType != null) {
            val availableTypes = documents[country]?.documentTypes

            if (availableTypes != null) {
                if (availableTypes.contains(docType.rawValue)) {
                    UploadedDocument.Conclusion.OK
                } else {
                    UploadedDocument.Conclusion.UNACCEPTABLE_DOCUMENT_TYPE
                }
            } else {
                UploadedDocument.Conclusion.UNACCEPTABLE_COUNTRY
            }
        } else {
            UploadedDocument.Conclusion.UNACCEPTABLE_DOCUMENT_TYPE
        }
    }

    fun filter(
        acceptableByServer: Map<String, Country>?,
        acceptableByClient: Map<String, List<String>>?
    ): Map<String, Country>? {
        if (acceptableByClient.isNullOrEmpty()) {
            return acceptableByServer
        } else {
            val filtered = HashMap<String, Country>()

            acceptableByServer?.forEach { (cc, country) ->
                val serverTypes = country.documentTypes
                // Client settings for the country, else the "default" entry
                val clientTypes = acceptableByClient[cc] ?: acceptableByClient["default"] ?: emptyList()
                // Keeps the client's order: server [A, B] and client [B, C] give [B]. A country
                // with no overlap is left out.
                val commonTypes = clientTypes.filter {
                    serverTypes.contains(it)
                }

                if (commonTypes.isNotEmpty()) {
                    filtered[cc] = Country(cc, commonTypes, country.sideCompositions)
                }
            }

            // An empty intersection falls back to the whole server map instead of accepting
            // nothing.
            return if (filtered.isEmpty()) {
                acceptableByServer
            } else {
                filtered
            }
        }
    }
}
