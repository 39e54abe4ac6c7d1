/*
 * Inflates each listed view-binding class by reflection into a themed context and checks three
 * things: the root is non-null, its runtime class is exactly what getRoot() declares, and every
 * public instance field is non-null. Failures from all classes are gathered into one list instead
 * of stopping at the first, so a single run reports every broken binding. The test passes only
 * when that list is empty.
 */
package com.sdk.getidlib.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.sdk.getidlib.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every binding class inflates its layout, in the SDK's theme, and finds each view it binds.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * The bindings to check; the test does not scan for binding classes, so a new layout's binding
     * must be added here by hand.
     */
    private static final List<Class<? extends ViewBinding>> BINDINGS = List.of(
            ActivityGetidBinding.class,
            ControlRotateRectangleBinding.class,
            DialogMessageBinding.class,
            FragmentChoosingDocumentTypeBinding.class,
            FragmentDataProcessingConsentBinding.class,
            FragmentFormFieldsBinding.class,
            FragmentLivenessBinding.class,
            FragmentLoadingBinding.class,
            FragmentPhotoDocumentBinding.class,
            FragmentPhotoDocumentLibraryBinding.class,
            FragmentPickDocumentImageBinding.class,
            FragmentSelfieBinding.class,
            FragmentSelfieGuidelineBinding.class,
            FragmentThankYouBinding.class,
            FragmentVideoRecordBinding.class,
            FragmentVideoRecordReviewBinding.class,
            FragmentWelcomeBinding.class,
            ItemGuidelineRulesBinding.class,
            LayoutCameraPermissionBinding.class,
            LayoutCriticalErrorBinding.class,
            LayoutDocumentErrorDialogBinding.class,
            LayoutLivenessCheckStatusDialogBinding.class,
            LayoutLivenessCommandDialogBinding.class,
            LayoutLivenessInfoDialogBinding.class,
            LayoutLivenessTaskDialogBinding.class,
            LayoutLoadingErrorBinding.class,
            LayoutPhotoPreviewBinding.class,
            LayoutReadFilesPermissionBinding.class,
            LayoutSendingDataBinding.class,
            LayoutVideoRecordingFinishBinding.class,
            RecyclerFormFieldItemBinding.class,
            SimpleSpinnerItemWhiteBinding.class,
            ViewDocumentFieldBinding.class,
            WelcomeItemBinding.class);

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // The SDK's theme is applied so that theme attributes the layouts refer to can resolve
        // during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.GetIdTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (Class<? extends ViewBinding> bindingClass : BINDINGS) {
            try {
                // The static inflate(inflater, parent, attachToParent) is looked up by reflection,
                // because ViewBinding itself declares no inflate method.
                Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class,
                        ViewGroup.class, boolean.class);
                // The receiver is null because inflate is static. The throwaway FrameLayout gives
                // the root layout params, and false leaves it unattached.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater,
                        new FrameLayout(context), false);
                View root = binding.getRoot();
                assertNotNull(bindingClass.getSimpleName() + " root", root);
                // The declared return type of getRoot must equal the root's exact class, so a root
                // of a subclass of the declared type fails here.
                assertEquals(bindingClass.getSimpleName() + " root type",
                        bindingClass.getMethod("getRoot").getReturnType(), root.getClass());
                // getFields returns only public fields. The non-static ones are the binding's view
                // references, and a null one is a view the binding did not find.
                for (Field field : bindingClass.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        assertNotNull(bindingClass.getSimpleName() + "." + field.getName(),
                                field.get(binding));
                    }
                }
            } catch (InvocationTargetException e) {
                // An exception thrown inside inflate arrives wrapped, so its cause, such as an
                // inflation error, is what gets recorded.
                failures.add(bindingClass.getSimpleName() + ": " + e.getCause());
            } catch (AssertionError e) {
                // Assertion failures are caught so the loop goes on to the remaining bindings.
                failures.add(e.getMessage());
            }
        }
        // Comparing with an empty list prints every collected failure in the one failure message.
        assertEquals("bindings that fail", List.of(), failures);
    }
}
