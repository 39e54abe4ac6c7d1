/*
 * Static helpers that move Externalizable objects to and from byte arrays through data streams,
 * and read raw or length-prefixed byte runs. toBytes and fromBytes wrap in-memory streams around
 * encode and decode, close both streams on success or failure while ignoring close errors, and
 * rethrow any failure, checked or not, without wrapping. readShortBytes reads the two-byte length
 * prefixes written by encoders such as SerializableRsaPrivateCrtKey.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamHelper {
    public static byte[] toBytes(Externalizable externalizable) {
        try {
            if (externalizable != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                try {
                    try {
                        externalizable.encode(dataOutputStream);
                        // flush pushes anything still held by the data stream into the byte array
                        // before it is copied.
                        dataOutputStream.flush();
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        try {
                            dataOutputStream.close();
                        } catch (IOException unused) {
                        }
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException unused2) {
                        }
                        return byteArray;
                    } catch (IOException e) {
                        throw e;
                    }
                } catch (Throwable th) {
                    try {
                        dataOutputStream.close();
                    } catch (IOException unused3) {
                    }
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException unused4) {
                    }
                    throw th;
                }
            }
            // A null object is reported as a NullPointerException with a message rather than
            // failing inside encode.
            throw new NullPointerException("Externalizable object is not initialized.");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void fromBytes(Externalizable externalizable, byte[] bArr) {
        try {
            // The object is checked before the array, so when both are null the message names the
            // object.
            if (externalizable != null) {
                if (bArr != null) {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
                    DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                    try {
                        // Nothing checks that decode consumed the whole array, so trailing bytes
                        // go unnoticed.
                        externalizable.decode(dataInputStream);
                        try {
                            dataInputStream.close();
                        } catch (IOException unused) {
                        }
                        try {
                            byteArrayInputStream.close();
                            return;
                        } catch (IOException unused2) {
                            return;
                        }
                    } catch (Throwable th) {
                        try {
                            dataInputStream.close();
                        } catch (IOException unused3) {
                        }
                        try {
                            byteArrayInputStream.close();
                        } catch (IOException unused4) {
                        }
                        throw th;
                    }
                }
                throw new NullPointerException("Byte array is not initialized.");
            }
            throw new NullPointerException("Externalizable object is not initialized.");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static byte[] readAll(InputStream inputStream) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns no bytes (-1 at end of stream); the
            // stream is left open for the caller.
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read > 0) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static byte[] readByteBytes(DataInputStream dataInputStream) {
        try {
            // One unsigned byte gives the length, 0 to 255, and readFully then requires exactly
            // that many bytes, throwing EOFException if the stream ends first.
            byte[] bArr = new byte[dataInputStream.readUnsignedByte()];
            dataInputStream.readFully(bArr);
            return bArr;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static byte[] readShortBytes(DataInputStream dataInputStream) {
        try {
            // Two big-endian bytes give an unsigned length from 0 to 65535; for example 00 03 41
            // 42 43 yields the three bytes 41 42 43, and a zero length yields an empty array.
            byte[] bArr = new byte[dataInputStream.readUnsignedShort()];
            dataInputStream.readFully(bArr);
            return bArr;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
