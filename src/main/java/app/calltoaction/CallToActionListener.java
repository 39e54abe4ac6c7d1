/*
 * Callbacks a call-to-action sync reports to: an error, the full list after a completed sync, a
 * ready signal, and incremental additions plus removals by id.
 */
package app.calltoaction;

import app.sdk.ErrorCode;
import app.sdk.Service;
import app.security.CallToAction;
import java.util.List;

/**
 * Receives the calls to action a service syncs.
 */
public interface CallToActionListener {

    /**
     * Reports a failed sync for the given service, with its error code.
     */
    void notifyError(Service service, ErrorCode error);

    /**
     * The full set of calls to action, once a sync has completed.
     */
    void notifyCallsToAction(Service service, List<CallToAction> callsToAction);

    void notifyReady(Service service);

    /**
     * Calls to action added, and the ids of those removed, since the last update.
     */
    void notifyCallsToActionChanged(Service service, List<CallToAction> addedCallsToAction, List<String> removedIds);
}
