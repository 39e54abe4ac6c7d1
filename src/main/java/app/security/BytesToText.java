/*
 * Turns a byte array into text: a UrlSafeAlphabet writer encodes every byte into an in-memory
 * buffer, whose contents come back decoded as UTF-8.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BytesToText {
  public static String encode(byte[] paramArrayOfByte) {
    try {
      StreamWriter localObject = new UrlSafeAlphabet();

      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();

      localObject.writeBytes(paramArrayOfByte, paramArrayOfByte.length, localByteArrayOutputStream);
      return new String(localByteArrayOutputStream.toByteArray(), "UTF-8");
    } catch (IOException localIOException) {
      // The IOException becomes unchecked and keeps only its message text, not its cause.
      throw new RuntimeException(localIOException.toString());
    }
  }
}
