/*
 * Runs two sets of per-host lookups side by side and reports once, after both sets are fully
 * answered. process wraps the network-side map in a NetworkResultSet and the default-side map in a
 * ContextResultStore. dispatchEach then schedules every request that each source creates, and each
 * answer is handed to its source's putResult under its host. When one source has as many results
 * as requests, it calls a single shared Completion. That Completion reports to the SyncCallback
 * once both sources hold as many results as their input maps had entries.
 */
package app.security;

import android.content.Context;
import android.os.Looper;

import app.listener.LocationPermissionListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class DataSyncCoordinator implements SyncScheduler {
    private static int cmJobState = 0;
    private static int cmPollState = 1;
    // State counters shared by all result listeners
    private static int cmResultJobState = 0;
    private static int cmResultPollState = 1;
    // State counters shared by all completion handlers
    private static int cmDoneJobState = 0;
    private static int cmDonePollState = 1;
    private final Context context;
    private final Looper looper;
    /**
     * Passed only to the network-side source, together with looper; the default-side source
     * receives just the context.
     */
    private final LocationPermissionListener work_queue;

    public DataSyncCoordinator(Context context, Looper looper, LocationPermissionListener work_queue) {
        this.context = context;
        this.looper = looper;
        this.work_queue = work_queue;
    }

    private void dispatchEach(ResultSource result_set, long now, final Completion done) {
        int state = cmJobState + 89;
        cmPollState = state % 128;
        if (state % 2 == 0) {
            result_set.createRequests().iterator();
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        // The collection is kept so that each listener compares the source's result count against
        // the number of requests actually issued.
        final Collection<TimedCallback> requests = result_set.createRequests();
        Iterator<TimedCallback> iterator = requests.iterator();
        cmJobState = (cmPollState + 109) % 128;
        while (iterator.hasNext()) {
            iterator.next().scheduleCallback(now, new TimedCallback.ResultListener() {
                @Override // app.security.TimedCallback.ResultListener
                public final void onResult(String host, Map<String, String> headers, ResultStatus exception) {
                    ResultEntry.ResultBuilder result = new ResultEntry.ResultBuilder();
                    result.attributes = headers;
                    result.event = exception;
                    result_set.putResult(host, result);
                    // A source that creates no requests never reaches this check, so its side is
                    // reported by the other source's completion call.
                    if (result_set.getResults().size() == requests.size()) {
                        done.onComplete();
                        cmResultPollState = (cmResultJobState + 125) % 128;
                    }
                    cmResultJobState = (cmResultPollState + 47) % 128;
                }
            });
        }
    }

    interface Completion {
        void onComplete();
    }

    @Override // app.security.SyncScheduler
    public final void process(Map<String, Map<String, String>> network_dns_results, Map<String, Map<String, String>> default_dns_results, long now, final SyncScheduler.SyncCallback callback) {
        final ResultSource result_set_network = new NetworkResultSet(network_dns_results, this.context, this.looper, this.work_queue);
        final ResultSource result_set_default = new ContextResultStore(default_dns_results, this.context);
        final int network_dns_results_size = network_dns_results.size();
        final int default_dns_results_size = default_dns_results.size();
        if (network_dns_results_size == 0) {
            int state = cmPollState + 111;
            cmJobState = state % 128;
            if (state % 2 != 0) {
                int i = 85 / 0;
            } else if (default_dns_results_size == 0) {
                callback.onSyncComplete(result_set_network.getResults(), result_set_default.getResults());
                return;
            }
        }
        // One instance is shared by both sources, so whichever source finishes second is the one
        // whose call passes both size checks.
        Completion done = new Completion() {
            @Override // app.security.DataSyncCoordinator.Completion
            public final void onComplete() {
                Map<String, ResultEntry.ResultBuilder> network_results = result_set_network.getResults();
                Map<String, ResultEntry.ResultBuilder> default_results = result_set_default.getResults();
                if (network_results.size() == network_dns_results_size) {
                    cmDoneJobState = (cmDonePollState + 27) % 128;
                    if (default_results.size() == default_dns_results_size) {
                        int state = cmDoneJobState + 71;
                        cmDonePollState = state % 128;
                        if (state % 2 == 0) {
                            callback.onSyncComplete(network_results, default_results);
                            try {
                                throw null;
                            } catch (Throwable th) {
                                throw th;
                            }
                        }
                        callback.onSyncComplete(network_results, default_results);
                    }
                }
            }
        };
        // Nothing here waits for answers. The callback is driven entirely from the listeners,
        // which may answer in any order.
        dispatchEach(result_set_network, now, done);
        dispatchEach(result_set_default, now, done);
        int state = cmJobState + 15;
        cmPollState = state % 128;
        if (state % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
