/*
 * Runnable that wraps a string in a TextCredential, stores it as a PendingCredential in the owning
 * step's context, then notifies the step's listener with a CredentialReady event carrying that
 * context and the step's payload.
 */
package app.security;

final class StringSetupTask implements Runnable {
    private static int counter;
    private static int seed = 1;
    final AuthFlow.Session.Step owner;
    final String value;

    StringSetupTask(AuthFlow.Session.Step step, String str) {
        this.owner = step;
        this.value = str;
    }

    @Override
    public final void run() {
        AuthFlow.TextCredential credential = new AuthFlow.TextCredential(this.value);
        PendingCredential pendingCredential = new PendingCredential(credential, false);
        AuthFlow.Session.Step step = this.owner;
        // The credential is set before the event, so a listener reading the context already sees
        // it.
        step.context.credential = pendingCredential;
        step.listener.onEvent(new FlowEvent.CredentialReady(step.context, step.payload));
        int i = counter + 27;
        seed = i % 128;
        int i2 = i % 2;
    }
}
