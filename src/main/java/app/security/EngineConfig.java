/*
 * An immutable pair of values fixed at construction.
 */
package app.security;

/**
 * How a service's connection engine speaks: the eSocket protocol version of its link, and the
 * version of the JSON messages it speaks until the server's messages say which the server speaks.
 */
final class EngineConfig {
    final int protocolVersion;
    final Version messageVersion;

    /**
     * Takes both values as given, with no range or null checks.
     */
    EngineConfig(int protocolVersion, Version messageVersion) {
        this.protocolVersion = protocolVersion;
        this.messageVersion = messageVersion;
    }
}
