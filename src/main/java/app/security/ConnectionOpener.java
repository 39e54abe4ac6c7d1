/*
 * Bundles what opening a service's connection needs, so it can be passed as one object. Every
 * field is final and set once.
 */
package app.security;

/**
 * What a service's connection is opened with: the service id, the stores of its protocol version,
 * certificate fingerprints and pins, and the connection itself.
 */
final class ConnectionOpener {
    final String serviceId;
    final ReportSink versions;
    final Store fingerprints;
    final PreferenceStore pins;
    final GatewayConnectionHandler connection;

    ConnectionOpener(String serviceId, ReportSink versions, Store fingerprints, PreferenceStore pins, GatewayConnectionHandler connection) {
        this.serviceId = serviceId;
        this.versions = versions;
        this.fingerprints = fingerprints;
        this.pins = pins;
        this.connection = connection;
    }
}
