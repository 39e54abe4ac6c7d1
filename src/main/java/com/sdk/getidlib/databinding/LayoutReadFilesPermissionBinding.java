/*
 * Turns the read-files permission layout into a typed holder with two images, a settings button
 * and two texts. inflate builds the views and passes the root to bind. bind first casts the root
 * to ConstraintLayout as clReadPermission, then looks up the remaining five children by id in
 * order. A missing child ends binding with a NullPointerException naming its resource id, and a
 * root of another type ends it with ClassCastException.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutReadFilesPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReadPermission;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivPb;

  /**
   * Declared as AppCompatButton; bind fails with ClassCastException if the view carrying
   * tvGoToSettings is another widget.
   */
  @NonNull
  public final AppCompatButton tvGoToSettings;

  @NonNull
  public final AppCompatTextView tvPermision;

  @NonNull
  public final AppCompatTextView tvPermissionDescription;

  private LayoutReadFilesPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReadPermission, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatImageView ivPb, @NonNull AppCompatButton tvGoToSettings,
      @NonNull AppCompatTextView tvPermision, @NonNull AppCompatTextView tvPermissionDescription) {
    this.rootView = rootView;
    this.clReadPermission = clReadPermission;
    this.ivError = ivError;
    this.ivPb = ivPb;
    this.tvGoToSettings = tvGoToSettings;
    this.tvPermision = tvPermision;
    this.tvPermissionDescription = tvPermissionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadFilesPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadFilesPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the parent-derived layout params while
    // leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.layout_read_files_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadFilesPermissionBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrong root type fails here, before id is ever
      // assigned, and never reaches the missing-id message.
      ConstraintLayout clReadPermission = (ConstraintLayout) rootView;

      id = R.id.ivError;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // Resource ids keep the layout's own spelling, such as iv_pb, while the fields use camel
      // case.
      id = R.id.iv_pb;
      AppCompatImageView ivPb = ViewBindings.findChildViewById(rootView, id);
      if (ivPb == null) {
        break missingId;
      }

      id = R.id.tvGoToSettings;
      AppCompatButton tvGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettings == null) {
        break missingId;
      }

      id = R.id.tvPermision;
      AppCompatTextView tvPermision = ViewBindings.findChildViewById(rootView, id);
      if (tvPermision == null) {
        break missingId;
      }

      id = R.id.tvPermissionDescription;
      AppCompatTextView tvPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescription == null) {
        break missingId;
      }

      return new LayoutReadFilesPermissionBinding((ConstraintLayout) rootView, clReadPermission,
          ivError, ivPb, tvGoToSettings, tvPermision, tvPermissionDescription);
    }
    // Reached only by a break, with id holding the lookup that returned null, for example iv_pb
    // when that image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
