/*
 * Owns the eSocket queue to the SDK endpoint and the per-service AdapterConfigs. The constructor
 * wires the certificate, key, auth and context helpers and builds the server queue. It then
 * publishes itself as the instance. connect sets the state, enrols a certificate when none exists
 * and starts the queue. The queue's onReconnect and onStopped hooks drive onLinkUp and onLinkDown,
 * which settle the one waiting ConnectRequest and fire onOpen or onClose. After onOpen, every
 * stored service is connected in the background. Server messages complete pending endpoint
 * lookups, and pushed secure data is decrypted and replayed into the auth client.
 */
package app.security;

import android.util.Log;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import app.callback.AuthCallback;
import app.callback.ConnectRequest;
import app.sdk.Callback;
import app.sdk.ConnectionInfo;
import app.sdk.ErrorCode;
import app.sdk.Events;
import app.sdk.SdkException;
import app.state.StateStore;

/**
 * The SDK's connection to the server. The configuration is shared and exists before any manager,
 * so the app can set it up before the SDK is started; the manager that exists once the SDK has
 * started is the one getInstance returns.
 * <p>
 * The manager keeps its own eSocket link (server) to the SDK's endpoint, the endpoint that the
 * connection info gives (host:port); the user certificate the links present is enrolled over HTTPS
 * at the same endpoint first. Each service has its own connection (an AdapterConfig, made on first
 * use from the service's record in the endpoint store) with its own link to the service's host; a
 * service with no host yet has its endpoint looked up on the manager's link (NamedRequest). Once the
 * manager's link is up, the listeners hear onOpen and the registered services connect.
 */
public final class ConnectionManager {
    /**
     * Created when the class loads, before any manager exists, and shared by all managers.
     */
    private static final AccessSettings sharedConfig = new AccessSettings();
    /**
     * volatile, so a thread calling getInstance sees the reference set at the end of the
     * constructor, once every field has been set.
     */
    private static volatile ConnectionManager instance;
    /**
     * The protocol version of the eSocket links.
     */
    static final int PROTOCOL_VERSION = 3;
    /**
     * The manager's own connection, which the manager's requests (endpoint lookups) go out on.
     */
    OperationQueue server;
    final BackgroundRunner executor;
    final TaskRunner mainRunner;
    final RequestState requestState;
    final ConnectionInfo connectionInfo;
    final KeystoreCatalog keystoreCatalog;
    final CipherCodec cipher;
    final AppInfo appInfo;
    final SessionProvider repository;
    final ClientHub listeners;
    final StateStore stateStore;
    final SmartMessageManager messageManager;
    final SecureStore secureStore;
    final CertificateStore identity;
    final CertificateClient certificates;
    final KeyManager keyManager;
    /**
     * The endpoint records of the services, one per service id.
     */
    final SqliteCacheStore serviceStore;
    /**
     * Runs the context queries that the server's context messages ask for.
     */
    final DataSyncCoordinator syncHandler;
    /**
     * Where the secure data of a service is reported.
     */
    public final Callback callback;
    /**
     * Hands the server's context messages to the query runner.
     */
    public final Notifier notifier;
    final AuthRequestHandler authClient;
    /**
     * Where the steps of the app's auth answers go.
     */
    final Actions actions;
    private final SessionConfig sessionConfig;
    /**
     * Guarded by the synchronized getSession. Entries are never removed in this class, so a
     * service keeps its first AdapterConfig, and a later saveEndpoint does not change that
     * session's endpoint.
     */
    private final Map<String, AdapterConfig> sessions = new HashMap<>();
    private final ConnectivityMonitor connectivity;
    /**
     * Starts as NO_ACTION, so shouldReconnect and isConnected are false until connect passes
     * CONNECTING. It is volatile because the queue's threads read it.
     */
    private volatile Events.ConnectionState state = Events.ConnectionState.NO_ACTION;
    /**
     * Read and written only under this object's lock, in connect and takePendingConnect.
     */
    private ConnectRequest pendingConnect;
    /**
     * Set only by onLinkUp, so onLinkDown sends onClose only after an onOpen, and several drops in
     * a row send one onClose.
     */
    private volatile boolean opened;

    public ConnectionManager(BackgroundRunner executor, TaskRunner mainRunner, CertificateSupplier certificateSource,
                             CertPinnedHttpClient httpClient, RequestState requestState, ConnectionInfo connectionInfo,
                             KeystoreCatalog keystoreCatalog, KeyStoreSettings keyStoreSettings, CipherCodec cipher,
                             SecurityCoordinator securityCoordinator, DataSyncCoordinator syncHandler,
                             ConnectivityMonitor connectivity, AppInfo appInfo, SessionProvider repository,
                             ClientHub listeners, StateStore stateStore, SmartMessageManager messageManager) {
        this.executor = executor;
        this.mainRunner = mainRunner;
        this.requestState = requestState;
        this.connectionInfo = connectionInfo;
        this.keystoreCatalog = keystoreCatalog;
        this.cipher = cipher;
        this.syncHandler = syncHandler;
        this.connectivity = connectivity;
        this.appInfo = appInfo;
        this.repository = repository;
        this.listeners = listeners;
        this.stateStore = stateStore;
        this.messageManager = messageManager;
        // The repository's storage must be a SqliteCacheStore; any other implementation makes this
        // cast throw ClassCastException, and no manager is built.
        this.serviceStore = (SqliteCacheStore) repository.getStorage();
        this.secureStore = new SecureStore(keyStoreSettings);
        this.identity = new CertificateStore(secureStore);
        // The enrolment endpoint is asked for on every use, so a later change in the connection
        // info reaches the certificate client.
        this.certificates = new CertificateClient(new NameProvider() {
            @Override
            public String getName() {
                return enrolmentEndpoint();
            }
        }, identity, certificateSource, httpClient);
        this.keyManager = new KeyManager(keystoreCatalog, cipher);
        // Key generation runs in the background and the constructor does not wait. If secure data
        // arrives first, loadKeyPair returns null and onSecureData fails through its catch as
        // SdkException.
        if (keyManager.loadKeyPair() == null) {
            executor.execute(new KeyGenerationTask(keyManager, new RsaOaepCipher(CryptoUtil.getSecureRandom())));
        }
        this.callback = new Callback() {
            @Override
            public void onResult(String encryptedPayload) {
                onSecureData(encryptedPayload);
            }
        };
        ServiceConnectionResolver resolver = new ServiceConnectionResolver(this);
        this.notifier = new ContextDispatcher(syncHandler, identity, resolver, new ServiceConnector(executor, this));
        this.authClient = new AuthRequestHandler(this, executor, mainRunner, identity, keystoreCatalog, cipher,
                new LibraryAccessor() {
                    @Override
                    public String getName() {
                        // Client type and SDK version are read from appInfo on each call, not
                        // copied here.
                        return appInfo.getClientType();
                    }

                    @Override
                    public String getVersion() {
                        return appInfo.getSdkVersion();
                    }
                }, new AuthListenerSet(new PendingAuthResolver(repository.getClock()), listeners.store, listeners.receiver));
        this.actions = new Actions(authClient);
        // App PINs given to the request exchange go through sealPin before they are sent.
        this.sessionConfig = new SessionConfig(new RequestExchange.Config(executor, new StringTransform() {
            @Override
            public String transform(String value) {
                return sealPin(value);
            }
        }), new RequestDispatcher.Config(mainRunner, listeners.logger, securityCoordinator.keyManager));
        this.server = new OperationQueue(null, null, new QueueOptions() {
            @Override
            public int getProtocolVersion() {
                return PROTOCOL_VERSION;
            }

            @Override
            public void onMessage(Vector message) {
                onServerMessage(message);
            }
        }, secureStore, identity, certificates) {
            @Override
            public void onReconnect() {
                // super runs first, so the queue's own handling is done before the manager reacts.
                super.onReconnect();
                onLinkUp();
            }

            @Override
            public void onStopped() {
                super.onStopped();
                // Emptying the URL list lets a later connect add the endpoint the connection info
                // holds at that moment.
                urlList.removeAllElements();
                onLinkDown();
            }
        };
        // Done last, so getInstance never returns a half-built manager; a second manager replaces
        // the first.
        instance = this;
    }

    /**
     * The manager of the started SDK, or null before the SDK is started.
     */
    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * The configuration every manager is created with.
     */
    public static AccessSettings getSharedConfig() {
        return sharedConfig;
    }

    /**
     * The SDK's endpoint: the one the connection info gives, else the one the app was built with.
     */
    final String enrolmentEndpoint() {
        String endpoint = connectionInfo.getEndpoint();
        // A blank connection-info endpoint falls back to the one built into the app.
        return StringUtils.isBlank(endpoint) ? appInfo.getEndpoint() : endpoint;
    }

    /**
     * The connection of a service, made on first use from its record in the endpoint store (a record
     * with no host when the service has none yet).
     */
    public final synchronized AdapterConfig getSession(String serviceId) {
        AdapterConfig session = sessions.get(serviceId);
        if (session == null) {
            StoredEntry endpoint = serviceStore.find(serviceId);
            if (endpoint == null) {
                endpoint = new StoredEntry();
                endpoint.key = serviceId;
            } else if (endpoint.port == 0 && endpoint.content != null && endpoint.content.lastIndexOf(':') > 0) {
                endpoint.port = Integer.parseInt(endpoint.content.substring(endpoint.content.lastIndexOf(':') + 1));
            }
            if (endpoint.legacyAccessPoint == null) {
                // With no legacy access point, the service id is used, and the CryptoProvider is
                // keyed by it.
                endpoint.legacyAccessPoint = serviceId;
            }
            CryptoProvider cryptoProvider = new CryptoProvider(endpoint.legacyAccessPoint, keystoreCatalog, cipher);
            session = new AdapterConfig(this, null, repository, endpoint, identity, secureStore, certificates,
                    requestState, connectionInfo, cryptoProvider, new EngineConfig(PROTOCOL_VERSION, HandshakeProtocol.VERSION_LATEST), callback, keyManager,
                    mainRunner, new OperationOptions(appInfo), listeners, false, messageManager);
            sessions.put(serviceId, session);
        }
        return session;
    }

    /**
     * Keeps the endpoint of a service that the server has given in the endpoint store, so its next
     * connection goes straight to it.
     */
    final void saveEndpoint(StoredEntry endpoint) {
        // Builds a new record instead of saving the caller's object, so only the fields copied
        // here are stored.
        StoredEntry record = new StoredEntry();
        record.key = endpoint.key;
        record.host = endpoint.host;
        record.port = endpoint.port;
        record.label = endpoint.label;
        record.legacyAccessPoint = endpoint.legacyAccessPoint;
        // The record's content is the endpoint's address, which is where its port is kept.
        record.content = endpoint.host + ":" + endpoint.port;
        record.checksum = "";
        serviceStore.save(record);
    }

    /**
     * True once connect has been called: the SDK keeps its connections up.
     */
    public final boolean shouldReconnect() {
        // state holds whatever the last connect passed; only CONNECTING counts here.
        return state == Events.ConnectionState.CONNECTING;
    }

    /**
     * True while the manager's link to the server is up.
     */
    public final boolean isConnected() {
        return shouldReconnect() && server.connectedLink();
    }

    /**
     * Connects the manager's link, enrolling the user certificate first when there is none. The
     * request hears onSuccess once the link is up, or onError when it cannot be made.
     */
    public final void connect(Events.ConnectionState newState, Events.Event2 event, ConnectRequest request) {
        SdkLog.log(Log.DEBUG, "connect " + event);
        // The state is set before any check, so it stays as given even when the attempt fails
        // below.
        state = newState;
        if (isConnected()) {
            notifySuccess(request);
            return;
        }
        if (!connectivity.isReady()) {
            // The device is checked before anything else, and with no connectivity the request
            // fails with SDK_NO_DATA without touching the network.
            notifyError(request, ErrorCode.SDK_NO_DATA);
            return;
        }
        String endpoint = connectionInfo.getEndpoint();
        // Only the connection info's endpoint is accepted here; enrolmentEndpoint's fallback to
        // the app's endpoint is not used for the link.
        if (StringUtils.isBlank(endpoint)) {
            notifyError(request, ErrorCode.SERVICE_UNAVAILABLE);
            return;
        }
        try {
            // Enrolment runs on the calling thread, and connect returns only after it does.
            if (identity.getCertBytes() == null) {
                certificates.renewCertificate();
            }
        } catch (Exception e) {
            SdkLog.log(Log.ERROR, "Enrolment failed: " + e);
            notifyError(request, ErrorCode.SERVICE_UNAVAILABLE);
            return;
        }
        synchronized (this) {
            // The request is stored before the queue starts, so onLinkUp or onLinkDown raised by
            // that start finds it.
            pendingConnect = request;
        }
        // The contains check keeps repeated connects from adding the same URL twice.
        if (!server.urlList.contains("esocket://" + endpoint)) {
            server.urlList.addElement("esocket://" + endpoint);
        }
        // Starts the worker, or wakes an idle or stopped one. A link it is making is left to finish:
        // wakeUp would drop it, even one that came up and reported success in between.
        server.start();
    }

    /**
     * The connect request that waits for the manager's link, or null; it waits no longer.
     */
    private synchronized ConnectRequest takePendingConnect() {
        // Taking and clearing under the lock hands the request to only one of onLinkUp and
        // onLinkDown, so it hears at most one result.
        ConnectRequest request = pendingConnect;
        pendingConnect = null;
        return request;
    }

    private void onLinkUp() {
        ConnectRequest request = takePendingConnect();
        // The order is: claim the request, mark opened, tell the listeners, answer the request,
        // then connect the services.
        opened = true;
        listeners.cache.onOpen(new Events() {
        });
        notifySuccess(request);
        // The service connects go to the background executor, so they do not run on the thread
        // that reported the link up.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                resumeAll();
            }
        });
    }

    private void onLinkDown() {
        ConnectRequest request = takePendingConnect();
        // A request still waiting when the link stops hears SERVICE_UNAVAILABLE.
        notifyError(request, ErrorCode.SERVICE_UNAVAILABLE);
        if (opened) {
            opened = false;
            listeners.cache.onClose(new Events() {
            });
        }
    }

    /**
     * Brings up the connection of every service the endpoint store knows (the registered ones).
     */
    final void resumeAll() {
        for (String serviceId : serviceStore.keys()) {
            // A null request means no one is told the result of these connects.
            getSession(serviceId).connect(null);
        }
    }

    private void notifySuccess(final ConnectRequest request) {
        // A null request, as from resumeAll, is ignored; answers always run on the main runner.
        if (request != null) {
            mainRunner.execute(new Runnable() {
                @Override
                public void run() {
                    request.onSuccess();
                }
            });
        }
    }

    private void notifyError(final ConnectRequest request, final ErrorCode code) {
        if (request != null) {
            mainRunner.execute(new Runnable() {
                @Override
                public void run() {
                    request.onError(code);
                }
            });
        }
    }

    /**
     * What the server sends on the manager's link: the answer to an endpoint lookup.
     */
    private void onServerMessage(Vector message) {
        StoredEntry endpoint = Resolver.parseCacheEntry(message);
        // A message that does not parse as an endpoint is dropped.
        if (endpoint == null) {
            return;
        }
        // Every waiting lookup for the same service, tagged as NamedRequest.classTag, a comma and
        // the service id, is removed from the queue and completed with the endpoint. Each removed
        // operation must be a Processor.Handler.
        for (Processor operation : server.cancelOperations(NamedRequest.classTag + "," + endpoint.key)) {
            ((Processor.Handler) operation).step.complete(endpoint);
        }
    }

    /**
     * Secure data a push carried: an auth event encrypted to the device's secure-data key, which the
     * auth client then replays. Data that does not decrypt to an auth event throws SdkException.
     */
    private void onSecureData(String encryptedPayload) {
        String event;
        try {
            KeyPair keys = keyManager.loadKeyPair();
            // Base64 text is decoded, decrypted with the RSA-OAEP private key and read as UTF-8
            // before it is delivered.
            event = new String(RsaOaepCipher.decrypt(keys.getPrivate(), Base64Codec.decode(encryptedPayload)), "UTF-8");
            ServiceMessageHandler.deliverParsedMessage(new SecureDataChannel(), event);
        } catch (Exception e) {
            // onResult declares no checked exception, so sneakyThrow throws the SdkException as it
            // is. The unchecked cast is erased and does not wrap it.
            throw ConnectionManager.<RuntimeException>sneakyThrow(new SdkException("Invalid secure data: " + e));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Where the auth events of secure data go: to the auth client.
     */
    private final class SecureDataChannel implements FrameChannel {
        @Override
        public void writeFrame(AuthEvent event) {
            authClient.onAuthEvent(event);
        }

        @Override
        public void setReadListener(StoredEntry entry) {
        }

        @Override
        public void setWriteListener(EntryHolder holder) {
        }

        @Override
        public void flush() {
        }

        @Override
        public boolean validate(Vector vector) {
            return false;
        }

        @Override
        public Object getValue() {
            return null;
        }
    }

    /**
     * Sends the user's answer to an auth request over the connection of its service, once the app
     * has given the PIN the chosen button asks for.
     */
    public final void sendAuthAnswer(Auth auth, AuthCallback callback) {
        // A new SessionStarter is made for each answer, so no state is carried between answers.
        new SessionStarter(sessionConfig, repository, actions, listeners.session).start(auth, callback);
    }

    /**
     * What an app PIN is sent as: the SHA-256 of the masked PIN, in Base64.
     */
    private static String sealPin(String maskedPin) {
        try {
            // getBytes uses the platform's default charset. Every Java platform must provide
            // SHA-256, so the exception below is not expected.
            return Base64Codec.encode(java.security.MessageDigest.getInstance("SHA-256").digest(maskedPin.getBytes()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
