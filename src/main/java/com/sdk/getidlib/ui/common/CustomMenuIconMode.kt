package com.sdk.getidlib.ui.common

enum class CustomMenuIconMode {
    PLUS,
    DONE
}
