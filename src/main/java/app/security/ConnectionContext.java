/*
 * Holds an action and event pair that defaults to NO_ACTION and SDK_READY. The fields are
 * package-private, so other classes in app.security assign them directly, and the getters read
 * them back. Each method also updates the shared static counters stateA and stateB.
 */
package app.security;

import app.sdk.Events;

final class ConnectionContext implements Events {
    Events.ConnectionState action = Events.ConnectionState.NO_ACTION;
    Events.Event2 event = Events.Event2.SDK_READY;
    private static int stateA;
    private static int stateB = 1;

    public Events.ConnectionState getAction() {
        stateA = (stateB + 5) % 128;
        if ((stateB + 5) % 2 != 0) {
            throw null;
        } else {
            return this.action;
        }
    }

    public Events.Event2 getEvent() {
        int current = stateB;
        stateA = (current + 121) % 128;
        if ((current + 121) % 2 != 0) {
            throw null;
        } else {
            Event2 event = this.event;
            stateA = (current + 77) % 128;
            if ((current + 77) % 2 != 0) {
                throw null;
            } else {
                return event;
            }
        }
    }

    @Override
    public String toString() {
        // Builds the text from both fields' toString results, wrapped in
        // "ConnectionContext{action=..., event=...}".
        String data = "ConnectionContext{action=" + this.action + ", event=" + this.event + '}';
        stateB = (stateA + 79) % 128;
        if ((stateA + 79) % 2 == 0) {
            int fault = 33 / 0;
        }
        return data;
    }
}
