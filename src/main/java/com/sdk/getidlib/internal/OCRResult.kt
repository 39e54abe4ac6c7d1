package com.sdk.getidlib.internal

/**
 * Result of document scanning
 * @property issuingCountry Issuing country of scanned document
 * @property documentType Type of scanned document
 * @property extractedData Extracted data from scanned document
 */
data class OCRResult(val issuingCountry: String?,
                     val documentType: DocumentType?,
                     val extractedData: List<FilledField>? = null)
