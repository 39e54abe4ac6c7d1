// Stands in for com.reginald.editspinner.EditSpinner (not served by any registry here): an EditText
// with a dropdown list. A tap on the dropdown drawable, or anywhere on the field while it is not
// editable, opens the list of the adapter; picking an item puts its text (through the item
// converter when one is set) in the field and tells the item click listener.
package com.reginald.editspinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.ListPopupWindow;

public class EditSpinner extends AppCompatEditText {

    /** Turns a picked item into the text the field shows. */
    public interface ItemConverter {
        String convertItemToString(Object selectedItem);
    }

    private ListPopupWindow popup;
    private KeyListener editableKeyListener;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ItemConverter itemConverter;
    private Drawable dropDownDrawable;
    private boolean editable = true;

    public EditSpinner(Context context) {
        super(context);
        init(context);
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        editableKeyListener = getKeyListener();
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            Object item = adapter.getItem(position);
            setText(itemConverter != null ? itemConverter.convertItemToString(item)
                    : String.valueOf(item));
            popup.dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemConverter(ItemConverter itemConverter) {
        this.itemConverter = itemConverter;
    }

    /** A field that is not editable takes no typing: it is only filled from the list. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        setKeyListener(editable ? editableKeyListener : null);
        setCursorVisible(editable);
    }

    /**
     * Shows the drawable at the end of the field (the right, or the left in RTL) as the dropdown
     * button; null removes the one set before, leaving other compound drawables as they are.
     */
    public void setDropDownDrawable(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        int end = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 0 : 2;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[end] = drawable;
        } else if (drawables[end] == dropDownDrawable) {
            drawables[end] = null;
        }
        dropDownDrawable = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private void showDropDown() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        popup.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()
                && (!editable || isOnDropDownDrawable(event))) {
            showDropDown();
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnDropDownDrawable(MotionEvent event) {
        if (dropDownDrawable == null) {
            return false;
        }
        int width = dropDownDrawable.getBounds().width() + getCompoundDrawablePadding();
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return event.getX() <= getPaddingLeft() + width;
        }
        return event.getX() >= getWidth() - getPaddingRight() - width;
    }
}
