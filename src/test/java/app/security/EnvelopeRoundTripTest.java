/*
 * Checks that Envelope parses a hand-built protobuf message with nested repeated payloads and
 * writes it back byte for byte. The wire bytes are assembled with CodedOutputStream. payloadBytes
 * encodes one payload, repeated wraps bodies as length-delimited fields of one number, and concat
 * joins two encoded fields into one body. assertContents is run on both the first parse and a
 * parse of the re-serialized bytes.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import org.junit.Test;

public class EnvelopeRoundTripTest {

    /**
     * Fields go out in ascending order 1, 2, 3, the order generated protobuf code writes them in,
     * so the re-serialized envelope can match these bytes exactly.
     */
    private static byte[] payloadBytes(byte[] primaryKey, String secondaryKey, long timestamp) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeByteArray(1, primaryKey);
        out.writeBytes(2, ByteString.copyFromUtf8(secondaryKey));
        out.writeInt64(3, timestamp);
        // CodedOutputStream buffers its writes; without flush the returned array would lack them.
        out.flush();
        return bytes.toByteArray();
    }

    /** Field {@code number} as a length-delimited record holding each of {@code bodies} in turn. */
    private static byte[] repeated(int number, byte[]... bodies) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (byte[] body : bodies) {
            out.writeByteArray(number, body);
        }
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] joined = new byte[a.length + b.length];
        System.arraycopy(a, 0, joined, 0, a.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        return joined;
    }

    private static void assertPayload(ForwardSyncPayload payload, byte[] primaryKey, String secondaryKey, long timestamp) {
        assertArrayEquals(primaryKey, payload.getPrimaryKey().toByteArray());
        assertEquals(secondaryKey, payload.getSecondaryKey().toStringUtf8());
        assertEquals(timestamp, payload.getTimestamp());
    }

    private static void assertContents(Envelope envelope, byte[] key1, byte[] key2, byte[] key3) {
        List<ForwardSyncPayload> labels = envelope.getPayload().getLabels().getValuesList();
        List<ForwardSyncPayload> items = envelope.getPayload().getItems().getEntriesList();
        assertEquals(2, labels.size());
        assertEquals(1, items.size());
        // 1700000000123 needs 41 bits, a six-byte varint, while 42 and 7 fit in one byte each, so
        // both short and long varints are covered.
        assertPayload(labels.get(0), key1, "first", 1700000000123L);
        assertPayload(labels.get(1), key2, "second", 42L);
        assertPayload(items.get(0), key3, "removed", 7L);
    }

    @Test
    public void envelopeWithNestedRepeatedPayloadsSurvivesWriteAndParse() throws Exception {
        byte[] key1 = UuidCodec.toBytes(UUID.fromString("00112233-4455-6677-8899-aabbccddeeff"));
        byte[] key2 = UuidCodec.toBytes(UUID.fromString("ffeeddcc-bbaa-9988-7766-554433221100"));
        byte[] key3 = UuidCodec.toBytes(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"));
        // Envelope { 1: Payload { 1: Labels { 1: payload, 1: payload }, 2: Items { 1: payload } } }
        byte[] labels = repeated(1, payloadBytes(key1, "first", 1700000000123L), payloadBytes(key2, "second", 42L));
        byte[] items = repeated(1, payloadBytes(key3, "removed", 7L));
        // Labels go in as field 1 and Items as field 2 of the Payload body, in field order, and
        // that body is wrapped as the Envelope's field 1.
        byte[] wire = repeated(1, concat(repeated(1, labels), repeated(2, items)));

        Envelope parsed = Envelope.parseFrom(ByteString.copyFrom(wire));
        assertContents(parsed, key1, key2, key3);
        assertEquals("00112233-4455-6677-8899-aabbccddeeff",
                UuidCodec.readUuid(parsed.getPayload().getLabels().getValuesList().get(0)).toString());

        byte[] written = parsed.toByteArray();
        // This holds only if parsing keeps every field and writing emits them in the same order
        // and with the same lengths as the hand-built bytes.
        assertArrayEquals(wire, written);
        assertContents(Envelope.parseFrom(ByteString.copyFrom(written)), key1, key2, key3);
    }
}
