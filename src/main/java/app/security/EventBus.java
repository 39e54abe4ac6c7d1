package app.security;

/**
 * The statuses a query's result can have, and the statuses that name a parameter or query.
 */
enum EventBus {
    OK, PERMISSION_DENIED, LOCATION_DISABLED, LOCATION_FAILED;

    enum EventKind {
        MISSING_PARAMETER, UNEXPECTED_PARAMETER, INVALID_PARAMETER, DEFAULT
    }

    static Event2 status(EventBus status) {
        return new Event2(status.name(), null);
    }

    static Event2 parameterStatus(EventKind kind, String parameter) {
        return new Event2(kind.name(), parameter);
    }

    /** The status of a query that this side does not answer itself. */
    static Event2 create(EventKind kind, String query) {
        return new Event2(kind.name(), query);
    }
}
