/*
 * decode must consume exactly what encode produced, because whatever follows on the shared stream
 * would otherwise be misread.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that writes its own fields to a data stream and reads them back in the same order.
 */
public interface Externalizable {
    void encode(DataOutputStream out) throws IOException;

    void decode(DataInputStream in) throws IOException;
}
