/*
 * Turns the loading-error layout into a typed holder for two action views, two images and two
 * texts. inflate creates the views and hands the root to bind, which looks up each required child
 * by id in a fixed order. It stops at the first one missing and throws a NullPointerException that
 * names it. clLoadingError gets no lookup: it is the root itself, so it and getRoot() return the
 * same ConstraintLayout.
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

public final class LayoutLoadingErrorBinding implements ViewBinding {
  /**
   * Same instance as clLoadingError; kept private so callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a text view rather than a button. A different widget class under btn_Cancel fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ConstraintLayout clLoadingError;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvErrorDescription;

  private LayoutLoadingErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatButton btnTryAgain,
      @NonNull ConstraintLayout clLoadingError, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatImageView ivPoweredby, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvErrorDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTryAgain = btnTryAgain;
    this.clLoadingError = clLoadingError;
    this.ivError = ivError;
    this.ivPoweredby = ivPoweredby;
    this.tvError = tvError;
    this.tvErrorDescription = tvErrorDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so whoever adds it
    // later supplies its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingErrorBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      id = R.id.btn_Cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_tryAgain;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // No id lookup: this field is the root cast to ConstraintLayout. id keeps the previous
      // lookup's value, and a root of another type fails with ClassCastException.
      ConstraintLayout clLoadingError = (ConstraintLayout) rootView;

      id = R.id.ivError;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      AppCompatTextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      return new LayoutLoadingErrorBinding((ConstraintLayout) rootView, btnCancel, btnTryAgain,
          clLoadingError, ivError, ivPoweredby, tvError, tvErrorDescription);
    }
    // Turns the int id left by the failed lookup into its full resource name, so the message says
    // which child, for example tvError, was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
