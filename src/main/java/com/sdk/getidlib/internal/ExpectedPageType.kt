package com.sdk.getidlib.internal

/**
 * Which page of the document a UI.Screen.DocumentPhoto asks for; no caller names a page yet.
 */
enum class ExpectedPageType
