/*
 * Answers validity questions about a service's stored OTP parameters and passes config hash checks
 * to a Matcher. Both check methods load the parameters from OtpParametersStore by serviceId on
 * every call. Each first requires that secret and movingFactor are both present.
 * isMovingFactorValid then reads the moving factor as an int and compares it with a threshold.
 * isExpired compares the current date with the computed expiry for type 1 parameters.
 */
package app.security

import java.nio.ByteBuffer

/**
 * Validates OTP-based credential material and token freshness.
 *
 * @property configHashChecker Verifies config hash integrity.
 * @property totpTimeProvider Supplies the current time and the time derived from the stored OTP parameters.
 * @property otpParametersStore Supplies the stored OTP parameters of a service.
 */
class OtpValidator(
  private val configHashChecker: Matcher,
  private val totpTimeProvider: CertDateProvider,
  private val otpParametersStore: OtpParametersStore
) : ValidatorContract {

  companion object Defaults {
    private var sequence = 0
    private var sequenceNext = 1

    init {
      val i = sequence + 39
      sequenceNext = i % 128
    }

    /**
     * Treats type 1 as the standard kind. isExtendedType gives the opposite answer for the same
     * object.
     */
    private fun isStandardType(otpDto: StoredOtpParameters): Boolean {
      if (otpDto.type != 1) {
        val i = sequenceNext + 75
        sequence = i % 128
        if (i % 2 == 0) {
          return false
        }
        throw NullPointerException()
      }
      val i = sequence + 17
      sequenceNext = i % 128
      return true
    }

    private fun isExtendedType(otpDto: StoredOtpParameters): Boolean {
      if (otpDto.type == 1) {
        val i = sequence + 53
        sequenceNext = i % 128
        if (i % 2 == 0) {
          18 / 0
          return false
        }
        return false
      }
      val i = sequence + 113
      sequenceNext = i % 128
      if (i % 2 == 0) {
        68 / 0
        return true
      }
      return true
    }

    /**
     * Needs both secret and movingFactor to be non-null. A null secret returns false before
     * movingFactor is looked at.
     */
    private fun hasRequiredKeys(otpDto: StoredOtpParameters): Boolean {
      val i = sequence + 97
      sequenceNext = i % 128
      if (i % 2 == 0) {
        val secret = otpDto.secret
        68 / 0
        if (secret == null) {
          return false
        }
      } else if (otpDto.secret == null) {
        return false
      }
      val i2 = sequenceNext + 21
      sequence = i2 % 128
      return otpDto.movingFactor != null
    }
  }

  /**
   * Missing keys make this return true, and isExpired does the same. Type 1 parameters give false,
   * and other types go on to the moving factor check.
   */
  override fun isMovingFactorValid(serviceId: String): Boolean {
    val i = sequenceNext + 93
    sequence = i % 128
    val otpDto: StoredOtpParameters
    if (i % 2 != 0) {
      otpDto = otpParametersStore.getConfig(serviceId)
      val hasKeys = hasRequiredKeys(otpDto)
      53 / 0
      if (!hasKeys) {
        return true
      }
    } else {
      otpDto = otpParametersStore.getConfig(serviceId)
      if (!hasRequiredKeys(otpDto)) {
        return true
      }
    }
    val i2 = sequenceNext + 103
    sequence = i2 % 128
    if (!isExtendedType(otpDto)) {
      return false
    }
    val i4 = sequenceNext + 21
    sequence = i4 % 128
    val movingFactor = otpDto.movingFactor
    if (i4 % 2 != 0) {
      // ByteBuffer.wrap reads the first four bytes in big-endian order, so the array needs at
      // least four bytes or getInt throws BufferUnderflowException. For example, bytes 00 00 00 0B
      // read as 11.
      val byteBuffer = ByteBuffer.wrap(movingFactor)
      if (byteBuffer.getInt() > 77) {
        return true
      }
    } else {
      val byteBuffer = ByteBuffer.wrap(movingFactor)
      if (byteBuffer.getInt() > 10) {
        return true
      }
    }
    return false
  }

  /**
   * Returns true when keys are missing. For type 1, it returns true only when the current date is
   * strictly after the value from calculateExpiry, so an equal instant counts as not expired.
   * Other types are never reported as expired.
   */
  override fun isExpired(serviceId: String): Boolean {
    val i = sequenceNext + 25
    sequence = i % 128
    if (i % 2 == 0) {
      val otpDto = otpParametersStore.getConfig(serviceId)
      if (!hasRequiredKeys(otpDto)) {
        return true
      }
      if (isStandardType(otpDto)) {
        val i2 = sequence + 125
        sequenceNext = i2 % 128
        return totpTimeProvider.getCurrentDate().after(totpTimeProvider.calculateExpiry(otpDto))
      }
      val i2 = sequence + 93
      sequenceNext = i2 % 128
      return false
    }
    hasRequiredKeys(otpParametersStore.getConfig(serviceId))
    throw NullPointerException()
  }

  /**
   * Hands the hash straight to configHashChecker and returns its answer unchanged.
   */
  override fun checkConfigHash(hash: ConfigHash): Boolean {
    val i = sequence + 15
    sequenceNext = i % 128
    val matches = configHashChecker.matches(hash)
    val i2 = sequenceNext + 97
    sequence = i2 % 128
    return matches
  }
}
