/*
 * Each helper builds a ResultStatus from a constant's name plus an optional parameter or query
 * name. Only status passes null as the second value.
 */
package app.security;

/**
 * The statuses a query's result can have, and the statuses that name a parameter or query.
 */
enum EventBus {
    OK, PERMISSION_DENIED, LOCATION_DISABLED, LOCATION_FAILED;

    enum EventKind {
        MISSING_PARAMETER, UNEXPECTED_PARAMETER, INVALID_PARAMETER, DEFAULT
    }

    static ResultStatus status(EventBus status) {
        return new ResultStatus(status.name(), null);
    }

    static ResultStatus parameterStatus(EventKind kind, String parameter) {
        return new ResultStatus(kind.name(), parameter);
    }

    /** The status of a query that this side does not answer itself. */
    static ResultStatus create(EventKind kind, String query) {
        return new ResultStatus(kind.name(), query);
    }
}
