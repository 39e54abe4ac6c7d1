/*
 * Byte-array codec pairing encrypt with a decrypt that may throw key, algorithm or padding
 * exceptions.
 */
package app.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface CipherCodec {
   byte[] decrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;

   byte[] encrypt(byte[] data);
}
