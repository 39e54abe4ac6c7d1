/*
 * Checks that OtpEligibilityChecker blocks OTP once type-1 parameters were last updated too long
 * ago, using in-memory stores for hashes and parameters.
 */
package app.security

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OtpEligibilityCheckerTest {

    /**
     * Holds one hash per (serviceId, hashType) pair; inserting for a pair already present replaces
     * its hash.
     */
    private class MemoryHashStore : ConfigHashStore {
        private val hashes = HashMap<Pair<String, AlertType>, ConfigHash>()

        override fun findHash(serviceId: String, hashType: AlertType): ConfigHash? = hashes[serviceId to hashType]

        override fun insertHash(hash: ConfigHash) {
            hashes[hash.serviceId to hash.hashType] = hash
        }

        override fun deleteHash(serviceId: String, hashType: AlertType) {
            hashes.remove(serviceId to hashType)
        }
    }

    /**
     * Returns the same params object for every service and drops saves and removals, so the
     * validator reads the changes the test makes to params after building the checker.
     */
    private class FixedParamsStore(private val params: StoredOtpParameters) : OtpParametersStore {
        override fun getConfig(serviceId: String) = params
        override fun saveEntry(serviceId: String, params: StoredOtpParameters) = Unit
        override fun removeByKey(serviceId: String) = Unit
        override fun entryStream(serviceId: String) = OtpStore(OtpConfig(params))
    }

    @Test
    fun typeOneParametersBlockOtpSixMonthsAfterTheirLastUpdate() {
        val params = StoredOtpParameters().apply {
            type = 1
            secret = byteArrayOf(1, 2, 3)
            movingFactor = byteArrayOf(0, 0, 0, 1)
        }
        val hashUnchanged = Matcher { false }
        val checker = OtpEligibilityChecker(
            OtpValidator(hashUnchanged, OtpDateProvider(), FixedParamsStore(params)),
            MemoryHashStore()
        )
        // 86,400,000 ms. 170 days ago must pass and 190 days ago must block, which pins the limit
        // only to somewhere between the two.
        val day = 24L * 60 * 60 * 1000

        params.lastUpdated = System.currentTimeMillis() - 170 * day
        assertFalse(checker.isOtpBlocked("service", "hash"))

        params.lastUpdated = System.currentTimeMillis() - 190 * day
        assertTrue(checker.isOtpBlocked("service", "hash"))
    }
}
