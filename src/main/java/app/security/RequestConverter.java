/*
 * Single-method contract that maps an app.sdk Request to a Response.
 */
package app.security;

import app.sdk.Request;
import app.sdk.Response;

public interface RequestConverter {
    Response convert(Request request);
}
