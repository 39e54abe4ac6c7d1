/*
 * Declares the payload builders that SecurityReportTask implements, each returning an encoded
 * Object.
 */
package app.security;

/**
 * Builds the report payloads.
 */
public interface ResultHandler extends BaseHandler {
    Object collectStatus();
    Object loadBlacklist();
    Object buildDeviceReport();
    Object writeFrame(AuthEvent event);
    Object handleCommand(StoredEntry info);
}
