/*
 * Runnable that hands the resolved identity to the owning task's callback with a new
 * TrustTokenServiceImpl, tracing only after onSuccess returns.
 */
package app.security;

import app.sdk.Identity;

/**
 * Delivers a resolved identity to the owner's callback and traces the success.
 */
final class TrustTokenSuccessNotifier implements Runnable {

    final TrustTokenTask owner;
    final Identity identity;

    TrustTokenSuccessNotifier(TrustTokenTask owner, Identity identity) {
        this.owner = owner;
        this.identity = identity;
    }

    @Override
    public final void run() {
        this.owner.callback.onSuccess(new TrustTokenServiceImpl(this.owner.context), identity);
        SdkLog.trace("getTrustToken", "onSuccess");
    }
}
