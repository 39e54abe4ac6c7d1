/*
 * Builds the process-wide SDK singleton and exposes its listener registration, services and push
 * handling. The constructor runs a fixed setup order: security checks, a background thread,
 * keystore cipher selection and migration, the database key, the stores, and finally the
 * ConnectionManager core and the ServiceConnector router. Listener registration goes into the
 * static ClientHub, which exists from class load, so static registrations made before getInstance
 * reach the core built later. Auth answers are validated on the caller's thread and then run on
 * the background thread.
 */
package app.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import android.util.Log;
import app.callback.AuthCallback;
import app.callback.ConnectRequest;
import app.listener.AppPinListener;
import app.listener.AuthListener;
import app.listener.ConnectionListener;
import app.listener.FingerprintListener;
import app.listener.LocationPermissionListener;
import app.listener.RegisterListener;
import app.listener.TDataListener;
import app.request.RequestDispatcher;
import app.security.ForwardSyncHandler;
import app.security.UnrecognizedPushHandler;
import app.security.PermissionUtils;
import app.security.HandlerDispatcher;
import app.security.SdkLog;
import app.security.ComponentHolder;
import app.security.ServiceConnector;
import app.security.HandlerExecutor;
import app.security.Bootstrap;
import app.security.SqliteKeyValueStore;
import app.security.CipherCodec;
import app.security.ClientHub;
import app.security.KeystoreCatalog;
import app.security.AuthPayloadHandler;
import app.security.LegacyPushCredentials;
import app.security.ContextPushHandler;
import app.security.FallbackPushProvider;
import app.security.AppInfo;
import app.security.SqlMessageStore;
import app.security.SyncConnection;
import app.security.PushHandlerDependencies;
import app.security.PushStateStore;
import app.security.RouterServiceResolver;
import app.security.AesGcmCipher;
import app.security.VersionLevel;
import app.security.SqliteEntryStore;
import app.security.SecurityCoordinator;
import app.security.PushMessageClassifier;
import app.security.AuthenticatedCipher;
import app.security.CacheDatabase;
import app.security.BiometricKeyManager;
import app.security.PendingDispatcher;
import app.security.AndroidKeyFactory;
import app.security.PushMessageDispatcher;
import app.security.CheckFactory;
import app.security.KeyStoreSettings;
import app.security.SecurityCheck;
import app.security.CertificateSupplier;
import app.security.TranslatorException;
import app.security.VersionProvider;
import app.security.DatabaseKeyManager;
import app.security.CacheStore;
import app.security.Auth;
import app.security.NotificationStore;
import app.security.SqlTokenStore;
import app.security.SmartMessageDatabase;
import app.security.CertPinnedHttpClient;
import app.security.DataSyncCoordinator;
import app.security.KeyVault;
import app.security.SqlDeviceStore;
import app.security.SqlHashStore;
import app.security.CacheHelper;
import app.security.SqliteFlowStore;
import app.security.SqlStore;
import app.security.SmartMessageManager;
import app.security.TrustTokenServiceImpl;
import app.security.BackgroundHandlerExecutor;
import app.security.CloudMessagingProvider;
import app.security.SystemClock;
import app.security.KeystoreMigrator;
import app.security.SdkUserAgent;
import app.security.BytesTranslator;
import app.security.ConnectivityMonitor;
import app.security.CertificateSource;
import app.security.SqliteCacheStore;
import app.security.RemotePushTypeMapper;
import app.security.SessionProvider;
import app.security.DeviceInfo;
import app.security.SenderIdProvider;
import app.security.RequestState;
import app.security.SqlUtil;
import app.security.ConnectionManager;
import app.state.StateStore;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

public class SdkImpl implements Sdk
{
	/**
	 * Volatile so that the double-checked lock in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile SdkImpl instance;
	private static final ClientHub listeners = new ClientHub();
	private final Looper looper;
	private final Handler handler;
	private final ConnectionManager core;
	private final SessionProvider repository;

	/**
	 * Static and set by the constructor; getInfo reads it and builds a throwaway state while it is
	 * still null.
	 */
	private static RequestState cache;
	private RequestDispatcher requestChain;
	private StateStore stateStore;

	private final SyncConnection router;

	@SuppressLint("NewApi")
	private SdkImpl(Context context) {
		Context applicationContext = context.getApplicationContext();

		// Assigns the static field, so later getInfo calls reuse this state instead of building a
		// new one.
		cache = buildCache(applicationContext);
		cache.setCallback(null);
		// The counter starts at 1 for each new state.
		cache.counter = new AtomicInteger(1);
		// Registers a listener from the state's own inner class, so the check factory can report
		// back into this state.
		cache.checkFactory.addListener(cache.new Listener(null));

		SQLiteDatabase database = SqlUtil.openDatabase(applicationContext);
		// This thread's looper backs the handler that the data sync coordinator, the security
		// coordinator, the background executor and sendAuthAnswer all use.
		HandlerThread thread = new HandlerThread("sdk_background_thread");
		thread.start();
		looper = thread.getLooper();
		handler = new Handler(looper);

		Bootstrap.init();
		PermissionUtils.checkPermissions(applicationContext, "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");

		// Set up keystorages
		KeystoreCatalog keystoreStorage = new KeystoreCatalog(applicationContext);
		// The key material feeds the cipher for the keystore named "BoundKeystore", the default
		// target store.
		byte[] keyMaterial = KeyVault.getKeyMaterial(applicationContext);
		AuthenticatedCipher cipher = new AuthenticatedCipher(keyMaterial);

		// The raw names are used for the presence checks below, and the normalized copy is the
		// entry list handed to migrateAll.
		List<String> list = keystoreStorage.getNames();

		List<String> copy = KeystoreMigrator.normalize(list);
		// These settings go to the ConnectionManager, unless the newest-platform branch below
		// replaces them with the "AndroidKeystore" settings.
		KeyStoreSettings settings = new KeyStoreSettings();
		settings.catalog = keystoreStorage;
		settings.name = "BoundKeystore";
		settings.cipher = cipher;

		String boundKeystoreName = "Keystore";

		// Placeholder for the legacy keystore key bytes
		byte[] bytes = new byte[16];
		CipherCodec bindingCipher = new BytesTranslator(bytes);

		// Entries still in the store named "Keystore" are linked to the bound store and
		// re-encrypted from the binding codec to the key-material cipher.
		if (list.contains(boundKeystoreName))
		{
			KeyStoreSettings oldSettings = new KeyStoreSettings();
			oldSettings.catalog = keystoreStorage;
			oldSettings.name = boundKeystoreName;
			oldSettings.cipher = bindingCipher;

			KeystoreMigrator.linkSettings(oldSettings, settings);

			KeystoreMigrator.migrateAll(bindingCipher, cipher, keystoreStorage, copy);
		}

		// Two platform thresholds give three paths. Below A, the bound cipher is used. At A but
		// below B, the bound cipher is used, after entries are moved back from "AndroidKeystore"
		// if a platform keystore exists. At B or above, an AES-GCM cipher over a platform keystore
		// key is used, after entries are moved from "BoundKeystore".
		VersionLevel level = new VersionLevel(Build.VERSION.SDK_INT);
		CipherCodec activeCipher;
		if (level.meetsMinimumA()) {
			if (level.meetsMinimumB()) {
				// Move the keys from the bound keystore into the Android keystore
				SecretKey secretKey = AndroidKeyFactory.createKey();
				AesGcmCipher androidStorageCipher = new AesGcmCipher(secretKey);

				List<String> list2 = keystoreStorage.getNames();
				List<String> copy2 = KeystoreMigrator.normalize(list2);
				// The settings variable is reassigned, so the core receives the "AndroidKeystore"
				// settings on this path.
				settings = new KeyStoreSettings();
				settings.catalog = keystoreStorage;
				settings.name = "AndroidKeystore";
				settings.cipher = androidStorageCipher;

				if (list2.contains("BoundKeystore")) {
					KeyStoreSettings boundSettings = new KeyStoreSettings();
					boundSettings.catalog = keystoreStorage;
					boundSettings.name = "BoundKeystore";
					boundSettings.cipher = cipher;
					KeystoreMigrator.linkSettings(boundSettings, settings);
					KeystoreMigrator.migrateAll(cipher, androidStorageCipher, keystoreStorage, copy2);
				}
				activeCipher = androidStorageCipher;
			} else {
				// Migration back runs only when the platform keystore exists, because the source
				// cipher needs its key.
				if (AndroidKeyFactory.hasKeyStore()) {
					// Move the keys from the Android keystore back into the bound keystore
					SecretKey secretKey = AndroidKeyFactory.createKey();
					AesGcmCipher androidStorageCipher = new AesGcmCipher(secretKey);

					List<String> list2 = keystoreStorage.getNames();
					List<String> copy2 = KeystoreMigrator.normalize(list2);
					KeyStoreSettings boundSettings = new KeyStoreSettings();
					boundSettings.catalog = keystoreStorage;
					boundSettings.name = "BoundKeystore";
					boundSettings.cipher = cipher;

					if (list2.contains("AndroidKeystore")) {
						KeyStoreSettings newAndroidSettings = new KeyStoreSettings();
						newAndroidSettings.catalog = keystoreStorage;
						newAndroidSettings.name = "AndroidKeystore";
						newAndroidSettings.cipher = androidStorageCipher;
						KeystoreMigrator.linkSettings(newAndroidSettings, boundSettings);
						KeystoreMigrator.migrateAll(androidStorageCipher, cipher, keystoreStorage, copy2);
					}
				}
				activeCipher = cipher;
			}
		} else {
			activeCipher = cipher;
		}

		// The database key is kept in the keystore under whichever cipher was chosen above, so
		// that choice must come first.
		DatabaseKeyManager keyManager = new DatabaseKeyManager(keystoreStorage, activeCipher);

		SecretKey secretKey = keyManager.secretKey;
		// Uses the manager's cached key if it has one. Otherwise it loads the stored key, and
		// generates a new one only when none is stored.
		if (secretKey == null)
		{
			SecretKey dbKey = keyManager.loadKey();
			if (dbKey == null) {
				secretKey = keyManager.generateKey();
			}
			else
			{
				secretKey = dbKey;
			}
		}
		keyManager.secretKey = secretKey;

		// The raw bytes of the database key become the authenticated cipher for database contents.
		byte[] databaseKey = secretKey.getEncoded();

		AuthenticatedCipher databaseCipher = new AuthenticatedCipher(databaseKey);

		// The translator is installed now only when the schema is already at version 1. During an
		// upgrade, migrate below still reads the previous translator as its source.
		if (!database.needUpgrade(1)) {
			SqlUtil.setTranslator(databaseCipher);
		}

		CertificateSupplier certSource = new CertificateSource();
		DataSyncCoordinator dataSyncCoordinator = new DataSyncCoordinator(applicationContext, looper, listeners.config);
		AppInfo appInfo = new AppInfo(applicationContext, level);
		SdkUserAgent userAgent = new SdkUserAgent(appInfo);

		List<X509Certificate> certificates = certSource.getCertificates();
		CertPinnedHttpClient pinnedHttpClient = new CertPinnedHttpClient(certificates, userAgent);
		SqlStore accessors = new SqlStore(database);
		SystemClock clock = new SystemClock();
		BiometricKeyManager bouncer = new BiometricKeyManager(accessors, clock);

		// Security events run on the background handler and reach listeners through the shared
		// hub.
		SecurityCoordinator sdkWatcher = new SecurityCoordinator(applicationContext, handler, bouncer, accessors, listeners, new DeviceInfo());

		ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(applicationContext);

		// One executor posts work to the background thread, and the other posts to the main
		// thread.
		BackgroundHandlerExecutor full = new BackgroundHandlerExecutor(handler);
		Handler mainThreadHandler = new Handler(Looper.getMainLooper());
		HandlerExecutor ui = new HandlerExecutor(mainThreadHandler);

		SqliteEntryStore keyValueStore = new SqliteEntryStore(database);
		CacheDatabase cacheStorer = new CacheDatabase(database);
		SqliteFlowStore intentStorer = new SqliteFlowStore(database);
		SqliteKeyValueStore pushLevel = new SqliteKeyValueStore(database);
		SqliteCacheStore contentObserver = new SqliteCacheStore(database, new CacheHelper());
		// This separate database is opened from the context passed in, not the application
		// context, and backs the smart message store.
		SQLiteDatabase db = context.openOrCreateDatabase("a", Context.MODE_PRIVATE, null);
		SmartMessageDatabase smartMessageDatabase = new SmartMessageDatabase(db);
		SmartMessageManager messageManager = new SmartMessageManager(smartMessageDatabase);
		// The repository must be assigned before the upgrade block, because migrate reads its
		// storage keys.
		repository = new ComponentHolder(cacheStorer, pushLevel, keyValueStore, contentObserver, intentStorer, new SqlDeviceStore(database), new SqlTokenStore(database), new NotificationStore(new SqlMessageStore(database), messageManager), new SqlHashStore(database));

		// Re-encrypts every listed store from the current translator to the new database cipher.
		// The version is then set to 1 even if migrate logged a failure, so the upgrade is not
		// retried.
		if (database.needUpgrade(1)) {
			List<CacheStore> list2 = new ArrayList<CacheStore>();
			list2.add(accessors);
			list2.add(keyValueStore);
			list2.add(cacheStorer);
			list2.add(intentStorer);
			list2.add(pushLevel);
			list2.add(contentObserver);

			migrate(databaseCipher, list2);
			database.setVersion(1);
		}

		SenderIdProvider providersFactory = new SenderIdProvider(applicationContext);
		FallbackPushProvider credentialsFactory = new FallbackPushProvider();
		CloudMessagingProvider cloudMessagingCredentials = new CloudMessagingProvider();
		LegacyPushCredentials legacyCredentials = new LegacyPushCredentials(providersFactory, credentialsFactory, cloudMessagingCredentials);

		PendingDispatcher dispatcher = new PendingDispatcher();
		// The push state store combines the three-source push credentials with a pending
		// dispatcher, and the core also receives it.
		stateStore = new PushStateStore(legacyCredentials, dispatcher);

		// The core receives the shared static configuration's connection info, the selected cipher
		// and settings, and both executors.
		core = new ConnectionManager(full, ui, certSource, pinnedHttpClient, cache, getConfig().getConnectionInfo(), keystoreStorage, settings, activeCipher, sdkWatcher, dataSyncCoordinator, connectivityMonitor, appInfo, repository, listeners, stateStore, messageManager);
		// The router sends connect requests through the background executor into the core.
		router = new ServiceConnector(full, core);

		new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
	}

	/**
	 * Returns the shared SDK configuration.
	 * @return a reference to the SDK configuration.
	 */
	public static PacketBase getConfig() {
		// Static, so the configuration can be read and changed before any instance exists.
		SdkLog.log(Log.DEBUG, "getConfig");
		return ConnectionManager.getSharedConfig();
	}

	public static SdkInfo getInfo()
	{
		SdkLog.log(Log.DEBUG, "getInfo");
		ConnectionInfo info = getConfig().getConnectionInfo();

		// Before the first getInstance, a temporary state without a context is built and discarded
		// after use.
		if (cache == null)
		{
			RequestState state = buildCache(null);
			return new VersionProvider(state, info);
		}
			
		return new VersionProvider(cache, info);
	}

	/**
	 * Returns the singleton SDK instance, creating it on first use.
	 *
	 * @return a singleton reference to the SDK.
	 */
	public static SdkImpl getInstance(Application context)
	{
		// Fails fast on a null application context, before the permission check or construction.
		if (context == null)
		{
			throw new NullPointerException("'application' must not be null");
		}

		// Permissions are checked on every call, not just the first.
		PermissionUtils.checkPermissions(context, "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");

		// Double-checked locking: only the first caller builds the instance. Later calls use the
		// context argument only for the permission check.
		if (instance == null)
		{
			synchronized (SdkImpl.class)
			{
				if (instance == null)
				{
					instance = new SdkImpl(context);
				}
			}
		}

		return instance;
	}

	public static void setRegisterListener(RegisterListener registerListener)
	{
		SdkLog.log(Log.DEBUG, "setRegisterListener");
		// The hub is static, so a register listener set here is kept for an instance created
		// later.
		listeners.registerCallback = registerListener;
	}

	private static RequestState buildCache(Context factoryContext)
	{
		RequestState cache = new RequestState();

		// The factory, the primary check and the secondary check are all created from the same
		// context, which is null when getInfo calls this.
		CheckFactory checkFactory = CheckFactory.create(factoryContext);
		cache.checkFactory = checkFactory;

		SecurityCheck check = CheckFactory.primaryCheck(factoryContext);
		cache.checks.put(check.name, check);

		check = CheckFactory.secondaryCheck(factoryContext);
		cache.checks.put(check.name, check);
		return cache;
	}

	// Re-encrypts the given stores from the current database translator to the new one
	private void migrate(CipherCodec translator, List<CacheStore> list)
	{
		// Holds the class lock, the same lock getInstance uses for construction, so two migrations
		// cannot run at once.
		synchronized (SdkImpl.class)
		{
			CipherCodec current = SqlUtil.getTranslator();
			try {
				// Every store is migrated with the same key name list from the repository's
				// storage.
				List<String> names = repository.getStorage().keys();
				for (CacheStore store : list) {
					store.migrate(current, translator, names);
				}
			} catch (TranslatorException e) {
				SdkLog.log(Log.ERROR, "Migration failed. Will attempt recovery.");
			}
		}
	}

	@Override
	public Service getService(String id)
	{
		SdkLog.log(Log.DEBUG, "getService");
		// Each call returns a new service wrapper around the core's session for the given ID.
		return new TrustTokenServiceImpl(core.getSession(id));
	}

	@Override
	public Sdk addAppPinListener(AppPinListener listener) {
		SdkLog.log(Log.DEBUG, "addAppPinListener");
		// Appends to the shared hub's list without checking for duplicates, and returns this so
		// calls can be chained.
		listeners.session.items.add(listener);
		return this;
	}

	@Override
	public void registerEventListener(final ConnectRequest connectRequest)
	{
		// Hands the request to the router, which passes it through the background executor into
		// the core.
		router.connect(connectRequest);
	}

	@Override
	public Sdk addTDataListener(TDataListener tDataListener)
	{
		SdkLog.log(Log.DEBUG, "addTDataListener");
		listeners.buffer.items.add(tDataListener);
		return this;
	}

	@Override
	public Sdk addAuthListener(AuthListener authListener)
	{
		SdkLog.log(Log.DEBUG, "addAuthListener");
		listeners.store.items.add(authListener);
		return this;
	}

	@Override
	public Sdk addFingerprintListener(FingerprintListener fingerprintListener)
	{
		SdkLog.log(Log.DEBUG, "setFingerprintListener");
		listeners.logger.items.add(fingerprintListener);
		return this;
	}

	/**
	* Get the {@link StateStore} currently in use by the SDK.
	* @return the {@link StateStore} currently being used.
	*/
	@Override
	public StateStore getStateStore() {
		return stateStore;
	}

	@Override
	public RequestDispatcher getRequestChain() {
		// Built on the first call and reused afterwards. The push dispatcher, with the
		// forward-sync handler before the context handler, comes first in the list, followed by
		// the unrecognized-push handler and then the auth payload handler.
		if (requestChain == null) {
			RouterServiceResolver contextHandler = new RouterServiceResolver(core);
			RemotePushTypeMapper typeMapper = new RemotePushTypeMapper();
			PushHandlerDependencies chain = new PushHandlerDependencies(contextHandler, router, core.callback, typeMapper, core.notifier);
			List list = new ArrayList<>();
			List pushHandlers = new ArrayList<>();
			pushHandlers.add(new ForwardSyncHandler(chain.getServiceResolver(), chain.getTransaktConnection(), chain.getPushTypeResolver()));
			pushHandlers.add(new ContextPushHandler(chain.getServiceResolver(), chain.getContextService()));
			list.add(new PushMessageDispatcher(pushHandlers));
			list.add(new UnrecognizedPushHandler());
			list.add(new AuthPayloadHandler(chain.getSecureData(), chain.getServiceResolver(), chain.getTransaktConnection()));
			PushMessageClassifier registrar = new PushMessageClassifier();
			requestChain = new HandlerDispatcher(registrar, list);
		}
		return requestChain;
	}

	@Override
	public void sendAuthAnswer(final Message message, final AuthCallback callback)
	{
		SdkLog.log(Log.DEBUG, "sendAuthAnswer");
		// Both checks run on the caller's thread, so bad input throws IllegalArgumentException
		// here, not on the background thread.
		if (callback == null) {
			throw new IllegalArgumentException(SdkLog.format("AuthAnswerCallback not set"));
		}
		if (!(message instanceof Auth)) {
			throw new IllegalArgumentException(SdkLog.format("Invalid Auth"));
		}
		// The answer is sent on the background thread, and the cast relies on the instanceof check
		// above.
		handler.post(new Runnable() {
			@Override
			public final void run() {
				core.sendAuthAnswer((Auth) message, callback);
			}
		});
	}

	@Override
	public Sdk addLocationPermissionListener(LocationPermissionListener locationPermissionListener)
	{
		SdkLog.log(Log.DEBUG, "addLocationPermissionListener");
		listeners.config.items.add(locationPermissionListener);
		return this;
	}

	@Override
	public Sdk addConnectionListener(ConnectionListener connectionListener)
	{
		SdkLog.log(Log.DEBUG, "addConnectionListener");
		// Appends to the shared hub's connection listener list and returns this for chaining.
		listeners.cache.items.add(connectionListener);
		return this;
	}
}
