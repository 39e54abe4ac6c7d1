/*
 * Runs the SDK's verification flow under Robolectric against GetIdStandInServer and checks both
 * the screens the walk passed and what the server stored. FlowRun keeps a run's state (the screens
 * shown, the SDK callbacks and the resulting application), and FlowWalk takes a user through each
 * screen. Two tests walk the server's default flow, one with the Key form and one with the Token
 * form of auth. The other tests each register a short flow under the name "test" through named(),
 * walk it, and check the screens, the uploaded files or the application.
 */
package com.sdk.getidlib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sdk.getidlib.model.app.auth.Key;
import com.sdk.getidlib.model.app.auth.Token;
import com.sdk.getidlib.standin.GetIdStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host app's side of a verification: GetIDSDK.startVerificationFlow against the stand-in API,
 * then a walk through every screen of the flow, pressing each screen's own buttons (FlowWalk).
 * Run: mvn -B test -Dtest=VerificationFlowExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationFlowExample {

    private GetIdStandInServer server;
    /**
     * run is shared with the FlowWalk built in startServer, so the screens and callbacks recorded
     * during a walk are visible here.
     */
    private final FlowRun run = new FlowRun();
    /** Screens the walk passed, in order. */
    private final List<String> screens = run.shown;
    /** The user who walks the flow (FlowWalk). */
    private FlowWalk user;

    @Before
    public void startServer() throws Exception {
        server = FlowRun.server();
        user = new FlowWalk(run, server);
    }

    @After
    public void stopServer() throws Exception {
        FlowRun.close(server);
    }

    // ---- the example: the whole default flow, both auth forms ----

    @Test
    public void keyForm_walksTheWholeFlow() {
        // The map's email is the value that formFieldsArePrefilledFromDocumentAndProfile later
        // expects in the form fields.
        user.walk(new Key(FlowRun.SDK_KEY, "customer-1"), "default", Map.of("email", "erika@example.com"));
        assertCompleted("customer-1");
    }

    @Test
    public void tokenForm_walksTheWholeFlow() {
        // The Token form uses a token the server issues straight for customer-2, with no SDK key
        // and no profile map.
        user.walk(new Token(server.issueToken("customer-2")), "default", null);
        assertCompleted("customer-2");
    }

    // ---- one per screen job ----

    @Test
    public void welcomeAndConsent() {
        flow("welcome", "consent");
        // LoadingFragment shows up before ThankYouFragment because named appends a thanks step
        // after the listed ones.
        assertEquals(List.of("WelcomeFragment", "ConsentFragment", "LoadingFragment", "ThankYouFragment"), screens);
    }

    @Test
    public void documentTypeChoiceGuidelinesAndPhotos() {
        flow(DOCUMENT);
        assertTrue(screens.toString(), screens.containsAll(List.of("ChoosingDocumentTypeFragment",
                "PickDocumentImageFragment", "FrontGuidelineFragment", "FrontPhotoDocumentFragment",
                "BackGuidelineFragment", "BackPhotoDocumentFragment")));
        // documentSides sorts the sides and removes duplicates, so this passes when each side was
        // uploaded at least once.
        assertEquals(List.of("back", "front"), documentSides());
    }

    @Test
    public void libraryPick() {
        // The walk picks the pictures from the library, which DOCUMENT allows through
        // allowFromGallery.
        user.fromGallery = true;
        flow(DOCUMENT);
        assertTrue(screens.toString(), screens.contains("LibraryDocumentFragment"));
        assertEquals(List.of("back", "front"), documentSides());
    }

    @Test
    public void formFieldsArePrefilledFromDocumentAndProfile() {
        // The form step has prefill set, so last-name is expected from the document the server
        // reads (Mustermann, set in the server's constructor) and email from the map.
        user.walk(new Key(FlowRun.SDK_KEY, "c"), named(DOCUMENT, FORM), Map.of("email", "erika@example.com"));
        String fields = application().get("fields").toString();
        assertTrue(fields, fields.contains("Mustermann") && fields.contains("erika@example.com"));
    }

    @Test
    public void formPrefillSkipsAFieldTheDocumentReadNoValueFor() {
        // A LinkedHashMap is used because Map.of rejects null values, and the null address has to
        // reach setDocument as a field with no content.
        Map<String, String> read = new java.util.LinkedHashMap<>();
        read.put("address", null);
        read.put("last-name", "Mustermann");
        server.setDocument("DE", "id-card", "front-back", read);
        // FORM contains "]}" only at its end, so the replace appends an optional address field to
        // its fields array.
        user.walk(new Key(FlowRun.SDK_KEY, "c"), named(DOCUMENT, FORM.replace("]}",
                ",{\"fieldType\":\"address\",\"contentType\":\"string\",\"required\":false}]}")), null);
        String fields = application().get("fields").toString();
        assertTrue(fields, fields.contains("Mustermann"));
    }

    @Test
    public void selfie() {
        flow("{\"component\":\"selfie\",\"fields\":[],\"showGuide\":true}");
        assertEquals(List.of("SelfieGuidelineFragment", "SelfieFragment", "LoadingFragment", "ThankYouFragment"), screens);
        assertTrue(application().toString(), application().get("faces").toString().contains("selfie"));
    }

    @Test
    public void liveness() {
        flow("{\"component\":\"liveness\",\"fields\":[]}");
        // verify refuses a liveness face whose signature differs from the one the server gave, so
        // a stored application listing a liveness face shows that the signature made the round
        // trip.
        assertTrue(application().toString(), application().get("faces").toString().contains("liveness"));
    }

    @Test
    public void videoRecordingAndPreview() {
        flow(VIDEO);
        assertTrue(screens.toString(), screens.containsAll(List.of("VideoRecordingFragment", "VideoRecordingPreviewFragment")));
        // The player state of the preview screen shows that the recorded video was actually played
        // back.
        assertEquals(ShadowMediaPlayer.State.STARTED, user.previewPlayer);
        // The video goes to the upload endpoint, which stores it under the part name "file".
        assertTrue(server.files.values().stream().anyMatch(f -> f.part().equals("file")));
    }

    @Test
    public void loadingSendsVerifyAndThankYouCompletes() {
        flow("welcome");
        assertEquals(List.of("WelcomeFragment", "LoadingFragment", "ThankYouFragment"), screens);
        // Only the start and complete callbacks are expected, and the complete callback carries
        // the id of the application the server created.
        assertEquals(List.of("verificationFlowStart", "verificationFlowComplete " + run.application.getApplicationId()),
                run.callbacks);
        assertTrue(server.applications.containsKey(run.application.getApplicationId()));
    }

    @Test
    public void backOnTheFirstScreenCancels() {
        run.start(server.url(), new Key(FlowRun.SDK_KEY, "c"), "default", null);
        run.nextScreen(null);
        run.activity.onBackPressed();
        // onBackPressed only marks the activity as finishing, so the test drives the lifecycle to
        // destroy itself before it waits for the cancel callback.
        FlowRun.await(() -> run.activity.isFinishing());
        run.controller.pause().stop().destroy(); // what Android does with a finishing activity
        FlowRun.await(() -> run.callbacks.contains("verificationFlowCancel"));
        assertEquals(List.of("verificationFlowStart", "verificationFlowCancel"), run.callbacks);
    }

    // ---- the walk ----

    static final String DOCUMENT = "{\"component\":\"document\",\"fields\":[],\"showGuide\":true,\"showDocumentChoice\":true,"
            + "\"allowFromGallery\":true,\"countriesDocumentTypes\":[{\"country\":\"DE\",\"documentTypes\":[\"id-card\"],"
            + "\"sideCompositions\":{\"id-card\":[\"front-back\"]}}]}";
    /**
     * The single "]}" at the end of this string is what
     * formPrefillSkipsAFieldTheDocumentReadNoValueFor replaces.
     */
    static final String FORM = "{\"component\":\"form\",\"prefill\":true,\"fields\":["
            + "{\"fieldType\":\"last-name\",\"contentType\":\"string\",\"required\":true},"
            + "{\"fieldType\":\"email\",\"contentType\":\"string\",\"required\":false}]}";
    static final String VIDEO = "{\"component\":\"video\",\"fields\":[],\"maxVideoDuration\":5,\"phrases\":[\"I confirm\"]}";

    /** A flow of the given steps (component names or step JSON) followed by thanks, walked with the Key form. */
    private void flow(String... steps) {
        // Every such walk uses customer "c" and the "test" flow that named registers.
        user.walk(new Key(FlowRun.SDK_KEY, "c"), named(steps), null);
    }

    private String named(String... steps) {
        // Bare component names are wrapped as {"component": name, "fields": []}, and steps already
        // in JSON are kept as they are. Because the thanks step always comes last, each comma is
        // followed by an element. For example, named("welcome") gives
        // [{"component":"welcome","fields":[]},{"component":"thanks","fields":[]}].
        StringBuilder json = new StringBuilder("[");
        for (String step : steps) {
            json.append(step.startsWith("{") ? step : "{\"component\":\"" + step + "\",\"fields\":[]}").append(',');
        }
        // Registering under the same name replaces the flow of any earlier call, so each test
        // walks only its own steps.
        server.setFlow("test", json.append("{\"component\":\"thanks\",\"fields\":[]}]").toString());
        return "test";
    }

    private void assertCompleted(String customer) {
        // Any callback whose text contains "Fail" fails the walk.
        assertFalse(run.callbacks.toString(), run.callbacks.stream().anyMatch(c -> c.contains("Fail")));
        assertNotNull(run.callbacks.toString(), run.application);
        // The customer comes from the Key's second argument or from the token's grant, and verify
        // adds it when the application lacks one.
        assertEquals(customer, application().get("customerId").getAsString());
        for (String screen : List.of("WelcomeFragment", "ConsentFragment", "FrontPhotoDocumentFragment",
                "BackPhotoDocumentFragment", "SelfieFragment", "LivenessFragment", "FormFieldsFragment",
                "VideoRecordingFragment", "ThankYouFragment")) {
            assertTrue(screen + " not in " + screens, screens.contains(screen));
        }
    }

    private com.google.gson.JsonObject application() {
        assertNotNull(run.callbacks + " " + screens, run.application);
        // Returns the server's copy of the application, looked up by the id the SDK received.
        return server.applications.get(run.application.getApplicationId());
    }

    /** The document sides the server received, each once. */
    private List<String> documentSides() {
        // The TreeSet removes repeated sides and sorts them, so a complete document gives ["back",
        // "front"].
        java.util.TreeSet<String> sides = new java.util.TreeSet<>();
        for (GetIdStandInServer.StoredFile file : server.files.values()) {
            if (file.part().equals("front") || file.part().equals("back")) sides.add(file.part());
        }
        return new ArrayList<>(sides);
    }
}
