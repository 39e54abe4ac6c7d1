/*
 * Plain data model of an application submission, with metadata, entered fields, document images
 * and face captures nested in one Body. Values are held as given, and no code here checks them.
 */
package com.sdk.getidlib.internal

data class Application(
    val application: Body,
) {
    data class Body(
        val metadata: Metadata,
        val fields: List<Field>,
        val documents: List<Document>,
        val faces: List<Face>,
    ) {
        /**
         * Replaces the generated toString and prints under the name Application rather than Body.
         */
        override fun toString(): String =
            "Application(metadata=$metadata, fields=$fields, documents=$documents, faces=$faces)"

        data class Metadata(
            val flowName: String,
            val labels: Map<String, String>?,
            val externalId: String?,
            val selectedLocale: String,
        )

        data class Document(
            val issuingCountry: String?,
            val images: Images,
            val fromGallery: Boolean,
        ) {
            data class Images(
                val front: String,
                val back: String?,
            )
        }

        /**
         * Field is sealed, so a when over it needs only the RegularField and CustomField branches
         * to be exhaustive.
         */
        sealed class Field {
            data class RegularField(
                val fieldType: FieldType,
                val content: String,
            ) : Field()

            data class CustomField(
                val category: String,
                val contentType: String,
                val content: String,
            ) : Field()
        }

        data class Face(
            val kind: Kind,
            val fileId: String,
            val signature: String?,
        ) {
            enum class Kind {
                SELFIE, VIDEO, LIVENESS_VIDEO, LIVENESS_FULL_FACE
            }
        }
    }
}
