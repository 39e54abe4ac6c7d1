/*
 * Handles FORWARD_SYNC pushes. It resolves the service from the payload's id, reports the decoded
 * sync type to the request callback and then opens the sync connection. A decoding failure
 * produces a MALFORMED_PAYLOAD error instead.
 */
package app.security

import app.sdk.ErrorCode

class ForwardSyncHandler(
  private val serviceResolver: ServiceResolver,
  private val connection: SyncConnection,
  private val syncTypeResolver: SyncTypeResolver
) : RequestHandler {

  override fun canHandle(type: PushProto.Type): Boolean = type == PushProto.Type.FORWARD_SYNC

  override fun handle(pushProto: PushProto, request: PushRequest) {
    val serviceId = UuidCodec.toUuidString(pushProto.serviceId)
    val resolvedService = serviceResolver.resolve(serviceId)
    try {
      // If this throws, both onSuccess and connect are skipped.
      val type = syncTypeResolver.toPushType(pushProto)
      request.callback.onSuccess(PushMessageResult(type, resolvedService))
      // The connection opens only after success has been reported.
      connection.connect(null)
    } catch (error: MalformedPayloadException) {
      request.callback.onError(ErrorCode.MALFORMED_PAYLOAD)
    }
  }
}
