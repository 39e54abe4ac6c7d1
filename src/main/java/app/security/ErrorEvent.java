/*
 * Carries the refused message type and its error code as public fields. operationOf maps a message
 * type to the marker of the request step that waits for it.
 */
package app.security;

/**
 * The value CommandHandler.setPayload receives: the server refused the request of the given message
 * type, for the reason its status gives.
 */
public final class ErrorEvent {
    public String type;
    public app.sdk.ErrorCode code;

    /**
     * The operation id of the request step that waits for an answer of the type, or null.
     */
    static Object operationOf(String type) {
        // A null type throws NullPointerException, because a String switch dereferences its value.
        switch (type) {
            case "auth_answer":
                return AuthAnswerRequest.classToken;
            case "trust_token":
                return TrustTokenTask.classKey;
            case "t_data_event":
                return DataRequest.classToken;
            case "signup":
                return SignupOperation.classKey;
            case "service_seed":
                // This case returns the class object itself, not a field of a class.
                return ServiceSeedTask.class;
            case "auth":
                return ProviderAdapter.classKey;
            // All three certificate message types map to the same operation marker.
            case "generate_certificate":
            case "store_certificate_status":
            case "check_certificate_status":
                return CsrTask.classToken;
            case "context_answer":
                return ResumeSignal.classKey;
            default:
                return null;
        }
    }
}
