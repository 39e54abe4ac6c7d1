/*
 * Writes two payloads through FramedOutputStream, one flush each, and reads them back through
 * BufferedInput over a source that hands out only one to three bytes per read, expecting the
 * payloads whole, in order and with nothing after them. A second test closes streams that still
 * hold unflushed bytes, once with FramedOutputStream over BufferedOutput and once with
 * BufferedOutput alone, and expects the bytes to arrive.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The inbound side of the eSocket framing reads back what FramedOutputStream wrote.
 */
public class ESocketFramingTest {

    /** Hands out at most a few bytes per read, as a socket may. */
    private static final class TrickleInputStream extends InputStream {
        private final ByteArrayInputStream source;
        /**
         * Counts the array reads so that their sizes cycle through 1, 2 and 3 bytes.
         */
        private int turn = 0;

        TrickleInputStream(byte[] data) {
            this.source = new ByteArrayInputStream(data);
        }

        @Override
        public int read() {
            return source.read();
        }

        @Override
        public int read(byte[] b, int off, int len) {
            // Turn 0 gives min(len, 1), turn 1 gives 2, turn 2 gives 3 and turn 3 gives 1 again,
            // so a frame header reaches the reader in several pieces and has to be put back
            // together.
            return source.read(b, off, Math.min(len, 1 + (turn++ % 3)));
        }
    }

    @Test
    public void framesWrittenByFramedOutputStreamReadBackAcrossSplitReads() throws Exception {
        byte[] first = "first frame".getBytes("UTF-8");
        byte[] second = new byte[700];
        for (int i = 0; i < second.length; i++) {
            // The pattern i * 7 wraps past 255 and never repeats a byte in a row, so bytes read
            // back at the wrong offset fail the array comparison.
            second[i] = (byte) (i * 7);
        }
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        FramedOutputStream framed = new FramedOutputStream(wire);
        framed.write(first);
        framed.flush();
        framed.write(second);
        framed.flush();
        byte[] bytes = wire.toByteArray();
        // Each frame adds 14 bytes to its payload: 2 * 14 + 11 + 700 = 739 for the 11-byte "first
        // frame" and the 700-byte array.
        assertEquals(2 * 14 + first.length + second.length, bytes.length);
        // The second frame starts at offset 14 + 11 = 25, so its counter is checked at offset 26.
        assertEquals(1, bytes[14 + first.length + 1]); // the second frame's counter

        DataInputStream in = new DataInputStream(new BufferedInput(new TrickleInputStream(bytes)));
        byte[] firstBack = new byte[first.length];
        in.readFully(firstBack);
        assertArrayEquals(first, firstBack);
        byte[] secondBack = new byte[second.length];
        in.readFully(secondBack);
        assertArrayEquals(second, secondBack);
        // End of stream right after the second payload shows that the two flushes added no further
        // bytes.
        assertEquals(-1, in.read());
    }

    @Test
    public void bytesStillBufferedAtCloseReachTheWireOnBothOutputChains() throws Exception {
        byte[] payload = "last words".getBytes("UTF-8");
        // Without a peer: framed over a buffer
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        FramedOutputStream framed = new FramedOutputStream(new BufferedOutput(wire));
        framed.write(payload);
        // Close, with no flush before it, has to push the payload through both FramedOutputStream
        // and BufferedOutput.
        framed.close();
        DataInputStream in = new DataInputStream(new BufferedInput(new ByteArrayInputStream(wire.toByteArray())));
        byte[] back = new byte[payload.length];
        in.readFully(back);
        assertArrayEquals(payload, back);
        // Through a peer: the buffer alone
        ByteArrayOutputStream tunnel = new ByteArrayOutputStream();
        BufferedOutput buffered = new BufferedOutput(tunnel);
        buffered.write(payload);
        buffered.close();
        assertArrayEquals(payload, tunnel.toByteArray());
    }
}
