package com.sdk.getidlib.internal

/**
 * Sides expected from a UI.Screen.DocumentFromGallery pick; no caller names a composition yet.
 */
enum class ExpectedDocumentFromGalleryComposition
