/*
 * Binds fragment_liveness, pairing a CameraView and an image view with five included layouts, each
 * wrapped in its own binding class. inflate inflates the layout and calls bind. bind finds each
 * child in order and, for an include, immediately calls that layout binding's bind on the found
 * view. If any lookup returns null it throws a NullPointerException naming that id. Otherwise the
 * private constructor stores the camera, the image and the nested bindings.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;
import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLivenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The CameraView type comes from the com.otaliastudios.cameraview library; bind finds and casts
   * it like any other child.
   */
  @NonNull
  public final CameraView camera;

  /**
   * Holds a nested binding rather than a raw view, and its fields come from that class's own bind.
   */
  @NonNull
  public final LayoutCameraPermissionBinding cameraPermission;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final LayoutLivenessCheckStatusDialogBinding livenessCheckStatus;

  @NonNull
  public final LayoutLivenessCommandDialogBinding livenessCommand;

  @NonNull
  public final LayoutLivenessInfoDialogBinding livenessInfo;

  @NonNull
  public final LayoutLivenessTaskDialogBinding livenessTask;

  /**
   * Private, so each of the seven references is known non-null once an instance exists.
   */
  private FragmentLivenessBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView camera,
      @NonNull LayoutCameraPermissionBinding cameraPermission,
      @NonNull AppCompatImageView ivPoweredby,
      @NonNull LayoutLivenessCheckStatusDialogBinding livenessCheckStatus,
      @NonNull LayoutLivenessCommandDialogBinding livenessCommand,
      @NonNull LayoutLivenessInfoDialogBinding livenessInfo,
      @NonNull LayoutLivenessTaskDialogBinding livenessTask) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraPermission = cameraPermission;
    this.ivPoweredby = ivPoweredby;
    this.livenessCheckStatus = livenessCheckStatus;
    this.livenessCommand = livenessCommand;
    this.livenessInfo = livenessInfo;
    this.livenessTask = livenessTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivenessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. addView does so when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_liveness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivenessBinding bind(@NonNull View rootView) {
    int id;
    // Include roots are fetched as plain Views, with no cast here. Each is wrapped right after its
    // null check, so any type expectations sit in the nested bind.
    missingId: {
      id = R.id.camera;
      CameraView camera = (CameraView) ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraPermission;
      View cameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermission == null) {
        break missingId;
      }
      // Built before iv_poweredby is looked up, so whatever this nested bind does happens ahead of
      // the later missing-id checks.
      LayoutCameraPermissionBinding binding_cameraPermission = LayoutCameraPermissionBinding.bind(cameraPermission);

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.livenessCheckStatus;
      View livenessCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (livenessCheckStatus == null) {
        break missingId;
      }
      // The order is kept: each nested bind runs between its own null check and the next lookup.
      LayoutLivenessCheckStatusDialogBinding binding_livenessCheckStatus = LayoutLivenessCheckStatusDialogBinding.bind(livenessCheckStatus);

      id = R.id.livenessCommand;
      View livenessCommand = ViewBindings.findChildViewById(rootView, id);
      if (livenessCommand == null) {
        break missingId;
      }
      LayoutLivenessCommandDialogBinding binding_livenessCommand = LayoutLivenessCommandDialogBinding.bind(livenessCommand);

      id = R.id.livenessInfo;
      View livenessInfo = ViewBindings.findChildViewById(rootView, id);
      if (livenessInfo == null) {
        break missingId;
      }
      LayoutLivenessInfoDialogBinding binding_livenessInfo = LayoutLivenessInfoDialogBinding.bind(livenessInfo);

      id = R.id.livenessTask;
      View livenessTask = ViewBindings.findChildViewById(rootView, id);
      if (livenessTask == null) {
        break missingId;
      }
      // The last wrap. Reaching the next line means the camera, the image and all five include
      // roots were found.
      LayoutLivenessTaskDialogBinding binding_livenessTask = LayoutLivenessTaskDialogBinding.bind(livenessTask);

      // The root is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException after all lookups and nested binds have run.
      return new FragmentLivenessBinding((ConstraintLayout) rootView, camera,
          binding_cameraPermission, ivPoweredby, binding_livenessCheckStatus,
          binding_livenessCommand, binding_livenessInfo, binding_livenessTask);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
