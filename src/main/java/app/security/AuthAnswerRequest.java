/*
 * Builds the packet that carries the user's answer to an auth prompt and reports the outcome.
 * execute copies the Auth's id, token, chosen button label and choice texts, adds a PIN run
 * through the CryptoProvider's cipher and a certificate-backed Signer, then adds optional options,
 * status and header blocks. It hands the packet and the LookupKey to settings.encode. Cipher and
 * certificate failures are written into the LookupKey instead of being thrown. fail queues onError
 * on the TaskRunner, while AnswerSendTask uses the static accessors to report success.
 */
package app.security;

import android.util.Log;
import app.callback.AuthCallback;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Sends the user's answer to an authentication prompt; builds the request packet from the
 * Authenticator and reports the result through the AuthCallback.
 */
class AuthAnswerRequest extends ContextBase {
    /**
     * Callback that receives onError from fail and onSuccess from AnswerSendTask; it is read
     * through requestSenderOf.
     */
    final AuthCallback requestSender;
    private final CryptoProvider packFactory;
    /**
     * Carries any error recorded during execute and is passed to settings.encode together with the
     * packet.
     */
    private final LookupKey resultHolder;
    final Auth authRequest;
    /**
     * Supplies the signing certificate when the Auth has no hint.
     */
    private final CertificateStore sessionSource;

    // Counters driving the always-false checks spread through this class.
    static int sequenceState = 1;
    static int sequenceSeed;
    /**
     * The class object itself, returned by getOperationId, so every instance reports the same id.
     */
    static final Object classToken = AuthAnswerRequest.class;
    /**
     * Runs the onError callback that fail queues.
     */
    final TaskRunner taskExecutor;
    /**
     * Supplies the name and version joined into the options label.
     */
    private final LibraryAccessor resolver;

    static {
        // sequenceSeed starts at 16, since 16 % 128 is 16.
        int next = 1 + 15;
        sequenceSeed = next % 128;
        int mod = next % 2;
    }

    /**
     * The event passed in is kept as resultHolder; execute only fills the packet while its id
     * is 0 and records crypto or certificate failures into it.
     */
    AuthAnswerRequest(AdapterConfig adapterData, AuthCallback requestSender,
                              Auth authRequest, LookupKey event, CertificateStore sessionSource,
                              CryptoProvider packFactory, TaskRunner taskExecutor,
                              LibraryAccessor resolver) {
        super(adapterData);
        this.requestSender = requestSender;
        this.authRequest = authRequest;
        this.resultHolder = event;
        this.sessionSource = sessionSource;
        this.packFactory = packFactory;
        this.taskExecutor = taskExecutor;
        this.resolver = resolver;
        // The inherited expiry task dispatches an AuthInvalidAction for this request, with
        // OPERATION_TIMED_OUT, through the context's action dispatcher.
        expiry = new Runnable() {
            private static int counter;
            private static int state = 1;

            @Override
            public final void run() {
                context.context.actions.dispatch(
                        new Actions.AuthInvalidAction(AuthAnswerRequest.this, app.sdk.ErrorCode.OPERATION_TIMED_OUT));
                int next = counter + 119;
                state = next % 128;
                int mod = next % 2;
            }
        };
    }

    static Auth authRequestOf(AuthAnswerRequest request) {
        int seed = sequenceSeed;
        int next = seed + 67;
        sequenceState = next % 128;
        int even = next % 2 == 0 ? 1 : 0;
        // The result is always the request's Auth field; the counter updates around it do not
        // change it.
        Auth result = request.authRequest;
        if (even == 1) {
            try {
                int trap = 62 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        seed += 77;
        sequenceState = seed % 128;
        int mod = seed % 2;
        return result;
    }

    static AuthCallback requestSenderOf(AuthAnswerRequest request) {
        int seed = sequenceSeed;
        int next = seed + 23;
        sequenceState = next % 128;
        int mod = next % 2;
        // Returns the stored callback; the sequenceState updates do not affect the value.
        AuthCallback result = request.requestSender;
        int after = seed + 1;
        sequenceState = after % 128;
        int mod2 = after % 2;
        return result;
    }

    final String getAuthUrl() {
        sequenceSeed = (sequenceState + 45) % 128;
        int mod3 = (sequenceState + 45) % 2;
        // The URL is the host of the context's endpoint; the counter writes around it do not
        // change it.
        String url = context.endpoint.host;
        sequenceSeed = (sequenceState + 31) % 128;
        int mode = (sequenceState + 31) % 2;
        return url;
    }

    @Override
    final void fail(final app.sdk.ErrorCode error) {
        // The callback runs on taskExecutor, so onError may reach the sender after
        // super.fail has returned.
        taskExecutor.execute(new Runnable() {
            private static int counter;
            private static int state = 1;

            @Override
            public final void run() {
                // Each error report gets its own TrustTokenServiceImpl around the context; the
                // Auth is passed back so the sender knows which prompt failed.
                requestSenderOf(AuthAnswerRequest.this).onError(new TrustTokenServiceImpl(context), error,
                                          authRequestOf(AuthAnswerRequest.this));
                String msg = error.toString();
                String[] parts = {"sendAuthAnswer", "onError"};
                // Logs at DEBUG the tags joined by SdkLog.format, followed by " - " and the
                // error's string form.
                SdkLog.log(Log.DEBUG, SdkLog.format(parts) + " - " + msg);
                int next = counter + 45;
                state = next % 128;
                if (next % 2 == 0) {
                    try {
                        int trap = 66 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        });
        super.fail(error);
        int next = sequenceSeed + 31;
        sequenceState = next % 128;
        if (next % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    final Object execute() {
        Packet packet = new Packet();
        // The identifier is set even when resultHolder already holds an error, so an errored
        // packet still names its Auth.
        packet.identifier = authRequest.getId();
        // A nonzero id means an error was recorded before execute ran; the packet then carries
        // only its identifier. Failures inside this block set the id but do not stop the later
        // steps.
        if (resultHolder.id == 0) {
            packet.host = authRequest.token;
            int size = authRequest.getChoices().size();
            // One tag per text box, in the same order as getChoices(); an empty list gives an
            // empty array.
            String[] tags = new String[size];
            // With no selected button, type and pin stay unset. A button's hint is used as the PIN
            // only when the button requires one.
            Button button = authRequest.selectedButton;
            String pin = null;
            if (button != null) {
                packet.type = button.getLabel();
                if (button.isPinRequired()) {
                    sequenceState = (sequenceSeed + 7) % 128;
                    int mod = (sequenceSeed + 7) % 2;
                    pin = button.getHint();
                }
            }

            // Copies each choice's text into tags, matching the index in getChoices().
            int index = 0;
            while (index < size) {
                int next = sequenceState + 53;
                sequenceSeed = next % 128;
                if (next % 2 != 0) {
                    tags[index] = (authRequest.getChoices().get(index)).getText();
                    index += 120;
                    continue;
                }
                tags[index] = (authRequest.getChoices().get(index)).getText();
                ++index;
            }

            packet.tags = tags;
            // The payload is set only when a PIN was found. It is built from the PIN's bytes in
            // the platform default charset.
            if (!(pin == null ? true : false)) {
                int next = sequenceState + 51;
                sequenceSeed = next % 128;
                int even = next % 2 != 0 ? 0 : 1;

                try {
                    if (even != 0) {
                        packet.payload = packFactory.cipher.encrypt(pin.getBytes());
                    } else {
                        packet.payload = packFactory.cipher.decrypt(pin.getBytes());
                    }
                } catch (Exception exception) {
                    // A cipher failure is recorded as ErrorCode.EMPTY's code, with the exception
                    // message formatted into its message. Execution then goes on to the
                    // certificate step.
                    resultHolder.id = ErrorCode.EMPTY.code;
                    resultHolder.name = String.format(ErrorCode.EMPTY.message, exception.getMessage());
                }
            }

            // An empty hint means the session certificate is used. Otherwise the hint's bytes are
            // the key for both the public key and the certificate bytes in the secure store.
            if (StringUtils.isEmpty(authRequest.hint)) {
                ESocketCertificate certificate = sessionSource.getCertificate();
                packet.token = certificate.subjectName;
                // The Signer delegates to certificate.sign with fresh CipherParams for each call,
                // so signing happens when the packet is encoded, not here.
                packet.account = new Signer() {
                    private static int counter2;
                    private static int state2 = 1;

                    @Override
                    public final byte[] sign(byte[] data) {
                        byte[] signed = certificate.sign(new CipherParams(), data);
                        int next = counter2 + 17;
                        state2 = next % 128;
                        if (next % 2 == 0 ? false : true) return signed;
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                };
            } else {
                try {
                    SecureStore store = packFactory.getStore();
                    String hintText = authRequest.hint;
                    byte[] hintBytes = hintText.getBytes();
                    // The same hint bytes look up both the public key and the raw certificate, so
                    // both must be stored under one key.
                    CertHolder publicKey = store.getPublicKey(hintBytes);
                    byte[] certificateBytes = store.getBytes(hintBytes);
                    InputStream input = new ByteArrayInputStream(certificateBytes);
                    ESocketCertificate certificate = new ESocketCertificate(input, false, publicKey);
                    packet.token = certificate.subjectName;

                    packet.account = new Signer() {
                        private static int counter;
                        private static int state = 1;

                        @Override
                        public final byte[] sign(byte[] data) {
                            byte[] signed = certificate.sign(new CipherParams(), data);
                            int next = counter + 111;
                            state = next % 128;
                            if (next % 2 == 0 ? true : false) {
                                try {
                                    int trap = 74 / 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }

                            return signed;
                        }
                    };
                } catch (Exception exception) {
                    // If loading fails before token is assigned, token and account stay unset and
                    // the error goes into resultHolder, as with the cipher failure.
                    resultHolder.id = ErrorCode.EMPTY.code;
                    resultHolder.name = String.format(ErrorCode.EMPTY.message, exception.getMessage());
                }
            }

            // The label joins resolver name and version with a space; a name "Lib" and version
            // "2.1" give "Lib 2.1".
            if (authRequest.isPrimaryTriggered()) {
                packet.options = new Packet.Options();
                packet.options.enabled = authRequest.isEnabled();
                packet.options.secure = authRequest.challenge.isSecure();
                packet.options.zone = authRequest.challenge.zone;
                packet.options.label = String.format("%s %s", resolver.getName(), resolver.getVersion());
                sequenceSeed = (sequenceState + 13) % 128;
                int mod = (sequenceState + 13) % 2;
            }

            if (authRequest.isExtraTriggered()) {
                packet.status = new Packet.Status();
                packet.status.code = authRequest.details.code;
                packet.status.retryable = authRequest.details.isRetryable();
                packet.status.value = authRequest.details.value;
                // success reuses isEnabled, the same value that options.enabled holds.
                packet.status.success = authRequest.isEnabled();
            }

            // The header is added only when a fetch job exists; its value comes from the job's
            // source and its key from the job's title.
            FetchJob job = authRequest.fetchJob;
            if (job != null) {
                packet.header = new Packet.Header();
                packet.header.value = job.source;
                packet.header.key = job.title;
            }
        }

        // resultHolder is encoded alongside the packet, so any error recorded above reaches the
        // encoder.
        return settings.encode(packet, resultHolder);
    }

    @Override
    final Object getOperationId() {
        sequenceState = (sequenceSeed + 39) % 128;
        int mod = (sequenceSeed + 39) % 2;
        // Both branches assign classToken, so the id does not depend on the counter.
        Object token;
        if (mod == 0) {
            token = classToken;
            try {
                int trap = 20 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            token = classToken;
        }

        return token;
    }
}
