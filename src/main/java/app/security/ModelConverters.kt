/*
 * Maps token messages to NameValue models, one per message, keeping their order.
 */
package app.security

import app.sdk.NameValue

class ModelConverters {
  companion object {
    fun toModels(proto: List<TokenMessage>): List<NameValue> {
      return proto.map { message -> CallToActionNameValue(message.token, message.scope) }
    }
  }
}
