/*
 * Reports a successful signup: if the operation's callback is set, it receives a new
 * TrustTokenServiceImpl for the operation's context, and a signup onSuccess trace is logged in
 * every case.
 */
package app.security;

final class SignupSuccessRunnable implements Runnable {
    private static int sCounterB;
    private static int sCounterC = 1;
    final SignupOperation operation;

    SignupSuccessRunnable(SignupOperation signupOperation) {
        this.operation = signupOperation;
    }

    @Override
    public final void run() {
        int i = sCounterB + 15;
        sCounterC = i % 128;
        int i1 = i % 2;
        if (SignupOperation.getCallback(this.operation) != null) {
            SignupOperation.getCallback(this.operation).onSuccess(new TrustTokenServiceImpl(this.operation.context));
            int i2 = sCounterC + 123;
            sCounterB = i2 % 128;
            int i3 = i2 % 2;
        }
        SdkLog.trace("signup", "onSuccess");
    }
}
