/*
 * Reports a signup error: if the operation's callback is set, it receives a new
 * TrustTokenServiceImpl for the operation's context plus the error code. The error is then logged
 * at debug level, tagged with the signup and onError parts, whether or not a callback existed.
 */
package app.security;

import android.util.Log;
import app.sdk.ErrorCode;

final class SignupErrorRunnable implements Runnable {
    private static int sCounterC;
    private static int sCounterD = 1;
    final ErrorCode error;
    final SignupOperation operation;

    SignupErrorRunnable(SignupOperation signupOperation, ErrorCode errorCode) {
        this.operation = signupOperation;
        this.error = errorCode;
    }

    @Override
    public final void run() {
        int i = sCounterC + 79;
        sCounterD = i % 128;
        int i2 = i % 2;
        if (SignupOperation.getCallback(this.operation) != null) {
            SignupOperation.getCallback(this.operation).onError(new TrustTokenServiceImpl(this.operation.context), this.error);
            int i3 = sCounterD + 49;
            sCounterC = i3 % 128;
            int i4 = i3 % 2;
        }
        String errorCode = this.error.toString();
        String[] strArr = {"signup", "onError"};
        String b = SdkLog.format(strArr);
        SdkLog.log(Log.DEBUG, b + " - " + errorCode);
    }
}
