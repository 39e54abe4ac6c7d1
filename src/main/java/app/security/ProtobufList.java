/*
 * Shared constants and helpers for protobuf-style lists: UTF-8 and Latin-1 charsets, one empty
 * byte array reused by an empty ByteBuffer and an empty CodedInputStream, two hashing helpers,
 * marker interfaces, and ProtoList, a random-access list that can be frozen.
 */
package app.security;

import com.google.protobuf.CodedInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class ProtobufList {

  static final Charset UTF8 = Charset.forName("UTF-8");
  static final Charset LATIN1 = Charset.forName("ISO-8859-1");

  public static final byte[] EMPTY_BYTES = new byte[0];
  public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);
  public static final CodedInputStream EMPTY_STREAM =
      CodedInputStream.newInstance(EMPTY_BYTES, 0, EMPTY_BYTES.length);

  /**
   * Continues hash h over bytes[offset, offset+length) with multiplier 31 and signed bytes; h=1
   * with bytes {2,3} gives 1*31+2=33, then 33*31+3=1026.
   */
  static int hashBytes(int h, byte[] bytes, int offset, int length) {
    for (int i = offset; i < offset + length; i++) {
      h = (h * 31) + bytes[i];
    }
    return h;
  }

  public static int hashLong(long n) {
    // Folds the high 32 bits into the low 32, so equal longs always hash alike.
    return (int) (n ^ (n >>> 32));
  }

  public interface Schema<T extends ProtobufList.Bound> {}

  public interface Bound {}

  /**
   * Maps the wire values of an enum of a message.
   */
  public interface ValueMap<T> {}

  public interface ProtoList<E> extends List<E>, RandomAccess {
    void makeImmutable();
    boolean isImmutable();

    ProtoList<E> subListView(int from);
  }
}
