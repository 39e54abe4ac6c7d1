/*
 * Builds one DER sequence from an object identifier, an OctetString, a BooleanValue, a
 * StringValue, a nested BerSequence, a DefiniteEntry and a ValueList. It compares the sequence's
 * DER bytes with a fixed hex expectation and parses them back. The parsed object must equal the
 * built one, give the dotted identifier for its first element, and re-encode to the same bytes.
 * The same elements are then encoded as BER and must parse to an equal sequence.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import org.junit.Test;

public class DerRoundTripTest {

    /**
     * Asn1Codec.decode turns hex text into bytes; Asn1Codec.encode is its reverse, used further
     * down.
     */
    private static byte[] hex(String text) {
        return Asn1Codec.decode(text);
    }

    @Test
    public void nestedSequenceWithObjectIdentifierSurvivesEncodeAndParse() throws IOException {
        EncodableVector inner = new EncodableVector();
        inner.elements.addElement(X509Oids.commonName);
        inner.elements.addElement(new Asn1String(new byte[] {1, 2, 3}));

        EncodableVector outer = new EncodableVector();
        outer.elements.addElement(PkcsIdentifiers.rsaEncryption);
        outer.elements.addElement(new OctetString(new byte[] {1, 0}));
        outer.elements.addElement(new BooleanValue(true));
        outer.elements.addElement(new StringValue("hello"));
        outer.elements.addElement(new BerSequence(inner));
        outer.elements.addElement(new DefiniteEntry(true, 0, X509Oids.commonName));
        outer.elements.addElement(new ValueList(new StringValue("x")));
        // The outer vector is reused later for the BER encoding, so the DER and BER objects hold
        // the very same elements.
        DerSequence sequence = new DerSequence(outer);

        byte[] der = sequence.getEncoded("DER");
        assertArrayEquals(hex("3031"
                + "06092a864886f70d010101"
                + "02020100"
                + "0101ff"
                + "160568656c6c6f"
                + "300a" + "0603550403" + "0403010203"
                + "a005" + "0603550403"
                + "3103" + "160178"), der);

        Asn1Object parsed = Asn1Object.fromByteArray(der);
        assertEquals(sequence, parsed);
        // Element 0 is rsaEncryption, and its toString is the dotted identifier.
        assertEquals("1.2.840.113549.1.1.1", ((SequenceBase) parsed).getObjectAt(0).toString());
        assertArrayEquals(der, parsed.getEncoded("DER"));

        // The same values with indefinite lengths parse back to an equal sequence.
        byte[] ber = new BerSequence(outer).getEncoded("BER");
        // Only the first two bytes are checked, turned back into hex text: the sequence tag, then
        // the indefinite-length byte that BER allows and DER does not.
        assertEquals("3080", new String(StringCodec.bytesToChars(Asn1Codec.encode(new byte[] {ber[0], ber[1]}))));
        assertEquals(sequence, Asn1Object.fromByteArray(ber));
    }
}
