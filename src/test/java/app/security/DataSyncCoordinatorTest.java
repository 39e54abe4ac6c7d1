/*
 * Sets up a Robolectric device with fine location granted, GPS enabled and a last-known fix, then
 * asks DataSyncCoordinator for one handset query, geolocation with accuracy and age limits, and
 * one gateway query with no options. The coordinator is built on the main looper with a
 * LocationPermissionDispatcher. Each callback call is recorded in a list, so the test can check
 * that there was exactly one and read each entry's event and attributes right after process
 * returns.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A context request's queries run through DataSyncCoordinator as SdkImpl builds it: the handset's
 * geolocation query is answered from the device's location, and a gateway query comes back under
 * its own name; the callback gets both result maps once.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncCoordinatorTest {

    @Test
    public void collectsHandsetAndGatewayResults() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission, the provider state and the last-known fix are all set before process is
        // called.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.25);
        // An accuracy of 5 meters, well inside the 100 given as min_accuracy_meters below.
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // Wall time and elapsed-realtime are both set to now, so the fix's age is near zero
        // against the 60 given as max_age_seconds.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Map<String, Map<String, String>> handset = new HashMap<>();
        Map<String, String> options = new HashMap<>();
        // Options travel as strings in a map kept under the query's name.
        options.put("min_accuracy_meters", "100");
        options.put("max_age_seconds", "60");
        handset.put("geolocation", options);
        Map<String, Map<String, String>> gateway = new HashMap<>();
        gateway.put("sg_query", Collections.emptyMap());

        // Java cannot create a generic array, so each call's two maps are stored in a raw Map[],
        // handset results first and gateway results second.
        List<Map<String, ResultEntry.ResultBuilder>[]> calls = new ArrayList<>();
        DataSyncCoordinator coordinator = new DataSyncCoordinator(app, Looper.getMainLooper(), new LocationPermissionDispatcher());
        // No looper idling follows, so the callback must have run before process returns.
        coordinator.process(handset, gateway, 5, (handsetResults, sgResults) -> calls.add(new Map[]{handsetResults, sgResults}));

        assertEquals(1, calls.size());
        ResultEntry.ResultBuilder location = calls.get(0)[0].get("geolocation");
        assertNotNull(location);
        assertEquals(EventBus.status(EventBus.OK), location.event);
        // Coordinates and accuracy come back as the string forms of the numbers, so 5f reads as
        // "5.0".
        assertEquals("52.5", location.attributes.get("latitude"));
        assertEquals("13.25", location.attributes.get("longitude"));
        assertEquals("5.0", location.attributes.get("accuracy_meters"));
        ResultEntry.ResultBuilder sg = calls.get(0)[1].get("sg_query");
        assertNotNull(sg);
        // The gateway entry is only echoed back: a DEFAULT event created with the query's own
        // name, and empty attributes.
        assertEquals(EventBus.create(EventBus.EventKind.DEFAULT, "sg_query"), sg.event);
        assertEquals(Collections.emptyMap(), sg.attributes);
    }
}
