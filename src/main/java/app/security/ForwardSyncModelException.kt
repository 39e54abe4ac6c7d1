/*
 * Runtime exception whose message names the ForwardSync model with no implementation.
 */
package app.security

class ForwardSyncModelException(model: String) :
    RuntimeException("ForwardSyncModel not implemented: $model") {

    companion object
}
