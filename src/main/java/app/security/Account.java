/*
 * Contract for turning one byte array into another and naming itself.
 */
package app.security;

public interface Account {
    byte[] transform(byte[] apdu);
    String[] getNames();
}
