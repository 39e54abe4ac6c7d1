/*
 * Fetches a JWT and then the configuration of flow "kyc" through SetupRepositoryImpl from a local
 * server. It checks how the JSON steps become Flow objects and, through FormFieldCreator,
 * FormFields. A second test drives FlowRepositoryImpl alone: it keeps the list of screens, the
 * current screen and the current form title, and from these it derives the index of the next
 * screen. The JWT must be stored in preferences before getConfiguration, because that call is
 * authorised with it.
 */
package com.sdk.getidlib.model.data.repository.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sdk.getidlib.model.data.network.RequestHeadersTest.call;

import com.sdk.getidlib.app.di.network.NetworkModule;
import com.sdk.getidlib.app.di.storage.StorageModule;
import com.sdk.getidlib.model.app.form.CategoryType;
import com.sdk.getidlib.model.app.form.FormField;
import com.sdk.getidlib.model.app.form.FormValueType;
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem;
import com.sdk.getidlib.model.data.cache.runtime.FlowState;
import com.sdk.getidlib.model.data.repository.flow.FlowRepositoryImpl;
import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse;
import com.sdk.getidlib.model.entity.configuration.Flow;
import com.sdk.getidlib.model.entity.jwt.JwtResponse;
import com.sdk.getidlib.utils.FormFieldCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.sdk.getidlib.standin.GetIdStandInServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Response;

/** The configuration fetched through SetupRepository, its form fields, and the flow of screens. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationFlowTest {

    /**
     * The form holds three fields: a required first name with content and a mask, an optional
     * date, and a boolean field the creator maps to CUSTOM. The document step sets showGuide and
     * an int-valued allowSkippingValidation. The selfie step sets neither.
     */
    private static final String STEPS = "["
            + "{\"component\":\"Welcome\",\"fields\":[]},"
            + "{\"component\":\"Form\",\"fields\":["
            + "{\"fieldType\":\"first-name\",\"required\":true,\"content\":\"Anna\",\"mask\":{\"regexp\":\"^[A-Z].*\",\"message\":\"m\"}},"
            + "{\"fieldType\":\"date-of-birth\",\"required\":false},"
            + "{\"fieldType\":\"consent-marketing\",\"contentType\":\"boolean\",\"label\":\"Marketing\",\"required\":false}]},"
            + "{\"component\":\"Document\",\"fields\":[],\"showGuide\":true,\"allowSkippingValidation\":1},"
            + "{\"component\":\"Selfie\",\"fields\":[]},"
            + "{\"component\":\"ThankYou\",\"fields\":[]}]";

    @Test
    public void configurationIsParsedIntoFlowsAndFormFields() throws Exception {
        try (GetIdStandInServer server = new GetIdStandInServer("key")) {
            // The flow is registered before start, under the same name that is requested later.
            server.setFlow("kyc", STEPS);
            server.start();
            StorageModule storage = new StorageModule(RuntimeEnvironment.getApplication());
            storage.getSetupState().setApiUrl(server.url());
            storage.getSetupState().setApiKey("key");
            // The repository gets the same setup state that holds the url and key, so it talks to
            // this server.
            SetupRepositoryImpl setup = new SetupRepositoryImpl(new NetworkModule(storage), storage.getSetupState());

            Response<JwtResponse> jwt = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> setup.getJwt("c1", cont)));
            String token = jwt.body().getToken();
            storage.getPreferences().setJwt(token);
            Response<ConfigurationResponse> response = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> setup.getConfiguration("kyc", cont)));
            ConfigurationResponse configuration = response.body();

            List<String> components = new ArrayList<>();
            for (Flow flow : configuration.getFlow()) components.add(flow.getComponent());
            // Component names keep the case and order they have in the JSON.
            assertEquals(List.of("Welcome", "Form", "Document", "Selfie", "ThankYou"), components);
            Flow document = configuration.getFlow().get(2);
            assertTrue(document.getShowGuide());
            // allowSkippingValidation is an int, so the JSON 1 arrives as 1, not as a boolean.
            assertEquals(1, document.getAllowSkippingValidation());
            // Gson does not run the constructor: an absent key gives false/0, not the Kotlin default
            assertFalse(configuration.getFlow().get(3).getShowGuide());

            // first-name gives FIRST_NAME, with content as the value. date-of-birth gives DATE
            // without any contentType. consent-marketing, which is not a known category, gives
            // CUSTOM, with its label as the title.
            List<FormField> form = FormFieldCreator.INSTANCE.createFormFieldsList(configuration.getFlow().get(1).getFields());
            assertEquals(CategoryType.FIRST_NAME, form.get(0).getCategory());
            assertEquals("Anna", form.get(0).getValue());
            // The mask stays on the raw field; only its regexp is checked here.
            assertEquals("^[A-Z].*", configuration.getFlow().get(1).getFields().get(0).getMask().getRegexp());
            assertEquals(FormValueType.DATE, form.get(1).getValueType());
            assertFalse(form.get(1).isRequired());
            assertEquals(CategoryType.CUSTOM, form.get(2).getCategory());
            assertEquals(FormValueType.BOOLEAN, form.get(2).getValueType());
            assertEquals("Marketing", form.get(2).getTitle());

            // An unknown flow name is not served
            Response<ConfigurationResponse> unknown = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> setup.getConfiguration("other", cont)));
            // Retrofit returns the 404 as a Response instead of throwing, so its code can be
            // asserted.
            assertEquals(404, unknown.code());
        }
    }

    @Test
    public void flowRepositoryWalksTheScreensInOrder() {
        // A fresh FlowState, so no screens or position carry over from another test.
        FlowRepositoryImpl flows = new FlowRepositoryImpl(new FlowState());
        flows.onUpdateFlows(List.of(new ScreenFlowItem("Welcome", true, false, null),
                new ScreenFlowItem("Form", true, false, "Personal"),
                new ScreenFlowItem("Form", true, false, "Address"),
                new ScreenFlowItem("ThankYou", true, false, null)));

        // With no current screen set, the repository counts as being at the start of the flow.
        assertTrue(flows.isInitFlow());
        flows.updateCurrentFlowScreen("Welcome");
        assertFalse(flows.isInitFlow());
        // Welcome is at index 0, so the next index is 1.
        assertEquals(1, flows.getIndexNextScreen());

        // Two form screens are told apart by their title
        flows.updateCurrentFlowScreen("Form");
        flows.updateCurrentFormTitle("Address");
        // Screen Form with title Address matches index 2, so the next index is 3. Switching the
        // title to Personal matches index 1 and gives 2. The title is what tells the two Form
        // items apart.
        assertEquals(3, flows.getIndexNextScreen());
        flows.updateCurrentFormTitle("Personal");
        assertEquals(2, flows.getIndexNextScreen());

        flows.updateCurrentFlowScreen("Selfie");
        flows.updateCurrentFormTitle(null);
        // A screen name that is not in the list gives -1 rather than an index.
        assertEquals(-1, flows.getIndexNextScreen());
        flows.updateCurrentFlowScreen(null);
        // Clearing the current screen returns the repository to the start state.
        assertTrue(flows.isInitFlow());
        assertNull(flows.getActiveFlows().get(0).getFormTitle());
    }
}
