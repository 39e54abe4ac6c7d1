/*
 * Wraps the inflated screen for choosing how to supply a document image, giving typed references
 * to the camera button, the gallery and description text views, two image views and the root
 * container. Both inflate overloads finish in bind, which looks up five required children and
 * reuses the root as the container field. It then builds the wrapper or throws naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

public final class FragmentPickDocumentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPickDocumentFromCamera;

  @NonNull
  public final AppCompatImageView ivPassportStatus;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  /**
   * Not a separate child: bind assigns the root to this field, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout pickDocumentImageContainer;

  @NonNull
  public final AppCompatTextView tvPickDocumentFromGallery;

  @NonNull
  public final AppCompatTextView tvPickDocumentImageDescription;

  private FragmentPickDocumentImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPickDocumentFromCamera,
      @NonNull AppCompatImageView ivPassportStatus, @NonNull AppCompatImageView ivPoweredby,
      @NonNull ConstraintLayout pickDocumentImageContainer,
      @NonNull AppCompatTextView tvPickDocumentFromGallery,
      @NonNull AppCompatTextView tvPickDocumentImageDescription) {
    this.rootView = rootView;
    this.btnPickDocumentFromCamera = btnPickDocumentFromCamera;
    this.ivPassportStatus = ivPassportStatus;
    this.ivPoweredby = ivPoweredby;
    this.pickDocumentImageContainer = pickDocumentImageContainer;
    this.tvPickDocumentFromGallery = tvPickDocumentFromGallery;
    this.tvPickDocumentImageDescription = tvPickDocumentImageDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickDocumentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickDocumentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added just below when asked, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pick_document_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickDocumentImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_pickDocumentFromCamera;
      // The generic lookup result is cast on assignment, so an id on a view of another class
      // throws ClassCastException rather than the missing-view message.
      AppCompatButton btnPickDocumentFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnPickDocumentFromCamera == null) {
        break missingId;
      }

      id = R.id.ivPassportStatus;
      AppCompatImageView ivPassportStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPassportStatus == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      // The root cast sits between lookups. Even when the root is not a ConstraintLayout, a
      // missing camera button, status image or iv_poweredby is reported first. The two text views
      // are checked only after this cast succeeds.
      ConstraintLayout pickDocumentImageContainer = (ConstraintLayout) rootView;

      id = R.id.tvPickDocumentFromGallery;
      AppCompatTextView tvPickDocumentFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvPickDocumentFromGallery == null) {
        break missingId;
      }

      id = R.id.tvPickDocumentImageDescription;
      AppCompatTextView tvPickDocumentImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPickDocumentImageDescription == null) {
        break missingId;
      }

      return new FragmentPickDocumentImageBinding((ConstraintLayout) rootView,
          btnPickDocumentFromCamera, ivPassportStatus, ivPoweredby, pickDocumentImageContainer,
          tvPickDocumentFromGallery, tvPickDocumentImageDescription);
    }
    // Example: if only tvPickDocumentImageDescription is missing, the other four lookups and the
    // cast pass and id still holds that view's id at the break, so the message ends with
    // id/tvPickDocumentImageDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
