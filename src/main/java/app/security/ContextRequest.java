/*
 * Runs the device integrity checks named in a settings map and reports their outcome to a listener
 * at most once. scheduleCallback turns each setting key into a ScanSource and registers it in the
 * shared RequestState by its key. It then starts the checks with a ChecksCallback and schedules a
 * ChecksTimeoutTask on a new Timer after the given number of seconds. ChecksCallback reports
 * either the collected key/value results or a failure with an empty map, whichever reaches it
 * first.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ContextRequest implements TimedCallback {
    private static int opCounter;
    private static int opSeed = 1;
    /**
     * Shared with the timeout task; scheduleCallback fills its checks map before the run starts.
     */
    private RequestState checkRegistry;
    /**
     * Keys name the checks to run; a value is read only for the signature check, where it is
     * passed to SignatureCheck.
     */
    private final Map<String, String> settings;
    private final Context context;

    ContextRequest(RequestState syncChecks, Map<String, String> checksSettings, Context context) {
        this.checkRegistry = syncChecks;
        this.settings = checksSettings;
        this.context = context;
    }

    /** Gathers the key/value results of all active checks. */
    static Map collectResults(List list) {
        // Later puts overwrite earlier ones with the same key, so a result key reused across
        // groups keeps the last value seen.
        Map map = new HashMap<>(0);
        Iterator iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                int i = opSeed + 97;
                opCounter = i % 128;
                if (i % 2 == 0) {
                    return map;
                }
                int i1 = 33 / 0;
                return map;
            }
            SourceSnapshot group = (SourceSnapshot) iterator.next();
            // Inactive groups add nothing, not even their key/name pair. Example: an active group
            // with key k and name n whose entries are (a, "1") and (b, "") adds {k=n, a=1}; b is
            // dropped because TextUtils.isEmpty is true for both null and empty strings.
            if (group.isActive()) {
                map.put(group.getKey(), group.getName());
                List<KeyValuePair2> entries = group.getEntries();
                if (entries != null) {
                    for (KeyValuePair2 keyValuePair2 : entries) {
                        if (!TextUtils.isEmpty(keyValuePair2.value)) {
                            int i = opSeed + 11;
                            opCounter = i % 128;
                            int i1 = i % 2;
                            map.put(keyValuePair2.key, keyValuePair2.value);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void scheduleCallback(long j, TimedCallback.ResultListener resultListener) {
        // Each entry must name a supported check; the first unknown key throws after earlier
        // entries are already in the registry and before any check has started.
        Iterator<Map.Entry<String, String>> it = this.settings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            String key = next.getKey();
            String value = next.getValue();
            RequestState requestState = this.checkRegistry;
            Context context = this.context;
            int i = -1;
            // Switching on hashCode and then calling equals picks the case cheaply while still
            // rejecting a different string with the same hash; i stays -1 when nothing matches.
            switch (key.hashCode()) {
                case 3506402:
                    if (key.equals("root")) {
                        int i1 = opCounter + 55;
                        opSeed = i1 % 128;
                        int i2 = i1 % 2;
                        i = 0;
                    }
                    break;
                case 240565554:
                    if (key.equals("busybox")) {
                        i = 2;
                    }
                    break;
                case 1586406148:
                    if (key.equals("safetynet_signature")) {
                        int i1 = opCounter + 65;
                        opSeed = i1 % 128;
                        int i2 = i1 % 2;
                        i = 3;
                    }
                    break;
                case 1721926740:
                    if (key.equals("blacklist_apps")) {
                        int i1 = opCounter + 75;
                        opSeed = i1 % 128;
                        i = i1 % 2 != 0 ? 1 : 0;
                    }
                    break;
                default:
                    break;
            }
            ScanSource scanSource;
            if (i == 0) {
                scanSource = ScanSources.root(context);
            } else if (i == 1) {
                scanSource = ScanSources.blacklistApps(context);
            } else if (i == 2) {
                Collection<IntegrityCheck> collection = new ArrayList<>();
                collection.add(new BusyboxCheck());
                collection.add(new BusyboxCommandCheck());
                scanSource = new ScanSource(collection, "busybox");
            } else if (i == 3) {
                Collection<IntegrityCheck> collection = new ArrayList<>();
                // The setting's value goes to the signature check together with
                // SignatureSupport.instance().
                collection.add(new SignatureCheck(context, value, SignatureSupport.instance()));
                scanSource = new ScanSource(collection, "safetynet_signature");
            } else {
                throw new RuntimeException("Specified security checklist is not supported");
            }
            // A source whose key is already registered replaces the earlier one.
            requestState.checks.put(scanSource.key, scanSource);
            int i1 = opSeed + 15;
            opCounter = i1 % 128;
            int i2 = i1 % 2;
        }
        RequestState requestState2 = this.checkRegistry;
        // The same callback object goes to both the check run and the timeout task; its started
        // flag lets at most one result reach the listener.
        ChecksCallback checksCallback = new ChecksCallback(resultListener);
        Timer timer = new Timer("TransaktSecurityChecks");
        requestState2.runChecks(checksCallback);
        // The timeout is scheduled only after runChecks returns; j is in seconds, so 5 gives a
        // 5000 ms delay.
        timer.schedule(new ChecksTimeoutTask(requestState2, checksCallback), TimeUnit.SECONDS.toMillis(j));
    }

    /**
     * Adapts RequestState completion or failure into a single device_integrity report to the
     * TimedCallback listener.
     */
    final class ChecksCallback implements RequestState.Listener {
        private static int timeoutCounter;
        private static int timeoutSeed = 1;
        private Map<String, ScanSource> results;
        /**
         * getAndSet(true) is atomic, so even if completion and failure race on different threads,
         * only one call sees false and reports.
         */
        private AtomicBoolean started = new AtomicBoolean(false);
        private TimedCallback.ResultListener listener;

        ChecksCallback(TimedCallback.ResultListener resultListener) {
            this.listener = resultListener;
        }

        @Override
        public final void onChecksComplete(Map<String, ScanSource> map) {
            int i = timeoutCounter + 57;
            timeoutSeed = i % 128;
            int i1 = i % 2;
            if (!this.started.getAndSet(true)) {
                this.results = map;
                List arrayList = new ArrayList<>();
                // Each wrapper gets the source for its key, which may be null when that check was
                // not in the settings.
                arrayList.add(new ScanStatusProvider(this.results.get("blacklist_apps")));
                arrayList.add(new RootCheckItem(this.results.get("root")));
                arrayList.add(new SessionState(this.results.get("busybox")));
                arrayList.add(new AppIntegrityProvider(this.results.get("safetynet_signature")));
                this.listener.onResult("device_integrity", ContextRequest.collectResults(arrayList), EventBus.resultOf(EventBus.completed));
                int i2 = timeoutCounter + 97;
                timeoutSeed = i2 % 128;
                int i3 = i2 % 2;
            }
        }

        @Override
        public final void onFailure() {
            int i = timeoutSeed + 89;
            timeoutCounter = i % 128;
            int i1 = i % 2;
            if (!this.started.getAndSet(true)) {
                int i2 = timeoutSeed + 95;
                timeoutCounter = i2 % 128;
                if (i2 % 2 != 0) {
                    this.listener.onResult("device_integrity", Collections.emptyMap(), EventBus.resultOf(EventBus.failed));
                    throw null;
                }
                // Failure reports an empty map with the failed status under the same
                // device_integrity name.
                this.listener.onResult("device_integrity", Collections.emptyMap(), EventBus.resultOf(EventBus.failed));
                int i3 = timeoutSeed + 93;
                timeoutCounter = i3 % 128;
                int i4 = i3 % 2;
            }
            int i5 = timeoutSeed + 45;
            timeoutCounter = i5 % 128;
            int i6 = i5 % 2;
        }
    }
}
