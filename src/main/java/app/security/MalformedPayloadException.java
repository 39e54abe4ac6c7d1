/*
 * Checked exception with one fixed message for a malformed payload.
 */
package app.security;

public final class MalformedPayloadException extends Exception {
   public MalformedPayloadException() {
      super("Protobyte payload malformed");
   }
}
