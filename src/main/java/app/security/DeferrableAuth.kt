/*
 * Wraps a call-to-action payload as the id of an auth request; of is the only way to build one and
 * keeps the payload unchanged.
 */
package app.security

import com.google.protobuf.ByteString

/**
 * The auth a deferrable call to action stands for: its payload is the id of the auth request, in
 * the descriptor form that UuidCodec gives.
 */
class DeferrableAuth private constructor(val requestId: ByteString) {
    companion object {
        fun of(payload: ByteString): DeferrableAuth = DeferrableAuth(payload)
    }
}
