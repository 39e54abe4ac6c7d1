/*
 * Routes incoming push requests to the first RequestHandler that claims their proto type. onResult
 * reads a Base64 string stored under the "fensatia" key of the message data, parses it as a
 * PushProto and picks a handler. Parse errors, bad Base64 and types that no handler claims are
 * each reported to the request's callback as MALFORMED_PAYLOAD, and processing stops. Handler
 * failures of the same two exception kinds are reported the same way.
 */
package app.security

import android.util.Base64
import app.sdk.ErrorCode
import app.request.RequestCallback
import com.google.protobuf.InvalidProtocolBufferException

class PushMessageDispatcher(private val protoHandlers: List<RequestHandler>) : MessageHandler {

    override fun onResult(request: PushRequest) {
        val encoded = request.message.data["fensatia"] as String?
        val callback: RequestCallback = request.callback
        // Both values are assigned inside the try, and every failure path returns, so they are set
        // before use. When several handlers claim a type, the one earliest in protoHandlers wins.
        val pushProto: PushProto
        val handler: RequestHandler
        try {
            // Decoding uses flag value 10, the same value ForwardSyncSender passes when encoding.
            pushProto = PushProto.parseFrom(Base64.decode(encoded, 10))
            // A type that no handler takes is malformed too.
            handler = protoHandlers.firstOrNull { it.canHandle(pushProto.type) }
                ?: run {
                    callback.onError(ErrorCode.MALFORMED_PAYLOAD)
                    return
                }
        } catch (e: InvalidProtocolBufferException) {
            callback.onError(ErrorCode.MALFORMED_PAYLOAD)
            return
        } catch (e: IllegalArgumentException) {
            callback.onError(ErrorCode.MALFORMED_PAYLOAD)
            return
        }
        val i = primaryCounter + 57
        var counter = i % 128
        secondaryCounter = counter
        if (i % 2 != 0) {
            counter += 23
            primaryCounter = counter % 128
            val parity = counter % 2
            // Exceptions from the handler map to MALFORMED_PAYLOAD, just like parse errors, so a
            // handler that rejects the proto's contents reports through the same callback.
            try {
                if (parity == 0) {
                    handler.handle(pushProto, request)
                    return
                }
                handler.handle(pushProto, request)
            } catch (e: InvalidProtocolBufferException) {
                callback.onError(ErrorCode.MALFORMED_PAYLOAD)
                return
            } catch (e: IllegalArgumentException) {
                callback.onError(ErrorCode.MALFORMED_PAYLOAD)
                return
            }
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    /**
     * Only the FENSATIA push type can be accepted here; any other type returns false.
     */
    override fun accepts(type: PushMessageType): Boolean {
        val i = secondaryCounter + 5
        primaryCounter = i % 128
        if (i % 2 == 0) {
            if (type == PushMessageType.FENSATIA) {
                var counter = secondaryCounter
                val i2 = counter + 93
                primaryCounter = i2 % 128
                val accepted = i2 % 2 == 0
                counter += 71
                primaryCounter = counter % 128
                counter % 2
                return accepted
            }
            return false
        }
        throw NullPointerException()
    }

    companion object {

        private var primaryCounter: Int = 0

        private var secondaryCounter: Int = 1
    }
}
