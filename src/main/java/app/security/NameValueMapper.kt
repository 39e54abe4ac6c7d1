package app.security

import app.sdk.NameValue

/**
 * Utility for mapping between protocol NameValue structures and runtime types.
 */
class NameValueMapper {
  /**
   * Helpers for NameValue conversions.
   */
  companion object Helpers {
    private var counter = 1
    private var bufferIndex = 0
    private var index = 0
    private var flag = 1

    init {
      val i = counter + 123
      bufferIndex = i % 128
      if (i % 2 != 0) {
        throw NullPointerException()
      }
    }

    /**
     * Map a list of protobuf NameValues into SDK NameValue models.
     */
    fun toNameValues(proto: List<TokenMessage>): List<NameValue> {
      var nameValues = ArrayList<NameValue>()
      for (value in proto){
        val name = value.token
        val value = value.scope
        nameValues.add(CallToActionNameValue(name, value))
        var index = index+37;
        flag = index % 128
      }
      return nameValues
    }
  }
}
