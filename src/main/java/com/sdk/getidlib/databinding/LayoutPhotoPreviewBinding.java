/*
 * Turns the photo preview layout into a typed holder: the preview image, a LinearLayout container,
 * and the retake and use-photo texts. inflate builds the views and hands the root to bind, which
 * looks up each child by id and throws naming the first missing one. clPhotoPreview is the root
 * cast rather than found by id, so it equals getRoot().
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ConstraintLayout clPhotoPreview;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatTextView tvRetake;

  @NonNull
  public final AppCompatTextView tvUsePhoto;

  private LayoutPhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ConstraintLayout clPhotoPreview,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatTextView tvRetake,
      @NonNull AppCompatTextView tvUsePhoto) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.clPhotoPreview = clPhotoPreview;
    this.ivPreview = ivPreview;
    this.tvRetake = tvRetake;
    this.tvUsePhoto = tvUsePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here. Attaching happens in the next step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      id = R.id.buttonContainer;
      // Checked first, so if both this and a later id are missing, the message names
      // buttonContainer.
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Cast without lookup; it throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      ConstraintLayout clPhotoPreview = (ConstraintLayout) rootView;

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvRetake;
      AppCompatTextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      id = R.id.tvUsePhoto;
      AppCompatTextView tvUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePhoto == null) {
        break missingId;
      }

      // Only reached after every lookup succeeds, so each public field of the returned holder is
      // non-null.
      return new LayoutPhotoPreviewBinding((ConstraintLayout) rootView, buttonContainer,
          clPhotoPreview, ivPreview, tvRetake, tvUsePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
