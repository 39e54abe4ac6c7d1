/*
 * Carries a context reply as plain package-visible fields with no checks, filled by whoever builds
 * the reply; each query's result pairs its attribute map with a ResultStatus through the nested
 * ResultBuilder.
 */
package app.security;

import java.util.Map;

/**
 * The reply to a context request: the request's JWT header, id and gateway timestamp, the signing
 * certificate's subject, and the results of its handset and gateway queries.
 */
final class ResultEntry {
    String jwtHeaderJson;
    String contextId;
    String subjectName;
    long tsgTimestamp;
    long timestampSeconds;
    Map<String, ResultBuilder> handsetResults;
    Map<String, ResultBuilder> sgResults;
    CertificateSigner signer;

    /** The result of one query: its attributes and its status. */
    static final class ResultBuilder {
        Map<String, String> attributes;
        ResultStatus event;
    }
}
