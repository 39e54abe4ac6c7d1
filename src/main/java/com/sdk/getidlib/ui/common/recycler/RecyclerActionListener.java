package com.sdk.getidlib.ui.common.recycler;

/**
 * What the rows of a form list ask of the screen that shows them.
 */
public interface RecyclerActionListener {
    /** A row changed its item's value. */
    void onUpdateData();

    /** The row at this position wants a file picked for it. */
    void getFile(int position);

    /** A row is done with typing, so the keyboard can go. */
    void onHideKeyboard();
}
