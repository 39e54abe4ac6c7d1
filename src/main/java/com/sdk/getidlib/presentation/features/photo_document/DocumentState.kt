/*
 * Plain constants; no image count or side order is stored here.
 */
package com.sdk.getidlib.presentation.features.photo_document

/**
 * How many images a document takes and which sides they are.
 */
enum class DocumentState {
    SINGLE,
    FRONT_BACK,
    TOP_BOTTOM,
    BOOKLET
}
