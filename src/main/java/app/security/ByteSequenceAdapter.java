/*
 * Adapts a protobuf ByteString to StringEscaper.ByteSequence, forwarding byteAt and size so that
 * StringEscaper.escape can read it.
 */
package app.security;

import com.google.protobuf.ByteString;

final class ByteSequenceAdapter implements StringEscaper.ByteSequence {
    final ByteString byteString;

    ByteSequenceAdapter(ByteString byteString) {
        this.byteString = byteString;
    }

    @Override
    public final byte byteAt(int i) {
        return byteString.byteAt(i);
    }

    @Override
    public final int size() {
        return this.byteString.size();
    }
}
