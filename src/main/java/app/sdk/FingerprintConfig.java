/*
 * Defines a fingerprint policy setting whose values carry numeric codes that round-trip through
 * fromCode.
 */
package app.sdk;

/**
 * Holds the fingerprint policy.
 */
public interface FingerprintConfig {
	
	public static enum FingerprintPolicy {
		FINGERPRINT_ONLY(1),
		
		ALLOW_FALLBACK(2);
		
		private final int code;
		
		private FingerprintPolicy(int code) {
			this.code = code;
		}
		
		public final int getCode() {
			return code;
		}
		
		// create FingerprintPolicy from code (reverse lookup)
		public static FingerprintPolicy fromCode(int code) {
			// Scans the values in declaration order, so fromCode(2) returns ALLOW_FALLBACK, and
			// any code other than 1 or 2 throws IllegalArgumentException.
			for (FingerprintPolicy policy : FingerprintPolicy.values()) {
				if (policy.getCode() == code) {
					return policy;
				}
			}
			throw new IllegalArgumentException("Invalid fingerprint policy code");
		}
	}
	
	/**
	 * As an interface field, this is implicitly public, static and final.
	 */
	FingerprintPolicy defaultPolicy = FingerprintPolicy.FINGERPRINT_ONLY;

	public void setFingerprintPolicy(FingerprintPolicy policy);
	
	public FingerprintPolicy getPolicy();
}
