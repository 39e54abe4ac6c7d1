package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * Object identifier in dotted form, such as "1.2.840.113549.1.1.1", encoded with tag 6.
 */
public final class ResourcePath extends Asn1Object {
    private static final BigInteger FORTY = BigInteger.valueOf(40);

    final String id;
    private final byte[] contents;

    public ResourcePath(String id) {
        this.id = id;
        // Text with fewer than two arcs, or with an arc BigInteger cannot parse, throws here, so
        // no instance exists without contents.
        this.contents = toContents(id);
    }

    /**
     * From the contents octets of an encoding.
     */
    ResourcePath(byte[] contents) {
        this.contents = ArrayUtils.arrayCopy(contents);
        this.id = toDotted(contents);
    }

    /**
     * The identifier below this one; branch may hold several arcs, as in "22.1".
     */
    public ResourcePath resolve(String branch) {
        return new ResourcePath(this.id + "." + branch);
    }

    /**
     * The first two arcs share one subidentifier, 40 * first + second; every subidentifier is
     * written base 128, high bit set on all groups but the last.
     */
    private static byte[] toContents(String id) {
        DotTokenizer tokenizer = new DotTokenizer(id);
        BigInteger first = new BigInteger(tokenizer.nextSegment());
        if (!tokenizer.hasMore()) {
            throw new IllegalArgumentException("object identifier needs at least two arcs: " + id);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For "1.3.200" the first subidentifier is 40 * 1 + 3 = 43, written as the single byte
        // 0x2B; 200 is then written on its own.
        writeArc(out, first.multiply(FORTY).add(new BigInteger(tokenizer.nextSegment())));
        while (tokenizer.hasMore()) {
            writeArc(out, new BigInteger(tokenizer.nextSegment()));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        // Seven value bits go in each group, with at least one group so that an arc of 0 still
        // writes 0x00; 200 has 8 bits, so (8 + 6) / 7 = 2 groups.
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            // Groups go out most significant first: for 200, i = 1 gives 1 | 0x80 = 0x81 and i = 0
            // gives 200 & 0x7f = 0x48.
            int group = arc.shiftRight(i * 7).intValue() & 0x7f;
            out.write(i > 0 ? group | 0x80 : group);
        }
    }

    private static String toDotted(byte[] contents) {
        StringBuilder text = new StringBuilder();
        BigInteger arc = BigInteger.ZERO;
        boolean first = true;
        for (int i = 0; i != contents.length; i++) {
            int b = contents[i] & 0xff;
            arc = arc.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    // 0 and 1 take second arcs below 40; everything from 80 up falls under 2.
                    int top = arc.divide(FORTY).min(BigInteger.valueOf(2)).intValue();
                    // The second arc is what is left after top * 40: 43 gives "1.3", and 130 gives
                    // top 2 and "2.50".
                    text.append(top).append('.').append(arc.subtract(FORTY.multiply(BigInteger.valueOf(top))));
                    first = false;
                } else {
                    text.append('.').append(arc);
                }
                // A byte without the high bit ends a subidentifier, so the accumulator starts over
                // for the next one.
                arc = BigInteger.ZERO;
            }
        }
        return text.toString();
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final int encodedLength() {
        return 1 + ByteSizes.varintSize(this.contents.length) + this.contents.length;
    }

    @Override
    final void encode(ValueOutput out) throws IOException {
        out.writeByte(6);
        out.writeLength(this.contents.length);
        out.out.write(this.contents);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    final boolean asn1Equals(Asn1Object o) {
        return o instanceof ResourcePath && this.id.equals(((ResourcePath) o).id);
    }

    @Override
    public String toString() {
        return this.id;
    }
}
