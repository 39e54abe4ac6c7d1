/*
 * Runs CheckFactory's primary and secondary checks through an inline TaskExecutor that records
 * whatever each task throws, then runs them again after marking the app debuggable. A listener on
 * the factory collects every result map it is given, and the first run must give it none.
 * detectedCount on the root check is the only count read, and it must go from 0 to 1 once
 * FLAG_DEBUGGABLE is set.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device check run as SdkImpl wires it (CheckFactory, its root and blacklist_apps checks), on
 * a Robolectric device, with the hidden-string tables of the tree empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    @Test
    public void checkRunOnAnEmulatorLikeDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // One factory serves both runs, so its listener would see results from either.
        CheckFactory factory = CheckFactory.create(context);
        List<Map<String, SecurityCheck>> told = new ArrayList<>();
        factory.addListener(told::add);
        SecurityCheck root = CheckFactory.primaryCheck(context);
        SecurityCheck blacklist = CheckFactory.secondaryCheck(context);
        Map<String, SecurityCheck> checks = new LinkedHashMap<>();
        // Keyed by each check's own name; LinkedHashMap keeps the root check ahead of the
        // blacklist check when the map is walked.
        checks.put(root.name, root);
        checks.put(blacklist.name, blacklist);
        List<Throwable> thrown = new ArrayList<>();
        // Each task runs on the calling thread, so runChecks has finished its work when it
        // returns; a throwing task is recorded and the remaining tasks still run.
        TaskExecutor inline = task -> {
            try {
                task.run();
            } catch (Throwable t) {
                thrown.add(t);
            }
        };

        factory.runChecks(checks, inline);

        // Not debuggable, no tracer, no hooked frames: the root tasks that run find nothing.
        assertEquals(0, root.detectedCount.get());
        assertEquals("100", new BlacklistAppsCheck(blacklist).getName());
        // DebugFileCheck and HarmfulAppsCheck fail on their empty tables, so the run never ends.
        assertEquals(2, thrown.size());
        // The order of the recorded throws is the order in which the failing tasks ran.
        assertTrue(thrown.get(0) instanceof UnsupportedEncodingException);
        assertTrue(thrown.get(1) instanceof ArrayIndexOutOfBoundsException);
        assertTrue(told.isEmpty());

        // A debuggable app is found by the root check.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        factory.runChecks(checks, inline);
        // The same check object is run twice, and detectedCount goes from 0 to 1 between the runs.
        assertEquals(1, root.detectedCount.get());
    }
}
