package app.security

import app.sdk.ErrorCode

/**
 * Accepts only UNRECOGNIZED and answers every request it gets with an error.
 */
class UnrecognizedPushHandler : Callback {
  override fun onResult(request: PushMessageRequest) {
    request.callback.onError(ErrorCode.UNRECOGNIZED_PUSH_MESSAGE)
  }

  override fun accepts(type: PushMessageType): Boolean {
    return type == PushMessageType.UNRECOGNIZED
  }
}
