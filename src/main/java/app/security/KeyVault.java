package app.security;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class KeyVault {
  static final String simpleName;
  private static byte[] cachedKey;
  private static char[] charTable;
  private static char[] password;
  private static String salt;
  // Rolling counters; their parity selects between the code paths below.
  private static int stateA;
  private static int stateB;

  static {
    stateB = 1;
    initTable();
    simpleName = KeyVault.class.getSimpleName();
    salt = decodeString(new int[] {}, false, "").intern();
    password = salt.toCharArray();
    int counter = stateA;
    int next = (counter & ~0x27 | ~counter & 0x27) + ((counter & 0x27) << 1);
    stateB = next % 128;
  }

  private KeyVault() {}

  private static byte[] getAndroidId(Context context) {
    int counter = stateA;
    int next = ((counter ^ 0xf | counter & 0xf) << 1) - (~counter & 0xf | counter & ~0xf);
    stateB = next % 128;
    int branch = next % 2 == 0 ? 59 : 23;
    ContentResolver contentResolver = context.getContentResolver();
    String value;
    if (branch != 23) {
      value = Settings.Secure.getString(contentResolver,
          decodeString(new int[] {}, false, "").intern());
    } else {
      value = Settings.Secure.getString(contentResolver,
          decodeString(new int[] {}, true, "").intern());
    }
    if (value != null) {
      int step = stateB + 46;
      int mixed = ((step | 0xffffffff) << 1) - ~step;
      stateA = mixed % 128;
    } else {
      int current = stateA;
      int mixed = (current & 0x65) + (current | 0x65);
      stateB = mixed % 128;
      value = "";
    }
    byte[] padded = padTo32(value.getBytes());
    int current = stateA;
    int mixed = ((current | 0x71) << 1) - ~-(~current & 0x71 | current & ~0x71) - 1;
    stateB = mixed % 128;
    if (mixed % 2 != 0) {
      return padded;
    }
    int trap = 76 / 0;
    return padded;
  }

  public static byte[] getKeyMaterial(Context context) {
    int counter = stateA;
    int step = counter + 93 - 1;
    int mixed = ((step | 0xffffffff) << 1) - ~step;
    stateB = mixed % 128;
    if (cachedKey == null) {
      int low = counter & 0xb;
      int high = (counter | 0xb) & ~low;
      int carry = low << 1;
      int next = (high ^ carry) + ((high & carry) << 1);
      stateB = next % 128;
      boolean failAfterwards = next % 2 == 0;
      byte[] androidId = getAndroidId(context);
      byte[] storedKey = getOrCreateKey(context);
      byte[] signatureHash = getSignatureHash(context);
      byte[] saltBytes = padTo32(salt.getBytes());
      cachedKey = xorBytes(xorBytes(androidId, storedKey),
          xorBytes(signatureHash, saltBytes));
      if (failAfterwards) {
        throw null;
      }
    }
    byte[] result = cachedKey;
    int tail = stateA + 95;
    stateB = tail % 128;
    return result;
  }

  private static KeyStore loadKeyStore(Context context) {
    int counter = stateA;
    int low = counter & 0x1d;
    int high = counter ^ 0x1d | low;
    int next = ((low | high) << 1) - (high ^ low);
    stateB = next % 128;
    KeyStore keyStore;
    try {
      keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      if (!context.getFileStreamPath(
          decodeString(new int[] {6, 4, 89, 0}, false, "\u0001\u0001\u0001\u0001").intern()).exists()) {
        keyStore.load(null, password);
        int tail = stateA + 32 - 1;
        stateB = tail % 128;
      } else {
        int step = stateB + 5;
        stateA = step % 128;
        InputStream stream = context.openFileInput(
            decodeString(new int[] {}, false, "\u0001\u0001\u0001\u0001").intern());
        try {
          keyStore.load(stream, password);
        } catch (Throwable error) {
          if (stream != null) {
            stream.close();
            int current = stateB;
            int mixed = (current ^ 0x27) + ((current & 0x27) << 1);
            stateA = mixed % 128;
          }
          throw error;
        }
        if (stream == null) {
          int current = stateA;
          int mixed = (current & ~0x65 | ~current & 0x65) + ((current & 0x65) << 1);
          stateB = mixed % 128;
          int last = stateA + 19;
          stateB = last % 128;
          return keyStore;
        }
        stream.close();
        int current = stateB;
        int currentLow = current & 0x45;
        int tail = ((current | 0x45) & ~currentLow) - ~(currentLow << 1) - 1;
        stateA = tail % 128;
      }
    } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
      throw new RuntimeException(e);
    }
    int last = stateA + 19;
    stateB = last % 128;
    return keyStore;
  }

  // Copies the input into a fixed-size buffer, truncating longer input.
  private static byte[] padTo32(byte[] input) {
    int counter = stateA;
    int low = counter & 0x61;
    int high = -(-(counter ^ 0x61 | low));
    int next = ((low | high) << 1) - (high ^ low);
    stateB = next % 128;
    byte[] padded;
    if (next % 2 == 0) {
      padded = new byte[68];
      System.arraycopy(input, 0, padded, 1, Math.min(36, input.length));
    } else {
      padded = new byte[32];
      System.arraycopy(input, 0, padded, 0, Math.min(32, input.length));
    }
    int current = stateB;
    int currentLow = current & 0x6d;
    int step = ((current | 0x6d) & ~currentLow) - ~(currentLow << 1) - 1;
    stateA = step % 128;
    if (step % 2 == 0) {
      return padded;
    }
    throw null;
  }

  private static byte[] getSignatureHash(Context context) {
    int counter = stateB;
    int low = counter & 0x31;
    int next = low - ~(counter ^ 0x31 | low) - 1;
    stateA = next % 128;
    String packageName = context.getPackageName();
    byte[] signature;
    try {
      if (next % 2 != 0) {
        signature = padTo32(context.getPackageManager()
            .getPackageInfo(packageName, 57).signatures[0].toByteArray());
      } else {
        signature = padTo32(context.getPackageManager()
            .getPackageInfo(packageName, 64).signatures[0].toByteArray());
      }
    } catch (PackageManager.NameNotFoundException e) {
      decodeString(new int[] {}, true, "").intern();
      signature = new byte[32];
    }
    byte[] result = xorBytes(signature, padTo32(packageName.getBytes()));
    int step = stateA + 54 - 0 - 1;
    stateB = step % 128;
    if (step % 2 != 0) {
      return result;
    }
    int trap = 61 / 0;
    return result;
  }

  static void initTable() {
    charTable = new char[] {};
  }

  private static byte[] getOrCreateKey(Context context) {
    int counter = stateB;
    int next = (counter & 0x39) + (counter | 0x39);
    stateA = next % 128;
    byte[] key = loadStoredKey(context);
    if (key == null) {
      key = generateKey();
      KeyStore keyStore = loadKeyStore(context);
      int mixed;
      try {
        String algorithm = decodeString(new int[] {0, 3, 78, 2}, false, "").intern();
        SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
        KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(password);
        KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(keySpec);
        keyStore.setEntry(decodeString(new int[] {}, true, "").intern(), entry, protection);
        OutputStream stream = context.openFileOutput(
            decodeString(new int[] {}, false, "\u0001\u0001\u0001\u0001").intern(), 0);
        try {
          keyStore.store(stream, password);
        } catch (Throwable error) {
          if (stream != null) {
            stream.close();
            int current = stateA;
            int currentLow = current & 0x5b;
            int step = currentLow - ~-(-(current ^ 0x5b | currentLow)) - 1;
            stateB = step % 128;
          }
          throw error;
        }
        if (stream == null) {
          int current = stateA;
          int low = current & 0x25;
          int high = (current | 0x25) & ~low;
          int carry = -(-(low << 1));
          mixed = ((high | carry) << 1) - (high ^ carry);
        } else {
          int current = stateB;
          int low = current & 0x51;
          int high = (current | 0x51) & ~low;
          int carry = -(-(low << 1));
          int step = (high ^ carry) + ((high & carry) << 1);
          stateA = step % 128;
          stream.close();
          int latest = stateA;
          int latestLow = latest & 0x4b;
          int latestHigh = latest ^ 0x4b | latestLow;
          mixed = (latestLow & latestHigh) + (latestHigh | latestLow);
        }
      } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e) {
        throw new RuntimeException(e);
      }
      stateB = mixed % 128;
      int last = stateB + 25;
      stateA = last % 128;
      return key;
    }
    int last = stateB + 25;
    stateA = last % 128;
    return key;
  }

  private static byte[] xorBytes(byte[] first, byte[] second) {
    int counter = stateB;
    int low = counter & 0x6b;
    int next = low + (counter ^ 0x6b | low);
    stateA = next % 128;
    byte[] result;
    int index;
    if (next % 2 != 0) {
      result = new byte[first.length];
      index = first.length >> 0;
    } else {
      result = new byte[first.length];
      index = first.length - 0 - 1;
    }
    int high = counter | 0x7d;
    int doubled = high << 1;
    int negated = -(~(counter & 0x7d) & high);
    int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
    stateA = mixed % 128;
    // Walks from the last index down to zero.
    while (index >= 0) {
      int current = stateA;
      int step = (0x5f & ~current | current & ~0x5f) - ~-(-((current & 0x5f) << 1)) - 1;
      stateB = step % 128;
      byte left = first[index];
      byte right = second[index];
      result[index] = (byte) ((~left & ~0 | left & 0) & right | ~right & left);
      int shifted = (index | 0x20) << 1;
      int diff = -(index ^ 0x20);
      int sum = (shifted & diff) + (diff | shifted) - 32;
      index = ((sum | 0xffffffff) << 1) - ~sum;
      int tail = current + 58 - 1;
      stateB = tail % 128;
    }
    int last = stateB;
    int lastLow = last & 0x73;
    int lastHigh = (last | 0x73) & ~lastLow;
    int lastCarry = -(-(lastLow << 1));
    int lastSum = (lastHigh ^ lastCarry) + ((lastHigh & lastCarry) << 1);
    stateA = lastSum % 128;
    return result;
  }

  // params: start in the table, length, value offset, rotation.
  private static String decodeString(int[] params, boolean reverse, String flags) {
    int step = stateB + 115;
    stateA = step % 128;
    if (step % 2 == 0) {
      byte[] flagBytes;
      try {
        flagBytes = flags != null ? flags.getBytes("") : null;
      } catch (UnsupportedEncodingException e) {
        throw sneakyThrow(e);
      }
      int index = 0;
      int start = params[0];
      int length = params[1];
      int offset = params[2];
      int rotation = params[3];
      char[] table = charTable;
      char[] chars = new char[length];
      System.arraycopy(table, start, chars, 0, length);
      if (flagBytes != null) {
        int next = stateA + 85;
        stateB = next % 128;
        char[] decoded;
        char previous;
        if (next % 2 == 0) {
          decoded = new char[length];
          previous = '\u0001';
        } else {
          decoded = new char[length];
          previous = '\0';
        }
        for (int i = 0; i < length; i++) {
          if (flagBytes[i] != 1) {
            decoded[i] = (char) ((chars[i] << 1) - previous);
          } else {
            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
          }
          previous = decoded[i];
        }
        chars = decoded;
      }
      if (rotation > 0) {
        int next = stateB + 3;
        stateA = next % 128;
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        int split = length - rotation;
        System.arraycopy(copy, 0, chars, split, rotation);
        System.arraycopy(copy, rotation, chars, 0, split);
      }
      if (reverse) {
        char[] reversed = new char[length];
        for (int i = 0; i < length; i++) {
          reversed[i] = chars[length - i - 1];
        }
        chars = reversed;
      }
      if (offset > 0) {
        int next = stateB + 27;
        stateA = next % 128;
        for (; index < length; index++) {
          chars[index] -= params[2];
        }
      }
      return new String(chars);
    }
    throw null;
  }

  private static byte[] generateKey() {
    int counter = stateA;
    int low = counter & 0x7b;
    int next = low + (counter ^ 0x7b | low);
    stateB = next % 128;
    boolean even = next % 2 == 0;
    try {
      Key key;
      if (!even) {
        KeyGenerator keyGenerator =
            KeyGenerator.getInstance(decodeString(new int[] {}, false, "").intern());
        keyGenerator.init(256, CryptoUtil.getSecureRandom());
        key = keyGenerator.generateKey();
      } else {
        KeyGenerator keyGenerator =
            KeyGenerator.getInstance(decodeString(new int[] {}, false, "").intern());
        keyGenerator.init(2368, CryptoUtil.getSecureRandom());
        key = keyGenerator.generateKey();
      }
      return key.getEncoded();
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  private static byte[] loadStoredKey(Context context) {
    int counter = stateB;
    int next = (counter & 4) + (counter | 4) - 1;
    stateA = next % 128;
    boolean odd = next % 2 != 0;
    KeyStore keyStore = loadKeyStore(context);
    boolean hasAlias;
    try {
      if (odd) {
        hasAlias = keyStore.containsAlias(decodeString(new int[] {}, false, "").intern());
      } else {
        hasAlias = keyStore.containsAlias(decodeString(new int[] {}, true, "").intern());
      }
    } catch (KeyStoreException e) {
      throw new RuntimeException(e);
    }
    if (hasAlias) {
      int step = stateA + 113;
      stateB = step % 128;
      try {
        return (step % 2 == 0
            ? keyStore.getKey(decodeString(new int[] {}, false, "").intern(), password)
            : keyStore.getKey(decodeString(new int[] {}, true, "").intern(), password)).getEncoded();
      } catch (UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
        throw new RuntimeException(e);
      }
    }
    int current = stateA;
    int low = current & 0x61;
    int doubled = (current ^ 0x61 | low) << 1;
    int negated = -((current | 0x61) & ~low);
    int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
    int reduced = mixed % 128;
    stateB = reduced;
    int reducedLow = reduced & 0x3f;
    int reducedHigh = -(-(reduced | 0x3f));
    int last = ((reducedLow | reducedHigh) << 1) - (reducedHigh ^ reducedLow);
    stateA = last % 128;
    if (last % 2 != 0) {
      int trap = 36 / 0;
      return null;
    }
    return null;
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
