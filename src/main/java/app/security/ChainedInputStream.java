package app.security;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the streams of successive DER items as one continuous stream.
 */
final class ChainedInputStream extends InputStream {
	private InputStream cur;
	private boolean proceed = true;
	private final DerStream der;

	ChainedInputStream(DerStream der) {
		this.der = der;
	}

	@Override
	public int read() throws IOException {
		int rv;
		if (null == cur) {
			// Once started, running out of items makes cur null and every later read returns -1.
			if (!proceed) {
				return -1;
			}
			// Each item must be an OpenableEncodable or the cast throws.
			OpenableEncodable oe = (OpenableEncodable) der.nextItem();
			if (null == oe) {
				return -1;
			}
			proceed = false;
			cur = oe.openStream();
		}
		while (true) {
			if ((rv = cur.read()) >= 0)
				break;
			// Empty item streams are skipped by moving straight to the next item.
			OpenableEncodable oe = (OpenableEncodable) der.nextItem();
			if (null == oe) {
				cur = null;
				return -1;
			}
			cur = oe.openStream();
		}
		return rv;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int rv = 0;
		if (null == cur) {
			if (!proceed) {
				return -1;
			}
			OpenableEncodable oe = (OpenableEncodable) der.nextItem();
			if (null == oe) {
				return -1;
			}
			proceed = false;
			cur = oe.openStream();
		}
		while (true) {
			int t;
			if ((t = cur.read(b, off + rv, len - rv)) >= 0) {
				rv += t;
				// Keeps reading across items until len bytes are filled or items run out.
				if (rv == len) {
					break;
				}
			} else {
				OpenableEncodable oe = (OpenableEncodable) der.nextItem();
				if (null == oe) {
					cur = null;
					// Bytes already copied are returned; -1 only when nothing was read.
					if (rv > 0) {
						break;
					}
					return -1;
				}
				cur = oe.openStream();
			}
		}
		return rv;
	}
}
