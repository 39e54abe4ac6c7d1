/*
 * Builds outbound report payloads from attestation results, device details, a root detector and
 * the stored entry queue, handing each to its encoder. The nested ReportCallbacks handles the
 * inbound side on a ConnectionManager: it reconciles a received entry list with the known entries,
 * routes auth events to their service session, and accepts packets through ReportHelper. All
 * collaborators are set once in the constructor and only read afterwards.
 */
package app.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import app.attestation.Attestation;
import app.attestation.AttestationResult;
import app.listeners.ServiceListener;
import app.sdk.Callback;
import app.sdk.ConnectionInfo;
import app.sdk.ErrorCode;
import app.sdk.SdkException;
import app.sdk.Service;

/**
 * Builds the status, blacklist and device report messages.
 */
final class SecurityReportTask extends VectorFilter implements ResultHandler {
    private final RequestState rootDetector;
    private final PushDetails deviceInfo;
    private final ConnectionInfo featureFlags;
    private final EventQueue appSource;
    private final Attestation attestation;

    /**
     * The callbacks go to the VectorFilter superclass; the remaining arguments are kept as final
     * fields.
     */
    SecurityReportTask(ReportCallbacks callbacks, RequestState rootDetector, ConnectionInfo featureFlags, PushDetails deviceInfo, EventQueue appSource, Attestation attestation) {super(callbacks); {
        this.rootDetector = rootDetector;
        this.deviceInfo = deviceInfo;
        this.featureFlags = featureFlags;
        this.appSource = appSource;
        this.attestation = attestation;
    }}

    @Override
    public final Object collectStatus() {
        final AttestationResult res = attestation.getResult();
        final Payload d = new Payload();
        d.status = res.getStatus();
        d.token = res.getToken();
        // The raw verdict is mapped through VerdictType, and only its label text is sent.
        d.verdict = VerdictType.fromValue(res.getVerdict()).label;

        return PushPacketFactory.encodePush(d);
    }

    @Override
    public final Object loadBlacklist() {
        final EntryHolder bl = new EntryHolder();
        Collection<StoredEntry> arl;
        try {
            /* An empty collection is used when the entries cannot be read. */
            arl = appSource.getEntries();
        } catch (TranslatorException ex) {
            // A failed read still produces a request, just with zero entries.
            arl = new ArrayList<StoredEntry>();
        }
        bl.entries = arl.toArray(new StoredEntry[0]);
        return ServiceListCommands.buildServicesRequest(bl);
    }

    @Override
    public final Object buildDeviceReport() {
        final AuthEventRecord adr = new AuthEventRecord();
        adr.model = deviceInfo.getModel();
        adr.manufacturer = deviceInfo.getManufacturer();
        // With caching enabled the cached root state is read, otherwise checkRoot runs now; only a
        // result of 1 gives "root", any other value gives "default".
        adr.rootStatus = (featureFlags.isCacheEnabled()? rootDetector.cache.rootState.get() : rootDetector.checkRoot()) == 1? "root" : "default";
        adr.osName = deviceInfo.getOsName();
        adr.osVersion = deviceInfo.getOsVersion();
        adr.appVersion = deviceInfo.getAppVersion();
        adr.sdkVersion = deviceInfo.getSdkVersion();
        adr.language = deviceInfo.getLanguage();

        // Flags are joined with commas in fixed order: root and blacklist_apps set gives
        // "compromise,harmful_apps", and none set gives an empty string.
        final ArrayList<String> threatList = new ArrayList<>();
        if (rootDetector.getResult("root") == 1) {
            threatList.add("compromise");
        }
        if (rootDetector.getResult("busybox") == 1) {
            threatList.add("vulnerable");
        }
        if (rootDetector.getResult("blacklist_apps") == 1) {
            threatList.add("harmful_apps");
        }

        final String threatStr;
        if (!threatList.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            final int maxIdx = threatList.size() - 1;
            for (int i = 0; i < threatList.size(); i++) {
                sb.append(threatList.get(i));
                if (i != maxIdx) {
                    sb.append(",");
                }
            }
            threatStr = sb.toString();
        } else {
            threatStr = "";
        }
        adr.threats = threatStr;

        adr.country = deviceInfo.getCountry();
        adr.deviceId = deviceInfo.getDeviceId();
        adr.timeZone = deviceInfo.getTimeZone();
        adr.carrier = deviceInfo.getCarrier();
        // The client id comes from the ConnectionManager singleton rather than from the
        // constructor's collaborators.
        adr.clientId = ConnectionManager.getInstance().clientId;

        return DeviceReportCodec.encode(adr);
    }

    @Override
    public final Object writeFrame(AuthEvent event) {
        return AuthEventEncoder.encodeAuthEvent(event);
    }

    @Override
    public final Object handleCommand(StoredEntry info) {
        return ServiceInfoCodec.encodeServiceInfo(info);
    }

    static final class ReportCallbacks implements FrameChannel {

        ConnectionManager context;
        private final EventQueue queue;

        ReportCallbacks(ConnectionManager context, EventQueue queue) {
            this.context = context;
            this.queue = queue;
        }

        @Override
        public final void setReadListener(StoredEntry info) {
            // The dispatch key is NamedRequest.classTag, a comma, and the entry id.
            final String uid = NamedRequest.classTag + "," + info.id;
            context.dispatchTo(uid, info);
        }

        @Override
        public final void setWriteListener(EntryHolder bl) {
            // A working copy of the known entries; each matched incoming entry is removed from it,
            // so what remains after the loop was missing from the received list. Matching relies
            // on StoredEntry equality.
            final Collection<StoredEntry> arl = new ArrayList<>(queue.getEntries());
            for (int i = 0; i < bl.entries.length; i++) {
                if (!arl.contains(bl.entries[i])) {
                    /* Register an entry that is not known yet and load its session. */
                    final StoredEntry info = bl.entries[i];
                    context.serviceStore.entries().put(info);
                    final Session session = context.getSession(info.id);
                    session.entry = info;
                    session.added = true;
                    // The session load runs on context.executor and reports to
                    // SessionLoadCallback.
                    session.load().withCallback(new SessionLoadCallback(context, session)).on(context.executor).run();
                    // New entries are not in the copy, so the update and removal below are skipped
                    // for them.
                    continue;
                }
                /* Known entries are only updated when they carry details. */
                if (bl.entries[i].details != null) {
                    context.serviceStore.entries().put(bl.entries[i]);
                    context.getSession(bl.entries[i].id).entry = bl.entries[i];
                }
                arl.remove(bl.entries[i]);
            }
            /* Whatever is left is no longer in the list. */
            for (StoredEntry info : arl) {
                context.unregister(info);
            }

            // Signals completion only after registrations and removals are done, then resumes
            // everything waiting on the context.
            context.dispatch(Phase.DONE);
            context.resumeAll();
        }

        @Override
        public final void flush() {
            // Sends a null payload to the AsyncServiceTask key.
            context.dispatchTo(AsyncServiceTask.TAG, null);
        }

        @Override
        public final Object fallback() {
            return null;
        }

        @Override
        public final void writeFrame(AuthEvent event) {
            // Events with messages are delivered through the service of their session; if delivery
            // throws SdkException or the query fails, the event is posted as Actions.Dispatch, the
            // same path that empty events take directly.
            if (!event.messages.isEmpty()) {
                context.getSession(event.serviceId).query(new ServiceListener() {

                    @Override
                    public final void onSuccess(Service service, Callback callback) {
                        try {
                            callback.deliver(event.messages);
                        } catch (SdkException ex) {
                            context.actionQueue.post(new Actions.Dispatch(event));
                        }
                    }

                    @Override
                    public final void onFailure(Service service, ErrorCode code) {
                        context.actionQueue.post(new Actions.Dispatch(event));
                    }
                });
            } else {
                context.actionQueue.post(new Actions.Dispatch(event));
            }
        }

        @Override
        public final boolean accept(Vector packet) {
            return ReportHelper.accept(this, packet);
        }
    }
}
