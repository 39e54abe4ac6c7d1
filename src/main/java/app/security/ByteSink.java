/*
 * Abstract target that receives a byte array slice given by offset and length.
 */
package app.security;

public abstract class ByteSink {
  public abstract void write(byte[] value, int offset, int length);
}
