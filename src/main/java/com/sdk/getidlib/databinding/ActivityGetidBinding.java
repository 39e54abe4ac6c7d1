/*
 * Wraps the inflated activity_getid layout and holds typed references to its required children, so
 * callers read fields instead of calling findViewById. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks the children up in a fixed order, wraps the two included
 * error layouts in their own binding classes, and calls the private constructor only when every
 * lookup has succeeded. A missing child makes bind throw a NullPointerException that names that
 * resource, and getRoot returns the same root view that bind was given.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGetidBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout fragmentPermission;

  @NonNull
  public final LayoutCriticalErrorBinding lCriticalError;

  @NonNull
  public final LayoutLoadingErrorBinding lLoadingError;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child, so no
   * missing-id check covers it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance exists only after bind has found every required view non-null.
   */
  private ActivityGetidBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout fragmentPermission, @NonNull LayoutCriticalErrorBinding lCriticalError,
      @NonNull LayoutLoadingErrorBinding lLoadingError, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentPermission = fragmentPermission;
    this.lCriticalError = lCriticalError;
    this.lLoadingError = lLoadingError;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetidBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the second overload never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params. If
    // attachToParent is true, addView attaches it, which throws NullPointerException when parent
    // is null.
    View root = inflater.inflate(R.layout.activity_getid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetidBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so leaving this block reports the first id that ViewBindings.findChildViewById
    // returned null for. The lookups run in the order written below.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fragment_permission;
      FrameLayout fragmentPermission = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPermission == null) {
        break missingId;
      }

      id = R.id.lCriticalError;
      View lCriticalError = ViewBindings.findChildViewById(rootView, id);
      if (lCriticalError == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include root is found, before any later id is
      // checked.
      LayoutCriticalErrorBinding binding_lCriticalError = LayoutCriticalErrorBinding.bind(lCriticalError);

      id = R.id.lLoadingError;
      View lLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (lLoadingError == null) {
        break missingId;
      }
      LayoutLoadingErrorBinding binding_lLoadingError = LayoutLoadingErrorBinding.bind(lLoadingError);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself serves as rootLayout. A root that is not a ConstraintLayout fails here
      // with ClassCastException, before the toolbar lookup runs.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGetidBinding((ConstraintLayout) rootView, container, fragmentPermission,
          binding_lCriticalError, binding_lLoadingError, progressBar, rootLayout, toolbar);
    }
    // The numeric id is turned into its full resource name, for example the toolbar entry when
    // only that view was absent, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
