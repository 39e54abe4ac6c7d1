/*
 * Applies every message from one service's server to that connection. Answers look up the request
 * step waiting on the adapter under an operation id. completed hands that step back after letting
 * the chain go on, waiting takes it off without completing it so it can fail, and waitsFirst only
 * peeks. Server-started messages update stores or reach the app's listeners on executor. pinning
 * and version hold the latest handshake answer and server version across threads, and validate
 * tries MessageRouter before CommandDispatcher.
 */
package app.security;

import android.util.Log;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.sdk.ErrorCode;
import app.sdk.TData;
import app.session.CallbackFilter;

/**
 * What one service's connection does with each message its server sends (MessageRouter and
 * CommandDispatcher hand each message to one setter): an answer completes the request step that
 * waits for it and is reported to that step's callback; a message the server starts goes to the
 * SDK's listeners, stores or handlers.
 */
final class SessionHandler implements CommandHandler {
    final AdapterConfig adapter;
    final CryptoProvider cryptoProvider;
    /**
     * Where the app's callbacks and listeners are called.
     */
    final TaskRunner executor;
    private final OtpParametersStore otpStore;
    private final Store fingerprintStore;
    private final PreferenceStore pinStore;
    private final ClientHub listeners;
    private final ServiceRegistryType forwardSync;
    private final ServiceConnectionLookup sessions;
    private final ConfigHashStore configHashes;
    private final ReportSink versions;
    /**
     * The server's answer to the last handshake: registration state and config hashes.
     */
    final Pinning pinning = new Pinning();
    /**
     * The protocol version of the session: the one the SDK speaks until the server's messages say
     * which it speaks.
     */
    volatile Version version;
    final Callbacks callbacks = new Callbacks();

    SessionHandler(AdapterConfig adapter, CryptoProvider cryptoProvider, TaskRunner executor, OtpParametersStore otpStore,
                   Store fingerprintStore, PreferenceStore pinStore, SqlDeviceStore deviceStore, ClientHub listeners,
                   ServiceRegistryType forwardSync, DataSyncCoordinator syncHandler, ServiceConnectionLookup sessions,
                   ConfigHashStore configHashes, ReportSink versions) {
        this.adapter = adapter;
        this.cryptoProvider = cryptoProvider;
        this.executor = executor;
        this.otpStore = otpStore;
        this.fingerprintStore = fingerprintStore;
        this.pinStore = pinStore;
        this.listeners = listeners;
        this.forwardSync = forwardSync;
        this.sessions = sessions;
        this.configHashes = configHashes;
        this.versions = versions;
    }

    private String serviceId() {
        // The endpoint key serves as the service id for every store and listener call.
        return adapter.endpoint.key;
    }

    private TrustTokenServiceImpl service() {
        // A new wrapper is made on each call, built from the adapter as it is at that moment.
        return new TrustTokenServiceImpl(adapter);
    }

    /**
     * The request step that waits under the operation id, taken off the channel without completing
     * it, or null.
     */
    private RequestBase waiting(Object operationId) {
        List<Processor> operations = adapter.channel.cancelOperations(operationId);
        // Only the first cancelled operation's step is returned, and it is assumed to be a
        // Processor.Handler.
        return operations.isEmpty() ? null : ((Processor.Handler) operations.get(0)).step;
    }

    /**
     * The request step that waited under the operation id, completed now (the chain goes on), or
     * null when none waited.
     */
    private RequestBase completed(Object operationId) {
        Processor operation = adapter.takeNextOperation(operationId);
        // Uses the same cast as waiting; takeNextOperation returning null means nothing waited.
        return operation == null ? null : ((Processor.Handler) operation).step;
    }

    /**
     * True when the step that waits first under the operation id is of the type. Service seeds and
     * forward syncs wait under one id (ServiceSeedTask.class), so an answer completes a step only of
     * its own type.
     */
    private boolean waitsFirst(Object operationId, Class<?> type) {
        Processor operation = adapter.channel.firstOperation(operationId);
        // instanceof also rejects a null first operation, so an empty queue gives false.
        return operation instanceof Processor.Handler && type.isInstance(((Processor.Handler) operation).step);
    }

    /**
     * The server's version, from the envelope of each JSON message.
     */
    final void setServerVersion(String value) {
        version = new Version(value);
        // Each message replaces version and records the value under the service id.
        versions.put(serviceId(), value);
    }

    // ---- answers to the client's requests ----

    /**
     * The answer to the handshake.
     */
    @Override
    public void setVersion(ConfigEntry value) {
        // Stored first, so getValue and setCredentials see this handshake even when it fails
        // below.
        pinning.value = value;
        // The loss is reported only while the connection counts as registered.
        if ("unregistered".equals(value.name) && adapter.ready) {
            lostRegistration();
        }
        if (value.config != null) {
            // A config value fails the waiting handshake step with it, and the return keeps the
            // chain from moving on.
            RequestBase step = waiting(StreamHandler.ownerClass);
            if (step != null) {
                step.fail(value.config);
            }
            return;
        }
        // Without a config value the handshake step completes and the next step can run.
        adapter.takeNextOperation(StreamHandler.ownerClass);
    }

    /**
     * The server no longer knows the service as registered: the register listener hears it while the
     * service still counts as registered, then it no longer does.
     */
    private void lostRegistration() {
        // The wrapper is built here, before ready is cleared on the executor.
        final TrustTokenServiceImpl service = service();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listeners.registerCallback.onRegisterFailure(service);
                adapter.ready = false;
            }
        });
    }

    /**
     * The answer to a signup: the service is registered, and its endpoint kept for the next start.
     * The register listener hears of it when the service was not registered before.
     */
    @Override
    public void reset() {
        // Read before ready is set, so only a signup of a service not yet registered notifies the
        // listener.
        boolean newlyRegistered = !adapter.ready;
        adapter.ready = true;
        // The endpoint is saved on every signup answer, not only the first.
        adapter.context.saveEndpoint(adapter.endpoint);
        SignupOperation signup = (SignupOperation) completed(SignupOperation.classKey);
        if (signup != null) {
            // The signup's success runs on the signup's own executor, not on executor.
            signup.executor.execute(new SignupSuccessRunnable(signup));
        }
        if (newlyRegistered) {
            final TrustTokenServiceImpl service = service();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listeners.registerCallback.onRegisterSuccess(service);
                }
            });
        }
    }

    /**
     * The answer to an auth answer.
     */
    @Override
    public void setTimestamp(AuthResult value) {
        AuthAnswerRequest request = (AuthAnswerRequest) completed(AuthAnswerRequest.classToken);
        if (request != null) {
            request.taskExecutor.execute(new AnswerSendTask(request));
        }
    }

    /**
     * The answer to a trust-token request: the scope's token.
     */
    @Override
    public void setColor(KeyValuePair value) {
        TrustTokenTask task = (TrustTokenTask) completed(TrustTokenTask.classKey);
        if (task != null) {
            // The pair's key and value become the token's two fields.
            task.dispatcher.execute(new TrustTokenSuccessNotifier(task, new TrustToken(value.key, value.value)));
        }
    }

    /**
     * The server has taken the t_data the client sent.
     */
    @Override
    public void clearPayload() {
        DataRequest request = (DataRequest) completed(DataRequest.classToken);
        if (request != null) {
            request.executor.execute(new SuccessRunnable(request));
        }
    }

    /**
     * The server refused a request: the step that waits for the answer of that type fails.
     */
    @Override
    public void setPayload(ErrorEvent value) {
        // An error type with no operation maps to null and fails nothing.
        Object operationId = ErrorEvent.operationOf(value.type);
        // waiting takes the step off without completing it, so its chain stops at the failure.
        RequestBase step = operationId == null ? null : waiting(operationId);
        if (step != null) {
            step.fail(value.code);
        }
    }

    /**
     * The answer to the certificate fingerprint request: the fingerprints the server holds.
     */
    @Override
    public void setExtensions(Extensions value) {
        // The fingerprints are saved before the secure-data steps waiting on them are released.
        fingerprintStore.save(serviceId(), value.version, value.fingerprint);
        adapter.completeOperations(SecureDataTask.classTag);
    }

    /**
     * The answer to the certificate pins request: pins to add and pins to remove. The pins' hash the
     * handshake gave is kept, so the pins are asked for again only when it changes.
     */
    @Override
    public void setCredentials(ServiceDirectory value) {
        ((SqliteFlowStore) pinStore).update(serviceId(), value.entries, value.names);
        ConfigEntry handshake = pinning.value;
        // The hash is replaced by a delete and then an insert, and only when the handshake carried
        // one.
        if (handshake != null && handshake.label != null) {
            configHashes.deleteHash(serviceId(), AlertType.CERT_PINS);
            configHashes.insertHash(new ConfigHashImpl(serviceId(), AlertType.CERT_PINS, handshake.label));
        }
        // The pins request step completes whether or not a hash was stored.
        adapter.takeNextOperation(ResultRequest.classKey);
    }

    /**
     * The answer to the service seed request.
     */
    @Override
    public void setRange(Range value) {
        // Unless a seed step waits first, the seed is dropped, so it never completes a
        // forward-sync step.
        if (waitsFirst(ServiceSeedTask.class, ServiceSeedTask.class)) {
            ((ServiceSeedTask) completed(ServiceSeedTask.class)).onSeed(value.data);
        }
    }

    /**
     * The server's answer to a status the client sent (a stored or checked certificate, a generated
     * CSR, a context answer): the step that sent it is done.
     */
    @Override
    public void copyFrom() {
        // copyFrom, build and seal all complete the next step under CsrTask.classToken.
        adapter.takeNextOperation(CsrTask.classToken);
    }

    @Override
    public void build() {
        adapter.takeNextOperation(CsrTask.classToken);
    }

    @Override
    public void seal() {
        adapter.takeNextOperation(CsrTask.classToken);
    }

    @Override
    public void clearRange() {
        // Acknowledges the context answer that ResumeSignal sent.
        adapter.takeNextOperation(ResumeSignal.classKey);
    }

    // ---- messages the server starts ----

    /**
     * An auth request: handed to the app's auth listeners as a message of this service.
     */
    @Override
    public void setSchedule(PushRecord value) {
        // Handled directly on the calling thread; the Auth keeps the lookup and the service id so
        // it can reach this connection later.
        Auth auth = new Auth(AuthRequest.of(value), sessions, serviceId());
        adapter.context.authClient.handleResult(serviceId(), auth);
    }

    @Override
    public void setLabel(final NotifyBody value) {
        final TrustTokenServiceImpl service = service();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // NotifyMessage is built on the executor thread from the value captured here.
                listeners.notifyCallback.onNotify(service, new NotifyMessage(value));
            }
        });
    }

    @Override
    public void setServiceInfo(ServiceInfo value) {
        final TrustTokenServiceImpl service = service();
        final TData data = new TData();
        // The TData carries the info's service id as its payload.
        data.setPayload(value.serviceId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listeners.buffer.notifyTData(service, data);
            }
        });
    }

    /**
     * The OTP parameters of the service: kept, and the app told.
     */
    @Override
    public void setOtpParameters(StoredOtpParameters value) {
        otpStore.saveEntry(serviceId(), value);
        // The stored OTP hash for the service is dropped once the new parameters are saved.
        configHashes.deleteHash(serviceId(), AlertType.OTP);
        final TrustTokenServiceImpl service = service();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listeners.otpCallback.onOtp(service, new OtpParameters(value));
            }
        });
    }

    /**
     * The server asks for a key pair and a certificate request under an alias.
     */
    @Override
    public void setRegion(CsrRequest value) {
        // A new CertificateCommands is made per message; the same holds for storing and checking
        // certificates.
        new CertificateCommands(adapter, cryptoProvider).createCsr(value);
    }

    /**
     * The server sends a certificate to store under an alias.
     */
    @Override
    public void setHeader(StringTriple value) {
        new CertificateCommands(adapter, cryptoProvider).storeCertificate(value);
    }

    /**
     * The server asks which of the aliases hold a certificate of the hash.
     */
    @Override
    public void setPriority(ClientDescriptor value) {
        new CertificateCommands(adapter, cryptoProvider).checkCertificate(value);
    }

    @Override
    public void setMetadata(ContextDto value) {
        adapter.context.notifier.deliver(value, serviceId());
    }

    /**
     * A forward-sync message: the answer to the client's sync request when one waits, and in any
     * case handed to the subscriber of its model.
     */
    @Override
    public void setFlags(ForwardSyncDto value) {
        // A waiting forward-sync request is completed first, and the message is handled below
        // either way.
        if (waitsFirst(ServiceSeedTask.class, ForwardSyncTask.class)) {
            completed(ServiceSeedTask.class);
            ForwardSyncTask.logSuccess();
        }
        ForwardProto message;
        try {
            // The field is the base64 text of a ForwardProto; a parse failure becomes a
            // ProxyRuntimeException and the message is not handed on.
            message = ForwardProto.parseFrom(Base64Codec.decode(value.protobuf));
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new ProxyRuntimeException(e.toString());
        }
        // The subscriber is chosen by the message's model.
        forwardSync.findService(message.getModel()).handleMessage(message);
    }

    /**
     * A message of the auth family that is not an auth request.
     */
    @Override
    public void setQuota(BaseMessage value) {
        SdkLog.log(Log.DEBUG, "message - " + value.text);
    }

    @Override
    public void clearQuota() {
    }

    /**
     * Removes every pin stored for the service: there are no additions, and all known ids are
     * passed as removals.
     */
    @Override
    public void clearCredentials() {
        ((SqliteFlowStore) pinStore).update(serviceId(), null, new java.util.ArrayList<>(pinStore.lookupAll(serviceId())));
    }

    @Override
    public Object getValue() {
        // Null until the first handshake answer arrives.
        return pinning.value;
    }

    @Override
    public boolean validate(java.util.Vector vector) {
        // CommandDispatcher is asked only when MessageRouter did not take the message.
        return MessageRouter.route(this, vector) || CommandDispatcher.dispatchCommand(this, vector);
    }

    /**
     * The server's answer to the last handshake.
     */
    static final class Pinning {
        /**
         * The field is volatile, so a handshake answer written on one thread is seen by readers on
         * others.
         */
        volatile ConfigEntry value;

        ConfigEntry getValue() {
            return value;
        }
    }

    /**
     * What is waiting for the OTP parameters to be valid again.
     */
    static final class Callbacks {
        volatile CallbackFilter filters;
    }

    /**
     * Tells the waiting callbacks of the service.
     */
    static final class CallbackTask implements Runnable {
        private final SessionHandler handler;
        private final CallbackFilter filter;

        CallbackTask(SessionHandler handler, CallbackFilter filter) {
            this.handler = handler;
            this.filter = filter;
        }

        @Override
        public void run() {
            // The service wrapper is built when the task runs, not when it is queued.
            filter.onPending(handler.service());
        }
    }
}
