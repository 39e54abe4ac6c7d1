/*
 * Contract for objects that accept a ConfigEntry, report whether they are initialized and hand it
 * back.
 */
package app.security;

public interface Parameterized {
    void setParams(ConfigEntry handshakeRsDto);
    boolean isInitialized();
    ConfigEntry getParams();
}
