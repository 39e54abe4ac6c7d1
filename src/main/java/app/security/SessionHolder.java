/*
 * RequestBase subclass bound to a ConnectionManager. Its operation id is the SessionHolder Class
 * object, and execute returns whatever Resolver.resolve() yields. classRef is set once in the
 * static block, so every instance reports the same id. The static counters sessionIndex and
 * sessionCounter are updated on each call.
 */
package app.security;

class SessionHolder extends RequestBase {
    static final Object classRef;
    private static int sessionIndex;
    private static int sessionCounter;

    public SessionHolder(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    final Object getOperationId() {
        int counter = sessionCounter;
        sessionIndex = (counter + 73) % 128;
        // All instances return this same Class object, so ids can be compared by identity.
        Object classRef = SessionHolder.classRef;
        sessionIndex = (counter + 3) % 128;
        return classRef;
    }

    @Override
    final Object execute() {
        sessionIndex = (sessionCounter + 17) % 128;
        // Returns the resolved object as is, with no null check.
        Object session = Resolver.resolve();
        sessionCounter = (sessionIndex + 103) % 128;
        if (((sessionIndex + 103) % 2) != 0) {
            throw null;
        } else {
            return session;
        }
    }

    static {
        sessionIndex = 1;
        classRef = SessionHolder.class;
        int val = (sessionCounter + 21) % 128;
        sessionIndex = val;
        val = val % 2;
    }
}
