/*
 * Turns a context push into a ContextDto, delivers it to the notifier for the push's service, then
 * reports a CONTEXT result. Any exception while decoding, resolving or delivering is logged and
 * reported as a malformed payload instead.
 */
package app.security

import android.util.Log
import app.request.MessageType
import app.sdk.ErrorCode
import org.json.JSONObject

internal class ContextPushHandler(
    private val serviceResolver: ServiceResolver,
    private val contextService: Notifier,
) : RequestHandler {

    override fun canHandle(type: PushProto.Type): Boolean {
        return type == PushProto.Type.CONTEXT
    }

    override fun handle(pushProto: PushProto, request: PushRequest) {
        try {
            val serviceId = UuidCodec.toUuidString(pushProto.serviceId)

            val service = serviceResolver.resolve(serviceId)

            // The push payload holds a serialized Snapshot whose label, id bytes, range and two
            // item lists fill the DTO.
            val contextRequest = Snapshot.parseFrom(pushProto.payload)
            val jwtHeader = contextRequest.label
            val headerJson = JSONObject()
            // The header is a one-field JSON object built from the label text and passed on as a
            // string.
            headerJson.put("alg", jwtHeader.text)
            val header = headerJson.toString()
            val contextId = UuidCodec.toUuidString(contextRequest.payload)
            val context = ContextDto(
                header,
                contextId,
                contextRequest.rangeStart,
                contextRequest.rangeEnd,
                contextRequest.items.let {
                    QueryParamsMapper.toQueryMap(it)
                },
                contextRequest.extras.let {
                    QueryParamsMapper.toQueryMap(it)
                }
            )
            // Delivery happens before the callback, so a delivery failure reaches onError rather
            // than onSuccess.
            contextService.deliver(context, serviceId)
            request.callback.onSuccess(
                PushMessageResult(
                    type = MessageType.CONTEXT,
                    service = service
                )
            )
        } catch (e: Exception) {
            SdkLog.log(Log.ERROR, e.message)
            request.callback.onError(ErrorCode.MALFORMED_PAYLOAD)
        }
    }

}
