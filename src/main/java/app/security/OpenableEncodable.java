package app.security;

import java.io.InputStream;

/**
 * An encodable whose content can also be read as a raw stream.
 */
public interface OpenableEncodable extends ResolvedType, Connector {
    InputStream openStream();
}
