/*
 * Encodable connector that also exposes its contents as an InputStream.
 */
package app.security;

import java.io.InputStream;

public interface OpenableEncodable extends Asn1Encodable, Connector {
    InputStream openStream();
}
