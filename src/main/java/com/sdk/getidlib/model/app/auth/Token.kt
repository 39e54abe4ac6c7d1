/*
 * Wraps one jwt string as an implementation of AuthInterface.
 */
package com.sdk.getidlib.model.app.auth

import com.sdk.getidlib.helpers.empty

class Token(
    val jwt: String = String.empty,
) : AuthInterface
