/*
 * Runs a resolve of a session triple and lookup key through the inherited settings, as a
 * ContextBase task whose processor is a Processor.Handler bound to it. execute and hasResult both
 * go through fetchResult, so each triggers its own resolve. fail wakes the connector's channel
 * before the base failure handling, and getOperationId returns the class object as a token. Two
 * static counters are shared by every instance and rewritten on each call; their parity selects
 * branches, so outcomes depend on earlier calls anywhere in the process.
 */
package app.security;

import app.sdk.ErrorCode;

class CsrTask extends ContextBase {
    /**
     * Static, so every instance and method reads and overwrites it together with stateIndex.
     */
    private static int sequenceCounter;
    private StringTriple session;
    private LookupKey request;
    static final Object classToken;
    private static int stateIndex;

    static {
        // With sequenceCounter still at its default 0, i is 17, so stateIndex starts at 17 and the
        // even-i branch is skipped.
        stateIndex = 1;
        classToken = CsrTask.class;
        int i = sequenceCounter + 17;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int quotient = 45 / 0;
        }
    }

    CsrTask(AdapterConfig service, StringTriple proxy, LookupKey request) {
        super(service);
        this.session = proxy;
        this.request = request;
        this.processor = new Processor.Handler(this);
    }

    /**
     * Resolves anew on every call, so hasResult and getResult each trigger their own resolve. A
     * VersionException yields null, which hasResult reports as false.
     */
    private Object fetchResult() {
        // Example: after execute sets stateIndex to 75 from a counter of 0, this gives 80, which
        // is even, so the value from resolve is returned.
        sequenceCounter = (stateIndex + 5) % 128;
        boolean even = sequenceCounter % 2 == 0;
        try {
            if (even) {
                return settings.resolve(this.session, this.request);
            } else {
                settings.resolve(this.session, this.request);
                // throw null raises a NullPointerException; it is not a VersionException, so the
                // catch rethrows it.
                throw null;
            }
        } catch (Exception e) {
            // VersionException is unchecked, so it is not declared
            if (e instanceof VersionException) {
                return null;
            }
            throw e;
        }
    }

    @Override
    final void fail(ErrorCode error) {
        AdapterConfig connector = this.context;
        // The channel is woken and its timers created only when canAdvance(0) holds and a channel
        // exists; super.fail runs whether or not that branch is taken.
        boolean canAdvance = connector.canAdvance(0);
        boolean noChannel = true;
        sequenceCounter = (stateIndex + 69) % 128;
        if (canAdvance) {
            ConnectionWorker channel = connector.channel;
            if (channel != null) {
                noChannel = false;
            }

            if (!noChannel) {
                stateIndex = (sequenceCounter + 99) % 128;
                channel.wakeUp();
                // wakeUp is called before createTimers, and createTimers is invoked on
                // connector.channel read again rather than on the local copy.
                connector.channel.createTimers();
            }
        }

        super.fail(error);
        stateIndex = (sequenceCounter + 15) % 128;
        if (stateIndex % 2 == 0) {
            throw null;
        }
    }

    @Override
    final Object execute() {
        stateIndex = (sequenceCounter + 75) % 128;
        boolean odd = stateIndex % 2 != 0;
        Object result = this.fetchResult();
        // Continuing the trace, 80 + 101 = 181, which leaves stateIndex at 53.
        stateIndex = (sequenceCounter + 101) % 128;
        boolean evenAfter = stateIndex % 2 == 0;
        return result;
    }

    @Override
    final boolean hasResult() {
        stateIndex = (sequenceCounter + 43) % 128;
        boolean odd = stateIndex % 2 != 0;
        // Calls resolve again, independently of any earlier execute; a resolve that returns null
        // also reports false, the same as a VersionException.
        boolean found = this.fetchResult() != null;
        if (found) {
            sequenceCounter = (stateIndex + 23) % 128;
            boolean evenAfter = sequenceCounter % 2 == 0;
            return true;
        }

        return false;
    }

    @Override
    final Object getOperationId() {
        sequenceCounter = (stateIndex + 35) % 128;
        if (sequenceCounter % 2 != 0) {
            throw null;
        } else {
            // The token is the CsrTask Class object, identical for every instance, so it
            // identifies the kind of task rather than one task.
            return CsrTask.classToken;
        }
    }
}
