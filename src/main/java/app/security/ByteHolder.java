package app.security;

public final class ByteHolder implements KeyParameter {
	private byte[] data;

	/**
	 * The array is copied, so later changes by the caller do not reach this holder; null input
	 * throws.
	 */
	public ByteHolder(byte[] data) {
		this(data, data.length);
	}

	private ByteHolder(byte[] data, int sz) {
		this.data = new byte[sz];
		System.arraycopy(data, 0, this.data, 0, sz);
	}

	public final byte[] getData() {
		return this.data;
	}
}
