/*
 * Holds one service's connection state and runs its setup as a chain of SyncSteps whose checks
 * read a shared stage counter, which climbs from 0 to 4. The constructor takes the service's
 * stores from the SessionProvider. It then wires the session, the OperationEngine, the
 * PendingChannel, the ConnectionOpener and the OTP and certificate checks. connect and sendField
 * first reject a disconnected SDK or a service that is not ready, then append their task to a
 * fresh chain from buildSyncChain and run it. The PendingChannel callbacks reset the stage to 0 on
 * stop or connect. On reconnect they set it to 1, cancel runningSteps and run deferredSteps.
 */
package app.security;

import app.callback.StatusCallback;
import app.callback.TrustTokenCallback;
import app.sdk.ErrorCode;
import app.sdk.Callback;
import app.callback.ConnectRequest;
import app.sdk.ConnectionInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdapterConfig {
    public final ConnectionManager context;
    /**
     * Setup progress: 0 after a stop or connect, 1 after a reconnect, then 2, 3 and 4 as chain
     * steps finish. Every write shown goes through canAdvance, so the value only grows until it is
     * reset to 0.
     */
    final AtomicInteger stage = new AtomicInteger(0);
    /**
     * SocketStarter adds itself here, and onReconnect cancels and removes each entry.
     */
    final List<SyncStep> runningSteps = new ArrayList<>(); // used to cancel running steps
    /**
     * onReconnect runs each entry in the order added and then removes it.
     */
    final List<SyncStep> deferredSteps = new ArrayList<>();
    public final OtpParametersStore store;
    final Store registry;
    final PreferenceStore repository;
    final ServiceRegistryType session;
    private final ForwardSyncStore storage;
    final ReportSink codec;
    final ConnectionOpener opener;
    final FieldValidator validator;
    final CertificateChecker policy;
    public final TaskRunner scheduler;
    public StoredEntry endpoint;
    OperationQueue channel;
    final CertificateStore tracker;
    private final SmartMessageService timer;
    final OperationEngine engine;
    private final Callback listener;
    private final boolean forceLocal;
    boolean ready;
    /**
     * The seed the server gave the service (service_seed).
     */
    volatile byte[] seed;
    /**
     * Where the service's app-PIN configuration is kept: its value is the key in the session state.
     */
    final KeyValuePair details;
    private final PinConfigStore pinConfigs;

    AdapterConfig(ConnectionManager context, QueueBase sessionInfo,
                  SessionProvider source, StoredEntry endpoint, CertificateStore tracker, SecureStore secureStore,
                  CertificateClient certificateClient, RequestState requestState, ConnectionInfo connectionInfo, CryptoProvider cryptoProvider,
                  EngineConfig engineConfig, Callback listener, KeyManager keyManager, TaskRunner scheduler, OperationOptions operationOptions,
                  ClientHub clientHub, boolean forceLocal, SmartMessageService timer) {
        this.endpoint = endpoint;
        this.forceLocal = forceLocal;
        // Set once here from the first endpoint, and a blank host counts only with forceLocal.
        // isReady returns this flag, so a later endpoint swap by SocketStarter does not change it.
        this.ready = !StringUtils.isBlank(endpoint.host) || forceLocal;

        this.context = context;
        this.listener = listener;
        this.scheduler = scheduler;

        this.store = source.getSettings();
        this.registry = source.getCredentials();
        this.repository = source.getTransport();

        this.storage = source.getClock();
        this.pinConfigs = source.getState();
        // The PIN entry key is taken from the endpoint key at construction, and isStored looks it
        // up in pinConfigs.
        this.details = new KeyValuePair("app_pin", endpoint.key);
        this.timer = timer;
        this.session = SmartMessageFactory.create(this, clientHub, storage, timer, scheduler);

        ServiceConnectionResolver resolver = new ServiceConnectionResolver(context);
        SessionHandler handler = new SessionHandler(this, cryptoProvider, scheduler, this.store,
                registry, repository, source.getPolicy(), clientHub,
                this.session, context.syncHandler, resolver, source.getLogger(), source.getTokens());
        this.engine = new OperationEngine(
                handler,
                requestState, engineConfig, keyManager, connectionInfo, operationOptions);

        this.channel = new PendingChannel(sessionInfo, engine, secureStore, tracker, certificateClient);
        this.codec = source.getTokens();
        GatewayAdapter policy = new GatewayAdapter(this);
        this.opener = new ConnectionOpener(this.endpoint.key, codec, registry, repository, policy);
        this.tracker = tracker;

        ConfigHashStore logger = source.getLogger();
        OtpParametersStore settings = source.getSettings();
        // OTP eligibility combines the config-hash checker, a date provider and the OTP settings;
        // isAuthorized asks it whether OTP is blocked.
        this.validator = new OtpEligibilityChecker(new OtpValidator(
                new ConfigHashChecker(logger), new OtpDateProvider(), settings), logger);

        ConfigHashStore policyLogger = source.getLogger();
        ConfigHashValidator configHashValidator = new ConfigHashValidator(new ConfigHashChecker(policyLogger));
        // Certificate pinning is consulted by the last guard in buildSyncChain, and only for
        // scopes at the latest handshake version.
        this.policy = new CertificatePinner(configHashValidator, policyLogger);
    }

    private ForwardSyncWorker buildPipeline() {
        ForwardSyncChecker forwardSyncChecker = new ForwardSyncChecker(storage, new ForwardSyncStrategyFactory(), new SystemClock(), endpoint.key);
        return new ForwardSyncWorker(session, forwardSyncChecker);
    }

    /**
     * True only when ready and the validator reports OTP blocked for the endpoint key and the
     * pinned path. An empty path is used when there is no pinning entry or it has no path.
     */
    private boolean isAuthorized() {
        String scope = endpoint.key;
        ConfigEntry info = engine.sessionHandler.pinning.getValue();
        String path = info != null && info.path != null ? info.path : "";

        boolean isAuthorized = isReady();
        return isAuthorized && validator.isOtpBlocked(scope, path);
    }

    /**
     * A target of 0 is allowed when the counter is not already 0, which is a reset. Any other
     * target is allowed only when it is above the current value. With current 2: canAdvance(0) and
     * canAdvance(3) are true, canAdvance(2) is false.
     */
    final boolean canAdvance(int stage) {
        boolean result = false;
        int current = this.stage.get();
        result = stage == 0 ? current != 0 : result;
        return result || stage > current;
    }

    /**
     * Takes the operations returned for id and completes only the first, returning it, or null
     * when the list is empty; the rest of the list is left untouched. A first operation that is
     * already finished throws IllegalArgumentException.
     */
    final Processor takeNextOperation(Object id) {
        Processor nextOperation = null;
        List<Processor> operations = channel.cancelOperations(id);
        if (operations.size() != 0) {
            nextOperation = operations.get(0);
            if (nextOperation.isFinished()) {
                throw new IllegalArgumentException("This type of Operation should always call completeGroupedOperation()");
            }
            nextOperation.complete();
        }
        return nextOperation;
    }

    final void sendField(String field, TrustTokenCallback callback) {
        TrustTokenTask verificationTask = new TrustTokenTask(this, callback, scheduler, field);
        // Checks run in order: SDK reconnect state, readiness, then field size. Each failure is
        // reported through the task, and no chain is built.
        if (!context.shouldReconnect()) {
            verificationTask.fail(ErrorCode.SDK_DISCONNECTED);
        } else if (!isReady()) {
            verificationTask.fail(ErrorCode.SERVICE_UNREGISTERED);
        } else if (StringUtils.sizeOf(field) > 255) {
            ErrorCode errorCode = ErrorCode.FIELD_EXCEEDS_MAX_SIZE;
            String details = String.format("Field '%s' exceeds maximum size limit of %s", "scope", "255 Bytes");
            errorCode.setMessage(details);
            verificationTask.fail(errorCode);
        } else {
            // The verification runs only after the setup chain, and building the chain also queues
            // a forward-sync worker for the next reconnect.
            SyncStep sessionTask = buildSyncChain();
            sessionTask.then(verificationTask).run();
        }
    }

    final void queryStatus(StatusCallback callback) {
        SecureDataSession statusSession = new SecureDataSession(this, callback, scheduler);
        // Both outcomes are posted to the session's handler, not called directly.
        if (!isReady()) {
            ErrorCode errorCode = ErrorCode.SERVICE_UNREGISTERED;
            statusSession.handler.execute(new ErrorNotifier(statusSession, errorCode));
        } else {
            Callback clientCallback = listener;
            statusSession.handler.execute(new SuccessNotifier(statusSession, clientCallback));
        }
    }

    final boolean isValidScope(String scope) {
        // The version recorded in codec for the scope is compared with the latest handshake
        // version; isValidField does the same against 1.15.
        Version matcher = new Version(codec.get(scope));
        return matcher.isAtLeast(HandshakeProtocol.VERSION_LATEST);
    }

    /**
     * Every call queues a new forward-sync worker in deferredSteps. It runs only on the next
     * flush (onReconnect), so repeated calls between flushes queue several workers.
     */
    final SyncStep buildSyncChain() {
        deferredSteps.add(buildPipeline());
        // A fresh entry holding only the key is handed to the name request.
        StoredEntry entry = new StoredEntry();
        entry.key = endpoint.key;
        // The name request runs only when no host is known or forceLocal is set. The socket start
        // is allowed only at stage 0, through canAdvance(1).
        return new NamedRequest(context, entry).when(new ReadyCheck() {
            @Override
            public final boolean isReady() {
                return StringUtils.isBlank(endpoint.host) || forceLocal;
            }
        }).then(new SocketStarter(AdapterConfig.this).when(new ConnectPrecheck(AdapterConfig.this)).build()).then(new SyncKey(AdapterConfig.this)).when(new ReadyCheck() {
            @Override
            public final boolean isReady() {
                return canAdvance(2);
            }
        }).then(new SyncStep() {
            @Override
            final void perform() {
                // Without a session the version is recorded as 0.0, so the later 1.15, 1.4 and
                // latest-version checks in this chain take their older branches.
                String paramType = "0.0";
                if (engine.hasSession()) {
                    paramType = engine.sessionHandler.version.toString();
                }
                codec.put(endpoint.key, paramType);
                // Guarded so that a stage already past 2 is not pulled back.
                if (canAdvance(2)) {
                    stage.set(2);
                }
            }
        }).then(new StreamHandler(this)).when(new ReadyCheck() {
            @Override
            public final boolean isReady() {
                // From handshake 1.15 on, the stream step depends on isAuthorized. Older versions
                // need readiness and a stage below 3.
                if (isValidField(endpoint.key)) {
                    return isAuthorized();
                } else {
                    return AdapterConfig.this.isReady() && canAdvance(3);
                }
            }
        }).then(new SyncStep() {
            @Override
            final void perform() {
                if (canAdvance(3)) {
                    stage.set(3);
                }
            }
        }).when(new ReadyCheck() {
            @Override
            public final boolean isReady() {
                return AdapterConfig.this.isReady();
            }
        }).then(new PendingNotifier(AdapterConfig.this)).when(new ReadyCheck() {
            @Override
            public final boolean isReady() {
                // PendingNotifier runs only for version 1.15 or later while isAuthorized is false.
                return isValidField(endpoint.key) && !isAuthorized();
            }
        }).then(new TemplateAction() {
            @Override
            final SyncStep createOperation() {
                Version matcher = new Version(codec.get(endpoint.key));
                // From 1.4 on, the request carries the repository's values for the key as a set,
                // which drops duplicates. Older versions send the registry's stored version
                // instead.
                if (matcher.isAtLeast(new Version("1.4"))) {
                    ValueSet payload = new ValueSet();
                    payload.values = new HashSet<>(repository.lookupAll(endpoint.key));
                    return new ResultRequest(AdapterConfig.this, payload);
                } else {
                    Extensions payload = new Extensions();
                    payload.version = registry.load(endpoint.key);
                    return new SecureDataTask(AdapterConfig.this, payload);
                }
            }
        }).when(new ReadyCheck() {
            @Override
            public final boolean isReady() {
                String scope = endpoint.key;
                // At the latest handshake version the certificate pin must also verify against the
                // pinning label, or against an empty label when there is none.
                if (isValidScope(scope)) {
                    ConfigEntry info = engine.sessionHandler.pinning.getValue();
                    String version = info != null && info.label != null ? info.label : "";
                    return AdapterConfig.this.isReady() && canAdvance(4) && policy.verifyCertPin(scope, version);
                } else {
                    return AdapterConfig.this.isReady() && canAdvance(4);
                }
            }
        }).then(new SyncStep() {
            @Override
            final void perform() {
                // Same forward-only guard as for stage 2 and 3.
                if (canAdvance(4)) {
                    stage.set(4);
                }
            }
        }).when(new ReadyCheck() {
            @Override
            public final boolean isReady() {
                return AdapterConfig.this.isReady();
            }
        });
    }

    public final void connect(ConnectRequest request) {
        ServiceSeedTask task = new ServiceSeedTask(this, request);
        // Same order of checks as sendField, minus the size limit; the seed task runs after the
        // setup chain.
        if (!context.shouldReconnect()) {
            task.onError(ErrorCode.SDK_DISCONNECTED);
        } else if (isReady()) {
            SyncStep syncStep = buildSyncChain();
            syncStep.then(task).run();
        } else {
            task.onError(ErrorCode.SERVICE_UNREGISTERED);
        }
    }

    final boolean isValidField(String field) {
        Version matcher = new Version(codec.get(field));
        return matcher.isAtLeast(HandshakeProtocol.VERSION_1_15);
    }

    final boolean isReady() {
        return ready;
    }

    /**
     * True when an app PIN of the service is kept.
     */
    final boolean isStored() {
        return pinConfigs.load(details.value) != null;
    }

    /**
     * Unlike takeNextOperation, this completes every returned operation and has no finished check.
     */
    final List<Processor> completeOperations(Object id) {
        List<Processor> operations = channel.cancelOperations(id);
        for (Processor operation : operations) {
            operation.complete();
        }
        return operations;
    }

    /**
     * The adapter's own queue; its lifecycle callbacks move the stage and drain the pending step
     * lists.
     */
    final class PendingChannel extends OperationQueue {
        PendingChannel(QueueBase sessionInfo, QueueOptions engine, SecureStore secureStore, CertificateStore tracker, CertificateClient certificateClient) {
            super(sessionInfo, null, engine, secureStore, tracker, certificateClient);
        }

        @Override
        public final int countOperations(Object id) {
            return super.countOperations(id);
        }

        @Override
        public final Object nextOperation() {
            Object nextOperation = super.nextOperation();

            ConnectionWorker server = context.server;
            // A watchdog ping taken from the queue while the server is connected wakes the
            // server's watchdog timer.
            if (nextOperation != null && nextOperation.equals(ConnectionWorker.WATCHDOG_PING) && server.connectedFlag.isSet()) {
                server.watchdogTimer.wakeUp();
            }

            return nextOperation;
        }

        @Override
        public final void onStopped() {
            super.onStopped();

            // SocketStarter appends a URL on each start, so the list is emptied at each reset.
            channel.urlList.removeAllElements();
            // canAdvance(0) is true only when the stage is not already 0.
            if (canAdvance(0))
                stage.set(0);
        }

        @Override
        public final void onConnected() {
            super.onConnected();

            channel.urlList.removeAllElements();
            if (canAdvance(0))
                stage.set(0);
        }

        /**
         * The link is up (a flush): the stage moves to 1 only when it is still 0; later stages are
         * left as they are.
         */
        @Override
        public final void onReconnect() {
            super.onReconnect();

            if (canAdvance(1))
                stage.set(1);

            // cancel any existing steps
            Iterator<SyncStep> iterator = runningSteps.iterator();
            while (iterator.hasNext()) {
                iterator.next().cancel();
                iterator.remove();
            }

            // run any deferred steps
            Iterator<SyncStep> iterator2 = deferredSteps.iterator();
            // Each queued forward-sync worker runs once on this flush and is then dropped.
            while (iterator2.hasNext()) {
                iterator2.next().run();
                iterator2.remove();
            }
        }
    }
}
