/*
 * Turns the liveness task dialog layout into a typed holder. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind finds the
 * image, the constraint container and the text view by id and returns them with the root. Binding
 * fails with an exception if the root is not a FrameLayout or if any of the three ids is absent.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLivenessTaskDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivTask;

  @NonNull
  public final ConstraintLayout livenessTaskDialogConstraint;

  @NonNull
  public final AppCompatTextView tvTask;

  private LayoutLivenessTaskDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivTask, @NonNull ConstraintLayout livenessTaskDialogConstraint,
      @NonNull AppCompatTextView tvTask) {
    this.rootView = rootView;
    this.ivTask = ivTask;
    this.livenessTaskDialogConstraint = livenessTaskDialogConstraint;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivenessTaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivenessTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params. The explicit addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_liveness_task_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivenessTaskDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      id = R.id.ivTask;
      // findChildViewById returns null when no child view has this id, which jumps past the block
      // with id still set to it.
      AppCompatImageView ivTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.livenessTaskDialogConstraint;
      ConstraintLayout livenessTaskDialogConstraint = ViewBindings.findChildViewById(rootView, id);
      if (livenessTaskDialogConstraint == null) {
        break missingId;
      }

      id = R.id.tvTask;
      AppCompatTextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new LayoutLivenessTaskDialogBinding((FrameLayout) rootView, ivTask,
          livenessTaskDialogConstraint, tvTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
