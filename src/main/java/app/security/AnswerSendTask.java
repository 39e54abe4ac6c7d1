/*
 * Runnable that reports a successful auth answer: it reads the request's AuthCallback and Auth
 * through AuthAnswerRequest's static accessors, then calls onSuccess with a new
 * TrustTokenServiceImpl wrapping the request's context and traces the success.
 */
package app.security;

final class AnswerSendTask implements Runnable {
    private static int sendState = 1;
    private static int sendSeed;
    final AuthAnswerRequest request;

    AnswerSendTask(AuthAnswerRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        AuthAnswerRequest.requestSenderOf(request).onSuccess(
                new TrustTokenServiceImpl(request.context),
                AuthAnswerRequest.authRequestOf(request));
        SdkLog.trace("sendAuthAnswer", "onSuccess");
        sendState = (sendSeed + 87) % 128;
        int mod = (sendSeed + 87) % 128 % 2;
        if (mod == 0) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
