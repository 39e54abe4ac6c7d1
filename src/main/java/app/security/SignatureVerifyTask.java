/*
 * Runnable that wraps a Signature in a SignatureCredential tied to the owning step's outer
 * session. It stores the credential as a PendingCredential in the step's context, then notifies
 * the step's listener with a CredentialReady event carrying that context and the step's payload.
 */
package app.security;

import java.security.Signature;

final class SignatureVerifyTask implements Runnable {
    private static int counter;
    private static int seed = 1;
    final AuthFlow.Session.SignatureStep owner;
    final Signature signature;

    SignatureVerifyTask(AuthFlow.Session.SignatureStep signatureStep, Signature signature) {
        this.owner = signatureStep;
        this.signature = signature;
    }

    @Override
    public final void run() {
        AuthFlow.Session.SignatureCredential credential = this.owner.outer.new SignatureCredential(this.signature);
        PendingCredential pendingCredential = new PendingCredential(credential, false);
        AuthFlow.Session.Step step = this.owner;
        // The context is updated before the event fires, so a listener reading the context already
        // sees the new credential.
        step.context.credential = pendingCredential;
        step.listener.onEvent(new FlowEvent.CredentialReady(step.context, step.payload));
        int i = seed + 111;
        counter = i % 128;
        if (i % 2 != 0) {
            int i1 = 16 / 0;
        }
    }
}
