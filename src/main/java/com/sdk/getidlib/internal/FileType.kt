package com.sdk.getidlib.internal

/**
 * Kind of file sent through FlowAPIClient.uploadFile; no caller names a kind yet.
 */
enum class FileType
