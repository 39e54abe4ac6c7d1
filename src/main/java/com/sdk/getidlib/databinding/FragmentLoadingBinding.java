/*
 * Wraps the inflated loading screen so callers get typed references to its root container and to
 * two included layouts, one for a loading error and one for sending data. Both inflate overloads
 * end in bind, which can also be called on a tree the caller already holds. bind resolves each
 * required child in a fixed order, then either builds the wrapper or throws naming the first child
 * it could not find.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final LayoutLoadingErrorBinding loadingError;

  @NonNull
  public final LayoutSendingDataBinding sendingData;

  private FragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingContainer, @NonNull LayoutLoadingErrorBinding loadingError,
      @NonNull LayoutSendingDataBinding sendingData) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loadingError = loadingError;
    this.sendingData = sendingData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // without adding the view. Adding happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The container field is the root itself, not a child lookup. A root that is not a
      // ConstraintLayout fails here with a ClassCastException, before any missing-view check.
      ConstraintLayout loadingContainer = (ConstraintLayout) rootView;

      id = R.id.loadingError;
      View loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }
      // The nested binding resolves the included layout's own children and can throw for one of
      // them before sendingData is even looked up.
      LayoutLoadingErrorBinding binding_loadingError = LayoutLoadingErrorBinding.bind(loadingError);

      id = R.id.sendingData;
      View sendingData = ViewBindings.findChildViewById(rootView, id);
      if (sendingData == null) {
        break missingId;
      }
      LayoutSendingDataBinding binding_sendingData = LayoutSendingDataBinding.bind(sendingData);

      return new FragmentLoadingBinding((ConstraintLayout) rootView, loadingContainer,
          binding_loadingError, binding_sendingData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
