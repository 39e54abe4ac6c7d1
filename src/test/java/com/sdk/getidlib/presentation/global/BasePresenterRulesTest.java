/*
 * Starts the SDK under Robolectric and hosts its fragment container in a plain AppCompatActivity,
 * with the SDK navigator attached. Every translation is filled with "tr:" plus its key, so button
 * texts can be matched. Each test sets a flow of screen names in the flow repository, navigates
 * with the router, and reads the shown fragment, its presenter and its binding. The SDK is closed
 * after every test, so the next start begins a new session.
 */
package com.sdk.getidlib.presentation.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sdk.getidlib.R;
import com.sdk.getidlib.app.common.objects.Localization;
import com.sdk.getidlib.app.common.objects.Screens;
import com.sdk.getidlib.app.common.objects.ThemeInstance;
import com.sdk.getidlib.app.common.objects.TranslationKey;
import com.sdk.getidlib.app.di.DI;
import com.sdk.getidlib.app.navigation.FlowRouter;
import com.sdk.getidlib.app.navigation.SupportFragmentNavigator;
import com.sdk.getidlib.config.GetIDSDK;
import com.sdk.getidlib.databinding.ActivityGetidBinding;
import com.sdk.getidlib.databinding.FragmentDataProcessingConsentBinding;
import com.sdk.getidlib.databinding.FragmentWelcomeBinding;
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState;
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem;
import com.sdk.getidlib.model.data.repository.flow.FlowRepository;
import com.sdk.getidlib.model.entity.configuration.Theme;
import com.sdk.getidlib.model.entity.files.UploadResponse;
import com.sdk.getidlib.model.app.auth.Key;
import com.sdk.getidlib.ui.features.consent.ConsentFragment;
import com.sdk.getidlib.ui.features.guideline.SelfieGuidelineFragment;
import com.sdk.getidlib.ui.features.loading.LoadingFragment;
import com.sdk.getidlib.ui.features.thank_you.ThankYouFragment;
import com.sdk.getidlib.ui.features.welcome.WelcomeFragment;
import com.sdk.getidlib.ui.listener.OnBackPressedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The agree button's title and target follow where the screen stands in the flow; back pops one
 * screen, the thank-you screen ignores it, and back on the first screen leaves the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterRulesTest {

    private DI di;
    private FlowRepository flows;
    private FlowRouter router;
    private AppCompatActivity host;
    private FragmentManager fragments;

    @Before
    public void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        new GetIDSDK().startVerificationFlow(app, "http://127.0.0.1:9/", new Key("key", "c1"), "kyc",
                null, null, null, null, null, null);
        Map<String, String> translations = new HashMap<>();
        // Every key becomes "tr:" plus its name; CONSENT__IAGREE, for example, becomes
        // "tr:CONSENT__IAGREE". A button's text thus shows which key it was given.
        for (TranslationKey key : TranslationKey.values()) translations.put(key.name(), "tr:" + key.name());
        Localization.Companion.setTranslations(translations);
        ThemeInstance.Companion.setTheme(new Theme());
        di = GetIDSDK.Companion.getDi$main();
        flows = di.getRepository().flowRepository();
        router = di.getCiceroneNavigation().router();

        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the views, because AppCompat widgets need an
        // AppCompat theme when they inflate.
        controller.get().setTheme(R.style.GetIdTheme);
        host = controller.setup().get();
        // The SDK's activity layout supplies R.id.container, where the navigator places each
        // screen.
        host.setContentView(ActivityGetidBinding.inflate(host.getLayoutInflater()).getRoot());
        fragments = host.getSupportFragmentManager();
        // Once the navigator is bound to this activity, router calls become fragment transactions
        // in its manager.
        di.getCiceroneNavigation().navigatorHolder()
                .setNavigator(new SupportFragmentNavigator().initNavigator(host, fragments, null));
    }

    @After
    public void closeSdk() {
        GetIDSDK.Companion.close();
    }

    private void flow(String... names) {
        List<ScreenFlowItem> items = new ArrayList<>();
        // Both flags are false and there is no form title; these tests need only the names.
        for (String name : names) items.add(new ScreenFlowItem(name, false, false, null));
        flows.onUpdateFlows(items);
    }

    private List<String> flowNames() {
        List<String> names = new ArrayList<>();
        for (ScreenFlowItem item : flows.getActiveFlows()) names.add(item.getName());
        return names;
    }

    private Fragment shown() {
        // Fragment transactions are posted to the main looper, so the looper is drained before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragments.findFragmentById(R.id.container);
    }

    private static BasePresenterImpl<?> presenterOf(Fragment fragment) {
        // These casts hold only for SDK screens, which are BaseFragments with a BasePresenterImpl
        // presenter.
        return (BasePresenterImpl<?>) ((com.sdk.getidlib.ui.global.BaseFragment<?, ?>) fragment).getPresenter();
    }

    @Test
    public void agreeButtonFollowsThePlaceInTheFlow() {
        // A screen with more to come: Continue (consent says "I agree"), and agree goes straight on
        flow("Welcome", "Consent", "SelfieGuideline", "Thank you");
        // Consent has SelfieGuideline after it before Thank you, so its state is NEXT_IS_NOT_LAST.
        // Consent's agree button uses its own key rather than the shared continue text.
        router.navigateTo(Screens.Consent.INSTANCE);
        ConsentFragment consent = (ConsentFragment) shown();
        assertEquals(FlowScreenPositionState.NEXT_IS_NOT_LAST, presenterOf(consent).getStateButtonAgree());
        assertEquals("tr:CONSENT__IAGREE",
                ((FragmentDataProcessingConsentBinding) consent.getBinding()).btnAgree.getText().toString());

        flow("Welcome", "SelfieGuideline", "Thank you");
        router.navigateTo(Screens.Welcome.INSTANCE);
        WelcomeFragment welcome = (WelcomeFragment) shown();
        assertEquals(FlowScreenPositionState.NEXT_IS_NOT_LAST, presenterOf(welcome).getStateButtonAgree());
        assertEquals("tr:GLOBAL_SHARED_CONTINUE",
                ((FragmentWelcomeBinding) welcome.getBinding()).btnDone.getText().toString());
        // Under NEXT_IS_NOT_LAST, agree goes straight to the next screen in the flow and leaves
        // the flow list unchanged.
        welcome.getPresenter().onClickAgree();
        assertTrue(shown() instanceof SelfieGuidelineFragment);
        assertEquals(List.of("Welcome", "SelfieGuideline", "Thank you"), flowNames());

        // Only the thank-you screen follows: Finish, and agree first sends the application
        flow("Welcome", "Thank you");
        router.navigateTo(Screens.Welcome.INSTANCE);
        welcome = (WelcomeFragment) shown();
        // Welcome is followed only by Thank you, so its state is NEXT_LAST and the button reads
        // Finish.
        assertEquals(FlowScreenPositionState.NEXT_LAST, presenterOf(welcome).getStateButtonAgree());
        assertEquals("tr:GLOBAL_SHARED_FINISH",
                ((FragmentWelcomeBinding) welcome.getBinding()).btnDone.getText().toString());
        welcome.getPresenter().onClickAgree();
        // agree inserts Loading just before Thank you, and Loading becomes the shown screen.
        assertEquals(List.of("Welcome", "Loading", "Thank you"), flowNames());
        assertTrue(fragments.findFragmentById(R.id.container) instanceof LoadingFragment);
    }

    @Test
    public void screenBackFromTheBackStackStillMakesRequests() {
        flow("Welcome", "Consent", "Thank you");
        router.navigateTo(Screens.Welcome.INSTANCE);
        WelcomeFragment welcome = (WelcomeFragment) shown();
        router.navigateTo(Screens.Consent.INSTANCE);
        ((OnBackPressedListener) shown()).onBackPressed();
        // Back on Consent pops it, and the very same Welcome instance comes back.
        assertSame(welcome, shown());

        List<String> answered = new ArrayList<>();
        // A presenter whose screen came back from the back stack must still deliver a result. The
        // call here succeeds at once with a null body.
        presenterOf(welcome).doRequest(false, UploadResponse.class, continuation -> Response.<UploadResponse>success(null),
                body -> {
                    answered.add("answered");
                    return Unit.INSTANCE;
                });
        // Idling lets the result reach the callback before the check.
        shown();
        assertEquals(List.of("answered"), answered);
    }

    @Test
    public void backPopsOneScreenAndLeavesTheFlowOnTheFirst() {
        flow("Welcome", "Consent", "Thank you");
        router.navigateTo(Screens.Welcome.INSTANCE);
        router.navigateTo(Screens.Consent.INSTANCE);
        Fragment consent = shown();
        // Each navigateTo adds one back-stack entry, so Welcome and Consent give 2.
        assertEquals(2, fragments.getBackStackEntryCount());

        ((OnBackPressedListener) consent).onBackPressed();
        assertTrue(shown() instanceof WelcomeFragment);
        assertEquals(1, fragments.getBackStackEntryCount());

        // The thank-you screen keeps the user there
        router.navigateTo(Screens.ThankYou.INSTANCE);
        Fragment thankYou = shown();
        assertTrue(thankYou instanceof ThankYouFragment);
        ((OnBackPressedListener) thankYou).onBackPressed();
        assertTrue(shown() instanceof ThankYouFragment);
        // Back on thank-you does nothing: it stays shown, and the stack keeps Welcome and
        // ThankYou.
        assertEquals(2, fragments.getBackStackEntryCount());

        // The activity's presenter: back with two screens pops, with one leaves the flow
        com.sdk.getidlib.presentation.activity.GetIdContract.Presenter activity = di.getPresentation().activity();
        // Given 2, the presenter pops one screen back to Welcome and leaves the activity running.
        activity.backPressed(2);
        assertTrue(shown() instanceof WelcomeFragment);
        assertFalse(host.isFinishing());
        // Given 1, it leaves the flow: the stack empties and the host activity starts finishing.
        activity.backPressed(1);
        shown();
        assertEquals(0, fragments.getBackStackEntryCount());
        assertTrue(host.isFinishing());
    }
}
