/*
 * Static helpers for byte arrays: one copies a fixed-length slice of a source array into a new
 * array, the other joins any number of arrays end to end into a newly allocated array.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteArrayUtil {
    private static int cmCurrentDataState = 0;
    private static int cmPreviousDataState = 1;

    /**
     * Allocates exactly length bytes and fills them from source starting at offset;
     * System.arraycopy throws if offset or length is negative or if offset plus length runs past
     * the end of source.
     */
    public static byte[] copyRange(byte[] source, int offset, int length) {
        int state = cmPreviousDataState + 9;
        cmCurrentDataState = state % 128;
        byte[] destination = new byte[length];
        System.arraycopy(source, offset, destination, (state % 2 != 0 ? ((char) 6) : '>') != '>' ? 1 : 0, length);
        return destination;
    }

    /**
     * Joins the arrays in argument order and skips null entries, e.g. {1,2}, null, {3} gives
     * {1,2,3}; with no arguments the result is an empty array.
     */
    public static byte[] concatArrays(byte[]... values) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int length = values.length;
            int index = 0;
            cmPreviousDataState = (cmCurrentDataState + 125) % 128;
            while (true) {
                try {
                    if (index < length) {
                        byte[] value = values[index];
                        if (value != null) {
                            cmPreviousDataState = (cmCurrentDataState + 5) % 128;
                            if (((cmCurrentDataState + 5) % 128) % 2 == 0) {
                                try {
                                    outputStream.write(value);
                                    throw null;
                                } catch (Throwable th) {
                                    throw th;
                                }
                            } else {
                                outputStream.write(value);
                            }
                        }
                        index++;
                        cmPreviousDataState = (cmCurrentDataState + 59) % 128;
                    } else {
                        return outputStream.toByteArray();
                    }
                } catch (Throwable th2) {
                    throw th2;
                }
            }
        } catch (IOException ex) {
            // OutputStream.write(byte[]) is declared to throw IOException, so it is rethrown
            // unchecked and callers need not handle it.
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }
}
