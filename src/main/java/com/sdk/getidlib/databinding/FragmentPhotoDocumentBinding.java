/*
 * Wraps the inflated document-photo screen, giving typed references to the camera view, the
 * capture button, the overlay and edge views, and four included layouts, each exposed as its own
 * nested binding. Both inflate overloads finish in bind, which looks up fourteen required children
 * in the fixed order written. It binds each included layout as soon as that layout is found and
 * builds the wrapper only after all fourteen are present. The root is cast rather than looked up,
 * and a failed lookup ends in a NullPointerException naming the missing id.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.sdk.getidlib.R;
import com.sdk.getidlib.ui.view.blink.BlinkView;

public final class FragmentPhotoDocumentBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same object bind receives, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlinkView blinkView;

  @NonNull
  public final AppCompatImageButton btnCapture;

  @NonNull
  public final CameraView camera;

  /**
   * Holds the nested binding, not a plain View; the included view itself is that binding's
   * getRoot.
   */
  @NonNull
  public final LayoutCameraPermissionBinding cameraPermission;

  @NonNull
  public final LayoutDocumentErrorDialogBinding documentErrorDialog;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final LayoutPhotoPreviewBinding photoPreview;

  @NonNull
  public final ControlRotateRectangleBinding rectangleButtonBackground;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomCapture;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final AppCompatImageView viewOverlayFrame;

  @NonNull
  public final View viewStart;

  @NonNull
  public final View viewTop;

  /**
   * Stores the references without checks; bind is the only caller, and its lookups are what keep
   * every field non-null.
   */
  private FragmentPhotoDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlinkView blinkView, @NonNull AppCompatImageButton btnCapture,
      @NonNull CameraView camera, @NonNull LayoutCameraPermissionBinding cameraPermission,
      @NonNull LayoutDocumentErrorDialogBinding documentErrorDialog,
      @NonNull AppCompatImageView ivPoweredby, @NonNull LayoutPhotoPreviewBinding photoPreview,
      @NonNull ControlRotateRectangleBinding rectangleButtonBackground, @NonNull View viewBottom,
      @NonNull View viewBottomCapture, @NonNull View viewEnd,
      @NonNull AppCompatImageView viewOverlayFrame, @NonNull View viewStart, @NonNull View viewTop) {
    this.rootView = rootView;
    this.blinkView = blinkView;
    this.btnCapture = btnCapture;
    this.camera = camera;
    this.cameraPermission = cameraPermission;
    this.documentErrorDialog = documentErrorDialog;
    this.ivPoweredby = ivPoweredby;
    this.photoPreview = photoPreview;
    this.rectangleButtonBackground = rectangleButtonBackground;
    this.viewBottom = viewBottom;
    this.viewBottomCapture = viewBottomCapture;
    this.viewEnd = viewEnd;
    this.viewOverlayFrame = viewOverlayFrame;
    this.viewStart = viewStart;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params. The view is added just
    // below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_photo_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDocumentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.blinkView;
      // The lookup's generic result is cast to the declared type on assignment. A view of another
      // class under this id therefore throws ClassCastException instead of the missing-view
      // message.
      BlinkView blinkView = ViewBindings.findChildViewById(rootView, id);
      if (blinkView == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      AppCompatImageButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraPermission;
      View cameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermission == null) {
        break missingId;
      }
      // Binding the included layout right away means a child missing inside it throws from the
      // nested bind before documentErrorDialog and the later ids are checked.
      LayoutCameraPermissionBinding binding_cameraPermission = LayoutCameraPermissionBinding.bind(cameraPermission);

      id = R.id.documentErrorDialog;
      View documentErrorDialog = ViewBindings.findChildViewById(rootView, id);
      if (documentErrorDialog == null) {
        break missingId;
      }
      LayoutDocumentErrorDialogBinding binding_documentErrorDialog = LayoutDocumentErrorDialogBinding.bind(documentErrorDialog);

      // If only this view were missing, the five lookups above would succeed and the break would
      // leave id holding R.id.iv_poweredby, so that is the name reported.
      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.photoPreview;
      View photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }
      LayoutPhotoPreviewBinding binding_photoPreview = LayoutPhotoPreviewBinding.bind(photoPreview);

      id = R.id.rectangleButtonBackground;
      View rectangleButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (rectangleButtonBackground == null) {
        break missingId;
      }
      ControlRotateRectangleBinding binding_rectangleButtonBackground = ControlRotateRectangleBinding.bind(rectangleButtonBackground);

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewBottomCapture;
      View viewBottomCapture = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomCapture == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.viewOverlayFrame;
      AppCompatImageView viewOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlayFrame == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // All fourteen lookups have passed by now; the root cast is the last step that can fail,
      // with a ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPhotoDocumentBinding((ConstraintLayout) rootView, blinkView, btnCapture,
          camera, binding_cameraPermission, binding_documentErrorDialog, ivPoweredby,
          binding_photoPreview, binding_rectangleButtonBackground, viewBottom, viewBottomCapture,
          viewEnd, viewOverlayFrame, viewStart, viewTop);
    }
    // getResourceName returns the package:type/entry form, so a missing camera view yields a
    // message ending in id/camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
