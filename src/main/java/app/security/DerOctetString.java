/*
 * Octet string type that passes its bytes straight to the OctetString base constructor.
 */
package app.security;

public final class DerOctetString extends OctetString {

    DerOctetString(byte[] string) {
        super(string);
    }

}
