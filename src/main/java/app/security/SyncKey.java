/*
 * Gates the chain on owner.engine.hasSession(). If a session exists, perform does nothing and
 * leaves run() to proceed. Otherwise it queues a deferred step on owner.deferredSteps whose
 * perform calls linkUp, then checks the session once more.
 */
package app.security;

/**
 * The step after the socket is started: it waits until the link to the service's server is up (its
 * session key agreed), and then the chain goes on; it waits as a deferred step, which the link's
 * flush runs. A link that is up already lets it go on at once.
 */
final class SyncKey extends SyncStep {
    private final AdapterConfig owner;
    private boolean waiting;
    private boolean linked;

    SyncKey(AdapterConfig owner) {
        this.owner = owner;
    }

    @Override
    void perform() {
        if (owner.engine.hasSession()) {
            return;
        }
        synchronized (this) {
            // Set before the deferred step is queued, so if linkUp runs first, from the flush or
            // from the re-check below, run() sees isWaiting and does not proceed a second time.
            waiting = true;
        }
        owner.deferredSteps.add(new SyncStep() {
            @Override
            void perform() {
                linkUp();
            }
        });
        // The link may have come up in between.
        if (owner.engine.hasSession()) {
            linkUp();
        }
    }

    @Override
    synchronized boolean isWaiting() {
        return waiting;
    }

    /**
     * The link is up: the chain goes on, once.
     */
    private void linkUp() {
        synchronized (this) {
            // The deferred step and the re-check can both reach linkUp; linked lets only the first
            // of them move the chain on.
            if (linked) {
                return;
            }
            linked = true;
        }
        proceed();
    }
}
