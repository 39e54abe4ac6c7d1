/*
 * Binds the control_rotate_rectangle layout and exposes its two image buttons as typed fields on a
 * ConstraintLayout root. inflate inflates the layout, optionally attaches it, then calls bind.
 * bind looks up the landscape button before the portrait one and builds the binding only if both
 * exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlRotateRectangleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnRectLandscape;

  @NonNull
  public final AppCompatImageButton btnRectPortrait;

  /**
   * Private, so both buttons are known to be non-null whenever an instance exists.
   */
  private ControlRotateRectangleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnRectLandscape,
      @NonNull AppCompatImageButton btnRectPortrait) {
    this.rootView = rootView;
    this.btnRectLandscape = btnRectLandscape;
    this.btnRectPortrait = btnRectPortrait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlRotateRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlRotateRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; addView attaches it afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.control_rotate_rectangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlRotateRectangleBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so if both buttons are missing the message names
    // btnRectLandscape, the first one checked.
    missingId: {
      id = R.id.btnRectLandscape;
      AppCompatImageButton btnRectLandscape = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRectLandscape == null) {
        break missingId;
      }

      id = R.id.btnRectPortrait;
      AppCompatImageButton btnRectPortrait = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRectPortrait == null) {
        break missingId;
      }

      // The root is cast only after both buttons are found, so a root of another type throws
      // ClassCastException here.
      return new ControlRotateRectangleBinding((ConstraintLayout) rootView, btnRectLandscape,
          btnRectPortrait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
