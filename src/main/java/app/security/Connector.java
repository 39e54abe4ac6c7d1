/*
 * Abstracts opening a source that yields an Asn1Object, which may fail with IOException.
 */
package app.security;

import java.io.IOException;

public interface Connector {
    Asn1Object open() throws IOException;
}
