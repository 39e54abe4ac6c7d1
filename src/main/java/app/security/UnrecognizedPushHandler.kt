/*
 * Accepts only UNRECOGNIZED push types and answers each such request with an
 * UNRECOGNIZED_PUSH_MESSAGE error on its callback.
 */
package app.security

import app.sdk.ErrorCode

class UnrecognizedPushHandler : MessageHandler {
  override fun onResult(request: PushRequest) {
    request.callback.onError(ErrorCode.UNRECOGNIZED_PUSH_MESSAGE)
  }

  override fun accepts(type: PushMessageType): Boolean {
    return type == PushMessageType.UNRECOGNIZED
  }
}
