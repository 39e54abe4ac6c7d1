// Stands in for androidx.viewbinding.ViewBinding (the view-binding runtime, which no registry here
// serves): the interface every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
