package com.sdk.getidlib.ui.features.photo_document

enum class ImageType {
    SINGLE,
    FRONT,
    BACK
}
