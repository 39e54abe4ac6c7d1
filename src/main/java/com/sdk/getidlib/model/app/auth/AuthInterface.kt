package com.sdk.getidlib.model.app.auth

/**
 * The credential a verification flow starts with: a Key (SDK key) or a Token (JWT).
 */
interface AuthInterface
