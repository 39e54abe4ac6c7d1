/*
 * Wraps a non-null byte array as a resource whose size is the array length; get returns the same
 * array instance that was passed in, and recycle releases nothing.
 */
package app.payload;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayPayload implements Resource<byte[]> {
	private final byte[] data;

	public ByteArrayPayload(byte[] bArr) {
		this.data = Preconditions.checkNotNull(bArr);
	}

	@Override // app.resource.Resource
	public byte[] get() {
		return this.data;
	}

	@Override // app.resource.Resource
	public void recycle() {
	}

	@Override // app.resource.Resource
	public int getSize() {
		return this.data.length;
	}

	@Override // app.resource.Resource
	public Class<byte[]> getResourceClass() {
		return byte[].class;
	}
}
