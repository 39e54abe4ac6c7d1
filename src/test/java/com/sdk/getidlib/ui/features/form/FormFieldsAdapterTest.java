/*
 * Puts FormFieldsAdapter in a RecyclerView inside a Robolectric activity and gives it one field at
 * a time, so that a single row view is bound in turn as a date, a sex, a file and a text field.
 * The row's last binding must then act as a plain text field: it takes focus, a tap on it asks the
 * listener for no file, and typing stores the value in the item and notifies the listener once.
 */
package com.sdk.getidlib.ui.features.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reginald.editspinner.EditSpinner;
import com.sdk.getidlib.R;
import com.sdk.getidlib.app.common.objects.ThemeInstance;
import com.sdk.getidlib.databinding.RecyclerFormFieldItemBinding;
import com.sdk.getidlib.model.app.form.CategoryType;
import com.sdk.getidlib.model.app.form.FormField;
import com.sdk.getidlib.model.app.form.FormValueType;
import com.sdk.getidlib.model.entity.configuration.Theme;
import com.sdk.getidlib.ui.common.recycler.CommonVH;
import com.sdk.getidlib.ui.common.recycler.RecyclerActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The form's rows as FormFieldsFragment shows them (a RecyclerView with a LinearLayoutManager):
 * a row view that the list recycles for another field takes that field's behaviour only.
 */
@RunWith(RobolectricTestRunner.class)
public class FormFieldsAdapterTest {

    /**
     * Counts onUpdateData calls. It is reset just before the typing so that updates from earlier
     * bindings don't count.
     */
    private int updates;
    /**
     * Positions passed to getFile. Any entry here means a file row's tap behaviour survived the
     * rebinding.
     */
    private final List<Integer> fileRequests = new ArrayList<>();

    @Test
    public void aRowRecycledFromDateSexAndFileRowsWorksAsATextField() {
        // The theme instance is set before any row is bound.
        ThemeInstance.Companion.setTheme(new Theme());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The style is set before setup, so the activity and the rows it inflates use GetIdTheme.
        controller.get().setTheme(R.style.GetIdTheme);
        AppCompatActivity host = controller.setup().get();

        FormFieldsAdapter adapter = new FormFieldsAdapter(false);
        adapter.setActionListener(new RecyclerActionListener() {
            @Override
            public void onUpdateData() {
                updates++;
            }

            @Override
            public void getFile(int position) {
                fileRequests.add(position);
            }

            @Override
            public void onHideKeyboard() {
            }
        });
        adapter.setSexList(new ArrayList<>(List.of("M", "F")));
        adapter.setCountryList(List.of("DE"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);

        // One row at a time: the list recycles its one view for the next field (a PDF that can't
        // be opened has no preview)
        RecyclerView.ViewHolder row = null;
        for (FormField field : List.of(field(FormValueType.DATE, CategoryType.DATE_OF_BIRTH, null),
                field(FormValueType.SEX, CategoryType.SEX, null),
                field(FormValueType.FILE, CategoryType.CUSTOM, new File(host.getCacheDir(), "unreadable.pdf")),
                field(FormValueType.TEXT, CategoryType.FIRST_NAME, null))) {
            // Each pass swaps in a one-item list, and idling the main looper lets the layout run
            // so that position 0 has a bound holder.
            adapter.setItemList(List.of(field));
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(0);
            // The same holder on every pass means the final text binding reuses the view that was
            // earlier bound as date, sex and file.
            assertTrue("the list made a new view", row == null || row == shown);
            row = shown;
        }
        // The row's EditSpinner is the view the earlier field types also used for input.
        EditSpinner text = ((RecyclerFormFieldItemBinding) ((CommonVH) row).binding).eSField;

        assertTrue("the text field can't take focus", text.isFocusable() && text.isFocusableInTouchMode());

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at (10, 10) acts as a tap, which a click handler left over from the file
        // binding would turn into a getFile call.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("a tap on the text field asked for a file", List.of(), fileRequests);

        updates = 0;
        text.setText("Erika");
        // Exactly one update is expected, so a text watcher kept from an earlier binding would
        // show up here as an extra call.
        assertEquals(1, updates);
        assertEquals("Erika", adapter.getItemList().get(0).getValue());
    }

    /**
     * Builds a FormField from just a value type, a category and an optional file, which are the
     * three properties the loop varies.
     */
    private static FormField field(FormValueType type, CategoryType category, File file) {
        FormField field = new FormField();
        field.setValueType(type);
        field.setCategory(category);
        field.setFile(file);
        return field;
    }
}
